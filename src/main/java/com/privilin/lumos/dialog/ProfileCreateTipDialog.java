/*
 * A dialog pinned to the bottom that paints two title texts with a horizontal color gradient and
 * reports show and close events to an optional CreateTipListener. onCreateDialog builds the themed
 * dialog and hooks the show event. onCreateView inflates the layout and sets up the gradients once
 * the titles are measured, and onStart sets the window to full width at the bottom.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.DialogProfileCreateTipBinding;

public class ProfileCreateTipDialog extends DialogFragment implements LifecycleObserver {

  public static ProfileCreateTipDialog newInstance() {
    return new ProfileCreateTipDialog();
  }

  public DialogProfileCreateTipBinding binding;

  /**
   * A plain field not kept in arguments, so it is null after the fragment is recreated; every
   * callback checks for null.
   */
  public CreateTipListener listener;

  public void setListener(CreateTipListener listener) {
    this.listener = listener;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getContext(), R.style.LogoutDialogStyle);
    dialog.setOnShowListener(this::onDialogShown);
    // Outside touches don't close it, but it stays cancelable, so the back key still can.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = DialogProfileCreateTipBinding.inflate(inflater);

    // Both colors are resolved once and captured by both layout listeners.
    final int startColor = getResources().getColor(R.color.color_F38ADB, null);
    final int endColor = getResources().getColor(R.color.color_77CDEF, null);
    // The gradient needs the measured text width, which exists only after layout, so the shader is
    // set on the first global layout pass.
    binding.tvNormalProfileTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        // Removing the listener first builds the shader only once, not on every later layout pass.
        binding.tvNormalProfileTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = binding.tvNormalProfileTitle.getMeasuredWidth();
        int height = binding.tvNormalProfileTitle.getMeasuredHeight();
        RectF rectF = new RectF(0, 0, width, height);
        // The gradient runs from x=0 to the measured width, e.g. 0 to 300 px for a 300 px title;
        // MIRROR reflects it past that width.
        Shader mFillShader = new LinearGradient(rectF.left, 0, rectF.right, 0, startColor, endColor, Shader.TileMode.MIRROR);//渐变颜色实现。
        binding.tvNormalProfileTitle.getPaint().setShader(mFillShader);
      }
    });
    // Applies the same one-time gradient to the second title.
    binding.tvProProfileTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        binding.tvProProfileTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = binding.tvProProfileTitle.getMeasuredWidth();
        int height = binding.tvProProfileTitle.getMeasuredHeight();
        RectF rectF = new RectF(0, 0, width, height);
        Shader mFillShader = new LinearGradient(rectF.left, 0, rectF.right, 0, startColor, endColor, Shader.TileMode.MIRROR);//渐变颜色实现。
        binding.tvProProfileTitle.getPaint().setShader(mFillShader);
      }
    });
    binding.vClose.setOnClickListener(this::onCloseClick);
    return binding.getRoot();
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      // Clearing decor padding lets the full-width content reach the screen edges.
      window.getDecorView().setPadding(0, 0, 0, 0);
      window.setGravity(Gravity.BOTTOM);
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(layoutParams);
    }
  }



  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  @Override public void dismiss() {
    super.dismiss();
  }

  private void onDialogShown(DialogInterface dialog) {
    if (listener != null) {
      listener.onShow();
    }
  }

  private void onCloseClick(View v) {
    // The dialog is dismissed before the listener receives onClose.
    dismiss();
    if (listener != null) {
      listener.onClose();
    }
  }

  public interface CreateTipListener {
    public void onShow();

    public void onClose();
  }
}
