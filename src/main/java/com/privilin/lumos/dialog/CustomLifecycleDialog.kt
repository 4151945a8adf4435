/*
 * Wraps a DeleteProfileDialog that is built once, on the first create call, and closes it when the
 * observed activity or fragment lifecycle reaches ON_DESTROY. create must come first: until the
 * dialog exists, setMeg, onOk, onCancel, show and dismiss do nothing instead of throwing. Each
 * setter returns this so the calls can be chained.
 */
package com.privilin.lumos.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.privilin.lumos.util.HmLog

class CustomLifecycleDialog : LifecycleObserver {

    companion object {
        const val TAG = "CustomLifecycleDialog"
    }

    lateinit var dialog: DeleteProfileDialog

    private fun createDialog(context: Context) {
        // A repeated create keeps the first dialog and its original context; only the lifecycle
        // registration runs again.
        if (!this::dialog.isInitialized) {
            dialog = DeleteProfileDialog(context)
            dialog.setCancelable(false)
        }
        HmLog.logV(TAG, "dialog = $dialog")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        dismiss()
    }

    fun create(activity: ComponentActivity): CustomLifecycleDialog {
        createDialog(activity)
        activity.lifecycle.addObserver(this)
        return this
    }

    fun create(fragment: Fragment): CustomLifecycleDialog {
        fragment.lifecycle.addObserver(this)
        // If the fragment is not attached, activity is null and no dialog is built, so every later
        // call is skipped even though destruction is still observed.
        fragment.activity?.let { createDialog(it) }
        return this
    }

    fun dismiss() {
        if (this::dialog.isInitialized && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun onCancel(
        @StringRes textRes: Int,
        listener: DialogInterface.OnClickListener
    ): CustomLifecycleDialog {
        if (this::dialog.isInitialized) {
            dialog.setNegativeButton(textRes, listener)
        }
        return this
    }

    fun onOk(
        @StringRes textRes: Int,
        listener: DialogInterface.OnClickListener
    ): CustomLifecycleDialog {
        if (this::dialog.isInitialized) {
            dialog.setPositiveButton(textRes, listener)
        }
        return this
    }

    fun setMeg(@StringRes textRes: Int): CustomLifecycleDialog {
        if (this::dialog.isInitialized) {
            dialog.setMessage(textRes)
        }
        return this
    }

    fun show() {
        // Skips show when the dialog is already visible, so a second show call while it is up does
        // nothing.
        if (this::dialog.isInitialized && !dialog.isShowing) {
            dialog.show()
        }
    }
}
