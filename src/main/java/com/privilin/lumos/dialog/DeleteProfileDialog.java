/*
 * Shows a centered two-button prompt whose message and button labels can be set before or after
 * the dialog is created. Each setter stores its value in a field and, once the binding exists,
 * also writes it to the view. onCreate applies whichever stored values are non-empty and otherwise
 * keeps the layout's own texts. A button click closes the dialog, then calls the matching listener
 * with this dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.DialogProfileDeleteBinding;

import com.privilin.lumos.util.DisplayUtil;

public class DeleteProfileDialog extends Dialog implements LifecycleObserver {
    /**
     * Stored values that onCreate replays; null or empty keeps the layout's text.
     */
    public CharSequence message = null;
    public CharSequence negativeText = null;
    public CharSequence positiveText = null;
    /**
     * OnClickListener here is DialogInterface.OnClickListener, reached through Dialog. Either
     * listener may be null, and that button then only closes the dialog.
     */
    public OnClickListener negativeListener;
    public OnClickListener positiveListener;
    public DialogProfileDeleteBinding binding;

    public DeleteProfileDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    private void onNegativeClick(View v) {
        dismiss();
        if (negativeListener != null) {
            negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    private void onPositiveClick(View v) {
        dismiss();
        if (positiveListener != null) {
            positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /**
     * If this object is registered as a lifecycle observer, an ON_STOP event closes the dialog.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Before onCreate, binding is null and the value is only stored. After it, the view updates at
     * once, and a null message then clears the text instead of keeping the layout default.
     */
    public final void updateMessage(CharSequence message) {
        this.message = message;
        if (binding == null) {
            return;
        }

        binding.tvContent.setText(message);
    }

    /**
     * The listener is replaced even before the view exists, because the click handlers read the
     * field at click time.
     */
    public final void updateNegativeButton(CharSequence text, OnClickListener clickListener) {
        this.negativeText = text;
        this.negativeListener = clickListener;
        if (binding == null) {
            return;
        }
        binding.tvDialogNegative.setText(text);
    }

    public final void updatePositiveButton(CharSequence text, OnClickListener clickListener) {
        this.positiveText = text;
        this.positiveListener = clickListener;
        if (binding == null) {
            return;
        }
        binding.tvDialogPositive.setText(text);
    }

    /**
     * The resource id is turned into a string at once with the dialog's context, so the stored
     * value is text.
     */
    public void setMessage(int resId) {
        updateMessage(getContext().getString(resId));
    }

    public void setMessage(CharSequence message) {
        updateMessage(message);
    }

    public void setNegativeButton(int resId, OnClickListener listener) {
        updateNegativeButton(getContext().getString(resId), listener);
    }

    public void setNegativeButton(CharSequence text, OnClickListener listener) {
        updateNegativeButton(text, listener);

    }

    public void setPositiveButton(int resId, OnClickListener listener) {
        updatePositiveButton(getContext().getString(resId), listener);
    }

    public void setPositiveButton(CharSequence text, OnClickListener listener) {
        updatePositiveButton(text, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogProfileDeleteBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());

        binding.tvDialogNegative.setOnClickListener(v -> onNegativeClick(v));
        binding.tvDialogPositive.setOnClickListener(v -> onPositiveClick(v));

        // For example, setMessage called before show stores the text and it is written here; an
        // empty string leaves the layout's default.
        if (!TextUtils.isEmpty(message)) {
            binding.tvContent.setText(message);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            binding.tvDialogNegative.setText(negativeText);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            binding.tvDialogPositive.setText(positiveText);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // Decor padding is zeroed so the content fills the set width of screen width minus 76 dp,
        // centered, with the height wrapping the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

}
