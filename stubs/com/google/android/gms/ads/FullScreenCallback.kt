// Stand-in for the ads SDK's full-screen ad callback, which is not served.
package com.google.android.gms.ads

abstract class FullScreenCallback {
    open fun onAdShown() {}
    open fun onAdDismissed() {}
    open fun onAdFailedToShow(adError: ShowError) {}
    open fun onAdClicked() {}
}
