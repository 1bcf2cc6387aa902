package com.proxy.applock.vpn.tool.utils

/**
 * setProgress has an empty default, so implementers only need onStart.
 */
interface FloatCallback {
    fun onStart()
    fun setProgress(num: Float){
    }
}
