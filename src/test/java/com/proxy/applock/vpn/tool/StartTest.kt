/*
 * Builds the launcher activity under Robolectric and advances the paused main looper 30 simulated
 * seconds so its count can finish. It then takes the intent the launcher recorded, builds MainPage
 * from that same intent, and prints the texts shown on each screen.
 */
package com.proxy.applock.vpn.tool

import android.os.Looper
import android.widget.TextView
import com.proxy.applock.vpn.tool.page.LoadingPage
import com.proxy.applock.vpn.tool.page.MainPage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's start as a user sees it: ProxyApp from the manifest, the launcher page counting to 100,
 * then the home screen. Prints each screen reached with its main texts.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherCountsUpAndOpensMainPage() {
        val loading = Robolectric.buildActivity(LoadingPage::class.java).setup()
        val tv = loading.get().binding.tv
        println("Screen: LoadingPage, text ${tv.text}")
        // Nothing posted or delayed runs until the looper is idled; 30 s of simulated time runs
        // every task due by then, and the count must reach 100 within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        println("Screen: LoadingPage, text ${tv.text}")
        assertEquals("100", tv.text.toString())
        // Robolectric only records started activities, so the test builds MainPage itself from
        // this intent.
        val next = shadowOf(loading.get()).nextStartedActivity
        assertEquals(MainPage::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainPage::class.java, next).setup().get()
        // Runs only the tasks already due, such as those posted during MainPage's setup, without
        // moving the clock.
        shadowOf(Looper.getMainLooper()).idle()
        println("Screen: MainPage, texts " + texts(main.window.decorView))
    }

    /**
     * Depth-first, in child order: a TextView (Buttons included) gives its text if not blank, a
     * ViewGroup gives the texts of its children, and any other view gives nothing.
     */
    private fun texts(view: android.view.View): List<String> =
        if (view is TextView) listOf(view.text.toString()).filter { it.isNotBlank() }
        else if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else emptyList()
}
