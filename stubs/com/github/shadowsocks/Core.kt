// Stand-in for the Shadowsocks core library, which is not served: a plain state machine over the
// profiles it is given. It starts no service and opens no tunnel or socket.
package com.github.shadowsocks

import android.app.Application
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import kotlin.reflect.KClass

object Core {
    private var app: Application? = null
    private var currentProfileId = 0L

    private var state = BaseService.State.Idle

    // The connections that hear each state change (see ShadowsocksConnection.connect).
    internal val connections = mutableSetOf<ShadowsocksConnection>()

    fun init(app: Application, configureClass: KClass<out Any>) {
        this.app = app
    }

    /**
     * Unlike Shadowsocks, which creates a new profile when the id is unknown, this stub stores the
     * id anyway and can return null.
     */
    fun switchProfile(id: Long): Profile? {
        currentProfileId = id
        return ProfileManager.getProfile(id)
    }

    // Starts the service: with a current profile, Connecting then Connected.
    fun startService() {
        if (currentProfile == null) return
        changeState(BaseService.State.Connecting)
        changeState(BaseService.State.Connected)
    }

    // Stops a running service: Stopping then Stopped.
    fun stopService() {
        if (state != BaseService.State.Connecting && state != BaseService.State.Connected) return
        changeState(BaseService.State.Stopping)
        changeState(BaseService.State.Stopped)
    }

    val currentProfile: ProfileManager.ExpandedProfile?
        get() = ProfileManager.getProfile(currentProfileId)?.let { ProfileManager.ExpandedProfile(it) }

    private fun changeState(state: BaseService.State) {
        this.state = state
        val profileName = currentProfile?.main?.name
        connections.forEach { it.post { stateChanged(state, profileName, null) } }
    }
}
