package com.proxy.applock.vpn.tool.page.v

import com.github.shadowsocks.Core
import com.proxy.applock.vpn.tool.utils.FloatCallback

/**
 * Calls Core.stopService when its counter finishes. SSHelper.disconnect uses this callback.
 */
class StopCallback : FloatCallback {
    override fun onFinish() {
        Core.stopService()
    }
}
