/*
 * Shows a bottom-anchored, full-width alert with a title and two buttons. Their text and
 * DialogInterface listeners can be set before or after the views exist. Each setter stores the
 * value and, once onCreate has built the binding, also writes it to the view. onCreate copies any
 * stored non-empty values. A button tap dismisses first and then calls its listener with this
 * dialog and a which value of 0 for positive or 1 for negative.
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
import art.xlens.lumos.databinding.DialogLogoutBinding;

public class HmAlertDialog extends Dialog implements LifecycleObserver {

    /**
     * These fields hold values set before the first show, so that onCreate can apply them.
     */
    public CharSequence titleText = null;
    public CharSequence positiveText = null;
    public CharSequence negativeText = null;
    public OnClickListener positiveListener;
    public OnClickListener negativeListener;

    public DialogLogoutBinding binding;

    public HmAlertDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    /**
     * This handler is bound to the view named negativeText in the layout. The which value 0 is
     * this class's own code, not a DialogInterface.BUTTON_ constant.
     */
    private void onPositiveClick(View v) {
        dismiss();
        if (positiveListener != null) {
            positiveListener.onClick(this, 0);
        }
    }

    private void onNegativeClick(View v) {
        dismiss();
        if (negativeListener != null) {
            negativeListener.onClick(this, 1);
        }
    }

    /**
     * Positive text goes into binding.negativeText, the same view that onCreate wires to
     * onPositiveClick, so the text and its action stay paired.
     */
    public final void applyPositiveButton(CharSequence text, OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        if (binding != null) {
            binding.negativeText.setText(positiveText);
        }
    }

    /**
     * Negative text goes into binding.positiveText, which onCreate wires to onNegativeClick.
     */
    public void applyNegativeButton(CharSequence text, OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        if (binding != null) {
            binding.positiveText.setText(negativeText);
        }
    }

    /**
     * 宿主停止时关闭dialog
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        // This runs on ON_STOP only if some code adds the dialog as a lifecycle observer, and this
        // class never does.
        super.dismiss();
    }

    public final void setTitleText(CharSequence message) {
        titleText = message;
        //由于没有实例时调用，有可能会没有binding
        if (binding != null) {
            binding.titleText.setText(message);
        }
    }

    /**
     * The resource-id overloads resolve the string at once with the dialog's context and then
     * follow the same path as the text overloads.
     */
    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        applyPositiveButton(getContext().getString(textId), listener);
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        applyPositiveButton(text, listener);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        applyNegativeButton(getContext().getString(textId), listener);
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        applyNegativeButton(text, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DialogLogoutBinding.inflate(inflater);
        setContentView(binding.getRoot());
        binding.negativeText.setOnClickListener(v -> onPositiveClick(v));
        binding.positiveText.setOnClickListener(v -> onNegativeClick(v));
        //标题
        if (!TextUtils.isEmpty(titleText)) {
            binding.titleText.setText(titleText);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            binding.negativeText.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            binding.positiveText.setText(negativeText);
        }
    }

    @Override
    public void setTitle(CharSequence message) {
        // Sends framework title calls to the custom title view instead of the window title.
        setTitleText(message);
    }

    @Override
    public void setTitle(int messageId) {
        setTitleText(getContext().getString(messageId));
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Anchored to the bottom edge at full width, unlike the centered dialogs in this package.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
