/*
 * Lists installed apps for locking or unlocking, switching between the unlocked and locked lists
 * held by LockHelper through two checkboxes, with an empty-state view tied to the adapter's item
 * count. On setup it fills the list with unlocked apps and, when usage access or overlay
 * permission is missing, shows a dialog that sends the user to the system settings. The overlay
 * screen is opened through an activity-result launcher, and returning from it leads on to the
 * usage-access check. Leaving the screen, locking results and resuming all go through ad managers
 * first.
 */
package com.proxy.applock.vpn.tool.page.lock

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.proxy.applock.vpn.tool.ads.AdHelper
import com.proxy.applock.vpn.tool.app.ProxyActivity
import com.proxy.applock.vpn.tool.app.ProxyApp
import com.proxy.applock.vpn.tool.databinding.PageAppLockBinding
import com.proxy.applock.vpn.tool.utils.hasUsageStatsPermission
import com.proxy.applock.vpn.tool.utils.isUsageAccessSettingsAvailable
import com.proxy.applock.vpn.tool.utils.openUsageAccessSettings
import com.proxy.applock.vpn.tool.utils.onClick

class AppLockPage : ProxyActivity<PageAppLockBinding>() {
    private val mAdapter get() = adapterLazy.value

    /**
     * Lazy, so the adapter is built on first use in onPostSetup, once binding exists; the first
     * callback shows an ad before the result dialog, the second shows the empty view when the
     * count is zero or less.
     */
    private val adapterLazy = lazy {
        AppAdapter(
            { isLock ->
                AdHelper.localAdManager.tryShow(context, lifecycleScope) {
                    LockResultDialogFragment
                        .newInstance(isLock) { }
                        .show(supportFragmentManager, "lock")
                }
            },
            { count ->
                binding.empty.visibility = if (count <= 0) View.VISIBLE else View.GONE
            }
        )
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires.
     */
    private val overlayPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        checkUsageState()
    }

    override fun closeScreen() {
        // The actual close runs only in the ad manager's completion callback.
        AdHelper.backAdManager.tryShow(context, lifecycleScope) {
            super.closeScreen()
        }
    }

    override fun onPostSetup() {
        super.onPostSetup()

        binding.rvApps.layoutManager = LinearLayoutManager(context)
        binding.rvApps.adapter = mAdapter
        updateList(true)
        // Ask for the missing usage access / overlay permissions
        if (!hasUsageStatsPermission(context) || !Settings.canDrawOverlays(context)) {
            // The dialog callback handles overlay permission first; usage access is checked only
            // after returning from the overlay screen or when overlay is already allowed.
            PermissionDialogFragment.newInstance {
                if (!Settings.canDrawOverlays(this)) {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$packageName")
                    )
                    overlayPermissionLauncher.launch(intent)
                    ProxyApp.appReady = false
                } else {
                    checkUsageState()
                }
            }.show(supportFragmentManager, "permission")

        }
    }

    override fun registerBackHandler() {
        super.registerBackHandler()
        binding.toolbar.setNavigationOnClickListener { closeScreen() }
        binding.cbAll.onClick { updateList(true) }
        binding.cbLocked.onClick { updateList(false) }
    }

    /**
     * True shows LockHelper.unlockedList and false shows lockedList, each with its own empty text,
     * and both checkboxes are set to match.
     */
    private fun updateList(showUnlocked: Boolean) {
        mAdapter.setApps(
            if (showUnlocked) LockHelper.unlockedList
                .also { binding.tvEmpty.text = "There are currently no unlocked apps" }
            else LockHelper.lockedList
                .also { binding.tvEmpty.text = "There are currently no locked apps" }
        )
        binding.cbAll.isChecked = showUnlocked
        binding.cbLocked.isChecked = !showUnlocked
    }

    override fun onResumeDelayed() {
        super.onResumeDelayed()
        AdHelper.localAdManager.startRequest()
        AdHelper.nativeManager.startRequest()
        AdHelper.nativeManager.showNative(binding.adLayout, lifecycleScope)
    }

    /**
     * Opens usage-access settings only when permission is missing and the settings screen exists
     * on the device.
     */
    private fun checkUsageState() {
        if (!hasUsageStatsPermission(context) && isUsageAccessSettingsAvailable(context)) {
            openUsageAccessSettings(context)
        }
    }
}
