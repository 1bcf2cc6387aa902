/*
 * Runs the home screen with a right-side drawer and sends taps to the app-lock flow, the VPN page
 * and the drawer actions. The lock button needs both usage-access and overlay permission. If
 * either is missing, a permission dialog walks the user through the overlay settings screen and
 * then usage-access settings. retryCount counts the steps so that onResumeDelayed can continue
 * into launchPwd once it reaches 2. launchPwd shows an interstitial before opening the password
 * page. Each delayed resume also starts ad requests and may offer the VPN dialog, gated by
 * vpnAdPending and FbManager/AdConfig flags.
 */
package com.proxy.applock.vpn.tool.page

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.proxy.applock.vpn.tool.ads.AdHelper
import com.proxy.applock.vpn.tool.app.ProxyActivity
import com.proxy.applock.vpn.tool.app.ProxyApp
import com.proxy.applock.vpn.tool.databinding.PageHomeBinding
import com.proxy.applock.vpn.tool.databinding.PageMainBinding
import com.proxy.applock.vpn.tool.databinding.PageNavBinding
import com.proxy.applock.vpn.tool.page.lock.LockHelper
import com.proxy.applock.vpn.tool.page.lock.PermissionDialogFragment
import com.proxy.applock.vpn.tool.page.lock.LockSession
import com.proxy.applock.vpn.tool.page.v.VpnDialogFragment
import com.proxy.applock.vpn.tool.page.v.VpnPage
import com.proxy.applock.vpn.tool.page.v.AdConfig
import com.proxy.applock.vpn.tool.utils.FbManager
import com.proxy.applock.vpn.tool.utils.hasUsageStatsPermission
import com.proxy.applock.vpn.tool.utils.isUsageAccessSettingsAvailable
import com.proxy.applock.vpn.tool.utils.openUsageAccessSettings
import com.proxy.applock.vpn.tool.utils.onClick
import com.proxy.applock.vpn.tool.utils.shareApp

class MainPage : ProxyActivity<PageMainBinding>() {

    private val mMainBinding: PageHomeBinding by lazy {
        binding.layoutHome
    }
    private val mNavBinding: PageNavBinding by lazy {
        binding.layoutNav
    }

    /**
     * Registered as a field so registration happens before the activity starts. The result code is
     * not read, so whatever the user chose, the flow moves on to the usage-access step.
     */
    private val overlayLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        checkUsageState()
    }

    /**
     * Besides closing the drawer, this clears LockSession state when the screen is closed.
     */
    override fun closeScreen() {
        binding.drawerLayout.closeDrawer(Gravity.END)
        LockSession.reset()
    }

    override fun onPostSetup() {
        super.onPostSetup()
        binding.drawerLayout.setDrawerElevation(0f)
        binding.drawerLayout.setScrimColor(Color.TRANSPARENT)
        if (FbManager.shouldShowHome()) {
            // The same FbManager check also keeps the VPN dialog from showing in onResumeDelayed.
            pageTo(VpnPage::class.java, false)
        }
    }

    override fun registerBackHandler() {
        super.registerBackHandler()
        mNavBinding.btnRate.onClick {
            RateDialog.newInstance().show(this@MainPage.supportFragmentManager, "rate")
            binding.drawerLayout.closeDrawer(Gravity.END)
        }
        mNavBinding.btnPolicy.onClick {
            pageTo(PolicyPage::class.java, false)
            binding.drawerLayout.closeDrawer(Gravity.END)
        }
        mNavBinding.btnShare.onClick {
            context.shareApp()
            binding.drawerLayout.closeDrawer(Gravity.END)
        }
        mMainBinding.btnMenu.onClick {
            binding.drawerLayout.openDrawer(Gravity.END)
        }
        mMainBinding.btnLock.onClick {
            AdHelper.interstitialAd.startRequest()
            AdHelper.localAdManager.startRequest()
            // Clears any count left from an abandoned earlier attempt, so a stale value cannot
            // make onResumeDelayed jump straight to launchPwd.
            retryCount = 0
            // Either missing permission sends the user through the dialog; only with both granted
            // does it go directly to the lock page.
            if (!hasUsageStatsPermission(context) || !Settings.canDrawOverlays(
                    context
                )
            ) {
                PermissionDialogFragment.newInstance {
                    // First of two increments. checkUsageState adds the second, so onResumeDelayed
                    // sees 2 only after both steps ran.
                    retryCount++
                    val canOverlay = Settings.canDrawOverlays(this@MainPage)
                    if (!canOverlay) {
                        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                        intent.setData(Uri.parse("package:" + this@MainPage.packageName))
                        // Returning from this screen runs checkUsageState through the launcher
                        // callback. With retryCount still at 1, that resume alone does not reach
                        // the threshold in onResumeDelayed.
                        overlayLauncher.launch(intent)
                        ProxyApp.appReady = false
                    } else {
                        checkUsageState()
                    }
                }.show(this@MainPage.supportFragmentManager, "permission")
            } else {
                launchPwd()
            }
        }
        mMainBinding.btnVpn.onClick {
            AdHelper.interstitialAd.startRequest()
            AdHelper.connectAd.startRequest()
            // Navigation happens inside the callback handed to tryShow, not right after the call.
            AdHelper.interstitialAd.tryShow(context, lifecycleScope) {
                pageTo(VpnPage::class.java, false)
            }
        }
    }

    private fun launchPwd() {
        AdHelper.interstitialAd.tryShow(context, lifecycleScope) {
            LockHelper.openPasswordPage(context)
            // Reset after opening the password page, so later resumes do not open it again.
            retryCount = 0
        }
    }

    /**
     * Example: the dialog adds 1; after the overlay screen, checkUsageState adds 1 more, making 2.
     * If usage access is already granted, launchPwd runs at once. Otherwise usage settings open,
     * and the next delayed resume sees 2 and calls launchPwd. If the settings screen is
     * unavailable, the count is not raised.
     */
    private var retryCount = 0

    /**
     * If usage access is granted, or its settings screen is unavailable, this goes straight to
     * launchPwd. Otherwise it opens settings and leaves onResumeDelayed to continue.
     */
    private fun checkUsageState() {
        // Both branches bump the count so onResumeDelayed can tell this step has run.
        if (hasUsageStatsPermission(context)) {
            retryCount++
        } else if (isUsageAccessSettingsAvailable(context)) {
            retryCount++
            openUsageAccessSettings(context)
            return
        }
        launchPwd()
    }

    override fun onResumeDelayed() {
        super.onResumeDelayed()
        // Returning from the permission screens: continue to the lock page
        if (retryCount >= 2) {
            launchPwd()
            return
        }
        AdHelper.interstitialAd.startRequest()
        AdHelper.nativeAd.startRequest()
        AdHelper.nativeAd.showNative(mMainBinding.adLayout, lifecycleScope, false)
        // The dialog is offered only while pending, the home-redirect check is off, the default
        // dialog mode is on, and AdConfig reports no connection.
        if (vpnAdPending) {
            if (FbManager.shouldShowHome()) return
            if (!FbManager.isDefaultVDialog()) return
            if (AdConfig.connected) return
            // Cleared before showing, so later resumes never show it a second time.
            vpnAdPending = false
            VpnDialogFragment.newInstance {
                // Set before navigating, so the flag is already in place when VpnPage starts.
                AdConfig.pendingConnect = true
                pageTo(VpnPage::class.java, false)
            }.show(this@MainPage.supportFragmentManager, "vpn")
        }
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by all MainPage instances and survives when the
         * activity is recreated.
         */
        var vpnAdPending = true
    }

    override fun onPause() {
        super.onPause()
    }
}
