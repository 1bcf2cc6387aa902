// Stand-in for the ads SDK's interstitial load callback, which is not served.
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.AdError

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(adError: AdError) {}
}
