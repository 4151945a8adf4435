/*
 * Shows an order confirmation sheet at the bottom of the screen, with the pay type, the price and
 * an agreement link, and carries a payload of type T back to the caller. setData, setPayType and
 * setAmount may run before creation, and onCreate then applies whichever values were set. The pay
 * button dismisses the dialog and passes data to Callback.onConfirm. onCancel runs only when the
 * dialog is cancelled, not from the close or pay buttons, because those call dismiss. Tapping the
 * agreement phrase opens AgreementActivity.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.DialogOrderCreatedBinding;

import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.util.DisplayUtil;

import java.text.DecimalFormat;

import app.span.AgreementSpan;

public class OrderCreatedDialog<T> extends Dialog implements LifecycleObserver {

    public DialogOrderCreatedBinding binding;
    public Callback<T> callback;
    public T data;
    /**
     * -1 means the value has not been set, so onCreate skips showing it. A real value of -1 is
     * therefore never applied on creation.
     */
    public int payType = -1;
    public int amount = -1;

    public OrderCreatedDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    /**
     * onConfirm receives whatever was passed to setData, which may be null.
     */
    public interface Callback<T> {
        void onConfirm(T data);
        void onCancel();
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    public final String getResString(int res) {
        return getContext().getString(res);
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * The amount is in hundredths: 1999 becomes "19.99" and 5 becomes "0.05". The division is done
     * in float. Before creation this does nothing, and the value is shown from onCreate.
     */
    public final void showAmount(int amount) {
        if (binding == null) {
            return;
        }

        DecimalFormat df = new DecimalFormat("0.00");
        binding.payPriceText.setText(df.format(amount / 100.0f));
    }

    public void setPayType(int type) {
        this.payType = type;
        showPayType(type);
    }

    /**
     * Type 2 picks order_create_we_chat_pay, and any other value picks order_create_ali_pay. The
     * img_we_chat drawable is then set at its intrinsic size to the left of the text, with 8dp of
     * padding.
     */
    public final void showPayType(int type) {
        if (binding == null) {
            return;
        }

        String payTypeText;
        if (type == 2) {
            payTypeText = getContext().getString(R.string.order_create_we_chat_pay);
        } else {
            payTypeText = getContext().getString(R.string.order_create_ali_pay);
        }

        Drawable drawable = AppCompatResources.getDrawable(getContext(), R.mipmap.img_we_chat);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            binding.payTypeText.setCompoundDrawables(drawable, null, null, null);
            binding.payTypeText.setCompoundDrawablePadding(DisplayUtil.dpTopx(getContext(), 8));
        }

        binding.payTypeText.setText(payTypeText);
    }


    /**
     * The value is stored so that onCreate can show it when this is called before creation. After
     * creation it also updates the text directly.
     */
    public void setAmount(int amount) {
        this.amount = amount;
        showAmount(amount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        binding = DialogOrderCreatedBinding.inflate(inflater);
        setContentView(binding.getRoot());

        binding.closeLayout.setOnClickListener(v -> onCloseClick(v));

        if (payType != -1) {
            showPayType(payType);
        }

        if (amount != -1) {
            setAmount(amount);
        }

        // LinkMovementMethod is what routes taps to the clickable span. A highlight color of 0
        // removes the pressed background.
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.agreementText.setHighlightColor(0);
        // The phrase is formatted first and then placed into the tip. indexOf locates it, so the
        // tip string must contain a placeholder for it, or start becomes -1 and setSpan throws.
        String agreementOnBook = String.format(getResString(R.string.login_agreement_on_book),
                getResString(R.string.order_create_pay_agreement));
        String agreementTip = String.format(getResString(R.string.order_create_pay_agreement_tip), agreementOnBook);

        SpannableString spannableString = new SpannableString(agreementTip);
        int start = agreementTip.indexOf(agreementOnBook);
        int end = start + agreementOnBook.length();

        int color = getContext().getResources().getColor(R.color.color_21B4FF, null);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //下划线
        spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //点击事件
        AgreementSpan span = new AgreementSpan(1, color) {
            @Override
            public void onAction(int type) {
                OrderCreatedDialog.this.getContext()
                        .startActivity(AgreementActivity.createIntent(OrderCreatedDialog.this.getContext(), type));
            }
        };
        spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.agreementText.setText(spannableString);

        binding.payNowText.setOnClickListener(v -> onPayClick(v));
        // Cancelling, for example with the back key, reaches callback.onCancel. Calls to dismiss
        // from the buttons do not.
        setOnCancelListener(dialog -> onCancelled(dialog));

    }

    /**
     * Dismissing does not fire the cancel listener, so only onConfirm runs on this path.
     */
    private void onPayClick(View v) {
        dismiss();
        if (callback != null) {
            callback.onConfirm(data);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onCancelled(DialogInterface dialog) {

        if (callback != null) {
            callback.onCancel();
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
}
