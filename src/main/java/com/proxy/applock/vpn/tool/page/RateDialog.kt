/*
 * Rating dialog whose submit button shares the app and then dismisses. The close button and a tap
 * outside just close it. The context is captured in onAttach, the binding is inflated in
 * onCreateView, and the buttons are wired in onViewCreated. The fragment lifecycle calls these in
 * that order, so each lateinit field is set before it is used.
 */
package com.proxy.applock.vpn.tool.page

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.proxy.applock.vpn.tool.databinding.DialogRateBinding
import com.proxy.applock.vpn.tool.utils.shareApp

class RateDialog : DialogFragment() {

    companion object{

        fun newInstance(

        ): RateDialog {
            return RateDialog()
        }
    }

    /**
     * Set in onAttach and read by onSubmitClick when submit is tapped.
     */
    private lateinit var mContext: Context
    private lateinit var mBinding: DialogRateBinding

    private fun onSubmitClick(view: View) {
        mContext.shareApp()
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.btnSubmit.setOnClickListener(::onSubmitClick)
        mBinding.btnClose.setOnClickListener(::onCloseClick)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Relies on the fragment being shown as a dialog, in which case onCreateDialog has already
        // run. The transparent window background lets the layout's own shape show through.
        dialog!!.window!!.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        mBinding = DialogRateBinding.inflate(inflater, container, false)
        return mBinding.root
    }
}
