/*
 * Shows a centred payment prompt with a cancel button and a pay button, which report to a
 * PayCallback. Both buttons dismiss the dialog before calling the callback. With no callback set,
 * they only dismiss.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.DialogPaymentBinding;

import com.privilin.lumos.util.DisplayUtil;

public class PaymentDialog extends Dialog implements LifecycleObserver {

    public DialogPaymentBinding binding;
    /**
     * Null until setCallback is called, and it can be replaced at any time before a click.
     */
    public PayCallback callback;

    public interface PayCallback {
        void onConfirm();
        void onCancel();
    }

    public PaymentDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        binding = DialogPaymentBinding.inflate(inflater);
        setContentView(binding.getRoot());

        binding.negativeText.setOnClickListener(v -> onCancelClick(v));
        binding.positiveText.setOnClickListener(v -> onPayClick(v));
    }


    @Override
    public void show() {
        super.show();
        final Window window = getWindow();
        final View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        final WindowManager.LayoutParams attr = window.getAttributes();
        // The width is the screen width less 76dp, and the height follows the content.
        attr.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
    }

    /**
     * Only this button reaches onCancel. Cancelling with the back key dismisses the dialog without
     * calling the callback, because no cancel listener is set.
     */
    private void onCancelClick(View v) {
        dismiss();

        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Dismisses first, then calls onConfirm. The callback runs after the window is already
     * closing.
     */
    private void onPayClick(View v) {
        dismiss();

        if (callback != null) {
            callback.onConfirm();
        }
    }
}
