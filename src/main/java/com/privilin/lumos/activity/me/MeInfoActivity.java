/*
 * Shows the signed-in user's nickname and masked mobile number and offers change-mobile, logout
 * and account-logoff actions. onCreate binds the layout and registers the LiveData observers,
 * click listeners, a "logoff" local broadcast and a result launcher. It then shows the view
 * model's cached user or asks the view model to fetch one. Fetch and logout outcomes come back
 * through the observers: a user-info error closes the screen, and a logout success disconnects IM
 * and closes it. Logoff itself runs in LogoffActivity; its "logoff" broadcast makes this screen
 * return STATE_LOGOFF to its caller and finish.
 */
package com.privilin.lumos.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutMeInfoBinding;

import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.dialog.HmAlertDialog;
import com.privilin.lumos.viewmode.MeInfoViewMode;

import state.DialogStateHolder;

import org.jetbrains.annotations.NotNull;

public class MeInfoActivity extends BaseActivity {
    /**
     * Values stored under KEY_STATE in the result intent; in the shown code only STATE_LOGOFF is
     * sent, by onLogoffBroadcast.
     */
    public static final int STATE_DEFAULT = 1;
    public static final int STATE_LOGOFF = 2;
    public static final String KEY_STATE = "key_state";

    public LayoutMeInfoBinding binding;

    public MeInfoViewMode viewMode;

    public HmAlertDialog changeMobileDialog;
    public HmAlertDialog logoutDialog;

    /**
     * Last user displayed, set by showUserInfo or taken from the view model's cached data;
     * onLogoffClick reads its mobile number.
     */
    public UserInfo userInfo;

    public ActivityResultLauncher<Intent> resultLauncher;

    public static Intent getStartIntent(@NotNull Context context) {
        return new Intent(context, MeInfoActivity.class);
    }

    public final void initViews() {
        binding.titleBar.titleText.setText(R.string.me_info_title);
        binding.titleBar.backButton.setOnClickListener(this::onBackClick);

        binding.changeMobileLayout.setOnClickListener(this::onChangeMobileClick);
        binding.logoutLayout.setOnClickListener(this::onLogoutClick);
        binding.logoffLayout.setOnClickListener(this::onLogoffClick);
    }

    public final void initViewModel() {
        // The observers registered here carry meInfo() results to showUserInfo, so this must run
        // before onCreate calls meInfo() or reads viewMode.
        viewMode = getViewModelProvider().get(MeInfoViewMode.class);
        viewMode.getMeInfoLiveData().observe(this, this::showUserInfo);
        viewMode.getMeInfoErrorLiveData().observe(this, this::onUserInfoError);
        viewMode.getLogoutLiveData().observe(this, this::onLogoutSuccess);
        viewMode.getLogoutErrorLiveData().observe(this, this::onLogoutError);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onChangeMobileClick(View v) {
        showChangeMobileDialog();
    }

    private void onLogoutClick(View v) {
        showLogoutDialog();
    }

    private void onLogoffClick(View v) {
        // Until a user has been loaded there is no mobile number to hand to LogoffActivity, so the
        // click is ignored.
        if (userInfo == null) {
            return;
        }
        Intent intent = LogoffActivity.newIntent(mContext, userInfo.mobile);
        startActivity(intent);
    }

    private void onLogoffBroadcast(Context context, Intent intent) {
        // Only the "logoff" action is handled; the result tells the caller that the account was
        // logged off rather than merely left.
        if ("logoff".equals(intent.getAction())) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(KEY_STATE, STATE_LOGOFF);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    public final void onLogoutSuccess(String s) {
        // Closes without setting a result, so the caller gets the default cancelled result; the
        // shared needInviteCheck flag is raised first.
        viewMode.disconnectIM();
        DialogStateHolder.needInviteCheck = true;
        finish();
    }

    public final void onLogoutError(ErrorInfo errorInfo) {
        showErrorInfoToast(errorInfo);
    }

    public final void showUserInfo(UserInfo userInfo) {
        // Stored before binding so a later logoff click uses the newest mobile number.
        this.userInfo = userInfo;

        binding.nicknameText.setText(userInfo.userName);
        binding.mobileText.setText(maskMobile(userInfo.mobile));
    }

    public final void onUserInfoError(ErrorInfo errorInfo) {
        // The screen closes on a fetch failure because it has nothing to display.
        showErrorInfoToast(errorInfo);
        finish();
    }

    /**
     * The strategy string reads "offset,length". With "3,4", "12345678901" becomes "123****8901".
     * The input comes back unchanged if it is empty, if the strategy is empty or not two parts, or
     * if either part fails to parse (it stays -1) or is negative, or if offset + length exceeds the
     * mobile's length.
     */
    public final String maskMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return mobile;
        }

        String strategy = getString(R.string.me_info_mobile_privacy_strategy);
        if (TextUtils.isEmpty(strategy)) {
            return mobile;
        }

        String[] values = strategy.split(",");
        if (values == null || values.length != 2) {
            return mobile;
        }

        int offset = -1;
        int length = -1;
        try {
            offset = Integer.parseInt(values[0]);
            length = Integer.parseInt(values[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The check uses subtraction so a very large length cannot overflow offset + length. An
        // offset past the end makes the right side negative, which also returns the input. With
        // "3,4" and an 11-digit number, 4 > 11 - 3 is false, so masking goes ahead.
        if (offset < 0 || length < 0 || length > mobile.length() - offset) {
            return mobile;
        }

        int end = offset + length;

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append("*");
        }

        return mobile.substring(0, offset) + builder.toString() + mobile.substring(end);
    }

    public final void registerResultLauncher() {
        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why onCreate calls this.
        resultLauncher = registerForActivityResult(new CodeResultContract(), this::onChangeMobileResult);
    }

    private void onChangeMobileResult(String code) {
        // Only code "1" reloads the user info; a non-OK result is mapped to "0" by
        // CodeResultContract and changes nothing.
        if (code.equals("1")) {
            viewMode.meInfo();
        }
    }

    public final void showChangeMobileDialog() {
        // Built once and reused; it is added as a lifecycle observer of this activity.
        if (changeMobileDialog == null) {
            changeMobileDialog = new HmAlertDialog(mContext);
            changeMobileDialog.setCanceledOnTouchOutside(false);
            changeMobileDialog.setTitle(R.string.me_info_change_mobile);
            getLifecycle().addObserver(changeMobileDialog);
        }

        changeMobileDialog.show();
    }

    public final void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new HmAlertDialog(mContext);
            logoutDialog.setCanceledOnTouchOutside(false);
            logoutDialog.setTitle(R.string.me_info_logout_dialog_title);
            // Confirming sits on the negative button and calls logout, whose outcome arrives in
            // onLogoutSuccess or onLogoutError.
            logoutDialog.setNegativeButton(R.string.me_info_logout_confirm, this::onLogoutConfirmed);
            getLifecycle().addObserver(logoutDialog);
        }

        logoutDialog.show();
    }

    private void onLogoutConfirmed(DialogInterface dialogInterface, int i) {
        viewMode.logout();
    }

    public static void start(@NotNull Context context) {
        context.startActivity(new Intent(context, MeInfoActivity.class));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutMeInfoBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        initViewModel();
        initViews();

        registerLocalBroadcast("logoff", this::onLogoffBroadcast);
        registerResultLauncher();

        // Cached user data skips a request; otherwise meInfo() is answered through the observer
        // that initViewModel set up.
        userInfo = viewMode.getUserData();
        if (userInfo != null) {
            showUserInfo(userInfo);
        } else {
            viewMode.meInfo();
        }
    }

    /**
     * Passes the given intent through unchanged and reduces the result to a string: the "code"
     * extra when RESULT_OK, otherwise "0".
     */
    public static class CodeResultContract extends ActivityResultContract<Intent, String> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            return input;
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            if (resultCode == Activity.RESULT_OK) {
                return intent.getStringExtra("code");
            }

            return "0";
        }
    }
}
