/*
 * Shows a full-width alert anchored to the bottom of the screen, with a title and one confirm
 * button. The title, button text and listener may be set before or after creation. The setters
 * store the values and update the views only once the binding exists, and onCreate applies any
 * stored values that are not empty. Clicking the button first dismisses the dialog and then calls
 * the listener.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.DialogNormalAlertBinding;

public class NormalAlertDialog extends Dialog implements LifecycleObserver {
    public DialogNormalAlertBinding binding;
    public CharSequence title = null;
    /**
     * Holds the confirm button's text, which is written to confirmText, not to messageText.
     */
    public CharSequence message = null;
    public DialogInterface.OnClickListener onClickListener;

    public NormalAlertDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Resolves the resource string right away through the dialog's context, then stores or shows
     * it like the CharSequence overload.
     */
    public void setTitleText(int titleId) {
        updateTitle(getContext().getString(titleId));



    }

    public void setTitleText(CharSequence title) {
        updateTitle(title);
    }

    public void setButton(int res, DialogInterface.OnClickListener listener) {
        String text = getContext().getString(res);
        updateButton(text, listener);
    }

    public void setButton(CharSequence msg, DialogInterface.OnClickListener listener) {
        updateButton(msg, listener);
    }

    /**
     * The listener is replaced on every call, so the last setButton wins. Before onCreate the text
     * is only stored.
     */
    public final void updateButton(CharSequence msg, DialogInterface.OnClickListener listener) {
        message = msg;
        onClickListener = listener;

        if (binding != null) {
            binding.confirmText.setText(msg);
        }
    }

    /**
     * The title is written into messageText. Before onCreate it is only stored.
     */
    public final void updateTitle(CharSequence title) {
        this.title = title;
        if (binding != null) {
            binding.messageText.setText(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        binding = DialogNormalAlertBinding.inflate(inflater);
        setContentView(binding.getRoot());
        binding.confirmText.setOnClickListener(v -> onConfirmClick(v));
        // Empty stored values are skipped, so the layout's own text stays in those views.
        if (!TextUtils.isEmpty(title)) {
            binding.messageText.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            binding.confirmText.setText(message);
        }

    }

    @Override
    public void show() {
        super.show();
        final Window window = getWindow();
        final View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        // Anchored to the bottom, full screen width, with the height following the content.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        final WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);

    }

    /**
     * The listener gets this dialog and a which value of 0, after the dialog has already been
     * dismissed.
     */
    private void onConfirmClick(View v) {
        dismiss();
        if (null != onClickListener) {
            onClickListener.onClick(this, 0);
        }
    }
}
