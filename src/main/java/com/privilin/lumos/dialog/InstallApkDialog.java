/*
 * Offers an app upgrade in a non-cancelable, centered dialog. Depending on mode, it shows either
 * an optional-upgrade section with a no-remind checkbox or a forced-upgrade section. setMode and
 * setVersion can be called before the first show, storing values that onCreate applies, or
 * afterwards, updating the views. Both confirm buttons dismiss and call InstallListener.onInstall,
 * while the close button only dismisses. The dialog observes the owner's lifecycle while shown:
 * show registers it, and dismiss, which also runs on ON_STOP, unregisters it.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.DialogInstallBinding;

import com.privilin.lumos.util.DisplayUtil;

public class InstallApkDialog extends Dialog implements LifecycleObserver {

    /**
     * setMode treats any value other than MODE_FORCE as MODE_OPTIONAL.
     */
    public static final int MODE_OPTIONAL = 0;
    public static final int MODE_FORCE = 1;

    public DialogInstallBinding binding;
    public int mode = MODE_OPTIONAL;
    public String version;
    public String apkUrl;
    public InstallListener listener;
    /**
     * Held so that dismiss and show can remove and re-add this observer.
     */
    private final LifecycleOwner owner;

    public InstallApkDialog(@NonNull Context context, LifecycleOwner owner) {
        super(context, R.style.LogoutDialogStyle);
        this.owner = owner;
        // The dialog is also registered in show. LifecycleRegistry ignores an observer that is
        // already added, so the first show does not register it twice.
        owner.getLifecycle().addObserver(this);
    }

    /**
     * 宿主停止时关闭dialog
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        // Because dismiss unregisters the observer, a dismissed dialog no longer reacts to ON_STOP
        // until show registers it again.
        owner.getLifecycle().removeObserver(this);
        super.dismiss();
    }

    /**
     * 复选框点击事件
     *
     * @param v
     */
    private void onCheckboxClick(View v) {
        // Tag "1" means checked and "0" means unchecked, and the new state is the opposite of the
        // current tag. Example: tag "0" gives check true, the checked icon and tag "1"; a second
        // tap returns it to "0".
        boolean check = !TextUtils.equals("1", v.getTag().toString());
        //点击后的选中状态与当前tag相反
        Drawable drawable = AppCompatResources.getDrawable(v.getContext(), check ?R.mipmap.icon_login_checked : R.mipmap.icon_login_uncheck);
        // Drawables set through setCompoundDrawables need explicit bounds, here the icon's own
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tvNoRemind.setCompoundDrawables(drawable, null,null,null);
        binding.tvNoRemind.setCompoundDrawablePadding(DisplayUtil.dpTopx(v.getContext(), 8));
        //等于check
        binding.tvNoRemind.setTag(check ? "1" : "0");
        // The new state is reported on every tap. The dialog itself keeps it only in the tag.
        if (listener != null) {
            listener.onCheckChanged(check);
        }
    }

    /**
     * 点击安装按钮，执行安装
     */
    private void onInstallClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onInstall();
        }
    }

    private void onLaterClick(View v) {
        // Reached from the forced-upgrade button. Like the optional button, it dismisses and calls
        // onInstall.
        dismiss();
        if (listener != null) {
            listener.onInstall();
        }
    }

    private void onCloseClick(View v) {
        // Closes the dialog without notifying the listener.
        dismiss();
    }

    public void setListener(InstallListener listener) {
        this.listener = listener;
    }

    /**
     * 设置模式，可选更新/强制更新
     *
     * @param mode
     */
    public void setMode(int mode) {
        // Example: setMode(1) selects forced, while setMode(0), setMode(2) and setMode(-1) all
        // select optional.
        this.mode = (mode == MODE_FORCE ? MODE_FORCE : MODE_OPTIONAL);
        if (binding != null) {
            if (this.mode == MODE_FORCE) {
                binding.vOptionalUpgradePart.setVisibility(View.GONE);
                binding.vForceUpgradePart.setVisibility(View.VISIBLE);
            }else {
                binding.vOptionalUpgradePart.setVisibility(View.VISIBLE);
                binding.vForceUpgradePart.setVisibility(View.GONE);
            }
        }
    }

    public void setVersion(String v) {
        if (binding == null) {
            // Before onCreate, the version is kept for later. Afterwards it is formatted straight
            // into the view, and the field is left unchanged.
            version = v;
        }else {
            binding.tvVersion.setText(String.format(getContext().getString(R.string.upgrade_dialog_version), v));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DialogInstallBinding.inflate(inflater);
        setContentView(binding.getRoot());
        if (mode == MODE_FORCE) {
            binding.vOptionalUpgradePart.setVisibility(View.GONE);
            binding.vForceUpgradePart.setVisibility(View.VISIBLE);
        }else {
            binding.vOptionalUpgradePart.setVisibility(View.VISIBLE);
            binding.vForceUpgradePart.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(version)) {
            //设置一次版本号
            binding.tvVersion.setText(String.format(getContext().getString(R.string.upgrade_dialog_version), version));
        }
        //默认未选中
        binding.tvNoRemind.setTag("0");
        binding.tvNoRemind.setOnClickListener(v -> onCheckboxClick(v));
        //确认安装事件
        binding.tvOptionalOk.setOnClickListener(v -> onInstallClick(v));
        //强制更新确认事件
        binding.tvForceOk.setOnClickListener(v -> onLaterClick(v));
        //关闭按钮事件
        binding.tvCancel.setOnClickListener(v -> onCloseClick(v));
        // Back and outside taps are ignored, so only the buttons, ON_STOP or a direct dismiss
        // close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        // Re-registers after an earlier dismiss removed the observer, so each showing closes on
        // the owner's ON_STOP.
        owner.getLifecycle().addObserver(this);
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // As wide as the screen less 76 dp, centered by the gravity set above.
        params.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
        window.setAttributes(params);
    }

    public interface InstallListener {

        void onCheckChanged(boolean check);

        void onInstall();

        void onCancel();
    }

}
