/*
 * Robolectric tests of the app lock screens. They follow MainPage's lock button through the
 * overlay and usage-access permissions, PwdPage setting and checking the PIN, and AppLockPage
 * locking apps, keeping dialogs across recreation and reading the locked list back. LockHelper
 * holds the PIN and the locked and unlocked lists. The tests install fake launcher apps in the
 * shadow package manager, tap keypad keys and rows by their text, and idle the main looper after
 * each step so posted work runs.
 */
package com.proxy.applock.vpn.tool

import android.app.Activity
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.proxy.applock.vpn.tool.app.ProxyApp
import com.proxy.applock.vpn.tool.page.MainPage
import com.proxy.applock.vpn.tool.page.lock.AppLockPage
import com.proxy.applock.vpn.tool.page.lock.LockHelper
import com.proxy.applock.vpn.tool.page.lock.PwdPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/** The app lock's pages: permissions from MainPage, setting and checking the PIN, locking apps. */
@RunWith(RobolectricTestRunner::class)
class LockTest {
    private val app get() = ProxyApp.app

    /** Without the permissions the lock button's dialog leads through both settings screens to PwdPage. */
    @Test
    fun lockButtonAsksBothPermissionsThenOpensPwdPage() {
        // There is no PIN and neither permission is granted, so the full path is taken.
        LockHelper.setPassword("")
        usage(false)
        ShadowSettings.setCanDrawOverlays(false)
        // A resolvable usage-access screen is registered so that starting that intent finds an
        // activity.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "s"; name = "s.U" } })
        val c = Robolectric.buildActivity(MainPage::class.java).setup()
        val main = c.get()
        main.findViewById<View>(R.id.btn_lock).performClick()
        idle()
        dialog(main, "permission").findViewById<View>(R.id.btnSubmit).performClick()
        idle()
        // The overlay screen is started for a result.
        val overlay = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.action)
        ShadowSettings.setCanDrawOverlays(true)
        // The result is cancelled, but the permission is now granted, so the usage-access screen
        // follows.
        shadowOf(main).receiveResult(overlay, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).nextStartedActivity.action)
        usage(true)
        // Returning from usage access with the permission granted opens PwdPage.
        c.pause().stop().restart().start().resume()
        idle(1000)
        val pwd = shadowOf(main).nextStartedActivity
        assertEquals(PwdPage::class.java.name, pwd.component?.className)
        // Step 1 is the set-PIN step.
        assertEquals(1, pwd.getIntExtra("step", 0))
    }

    /** With no PIN a differing second entry starts over; two equal entries store it and lead to AppLockPage. */
    @Test
    fun setPinTwiceStoresItAndOpensAppLock() {
        LockHelper.setPassword("")
        val page = pwdPage(1)
        val title = page.findViewById<TextView>(R.id.tv_title)
        assertEquals(page.getString(R.string.pwdStepSet), title.text)
        // A first entry of four digits moves on to asking again.
        tap(page.window.decorView, "1234")
        assertEquals(page.getString(R.string.pwdStepAgain), title.text)
        // A differing second entry starts over without storing anything.
        tap(page.window.decorView, "1235")
        assertTrue(texts(page.window.decorView).contains("Inconsistent password input"))
        assertEquals(page.getString(R.string.pwdStepSet), title.text)
        assertFalse(LockHelper.hasPassword())
        tap(page.window.decorView, "5678")
        tap(page.window.decorView, "5678")
        // The PIN is stored as the list text of its digits.
        assertEquals("[5, 6, 7, 8]", LockHelper.getPassword())
        dialog(page, "pwds").findViewById<View>(R.id.btnSubmit).performClick()
        idle()
        assertEquals(AppLockPage::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    /** With a PIN stored a wrong one says "Password error" and clears; the right one (with a delete) opens AppLockPage. */
    @Test
    fun storedPinIsChecked() {
        LockHelper.setPassword("[1, 2, 3, 4]")
        val page = pwdPage(3)
        // Step 3 checks the stored PIN.
        assertEquals(page.getString(R.string.pwdStepCheck), page.findViewById<TextView>(R.id.tv_title).text)
        tap(page.window.decorView, "1235")
        assertTrue(texts(page.window.decorView).contains("Password error"))
        assertFalse(page.findViewById<CheckedTextView>(R.id.c0).isChecked)
        assertEquals(null, shadowOf(page).nextStartedActivity)
        // Traced: 1, 2, 9, then Del removes the 9, then 3, 4, so 1234 is entered.
        tap(page.window.decorView, "129D34")
        assertEquals(AppLockPage::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    /** AppLockPage lists launcher apps by name, a tap locks or unlocks and moves the row, empty tabs say so. */
    @Test
    fun appLockPageLocksAndUnlocksApps() {
        val page = appLockPage()
        val rv = page.findViewById<RecyclerView>(R.id.rv_apps)
        // The apps are installed as Cherry, apple, Banana, and the rows come sorted by name,
        // ignoring case.
        assertEquals(listOf("apple", "Banana", "Cherry"), rows(rv))
        page.findViewById<View>(R.id.cb_locked).performClick()
        idle()
        assertEquals(emptyList<String>(), rows(rv))
        // Nothing is locked yet, so the locked tab is empty.
        assertEmpty(page, "There are currently no locked apps")
        page.findViewById<View>(R.id.cb_all).performClick()
        idle()
        tapRow(rv, "Banana")
        // Tapping a row locks the app, reports it in the "lock" dialog and removes the row from
        // the all-apps list.
        assertEquals("Locked successfully", dialog(page, "lock").findViewById<TextView>(R.id.tv).text)
        assertEquals(listOf("apple", "Cherry"), rows(rv))
        assertEquals(View.GONE, page.findViewById<View>(R.id.empty).visibility)
        page.findViewById<View>(R.id.cb_locked).performClick()
        idle()
        assertEquals(listOf("Banana"), rows(rv))
        tapRow(rv, "Banana")
        // Unlocking the last locked app empties the locked tab again.
        assertEmpty(page, "There are currently no locked apps")
        page.findViewById<View>(R.id.cb_all).performClick()
        idle()
        // Compared as a set, so the order after unlocking is not checked.
        assertEquals(setOf("apple", "Banana", "Cherry"), rows(rv).toSet())
        listOf("apple", "Banana", "Cherry").forEach { tapRow(rv, it) }
        // Locking every app leaves the all-apps tab with its own empty message.
        assertEmpty(page, "There are currently no unlocked apps")
    }

    /** The password-set and unlock-result dialogs are restored, unchanged, when their page is recreated. */
    @Test
    fun lockDialogsSurviveRecreate() {
        LockHelper.setPassword("")
        val pwd = Robolectric.buildActivity(PwdPage::class.java, Intent(app, PwdPage::class.java).putExtra("step", 1)).setup()
        idle()
        // Eight digits, the PIN and its repeat, which shows the "pwds" dialog.
        tap(pwd.get().window.decorView, "12341234")
        pwd.recreate(); idle()
        // dialog() fails if the "pwds" fragment was not restored.
        dialog(pwd.get(), "pwds")
        appLockPage()
        val c = Robolectric.buildActivity(AppLockPage::class.java).setup().also { idle() }
        // Locks Banana, switches to the locked tab and unlocks it, which raises the unlocked
        // dialog.
        tapRow(c.get().findViewById(R.id.rv_apps), "Banana")
        c.get().findViewById<View>(R.id.cb_locked).performClick()
        idle()
        tapRow(c.get().findViewById(R.id.rv_apps), "Banana")
        c.recreate(); idle()
        assertEquals("Unlocked successfully", dialog(c.get(), "lock").findViewById<TextView>(R.id.tv).text)
    }

    /** Locked apps are read back, newest first, after a restart. */
    @Test
    fun lockedListSurvivesRestart() {
        val rv = appLockPage().findViewById<RecyclerView>(R.id.rv_apps)
        tapRow(rv, "Banana")
        tapRow(rv, "Cherry")
        // Emptying the in-memory lists makes refreshApps fill them from what was stored.
        LockHelper.lockedList = mutableListOf()
        LockHelper.unlockedList = mutableListOf()
        LockHelper.refreshApps()
        val page = Robolectric.buildActivity(AppLockPage::class.java).setup().get()
        idle()
        val rv2 = page.findViewById<RecyclerView>(R.id.rv_apps)
        assertEquals(listOf("apple"), rows(rv2))
        page.findViewById<View>(R.id.cb_locked).performClick()
        idle()
        // Banana was locked first and Cherry second, so newest first gives Cherry, Banana.
        assertEquals(listOf("Cherry", "Banana"), rows(rv2))
    }

    /**
     * Grants both permissions, installs three launcher apps and unlocks whatever an earlier test
     * left locked, so each caller starts with nothing locked.
     */
    private fun appLockPage(): AppCompatActivity {
        usage(true)
        ShadowSettings.setCanDrawOverlays(true)
        install("Cherry", "c.c"); install("apple", "a.a"); install("Banana", "b.b")
        LockHelper.refreshApps()
        LockHelper.lockedList.toList().forEach { LockHelper.unLock(it) }
        LockHelper.refreshApps()
        return Robolectric.buildActivity(AppLockPage::class.java).setup().get().also { idle() }
    }

    /**
     * Installs a package with a label and one MAIN/LAUNCHER activity, which is what alls queries.
     */
    private fun install(name: String, pkg: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = name }
        })
        val cn = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(cn)
        pm.addIntentFilterForActivity(cn, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /**
     * Sets this app's usage-stats app-op to allowed or errored.
     */
    private fun usage(allowed: Boolean) = shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_GET_USAGE_STATS, app.applicationInfo.uid, app.packageName,
        if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)

    /**
     * Opens PwdPage at the given step and drops the intents started while opening it, so later
     * checks see only new ones.
     */
    private fun pwdPage(step: Int) = Robolectric.buildActivity(PwdPage::class.java,
        Intent(app, PwdPage::class.java).putExtra("step", step)).setup().get()
        .also { idle(); shadowOf(it).clearNextStartedActivities() }

    /**
     * Fails when no fragment has the tag.
     */
    private fun dialog(a: AppCompatActivity, tag: String) =
        (a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog()

    private fun assertEmpty(page: AppCompatActivity, text: String) {
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.empty).visibility)
        assertEquals(text, page.findViewById<TextView>(R.id.tvEmpty).text)
    }

    private fun tap(root: View, keys: String) {
        val rv = root.findViewById<RecyclerView>(R.id.rv_num)
        // D stands for the keypad's Del key.
        keys.forEach { k ->
            val label = if (k == 'D') "Del" else "$k"
            (0 until rv.childCount).map { rv.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tvNum).text == label }.performClick()
            idle()
        }
    }

    /**
     * Rows without an adapter position are being removed, so they are skipped.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }
        .filter { rv.getChildViewHolder(it).bindingAdapterPosition >= 0 }
        .map { it.findViewById<TextView>(R.id.app).text.toString() }

    private fun tapRow(rv: RecyclerView, name: String) {
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.app).text == name }.performClick()
        // A second lets the row move and the dialog appear.
        idle(1000)
    }

    /**
     * Collects the text of every TextView under v, depth first.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
