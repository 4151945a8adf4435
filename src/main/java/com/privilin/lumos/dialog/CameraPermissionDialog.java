/*
 * Shows a centered permission prompt whose message embeds a tappable agreement link, and passes
 * the user's choice to a PermissionDialogListener. onCreate inflates the layout, builds the styled
 * message and wires the two buttons, and show sizes the window once it is displayed. Each button
 * closes the dialog first and then calls the listener if one is set, so with no listener a click
 * only closes it.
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
import art.xlens.lumos.databinding.DialogPhoneStatePermissionBinding;

import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.util.DisplayUtil;

import app.span.AgreementSpan;

public class CameraPermissionDialog extends Dialog implements LifecycleObserver {
    public DialogPhoneStatePermissionBinding binding;
    /**
     * Optional; set through setListener before a button is clicked.
     */
    public PermissionDialogListener listener;

    public CameraPermissionDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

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
     * If this object is registered as a lifecycle observer, an ON_DESTROY event closes the dialog.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(PermissionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPhoneStatePermissionBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());

        // LinkMovementMethod is what lets the clickable span receive taps inside the TextView.
        binding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        Context context = getContext();
        // The link text is formatted first and then inserted into the content template, so indexOf
        // finds where it landed in the full message. The underline, the color and the click span
        // all cover that same range.
        String taregt = String.format(context.getString(R.string.login_agreement_on_book), context.getString(R.string.agreement_private));
        String text = String.format(context.getString(R.string.camera_permission_dialog_content), taregt);
        int color = context.getResources().getColor(R.color.color_21B4FF, null);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(color);
        int startIndex = text.indexOf(taregt);
        int endndex = startIndex + taregt.length();
        SpannableString spanStr = new SpannableString(text);
        spanStr.setSpan(new UnderlineSpan(), startIndex, endndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(blueSpan, startIndex, endndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Type 2 is handed to AgreementSpan and comes back in onAction, which opens
        // AgreementActivity with that type.
        AgreementSpan clickableSpan = new AgreementSpan(2, color) {

            @Override
            public void onAction(int type) {
                // A transparent highlight removes the tinted background the TextView draws over a
                // tapped link.
                binding.contentText.setHighlightColor(Color.TRANSPARENT);
                CameraPermissionDialog.this.getContext()
                        .startActivity(AgreementActivity.createIntent(CameraPermissionDialog.this.getContext(), type));
            }
        };
        spanStr.setSpan(clickableSpan, startIndex, endndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.contentText.setText(spanStr);
        // Agree is bound to the negativeText view and refuse to the positiveText view.
        binding.negativeText.setOnClickListener(v -> onAgreeClick(v));
        binding.positiveText.setOnClickListener(v -> onRefuseClick(v));
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // This runs after super.show, when the window exists. Decor padding is zeroed so the
        // content fills the set width of screen width minus 76 dp, centered, with the height
        // wrapping the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public interface PermissionDialogListener {
        void onAgree();

        void onRefuse();
    }
}
