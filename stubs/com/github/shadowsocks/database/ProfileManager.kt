// Stand-in for the Shadowsocks core library's ProfileManager, which is not served: profiles are kept
// in memory by id, with no database.
package com.github.shadowsocks.database

object ProfileManager {
    private val profiles = mutableMapOf<Long, Profile>()
    private var nextId = 1L

    fun createProfile(profile: Profile = Profile()): Profile {
        profile.id = nextId++
        profiles[profile.id] = profile
        return profile
    }

    // Stores the profile under its id.
    fun updateProfile(profile: Profile) {
        // Unknown ids are simply added; the library's update fails when no stored profile matches.
        profiles[profile.id] = profile
    }

    fun getProfile(id: Long): Profile? = profiles[id]

    class ExpandedProfile(val main: Profile)
}
