package com.proxy.applock.vpn.tool.page.v

import com.proxy.applock.vpn.tool.datas.ServerData
import kotlin.random.Random

object AdConfig {
    var initialized = false

    // 是否已连接
    var connected = false
        private set

    // 选择的
    var serverChosen = false
    // 当前选择的
    var pendingServer: ServerData? = null
        private set
    // 当前已连接的
    private var connectedServer: ServerData? = null

    var serverList = listOf<ServerData>()

    // 待连接 / 待断开: VpnPage acts on these on its next resume
    var pendingConnect = false
    var pendingDisconnect = false


    fun chooseServer(server: ServerData) {
        serverChosen = true
        pendingServer = server
    }

    /**
     * Copies the pending server into the connected slot; it stays pending for the next connect.
     */
    fun connect() {
        connected = true
        connectedServer = pendingServer
    }

    fun disconnect() {
        connected = false
        connectedServer = null
    }

    /**
     * While serverChosen is set, the pending pick is returned even if null. Otherwise a random
     * server is picked only when none is pending or connected and the list is non-empty.
     */
    fun resolveServer(): ServerData? {
        return if (serverChosen) {
            pendingServer
        } else {
            if (connectedServer == null && pendingServer == null && serverList.isNotEmpty()) {
                pendingServer = serverList.random(Random.Default)
            }
            connectedServer ?: pendingServer
        }
    }

    fun initialize() {
        initialized = true
        resolveServer()
    }
}
