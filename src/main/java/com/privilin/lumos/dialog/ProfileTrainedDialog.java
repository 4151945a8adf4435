/*
 * Shows a centred notice whose body text embeds a highlight phrase in a formatted tip and styles
 * just that phrase with its own colour and size. A single positive button dismisses the dialog and
 * then calls confirmListener with BUTTON_POSITIVE. The button text and listener can be set through
 * setMessage either before or after onCreate; before that, the text is stored in message and
 * applied when the view is built.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import art.xlens.lumos.databinding.DialogProfileTrainBinding;

import com.privilin.lumos.util.DisplayUtil;

public class ProfileTrainedDialog extends Dialog implements LifecycleObserver {

    public DialogProfileTrainBinding binding;
    public CharSequence message = null;
    public OnClickListener confirmListener;

    /**
     * If this dialog is registered as a lifecycle observer, the owner's ON_STOP dismisses it.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    public ProfileTrainedDialog(@NonNull Context context) {
        super(context, R.style.DarkDimAmountDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogProfileTrainBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        String tips = getContext().getString(R.string.profile_train_highlight_tips);
        // The tip format string must contain a slot that takes the highlight text, because the
        // span range below is found by searching for that text in the result.
        String description = String.format(getContext().getString(R.string.profile_train_tips), tips);

        // indexOf finds the first occurrence, so only that copy of the phrase gets the colour and
        // size spans.
        int orgColorIndex = description.indexOf(tips);
        int orgLength = tips.length();
        SpannableString spanString = new SpannableString(description);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_D8D8D8));
        spanString.setSpan(foregroundColorSpan, orgColorIndex, orgColorIndex + orgLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        float textSize = getContext().getResources().getDimension(R.dimen.font_size_12);
        // getDimension returns pixels, and dividing by density turns them back into dp for
        // AbsoluteSizeSpan with dip set to true. For example, a 12dp dimension at density 3 gives
        // 36px, then 12, and the span scales it back to 36px. The int cast drops any fraction.
        int textSpSize = (int) (textSize / getContext().getResources().getDisplayMetrics().density);
        spanString.setSpan(new AbsoluteSizeSpan(textSpSize, true), orgColorIndex, orgColorIndex + orgLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        binding.tvContent.setText(spanString);
        // A message stored by an earlier setMessage is applied here; later calls set it directly.
        binding.tvDialogPositive.setText(message != null ? message : getContext().getString(R.string.profile_trained_confirm));

        setContentView(binding.getRoot());
        binding.tvDialogPositive.setOnClickListener(this::onConfirmClicked);
    }

    /**
     * Dismiss comes first, so the listener runs after the dialog has begun closing and gets this
     * dialog as the DialogInterface.
     */
    private void onConfirmClicked(final View view) {
        dismiss();

        if (confirmListener != null) {
            confirmListener.onClick(ProfileTrainedDialog.this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /**
     * Before onCreate, binding is null and only the fields are stored. After onCreate, the button
     * text is updated at once. The listener is always replaced, and a null listener turns the
     * button into dismiss-only.
     */
    public final void setMessage(CharSequence message, OnClickListener onClickListener) {
        this.message = message;
        this.confirmListener = onClickListener;
        if (binding != null) {
            binding.tvDialogPositive.setText(this.message);
        }
    }

    public void setMessageResId(int resId, OnClickListener onClickListener) {
        setMessage(getContext().getString(resId), onClickListener);
    }

    @Override
    public void show() {
        super.show();

        final Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is the screen width minus DisplayUtil.dpTopx's value for 74, so the dialog
        // leaves equal side margins. The height follows the content.
        layoutParams.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 74);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
}
