/*
 * Shows a dialog fragment in which the user types a six-character invite code into an edit field
 * that is mirrored into six character boxes with underlines, then submits it for binding. Each
 * edit goes from the field's TextWatcher into updateDigits, which repaints every box and
 * underline. Submit checks the length, shows a spinning loader and hands the code to the view
 * model. The view model's success and failure LiveData come back into onBindSuccess and
 * onBindFail, which stop the loader, report the outcome and then either dismiss after a delay or
 * paint every underline in the error color. The digitViews and underlineViews lists are filled in
 * onCreateView and must hold six entries before any repaint runs.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.DialogInviteCodeBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.viewmode.InviteCodeViewMode;

import java.util.ArrayList;
import java.util.List;

public class BindInviteCodeDialog extends DialogFragment implements LifecycleObserver {
    /**
     * Color resource ids passed straight to setBackgroundResource on the underline views: inactive
     * for empty slots, active for filled ones, and error after a failed bind.
     */
    public static final int inactiveColor = R.color.white_transparent_20;
    public static final int activeColor = R.color.white_transparent_50;
    public static final int errorColor = R.color.color_FF6464;
    /**
     * Number of slots. updateDigits, markCodeError and clearDigits each loop this many times, so
     * both view lists need at least this many entries.
     */
    public static final int codeLength = 6;


    public static BindInviteCodeDialog newInstance() {
        return new BindInviteCodeDialog();
    }

    /**
     * Slot i of each list is tvCode(i+1) and vCodeState(i+1), added in that order in onCreateView.
     */
    public final List<TextView> digitViews = new ArrayList<>();
    public final List<View> underlineViews = new ArrayList<>();
    public DialogInviteCodeBinding binding;
    public InviteCodeViewMode viewModel;


    /**
     * 点击邀请码区域时，弹框键盘
     */
    public static void toggleKeyboard(@NonNull View view) {
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so a
        // second tap on the code area closes it again.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void onSubmitClick(View view) {
        // Empty input and any length other than codeLength are turned away with a toast before the
        // loader appears, so the view model only receives six-character codes; for example "12ab"
        // stops at the length check.
        String bindCode = binding.etInviteCode.getText().toString();
        if (TextUtils.isEmpty(bindCode)) {
            Toast.makeText(view.getContext(), getString(R.string.invite_code_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        if (bindCode.length() != codeLength) {
            Toast.makeText(view.getContext(), getString(R.string.invite_code_length_error), Toast.LENGTH_SHORT).show();
            return;
        }

        // The loader stays visible until onBindSuccess or onBindFail calls hideLoading.
        showLoading();
        viewModel.bindInviteCode(bindCode);
    }

    private void onCancelClick(View view) {
        // Reports the fixed event code F1001-002 before the dialog closes.
        viewModel.report("F1001-002");
        dismiss();
    }

    public final void stopAnimation(View loadingView) {
        if (loadingView == null) {
            return;
        }

        // The animation is cancelled but left attached to the view, which marks it ended, so
        // startLoadingAnim can restart the same instance.
        Animation animation = loadingView.getAnimation();
        if (animation == null) {
            return;
        }
        animation.cancel();
    }

    public final void setDigit(TextView tv, char digit) {
        String text = Character.toString(digit);
        tv.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public final void setDigitText(TextView tv, String text) {
        tv.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public final void setBackgroundRes(View v, int res) {
        v.setBackgroundResource(res);
    }

    /**
     * For example "a7c" fills slots 0 to 2 with a, 7 and c on active underlines, and blanks slots
     * 3 to 5 on inactive underlines. Characters past the sixth are not shown because the loop
     * stops at codeLength, and empty or null text takes the clearDigits path. Because every
     * underline is repainted, the first edit after a failed bind replaces the error color.
     */
    public final void updateDigits(String code) {
        if (TextUtils.isEmpty(code)) {
            clearDigits();
            return;
        }

        char[] codeChars = code.toCharArray();

        for (int i = 0; i < codeLength; i++) {
            TextView tv = digitViews.get(i);
            View underlineView = underlineViews.get(i);

            if (i < codeChars.length) {
                char digit = codeChars[i];
                setDigit(tv, digit);

                setBackgroundRes(underlineView, activeColor);
            } else {
                setDigitText(tv, null);

                setBackgroundRes(underlineView, inactiveColor);
            }
        }
    }

    /**
     * When this object is registered as an observer on a lifecycle, an ON_STOP event closes the
     * dialog; called directly it behaves as the inherited dismiss.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Nullable
    @Override
    public Dialog getDialog() {
        // Every call, including the one in onStart, makes the dialog ignore outside touches and
        // the back key, so it closes through its buttons or code instead.
        Dialog dialog = super.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        return dialog;
    }

    public final void prepareViews() {

    }

    public final void hideLoading() {
        binding.vLoading.setVisibility(View.GONE);
        stopAnimation(binding.ivLoading);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view model and its observers are set up before binding exists; LiveData only
        // delivers while the fragment is started, which comes after onCreateView has assigned
        // binding.
        prepareViews();

        initViewModel();

        binding = DialogInviteCodeBinding.inflate(inflater, container, false);


        // Focus goes to the edit field so typed characters reach it, and the surrounding
        // containers are made focusable as well.
        binding.etInviteCode.setFocusable(true);
        binding.etInviteCode.setFocusableInTouchMode(true);
        binding.etInviteCode.requestFocus();

        binding.vEtContainer.setFocusable(true);
        binding.vEtContainer.setFocusableInTouchMode(true);
        binding.vContent.setFocusable(true);
        binding.vContent.setFocusableInTouchMode(true);

        digitViews.add(binding.tvCode1);
        digitViews.add(binding.tvCode2);
        digitViews.add(binding.tvCode3);
        digitViews.add(binding.tvCode4);
        digitViews.add(binding.tvCode5);
        digitViews.add(binding.tvCode6);

        underlineViews.add(binding.vCodeState1);
        underlineViews.add(binding.vCodeState2);
        underlineViews.add(binding.vCodeState3);
        underlineViews.add(binding.vCodeState4);
        underlineViews.add(binding.vCodeState5);
        underlineViews.add(binding.vCodeState6);

        binding.vInviteCode.setOnClickListener(v -> toggleKeyboard(v));
        // The key listener accepts only ASCII digits and letters but reports a text input type, so
        // the keyboard offers letters rather than a number pad.
        binding.etInviteCode.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }

            @NonNull
            @Override
            public char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            }
        });
        binding.etInviteCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change repaints all six slots from the whole current text, not just from
                // the changed range.
                updateDigits(s.toString());
            }
        });

        binding.tvOk.setOnClickListener(v -> onSubmitClick(v));
        binding.tvCancle.setOnClickListener(v -> onCancelClick(v));

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is applied again each time the fragment resumes so the field takes input after
        // returning; this is skipped when no view has been created.
        if (binding != null) {
            binding.etInviteCode.setFocusable(true);
            binding.etInviteCode.setFocusableInTouchMode(true);
            binding.etInviteCode.requestFocus();

            binding.vEtContainer.setFocusable(true);
            binding.vEtContainer.setFocusableInTouchMode(true);
            binding.vContent.setFocusable(true);
            binding.vContent.setFocusableInTouchMode(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (null != window) {
                // A transparent window background lets the layout's own background show. The width
                // is screen width minus 76 dp and the height wraps the content; getAttributes
                // returns WindowManager.LayoutParams, so casting back is valid.
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                ViewGroup.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes((WindowManager.LayoutParams) layoutParams);
            }
        }
    }

    public final void initViewModel() {
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance())
                .create(InviteCodeViewMode.class);
        // Observing with this fragment as owner ties delivery to its lifecycle, and the observers
        // are removed when it is destroyed.
        viewModel.getBindSuccessLiveData().observe(this, this::onBindSuccess);
        viewModel.getBindFailLiveData().observe(this, this::onBindFail);
    }

    public final void onBindFail(ErrorInfo errorInfo) {
        // Reports the failure outcome as "0". The typed code stays in the field; only the
        // underlines switch to errorColor until the next edit repaints them.
        viewModel.report("F1001-001", "0");

        markCodeError();
        hideLoading();

        Toast.makeText(getContext(), getString(R.string.invite_code_bind_fail), Toast.LENGTH_SHORT).show();
    }

    public final void onBindSuccess(String code) {
        viewModel.report("F1001-001", "1");
        hideLoading();
        Toast.makeText(getContext(), getString(R.string.invite_code_success), Toast.LENGTH_SHORT).show();
        // Reports success as "1". Dismiss is posted 1500 ms later on the root view, so the success
        // toast appears while the dialog is still up.
        binding.getRoot().postDelayed(this::dismiss, 1500);
    }

    public final void markCodeError() {
        for (int i = 0; i < codeLength; i++) {
            View underlineView = underlineViews.get(i);
            setBackgroundRes(underlineView, errorColor);
        }
    }

    public final void clearDigits() {
        for (int i = 0; i < codeLength; i++) {
            TextView tv = digitViews.get(i);
            View underline = underlineViews.get(i);

            setDigitText(tv, null);
            setBackgroundRes(underline, inactiveColor);
        }
    }

    public final void showLoading() {
        binding.vLoading.setVisibility(View.VISIBLE);
        // On the first call loading_anim is loaded; on later calls the rotation left attached by
        // hideLoading is restarted.
        startLoadingAnim(binding.ivLoading);
    }

    /**
     * An attached RotateAnimation is started only if it has not started yet or has ended
     * (cancelled by hideLoading). Otherwise loading_anim is loaded and started on the view.
     */
    public final void startLoadingAnim(View loadingView) {
        if (loadingView == null) {
            return;
        }

        Animation animation = loadingView.getAnimation();
        if (animation instanceof RotateAnimation) {
            if (!animation.hasStarted() || animation.hasEnded()) {
                loadingView.startAnimation(animation);
            }
        } else {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
            loadingView.startAnimation(animation);
        }
    }
}
