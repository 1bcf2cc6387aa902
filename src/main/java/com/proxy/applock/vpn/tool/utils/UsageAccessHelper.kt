/*
 * Top-level helpers for Android usage access: checking that the system settings screen exists,
 * checking whether this app holds the usage-stats app-op, opening that screen, and reading the
 * latest foreground package from recent usage events. A caller would typically check availability
 * and permission, send the user to settings if needed, and then poll getForegroundPackage.
 */
package com.proxy.applock.vpn.tool.utils

import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.TextUtils

import com.proxy.applock.vpn.tool.app.ProxyApp

// Returns the last package moved to the foreground within the past ten seconds
fun getForegroundPackage(context: Context, activityManager: ActivityManager): String {
    var result = ""
    val mUsageStatsManager =
        context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    // One Event instance is reused and refilled by each getNextEvent call.
    val mEvent: UsageEvents.Event = UsageEvents.Event()
    val time = System.currentTimeMillis()
    val mUsageEvents =
        mUsageStatsManager.queryEvents(time - 1000 * 10, time)
    while (mUsageEvents.hasNextEvent()) {
        mUsageEvents.getNextEvent(mEvent)
        // Events arrive in time order, so the latest move to the foreground wins.
        if (mEvent.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
            result = mEvent.packageName
        }
    }
    // The result is "" when no move-to-foreground event fell within the window.
    if (!TextUtils.isEmpty(result)) {
        return result
    }
    return ""
}

fun isUsageAccessSettingsAvailable(context: Context): Boolean {
    val pm = context.packageManager
    val info = pm.queryIntentActivities(
        Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
        PackageManager.MATCH_DEFAULT_ONLY
    )
    // False means no activity handles the intent, in which case startActivity in
    // openUsageAccessSettings would throw ActivityNotFoundException.
    return info.size > 0
}

fun hasUsageStatsPermission(context: Context): Boolean {
    try {
    val packageManager = context.packageManager
    val applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
    val mAppOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    // The op is checked for this app's own uid and package; any mode other than MODE_ALLOWED,
    // including MODE_DEFAULT, counts as not granted.
    val mode = mAppOpsManager.checkOpNoThrow(
       AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid,
       applicationInfo.packageName )
    // Any exception, such as the package lookup failing, falls through to false.
    return mode == AppOpsManager.MODE_ALLOWED}catch (e:Exception){
        e.printStackTrace()
    }
    return false
}

fun openUsageAccessSettings(context: Context){

    val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
    context.startActivity(intent)
    ProxyApp.appReady = false
}
