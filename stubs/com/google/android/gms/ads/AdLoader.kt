// Stand-in for the ads SDK's AdLoader, which is not served: a load fetches nothing and completes
// with a local native ad made from the unit id.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val adUnitId: String,
    private val nativeAdListener: ((NativeAd) -> Unit)?,
    private val adListener: AdListener?
) {
    class Builder(context: Context, private val adUnitId: String) {
        private var nativeAdListener: ((NativeAd) -> Unit)? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: (NativeAd) -> Unit): Builder = apply { nativeAdListener = listener }

        fun withAdListener(listener: AdListener): Builder = apply { adListener = listener }

        /**
         * Options are dropped here; the SDK's builder applies them to the loaded ad.
         */
        fun withNativeAdOptions(options: NativeAdOptions): Builder = this

        fun build(): AdLoader = AdLoader(adUnitId, nativeAdListener, adListener)
    }

    // A non-empty unit id loads an ad made from it; an empty one fails.
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isNotEmpty()) {
                nativeAdListener?.invoke(NativeAd(adUnitId, adListener))
            } else {
                adListener?.onAdFailedToLoad(LoadAdError(1, "Empty ad unit id"))
            }
        }
    }
}
