/*
 * Keeps the ad placements' remote config, counts how often each placement was shown and clicked,
 * and writes every ad event to the log. The lazy managers are built on first access only, so a
 * placement no screen touches never builds one. setAdList supplies the config that loadAdData
 * searches by placement name, and adShown and adClicked feed the counters that isOverMax compares
 * with that config's limits. Counts live only in memory for the life of the process and are keyed
 * by name, so they survive a new setAdList.
 */
package com.proxy.applock.vpn.tool.ads

import android.util.Log
import com.proxy.applock.vpn.tool.datas.AdData

/**
 * One manager per ad placement, the placements' config, their show and click counts, and the
 * ad event log.
 */
object AdHelper {
    private const val TAG = "AdHelper"

    /**
     * Replaced whole by setAdList and empty until then, so every lookup before it falls back to
     * the default config.
     */
    private var adList = listOf<AdData>()
    private val showCounts = mutableMapOf<String, Int>()
    private val clickCounts = mutableMapOf<String, Int>()

    // 插屏: splash, home buttons, app-lock actions and the result dialog, back, servers, connect, disconnect
    val splashAds by lazy { InterManager("i_splash") }
    val interstitialAd by lazy { InterManager("i_home") }
    val localAdManager by lazy { InterManager("i_lock") }
    val backAdManager by lazy { InterManager("i_back") }
    val serversAd by lazy { InterManager("i_servers") }
    val connectAd by lazy { InterManager("i_connect") }
    val disconnectAd by lazy { InterManager("i_disconnect") }

    // 原生: home, app lock, VPN
    val nativeAd by lazy { NativeManager("n_home") }
    val nativeManager by lazy { NativeManager("n_lock") }
    val bannerAd by lazy { NativeManager("n_vpn") }

    fun setAdList(list: List<AdData>) {
        adList = list
    }

    // A placement the list doesn't name gets a config without ids, so it never loads
    fun loadAdData(name: String): AdData = adList.firstOrNull { it.name == name } ?: AdData(name)

    /**
     * True once either count reaches its limit: with showNum 3, the third adShown makes 3 >= 3 and
     * the placement is capped even if clickNum is never reached.
     */
    fun isOverMax(adData: AdData): Boolean =
        (showCounts[adData.name] ?: 0) >= adData.showNum || (clickCounts[adData.name] ?: 0) >= adData.clickNum

    fun adShown(name: String) {
        showCounts[name] = (showCounts[name] ?: 0) + 1
        Log.d(TAG, "$name Impression")
    }

    fun adClicked(name: String) {
        clickCounts[name] = (clickCounts[name] ?: 0) + 1
        Log.d(TAG, "$name Click")
    }

    fun logClosed(name: String) = Log.d(TAG, "$name Closed")

    fun logPrimary(name: String, event: String) = Log.d(TAG, "primary $name $event")

    fun logFallback(name: String, event: String) = Log.d(TAG, "fallback $name $event")

    fun logPrimaryError(name: String, event: String, message: String) = Log.e(TAG, "primary $name $event $message")

    fun logFallbackError(name: String, event: String, message: String) = Log.e(TAG, "fallback $name $event $message")
}
