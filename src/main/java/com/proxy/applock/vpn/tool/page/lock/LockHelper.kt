/*
 * Keeps the app-lock password and the locked apps in the "lock" shared preferences. It also holds
 * in-memory locked and unlocked lists, which refreshApps rebuilds from the stored JSON and the
 * full app list. lock and unLock move an app between the two lists and write the locked list back
 * to storage.
 */
package com.proxy.applock.vpn.tool.page.lock

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.proxy.applock.vpn.tool.app.ProxyApp
import com.proxy.applock.vpn.tool.datas.AppData
import com.proxy.applock.vpn.tool.utils.alls

object LockHelper {
    private val prefs = ProxyApp.app.getSharedPreferences("lock", Context.MODE_PRIVATE)
    var unlockedList: MutableList<AppData> = mutableListOf()
    var lockedList: MutableList<AppData> = mutableListOf()

    fun hasPassword(): Boolean {
        // A missing or empty stored value both count as no password.
        return !prefs.getString("lockPwd", "").isNullOrEmpty()
    }

    fun getPassword() = prefs.getString("lockPwd", "") ?: ""

    fun setPassword(pwd: String) {
        prefs.edit().putString("lockPwd", pwd).commit()
    }

    private fun getLockedAppsJson() = prefs.getString("lockedApps", "") ?: ""

    fun openPasswordPage(activity: Activity) {
        activity.startActivity(
            Intent(
                activity, PwdPage::class.java
            ).putExtra("step", if (hasPassword()) 3 else 1)
        )
    }

    /**
     * Prepends to lockedList, removes by packageName from unlockedList, then persists only
     * lockedList.
     */
    fun lock(app: AppData) {
        app.locked = true
        lockedList.add(0, app)
        unlockedList.removeIf { it.packageName == app.packageName }
        saveLockedApps(lockedList)
    }

    fun unLock(app: AppData) {
        app.locked = false
        unlockedList.add(0, app)
        lockedList.removeIf { it.packageName == app.packageName }
        saveLockedApps(lockedList)
    }

    fun refreshApps() {
        // Any exception while parsing falls back to an empty locked list.
        val lockedList: MutableList<AppData> = try {
            Gson().fromJson<ArrayList<AppData>>(
                getLockedAppsJson(), object : TypeToken<ArrayList<AppData>>() {}.type
            )
        } catch (e: Exception) {
            arrayListOf()
        }

        // apply changes the list that alls returns and returns that same list.
        val unlockedList = alls.apply {
            forEach { app ->
                for (locked in lockedList) {
                    val isLocked = locked.packageName == app.packageName
                    app.locked = isLocked
                    if (isLocked) break
                }
            }
            removeIf { it.locked == true }
            if (size > 1) sortWith(AppNameComparator())
        }

        // Qualified because the local vals shadow the properties.
        LockHelper.unlockedList = unlockedList
        LockHelper.lockedList = lockedList
    }

    private fun saveLockedApps(list: List<AppData>) {
        val lockedApps = Gson().toJson(list)
        // commit writes synchronously, so the data is stored before the call returns.
        prefs.edit().putString("lockedApps", lockedApps).commit()
    }

    class AppNameComparator : Comparator<AppData> {
        /**
         * Compares upper-cased names, so "apple" sorts before "Banana".
         */
        override fun compare(a: AppData, b: AppData) = a.name.uppercase().compareTo(b.name.uppercase())
    }
}
