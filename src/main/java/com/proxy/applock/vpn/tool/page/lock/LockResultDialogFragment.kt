/*
 * A result dialog that says whether an app was locked or unlocked and runs onOk before dismissing
 * when its button is pressed.
 */
package com.proxy.applock.vpn.tool.page.lock

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.proxy.applock.vpn.tool.databinding.DialogLockBinding

class LockResultDialogFragment(
    private val onOk: () -> Unit = {}
) : DialogFragment() {

    companion object {
        fun newInstance(isLock: Boolean, onOk: () -> Unit): LockResultDialogFragment {
            // isLock goes in the arguments, so a dialog restored by the fragment manager keeps it.
            return LockResultDialogFragment(onOk).apply { arguments = Bundle().apply { putBoolean("isLock", isLock) } }
        }
    }

    // requireArguments throws if the fragment was built without newInstance; a missing key reads
    // as false.
    private val isLock get() = requireArguments().getBoolean("isLock")

    // Set in onCreateView, which the fragment runs before onViewCreated, so the text and click
    // listener can use it.
    private lateinit var mBinding: DialogLockBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.tv.text = if (isLock) "Locked successfully" else "Unlocked successfully"
        mBinding.btnSubmit.setOnClickListener {
            onOk()
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent background shows the layout's own shape instead of the default dialog
        // frame.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mBinding = DialogLockBinding.inflate(inflater, container, false)
        return mBinding.root
    }
}
