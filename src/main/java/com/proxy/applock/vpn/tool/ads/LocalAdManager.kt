package com.proxy.applock.vpn.tool.ads

import adsdk.AdRequest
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
    private var adData: AdData = AdHelper.loadAdData(adName)
    private val localAd:LocalAd<T> = LocalAd.getOrCreate(adName,clazz)

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }
    fun getAdData(): AdData = adData
    fun getAdRequest(): AdRequest = adRequest
    fun getScope(): LifecycleCoroutineScope? = scope
    override fun onInterstitialShow(ad: T, activity: Activity, callback: () -> Unit) {
        super.onInterstitialShow(ad, activity, callback)
    }
    fun getLocalAd():LocalAd<T> = localAd
    override fun onNativeShow(ad: T, parent: ViewGroup, isSmall: Boolean) {
        super.onNativeShow(ad, parent,isSmall)
    }

    fun isIdle() = !loading
    fun tryShow(activity: Activity, lifecycleScope: LifecycleCoroutineScope, callback: () -> Unit) {
        if (loading || !FbManager.parseDialogFlag(adData.getSwitch())) {
            callback.invoke()
            return
        }
        if (adData.isIdEmpty()) {
            AdHelper.logFallback(adName, "EmptyIds")
            callback.invoke()
            return
        }
        scope=lifecycleScope
        localAd.getAd()?.let { onInterstitialShow(it,activity, callback) }?:callback.invoke()
    }

    fun showNative(
        parent: ViewGroup,
        lifecycleScope: LifecycleCoroutineScope,
        isSmall:Boolean=true
    ) {
        parent.removeAllViews()
        if (!FbManager.parseDialogFlag(adData.getSwitch())) {
            return
        }
        if (loading) {
            lifecycleScope.launch {
                delay(300)
                showNative(parent, lifecycleScope, isSmall)
            }
            return
        }
        if (adData.isIdEmpty()) {
            AdHelper.logFallback(adName, "EmptyIds")
            return
        }
        scope=lifecycleScope
        localAd.getAd()?.let { onNativeShow(it,parent,isSmall) }
    }

    fun startRequest(retry: Int = 1) {
        adData = AdHelper.loadAdData(adName)
        adData.setRetry(retry)
        val reason = when {
            loading -> "IsLoading"
            !FbManager.parseDialogFlag(adData.getSwitch()) -> "SwitchOff"
            localAd.hasAd() -> "Cached"
            AdHelper.isOverMax(adData) -> "OverMax"
            else -> {
                dispatch()
                return
            }
        }
        AdHelper.logFallback(adName, reason)
    }
}
