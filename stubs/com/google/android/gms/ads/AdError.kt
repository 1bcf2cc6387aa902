// Stand-in for the ads SDK's errors, which are not served: plain code and message holders.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)
