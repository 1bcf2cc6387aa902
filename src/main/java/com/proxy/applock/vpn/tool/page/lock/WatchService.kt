/*
 * Runs a loop on the main looper that reads the foreground package every 100 ms and shows or
 * removes the lock overlay through WindowHelper, based on LockHelper.lockedList. SelectionState
 * holds the package that is currently covered, so the overlay is added once for each switch into a
 * locked app rather than on every tick. A screen-off broadcast clears that selection, so the same
 * app is covered again when the screen comes back.
 */
package com.proxy.applock.vpn.tool.page.lock

import android.app.ActivityManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import com.proxy.applock.vpn.tool.utils.getForegroundPackage

class WatchService : Service() {

    private var handler: Handler? = null
    private var handlerThread: HandlerThread? = null
    private var checkMessage = 0
    private var screenOffReceiver: ScreenOffReceiver? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        screenOffReceiver = ScreenOffReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(SelectionState.getUncheckedMarker())
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        registerReceiver(screenOffReceiver, intentFilter)

        handlerThread = HandlerThread("count_thread")
        handlerThread!!.start()
        // Polls the foreground app every 100 ms and shows or hides the lock overlay
        handler = object : Handler(Looper.getMainLooper()) {
            override fun dispatchMessage(msg: Message) {
                if (msg.what == checkMessage) {
                    val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                    val packageName = getForegroundPackage(
                        this@WatchService,
                        am
                    )
                    // A blank result changes nothing, so the overlay and the selection stay as
                    // they were for that tick.
                    if (!packageName.isBlank()) {
                        val selectData = LockHelper.lockedList.filter {
                            it.locked && it.packageName == packageName
                        }
                        if (selectData.isNotEmpty()) {
                            // Example: with a locked app A in the foreground, the first tick
                            // stores A and adds the overlay, and later ticks on A skip this until
                            // another package or a screen-off resets the selection.
                            if (packageName != SelectionState.getCurrentSelection()) {
                                SelectionState.setCurrentSelection(packageName)
                                WindowHelper.addOverlay()
                            }
                        } else {
                            // Any foreground app that is not a locked entry in the list clears the
                            // selection and removes the overlay.
                            SelectionState.setCurrentSelection("")
                            WindowHelper.removeOverlay()
                        }
                    }
                }
                // The next check is scheduled after every message, so polling continues once
                // started, until onDestroy removes the pending one.
                handler?.sendEmptyMessageDelayed(checkMessage, 100L)
            }
        }
        handler!!.sendEmptyMessage(checkMessage)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing every pending message breaks the self-rescheduling chain, and without it the
        // loop would keep running after the service is gone.
        handler?.removeCallbacksAndMessages(null)
        handlerThread?.quitSafely()
        screenOffReceiver?.let {
            unregisterReceiver(it)
            screenOffReceiver = null
        }
    }

    class ScreenOffReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Intent.ACTION_SCREEN_OFF) {
                SelectionState.setCurrentSelection("")
            }
        }
    }

}
