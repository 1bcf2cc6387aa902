/*
 * Sends the user to the launcher and removes the lock overlay in one call.
 */
package com.proxy.applock.vpn.tool.page.lock

import android.content.Intent
import com.proxy.applock.vpn.tool.app.ProxyApp

object ScreenDismisser {
    /**
     * Leaves the locked app for the home screen and takes the overlay away.
     */
    fun dismiss() {
        // The new-task flag is needed because the start comes from the application context, not
        // from an Activity.
        val home = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_HOME)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ProxyApp.app.startActivity(home)
        WindowHelper.removeOverlay()
    }
}
