/*
 * Walks the user into a permission step: submit runs the onOk callback, then dismisses the dialog.
 * The binding is inflated in onCreateView and the listener is attached in onViewCreated, which the
 * fragment lifecycle calls in that order, so mBinding is initialized when it is read.
 */
package com.proxy.applock.vpn.tool.page.lock

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.proxy.applock.vpn.tool.databinding.DialogPermissionBinding

class PermissionDialogFragment(private val onOk: () -> Unit = {}) : DialogFragment() {

    companion object {
        fun newInstance(onOk: () -> Unit): PermissionDialogFragment {
            return PermissionDialogFragment(onOk)
        }
    }

    private lateinit var mBinding: DialogPermissionBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.btnSubmit.setOnClickListener {
            // onOk runs first, so whatever it starts is already under way when the dialog closes.
            onOk()
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent background shows the layout's own shape instead of the default dialog
        // frame.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mBinding = DialogPermissionBinding.inflate(inflater, container, false)
        return mBinding.root
    }
}
