/*
 * A full-width dialog pinned to the bottom that offers two choices and a close control, and
 * forwards the choices and back-key cancellation to an optional ChoiceListener. A message set
 * before the views exist is held and applied when onCreate builds them, which first happens during
 * show.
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
import art.xlens.lumos.databinding.DialogProfileChoiceBinding;

public class ProfileChoiceDialog extends Dialog implements LifecycleObserver {
  public DialogProfileChoiceBinding binding;
  /**
   * Holds a message set before onCreate, and onCreate applies it only if it is non-empty.
   */
  public CharSequence pendingMessage;
  public ChoiceListener listener;

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  @Override public void dismiss() {
    super.dismiss();
  }

  public ProfileChoiceDialog(@NonNull Context context) {
    super(context, R.style.LogoutDialogStyle);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    binding = DialogProfileChoiceBinding.inflate(layoutInflater);
    setContentView(binding.getRoot());
    binding.closeLayout.setOnClickListener(this::onDismissClick);
    // An empty pending message leaves the layout's own text in place.
    if (!TextUtils.isEmpty(pendingMessage)) {
      binding.normalProfileText.setText(pendingMessage);
    }
    // Neither choice closes the dialog, so the listener decides what follows.
    binding.normalProfileText.setOnClickListener(this::onPrimaryClick);
    binding.continueProfileText.setOnClickListener(this::onSecondaryClick);

    // Fires when the dialog is cancelled, such as by the back key. The close control calls
    // dismiss, which does not run this listener, so it sends no onCancel.
    setOnCancelListener(this::onCancelled);
  }


  @Override
  public void show() {
    // Window settings come after super.show, which builds the content on first show.
    super.show();

    Window window = getWindow();
    window.getDecorView().setPadding(0, 0, 0, 0);
    window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(attributes);
  }

  public void setMessage(CharSequence message) {
    // Before onCreate the binding is null, so the message is stored for later.
    if (binding != null) {
      binding.normalProfileText.setText(message);
    } else {
      pendingMessage = message;
    }
  }
  public void setListener(ChoiceListener listener) {
    this.listener = listener;
  }

  private void onDismissClick(View v) {
    dismiss();
  }

  private void onPrimaryClick(View v) {
    if (listener != null) {
      listener.onPrimaryClick();
    }
  }

  private void onSecondaryClick(View v) {
    if (listener != null) {
      listener.onSecondaryClick();
    }
  }

  private void onCancelled(DialogInterface dialog) {
    if (listener != null) {
      listener.onCancel();
    }
  }

  public interface ChoiceListener {
    void onPrimaryClick();

    void onSecondaryClick();

    void onCancel();
  }
}
