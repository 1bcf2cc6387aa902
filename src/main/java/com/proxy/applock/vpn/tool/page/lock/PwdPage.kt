/*
 * Drives a four-digit PIN flow on top of PwdView: each key from the number grid adds or removes a
 * digit, and a full entry comes back through checkStep. The step read from the intent chooses
 * between creating a password, which is entered twice and compared in memory, and checking the one
 * stored in LockHelper. Either path ends by opening AppLockPage.
 */
package com.proxy.applock.vpn.tool.page.lock

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.proxy.applock.vpn.tool.R
import com.proxy.applock.vpn.tool.ads.AdHelper
import com.proxy.applock.vpn.tool.app.ProxyActivity
import com.proxy.applock.vpn.tool.databinding.PagePwdBinding

class PwdPage : ProxyActivity<PagePwdBinding>() {
    // 1 = set a new password, 2 = enter it again, 3 = check the saved one
    private var step = 3
    /**
     * Keys whose type is Int::class.java carry a digit in num, and any other key type deletes the
     * last digit.
     */
    private val mAdapter: NumAdapter by lazy {
        NumAdapter { key ->
            if (key.type == Int::class.java) {
                binding.pwdView.addDigit(key.num!!.toInt())
            } else {
                binding.pwdView.removeDigit()
            }
        }
    }

    private var savedPassword = ""

    override fun closeScreen() {
        // Back waits for the interstitial, and super.closeScreen() runs only from its callback.
        AdHelper.backAdManager.tryShow(context, lifecycleScope, {
            super.closeScreen()
        })
    }

    override fun onPostSetup() {
        super.onPostSetup()
        LockHelper.refreshApps()
        // A missing extra falls back to 3, the check step, and a value outside 1 to 3 leaves the
        // title unchanged.
        step = intent.getIntExtra("step", 3)
        updateTitle()
        binding.rvNum.adapter = mAdapter
        binding.rvNum.layoutManager = GridLayoutManager(context, 3)
    }

    override fun registerBackHandler() {
        super.registerBackHandler()
        binding.pwdView.setPwdCallback(::checkStep)
        binding.toolbar.setNavigationOnClickListener {
            closeScreen()
        }
    }

    private fun openAppLock() {
        pageTo(AppLockPage::class.java, true)
    }

    private fun updateTitle() {
        // Every step change clears the entered digits, so each prompt starts with an empty
        // indicator row.
        binding.pwdView.reset()
        binding.tvTitle.apply {
            when (step) {
                1 -> setText(getString(R.string.pwdStepSet))
                2 -> setText(getString(R.string.pwdStepAgain))
                3 -> setText(getString(R.string.pwdStepCheck))
            }
        }
    }

    private fun checkStep(input: String) {
        when (step) {
            1 -> {
                // The value is PwdView's string form, such as "[1, 2, 3, 4]", and it is kept only
                // in memory until step 2 compares it.
                savedPassword = input
                step = 2
                updateTitle()
            }

            2 -> {
                if (input == savedPassword) {
                    // The entry stays full here, so PwdView ignores further digits while the
                    // dialog is shown.
                    LockHelper.setPassword(input)
                    PasswordDialogFragment.newInstance(onConfirm = {
                        openAppLock()
                    }).show(supportFragmentManager, "pwds")
                } else {
                    showSnackbar("Inconsistent password input")
                    // A mismatch starts over from step 1 and discards the first entry.
                    step = 1
                    binding.pwdView.reset()
                    savedPassword = ""
                    updateTitle()
                }
            }

            3 -> {
                verifyPassword(input, {
                    openAppLock()
                })
            }
        }
    }

    private fun verifyPassword(input: String, onSuccess: () -> Unit) {
        if (input == LockHelper.getPassword()) {
            onSuccess()
        } else {
            showSnackbar("Password error")
            binding.pwdView.reset()
        }
    }
}
