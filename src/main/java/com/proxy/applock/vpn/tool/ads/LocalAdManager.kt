/*
 * Base class for per-name ad loaders. It reads the AdData config for its name, decides whether a
 * new load may start, and passes cached ads to the subclass's showInActivity or showInView.
 * startRequest refreshes the config and records the retry count. It then calls the subclass's
 * dispatch only when no load is running, the switch check passes, nothing is cached and
 * AdHelper.isOverMax is false; otherwise it logs the reason. The loading flag, set by subclasses
 * through setLoading, is the only link between requesting and showing.
 */
package com.proxy.applock.vpn.tool.ads

import com.google.android.gms.ads.AdRequest
import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import com.proxy.applock.vpn.tool.datas.AdData
import com.proxy.applock.vpn.tool.utils.FbManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class LocalAdManager<T>(private val adName: String,clazz:Class<T>) : AdCallback<T> {
    private var loading: Boolean = false
    private var scope: LifecycleCoroutineScope?=null
    private val adRequest = AdRequest.Builder().build()
    /**
     * Replaced on every startRequest, so tryShow and showNative use the config read by the latest
     * request.
     */
    private var adData: AdData = AdHelper.loadAdData(adName)
    private val localAd:LocalAd<T> = LocalAd.getOrCreate(adName,clazz)

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }
    fun getAdData(): AdData = adData
    fun getAdRequest(): AdRequest = adRequest
    fun getScope(): LifecycleCoroutineScope? = scope
    /**
     * InterManager replaces this with its own full-screen show.
     */
    override fun showInActivity(ad: T, activity: Activity, callback: () -> Unit) {
        super.showInActivity(ad, activity, callback)
    }
    fun getLocalAd():LocalAd<T> = localAd
    override fun showInView(ad: T, parent: ViewGroup, isSmall: Boolean) {
        super.showInView(ad, parent,isSmall)
    }

    fun isIdle() = !loading
    fun tryShow(activity: Activity, lifecycleScope: LifecycleCoroutineScope, callback: () -> Unit) {
        // While a load is running or the switch check fails, the callback runs at once so the
        // caller's flow never waits.
        if (loading || !FbManager.parseVDialog(adData.switch)) {
            callback.invoke()
            return
        }
        if (adData.isIdEmpty) {
            AdHelper.logFallback(adName, "EmptyIds")
            callback.invoke()
            return
        }
        scope=lifecycleScope
        // With no cached ad the callback runs immediately; otherwise the subclass decides when to
        // call it.
        localAd.getAd()?.let { showInActivity(it,activity, callback) }?:callback.invoke()
    }

    fun showNative(
        parent: ViewGroup,
        lifecycleScope: LifecycleCoroutineScope,
        isSmall:Boolean=true
    ) {
        // Cleared first so an earlier ad view does not stay on screen even when nothing new is
        // shown.
        parent.removeAllViews()
        if (!FbManager.parseVDialog(adData.switch)) {
            return
        }
        // While loading, the method re-runs every 300 ms inside the given scope until the load
        // ends.
        if (loading) {
            lifecycleScope.launch {
                delay(300)
                showNative(parent, lifecycleScope, isSmall)
            }
            return
        }
        if (adData.isIdEmpty) {
            AdHelper.logFallback(adName, "EmptyIds")
            return
        }
        // Stored so subclasses can reach it through getScope.
        scope=lifecycleScope
        localAd.getAd()?.let { showInView(it,parent,isSmall) }
    }

    fun startRequest(retry: Int = 1) {
        adData = AdHelper.loadAdData(adName)
        adData.retry = retry
        // The order sets which reason is logged: a cached ad during a running load logs IsLoading,
        // not Cached.
        val reason = when {
            loading -> "IsLoading"
            !FbManager.parseVDialog(adData.switch) -> "SwitchOff"
            localAd.hasAd() -> "Cached"
            AdHelper.isOverMax(adData) -> "OverMax"
            else -> {
                dispatch()
                return
            }
        }
        // Skipped requests are always logged to the fallback stream, whatever AdConfig.connected
        // is.
        AdHelper.logFallback(adName, reason)
    }
}
