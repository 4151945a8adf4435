/*
 * Edits a profile name in a centered dialog. setName and setMaxLength can be called before the
 * first show, when they only store values that onCreate applies later, or afterwards, when they
 * change the text field directly. Confirm reads the field and checks its length and the name
 * pattern. On success it dismisses and passes the name to NameUpdateListener. An invalid name
 * leaves the dialog open and shows no message.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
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
import art.xlens.lumos.databinding.DialogProfileNameEditBinding;

import com.privilin.lumos.util.DisplayUtil;

import java.util.regex.Pattern;

/**
 * 编辑资料页时的名字更改dialog
 *
 */
public class EditProfileNameDialog extends Dialog implements LifecycleObserver {

    public static final String NAME_REGEX = "^[\\u4E00-\\u9FA5A-Za-z0-9]+$";

    public DialogProfileNameEditBinding binding;
    public NameUpdateListener listener;

    public CharSequence pendingName = null;
    public CharSequence initialName = null;
    /**
     * The default limit is 8 characters, counted by InputFilter.LengthFilter in Java chars.
     */
    public int maxLength = 8;
    public Pattern namePattern = Pattern.compile(NAME_REGEX);

    public EditProfileNameDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }


    /**
     * 宿主停止时关闭dialog
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        // The ON_STOP annotation takes effect only once this dialog is added as an observer to
        // some lifecycle. Nothing in this class registers it.
        super.dismiss();
    }

    /**
     * 设置名字
     *
     * @param name
     */
    public void setName(CharSequence name) {
        //由于没有实例时调用，有可能会没有binding
        if (binding != null) {
            binding.etName.setText(name);
        } else {
            // initialName is stored only while the views are missing. After onCreate the field is
            // written directly and initialName is left unchanged.
            initialName = name;
        }
    }

    /**
     * 限制最多fixedLength个字符，一个汉字算一个
     *
     * @param fixedLength
     */
    public void setMaxLength(int fixedLength) {
        //由于没有实例时调用，有可能会没有binding
        if (binding != null) {
            // The limit is stored in both branches, so a later onCreate applies the latest value.
            maxLength = fixedLength;
            InputFilter[] filters = {new InputFilter.LengthFilter(fixedLength)};
            binding.etName.setFilters(filters);
        } else {
            maxLength = fixedLength;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DialogProfileNameEditBinding.inflate(inflater);
        setContentView(binding.getRoot());
        //取消按钮
        binding.tvDialogNegative.setOnClickListener(v -> onCancelClick(v));
        // The filter is installed before the initial name is set, so a stored name longer than
        // maxLength is cut to the limit by setText.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        binding.etName.setFilters(filters);
        //确定按钮事件
        binding.tvDialogPositive.setOnClickListener(v -> onConfirmClick(v));
        //设置初始名字
        if (!TextUtils.isEmpty(initialName)) {
            binding.etName.setText(initialName);
        }
        binding.etName.requestFocus();
    }

    /**
     * 如果输入名字正确则触发更新
     */
    private void onConfirmClick(View v) {
        //获取输入内容并校验
        String name = binding.etName.getText().toString();
        // This repeats the filter's limit as a check at confirm time. Input that is too long or
        // invalid returns without dismissing or notifying.
        if (name.length() > maxLength) {
            return;
        }
        if (!isValidName(name)) {
            return;
        }
        // dismiss comes before the callback, so the listener runs with the dialog already closed.
        dismiss();
        if (listener != null) {
            listener.onNameUpdated(name);
        }
    }

    public final boolean isValidName(String name) {
        // Because the pattern is anchored, find succeeds only if the whole string matches. For
        // example, "Tom1" passes, while "Tom 1" and an empty string fail.
        return namePattern.matcher(name).find();
    }

    /**
     * 点击取消按钮
     */
    private void onCancelClick(View v) {
        dismiss();
    }

    public void setOnNameUpdateListener(NameUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is centered, as wide as the screen less 76 dp, and its height wraps its
        // content.
        params.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * 名字更新回调
     */
    public interface NameUpdateListener {

        void onNameUpdated(String name);

    }

}
