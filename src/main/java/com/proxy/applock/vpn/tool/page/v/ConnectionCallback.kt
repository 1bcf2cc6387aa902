package com.proxy.applock.vpn.tool.page.v

import com.github.shadowsocks.aidl.PaaP11a_2
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService.State

class ConnectionCallback(private val helper: SSHelper) : ShadowsocksConnection.PaaP11a_2 {
    override fun PaaP1Pa() {
    }

    override fun PaaPPa1(state: State, profileName: String?, message: String?) {
        when (state) {
            // AdConfig is updated before the listener is told, so a listener that reads AdConfig
            // sees the new state.
            State.Connected -> {
                AdConfig.onConnected()
                helper.statusListener.setConnected(true)
            }

            State.Stopped -> {
                helper.clearCounters()
                AdConfig.onStopped()
                // Stops the ticker. elapsedSeconds keeps its last value.
                helper.handler.removeCallbacks(helper.ticker)
                helper.statusListener.setStopping(false)
            }

            else -> {
            }
        }
    }

    override fun a11a1P(speed: Long, stats: TrafficStats) {
    }

    override fun PaaP1aP() {
        // Rebinds using the current activity, where bindConnection used the app delegate.
        helper.connection.PaaP1PP(helper.activity)
        helper.connection.PaaP1P1(helper.activity, this)
    }

    override fun PaaPPaa(service: PaaP11a_2) {

    }
}
