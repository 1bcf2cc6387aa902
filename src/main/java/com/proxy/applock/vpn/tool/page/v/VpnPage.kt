/*
 * Drives a VPN connect/disconnect screen. Button taps go through toggleConnection to vpnHelper,
 * whose listener first locks the UI and starts a spinning animation, then calls refreshUi and
 * shows an interstitial followed by a result dialog. Ad requests are started along the way so ads
 * are loaded before their tryShow calls. The ready and ignoreResume flags are shared between the
 * listener and the lifecycle methods, deciding whether back navigation works and whether onResume
 * redraws.
 */
package com.proxy.applock.vpn.tool.page.v

import android.animation.ObjectAnimator
import androidx.lifecycle.lifecycleScope
import com.proxy.applock.vpn.tool.R
import com.proxy.applock.vpn.tool.ads.AdHelper
import com.proxy.applock.vpn.tool.ads.InterManager
import com.proxy.applock.vpn.tool.app.ProxyActivity
import com.proxy.applock.vpn.tool.databinding.PageVpnBinding
import com.proxy.applock.vpn.tool.utils.onClick
import kotlinx.coroutines.launch

class VpnPage : ProxyActivity<PageVpnBinding>() {

    // Makes the next onResume skip its refresh once a connect/disconnect process has started
    private var ignoreResume = false
    /**
     * False while a connect or disconnect is running; closeScreen does nothing until refreshUi
     * sets it back to true.
     */
    private var ready = true
    private val vpnHelper = SSHelper.getOrCreate(
        this,
        {
            AdHelper.connectAd.isIdle()
        },
        object : StatusListener {
            override fun onLoadingChanged(connecting: Boolean) {
                ignoreResume = true
            }

            // Locks both buttons and swaps in an empty toolbar listener, so navigation is blocked
            // while a process runs; connecting selects the text, images and ads for each
            // direction.
            override fun onConnectChanged(connecting: Boolean) {
                if (!resumed) return
                ready = false
                binding.btnConnect.isEnabled = false
                binding.btnServers.isEnabled = false
                binding.toolbar.setNavigationOnClickListener { }
                if (connecting) {
                    binding.btnConnect.text = "Connecting..."
                    binding.ivStatus.setImageResource(R.mipmap.v_connecting_f)
                    binding.anim.setImageResource(R.mipmap.v_connecting)
                    AdHelper.connectAd.startRequest()
                    AdHelper.serversAd.startRequest(0)
                } else {
                    binding.btnConnect.text = "Disconnecting..."
                    binding.ivStatus.setImageResource(R.mipmap.v_disconnecting_f)
                    binding.anim.setImageResource(R.mipmap.v_disconnecting)
                    AdHelper.disconnectAd.startRequest()
                }
                // Spins binding.anim until refreshUi calls end().
                animator.start()
                AdHelper.backAdManager.startRequest()
            }

            override fun onReadyChanged(actionConnect: Boolean) {
                // When not resumed, nothing is done here; onPause cleared ignoreResume, so the next
                // onResume refreshes.
                if (!resumed) return
                refreshUi()
                ignoreResume = false
                // The ad is chosen by the action that just finished, matching the request made for
                // it in onConnectChanged.
                lifecycleScope.launch {
                    showInterThenResult(
                        if (actionConnect) {
                            AdHelper.connectAd
                        } else {
                            AdHelper.disconnectAd
                        }
                    )
                }
            }
        }
    )
    private val animator by lazy {
        ObjectAnimator.ofFloat(binding.anim, "rotation", 0f, 360f).apply {
            duration = 1500
            // Repeats forever, one turn per 1500 ms, until refreshUi calls end().
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    override fun onPostSetup() {
        super.onPostSetup()
    }

    override fun registerBackHandler() {
        super.registerBackHandler()
        // The servers button shows serversAd first, and ServersPage opens only from its completion
        // callback.
        binding.btnServers.onClick {
            AdHelper.serversAd.tryShow(context, lifecycleScope) {
                pageTo(ServersPage::class.java, false)
            }
        }
        binding.btnConnect.onClick {
            toggleConnection()
        }
    }

    private fun refreshUi() {
        ready = true
        binding.btnConnect.isEnabled = true
        binding.btnServers.isEnabled = true
        binding.toolbar.setNavigationOnClickListener { closeScreen() }
        binding.btnServers.text = AdConfig.resolveServer()?.name
        // Removes the spinner image; the final state is shown only through ivStatus and the button
        // text.
        binding.anim.setImageDrawable(null)
        if (AdConfig.connected) {
            binding.btnConnect.text = "Disconnect"
            binding.ivStatus.setImageResource(R.mipmap.v_connected)
        } else {
            binding.btnConnect.text = "Connect"
            binding.ivStatus.setImageResource(R.mipmap.v_unconnect)
        }
        // end() stops the infinite repeat and leaves the rotation at 360, which looks the same as
        // 0.
        animator.end()
    }

    override fun onResumeDelayed() {
        super.onResumeDelayed()
        AdHelper.backAdManager.startRequest()
        AdHelper.serversAd.startRequest()
        AdHelper.bannerAd.startRequest()
        // The native banner is shown only when no fragment is attached, for example when the
        // "result" dialog is not open.
        if (supportFragmentManager.getFragments().isNullOrEmpty()) {
            AdHelper.bannerAd.showNative(binding.adLayout, lifecycleScope, false)
        }
    }

    override fun onPause() {
        super.onPause()
        vpnHelper.clearCounters()
        // With the counters cleared no process end will refresh, so the next onResume must.
        ignoreResume = false
    }

    override fun onResume() {
        super.onResume()
        // Skips exactly one resume; the flag is reset so later resumes redraw again.
        if (ignoreResume) {
            ignoreResume = false
            return
        }
        refreshUi()
        // Each pending flag is cleared before its toggle and checked on its own, so if both are
        // set, toggleConnection runs twice.
        if (AdConfig.pendingConnect) {
            AdConfig.pendingConnect = false
            toggleConnection()
        }
        if (AdConfig.pendingDisconnect) {
            AdConfig.pendingDisconnect = false
            toggleConnection()
        }
    }

    override fun closeScreen() {
        // While not ready, back does nothing; otherwise the back ad runs and the screen closes in
        // its callback.
        if (ready) {
            AdHelper.backAdManager.tryShow(context, lifecycleScope) {
                super.closeScreen()
            }
        }
    }

    private fun toggleConnection() {
        if (AdConfig.connected) {
            vpnHelper.disconnect {
                AdHelper.disconnectAd.isIdle()
            }
        } else {
            // The profile is null when resolveServer returns null.
            vpnHelper.applyProfile(AdConfig.resolveServer()?.profile())
        }
    }

    private fun showInterThenResult(adManager: InterManager) {
        // The result dialog is shown only from the ad's callback, and the lambda handed to
        // ResultDialog.create calls toggleConnection.
        adManager.tryShow(context, lifecycleScope) {
            ResultDialog.create {
                toggleConnection()
            }.show(supportFragmentManager, "result")
        }
    }

}
