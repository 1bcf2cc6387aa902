// Stand-in for Firebase Remote Config, which is not served: it asks no server and answers each key
// with the value set through setDefaultsAsync, else "".
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private var values: Map<String, Any> = emptyMap()

    companion object {
        private val instance = FirebaseRemoteConfig()

        fun getInstance(): FirebaseRemoteConfig = instance
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        values = defaults.toMap()
        return Tasks.forResult(null)
    }

    // No server: completes successfully at once.
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)

    fun getValue(key: String): FirebaseRemoteConfigValue = FirebaseRemoteConfigValue(values[key]?.toString() ?: "")
}
