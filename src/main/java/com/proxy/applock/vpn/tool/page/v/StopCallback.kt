package com.proxy.applock.vpn.tool.page.v

import com.github.shadowsocks.Core
import com.proxy.applock.vpn.tool.utils.FloatCallback

/**
 * Calls Core.stopService when its counter starts. SSHelper.disconnect uses this callback.
 */
class StopCallback : FloatCallback {
    override fun onStart() {
        Core.stopService()
    }
}
