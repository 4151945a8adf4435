/*
 * Shows a centred notice whose text comes from a NewUserText config, or from a default resource
 * string when that config is incomplete, with two phrases coloured. setUserText must run before
 * the first show, because buildContentSpan runs only once, in onCreate. The positive button
 * dismisses the dialog and then calls the listener with BUTTON_POSITIVE.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import art.xlens.lumos.databinding.DialogProfileTrainBinding;

import com.privilin.lumos.data.entities.config.NewUserText;
import com.privilin.lumos.util.DisplayUtil;

public class PayCreateProfileDialog extends Dialog implements LifecycleObserver {
    public DialogProfileTrainBinding binding;

    public NewUserText userText;
    public DialogInterface.OnClickListener positiveListener;

    public PayCreateProfileDialog(@NonNull Context context) {
        super(context, R.style.DarkDimAmountDialog);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    public final String getResString(int res) {
        return getContext().getString(res);
    }

    /**
     * Read only in onCreate, so calling this after the dialog is created does not change the shown
     * text.
     */
    public void setUserText(NewUserText userText) {
        this.userText = userText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        binding = DialogProfileTrainBinding.inflate(inflater);

        Spannable spannable = buildContentSpan();
        binding.tvContent.setText(spannable);
        // The text is set before setContentView. That is fine because only the inflated views are
        // touched.
        binding.tvContent.setGravity(Gravity.LEFT);
        setContentView(binding.getRoot());

        binding.tvDialogPositive.setOnClickListener(v -> onConfirmClick(v));
    }

    public void setPositiveButton(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
    }


    /**
     * With no listener set, the click only dismisses the dialog.
     */
    private void onConfirmClick(View v) {
        dismiss();

        if (positiveListener != null) {
            positiveListener.onClick(this, BUTTON_POSITIVE);
        }

    }

    @Override
    public void show() {
        super.show();
        final Window window = getWindow();
        final View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        final WindowManager.LayoutParams attr = window.getAttributes();
        // The width is the screen width less 74dp, for example 1080px at density 3.0 gives about
        // 858px. The window is centred, and its height follows the content.
        attr.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 74);;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
    }

    public final Spannable buildContentSpan() {
        String text = null, high1 = null, high2 = null;
        if (userText != null) {
            text = userText.content;
            // The highlights are used only when the list holds exactly two entries. Any other size
            // leaves them null, which forces the default text below.
            if (userText.highlightText != null && !userText.highlightText.isEmpty() && userText.highlightText.size() == 2) {
                high1 = userText.highlightText.get(0);
                high2 = userText.highlightText.get(1);
            }
        }
        //默认提示
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(high1) || TextUtils.isEmpty(high2)){
            high1 = getResString(R.string.pay_create_profile_special_order);
            high2 = String.format(getResString(R.string.upload_image_count), 3);

            text = String.format(getResString(R.string.pay_create_profile_tips), high1, high2);
        }
        int color = getContext().getResources().getColor(R.color.color_FACC3D, null);
        Spannable spannable = new SpannableString(text);
        int start,end;
        // Each highlight is coloured at its first occurrence only. A highlight that does not
        // appear in the text is skipped instead of causing a failure.
        start = text.indexOf(high1);
        if (start > -1) {
            end = start + high1.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        start = text.indexOf(high2);
        if (start > -1) {
            end = start + high2.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }
}
