// Stand-in for the ads SDK's AdRequest, which is not served: an empty request, sent nowhere.
package com.google.android.gms.ads

class AdRequest {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
