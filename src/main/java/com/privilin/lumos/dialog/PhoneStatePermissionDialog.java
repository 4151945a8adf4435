/*
 * Shows a centered confirm/cancel dialog and forwards each button tap to a ButtonListener after
 * dismissing. The message and label overrides are applied only in onCreate, so they must be set
 * before the first show. The window width is fixed in show.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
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
import art.xlens.lumos.databinding.DialogPhoneStatePermissionBinding;

import com.privilin.lumos.util.DisplayUtil;

public class PhoneStatePermissionDialog extends Dialog implements LifecycleObserver {
    public DialogPhoneStatePermissionBinding binding;
    public ButtonListener listener;
    /**
     * A null or empty value keeps the layout's own text. These fields are read once, in onCreate,
     * so changing them after the dialog has been created has no effect.
     */
    public CharSequence messageText = null, positiveText = null, negativeText = null;

    public PhoneStatePermissionDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    /**
     * The dialog is dismissed before the listener is notified. With a null listener the tap only
     * closes the dialog.
     */
    private void onConfirmClick(View view){
        dismiss();
        if(listener != null){
            listener.onConfirm();
        }
    }

    private void onCancelClick(View view){
        dismiss();
        if(listener != null){
            listener.onCancel();
        }
    }

    public void setListener(ButtonListener listener){
        this.listener = listener;
    }

    /**
     * If this dialog is added as an observer on a Lifecycle, the annotation makes ON_STOP dismiss
     * it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DialogPhoneStatePermissionBinding.inflate(inflater);
        setContentView(binding.getRoot());

        // The view bound as negativeText fires onConfirm and shows the positiveText label. The
        // view bound as positiveText fires onCancel and shows the negativeText label. Keep these
        // pairs matched when editing either side.
        binding.negativeText.setOnClickListener(this::onConfirmClick);
        binding.positiveText.setOnClickListener(this::onCancelClick);

        if (!TextUtils.isEmpty(messageText)) {
            binding.contentText.setText(messageText);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            binding.negativeText.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            binding.positiveText.setText(negativeText);
        }

    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is the screen width minus dpTopx of 76, and the window is centered, so that
        // amount is left as margin split across both sides.
        attributes.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(),76);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    public interface ButtonListener {
        public void onConfirm();
        public void onCancel();
    }

}
