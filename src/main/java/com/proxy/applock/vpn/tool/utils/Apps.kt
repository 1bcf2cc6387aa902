/*
 * Shared helpers for listing launchable apps, a click shorthand for views and sharing the app's
 * store link.
 */
package com.proxy.applock.vpn.tool.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.proxy.applock.vpn.tool.app.ProxyApp
import com.proxy.applock.vpn.tool.datas.AppData

/**
 * The installed launcher apps other than this one, one per package, as a fresh list on each read.
 */
val alls: MutableList<AppData>
    get() {
        val pm = ProxyApp.app.packageManager
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // Example: two launcher activities in package x.y give one AppData, labelled from
        // whichever entry queryIntentActivities lists first; this app's own entries are dropped
        // before that step.
        return pm.queryIntentActivities(intent, 0)
            .filter { it.activityInfo.packageName != ProxyApp.app.packageName }
            .distinctBy { it.activityInfo.packageName }
            .map { AppData(it.loadLabel(pm).toString(), it.activityInfo.packageName) }
            .toMutableList()
    }

fun View.onClick(action: () -> Unit) {
    // The wrapper lets callers pass a lambda that ignores the clicked View.
    setOnClickListener { action() }
}

// Shares the app's store link through the system chooser
fun Context.shareApp() {
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
    }
    // A null title leaves the chooser with its default heading.
    val chooser = Intent.createChooser(send, null)
    // Outside an Activity the chooser needs a task of its own.
    if (this !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(chooser)
}
