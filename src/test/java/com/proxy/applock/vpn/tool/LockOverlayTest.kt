/*
 * Drives WatchService with Robolectric: usage events mark an app as being in the foreground, the
 * overlay is read from the window manager's added views, and PIN keys are tapped on its keypad.
 * One test covers wrong and right PINs, screen off, the back and home keys, another app coming
 * forward and the service being destroyed.
 */
package com.proxy.applock.vpn.tool

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.proxy.applock.vpn.tool.app.ProxyApp
import com.proxy.applock.vpn.tool.datas.AppData
import com.proxy.applock.vpn.tool.page.lock.LockHelper
import com.proxy.applock.vpn.tool.page.lock.LockSession
import com.proxy.applock.vpn.tool.page.lock.WatchService
import com.proxy.applock.vpn.tool.page.lock.WindowHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/** WatchService puts the PIN overlay over a locked app in the foreground. */
@RunWith(RobolectricTestRunner::class)
class LockOverlayTest {
    private val app get() = ProxyApp.app

    /** All overlay cases in one run: WindowHelper's process-wide WindowManager cannot re-add after a test reset. */
    @Test
    fun overlayGuardsLockedAppUntilRightPin() {
        LockSession.reset()
        // The PIN is stored in this list text form.
        LockHelper.setPassword("[1, 2, 3, 4]")
        LockHelper.lock(AppData("Banana", "b.b"))
        foreground("b.b")
        val service = Robolectric.buildService(WatchService::class.java).create()
        idle(1000)
        // The locked app in the foreground gets exactly one overlay view.
        assertEquals(1, views().size)
        val root = views()[0]
        // A wrong PIN shows the error and clears the first dot.
        tap(root, "1235")
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.error).visibility)
        assertFalse(root.findViewById<CheckedTextView>(R.id.c0).isChecked)
        // After 1.6 s the error is hidden again and the overlay stays.
        idle(1600)
        assertEquals(View.GONE, root.findViewById<View>(R.id.error).visibility)
        assertEquals(1, views().size)
        // The right PIN removes the overlay.
        tap(root, "1234")
        idle(500)
        assertEquals(0, views().size)
        // Screen off brings the overlay back for the locked app.
        screenOff()
        // A back press, down then up, leaves the overlay for the home screen.
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertWentHome()
        screenOff()
        // The system home-key broadcast does the same.
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        assertWentHome()
        screenOff()
        // Another package in the foreground removes the overlay.
        foreground("o.o")
        idle(500)
        assertEquals(0, views().size)
        service.destroy()
        // Once the service is destroyed, the locked app no longer gets an overlay.
        foreground("b.b")
        idle(500)
        assertEquals(0, views().size)
    }

    private fun screenOff() {
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        idle(500)
        assertEquals(1, views().size)
    }

    private fun assertWentHome() {
        idle(500)
        assertEquals(0, views().size)
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }

    /**
     * Adds a MOVE_TO_FOREGROUND usage event for pkg at the current time.
     */
    private fun foreground(pkg: String) = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        .addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND)

    /**
     * Lists the views added through the window manager, which is where the overlay appears.
     */
    private fun views() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views

    private fun tap(root: View, keys: String) {
        val rv = root.findViewById<RecyclerView>(R.id.rv_num)
        // Laying out at 1080 by 1920 makes the keypad RecyclerView create its key views, because
        // no activity lays out the overlay.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        keys.forEach { k ->
            (0 until rv.childCount).map { rv.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tvNum).text == "$k" }.performClick()
        }
        idle()
    }

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
