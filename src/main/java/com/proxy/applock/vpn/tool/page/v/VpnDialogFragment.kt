/*
 * Shows a dialog offering a VPN connection that only its own buttons can close. The connect button
 * runs the supplied lambda only while AdConfig.connected is false and then dismisses, while the
 * close button only dismisses. onCreateDialog turns off back-press and outside-tap cancelling. The
 * binding is inflated in onCreateView and wired in onViewCreated, which runs afterwards.
 */
package com.proxy.applock.vpn.tool.page.v

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.proxy.applock.vpn.tool.databinding.DialogVpnBinding

/**
 * If the system recreates this fragment, the empty default lambda is used, so connecting then does
 * nothing.
 */
class VpnDialogFragment(private val connect: () -> Unit = {}) : DialogFragment() {

    companion object {
        fun newInstance(c: () -> Unit): VpnDialogFragment {
            return VpnDialogFragment(c)
        }
    }

    private lateinit var mBinding: DialogVpnBinding

    private var attachedContext: Context? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.btnConnect.setOnClickListener {
            // When already connected, the click only closes the dialog.
            if (!AdConfig.connected)
                connect()
            dismiss()
        }
        mBinding.close.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Together with setCancelable(false), this keeps the dialog open until a button dismisses
        // it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onCreateDialog runs before onCreateView, so the dialog and its window exist here.
        // A transparent background shows the layout's own shape instead of the default dialog
        // frame.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mBinding = DialogVpnBinding.inflate(inflater, container, false)
        return mBinding.root
    }

}
