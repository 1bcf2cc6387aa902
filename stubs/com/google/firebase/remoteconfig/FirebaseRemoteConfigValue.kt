// Stand-in for a Firebase Remote Config value, which is not served: a plain string holder.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value
}
