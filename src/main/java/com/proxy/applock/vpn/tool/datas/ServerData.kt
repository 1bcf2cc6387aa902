/*
 * Turns a stored name and host into a shadowsocks Profile, registered through ProfileManager, with
 * a fixed cipher.
 */
package com.proxy.applock.vpn.tool.datas

import com.github.shadowsocks.Core
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager

class ServerData {
    var name = ""
    var host = ""
    fun profile(): Profile = ProfileManager.createProfile(Profile().apply {
        host = this@ServerData.host
        name = this@ServerData.name
        method = "chacha20-ietf-poly1305"
        // Drawn anew on each call, so two profiles built from one ServerData may get different
        // ports.
        remotePort = (6031..6034).random()
        password = "YOUR_SERVER_PASSWORD"
        // Feature settings are copied only when currentProfile and main are both non-null.
        Core.currentProfile?.main?.copyFeatureSettingsTo(this)
    })
}
