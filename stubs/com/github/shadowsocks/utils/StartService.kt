// Stand-in for the Shadowsocks core library's StartService contract, which is not served: it asks
// for VPN consent through VpnService.prepare and runs onStart once consent is given. It starts no
// service itself.
package com.github.shadowsocks.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract

/**
 * Runs onStart where the library calls Core.startService itself.
 */
class StartService(private val onStart: () -> Unit) : ActivityResultContract<Void?, Boolean>() {

    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? {
        if (VpnService.prepare(context) != null) return null
        onStart()
        return SynchronousResult(false)
    }

    // The consent dialog.
    override fun createIntent(context: Context, input: Void?): Intent = VpnService.prepare(context)

    // true means consent was refused.
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        if (resultCode != Activity.RESULT_OK) return true
        onStart()
        return false
    }
}
