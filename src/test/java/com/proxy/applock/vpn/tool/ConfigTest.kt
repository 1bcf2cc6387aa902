/*
 * Robolectric tests of remote configuration: the server and ad lists, the home and VPN-offer
 * switches and the install-referrer flag. Values go in as Firebase Remote Config defaults, and
 * FbManager.refreshConfig applies them. The tests then read back AdConfig.serverList, AdHelper's
 * placements and the DataStore copies. State carries between tests through these singletons and
 * the datastore.
 */
package com.proxy.applock.vpn.tool

import android.os.Bundle
import android.os.Looper
import androidx.datastore.preferences.core.edit
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.proxy.applock.vpn.tool.ads.AdHelper
import com.proxy.applock.vpn.tool.app.ProxyApp
import com.proxy.applock.vpn.tool.page.MainPage
import com.proxy.applock.vpn.tool.page.v.AdConfig
import com.proxy.applock.vpn.tool.page.v.VpnPage
import com.proxy.applock.vpn.tool.utils.DataStoreHelper
import com.proxy.applock.vpn.tool.utils.FbManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConfigTest {

    /**
     * One server and one i_home placement; the datastore copy is compared with these strings
     * character for character.
     */
    private val servers = """[{"name": "R1", "host": "127.0.0.9"}]"""
    private val ads = """[{"name": "i_home", "ids": ["r_1"], "showNum": 1, "clickNum": 1, "switch": "a", "retry": 1}]"""

    /**
     * Sets the given keys as Remote Config defaults, refreshes, then idles the looper so the
     * applied values are visible.
     */
    private fun remote(vararg values: Pair<String, String>) {
        Firebase.remoteConfig.setDefaultsAsync(mapOf(*values))
        FbManager.refreshConfig()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads a stored string, or "" when the key is absent.
     */
    private fun stored(key: androidx.datastore.preferences.core.Preferences.Key<String>) =
        DataStoreHelper.getDatastore(key, "")

    private fun names() = AdConfig.serverList.map { it.name }

    private fun homeIds() = AdHelper.loadAdData("i_home").ids

    /**
     * Half a second of looper time lets MainPage run its start-up decisions.
     */
    private fun home(): MainPage = Robolectric.buildActivity(MainPage::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

    /** With nothing stored, the bundled servers and ads are used and stored. */
    @Test
    fun firstStartUsesAndStoresBundledAssets() {
        // Empties the DataStore behind FbManager so nothing stored is found.
        runBlocking { with(DataStoreHelper) { ProxyApp.app.fbDataStore }.edit { it.clear() } }
        AdConfig.serverList = emptyList()
        AdHelper.setAdList(emptyList())
        remote()
        // These names and ids come from the bundled servers.json and ads.json.
        assertEquals(listOf("Server 1", "Server 2", "Server 3"), names())
        assertEquals(listOf("i_home_1", "i_home_2"), homeIds())
        // The stored text is the asset text, unchanged.
        assertEquals(FbManager.readAsset("servers.json"), stored(DataStoreHelper.serversKey))
        assertEquals(FbManager.readAsset("ads.json"), stored(DataStoreHelper.adsKey))
    }

    /** Remote servers and ads_101 replace the current ones and are stored; blank values and unparsable servers keep them. */
    @Test
    fun remoteServersAndAdsReplaceUnlessBlankOrBad() {
        remote("servers" to servers, "ads_101" to ads)
        assertEquals(listOf("R1"), names())
        assertEquals(listOf("r_1"), homeIds())
        assertEquals(servers, stored(DataStoreHelper.serversKey))
        assertEquals(ads, stored(DataStoreHelper.adsKey))
        // Blank values change neither the lists nor the stored text.
        remote("servers" to "", "ads_101" to "")
        assertEquals(listOf("R1"), names())
        assertEquals(listOf("r_1"), homeIds())
        assertEquals(servers, stored(DataStoreHelper.serversKey))
        // A servers value that does not parse keeps R1.
        remote("servers" to "not a list")
        assertEquals(listOf("R1"), names())
    }

    /** hs_101 "h" keeps MainPage from opening VpnPage by itself; another value opens it. */
    @Test
    fun homeSwitchDecidesVpnPageAtStart() {
        // vs_101 "c" turns the offer dialog off, so only hs_101 decides what opens.
        remote("hs_101" to "h", "vs_101" to "c")
        assertNull(shadowOf(home()).nextStartedActivity)
        remote("hs_101" to "v")
        assertEquals(VpnPage::class.java.name, shadowOf(home()).nextStartedActivity.component?.className)
    }

    /** vs_101 "a" forces the VPN offer on, "c" off, anything else follows the non-organic flag. */
    @Test
    fun vpnOfferSwitch() {
        AdConfig.disconnect()
        // Returns whether MainPage shows the "vpn" dialog for a given switch value and referrer
        // flag, with vpnAdPending set and the VPN disconnected.
        fun offered(vs: String, nonOrganic: Boolean): Boolean {
            remote("hs_101" to "h", "vs_101" to vs)
            FbManager.setNonOrganic(nonOrganic)
            MainPage.vpnAdPending = true
            return home().supportFragmentManager.findFragmentByTag("vpn") != null
        }
        // Traced: "a" offers even when the install is organic, "c" never offers, and "b" offers
        // only when the install is non-organic.
        assertEquals(
            listOf(true, false, true, false),
            listOf(offered("a", false), offered("c", true), offered("b", true), offered("b", false)),
        )
    }

    /** A referrer without "organic" sets the non-organic flag, one with it or none clears it; a failed setup keeps it. */
    @Test
    fun installReferrerSetsNonOrganicFlag() {
        // Runs ReferrerListener against a fake client whose setup ends with code and whose
        // referrer is the given string, and returns the stored flag.
        fun nonOrganic(referrer: String?, code: Int = InstallReferrerResponse.OK): Boolean {
            val client = object : InstallReferrerClient() {
                override fun isReady() = true
                override fun startConnection(listener: InstallReferrerStateListener) = listener.onInstallReferrerSetupFinished(code)
                override fun endConnection() {}
                override fun getInstallReferrer() = ReferrerDetails(Bundle().apply { putString("install_referrer", referrer) })
            }
            client.startConnection(FbManager.ReferrerListener(client))
            return DataStoreHelper.getDatastore(DataStoreHelper.referKey, false)
        }
        // Traced: the ads/cpc referrer has no "organic", so the flag is true; the organic one
        // gives false; cpc gives true; the failed setup leaves the previous true; no referrer
        // gives false.
        assertEquals(
            listOf(true, false, true, true, false),
            listOf(
                nonOrganic("utm_source=ads&utm_medium=cpc"), nonOrganic("utm_medium=organic"), nonOrganic("utm_medium=cpc"),
                nonOrganic(null, InstallReferrerResponse.SERVICE_UNAVAILABLE), nonOrganic(null),
            ),
        )
    }
}
