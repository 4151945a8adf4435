/*
 * Runs the settings screen. Its click handlers open other screens, copy the user's invite code to
 * the clipboard and ask for confirmation before logging out, and the view model supplies the
 * invite code, the bind state and the logout events. Logout has two paths. A confirmed dialog
 * calls the view model, whose logout LiveData then reaches logout(). A profile screen that returns
 * state 2 calls logout() directly. Both end by returning SCENE_LOGOUT to the caller and finishing.
 * onStart refreshes the invite views each time the screen becomes visible.
 */
package com.privilin.lumos.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ActivitySettingBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.me.ContractServiceActivity;
import com.privilin.lumos.activity.me.InviteCodeBindActivity;
import com.privilin.lumos.activity.me.MeAgreementActivity;
import com.privilin.lumos.activity.me.MeInfoActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.dialog.HmAlertDialog;
import com.privilin.lumos.viewmode.SettingViewMode;

import state.DialogStateHolder;

public class SettingActivity extends BaseActivity {
    /**
     * Extra key in the result Intent; logout() puts SCENE_LOGOUT under it so the caller can tell a
     * logout apart from a normal close.
     */
    public static final String KEY_SCENE = "key_scene";
    // 普通设置页面
    public static final int SCENE_NORMAL = 0;
    // 用户登出
    public static final int SCENE_LOGOUT = 1;

    public SettingViewMode viewMode;
    /**
     * Created on the first logout click and reused for later ones.
     */
    public HmAlertDialog logoutDialog;
    public ActivitySettingBinding binding;

    /**
     * Assigned in registerMeInfoResult(); openMeInfo() depends on it being set.
     */
    public ActivityResultLauncher<Intent> meInfoLauncher;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        setupViews();
        // The observers are bound to this activity's lifecycle, so events arrive only while it is
        // active.
        initViewMode();
        // registerForActivityResult must be called before the activity is started, which is why
        // this runs in onCreate.
        registerMeInfoResult();

        // Hidden on every creation, whatever the view model holds.
        binding.inviteNew.setVisibility(View.GONE);
    }

    private void onBackClick(View v) {
        viewMode.report("A1004-403");
        finish();
    }

    private void onMeInfoClick(View v) {
        openMeInfo();
    }

    private void onInviteRewardClick(View v) {
        startInviteReward();
        // 专属红点，点击之后不再显示
        viewMode.setNewInviteDot(true);
        setInviteDotRead(true);
    }

    private void onBindInviteClick(View v) {
        viewMode.report("F1001-101");
        InviteCodeBindActivity.start(mContext);
    }

    private void onCopyInviteCodeClick(View v) {
        viewMode.report("F1001-201");
        String inviteCode = viewMode.getShareInviteCode();
        // A null or empty code only shows the failure toast and puts nothing on the clipboard.
        if (TextUtils.isEmpty(inviteCode)) {
            // 复制失败提示
            Toast.makeText(LumosApplication.getInstance(), getString(R.string.me_invite_code_clip_fail), Toast.LENGTH_SHORT).show();
        } else {
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", inviteCode));
            // The success text is formatted with the copied code as its argument.
            String copySuccessTips = String.format(getString(R.string.me_invite_code_clip_success), inviteCode);
            Toast.makeText(LumosApplication.getInstance(), copySuccessTips, Toast.LENGTH_SHORT).show();
        }
    }

    private void onSubmitMaterialClick(View v) {
        String url = viewMode.getSubmitMaterialUrl();
        // Used when the view model returns null or empty.
        if (TextUtils.isEmpty(url)) {
            url = "https://materials.example/submitMaterial";
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void onContractClick(View v) {
        viewMode.report("A1004-400");
        startActivity(ContractServiceActivity.newIntent(mContext));
    }

    private void onAgreementClick(View v) {
        viewMode.report("A1004-401");
        startActivity(MeAgreementActivity.newIntent(mContext));
    }

    private void onLogoutClick(View v) {
        showLogoutDialog();
    }

    private void onMeInfoResult(Integer result) {
        // Only state 2 logs out. parseResult maps a cancel or a missing extra to 1, so backing out
        // of the profile screen does nothing.
        if (result == 2) {
            logout(null);
        }
    }

    private void onLogoutConfirm(DialogInterface dialog, int which) {
        // 退出登录
        viewMode.logout();
    }

    public final Spannable buildInviteTips() {
        String highlightString = getString(R.string.me_invite_code_tips_highlight);
        // The template must contain a placeholder, so the highlight appears in the text and
        // indexOf finds it.
        String inviteTips = String.format(getString(R.string.me_invite_code_tips), highlightString);
        SpannableString spannableString = new SpannableString(inviteTips);
        // The color goes on the first occurrence. For example, a template "Tap %s now" with
        // highlight "here" gives "Tap here now", so start is 4 and end is 8.
        int start = inviteTips.indexOf(highlightString);
        int end = start + highlightString.length();
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_FACC3D));
        // INCLUSIVE_EXCLUSIVE means text inserted at the start takes the color and text inserted
        // at the end does not.
        spannableString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public final void startInviteReward() {
        viewMode.report("E1001-300");
        InviteRewardActivity.Companion.StartActivity(mContext);
        binding.imgNewInvite.setVisibility(View.GONE);
    }

    public final void setupViews() {
        binding.back.setOnClickListener(this::onBackClick);
        binding.account.setOnClickListener(this::onMeInfoClick);
        binding.llInviteLogs.setOnClickListener(this::onInviteRewardClick);
        binding.tvInviteCodeTip.setText(buildInviteTips());
        binding.vInviteCode.setOnClickListener(this::onBindInviteClick);
        binding.vMyInviteCode.setOnClickListener(this::onCopyInviteCodeClick);
        binding.vSettingContribute.setOnClickListener(this::onSubmitMaterialClick);
        binding.vMeService.setOnClickListener(this::onContractClick);
        binding.vMePlatformProtocol.setOnClickListener(this::onAgreementClick);
        binding.tvMeInfoLogout.setOnClickListener(this::onLogoutClick);
        // The version shown is fixed in the code, not read from the package.
        String ver = String.format(getString(R.string.me_version), "1.5.4");
        String verContent = getString(R.string.home_sub_title) + " " + ver + "\n" + getString(R.string.hm_copyright);
        binding.tvProduce.setText(verContent);
        // The contribute row and its divider line are hidden together.
        binding.vSettingContribute.setVisibility(View.GONE);
        binding.lineMaterialCommit.setVisibility(View.GONE);
    }

    public final void initViewMode() {
        viewMode = createViewMode(SettingViewMode.class);

        viewMode.getLogoutLiveData().observe(this, this::logout);
        viewMode.getLogoutErrorLiveData().observe(this, this::showLogoutError);
    }

    public final void openMeInfo() {
        meInfoLauncher.launch(MeInfoActivity.getStartIntent(mContext));
    }

    public final void logout(String msg) {
        // The IM connection is closed before the result is set and the screen finishes.
        viewMode.disconnectIM();
        // Static flag left set for other code to read after this screen is gone.
        DialogStateHolder.needInviteCheck = true;
        // 退出登录
        Intent intent = new Intent();
        intent.putExtra(KEY_SCENE, SCENE_LOGOUT);
        // RESULT_OK with KEY_SCENE set to SCENE_LOGOUT; a normal back press sets no result.
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void showLogoutError(ErrorInfo errorInfo) {
        showErrorInfoToast(errorInfo);
    }

    public final void registerMeInfoResult() {
        meInfoLauncher = registerForActivityResult(new ActivityResultContract<Intent, Integer>() {
            @Override
            public Integer parseResult(int resultCode, @Nullable Intent intent) {
                // Only RESULT_OK with a non-null Intent passes on the "key_state" extra,
                // defaulting to 1; any other outcome gives 1.
                return resultCode == RESULT_OK && intent != null
                        ?
                        intent.getIntExtra("key_state", 1)
                        : 1;
            }

            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, Intent input) {
                // The caller's Intent is launched unchanged.
                return input;
            }

        }, this::onMeInfoResult);
    }

    public final void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new HmAlertDialog(mContext);
            // The dialog closes only through its buttons or back, not by a tap outside it.
            logoutDialog.setCanceledOnTouchOutside(false);
            logoutDialog.setTitle(R.string.me_info_logout_dialog_title);
            logoutDialog.setPositiveButton(R.string.me_info_logout_confirm, this::onLogoutConfirm);
            // Registered once, at creation, so the dialog can follow this activity's lifecycle.
            getLifecycle().addObserver(logoutDialog);
        }
        logoutDialog.show();
    }

    // 红点已读时隐藏
    public final void setInviteDotRead(boolean read) {
        binding.imgNewInvite.setVisibility(read ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so returning from the bind screen hides the
        // bind row once the view model reports a code is bound.
        if (viewMode.isBindInviteCode()) {
            binding.vInviteCode.setVisibility(View.GONE);
        } else {
            binding.vInviteCode.setVisibility(View.VISIBLE);
        }
        // Refreshed here as well, so the copy handler and the visible text show the same code.
        binding.tvMyInviteCode.setText(viewMode.getShareInviteCode());
        setInviteDotRead(viewMode.isNewInviteDotRead());
    }

}
