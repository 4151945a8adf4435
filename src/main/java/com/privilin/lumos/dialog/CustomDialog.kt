/*
 * A confirmation dialog set up through chained calls (setMeg, onCancel, onOk,
 * setOnDialogListener), each returning the same dialog, and then shown. In init it registers
 * itself with the given lifecycle owner, so the owner's ON_DESTROY closes it. show and dismiss
 * both check isShowing first, so overlapping calls from the buttons, root taps and the destroy
 * callback cause no second show or dismiss.
 */
package com.privilin.lumos.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import art.xlens.lumos.R
import art.xlens.lumos.databinding.DialogCustomBinding

class CustomDialog(context: Context, lifecycleOwner: LifecycleOwner) :
    Dialog(context, R.style.HomeGuideDialogStyle), LifecycleObserver {

    interface OnDialogListener {
        fun onClose(dialog: DialogInterface)
    }

    private var binding = DialogCustomBinding.inflate(layoutInflater)
    private var onDialogListener: OnDialogListener? = null

    init {
        setContentView(binding.root)
        // A tap on the root that no child view handles closes the dialog without calling any
        // listener.
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.vClose.visibility = View.GONE
        binding.vClose.setOnClickListener {
            onDialogListener?.onClose(this)
        }
        // Back press and outside touches do not close it; root taps, the buttons, owner
        // destruction or a direct dismiss call do.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        if (isShowing) {
            dismiss()
        }
    }

    override fun dismiss() {
        if(isShowing) {
            super.dismiss()
        }
    }

    fun onCancel(@StringRes textRes: Int, listener: DialogInterface.OnClickListener): CustomDialog {
        binding.tvCancel.setText(textRes)
        binding.tvCancel.setOnClickListener {
            dismiss()
            // The dialog is closed before the listener runs, and the listener gets
            // BUTTON_NEGATIVE; onOk does the same with BUTTON_POSITIVE.
            listener.onClick(this, DialogInterface.BUTTON_NEGATIVE)
        }
        return this
    }

    fun onOk(@StringRes textRes: Int, listener: DialogInterface.OnClickListener): CustomDialog {
        binding.tvOk.setText(textRes)
        binding.tvOk.setOnClickListener {
            dismiss()
            listener.onClick(this, DialogInterface.BUTTON_POSITIVE)
        }
        return this
    }

    fun setMeg(@StringRes textRes: Int, @StringRes subTextRes: Int): CustomDialog {
        binding.tvMsg.setText(textRes)
        binding.tvSubMsg.setText(subTextRes)
        return this
    }

    fun setOnDialogListener(listener: OnDialogListener): CustomDialog {
        this.onDialogListener = listener
        return this
    }

    override fun show() {
        if(!isShowing) {
            super.show()
        }
    }
}
