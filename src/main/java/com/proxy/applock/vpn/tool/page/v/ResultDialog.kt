/*
 * Shows the result of a connection attempt in a dialog fragment that cannot be cancelled.
 * AdConfig.connected picks its image and texts when the view is created. The main button calls the
 * reconnect lambda only when not connected, then dismisses. The close button just dismisses. Every
 * dismissal passes through the local ad manager, which calls the base onDismiss when it is done.
 */
package com.proxy.applock.vpn.tool.page.v

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.proxy.applock.vpn.tool.R
import com.proxy.applock.vpn.tool.ads.AdHelper
import com.proxy.applock.vpn.tool.databinding.DialogResultBinding

class ResultDialog(private val reconnect: () -> Unit = {}) : DialogFragment() {
    lateinit var mContext: Context
    lateinit var mBinding: DialogResultBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The window's default background is replaced with a transparent one, so only the inflated
        // layout is drawn.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mBinding = DialogResultBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Neither the back button nor a touch outside closes it, so btn and close are the only
            // ways out.
            setCanceledOnTouchOutside(false); setCancelable(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state is read once here, so the texts do not change if the connection changes while
        // the dialog is open.
        if (AdConfig.connected) {
            mBinding.ivResult.setImageResource(R.mipmap.v_r_s)
            mBinding.tv1.text = "Connection Succeeded"
            mBinding.tv2.text = "Your network is now secure"
            mBinding.btn.text = "Ok"
        } else {
            mBinding.ivResult.setImageResource(R.mipmap.v_r_f)
            mBinding.tv1.text = "Connection Failed"
            mBinding.tv2.text = "Your network is now in danger"
            mBinding.btn.text = "Reconnect"
        }
        mBinding.btn.setOnClickListener { onOkClicked(it) }
        mBinding.close.setOnClickListener { onCloseClicked(it) }
    }

    // The dialog is only really dismissed once the ad manager has finished.
    override fun onDismiss(dialog: DialogInterface) {
        AdHelper.localAdManager.tryShow(requireActivity(), lifecycleScope) { super.onDismiss(dialog) }
    }

    private fun onOkClicked(view: View) {
        // Reconnect runs before dismiss, while the fragment is still attached. The constructor's
        // default lambda does nothing.
        if (!AdConfig.connected) reconnect()
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    companion object Factory {
        fun create(c: () -> Unit) = ResultDialog(c)
    }
}
