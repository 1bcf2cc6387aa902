/*
 * Reacts to shadowsocks service events for an SSHelper. On Connected it calls AdConfig.connect and
 * reports connected to the helper's listener. On Stopped it resets the helper's counters, calls
 * AdConfig.disconnect, stops the ticker and reports not ready. Other states, traffic updates and
 * service connect events are ignored.
 */
package com.proxy.applock.vpn.tool.page.v

import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService.State

class ConnectionCallback(private val helper: SSHelper) : ShadowsocksConnection.Callback {
    override fun onServiceDisconnected() {
    }

    override fun stateChanged(state: State, profileName: String?, message: String?) {
        when (state) {
            State.Connected -> {
                AdConfig.connect()
                helper.statusListener.onConnectChanged(true)
            }

            State.Stopped -> {
                helper.clearCounters()
                AdConfig.disconnect()
                // Removing the ticker halts its once-a-second rescheduling, but elapsedSeconds
                // keeps its last value.
                helper.handler.removeCallbacks(helper.ticker)
                helper.statusListener.onReadyChanged(false)
            }

            else -> {
            }
        }
    }

    override fun trafficUpdated(profileId: Long, stats: TrafficStats) {
    }

    override fun onBinderDied() {
        // Rebinds through the helper's activity and passes this same callback again, so later
        // events still reach the helper.
        helper.connection.disconnect(helper.activity)
        helper.connection.connect(helper.activity, this)
    }

    override fun onServiceConnected(service: IShadowsocksService) {

    }
}
