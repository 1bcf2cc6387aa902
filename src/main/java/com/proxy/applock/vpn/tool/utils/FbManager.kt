/*
 * Keeps the app's server list and ad list in memory and in DataStoreHelper, seeding them from
 * stored or bundled JSON and then overwriting them from Firebase Remote Config when a fetch
 * succeeds. Remote Config also supplies the home, dialog and auto-connect strings, which are only
 * stored as raw text. A Play install-referrer lookup runs alongside and stores a non-organic flag,
 * which parseVDialog reads when the dialog value is neither "a" nor "c". FirebaseApp must be
 * initialised before refreshConfig touches Firebase.remoteConfig, which is why init runs them in
 * that order.
 */
package com.proxy.applock.vpn.tool.utils

import android.content.Context

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.proxy.applock.vpn.tool.R
import com.proxy.applock.vpn.tool.ads.AdHelper
import com.proxy.applock.vpn.tool.app.ProxyApp
import com.proxy.applock.vpn.tool.datas.AdData
import com.proxy.applock.vpn.tool.datas.ServerData
import com.proxy.applock.vpn.tool.page.v.AdConfig

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import org.json.JSONException

object FbManager {

    fun init(context: Context) {
        FirebaseApp.initializeApp(context)

        // The referrer lookup is asynchronous, so isNonOrganic returns its false default until the
        // callback has stored a result.
        fetchInstallReferrer()
        refreshConfig()
    }

    fun refreshConfig() {
        // Re-saving the stored JSON, or the asset copy on first run, fills AdConfig.serverList and
        // AdHelper's list right away, so they are usable before the remote fetch returns.
        saveServersConfig(getServersConfig())
        saveAdsConfig(getAdsConfig())

        val remoteConfig = Firebase.remoteConfig.apply {
            setConfigSettingsAsync(
                remoteConfigSettings {
                    // With a one-second minimum interval, almost every call goes to the server
                    // instead of reusing cached values.
                    minimumFetchIntervalInSeconds = 1
                }
            )
        }

        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            applyRemoteConfig(remoteConfig, task)
        }
    }

    private fun applyRemoteConfig(remoteConfig: FirebaseRemoteConfig, task: Task<Boolean>) {
        // On a failed fetch nothing changes, and the values seeded from local storage stay in
        // effect.
        if (!task.isSuccessful) return

        // Each save method returns early on a blank string, so a blank remote value leaves the
        // previously stored value in place.
        saveServersConfig(remoteConfig["servers"].asString())

        saveAdsConfig(remoteConfig["ads_101"].asString())

        saveHomeConfig(remoteConfig["hs_101"].asString())

        saveVDialogConfig(remoteConfig["vs_101"].asString())

        saveAutoConnectConfig(remoteConfig["pa"].asString())
    }

    // Falls back to the bundled asset when nothing has been stored yet
    fun getServersConfig(): String {
        var s = DataStoreHelper.getDatastore(DataStoreHelper.serversKey, "")
        if (s.isNullOrBlank()) {
            s = readAsset(ProxyApp.app.getString(R.string.default_servers))
        }
        return s
    }

    // Falls back to the bundled asset when nothing has been stored yet
    fun getAdsConfig(): String {
        var s = DataStoreHelper.getDatastore(DataStoreHelper.adsKey, "")
        if (s.isNullOrBlank()) {
            s = readAsset(ProxyApp.app.getString(R.string.default_ads))
        }
        return s
    }

    fun shouldShowHome(): Boolean {
        val save = DataStoreHelper.getDatastore(
            DataStoreHelper.hsKey,
            ProxyApp.app.getString(R.string.default_home)
        )
        // Only the exact value "h" hides the home screen; any other stored or default value shows
        // it.
        if (save == "h") return false
        return true
    }

    fun isDefaultVDialog(): Boolean {
        val s =
            DataStoreHelper.getDatastore(
                DataStoreHelper.vsKey,
                ProxyApp.app.getString(R.string.default_v_dialog)
            )
        return parseVDialog(s)
    }

    // "a" forces true, "c" forces false, anything else follows the install source
    fun parseVDialog(value: String): Boolean {
        if (value == "a") return true
        if (value == "c") return false
        // Falls back to the stored referrer flag, which is false if no referrer result has been
        // saved.
        return isNonOrganic()
    }

    fun saveServersConfig(json: String) {
        if (json.isBlank()) return
        // A parse failure is swallowed, but the raw JSON is still stored below, while
        // AdConfig.serverList keeps its earlier contents.
        try {
            AdConfig.serverList =
                Gson().fromJson<List<ServerData>>(
                    json,
                    object : TypeToken<List<ServerData>>() {}.type
                )
        } catch (e: Exception) {
        }
        DataStoreHelper.saveDatastore(DataStoreHelper.serversKey, json)
    }

    fun saveAdsConfig(json: String) {
        if (json.isBlank()) return
        // Here a parse exception is not caught, so it leaves this method before the JSON is saved
        // and reaches the caller.
        AdHelper.setAdList(
            Gson().fromJson<List<AdData>>(
                json,
                object : TypeToken<List<AdData>>() {}.type
            )
        )
        DataStoreHelper.saveDatastore(DataStoreHelper.adsKey, json)
    }

    fun readAsset(asset: String): String {
        var json: String? = ""
        // If an IOException occurs, json keeps its initial empty string, so callers get "" and the
        // save methods skip it.
        try {
            json = ProxyApp.app.assets.run {
                val inputStreamReader =
                    InputStreamReader(open(asset), "UTF-8")

                val reader = BufferedReader(inputStreamReader)
                val builder = StringBuilder()

                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    builder.append(line)
                }

                reader.close()
                inputStreamReader.close()

                builder.toString()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json ?: ""
    }

    fun saveVDialogConfig(json: String) {
        if (json.isBlank()) return
        DataStoreHelper.saveDatastore(DataStoreHelper.vsKey, json)
    }

    fun saveAutoConnectConfig(json: String) {
        if (json.isBlank()) return
        DataStoreHelper.saveDatastore(DataStoreHelper.paKey, json)
    }

    fun saveHomeConfig(json: String) {
        if (json.isBlank()) return
        DataStoreHelper.saveDatastore(DataStoreHelper.hsKey, json)
    }

    fun fetchInstallReferrer() {
        val referrerClient =
            InstallReferrerClient.newBuilder(ProxyApp.app).build()

        referrerClient.startConnection(ReferrerListener(referrerClient))
    }

    class ReferrerListener(
        private val referrerClient: InstallReferrerClient
    ) : InstallReferrerStateListener {

        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                try {
                    val referrer =
                        referrerClient.installReferrer?.installReferrer
                    // For example, "utm_source=google-play&utm_medium=organic" gives false, while
                    // a non-blank referrer without "organic" gives true; a null or blank referrer
                    // also gives false.
                    val isFromCpc = !referrer.isNullOrBlank() && !referrer.contains("organic")

                    setNonOrganic(isFromCpc)
                } catch (e: Exception) {
                }
            }
            // The connection is closed whatever the response code and even if reading the referrer
            // threw.
            referrerClient.endConnection()
        }

        /**
         * No reconnect is attempted, so a dropped service leaves the stored flag unchanged.
         */
        override fun onInstallReferrerServiceDisconnected() {}
    }

    fun setNonOrganic(result: Boolean) {
        DataStoreHelper.saveDatastore(DataStoreHelper.referKey, result)
    }

    fun isNonOrganic(): Boolean {
        return DataStoreHelper.getDatastore(DataStoreHelper.referKey, false)
    }


}
