// Stand-in for Firebase Remote Config's settings, which are not served: with no server to fetch
// from, the interval is kept by the builder only.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 0

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings()
    }
}
