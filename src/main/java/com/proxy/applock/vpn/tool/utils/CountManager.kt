/*
 * Runs a timed count on the main thread's looper in 20 ms ticks, reporting progress as a
 * percentage of the maximum time to the listener and calling onFinish when the count ends. Past
 * the minimum time, each tick asks event(), and a true answer advances the count five times
 * faster. start must be called to begin ticking, and idle stops the loop.
 */
package com.proxy.applock.vpn.tool.utils

import android.os.Handler
import android.os.Looper
import android.os.Message

class CountManager(
    min: Int,
    max: Int,
    private var event: () -> Boolean = { true },
    private var listener: FloatCallback? = null
) {
    // Milliseconds counted so far. start resets it to zero.
    private var elapsed = 0L
    private var step = 20L
    private val messageWhat = 110
    private var handler: TickHandler = TickHandler(Looper.getMainLooper())
    // min and max arrive in seconds and are kept in milliseconds, so max 10 gives 10000.
    private var minTime: Long = min * 1000L
    private var maxTime = max * 1000L
    private var idle = true

    private fun complete() {
        listener?.onFinish()
        idle = true
    }

    fun start() {
        elapsed = 0L
        idle = false
        handler.sendEmptyMessage(messageWhat)
    }

    // Marks the count idle before swapping the callbacks, and returns this for chaining. start
    // must follow to run again.
    fun configure(e: () -> Boolean, l: FloatCallback): CountManager {
        markIdle()
        event = e
        listener = l
        return this
    }

    fun markIdle() {
        idle = true
    }

    inner class TickHandler(looper: Looper): Handler(looper) {
        override fun dispatchMessage(msg: Message) {
            // An idle tick returns without rescheduling, which ends the loop.
            if (idle) return
            if (msg.what == messageWhat) {
                if (elapsed > minTime) {
                    if (elapsed > maxTime) {
                        complete()
                        return
                    } else {
                        if (!event()) {
                            elapsed += step
                            // The percentage is relative to maxTime. With 5000 of 10000 ms
                            // elapsed, it reports 50.
                            listener?.setProgress(elapsed.toFloat() / maxTime * 100)
                        } else {
                            // Once past the minimum, a satisfied event speeds the count up fivefold
                            elapsed += step * 5
                            if (elapsed >= maxTime) {
                                complete()
                                return
                            }
                            listener?.setProgress(elapsed.toFloat() / maxTime * 100)
                        }
                    }
                } else {
                    elapsed += step
                    listener?.setProgress(elapsed.toFloat() / maxTime * 100)
                }
                // Each handled tick schedules the next one step milliseconds later.
                sendEmptyMessageDelayed(messageWhat, step)
            }
        }
    }
}
