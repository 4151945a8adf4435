/*
 * Shows a small, non-cancellable loading dialog with a spinning image and an optional message. The
 * message can be set before or after the dialog is created. onCreate inflates the layout and
 * decides once whether the message line is visible. show sizes the window to a centred square and
 * starts the rotation. The dismiss listener cancels the rotation so that the next show can restart
 * it.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.DialogProgressBinding;

import com.privilin.lumos.util.DisplayUtil;

public class LoadingDialog extends Dialog implements LifecycleObserver {
    public DialogProgressBinding binding;
    /**
     * Null until setMessage is called. It is kept so that onCreate can apply a message set before
     * the layout exists.
     */
    public CharSequence message = null;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    /**
     * After onCreate this changes only the text. Visibility is decided only in onCreate, so a line
     * hidden there because the message was empty stays hidden.
     */
    public void setMessage(CharSequence msg) {
        message = msg;
        if (binding != null) {
            binding.tvDialogContent.setText(msg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        binding = DialogProgressBinding.inflate(inflater);
        setContentView(binding.getRoot());
        // TextUtils.isEmpty treats null and "" alike, so either one hides the message line.
        if (!TextUtils.isEmpty(message)) {
            binding.tvDialogContent.setVisibility(View.VISIBLE);
            binding.tvDialogContent.setText(message);
        } else {
            binding.tvDialogContent.setVisibility(View.GONE);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Cancelling on dismiss marks the animation as ended, which is what lets
        // startLoadingAnimation restart it on the next show.
        setOnDismissListener(dialog -> onDismissed(dialog));
    }

    private void onDismissed(DialogInterface dialog) {
        cancelAnimation(binding.ivLoading);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so binding is set before the window and
        // animation steps below. The window becomes a centred 120dp square with no decor padding.
        super.show();
        final Window window = getWindow();
        final View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        final WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = attr.height = DisplayUtil.dpTopx(getContext(), 120);
        window.setAttributes(attr);
        startLoadingAnimation(binding.ivLoading);


    }

    /**
     * An existing RotateAnimation is reused and restarted only if it has not started yet or has
     * ended (cancelled on dismiss). Anything else is replaced by loading_anim.
     */
    public final void startLoadingAnimation(View view) {
        if (view == null) {
            return;
        }
        Animation animation = view.getAnimation();
        if (animation instanceof RotateAnimation) {
            if (!animation.hasStarted() || animation.hasEnded()) {
                view.startAnimation(animation);
            }
        } else {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
            view.startAnimation(animation);
        }
    }

    /**
     * 清除动画
     */
    public final void cancelAnimation(View view) {
        // A null view, or a view with no animation attached, is left alone.
        if (view == null) {
            return;
        }
        Animation animation = view.getAnimation();
        if (animation == null) {
            return;
        }
        animation.cancel();
    }

}
