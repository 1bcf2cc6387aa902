/*
 * Each test builds a fresh VpnPage with VPN consent already granted, clicks its views, and
 * advances the paused main looper by simulated milliseconds so the page's timers and Core's posted
 * state changes run. Assertions read the connect button's text, the ResultDialog found under the
 * tag "result", AdConfig's connected flag and server list, and Core's current profile. Robolectric
 * starts no activity itself, so server picking builds ServersPage from the intent VpnPage records.
 */
package com.proxy.applock.vpn.tool

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.shadowsocks.Core
import com.proxy.applock.vpn.tool.page.v.AdConfig
import com.proxy.applock.vpn.tool.page.v.ResultDialog
import com.proxy.applock.vpn.tool.page.v.ServersPage
import com.proxy.applock.vpn.tool.page.v.VpnPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** VpnPage and ServersPage as a user drives them, over the shadowsocks stand-in. */
@RunWith(RobolectricTestRunner::class)
class VpnTest {
    private lateinit var ctl: ActivityController<VpnPage>
    /**
     * These are getters, so after ctl.recreate() they read the new activity instance rather than
     * the destroyed one.
     */
    private val page get() = ctl.get()
    private val button get() = page.findViewById<TextView>(R.id.btn_connect)
    private val serverName get() = page.findViewById<TextView>(R.id.btn_servers).text.toString()

    @Before
    fun start() {
        // With null, VpnService.prepare reports consent as given, so StartService runs its onStart
        // at once; refusedConsentEndsInFailure sets an intent instead.
        ShadowVpnService.setPrepareResult(null)
        AdConfig.disconnect()
        ctl = Robolectric.buildActivity(VpnPage::class.java).setup()
        // Lets tasks posted during setup run, such as the connection's onServiceConnected.
        idle(1)
    }

    /**
     * Advances the looper clock by ms and runs everything due by then; without it nothing posted
     * to the main looper runs.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * A missing dialog fails the test at this cast instead of yielding null.
     */
    private fun result() = page.supportFragmentManager.findFragmentByTag("result") as ResultDialog

    private fun connect() {
        // 300 ms is early enough to catch the connecting state before the counters end.
        button.performClick(); idle(300)
        assertEquals("Connecting...", button.text.toString())
        // 25 s is taken to be past the end of the connect counters.
        idle(25_000)
    }

    private fun closeResult() {
        result().mBinding.close.performClick(); idle(1000)
    }

    /** Connect: "Connecting...", then "Disconnect" and the success dialog once the counters end. */
    @Test
    fun connectEndsConnectedWithSuccessDialog() {
        // Before any click the button offers Connect and the server label names one of AdConfig's
        // servers.
        assertEquals("Connect", button.text.toString())
        assertTrue(AdConfig.serverList.any { it.name == serverName })
        connect()
        assertEquals("Disconnect", button.text.toString())
        assertEquals("Connection Succeeded", result().mBinding.tv1.text.toString())
        // Core.currentProfile reads ProfileManager under Core's stored id, so this checks the page
        // switched Core to a profile named after the shown server.
        assertEquals(serverName, Core.currentProfile?.main?.name)
        // Recreating destroys and rebuilds the activity as on rotation; the dialog is looked up
        // again in the new fragment manager, so this checks it survives.
        ctl.recreate(); idle(1000)
        assertEquals("Connection Succeeded", result().mBinding.tv1.text.toString())
    }

    /** Leaving mid-connect and coming back shows the state reached, with the buttons usable again. */
    @Test
    fun returnMidConnectRefreshes() {
        button.performClick(); idle(300)
        // Imitates leaving the app 300 ms into connecting and returning; on return the page is
        // expected to show Connected's state with the button enabled, not the stale connecting
        // one.
        ctl.pause().stop().restart().resume(); idle(1000)
        assertTrue(button.isEnabled)
        assertEquals("Disconnect", button.text.toString())
    }

    /** Disconnect: "Disconnecting...", then "Connect" and the failure dialog, whose main button reconnects. */
    @Test
    fun disconnectEndsDownAndDialogReconnects() {
        connect(); closeResult()
        // No idle before the check, so the click handler must set "Disconnecting..."
        // synchronously.
        button.performClick()
        assertEquals("Disconnecting...", button.text.toString())
        idle(25_000)
        assertEquals("Connect", button.text.toString())
        assertFalse(AdConfig.connected)
        assertEquals("Connection Failed", result().mBinding.tv1.text.toString())
        assertEquals("Reconnect", result().mBinding.btn.text.toString())
        // The failure dialog's main button starts a new connect, seen 300 ms later as
        // "Connecting...".
        result().mBinding.btn.performClick(); idle(300)
        assertEquals("Connecting...", button.text.toString())
        idle(25_000)
        assertTrue(AdConfig.connected)
        assertEquals("Disconnect", button.text.toString())
    }

    /**
     * Needs at least two servers, or first throws NoSuchElementException. rows holds only the
     * children RecyclerView has laid out, so the match against the whole server list holds only
     * while every server fits on screen.
     */
    private fun pickOther(): String {
        page.findViewById<TextView>(R.id.btn_servers).performClick(); idle(1000)
        val next = shadowOf(page).nextStartedActivity
        assertEquals(ServersPage::class.java.name, next.component?.className)
        // Pausing mirrors VpnPage going behind ServersPage; the resume further on brings it back,
        // where it must show the pick.
        ctl.pause()
        val servers = Robolectric.buildActivity(ServersPage::class.java, next).setup().get()
        idle(1000)
        val rv = servers.findViewById<RecyclerView>(R.id.rv_servers)
        val rows = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<CheckedTextView>(R.id.tv_server) }
        assertEquals(AdConfig.serverList.map { it.name }, rows.map { it.text.toString() })
        assertEquals(listOf(serverName), rows.filter { it.isChecked }.map { it.text.toString() })
        val other = rows.first { !it.isChecked }
        other.performClick()
        // The row click is expected to call finish on ServersPage.
        assertTrue(servers.isFinishing)
        ctl.resume(); idle(1000)
        assertEquals(other.text.toString(), serverName)
        return serverName
    }

    /** ServersPage lists the servers with the current one checked; a pick is shown and used, also after a disconnect. */
    @Test
    fun pickedServerIsShownAndUsed() {
        val first = pickOther()
        connect(); closeResult()
        assertEquals(first, Core.currentProfile?.main?.name)
        assertEquals(AdConfig.serverList.first { it.name == first }.host, Core.currentProfile?.main?.host)
        // Picked while still connected; the test then disconnects and reconnects and expects Core
        // to use the new server.
        val second = pickOther()
        // Disconnects, waits out the counters and closes the failure dialog.
        button.performClick(); idle(25_000); closeResult()
        assertEquals("Connect", button.text.toString())
        connect()
        assertEquals(second, Core.currentProfile?.main?.name)
        assertEquals(AdConfig.serverList.first { it.name == second }.host, Core.currentProfile?.main?.host)
    }

    /** Without VPN consent the consent intent is launched; refusing it ends in the failure result. */
    @Test
    fun refusedConsentEndsInFailure() {
        // The action is arbitrary; it only has to be matched when the launch is checked.
        val consent = Intent("vpn.consent")
        // prepare now returns this intent, so StartService's synchronous result is null and the
        // consent intent is launched.
        ShadowVpnService.setPrepareResult(consent)
        button.performClick(); idle(1)
        val started = shadowOf(page).nextStartedActivityForResult
        assertEquals("vpn.consent", started.intent.action)
        // RESULT_CANCELED makes StartService report a refusal, so onStart never runs.
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        idle(25_000)
        assertFalse(AdConfig.connected)
        assertEquals("Connect", button.text.toString())
        assertEquals("Connection Failed", result().mBinding.tv1.text.toString())
    }
}
