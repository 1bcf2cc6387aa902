// Stand-in for the ads SDK's NativeAdOptions, which is not served: holds no options.
package com.google.android.gms.ads.nativead

class NativeAdOptions {
    class Builder {
        fun build(): NativeAdOptions = NativeAdOptions()
    }
}
