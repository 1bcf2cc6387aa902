// Stand-in for the ads SDK's AdListener, which is not served.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdClosed() {}
}
