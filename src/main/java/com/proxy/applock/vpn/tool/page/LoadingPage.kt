/*
 * Shows a splash screen that binds to the Shadowsocks service, may start a VPN connection, then
 * requests ads and moves on. After a delayed resume it initializes AdConfig and connects.
 * onServiceConnected either starts the service with the resolved profile or loads ads at once, and
 * stateChanged loads ads when the state reaches Connected. Meanwhile CountManager drives the
 * percentage text from onResume, and when it finishes the page tries the splash ad before
 * finishing or opening MainPage.
 */
package com.proxy.applock.vpn.tool.page

import android.graphics.PorterDuff
import android.net.VpnService
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.proxy.applock.vpn.tool.R
import com.proxy.applock.vpn.tool.ads.AdHelper
import com.proxy.applock.vpn.tool.app.ProxyActivity
import com.proxy.applock.vpn.tool.databinding.PageLoadingBinding
import com.proxy.applock.vpn.tool.page.v.AdConfig
import com.proxy.applock.vpn.tool.utils.CountManager
import com.proxy.applock.vpn.tool.utils.DataStoreHelper
import com.proxy.applock.vpn.tool.utils.FloatCallback

class LoadingPage : ProxyActivity<PageLoadingBinding>(), ShadowsocksConnection.Callback {

    private val shadowsocksConnection = ShadowsocksConnection(true).apply {
        bandwidthTimeout = 3000
    }

    private val countManager by lazy {
        // The lambda reports whether a splash ad is ready locally; onFinish writes 100 explicitly
        // because setProgress truncates the float.
        CountManager(5, 20, { AdHelper.splashAds.getLocalAd().hasAd() }, object : FloatCallback {
            override fun onFinish() {
                binding.tv.text = "100"
                showNextPage()
            }

            override fun setProgress(progress: Float) {
                binding.tv.text = progress.toInt().toString()
            }
        })
    }

    // Auto-connect only for the percentage of users given as "b<percent>" in the stored config
    private val autoConnect by lazy {
        val autoConnectConfig = DataStoreHelper.getDatastore(DataStoreHelper.paKey, "b100")
        val nonOrganic = DataStoreHelper.getDatastore(DataStoreHelper.referKey, false)
        var autoConnectOn = false
        // A config without "b" leaves auto-connect off.
        if (autoConnectConfig.contains("b")) {
            var autoConnectPercent = 100
            try {
                // "b30" yields 30; if the rest is not a number, the default of 100 stays.
                autoConnectPercent = autoConnectConfig.replace("b","").toInt()
            } catch (e: Exception) {
            }
            // The draw is one of 101 values, so "b30" passes on draws 0 to 30.
            if ((0..100).random() <= autoConnectPercent) {
                autoConnectOn = true
            }
        }
        autoConnectOn = autoConnectOn && nonOrganic
        // Auto-connect also needs VPN consent still pending (prepare is non-null), no current
        // connection, and the stored non-organic flag set.
        VpnService.prepare(context) != null && !AdConfig.connected && autoConnectOn
    }

    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        // Other states are ignored, so ads load here only after a successful connection.
        if (state == BaseService.State.Connected) {
            AdConfig.connect()
            loadAds()
        }
    }

    override fun onServiceConnected(service: IShadowsocksService) {
        val profile = AdConfig.resolveServer()?.profile()
        // autoConnect is lazy, so the random draw happens once per page instance.
        if (autoConnect && profile != null) {
            Core.switchProfile(profile.id)
            Core.startService()
        } else {
            loadAds()
        }
    }

    override fun closeScreen() {
    }

    override fun onPostSetup() {
        super.onPostSetup()
        MainPage.vpnAdPending = true
        binding.progress.indeterminateDrawable.setColorFilter(ContextCompat.getColor(context, R.color.tc), PorterDuff.Mode.SRC_IN)
    }

    private fun showNextPage() {
        AdHelper.splashAds.tryShow(context, lifecycleScope) {
            // With the background extra the page just finishes instead of opening MainPage.
            if (intent.getBooleanExtra("background", false)) {
                finish()
            } else
                pageTo(MainPage::class.java)
        }
    }

    private fun loadAds() {
        AdHelper.splashAds.startRequest()
        AdHelper.nativeAd.startRequest()
        AdHelper.interstitialAd.startRequest()
    }

    override fun onResumeDelayed() {
        super.onResumeDelayed()
        AdConfig.initialize()
        // Runs after AdConfig.initialize so resolveServer in onServiceConnected sees initialized
        // config.
        shadowsocksConnection.connect(this,this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding made in onResumeDelayed.
        shadowsocksConnection.disconnect(this)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the countdown; onResume resets the text to 0 and calls start again.
        countManager.markIdle()
    }

    override fun onResume() {
        super.onResume()
        binding.tv.text = "0"
        countManager.start()
    }
}
