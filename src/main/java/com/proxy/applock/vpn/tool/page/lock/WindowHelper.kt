/*
 * Shows a full-screen password overlay above other apps and removes it once the entered password
 * equals LockHelper.getPassword(). One lazily inflated binding is reused for every overlay:
 * addOverlay attaches it through bindingView, which clears the input and installs the check;
 * removeOverlay detaches that same root. While the overlay is attached, a receiver calls
 * ScreenDismisser.dismiss when home or recents is pressed, and the toolbar navigation and back key
 * do the same. Registering and unregistering that receiver are paired with adding and removing the
 * view inside try blocks that swallow any exception.
 */
package com.proxy.applock.vpn.tool.page.lock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.proxy.applock.vpn.tool.app.ProxyApp
import com.proxy.applock.vpn.tool.databinding.PagePwdBinding

object WindowHelper {

    /**
     * Looked up once from the application context on first use.
     */
    private val windowManager: WindowManager by lazy {
        ProxyApp.app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * Inflated once and shared by every overlay, so each add and remove acts on the same root
     * view.
     */
    private val pwdViewBinding by lazy {
        PagePwdBinding.inflate(LayoutInflater.from(ProxyApp.app)).apply {
            root.setBackgroundColor(Color.WHITE)
            toolbar.setNavigationOnClickListener {
                ScreenDismisser.dismiss()
            }
            // Cells whose type is Int::class.java append their num as a digit, and any other cell
            // deletes the last digit.
            rvNum.adapter = NumAdapter {
                if (it.type == Int::class.java) {
                    pwdView.addDigit(it.num!!.toInt())
                } else {
                    pwdView.removeDigit()
                }
            }
            rvNum.layoutManager = GridLayoutManager(ProxyApp.app, 3)
            // Returns false so the key is never consumed, and back dismisses only on release, so
            // one press triggers one dismiss.
            root.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        ScreenDismisser.dismiss()
                    }
                }
                false
            }
        }
    }

    /**
     * Each read clears entered digits and replaces the callback, so every overlay starts empty.
     */
    val bindingView: View
        get() {
            pwdViewBinding.pwdView.reset()
            pwdViewBinding.pwdView.setPwdCallback {
                val correct = it == LockHelper.getPassword()
                if (correct) {
                    removeOverlay()
                } else {
                    // On a wrong entry the digits clear at once, and the error label shows for
                    // 1500 ms before hiding again.
                    pwdViewBinding.error.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        pwdViewBinding.error.visibility = View.GONE
                    }, 1500)
                    pwdViewBinding.pwdView.reset()
                }
            }
            return pwdViewBinding.root
        }

    private val closeDialogFilter = IntentFilter().apply {
        addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
    }

    /**
     * The reason extra must exactly equal homekey or recentapps, and a missing extra or any other
     * reason is ignored.
     */
    private val closeDialogReceiver = object : BroadcastReceiver() {
        private val reasonKey = "reason"
        private val reasons = listOf("homekey", "recentapps")
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> {
                    val reason = intent.getStringExtra(reasonKey) ?: return
                    if (reasons.contains(reason)) {
                        ScreenDismisser.dismiss()
                    }
                }
            }
        }
    }

    fun addOverlay() {
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        // API 26 and later require TYPE_APPLICATION_OVERLAY, and older versions fall back to
        // TYPE_PHONE.
        layoutParams.type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else WindowManager.LayoutParams.TYPE_PHONE
        layoutParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        try {
            // If addView throws, the receiver is not registered either, so a later removeOverlay
            // fails at its first step and the exception is swallowed.
            windowManager.addView(bindingView, layoutParams)
            ProxyApp.app.registerReceiver(closeDialogReceiver, closeDialogFilter)
        } catch (e: Exception) {
        }
    }

    fun removeOverlay() {
        try {
            // Removes the view synchronously, and if this throws because the view is not attached,
            // unregistering is skipped.
            windowManager.removeViewImmediate(pwdViewBinding.root)
            ProxyApp.app.unregisterReceiver(closeDialogReceiver)
        } catch (e: Exception) {
        }
    }

}
