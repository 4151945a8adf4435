/*
 * Shows a full-width sheet at the bottom of the screen that offers two sources. Tapping either
 * source dismisses the sheet and then calls onConfirm or onAlternate on the listener. The close
 * view only dismisses and reports nothing. Cancelling, for example with the back key, goes through
 * the cancel listener and calls onCancel.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import art.xlens.lumos.databinding.DialogProfileSourceChoiceBinding;

public class ProfileSourceChoiceDialog extends Dialog implements LifecycleObserver {

    public DialogProfileSourceChoiceBinding binding;
    public ChoiceListener listener;

    public interface ChoiceListener {
        void onConfirm();
        void onAlternate();
        void onCancel();
    }

    /**
     * When this dialog is added as an observer of a lifecycle, the annotation makes that owner's
     * ON_STOP event dismiss it.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(final ChoiceListener listener) {
        this.listener = listener;
    }

    public ProfileSourceChoiceDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogProfileSourceChoiceBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());

        // Dialog.dismiss does not fire the cancel listener, so closing here produces no listener
        // callback at all, unlike a back-key cancel.
        binding.vClose.setOnClickListener(this::onCloseClicked);
        // Each choice dismisses before notifying, so the listener sees the sheet already closing
        // and may open another screen or dialog straight away.
        binding.vCameraSource.setOnClickListener(this::onConfirmClicked);
        binding.vGallerySource.setOnClickListener(this::onSecondaryClicked);
        // Only a real cancel reaches this listener, such as the back key or an outside touch if
        // the style allows it; the buttons above use dismiss and bypass it.
        setOnCancelListener(this::onCancelRequested);
    }

    @Override
    public void show() {
        super.show();

        // The window is adjusted after super.show(), so the bottom-anchored, full-width,
        // content-height layout is applied again on every display.
        final Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private void onCloseClicked(final View view) {
        dismiss();
    }

    private void onConfirmClicked(View view) {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onSecondaryClicked(View view) {
        dismiss();
        if (listener != null) {
            listener.onAlternate();
        }
    }

    private void onCancelRequested(final DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
