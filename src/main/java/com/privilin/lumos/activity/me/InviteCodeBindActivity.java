/*
 * Lets the user enter a six-character invite code made of ASCII letters and digits, and submit it
 * for binding through InviteCodeViewMode. onCreate inflates the layout. initViewModel then
 * subscribes to the success and failure LiveData, and initViews wires the input, the gradient
 * title and the buttons. A submit that passes the local length checks hides the keyboard, shows a
 * loading dialog and calls bindInviteCode. The observed result dismisses that dialog, reports
 * "F1001-102" with a "1" or "0" flag and shows a toast; the screen finishes only on success.
 * Leaving by the back layout or the system back key reports "F1001-103".
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutBindInviteCodeBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.viewmode.InviteCodeViewMode;

/**
 * 绑定邀请码界面
 */
public class InviteCodeBindActivity extends BaseActivity
{
    /**
     * Exact number of characters a code must have; onSubmitClicked rejects any other length before
     * a request is sent.
     */
    public static final int codeLength = 6;

    public InviteCodeViewMode viewMode;
    public LayoutBindInviteCodeBinding binding;
    public LoadingDialog loadingDialog;

    public static void start(Context context)
    {
        Intent intent = new Intent(context, InviteCodeBindActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = LayoutBindInviteCodeBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());

        initViewModel();
        initViews();
    }

    public final void initViews()
    {
        binding.actionBar.title.setText(R.string.invite_code_bind_action_bar_title);
        binding.actionBar.backLayout.setOnClickListener(v -> onSkipClicked(v));

        binding.code.setFocusable(true);
        binding.code.setFocusableInTouchMode(true);
        // Focus starts in the code field, so the keyboard opened from onStart types into it.
        binding.code.requestFocus();

        binding.codeLayout.setFocusable(true);
        binding.codeLayout.setFocusableInTouchMode(true);
        binding.contentLayout.setFocusable(true);
        binding.contentLayout.setFocusableInTouchMode(true);

        // Restyles the field whenever its content switches between empty and non-empty.
        binding.code.addTextChangedListener(new TextStyleWatcher());

        // Filters typed input down to the 62 characters listed below (0-9, a-z, A-Z); any other
        // character is dropped before it reaches the field.
        DigitsKeyListener digitsKeyListener = new DigitsKeyListener()
        {
            @Override
            public int getInputType()
            {
                // Reporting a text input type keeps a full text keyboard; a plain
                // DigitsKeyListener would ask for a numeric one, and letters could not be typed.
                return InputType.TYPE_CLASS_TEXT;
            }

            @NonNull
            @Override
            public char[] getAcceptedChars()
            {
                char[] chars = new char[]
                        {
                                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                                'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
                                'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
                        };

                return chars;
            }
        };

        binding.code.setKeyListener(digitsKeyListener);

        InviteCodeBindActivity activity = this;
        // The gradient needs the title's measured width, which is zero until layout has run, so
        // the shader is built in the first global-layout callback.
        binding.tvBindTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Removing the listener first makes this body run once, even though layout passes
                // repeat; otherwise each pass would build a new shader.
                binding.tvBindTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Resources resources = activity.getResources();
                // Horizontal gradient that runs from the first color at x=0 to the second at the
                // measured width; REPEAT matters only past that width.
                LinearGradient linearGradient = new LinearGradient(0, //颜色中心点所在的x轴坐标起始点值
                        0, //颜色中心点所在的Y轴坐标起始点值
                        binding.tvBindTitle.getMeasuredWidth(), //颜色中心点所在的x轴坐标终点值
                        0, //颜色中心点所在的y轴坐标终点值
                        resources.getColor(R.color.color_FF81E2),
                        resources.getColor(R.color.color_8696FC), //指定的颜色值，为int类型，不可变的
                        Shader.TileMode.REPEAT);

                binding.tvBindTitle.getPaint().setShader(linearGradient);
                // Setting the text after the shader makes the redraw that follows use the
                // gradient.
                binding.tvBindTitle.setText(R.string.invite_code_bind_title);
            }
        });

        binding.tvBind.setOnClickListener(v -> onSubmitClicked(v));
    }

    public final void initViewModel()
    {
        viewMode = createViewMode(InviteCodeViewMode.class);

        InviteCodeBindActivity activity = this;
        viewMode.getBindSuccessLiveData().observe(this, msg -> activity.onBindSuccess(msg));
        viewMode.getBindFailLiveData().observe(this, error -> activity.onBindFail(error));
    }

    /**
     * This toggles rather than forces, so it opens the keyboard only while it is hidden; onStart
     * calls it each time the screen becomes visible.
     */
    public final void showKeyboard()
    {
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public final void hideKeyboard()
    {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(binding.code.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        showKeyboard();
    }

    @Override
    public void onBackPressed()
    {
        // The back key reports the same event code as the skip button, so both ways of leaving are
        // counted alike.
        super.onBackPressed();

        viewMode.report("F1001-103");
    }

    private void onSkipClicked(View view)
    {
        viewMode.report("F1001-103");

        finish();
    }

    private void onSubmitClicked(View view)
    {
        String code = binding.code.getText().toString();

        // Empty input counts as a length error, so both checks show the same toast and send
        // nothing.
        if(TextUtils.isEmpty(code))
        {
            Toast.makeText(view.getContext(), getString(R.string.invite_code_length_error), Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: "abc12" (5 characters) is rejected, while "abc123" (6) goes on to the request.
        if (code.length() != codeLength)
        {
            Toast.makeText(view.getContext(), getString(R.string.invite_code_length_error), Toast.LENGTH_SHORT).show();
            return;
        }

        // From here the request is in flight; the loading dialog stays up until onBindSuccess or
        // onBindFail dismisses it.
        hideKeyboard();
        showLoading();

        viewMode.bindInviteCode(code);
    }

    /**
     * The toast uses the application context because the activity finishes right after, and the
     * message has to outlive it.
     */
    public final void onBindSuccess(String msg)
    {
        viewMode.report("F1001-102", "1");
        dismissLoading();

        Toast.makeText(LumosApplication.getInstance(), getString(R.string.invite_code_bind_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * The screen stays open with the input kept, so the user can correct the code and submit
     * again.
     */
    public final void onBindFail(ErrorInfo error)
    {
        viewMode.report("F1001-102", "0");
        dismissLoading();

        Toast.makeText(LumosApplication.getInstance(), getString(R.string.invite_code_bind_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Each call builds a fresh dialog. Any previous one is first removed as a lifecycle observer,
     * so only the current dialog follows the activity's lifecycle.
     */
    public final void showLoading()
    {
        if (loadingDialog != null)
        {
            getLifecycle().removeObserver(loadingDialog);
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setMessage(getString(R.string.invite_code_binding));

        getLifecycle().addObserver(loadingDialog);
        loadingDialog.show();
    }

    public final void dismissLoading()
    {
        // Does nothing when no dialog has been created yet.
        if(loadingDialog == null)
        {
            return;
        }

        loadingDialog.dismiss();
    }

    public class TextStyleWatcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            String input = s.toString();

            // Letter spacing is in ems: entered characters are spread by 0.2, and the spacing is
            // reset to 0 when the field is empty.
            binding.code.setLetterSpacing(TextUtils.isEmpty(input) ? 0 : 0.2f);

            // getDimension returns pixels, and dividing by density turns that back into a plain
            // number that setTextSize treats as sp. Example: 72 px at density 3 gives 24.
            float size = TextUtils.isEmpty(input) ? getResources().getDimension(R.dimen.font_size_16) / getResources().getDisplayMetrics().density
                    : getResources().getDimension(R.dimen.font_size_24) / getResources().getDisplayMetrics().density;

            // The int cast truncates, so a computed 23.9 becomes 23.
            binding.code.setTextSize((int) size);
        }
    }
}
