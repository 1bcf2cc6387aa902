/*
 * Robolectric tests of MainPage and the screens it leads to. They cover LoadingPage on return from
 * the background, the drawer, the rate, policy and share entries, the VPN offer dialog and
 * LoadingPage's auto-connect rule. Before each test the home and offer switches are set so
 * MainPage opens nothing by itself and VPN consent counts as given; tests that need the offer
 * switch it back on. Helpers build MainPage, click a view and run the looper for half a second so
 * posted work finishes.
 */
package com.proxy.applock.vpn.tool

import android.content.Intent
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import com.github.shadowsocks.Core
import com.proxy.applock.vpn.tool.page.LoadingPage
import com.proxy.applock.vpn.tool.page.MainPage
import com.proxy.applock.vpn.tool.page.PolicyPage
import com.proxy.applock.vpn.tool.page.v.AdConfig
import com.proxy.applock.vpn.tool.page.v.VpnPage
import com.proxy.applock.vpn.tool.utils.DataStoreHelper
import com.proxy.applock.vpn.tool.utils.FbManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Advances the main looper by ms, running posted and delayed work that falls due in that time.
     */
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Builds MainPage through resume and runs its start-up work.
     */
    private fun home(): ActivityController<MainPage> =
        Robolectric.buildActivity(MainPage::class.java).setup().also { idle() }

    /**
     * Clicks the view and idles so that whatever the click posts has run.
     */
    private fun click(page: MainPage, id: Int) = page.findViewById<android.view.View>(id).performClick().also { idle() }

    /**
     * Pops the next started intent, so each call sees a later one; returns null when there is
     * none.
     */
    private fun started(page: android.app.Activity) = shadowOf(page).nextStartedActivity

    @Before
    fun offerOff() {
        // hs "h" stops MainPage from opening VpnPage at start, and vs "c" keeps the offer off.
        DataStoreHelper.saveDatastore(DataStoreHelper.hsKey, "h")
        DataStoreHelper.saveDatastore(DataStoreHelper.vsKey, "c")
        // A null prepare result means VpnService.prepare reports that consent was already given.
        ShadowVpnService.setPrepareResult(null)
    }

    /** Going to the background and back opens LoadingPage, which then closes itself instead of opening MainPage. */
    @Test
    fun backgroundReturnShowsLoadingPageThatCloses() {
        val c = home()
        // Walks the activity to the background and back.
        c.pause().stop().restart().resume()
        val next = started(c.get())
        assertEquals(LoadingPage::class.java.name, next.component?.className)
        val loading = Robolectric.buildActivity(LoadingPage::class.java, next).setup().get()
        // Thirty seconds lets LoadingPage's waits run out.
        idle(30_000)
        assertTrue(loading.isFinishing)
        assertNull(started(loading))
    }

    /** A return from a settings screen the app opened skips LoadingPage once; the next return shows it. */
    @Test
    fun settingsReturnSkipsLoadingPageOnce() {
        val c = home()
        click(c.get(), R.id.btn_lock)
        val dialog = c.get().supportFragmentManager.findFragmentByTag("permission")!!
        // Confirming the permission dialog opens the overlay permission screen.
        dialog.requireView().findViewById<android.view.View>(R.id.btnSubmit).performClick()
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started(c.get()).action)
        c.pause().stop().restart().resume()
        // The first return after that screen starts nothing; the following return shows
        // LoadingPage again.
        assertNull(started(c.get()))
        c.pause().stop().restart().resume()
        assertEquals(LoadingPage::class.java.name, started(c.get()).component?.className)
    }

    /** The menu button opens the drawer (computeScroll stands in for the animation frame Robolectric does not draw). */
    @Test
    fun menuOpensDrawer() {
        val page = home().get()
        click(page, R.id.btn_menu)
        page.binding.drawerLayout.computeScroll()
        idle()
        assertTrue(page.binding.drawerLayout.isDrawerOpen(Gravity.END))
    }

    /** Rate opens the rate dialog: submit starts a share chooser, close dismisses it. */
    @Test
    fun rateDialogSubmitSharesAndCloseDismisses() {
        val page = home().get()
        val fm = page.supportFragmentManager
        click(page, R.id.btn_rate)
        // Submit shares and closes the dialog; close only closes it and starts nothing.
        fm.findFragmentByTag("rate")!!.requireView().findViewById<android.view.View>(R.id.btnSubmit).performClick()
        idle()
        assertEquals(Intent.ACTION_CHOOSER, started(page).action)
        assertNull(fm.findFragmentByTag("rate"))
        click(page, R.id.btn_rate)
        fm.findFragmentByTag("rate")!!.requireView().findViewById<android.view.View>(R.id.btnClose).performClick()
        idle()
        assertNull(fm.findFragmentByTag("rate"))
        assertNull(started(page))
    }

    /** Policy opens PolicyPage, which shows the policy text. */
    @Test
    fun policyOpensPolicyPage() {
        val page = home().get()
        click(page, R.id.btn_policy)
        val next = started(page)
        assertEquals(PolicyPage::class.java.name, next.component?.className)
        val policy = Robolectric.buildActivity(PolicyPage::class.java, next).setup().get()
        assertEquals(policy.getString(R.string.policy), policy.findViewById<TextView>(R.id.tv_policy).text.toString())
    }

    /** Share starts a chooser for a text share of the app's store link. */
    @Test
    fun shareStartsShareIntent() {
        val page = home().get()
        click(page, R.id.btn_share)
        // The chooser carries the send intent as its EXTRA_INTENT extra.
        val send = started(page).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text ends with this package name, which is the id in the store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(page.packageName))
    }

    /** The VPN button opens VpnPage. */
    @Test
    fun vpnButtonOpensVpnPage() {
        val page = home().get()
        click(page, R.id.btn_vpn)
        assertEquals(VpnPage::class.java.name, started(page).component?.className)
    }

    /** The offer dialog shows once on resume when switched on and not connected; connect opens VpnPage, which connects. */
    @Test
    fun vpnOfferConnectOpensVpnPageThatConnects() {
        DataStoreHelper.saveDatastore(DataStoreHelper.vsKey, "a")
        MainPage.vpnAdPending = true
        // While the VPN is connected, no offer appears on start.
        AdConfig.connect()
        val c = home()
        assertNull(c.get().supportFragmentManager.findFragmentByTag("vpn"))
        AdConfig.disconnect()
        // After disconnecting, the next resume shows the offer.
        c.pause().resume()
        idle()
        val dialog = c.get().supportFragmentManager.findFragmentByTag("vpn")!!
        dialog.requireView().findViewById<android.view.View>(R.id.btnConnect).performClick()
        idle()
        assertNull(c.get().supportFragmentManager.findFragmentByTag("vpn"))
        // A further resume brings no second offer.
        c.pause().resume()
        idle()
        assertNull(c.get().supportFragmentManager.findFragmentByTag("vpn"))
        // VpnPage was started from the offer's connect button.
        val next = started(c.get())
        assertEquals(VpnPage::class.java.name, next.component?.className)
        val vpn = Robolectric.buildActivity(VpnPage::class.java, next).setup().get()
        idle()
        // VpnPage took the pending connect and began connecting.
        assertEquals(false, AdConfig.pendingConnect)
        assertEquals("Connecting...", vpn.findViewById<TextView>(R.id.btn_connect).text.toString())
    }

    /** The offer and permission dialogs are restored when MainPage is recreated. */
    @Test
    fun dialogsSurviveRecreate() {
        DataStoreHelper.saveDatastore(DataStoreHelper.vsKey, "a")
        MainPage.vpnAdPending = true
        AdConfig.disconnect()
        val c = home()
        // Recreating the activity restores the shown dialog fragment by its tag.
        c.recreate(); idle()
        assertNotNull(c.get().supportFragmentManager.findFragmentByTag("vpn"))
        click(c.get(), R.id.btn_lock)
        c.recreate(); idle()
        // The permission dialog from the lock button is restored too.
        assertNotNull(c.get().supportFragmentManager.findFragmentByTag("permission"))
    }

    /** LoadingPage auto-connects only with "b<percent>" (a bad number counts as 100), the non-organic flag and consent pending. */
    @Test
    fun loadingPageAutoConnectRule() {
        // Sets up one case from a clean, stopped state and reports whether LoadingPage connected
        // within a second; a non-null prepare Intent means consent is still pending.
        fun autoConnects(pa: String, nonOrganic: Boolean, consentPending: Boolean): Boolean {
            Core.stopService()
            AdConfig.disconnect()
            DataStoreHelper.saveDatastore(DataStoreHelper.paKey, pa)
            FbManager.setNonOrganic(nonOrganic)
            ShadowVpnService.setPrepareResult(if (consentPending) Intent() else null)
            Robolectric.buildActivity(LoadingPage::class.java).setup()
            idle(1000)
            return AdConfig.connected
        }
        // Traced: b100 with all conditions met connects; "bx" is not a number and counts as 100,
        // so it connects; a100 lacks the "b" prefix; an organic install or consent already given
        // blocks the connect.
        assertEquals(
            listOf(true, true, false, false, false),
            listOf(
                autoConnects("b100", true, true), autoConnects("bx", true, true), autoConnects("a100", true, true),
                autoConnects("b100", false, true), autoConnects("b100", true, false),
            ),
        )
    }
}
