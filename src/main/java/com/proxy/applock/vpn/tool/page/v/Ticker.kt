package com.proxy.applock.vpn.tool.page.v

// Counts the seconds elapsed, rescheduling itself every second.
class Ticker(private val helper: SSHelper) : Runnable {
    /**
     * Runs on the main looper until handler.removeCallbacks(ticker) is called.
     */
    override fun run() {
        helper.elapsedSeconds++
        helper.handler.postDelayed(this, 1000L)
    }
}
