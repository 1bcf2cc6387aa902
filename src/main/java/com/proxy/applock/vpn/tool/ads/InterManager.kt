package com.proxy.applock.vpn.tool.ads

import adsdk.AdError
import adsdk.FullScreenCallback
import adsdk.ShowError
import interstitial.InterstitialAd
import interstitial.InterstitialAdLoadCallback
import android.app.Activity
import com.proxy.applock.vpn.tool.app.ProxyApp
import com.proxy.applock.vpn.tool.page.v.AdConfig

class InterManager(private val adName:String)  : LocalAdManager<InterstitialAd>(adName,InterstitialAd::class.java) {

    override fun dispatch() {
        val adId = getAdData().getId()
        if(adId.isNullOrEmpty()){
            return
        }
        InterstitialAd.load(
            ProxyApp.getAppDelegate(), adId,
            getAdRequest(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: AdError) {
                    if(AdConfig.instance.isFallback()) {
                        AdHelper.logPrimaryError(adName, "Fail", adError.message)
                    }else{
                        AdHelper.logFallbackError(adName, "Fail", adError.message)
                    }
                    setLoading(false)
                    // request again right away after a failed load
                    dispatch()
                }
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    getLocalAd().onLoaded(interstitialAd)
                    setLoading(false)
                }
            })
        setLoading(true)
        if(AdConfig.instance.isFallback()) {
            AdHelper.logPrimary(adName, "Start")
        }else{
            AdHelper.logFallback(adName, "Start")
        }
    }


    override fun onInterstitialShow(
        ad: InterstitialAd,
        activity: Activity,
        callback: () -> Unit
    ) {
        ad.setCallback(object : FullScreenCallback() {
            override fun onAdShown() {
                AdHelper.adShown(adName)
                getLocalAd().onShown()
            }
            override fun onAdDismissed() {
                callback.invoke()
            }

            override fun onAdFailedToShow(adError: ShowError) = callback.invoke()
            override fun onAdClicked() {
                AdHelper.adClicked(adName)
            }
        })

        getScope()?.launchWhenResumed {
            ad.show(activity)
        }

    }

}
