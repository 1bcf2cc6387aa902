/*
 * Loads and shows full-screen interstitial ads through the Google Mobile Ads SDK for the
 * LocalAdManager base. dispatch requests an ad with the configured id. A loaded ad is handed to
 * the shared LocalAd, which stores it in the slot that AdConfig.connected selects, and the loading
 * flag is cleared whether the load succeeds or fails. showInActivity attaches content callbacks so
 * that the caller's callback runs once the ad is dismissed or fails to show, and the ad is marked
 * used when it appears. The show waits on the lifecycle scope that tryShow stored.
 */
package com.proxy.applock.vpn.tool.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import android.app.Activity
import com.proxy.applock.vpn.tool.app.ProxyApp
import com.proxy.applock.vpn.tool.page.v.AdConfig

class InterManager(private val adName:String)  : LocalAdManager<InterstitialAd>(adName,InterstitialAd::class.java) {

    override fun dispatch() {
        val adId = getAdData().id
        // With no id configured no request is made, and the loading flag keeps its current value.
        if(adId.isNullOrEmpty()){
            return
        }
        InterstitialAd.load(
            ProxyApp.app, adId,
            getAdRequest(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: AdError) {
                    // Failures go to the primary or fallback log by the same AdConfig.connected
                    // flag that decides which slot a loaded ad fills.
                    if(AdConfig.connected) {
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
        // This runs after load() is issued, and the callbacks clear it again, so startRequest,
        // tryShow and showNative treat the manager as busy while a request is outstanding.
        setLoading(true)
        if(AdConfig.connected) {
            AdHelper.logPrimary(adName, "Start")
        }else{
            AdHelper.logFallback(adName, "Start")
        }
    }


    override fun showInActivity(
        ad: InterstitialAd,
        activity: Activity,
        callback: () -> Unit
    ) {
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                AdHelper.adShown(adName)
                // onShown drops the served ad from its slot so the same ad is not handed out
                // twice.
                getLocalAd().onShown()
            }
            // The callback runs on dismiss or show failure, not on showing, so the caller resumes
            // only after the ad is gone.
            override fun onAdDismissedFullScreenContent() {
                callback.invoke()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = callback.invoke()
            override fun onAdClicked() {
                AdHelper.adClicked(adName)
            }
        })

        // Showing is deferred until the lifecycle is at least resumed, using the scope that
        // tryShow stored just before calling this method.
        getScope()?.launchWhenResumed {
            ad.show(activity)
        }

    }

}
