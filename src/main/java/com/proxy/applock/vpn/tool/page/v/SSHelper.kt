/*
 * Drives a shadowsocks VPN connection from an activity through one shared instance. That instance
 * holds the activity, a listener and a completion check, binds the service connection once, and
 * registers a permission launcher. applyProfile saves and selects a profile, then launches the
 * permission request. When permission is granted, switchService asks for the service to start
 * after 200 ms and runs connectCounter. When that counter finishes, the helper is marked ready and
 * the Ticker starts if the connection is up. disconnect runs disconnectCounter with a
 * StopCallback. ConnectionCallback resets both counters when the service stops.
 */
package com.proxy.applock.vpn.tool.page.v

import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.utils.StartService
import com.proxy.applock.vpn.tool.app.ProxyApp
import com.proxy.applock.vpn.tool.utils.CountManager
import com.proxy.applock.vpn.tool.utils.DataStoreHelper
import com.proxy.applock.vpn.tool.utils.FloatCallback

class SSHelper {
    companion object Factory {
        /**
         * Nothing here clears it, so it keeps the activity from the most recent init call.
         */
        private var instance: SSHelper? = null

        // Reuses the shared instance; the service connection is bound only when it is first created.
        fun getOrCreate(activity: AppCompatActivity, connectEndC: () -> Boolean, l: StatusListener) = instance?.init(activity, connectEndC, l) ?: SSHelper().init(
            activity, connectEndC, l
        ).bindConnection().apply { instance = this }
    }

    /**
     * The completion check handed to connectCounter when permission is granted or refused.
     */
    private lateinit var connectEndC: () -> Boolean
    internal lateinit var activity: AppCompatActivity
    internal lateinit var statusListener: StatusListener
    /**
     * Ticker increments it once per second on the main looper, and nothing in this class resets
     * it.
     */
    internal var elapsedSeconds = 0
    private val failThreshold = 5
    private val retryLimit = 20
    /**
     * Both counters use the same limits. connectCounter drives switchService, and
     * disconnectCounter drives disconnect.
     */
    private val connectCounter = CountManager(failThreshold, retryLimit)
    private val disconnectCounter = CountManager(failThreshold, retryLimit)
    private val vCallback by lazy { ConnectionCallback(this) }
    internal val connection = ShadowsocksConnection(true).also { it.bandwidthTimeout = 3000L }
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * Stays null until init runs. While it is null, applyProfile still saves the profile but makes
     * no permission request.
     */
    private var permissionLauncher: ActivityResultLauncher<Void?>? = null
    internal val ticker = Ticker(this)

    fun applyProfile(profile: Profile?) {
        if (profile != null) {
            ProfileManager.updateProfile(profile)
            Core.switchProfile(profile.id)
            // The outcome arrives either in the StartService callback or in onPermissionResult.
            permissionLauncher?.launch(null)
        }
    }

    fun disconnect(endC: () -> Boolean) {
        statusListener.onConnectChanged(false)
        disconnectCounter.configure(endC, StopCallback()).start()
    }

    /**
     * Each call registers a new launcher against the given activity. registerForActivityResult
     * requires this before that activity is started.
     */
    fun init(activity: AppCompatActivity, connectEndC: () -> Boolean, l: StatusListener) = this.apply {
        this@SSHelper.activity = activity
        this.connectEndC = connectEndC
        this.statusListener = l
        createPermissionLauncher()
    }

    /**
     * Binds with the application context rather than the activity. On binder death,
     * ConnectionCallback rebinds using the activity instead.
     */
    fun bindConnection() = this.apply { connection.connect(ProxyApp.app, vCallback) }

    private fun createPermissionLauncher() {
        this.permissionLauncher = this@SSHelper.activity.registerForActivityResult(StartService({
            statusListener.onLoadingChanged(true)
            switchService(true, connectEndC)
            DataStoreHelper.saveDatastore(DataStoreHelper.vGrantedKey, true)
        }), ::onPermissionResult)
    }

    private fun onPermissionResult(refused: Boolean) {
        if (refused) {
            statusListener.onLoadingChanged(false)
            switchService(false, connectEndC)
            DataStoreHelper.saveDatastore(DataStoreHelper.vGrantedKey, false)
        }
    }

    private fun applyServiceState(start: Boolean) {
        if (start) Core.startService()
        else statusListener.onConnectChanged(true)
    }

    fun switchService(start: Boolean, endC: () -> Boolean) {
        // Because the service call is posted with a delay, the counter below is configured and
        // started before the service is asked to start.
        Handler(Looper.getMainLooper()).postDelayed({ applyServiceState(start) }, 200L)
        connectCounter.configure(endC, object : FloatCallback {
            override fun onFinish() {
                statusListener.onReadyChanged(true)
                // The ticker starts only if the connection is up when the counter finishes.
                // ConnectionCallback removes it again on Stopped.
                if (AdConfig.connected) handler.post(ticker)
            }
        }).start()
    }

    fun clearCounters() {
        connectCounter.markIdle(); disconnectCounter.markIdle()
    }
}
