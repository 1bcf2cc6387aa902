package com.proxy.applock.vpn.tool.utils

/**
 * setProgress has an empty default, so implementers only need onFinish.
 */
interface FloatCallback {
    fun onFinish()
    fun setProgress(num: Float){
    }
}
