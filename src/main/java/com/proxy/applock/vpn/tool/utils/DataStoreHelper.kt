/*
 * Keeps app flags and string settings in one Preferences DataStore and exposes blocking read and
 * write helpers. initDataStore binds the store from the application context once, before any get
 * or save call.
 */
package com.proxy.applock.vpn.tool.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.proxy.applock.vpn.tool.app.ProxyApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object DataStoreHelper {

    // Set by initDataStore(); must run before any read or write.
    private lateinit var ds: DataStore<Preferences>

    /**
     * The delegate keeps one store per process for this file name.
     */
    val Context.fbDataStore: DataStore<Preferences> by preferencesDataStore(name = "ProxyAppLock")

    val referKey: Preferences.Key<Boolean> by lazy { booleanPreferencesKey("refer") }

    val serversKey: Preferences.Key<String> by lazy { stringPreferencesKey("servers") }

    val adsKey: Preferences.Key<String> by lazy { stringPreferencesKey("ads") }

    val hsKey: Preferences.Key<String> by lazy { stringPreferencesKey("hs") }

    val vsKey: Preferences.Key<String> by lazy { stringPreferencesKey("vs") }

    val paKey: Preferences.Key<String> by lazy { stringPreferencesKey("pa") }

    val vGrantedKey: Preferences.Key<Boolean> by lazy { booleanPreferencesKey("vGranted") }

    fun initDataStore() {
        ds = ProxyApp.app.fbDataStore
    }

    /**
     * first() takes the current snapshot and runBlocking holds the calling thread until it loads;
     * an absent key yields default.
     */
    fun <T> getDatastore(key: Preferences.Key<T>, default: T) = runBlocking {
        ds.data.first()[key] ?: default
    }

    /**
     * The caller waits until edit has written the new value to disk, so a following get sees it.
     */
    fun <T> saveDatastore(key: Preferences.Key<T>, value: T) {
        runBlocking {
            ds.edit {
                it[key] = value
            }
        }
    }

}
