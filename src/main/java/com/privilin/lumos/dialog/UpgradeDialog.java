/*
 * Shows a centred upgrade prompt in either an optional or a forced form, each in its own part of
 * one layout. The setters store values while the view is not yet inflated, and onCreate applies
 * them; after that, they write to the views directly. Both OK buttons share one listener that
 * dismisses and then calls onConfirm. Cancel dismisses and then calls onCancel. The dialog
 * registers itself with the given lifecycle, so the owner's destruction dismisses it.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.DialogUpgradeBinding;

import com.privilin.lumos.util.DisplayUtil;

import java.util.List;

public class UpgradeDialog extends Dialog implements LifecycleObserver {
    // 普通升级 - 强制升级
    public final static int TYPE_NORMAL = 0;
    /**
     * Any type other than this one is treated as a normal upgrade.
     */
    public final static int TYPE_FORCE = 1;
    public UpgradeListener listener;

    public int upgradeType = TYPE_NORMAL;
    public DialogUpgradeBinding binding;
    public String version;
    public String content;

    /**
     * The constructor registers this dialog as an observer, so ON_DESTROY of the owner calls
     * dismiss and the window is not left attached to a destroyed screen.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void dismiss() {
        super.dismiss();
    }

    /**
     * lifecycleOwner must be non-null because it is dereferenced at once.
     */
    public UpgradeDialog(@NonNull Context context, LifecycleOwner lifecycleOwner) {
        super(context, R.style.LogoutDialogStyle);

        lifecycleOwner.getLifecycle().addObserver(this);

    }

    public interface UpgradeListener {
        void onConfirm();

        void onCancel();
    }

    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    public void setUpgradeType(int type) {
        // Unknown values fall back to normal, for example 5 becomes TYPE_NORMAL. Only one of the
        // two parts is visible at a time.
        this.upgradeType = (type == TYPE_FORCE) ? TYPE_FORCE : TYPE_NORMAL;

        if (this.binding != null) {
            if (this.upgradeType == TYPE_FORCE) {
                this.binding.optionalUpgradePart.setVisibility(View.GONE);
                this.binding.forceUpgradePart.setVisibility(View.VISIBLE);
            } else {
                this.binding.optionalUpgradePart.setVisibility(View.VISIBLE);
                this.binding.forceUpgradePart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After onCreate only the text view is updated and the version field keeps its old value;
     * before that, only the field is set.
     */
    public void setVersion(final String version) {
        if (binding == null) {
            this.version = version;
        } else {
            binding.version.setText(String.format(getContext().getString(R.string.upgrade_dialog_version), version));
        }
    }

    public void setDescriptionLines(final List<String> descriptionLines) {
        setContentLines(descriptionLines);
    }

    /**
     * The lines are joined with a newline between them and none at the end, for example ["a", "b"]
     * gives "a\nb". A null or empty list changes nothing, so earlier content stays.
     */
    public final void setContentLines(List<String> contents) {
        if (contents != null && !contents.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0, len = contents.size(); i < len; i++) {
                builder.append(contents.get(i));
                if (i < len - 1) {
                    builder.append('\n');
                }
            }
            content = builder.toString();

            if (binding != null) {
                // The scrolling movement method lets long notes scroll inside the text view.
                binding.upgradeContent.setMovementMethod(new ScrollingMovementMethod());
                binding.upgradeContent.setText(content);
            }
        }
    }

    /**
     * binding is used without a null check, so this may only be called after onCreate has inflated
     * the layout, which means after the first show().
     */
    public final void setTitleText(final String title) {
        this.binding.optionalOk.setText(title);
        this.binding.forceOk.setText(title);
    }

    /**
     * The same listener serves both the optional and the forced OK button, so confirm behaves the
     * same in both modes.
     */
    public View.OnClickListener upgradeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            UpgradeDialog.this.dismiss();
            if (null != listener) {
                listener.onConfirm();
            }
        }

    };

    private void onCancelClicked(final View view) {
        dismiss();
        if (null != listener) {
            listener.onCancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogUpgradeBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());

        if (!TextUtils.isEmpty(version)) {
            binding.version.setText(String.format(getContext().getString(R.string.upgrade_dialog_version), version));
        }

        if (!TextUtils.isEmpty(content)) {
            binding.upgradeContent.setMovementMethod(new ScrollingMovementMethod());
            binding.upgradeContent.setText(content);
        }

        if (upgradeType == UpgradeDialog.TYPE_FORCE) {
            binding.optionalUpgradePart.setVisibility(View.GONE);
            binding.forceUpgradePart.setVisibility(View.VISIBLE);
        } else {
            binding.optionalUpgradePart.setVisibility(View.VISIBLE);
            binding.forceUpgradePart.setVisibility(View.GONE);
        }

        binding.optionalOk.setOnClickListener(upgradeClickListener);
        binding.forceOk.setOnClickListener(upgradeClickListener);
        binding.cancel.setOnClickListener(this::onCancelClicked);

        // The dialog is not cancellable, so only the buttons or the lifecycle dismiss it, and a
        // forced upgrade offers no way out except confirm.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();

        final Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Only the width is set here, as the screen width minus DisplayUtil.dpTopx's value for 76.
        // The height keeps whatever the window attributes already hold.
        layoutParams.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
        window.setAttributes(layoutParams);
    }

}
