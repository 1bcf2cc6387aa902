// Stand-in for the ads SDK's InterstitialAd, which is not served: a load fetches nothing and
// completes with a local ad; showing it opens no screen and only reports shown, then dismissed.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAd private constructor() {
    private var callback: FullScreenContentCallback? = null

    companion object {
        // A non-empty unit id loads a new ad; an empty one fails.
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                if (adUnitId.isNotEmpty()) {
                    callback.onAdLoaded(InterstitialAd())
                } else {
                    callback.onAdFailedToLoad(AdError(1, "Empty ad unit id"))
                }
            }
        }
    }

    fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {
        this.callback = callback
    }

    /**
     * The activity is ignored; shown and dismissed are queued back to back, and the callback is
     * the one set before show.
     */
    fun show(activity: Activity) {
        val callback = callback
        val handler = Handler(Looper.getMainLooper())
        handler.post { callback?.onAdShowedFullScreenContent() }
        handler.post { callback?.onAdDismissedFullScreenContent() }
    }
}
