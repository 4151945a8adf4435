/*
 * Lists the user's profiles in a two-column grid with pull-to-refresh and load-more. Actions from
 * the adapter (delete, retry, pin to top, star) and from the create buttons call into
 * MyProfileViewMode. Its answers come back through the LiveData pairs observed in initViewModel.
 * Those callbacks update the adapter in place, toggle the empty and list layouts, and hide the
 * shared loading dialog. Creating needs a login: without one, the login launcher's result may open
 * a score-transfer dialog or the VIP purchase screen. Leaving via back reports ACTION_CHANGED
 * under KEY_ACTION only while a profile is still training.
 */
package com.privilin.lumos.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.GridLayoutManager;

import app.span.AgreementSpan;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutMyProfileBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.activity.LoginWorldActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.adapter.MyProfileAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.user.LoginResult;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.dialog.DeleteProfileDialog;
import com.privilin.lumos.dialog.EditProfileNameDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.ProfileCreateTipDialog;
import com.privilin.lumos.dialog.ProfileStarDialog;
import com.privilin.lumos.dialog.ScoreTransVipDialog;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.MyProfileViewMode;
import com.newolf.rereshlayout.RefreshLayout;

import java.util.List;

import refresh.HeaderAdapter;
import refresh.LoadMoreFooterAdapter;

public class MyProfileActivity extends BaseActivity implements LifecycleObserver {

    /**
     * Tag used for the log line in onCreateResult.
     */
    public static final String TAG = MyProfileActivity.class.getSimpleName();
    public static final String KEY_ACTION = "key_action";
    public static final int ACTION_NONE = 0;
    public static final int ACTION_CHANGED = 1;

    /**
     * Retrain answer: the adapter position the retry was started from, plus the server's new
     * profile whose fields are copied into the cached item.
     */
    public static class RetrainResult {
        public int position;
        public Profile profile;
    }

    /**
     * Rename answer: the adapter position and the new name to write into that item.
     */
    public static class NameUpdateResult {
        public int position;
        public String name;
    }

    public LayoutMyProfileBinding binding;

    /**
     * Filled by onProfileConfig, which never leaves it null once a config answer (even a null one)
     * has arrived; showEditNameDialog reads its name length limit.
     */
    public ProfileConfig profileConfig;
    public MyProfileViewMode viewMode;

    public MyProfileAdapter adapter;

    public EditProfileNameDialog editNameDialog;

    public DeleteProfileDialog deleteDialog;

    public ProfileStarDialog starDialog;

    public LoadingDialog loadingDialog;

    public static Intent newIntent(Context context) {
        return new Intent(context, MyProfileActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = LayoutMyProfileBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());

        // Views and the adapter are set up before the observers are registered, so callbacks such
        // as onProfiles always find an adapter.
        initViews();
        initViewModel();

        addStarDialogObserver();

        // Only the profile config is requested here; its answer lands in onProfileConfig.
        viewMode.getProfileConfig();
    }

    public final void initViews() {
        binding.backLayout.setOnClickListener(this::onBackClick);
        binding.titleCreateProfileTipText.setOnClickListener(this::onCreateTipClick);

        binding.emptyLayout.setVisibility(View.GONE);
        binding.bottomLayout.setVisibility(View.GONE);

        binding.refreshLayout.setBaseHeaderAdapter(
                new HeaderAdapter(LumosApplication.getInstance(), MyProfileActivity.class.getSimpleName()));
        binding.refreshLayout.setBaseFooterAdapter(
                new LoadMoreFooterAdapter(LumosApplication.getInstance()));
        binding.refreshLayout.setOnHeaderRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnFooterLoadMoreListener(this::onLoadMore);

        // Two columns per row.
        GridLayoutManager lm = new GridLayoutManager(mContext, 2);
        binding.recyclerView.setLayoutManager(lm);

        adapter = new MyProfileAdapter(mContext);
        // onDeleteClick opens the delete dialog. onTopClick calls topProfile, whose failure arrives in
        // onTopError.
        adapter.setListener(new MyProfileAdapter.ItemActionListener() {
            @Override
            public void onDeleteClick(int position, Profile profile) {
                viewMode.report("A1001-103");
                showDeleteDialog(position, profile);
            }

            @Override
            public void onRetry(int position, Profile profile) {
                // The retrain answer comes back in onRetrainResult with this same position, which
                // it uses to find the cached item.
                viewMode.report("A1001-104");
                viewMode.retrain(position, profile);
            }

            @Override
            public void onTopClick(int position, Profile profile) {
                viewMode.report("B1001-204");
                showLoading(getString(R.string.refreshing));
                viewMode.topProfile(profile.id);
            }
        });
        binding.recyclerView.setAdapter(adapter);

        binding.createNormalText.setOnClickListener(this::onCreateNormalClick);
        binding.createProText.setOnClickListener(this::onCreateProClick);
        binding.createFirstNormalText.setOnClickListener(this::onCreateNormalButtonClick);

        // LinkMovementMethod is what routes touches to the clickable AgreementSpan below; without
        // it the highlighted text would not react.
        binding.createProfileTipText.setMovementMethod(LinkMovementMethod.getInstance());
        // The highlight text is inserted into the content template, then located with indexOf so
        // the spans cover exactly that substring. For example, if the highlight is 4 characters
        // found at index 10, the underline, colour and click spans all cover 10 to 14.
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the spans.
        String hightLight = getString(R.string.create_first_profile_content_high_light);
        String content = String.format(getString(R.string.create_first_profile_content), hightLight);

        final int textColor = getResources().getColor(R.color.color_21B4FF, null);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        int start = content.indexOf(hightLight);
        int end = start + hightLight.length();
        Spannable spannable = new SpannableString(content);
        spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AgreementSpan(1, textColor) {
            @Override
            public void onAction(int type) {
                viewMode.report("A1002-305");
                // 取消选中状态
                binding.createProfileTipText.setHighlightColor(Color.TRANSPARENT);
                showCreateTipDialog();
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.createProfileTipText.setText(spannable);
    }

    public final ProfileStarDialog createStarDialog() {
        // Each call replaces starDialog; onCreate calls this once through addStarDialogObserver.
        // Ratings go to onProfileStar, and their result arrives in onStarResult.
        starDialog = new ProfileStarDialog(mContext);
        starDialog.setListener(this::onProfileStar);
        return starDialog;
    }

    public final void addStarDialogObserver() {
        getLifecycle().addObserver(createStarDialog());
    }

    private void onProfileStar(long profileId, int star) {
        // Sends a report with the profile id and rating before asking the view model to store the
        // star.
        viewMode.report("B1001-201", String.valueOf(profileId), String.valueOf(star));
        viewMode.profileStar(profileId, star);
    }

    private void onBackClick(View v) {
        finishWithResult();
    }

    private void onCreateTipClick(View v) {
        viewMode.report("A1001-202");
        showCreateTipDialog();
    }

    /**
     * Pull-to-refresh reloads the first page into onProfiles; load-more appends through
     * onMoreProfiles.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        viewMode.profiles();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        viewMode.moreProfiles();
    }

    private void onCreateNormalClick(View v) {
        onCreateNormal();
    }

    private void onCreateProClick(View v) {
        onCreatePro();
    }

    private void onCreateNormalButtonClick(View v) {
        onCreateNormal();
    }

    public final void openVipBuy() {
        // Reached from onCreateResult when no profile slot was created, and from the login results
        // when scene is 2.
        getPayLauncher(null).launch(VipBuyActivity.createIntent(mContext));
    }

    public final void onCreateResult(ProfilePreCreate data) {
        hideLoading();
        // A null answer is treated as a network failure rather than as a refusal.
        if (data == null) {
            Toast.makeText(LumosApplication.getInstance(), R.string.normal_network_error, Toast.LENGTH_SHORT).show();
            return;
        }

        HmLog.logI(TAG, "create profile id: " + data.id);
        // An id of -1 or below means no profile was pre-created, so the purchase flow opens
        // instead of CreateProfileActivity.
        if (data.id > -1) {
            CreateProfileExtra extra = new CreateProfileExtra();
            extra.proFree = data.isFree();
            extra.isPro = data.isPro();
            startActivity(CreateProfileActivity.newIntentWithExtra(mContext, data.id, 2, extra));
        } else {
            // 购买
            viewMode.report("B1001-101");
            openVipBuy();
        }
    }

    public final void onProfiles(List<Profile> profiles) {
        hideLoading();

        // The refresh indicator is stopped for empty and non-empty pages alike.
        binding.refreshLayout.finishRefresh();

        // With no profiles the cached items are cleared and only the empty layout stays visible,
        // including the first-create button wired in initViews.
        if (profiles == null || profiles.isEmpty()) {
            if (adapter != null) {
                adapter.clearData();
            }
            // Empty
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.bottomLayout.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.GONE);
            binding.titleCreateProfileTipText.setVisibility(View.GONE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.VISIBLE);
            binding.titleCreateProfileTipText.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.refreshLayout.finishLoadMore(false);
            adapter.setData(profiles);
        }
    }

    public final void onProfilesError(ErrorInfo errorInfo) {
        // A failed load stops both the refresh and load-more indicators, so neither keeps
        // spinning.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore(false);

        showErrorInfoToast(errorInfo);
    }

    public final void onMoreProfiles(List<Profile> profiles) {
        // An empty extra page passes true to finishLoadMore; a non-empty page passes false and is
        // appended after the current items.
        if (profiles == null || profiles.isEmpty()) {
            binding.refreshLayout.finishLoadMore(true);
            return;
        }

        binding.refreshLayout.finishLoadMore(false);
        adapter.appendData(profiles);
    }

    public final void onProfileConfig(ProfileConfig config) {
        // 空的情况下也填充
        if (config == null) {
            profileConfig = new ProfileConfig();
        } else {
            profileConfig = config;
        }
    }

    public final void onDeleteSuccess(Integer position) {
        hideLoading();
        // Notifies only when the adapter actually removed the item. The range change rebinds every
        // row from the removed position on, so rows that shifted up get their new positions in
        // click callbacks.
        if (adapter.removeItem(position)) {
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getData().size());
        }
    }

    public final void onDeleteError(ErrorInfo errorInfo) {
        hideLoading();
        showErrorInfoToast(errorInfo);
    }

    public final void onCreateError(ErrorInfo errorInfo) {
        hideLoading();
        Toast.makeText(LumosApplication.getInstance(), errorInfo.message, Toast.LENGTH_SHORT).show();
    }

    public final void onRetrainResult(RetrainResult result) {
        // Fields are copied into the existing cached object instead of swapping it in, so the
        // adapter's list keeps the same instance. The new profile is passed as the change payload.
        Profile cache = adapter.getItem(result.position);
        Profile newProfile = result.profile;

        cache.id = newProfile.id;
        cache.name = newProfile.name;
        cache.state = newProfile.state;
        cache.stars = newProfile.stars;
        cache.coverUris = newProfile.coverUris;
        cache.createTime = newProfile.createTime;
        cache.remainSec = newProfile.remainSec;
        cache.progress = newProfile.progress;
        cache.fitResult = newProfile.fitResult;

        adapter.notifyItemChanged(result.position, newProfile);
    }

    public final void onRetrainError(ErrorInfo errorInfo) {
        showErrorInfoToast(errorInfo);
    }

    public final void onNameUpdateResult(NameUpdateResult result) {
        // Without a result the whole list is reloaded
        if (result == null) {
            viewMode.profiles();
            return;
        }

        // The name is written into the cached item and the row is rebound with that item as
        // payload.
        Profile profile = adapter.getItem(result.position);
        profile.name = result.name;

        adapter.notifyItemChanged(result.position, profile);
    }

    public final void onNameUpdateError(ErrorInfo errorInfo) {
        Toast.makeText(LumosApplication.getInstance(), errorInfo.message, Toast.LENGTH_SHORT).show();
    }

    public final void onStarResult(Profile profile) {
        // Stars are matched by id rather than position because the star dialog is not tied to a
        // row; an id no longer in the list returns -1 and the answer is dropped.
        int position = adapter.indexOfId(profile.id);
        if (position > -1) {
            Profile cache = adapter.getItem(position);
            cache.stars = profile.stars;
            adapter.notifyItemChanged(position, cache);
        }
    }

    public final void onStarError(ErrorInfo errorInfo) {
        showErrorInfoToast(errorInfo);
    }

    /**
     * After logging in, the create request is not retried. Scene 1 shows the score-transfer
     * dialog, scene 2 opens VIP purchase, and any other scene does nothing.
     */
    private void onNormalLoginResult(LoginResult loginResult) {
        if (loginResult == null) {
            return;
        }

        if (loginResult.scene == 1) {
            showScoreTransDialog(loginResult.scoreTransData);
        } else if (loginResult.scene == 2) {
            openVipBuy();
        }
    }

    /**
     * Same handling as onNormalLoginResult, used when the pro create button triggered the login.
     */
    private void onProLoginResult(LoginResult loginResult) {
        if (loginResult == null) {
            return;
        }

        if (loginResult.scene == 1) {
            showScoreTransDialog(loginResult.scoreTransData);
        } else if (loginResult.scene == 2) {
            openVipBuy();
        }
    }

    public final void onTopError(ErrorInfo errorInfo) {
        hideLoading();
        Toast.makeText(LumosApplication.getInstance(), R.string.top_profile_error, Toast.LENGTH_SHORT).show();
    }

    public final void initViewModel() {
        // The view model is added as a lifecycle observer. Each request has a success and a
        // failure LiveData, and each is routed to the matching callback below.
        viewMode = createViewMode(MyProfileViewMode.class);
        getLifecycle().addObserver(viewMode);

        viewMode.getMyProfileLiveData().observe(this, this::onProfiles);
        viewMode.getMyProfileFailLiveData().observe(this, this::onProfilesError);
        viewMode.getMoreProfileLiveData().observe(this, this::onMoreProfiles);
        viewMode.getUpdateNameLiveData().observe(this, this::onNameUpdateResult);
        viewMode.getUpdateNameFailLiveData().observe(this, this::onNameUpdateError);
        viewMode.getDeleteProfileLiveData().observe(this, this::onDeleteSuccess);
        viewMode.getDeleteProfileFailLiveData().observe(this, this::onDeleteError);
        viewMode.getCreateProfileLiveData().observe(this, this::onCreateResult);
        viewMode.getCreateProfileFailLiveData().observe(this, this::onCreateError);
        viewMode.getStarLiveData().observe(this, this::onStarResult);
        viewMode.getStarFailLiveData().observe(this, this::onStarError);
        viewMode.getRetrainLiveData().observe(this, this::onRetrainResult);
        viewMode.getRetrainFailLiveData().observe(this, this::onRetrainError);
        viewMode.getProfileConfigLiveData().observe(this, this::onProfileConfig);
        viewMode.getTopFailLiveData().observe(this, this::onTopError);
    }

    public final void showDeleteDialog(final int position, final Profile profile) {
        // Built once and reused, but the positive button is set again on every call so it captures
        // the current position and profile. Confirming shows the loading dialog, which
        // onDeleteSuccess or onDeleteError hides.
        if (deleteDialog == null) {
            deleteDialog = new DeleteProfileDialog(mContext);
            getLifecycle().addObserver(deleteDialog);
        }

        deleteDialog.setMessage(R.string.delete_profile_tips);
        deleteDialog.setPositiveButton(R.string.delete_profile_ok, (dialog, which) -> {
            showLoading(getString(R.string.deleting));
            viewMode.delete(position, profile.id);
        });

        deleteDialog.show();
    }

    public final void showEditNameDialog(int position, Profile p) {
        // The maximum length is applied only when the dialog is first built, from whatever
        // profileConfig holds at that moment.
        if (editNameDialog == null) {
            editNameDialog = new EditProfileNameDialog(mContext);
            editNameDialog.setMaxLength(profileConfig.profileNameMaxLength);
            getLifecycle().addObserver(editNameDialog);
        }

        editNameDialog.setName(p.name);
        // The listener is replaced on each call so the rename targets this row; the answer arrives
        // in onNameUpdateResult.
        editNameDialog.setOnNameUpdateListener(name -> {
            viewMode.updateName(position, p.id, name);
        });
        editNameDialog.show();
    }

    public final void showLoading(String message) {
        // A single loading dialog is shared by delete, top and create; a null message is passed
        // when creating.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            getLifecycle().addObserver(loadingDialog);
        }

        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    public final void hideLoading() {
        // Does nothing if the loading dialog was never created, so callbacks can call it
        // unconditionally.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void onCreateNormal() {
        // When logged in, the request's answer arrives in onCreateResult or onCreateError, which
        // hide the loading dialog.
        if (viewMode.isUserLogin()) {
            showLoading(null);
            viewMode.createNormal();
        } else {
            getLoginLauncher(this::onNormalLoginResult).launch(LoginWorldActivity.createLoginIntent(mContext));
        }
    }

    public final void onCreatePro() {
        // The pro path sends a report before the login check; the normal path sends none.
        viewMode.report("A1001-201");
        if (viewMode.isUserLogin()) {
            showLoading(null);
            viewMode.createPro();
        } else {
            getLoginLauncher(this::onProLoginResult).launch(LoginWorldActivity.createLoginIntent(mContext));
        }
    }

    public final void showCreateTipDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Any earlier copy with the same tag is removed in the same transaction, so only one tip
        // dialog is shown. addToBackStack lets back pop it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("profile_create_tip_dialog");
        if (fragment != null) {
            ft.remove(fragment);
        }

        ft.addToBackStack(null);
        ProfileCreateTipDialog dialog = ProfileCreateTipDialog.newInstance();
        dialog.setListener(new ProfileCreateTipDialog.CreateTipListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClose() {
                viewMode.report("A1002-306");
            }
        });
        dialog.show(ft, "profile_create_tip_dialog");
    }

    public final void showScoreTransDialog(ScoreTransData data) {
        // A null score-transfer payload shows nothing.
        if (data == null) {
            return;
        }

        ScoreTransVipDialog dialog = new ScoreTransVipDialog();
        // Shown with the same remove-then-show transaction pattern as showCreateTipDialog, under
        // the "score_trans" tag.
        dialog.setScoreInfo(data.convertDays, data.rechargeMoney);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("score_trans");
        if (fragment != null) {
            ft.remove(fragment);
        }
        ft.addToBackStack(null);
        dialog.show(ft, "score_trans");
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the on-screen back button.
        finishWithResult();
    }

    public final void finishWithResult() {
        // Ask the caller to refresh
        if (adapter != null &&
                adapter.hasTrainingProfile()) {
            Intent intent = new Intent();
            intent.putExtra(KEY_ACTION, ACTION_CHANGED);
            setResult(Activity.RESULT_OK, intent);
        }

        finish();
    }
}
