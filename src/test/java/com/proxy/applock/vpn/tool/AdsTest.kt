/*
 * Robolectric tests of the ad placements in AdHelper. Each test sets a placement list with
 * setAdList, starts requests and runs the main looper so loads finish. It then checks what tryShow
 * does and how show counts, expiry and id rotation behave. Pages are built through main(), which
 * first resets the VPN offer flag and the connection state.
 */
package com.proxy.applock.vpn.tool

import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.nativead.NativeAdView
import com.proxy.applock.vpn.tool.ads.AdHelper
import com.proxy.applock.vpn.tool.datas.AdData
import com.proxy.applock.vpn.tool.page.MainPage
import com.proxy.applock.vpn.tool.page.lock.AppLockPage
import com.proxy.applock.vpn.tool.page.v.AdConfig
import com.proxy.applock.vpn.tool.page.v.VpnPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /**
     * Builds one placement with 30 shows, 5 clicks, switch "a", one id named after the placement
     * and one retry round, unless a test overrides them.
     */
    private fun ad(name: String, showNum: Int = 30, switch: String = "a", ids: List<String> = listOf("${name}_1")) =
        AdData(name).apply { this.ids = ids; this.showNum = showNum; clickNum = 5; this.switch = switch; retry = 1 }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun main(): MainPage {
        MainPage.vpnAdPending = false
        AdConfig.disconnect()
        return Robolectric.buildActivity(MainPage::class.java).setup().get()
    }

    /** Home VPN button: the loaded i_home interstitial is shown and counted, then VpnPage opens. */
    @Test
    fun vpnButtonShowsInterstitialThenOpensVpnPage() {
        AdHelper.setAdList(listOf(ad("i_home", showNum = 1), ad("n_home")))
        val page = main()
        // A second of looper time lets the start-up loads of i_home and n_home finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(AdHelper.interstitialAd.getLocalAd().hasAd())
        assertFalse(AdHelper.isOverMax(AdHelper.loadAdData("i_home")))
        page.findViewById<View>(R.id.btn_vpn)!!.performClick()
        // Nothing has started yet: the interstitial is shown first, and VpnPage only starts once
        // the looper runs.
        assertNull(shadowOf(page).nextStartedActivity)
        idle()
        // With showNum 1, the single show reaches the limit.
        assertTrue(AdHelper.isOverMax(AdHelper.loadAdData("i_home")))
        assertEquals(VpnPage::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    /** Switch off, no ids, a reload in flight (old ad held after connecting), or nothing cached: callback at once. */
    @Test
    fun callbackRunsAtOnceWithoutAd() {
        // Each placement hits one case: i_servers has switch "c", i_connect has no ids, i_back has
        // showNum 0, and i_disconnect holds an ad cached before connecting.
        AdHelper.setAdList(listOf(ad("i_servers", switch = "c"), ad("i_connect", ids = emptyList()),
            ad("i_disconnect"), ad("i_back", showNum = 0)))
        val page = main()
        // Loads i_disconnect while disconnected; after connect(), the startRequest in the loop
        // leaves a reload running, as the check after the loop shows.
        AdHelper.disconnectAd.startRequest()
        idle()
        AdConfig.connect()
        for (m in listOf(AdHelper.serversAd, AdHelper.connectAd, AdHelper.disconnectAd, AdHelper.backAdManager)) {
            m.startRequest()
            var ran = false
            m.tryShow(page, page.lifecycleScope) { ran = true }
            assertTrue(ran)
        }
        assertFalse(AdHelper.disconnectAd.isIdle())
    }

    /** Native placements fill the page's ad layout: big on MainPage's home, small on AppLockPage. */
    @Test
    fun nativeAdFillsPageAdLayout() {
        AdHelper.setAdList(listOf(ad("i_home"), ad("i_lock"), ad("n_home"), ad("n_lock")))
        val home = main().binding.layoutHome.adLayout
        val lock = Robolectric.buildActivity(AppLockPage::class.java).setup().get().binding.adLayout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(home.getChildAt(0) is NativeAdView)
        // The big home layout has an image view and the small lock layout has none.
        assertNotNull(home.findViewById(R.id.image))
        assertTrue(lock.getChildAt(0) is NativeAdView)
        assertNull(lock.findViewById(R.id.image))
        // The name text is the id that ad() gave n_lock.
        assertEquals("n_lock_1", lock.findViewById<android.widget.TextView>(R.id.name)!!.text.toString())
    }

    /** After showNum shows a placement no longer loads. */
    @Test
    fun overMaxPlacementStopsLoading() {
        AdHelper.setAdList(listOf(ad("i_connect", showNum = 2)))
        val page = main()
        val m = AdHelper.connectAd
        // Two rounds of load and show use up showNum 2.
        repeat(2) {
            m.startRequest()
            assertFalse(m.isIdle())
            idle()
            var ran = false
            m.tryShow(page, page.lifecycleScope) { ran = true }
            idle()
            assertTrue(ran)
        }
        // A third request is refused: the manager stays idle and caches nothing.
        m.startRequest()
        assertTrue(m.isIdle())
        assertFalse(m.getLocalAd().hasAd())
    }

    /** Ids are taken in order, start over for `retry` rounds, then none is left. */
    @Test
    fun idsTakenInOrderAndRetried() {
        val d = ad("i_home", ids = listOf("a", "b"))
        // Each read of id takes the next one: a, b, then a second round a, b because retry is 1,
        // then null.
        assertEquals(listOf("a", "b", "a", "b", null), List(5) { d.id })
    }

    /** A cached ad older than its expiry is dropped, so the placement loads again. */
    @Test
    fun expiredAdIsDropped() {
        AdHelper.setAdList(listOf(ad("i_splash")))
        val m = AdHelper.splashAds
        m.startRequest()
        idle()
        val cached = m.getLocalAd()
        // Moves both load times back to one minute short of expiry, so the ad is still fresh and
        // startRequest does nothing.
        cached.primaryLoadTime -= cached.expiryMillis - 60_000
        cached.fallbackLoadTime -= cached.expiryMillis - 60_000
        m.startRequest()
        assertTrue(m.isIdle())
        assertTrue(cached.hasAd())
        // One more minute puts the age past expiryMillis, so getLocalAd drops the ad and the next
        // request loads again.
        cached.primaryLoadTime -= 60_000
        cached.fallbackLoadTime -= 60_000
        assertFalse(m.getLocalAd().hasAd())
        m.startRequest()
        assertFalse(m.isIdle())
    }
}
