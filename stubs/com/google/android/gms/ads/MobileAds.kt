// Stand-in for the ads SDK's MobileAds, which is not served: the SDK's start, which here does
// nothing. No ad is fetched from any server.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    fun initialize(context: Context) {
    }
}
