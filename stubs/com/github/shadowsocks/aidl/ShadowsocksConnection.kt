// Stand-in for the Shadowsocks core library's ShadowsocksConnection, which is not served: it binds to
// no service and opens no socket; it registers with Core and hears Core's state changes.
package com.github.shadowsocks.aidl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService

/**
 * listenForDeath is ignored here; in Shadowsocks it links to the binder's death so onBinderDied
 * can be called.
 */
class ShadowsocksConnection(listenForDeath: Boolean) {
    var bandwidthTimeout: Long = 0
    private var callback: Callback? = null

    // What onServiceConnected is handed.
    private val service = object : IShadowsocksService {}

    fun connect(context: Context, callback: Callback) {
        this.callback = callback
        Core.connections.add(this)
        post { onServiceConnected(service) }
    }

    fun disconnect(context: Context) {
        Core.connections.remove(this)
        callback = null
    }

    // Runs the action on the main looper, unless this connection has been disconnected (or given
    // another callback) by then.
    internal fun post(action: Callback.() -> Unit) {
        val callback = callback ?: return
        Handler(Looper.getMainLooper()).post {
            if (this.callback === callback) callback.action()
        }
    }

    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun onServiceConnected(service: IShadowsocksService)

        // The stand-in never calls these three.
        fun onServiceDisconnected() {}

        fun trafficUpdated(profileId: Long, stats: TrafficStats) {}

        fun onBinderDied() {}
    }
}
