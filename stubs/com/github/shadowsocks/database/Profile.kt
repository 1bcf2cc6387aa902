// Stand-in for the Shadowsocks core library's Profile, which is not served: the server fields only.
package com.github.shadowsocks.database

class Profile {
    var id: Long = 0
    var name: String? = ""
    var host = ""
    var remotePort = 8388
    var password = ""
    var method = ""

    // The stand-in holds no feature settings beyond the server fields, so there is nothing to copy.
    fun copyFeatureSettingsTo(profile: Profile) {
    }
}
