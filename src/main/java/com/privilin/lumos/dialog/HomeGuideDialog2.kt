/*
 * Shows the second guide layout as an overlay; tapping the root or the guide image dismisses it
 * first and then calls the jump listener if one is set. It observes the given lifecycle owner from
 * init and closes itself on ON_DESTROY, so it is not left showing after that screen is destroyed.
 */
package com.privilin.lumos.dialog

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import art.xlens.lumos.R
import art.xlens.lumos.databinding.DialogHomeGuide2Binding

class HomeGuideDialog2(context: Context, lifecycleOwner: LifecycleOwner) :
    Dialog(context, R.style.HomeGuideDialogStyle), LifecycleObserver {

    interface OnJumpListener {
        fun onJump()
    }

    private var binding = DialogHomeGuide2Binding.inflate(layoutInflater)
    /**
     * Null until setOnJumpListener is called, in which case taps just close the dialog.
     */
    private var onJumpListener: OnJumpListener? = null

    init {
        setContentView(binding.root)
        binding.root.setOnClickListener {
            dismiss()
            onJumpListener?.onJump()
        }
        binding.ivHomeGuide.setOnClickListener {
            dismiss()
            onJumpListener?.onJump()
        }
        setCancelable(false)
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        if (isShowing) {
            dismiss()
        }
    }

    fun setOnJumpListener(listener: OnJumpListener): HomeGuideDialog2 {
        this.onJumpListener = listener
        return this
    }

}
