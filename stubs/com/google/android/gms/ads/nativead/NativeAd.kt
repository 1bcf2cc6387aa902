// Stand-in for the ads SDK's NativeAd, which is not served: a local ad whose assets are made from
// the unit id it was loaded for; nothing is fetched.
package com.google.android.gms.ads.nativead

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.google.android.gms.ads.AdListener

class NativeAd internal constructor(adUnitId: String, internal val adListener: AdListener?) {
    val headline: String? = adUnitId
    val body: String? = "A local stand-in ad."
    val callToAction: String? = "Open"
    val icon: Image? = Image(ColorDrawable(Color.BLUE))
    val mediaContent: MediaContent? = MediaContent(ColorDrawable(Color.LTGRAY))

    class Image(val drawable: Drawable?)

    class MediaContent(val mainImage: Drawable?)
}
