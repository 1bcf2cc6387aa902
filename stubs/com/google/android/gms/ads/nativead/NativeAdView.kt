// Stand-in for the ads SDK's NativeAdView, which is not served: a plain FrameLayout that keeps the
// asset views and reports an impression to the ad's listener; it tracks and sends nothing.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var iconView: View? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var imageView: View? = null

    // Reports one impression to the listener of the loader that made the ad.
    fun setNativeAd(ad: NativeAd) {
        // The ad is not kept, so the asset views get no click handling as they would in the SDK.
        Handler(Looper.getMainLooper()).post { ad.adListener?.onAdImpression() }
    }
}
