/*
 * Sends back-key events to a listener set through setOnKeyListener instead of the normal dispatch
 * to children, so the owner of the layout decides what back does, while every other key goes
 * through ConstraintLayout as usual.
 */
package com.proxy.applock.vpn.tool.page.lock

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class WatchConstraintLayout(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    private var keyListener: View.OnKeyListener? = null

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyListener != null) {
                // Both the down and the up back event reach the listener, and its result is what
                // dispatch returns.
                keyListener!!.onKey(this, event.keyCode, event)
            } else {
                super.dispatchKeyEvent(event)
            }
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun setOnKeyListener(onKeyListener: OnKeyListener) {
        this.keyListener = onKeyListener
        super.setOnKeyListener(onKeyListener)
    }

}
