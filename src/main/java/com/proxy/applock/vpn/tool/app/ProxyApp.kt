/*
 * Sets up the app process at start and tracks when the app goes to and returns from the
 * background. onCreate stores the instance in `app`, prepares the data store and lock app list,
 * tries to start WatchService, and initialises mobile ads only in the main process. It then sets
 * up Core, the lifecycle callbacks and FbManager. The callbacks count started activities. When the
 * last one stops, the app is marked as backgrounded, and the next first start opens LoadingPage.
 * Destroying MainPage, or LoadingPage with no started activity, stops the proxy service and calls
 * AdConfig.disconnect().
 */
package com.proxy.applock.vpn.tool.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import com.github.shadowsocks.Core
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.proxy.applock.vpn.tool.page.LoadingPage
import com.proxy.applock.vpn.tool.page.MainPage
import com.proxy.applock.vpn.tool.page.lock.LockHelper
import com.proxy.applock.vpn.tool.page.lock.WatchService
import com.proxy.applock.vpn.tool.page.v.AdConfig
import com.proxy.applock.vpn.tool.utils.DataStoreHelper
import com.proxy.applock.vpn.tool.utils.FbManager
import kotlin.properties.Delegates

class ProxyApp : Application() {

    companion object {
        /**
         * Shared between onActivityStopped, which sets it, and onActivityStarted, which clears it
         * after opening LoadingPage.
         */
        private var fromBackground = false
        var appReady = true

        /**
         * Assigned first thing in onCreate; reading it before then throws IllegalStateException.
         */
        var app: ProxyApp by Delegates.notNull()
    }

    /**
     * Started but not yet stopped activities; zero or less means nothing is visible.
     */
    private var activityCount = 0

    /**
     * 判断是否是主进程
     */
    fun isMainProcess(): Boolean {
        val pid = Process.myPid()
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Stays empty if this pid is not listed, which makes the result false.
        var processName = ""
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
                break
            }
        }
        return packageName == processName
    }

    fun initAds(context: Context, isMain: Boolean) {
    }

    fun registerActivityCallbacks() {
        // 注册 activity 生命周期回调
        registerActivityLifecycleCallbacks(
            object : ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {
                    activityCount++
                    if (activityCount == 1 && fromBackground && appReady) {
                        // Example: the count goes from 0 to 1 with fromBackground true, so
                        // LoadingPage opens with "background" set, unless the starting activity is
                        // LoadingPage itself.
                        if (activity.javaClass != LoadingPage::class.java) activity.startActivity(Intent(activity, LoadingPage::class.java).apply { putExtra("background", true) })
                        fromBackground = false
                    }
                    // Reset on every start, so a false value skips the LoadingPage check for one
                    // start only.
                    appReady = true
                }

                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {
                    // When the last stopped activity is an AdActivity, the app is not marked as
                    // backgrounded.
                    activityCount--
                    if (activityCount <= 0 && !fromBackground && activity.javaClass != AdActivity::class.java) fromBackground = true
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {
                    // MainPage triggers this at any time; LoadingPage triggers it only when no
                    // activity is started.
                    if ((activityCount <= 0 && activity.javaClass == LoadingPage::class.java) || activity.javaClass == MainPage::class.java) {
                        Core.stopService()
                        AdConfig.disconnect()
                    }
                }
            }
        )
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        DataStoreHelper.initDataStore()
        LockHelper.refreshApps()

        // The service starts in every process, before the main-process check. A process created
        // in the background may not start a service (Android 8+), and goes on without it.
        try {
            startService(Intent(this, WatchService::class.java))
        } catch (e: IllegalStateException) {
        }

        if (isMainProcess()) MobileAds.initialize(app)

        Core.init(app, MainPage::class)

        registerActivityCallbacks()

        FbManager.init(app)
        initAds(app, true)
    }
}
