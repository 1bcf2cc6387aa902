/*
 * Contract for an ad source: dispatch fetches an ad, then a loaded T is shown in a view or over an
 * activity; both show methods do nothing by default.
 */
package com.proxy.applock.vpn.tool.ads

import android.app.Activity
import android.view.ViewGroup

interface AdCallback<T> {

    // 向广告商抓取广告
    fun dispatch()

    // 视图展示广告
    fun showInView(value: T, parent: ViewGroup, isSmall: Boolean) {
    }

    // 在Activity上展示广告
    fun showInActivity(value: T, activity: Activity, callback: () -> Unit) {
    }
}
