/*
 * Asks the user to agree to external storage access in a centered dialog whose body text embeds
 * two tappable agreement links. buildAgreementText, run from onCreate, formats the service and
 * privacy labels into the statement. It then colors and underlines each label and attaches an
 * AgreementSpan to it. Tapping a link forwards a type to PermissionListener.onLinkClick. The agree
 * and refuse buttons both dismiss first and then call onAgree or onRefuse.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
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
import art.xlens.lumos.databinding.DialogExternalStoragePermissionBinding;

import com.privilin.lumos.util.DisplayUtil;

import app.span.AgreementSpan;

public class ExternalStoragePermissionDialog extends Dialog implements LifecycleObserver {

    public DialogExternalStoragePermissionBinding binding;
    public PermissionListener listener;

    public ExternalStoragePermissionDialog(@NonNull Context context) {
        super(context, R.style.BuyDialog);
    }

    /**
     * 宿主停止时关闭dialog
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        // The ON_STOP dismissal needs this dialog to be registered as a lifecycle observer, and
        // nothing here registers it. Back and outside taps are left enabled; they cancel the
        // dialog through this method without calling any listener method.
        super.dismiss();
    }

    /**
     * 点击确定按钮
     */
    private void onAgreeClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onAgree();
        }
    }

    private void onRefuseClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onRefuse();
        }
    }

    /**
     * 读取字符串资源
     *
     * @param resid
     * @return
     */
    public final String getStringRes(int resid) {
        return getContext().getString(resid);
    }

    public final void buildAgreementText() {

        // Without a movement method, the TextView does not pass taps to the clickable spans in its
        // text.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        //链接可以被点击，点击选中态会改变文字背景,点击背景透明，去除
        binding.tvContent.setHighlightColor(Color.TRANSPARENT);
        //颜色
        int consentLinkColor = getContext().getResources().getColor(R.color.color_21B4FF);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(consentLinkColor);
        String agreementService = getStringRes(R.string.agreement_service);
        // Each link label is wrapped in the same login_agreement_on_book format. The statement
        // template receives the service label first and the privacy label second.
        agreementService = String.format(getStringRes(R.string.login_agreement_on_book), agreementService);
        String agreementPrivate = getStringRes(R.string.agreement_private);
        agreementPrivate = String.format(getStringRes(R.string.login_agreement_on_book), agreementPrivate);
        final String statement = String.format(getStringRes(R.string.external_storage_permission_dialog_text),
                agreementService, agreementPrivate);
        SpannableString spannableString = new SpannableString(statement);
        //计算好改变位置,用户协议
        int start = statement.indexOf(agreementService);
        int end = start + agreementService.length();

        spannableString.setSpan(colorSpan1, start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //用户协议下划线
        UnderlineSpan span1 = new UnderlineSpan();
        spannableString.setSpan(span1, start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置点击事件
        AgreementSpan agreementSpan1 = new AgreementSpan(1, consentLinkColor) {
            @Override
            public void onAction(int type) {
                if (listener != null) {
                    listener.onLinkClick(type);
                }
            }
        };
        spannableString.setSpan(agreementSpan1, start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //隐私协议
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(consentLinkColor);

        // Located the same way as the service label, so these bounds also cover the first
        // occurrence in the statement.
        int start2 = statement.indexOf(agreementPrivate);
        int end2 = start2 + agreementPrivate.length();

        spannableString.setSpan(colorSpan2, start2, end2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //隐私协议下划线
        UnderlineSpan span2 = new UnderlineSpan();
        spannableString.setSpan(span2, start2, end2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置点击事件
        AgreementSpan agreementSpan2 = new AgreementSpan(2, consentLinkColor) {
            @Override
            public void onAction(int type) {
                if (listener != null) {
                    listener.onLinkClick(type);
                }
            }
        };
        spannableString.setSpan(agreementSpan2, start2, end2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        binding.tvContent.setText(spannableString);

    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DialogExternalStoragePermissionBinding.inflate(inflater);
        setContentView(binding.getRoot());
        // The text is built once the binding exists, because buildAgreementText writes into
        // tvContent.
        buildAgreementText();
        binding.tvDialogOk.setOnClickListener(v -> onAgreeClick(v));
        binding.tvDialogCancel.setOnClickListener(v -> onRefuseClick(v));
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
     * onLinkClick receives the type forwarded from a span's onAction. onRefuse and onAgree each
     * run after a button tap and the dismissal that follows it.
     */
    public interface PermissionListener {

        /**
         * 点击协议事件
         *
         * @param action
         */
        void onLinkClick(int action);

        void onRefuse();

        void onAgree();
    }
}
