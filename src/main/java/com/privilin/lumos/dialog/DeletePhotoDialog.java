/*
 * Shows a centered confirm or cancel prompt for deleting a photo and passes the choice to a
 * PhotoDeleteListener. onCreate inflates the layout and wires the cancel and ok views. Each click
 * closes the dialog first and then calls the listener if one is set. show applies the window
 * sizing after the dialog is displayed.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import art.xlens.lumos.databinding.DialogPhotoDeleteBinding;

import com.privilin.lumos.util.DisplayUtil;

public class DeletePhotoDialog extends Dialog implements LifecycleObserver {
    public DialogPhotoDeleteBinding binding;
    /**
     * Null until setListener is called; clicks still close the dialog without it.
     */
    public PhotoDeleteListener listener;

    public DeletePhotoDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    private void onCancelClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onConfirmClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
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

    public void setListener(PhotoDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPhotoDeleteBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());

        binding.cancelText.setOnClickListener(v -> onCancelClick(v));

        binding.okText.setOnClickListener(v -> onConfirmClick(v));
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();

        // Decor padding is removed so the layout spans the width set below: screen width minus 76
        // dp, centered, with the height wrapping the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public interface PhotoDeleteListener {
        void onConfirm();

        void onCancel();
    }
}
