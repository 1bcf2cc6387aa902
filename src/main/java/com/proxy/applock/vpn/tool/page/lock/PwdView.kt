/*
 * Collects up to four digits, lights one indicator per digit and hands the full PIN to the
 * registered callback. Once four digits are in, addDigit is ignored until removeDigit or reset
 * frees a slot, so the callback fires once for each completed entry.
 */
package com.proxy.applock.vpn.tool.page.lock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.proxy.applock.vpn.tool.databinding.ViewPwdBinding

class PwdView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {

    private val binding = ViewPwdBinding.inflate(LayoutInflater.from(context), this, true)

    private val pinDigits = mutableListOf<Int>()
    private var pwdCallback: ((String) -> Unit)? = null
    private var inputEnabled = true

    init {
        reset()
    }

    fun addDigit(digit: Int) {
        if (!inputEnabled) return
        pinDigits.add(digit)
        updateIndicators()
        notifyIfComplete()
    }

    private fun notifyIfComplete() {
        if (pinDigits.size < 4) return
        // The string is the list's toString, so the digits 1, 2, 3, 4 arrive as "[1, 2, 3, 4]",
        // and nothing happens if no callback is set.
        pwdCallback?.invoke(pinDigits.toString())
    }

    fun removeDigit() {
        if (pinDigits.isNotEmpty()) {
            pinDigits.removeLast()
        }
        updateIndicators()
    }

    private fun updateIndicators() {
        binding.c0.isChecked = pinDigits.size >= 1
        binding.c1.isChecked = pinDigits.size >= 2
        binding.c2.isChecked = pinDigits.size >= 3
        binding.c3.isChecked = pinDigits.size >= 4

        // Input closes at four digits and opens again as soon as one is removed.
        inputEnabled = pinDigits.size < 4
    }

    fun reset() {
        pinDigits.clear()
        inputEnabled = true
        updateIndicators()
    }

    fun setPwdCallback(pwdCallback: (String) -> Unit) {
        this.pwdCallback = pwdCallback
    }

}
