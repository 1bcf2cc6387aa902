/*
 * Receives boolean changes in loading, readiness and connection state.
 */
package com.proxy.applock.vpn.tool.page.v

interface StatusListener {
    fun onLoadingChanged(loading: Boolean)
    fun onReadyChanged(ready: Boolean)
    fun onConnectChanged(connected: Boolean)
}
