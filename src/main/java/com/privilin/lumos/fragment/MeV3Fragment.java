/*
 * Drives a profile screen that shows the user header, a VIP card, profile cover thumbnails and a
 * tabbed, paged grid of collection items, all backed by MeV2ViewMode. onCreate registers the
 * result launchers, and onViewCreated subscribes to the view model's LiveData before initViews
 * wires up the grid, the custom pull-to-refresh header and the profile filter pop-up. Tab clicks,
 * pull refresh, pop-up dismissal and broadcasts from the photo browser all go through
 * loadCollection or one of its variants. Each of these resets the lastImageId cursor and asks the
 * view model for data. The per-tab observers then route the results to showCollection or
 * showCollectionError, which also undo the scroll and tab lock that a pull refresh sets. Login,
 * VIP, profile and settings screens return through launchers whose callbacks re-read user state.
 */
package com.privilin.lumos.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.span.AgreementSpan;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutMeV3Binding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.activity.LoginWorldActivity;
import com.privilin.lumos.activity.MainActivity;
import com.privilin.lumos.activity.PhotoBrowseActivity;
import com.privilin.lumos.activity.SettingActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.activity.me.CreateProfileActivity;
import com.privilin.lumos.activity.me.MyProfileActivity;
import com.privilin.lumos.adapter.MeV3Adapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.photo.CollectionData;
import com.privilin.lumos.data.entities.product.SubscribedProduct;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.data.entities.profile.ProfileCover;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.user.LoginResult;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.dialog.DeleteTaskDialog;
import com.privilin.lumos.dialog.InviteCodeShareDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.ScoreTransVipDialog;
import com.privilin.lumos.listener.AbsScrollStateListener;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.HmTimeUtil;
import com.privilin.lumos.view.ProfilePop;
import com.privilin.lumos.view.CircleTransformation;
import com.privilin.lumos.viewmode.MeV2ViewMode;
import com.privilin.lumos.widget.ScrollControlGridLayoutManager;
import com.privilin.lumos.widget.refresh.SwipeRefreshLoadLayout;

import state.DialogStateHolder;

import cache.ProfileCoverCache;

import java.text.DecimalFormat;
import java.util.List;

import imageload.GlideUrlModel;

/**
 * Mutable UI state lives in public fields that the callbacks share: currentTab, the lastImageId
 * paging cursor, the rotate animator, the browse receiver and the VIP countdown timer. Nothing in
 * this class synchronizes them, so they are only touched from main-thread callbacks.
 */
public class MeV3Fragment extends BaseFragment {

    public static final String LOG_TAG = "MeFragment";
    /**
     * Tab codes are stored in currentTab and passed to viewModel.collection. updateTabSelection
     * uses them to give exactly one of the four tab buttons the selected style.
     */
    public static final int TAB_ALL = 1;
    public static final int TAB_VIDEO = 2;
    public static final int TAB_PHOTO = 3;
    public static final int TAB_OTHER = 4;

    /**
     * Login scenes are passed to goToLogin and compared with result.scene in onLoginResult. Only
     * SCENE_SETTING_LOGIN and SCENE_NO_LOADING_LOGIN skip the loading dialog there; every other
     * value shows it.
     */
    public static final int SCENE_SETTING_LOGIN = 1;
    public static final int SCENE_NO_LOADING_LOGIN = 2;
    public static final int SCENE_DEFAULT_LOGIN = 3;
    public static final int SCENE_ME_LOGIN = 4;
    public static final int SCENE_VIP_LOGIN = 5;
    public static final int SCENE_PROFILE_LOGIN = 6;

    public LayoutMeV3Binding binding;
    public MeV2ViewMode viewModel;

    public Handler mainHandler;
    public LoadingDialog loadingDialog;
    public Context context;
    public ValueAnimator rotateAnimator;
    public ProfilePop profilePop;
    public DataReceiver dataReceiver;
    public ActivityResultLauncher<Intent> settingLauncher;
    public ActivityResultLauncher<Intent> profileLauncher;
    public UserInfo lastUserInfo;
    public ScrollControlGridLayoutManager layoutManager;
    public MeV3Adapter adapter;
    public int currentTab = TAB_ALL;
    public CountDownTimer countDownTimer;
    /**
     * Equals 86,400,000 ms. A VIP whose expiry is closer than this gets a live countdown in
     * updateVipCard instead of an expiry date.
     */
    public final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    public int pendingProfileId = -1;
    /**
     * Paging cursor. Each fresh load resets it to -1, and showCollection then sets it to the image
     * id of the first data item. It is sent with data_follow requests and handed to the photo
     * browser.
     */
    public long lastImageId = -1;
    /**
     * Makes the empty-page toast in onMoreCollectionLoaded appear only once. showCollection clears
     * the flag when a non-empty list arrives.
     */
    public boolean emptyToastShown = false;

    /**
     * Turns SwipeRefreshLoadLayout callbacks into the custom header. onMove grows refreshContent
     * with the drag, onRefresh swaps in the spinning indicator and starts a load, and onFinish
     * shrinks the header back. Every callback returns early while an empty-state panel is visible.
     */
    public class PullRefreshListener implements SwipeRefreshLoadLayout.RefreshCallback {

        public PullRefreshListener() {
        }


        @Override
        public void onRefresh() {
            if (isPanelVisible()) {
                return;
            }

            // Locks app bar scrolling, grid scrolling and the tab buttons until showCollection or
            // showCollectionError calls setAppBarScrollable(true). This stops a tab switch from
            // racing this reload.
            setAppBarScrollable(false);
            showRefreshing();
            // Loads without the loading dialog because the header spinner already shows progress.
            // setFloatingVisible(true) then hides the new-message banner and the host's bottom bar
            // returns.
            loadCollection(currentTab, false);
            setFloatingVisible(true);
            setMainBottomBarVisible(true);
        }

        @Override
        public void onMove(float y) {
            if (isPanelVisible()) {
                return;
            }

            // The visibility is only written when it has actually changed, because onMove fires on
            // every drag step.
            if (binding.refreshText.getVisibility()
                != View.VISIBLE) {
                binding.refreshText.setVisibility(View.VISIBLE);
            }

            int value = (int) y;
            HmLog.logI(LOG_TAG, "refresh y = " + value);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.refreshContent.getLayoutParams();
            // The height follows the drag distance truncated to int, but never goes below 1 px: y
            // = 0.4 gives 1 and y = 37.8 gives 37. The 1 px floor matches the collapsed height set
            // in initViews and collapseHeader.
            params.height = y < 1 ? 1 : value;
            binding.refreshContent.setLayoutParams(params);
            binding.refreshContent.invalidate();
        }

        @Override
        public void onFinish() {
            if (isPanelVisible()) {
                return;
            }

            collapseHeader();
        }

        public Animation loadingAnimation;

        public final void showRefreshing() {
            binding.refreshingContent.setVisibility(View.VISIBLE);
            binding.refreshText.setVisibility(View.GONE);

            // A fresh animation is loaded on each refresh, and any previous one is cleared before
            // it starts, so repeated refreshes don't stack animations.
            loadingAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.refresh_loading_anim);
            binding.refreshLoading.clearAnimation();
            binding.refreshLoading.startAnimation(loadingAnimation);
        }

        public final void collapseHeader() {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.refreshContent.getLayoutParams();
            // Animates the header height from its current value down to 1 px over 200 ms, reusing
            // the same LayoutParams object on every frame. hideRefreshing runs only after the set
            // ends, so the spinner stays visible while the header shrinks.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(params.height, 1);
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    params.height = (int) animation.getAnimatedValue();
                    binding.refreshContent.setLayoutParams(params);
                    binding.refreshContent.invalidate();
                }
            });

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hideRefreshing();

                }
            });
            animatorSet.play(valueAnimator);
            animatorSet.start();
        }

        /**
         * "隐藏刷新界面",恢复到初始状态
         */
        public final void hideRefreshing() {
            binding.refreshText.setVisibility(View.INVISIBLE);
            binding.refreshLoading.clearAnimation();
            binding.refreshingContent.setVisibility(View.GONE);
        }

    }

    /**
     * True while an empty-state panel (no profile or no photos) is shown; updateEmptyState
     * controls it. The pull-refresh callbacks ignore gestures in that state.
     */
    public final boolean isPanelVisible() {
        return binding.emptyContent.getVisibility() == View.VISIBLE;
    }

    /**
     * Registered with LocalBroadcastManager only while the photo browser is open (see
     * CollectionItemListener.onPhotoClick). It unregisters itself when finish_browse arrives.
     */
    public class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            final String act = intent.getAction();
            if ("refresh_data".equals(act)) {
                HmLog.logI(LOG_TAG, "receive refresh data");
                // refresh_data reloads the current tab without the loading dialog and resets the
                // cursor to -1.
                loadCollection(currentTab, false);

            } else if ("data_follow".equals(act)) {
                HmLog.logI(LOG_TAG, "receive data follow");
                // data_follow requests more data for the current tab, using the selected profile
                // ids and the cursor recorded by the last full load.
                viewModel.dataFollow(currentTab, getSelectedProfileIds(), lastImageId);

            } else if ("finish_browse".equals(act)) {
                HmLog.logI(LOG_TAG, "finish browse");
                int position = intent.getIntExtra("browse_index", -1);
                long imageId = intent.getLongExtra("key_browse_data_id", -1);
                // The browser reports the image id it ended on, and its adapter index decides
                // where the grid scrolls. The header is expanded only when that index lies before
                // the last completely visible item. For example, index 4 with last visible 11
                // expands the header, while index 30 collapses it.
                int index = adapter.indexOfImageId(imageId);
                if (index > -1 && binding != null) {
                    int last = layoutManager.findLastCompletelyVisibleItemPosition();
                    binding.vHeaders.setExpanded(index < last);

                    binding.meData.scrollToPosition(index);
                }

                // After the browse session ends the receiver removes itself, so later broadcasts
                // are ignored until the next photo click registers it again.
                if (dataReceiver != null) {
                    LocalBroadcastManager.getInstance(MeV3Fragment.this.context).unregisterReceiver(dataReceiver);
                    dataReceiver = null;
                }

            }
        }
    }

    /**
     * The tab handlers share three guards: they ignore the click when logged out, when the button
     * is disabled (as it is during a pull refresh), or when the tab is already current. This
     * handler sends no report, unlike the other three.
     */
    private void onOtherTabClick(View view) {
        if (!viewModel.isUserLogin()) {
            return;
        }
        if (!view.isEnabled()) {
            return;
        }
        if (currentTab == TAB_OTHER) {
            return;
        }
        currentTab = TAB_OTHER;
        updateTabSelection(TAB_OTHER);
        loadCollection(TAB_OTHER, true);
    }

    /**
     * Opens the profile screen through profileLauncher so that onProfileResult runs on return.
     * setBannerVisible(true) then hides the profiles dot and stops the training rotation.
     */
    private void onEditProfileClick(View v) {
        viewModel.report("B1001-203");
        openMyProfile();
        setBannerVisible(true);
    }


    /**
     * Opens the profile filter pop-up only for a logged-in user who has at least one profile. The
     * report is sent before the guards, so it is sent on every tap.
     */
    private void onProfilePopClick(View v) {
        viewModel.report("D1002-100");
        //登录
        if (!viewModel.isUserLogin()) {
            return;
        }
        if (viewModel.isEmptyProfile()) {
            return;
        }

        showProfilePop(v);
    }

    /**
     * Uses the same guards as onOtherTabClick. The report is sent only after all of them pass.
     */
    private void onAllTabClick(View view) {
        if (!viewModel.isUserLogin()) {
            return;
        }
        if (!view.isEnabled()) {
            return;
        }
        if (currentTab == TAB_ALL) {
            return;
        }

        viewModel.report("D1002-111");
        currentTab = TAB_ALL;
        updateTabSelection(TAB_ALL);
        loadCollection(TAB_ALL, true);

    }

    /**
     * Uses the same guard order as the All tab and then loads TAB_VIDEO with the loading dialog.
     */
    private void onVideoTabClick(View view) {
        if (!viewModel.isUserLogin()) {
            return;
        }
        if (!view.isEnabled()) {
            return;
        }

        if (currentTab == TAB_VIDEO) {
            return;
        }
        viewModel.report("D1002-113");
        currentTab = TAB_VIDEO;
        updateTabSelection(TAB_VIDEO);
        loadCollection(TAB_VIDEO, true);
    }

    /**
     * Uses the same guard order as the All tab and then loads TAB_PHOTO with the loading dialog.
     */
    private void onPhotoTabClick(View view) {
        if (!viewModel.isUserLogin()) {
            return;
        }
        if (!view.isEnabled()) {
            return;
        }

        if (currentTab == TAB_PHOTO) {
            return;
        }
        viewModel.report("D1002-112");
        currentTab = TAB_PHOTO;
        updateTabSelection(TAB_PHOTO);
        loadCollection(TAB_PHOTO, true);
    }

    private void onNoVipClick(View v) {
        onVipEntryClick();
    }

    private void onHasVipClick(View v) {
        onVipEntryClick();
    }

    private void onVipSubscribedClick(View v) {
        onVipEntryClick();
    }

    /**
     * All three VIP cards route here. The purchase screen (or login, when logged out) opens first,
     * and then the report is chosen by the current VIP flag.
     */
    public final void onVipEntryClick() {
        openVipBuy();
        if (viewModel.getUserData().isVip()) {
            viewModel.report("E1001-203");
        } else {
            viewModel.report("E1001-201");
        }

        viewModel.report("W2001-201");
    }

    /**
     * When logged in, shows the loading dialog while the view model fetches the invite share URL.
     * When logged out, reports and goes to login instead.
     */
    private void onInviteClick(View v) {
        if (viewModel.isUserLogin()) {
            showLoading(getString(R.string.refreshing));
            viewModel.getShareInviteUrl();
        } else {
            viewModel.report("A1004-100");
            goToLogin(SCENE_ME_LOGIN);
        }
    }

    private void onSettingsClick(View v) {
        viewModel.report("A1004-402");
        if (!viewModel.isUserLogin()) {
            goToLogin(SCENE_SETTING_LOGIN);
        } else {
            openSettings();
        }
    }

    /**
     * Click handler for the new-photo banner. It clears the pop-up selection, switches to the All
     * tab and reloads; setFloatingVisible(true) hides the banner itself and the bottom bar comes
     * back.
     */
    private void resetToAllTab(View v) {
        if (profilePop != null) {
            profilePop.resetSelection();
        }
        currentTab = TAB_ALL;

        // reloadCollection always requests TAB_ALL, which matches the currentTab set just above.
        // It reads the pop-up selection after resetSelection has run, so the reload is unfiltered
        // by any earlier choice.
        reloadCollection();

        setFloatingVisible(true);
        setMainBottomBarVisible(true);
        updateTabSelection(currentTab);

    }

    /**
     * Invoked by the host's login launcher. SCENE_SETTING_LOGIN offers the score-to-VIP dialog
     * without the loading dialog, SCENE_NO_LOADING_LOGIN shows nothing, and every other scene
     * shows the loading dialog. Every scene ends in refreshUserState.
     */
    private void onLoginResult(LoginResult result) {
        if (result == null) {
            return;
        }

        boolean isPassLostData = true;
        switch (result.scene) {
            case SCENE_SETTING_LOGIN:
                isPassLostData = false;
                showScoreTransDialog(result.scoreTransData);
                break;
            case SCENE_NO_LOADING_LOGIN://不提示加载
                isPassLostData = false;
                break;
        }

        if (isPassLostData) {
            showLoading(getString(R.string.refreshing));
        }
        refreshUserState();
    }

    /**
     * Re-checks user state whenever the purchase screen returns, whatever the result value is.
     */
    private void onPayResult(Integer ret) {
        // 购买 vip 返回
        viewModel.checkUserState();
    }

    /**
     * The profile screen returns key_action. A value of 1 starts the training rotation; any other
     * value, including the 0 a cancelled result produces, stops it. Profiles are then re-fetched.
     */
    private void onProfileResult(Integer action) {
        setRotateAnimating(action == 1);
        viewModel.updateProfiles();
    }

    /**
     * Settings can change login and invite-dot state, so both are re-read whatever scene comes
     * back.
     */
    private void onSettingsResult(Integer result) {
        setInviteDotVisible(viewModel.isNewInviteDotRead());
        refreshUserState();
    }

    /**
     * Returns null when the pop-up doesn't exist; otherwise it returns the pop-up's selected ids.
     */
    public final List<Long> getSelectedProfileIds() {
        List<Long> selected = null;
        if (profilePop != null) {
            selected = profilePop.getSelectedIds();
        }
        return selected;
    }

    /**
     * 重新加载影集
     */
    public final void reloadCollection() {
        showLoading(getString(R.string.refreshing));

        // Passes the pop-up selection as it is, unlike reloadWithProfiles, which turns an empty
        // list into null.
        List<Long> selected = getSelectedProfileIds();
        lastImageId = -1;
        viewModel.collection(TAB_ALL, selected, lastImageId);
    }


    /**
     * Must run after observeViewModel, because updateUserHeader reads viewModel at once. It sets
     * the refresh header to its 1 px collapsed state, builds a 6-column grid, attaches the paging
     * and app bar listeners, and creates the profile pop-up.
     */
    public final void initViews() {
        updateUserHeader(viewModel.getUserData());
        bindTabButtons();
        setupEmptyProfileTip();
        setupEmptyCollectionTip();
        binding.refreshLayout.setOnRefreshLayoutListener(new PullRefreshListener());
        binding.refreshText.setVisibility(View.VISIBLE);
        binding.refreshingContent.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.refreshContent.getLayoutParams();
        params.height = 1;
        binding.refreshContent.setLayoutParams(params);

        layoutManager = new ScrollControlGridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false);
        // The grid has 6 spans. Time headers take all 6 and fill a row; every other item,
        // including a missing one, takes 2, so photos sit three per row. For example, a header
        // followed by 4 photos gives the rows [header], [p1 p2 p3] and [p4].
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                CollectionData item = adapter.getItem(position);
                if (item == null) {
                    return 2;
                }
                if (item.isTime()) {
                    return 6;
                }

                return 2;
            }
        });
        binding.meData.setNestedScrollingEnabled(true);
        binding.meData.setLayoutManager(layoutManager);
        adapter = new MeV3Adapter();
        adapter.setOnItemActionListener(new CollectionItemListener());

        binding.meData.setAdapter(adapter);
        // Paging: when the list can no longer scroll down and has come to rest, the view model is
        // asked for more data. The new items arrive in onMoreCollectionLoaded.
        binding.meData.addOnScrollListener(new AbsScrollStateListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                HmLog.logI(LOG_TAG, "onScrollStateChanged = " + newState);
                if ((!recyclerView.canScrollVertically(1)) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.moreCollection();
                }
            }

            // Tells a MainActivity host to show its loading indicator only while the user drags,
            // and to show it again once scrolling ends.
            @Override
            public void onScrolling(int newState) {
                FragmentActivity parent = getActivity();
                if (parent instanceof MainActivity) {
                    ((MainActivity) parent).setLoadingVisible(newState == RecyclerView.SCROLL_STATE_DRAGGING);
                }
            }

            @Override
            public void onScrolledEnd() {
                FragmentActivity parent = getActivity();
                if (parent instanceof MainActivity) {
                    ((MainActivity) parent).setLoadingVisible(true);
                }
            }
        });

        // Pull-to-refresh is enabled only when the app bar is fully expanded (offset 0), so a drag
        // while the bar is collapsed doesn't start a refresh. Every offset change also repositions
        // the floating banner.
        binding.vHeaders.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
                HmLog.logI(LOG_TAG, "verticalOffset = " + verticalOffset);
                if (verticalOffset == 0)
                {
                    binding.refreshLayout.setEnabled(true);
                } else
                {
                    binding.refreshLayout.setEnabled(false);
                }

                adjustTopMargin(verticalOffset);
            }
        });

        binding.newMessage.setOnClickListener(this::resetToAllTab);
        // The cover sits behind the open pop-up and swallows taps. showProfilePop shows it, and it
        // is hidden again when the selection is dismissed.
        binding.popUpCover.setOnClickListener(MeV3Fragment::onPlaceholderClick);
        profilePop = new ProfilePop(context, this);
        profilePop.setOutsideTouchable(true);
        profilePop.setTouchable(true);
        // Together with setOutsideTouchable, a background drawable lets the PopupWindow dismiss on
        // outside touches; this one is fully transparent.
        profilePop.setBackgroundDrawable(new ColorDrawable(0));
        profilePop.setListener(new ProfilePop.ProfileSelectListener() {
            @Override
            public void onSelectAllRequested() {
                viewModel.report("D1002-110");
            }

            @Override
            public void onSelectionDismissed(List<Long> selectIds) {
                reloadWithProfiles(profilePop.getSelectedIds());
                binding.popUpCover.setVisibility(View.GONE);
            }
        });
        binding.vShare.setVisibility(View.GONE);
        binding.imgShareIcon.setVisibility(View.GONE);
    }

    /**
     * Keeps the floating banner pinned below the header while the app bar moves, and does nothing
     * while the banner is gone. The top margin is the header's top on screen plus its height minus
     * the status bar height. For example, a header at y 300 with height 200 and an 80 px status
     * bar gives 420.
     */
    public final void adjustTopMargin(int verticalOffset) {
        if (binding.newMessageContent.getVisibility() == View.GONE) {
            return;
        }
        int[] location = new int[2];
        binding.header.getLocationOnScreen(location);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.newMessageContent.getLayoutParams();
        layoutParams.topMargin = location[1] + binding.header.getMeasuredHeight() - DisplayUtil.getStatusBarHeight();
        binding.newMessageContent.setLayoutParams(layoutParams);
    }

    /**
     * Reloads the current tab after the pop-up closes, resetting the cursor to -1. An empty list
     * becomes null, so "nothing selected" is sent the same way as "no pop-up". On the All tab the
     * new-message banner is hidden as well.
     */
    public final void reloadWithProfiles(List<Long> ids) {
        showLoading(getString(R.string.refreshing));
        if (currentTab == TAB_ALL) {
            setFloatingVisible(true);
        }

        List<Long> selected = ids;
        if (selected != null && selected.isEmpty()) {
            selected = null;
        }
        lastImageId = -1;
        viewModel.collection(currentTab, selected, lastImageId);
    }

    /**
     * Common load entry point: it optionally shows the loading dialog, resets the cursor to -1 and
     * sends a fresh request for the given tab. The result reaches that tab's observer.
     */
    public final void loadCollection(int tabType, boolean withLoading) {
        if (withLoading) {
            showLoading(getString(R.string.refreshing));
        }

        // 其它 tab 不按影集筛选
        List<Long> selected = tabType == TAB_OTHER ? null : getSelectedProfileIds();
        lastImageId = -1;
        viewModel.collection(tabType, selected, lastImageId);
    }

    /**
     * Registered from onCreate. The contract passes the Intent through unchanged and maps the
     * result to key_action when it is RESULT_OK with data, otherwise to 0.
     */
    public final void registerProfileLauncher() {
        this.profileLauncher = registerForActivityResult(new ActivityResultContract<Intent, Integer>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, Intent input) {
                return input;
            }

            @Override
            public Integer parseResult(int resultCode, @Nullable Intent intent) {
                int ret = 0;
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    ret = intent.getIntExtra("key_action", 0);
                }
                return ret;
            }
        }, this::onProfileResult);
    }

    /**
     * Works the same way as the profile launcher but reads key_scene. onSettingsResult ignores the
     * value.
     */
    public final void registerSettingLauncher() {
        this.settingLauncher = registerForActivityResult(new ActivityResultContract<Intent, Integer>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, Intent input) {
                return input;
            }

            @Override
            public Integer parseResult(int resultCode, @Nullable Intent intent) {
                int ret = 0;
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    ret = intent.getIntExtra("key_scene", 0);
                }
                return ret;
            }
        }, this::onSettingsResult);
    }

    /**
     * Creates the view model and observes with the view lifecycle owner, so the observers stop
     * when the view is destroyed and are re-added on the next onViewCreated. Each tab has its own
     * success and failure stream, which calls showCollection or showCollectionError with that
     * tab's code.
     */
    public final void observeViewModel() {
        this.viewModel = createViewModel(MeV2ViewMode.class);

        viewModel.getUserInfoLiveData().observe(getViewLifecycleOwner(), this::onUserInfoLoaded);
        viewModel.getUserInfoFailLiveData().observe(getViewLifecycleOwner(), this::onUserInfoFailed);

        viewModel.getAllCollectionLiveData().observe(getViewLifecycleOwner(), this::onAllCollectionLoaded);
        viewModel.getAllCollectionFailLiveData().observe(getViewLifecycleOwner(), this::onAllCollectionFailed);

        viewModel.getVideoCollectionLiveData().observe(getViewLifecycleOwner(), this::onVideoCollectionLoaded);
        viewModel.getVideoCollectionFailLiveData().observe(getViewLifecycleOwner(), this::onVideoCollectionFailed);

        viewModel.getPhotoCollectionLiveData().observe(getViewLifecycleOwner(), this::onPhotoCollectionLoaded);
        viewModel.getPhotoCollectionFailLiveData().observe(getViewLifecycleOwner(), this::onPhotoCollectionFailed);

        viewModel.getOtherCollectionLiveData().observe(getViewLifecycleOwner(), this::onOtherCollectionLoaded);
        viewModel.getOtherCollectionFailLiveData().observe(getViewLifecycleOwner(), this::onOtherCollectionFailed);

        viewModel.getMoreCollectionLiveData().observe(getViewLifecycleOwner(), this::onMoreCollectionLoaded);

        viewModel.getProfilesLiveData().observe(getViewLifecycleOwner(), this::onProfilesLoaded);
        viewModel.getUpdateProfilesLiveData().observe(getViewLifecycleOwner(), this::onProfileCoversUpdated);

        viewModel.getSharePhotoPreloadLiveData().observe(getViewLifecycleOwner(), this::onSharePhotoPreloaded);
        viewModel.getDeleteTaskFailLiveData().observe(getViewLifecycleOwner(), this::onDeleteTaskFailed);
        viewModel.getPushMessageLiveData().observe(getViewLifecycleOwner(), this::onPushMessage);

        viewModel.getCreateProfileLiveData().observe(getViewLifecycleOwner(), this::onCreateProfileResult);
        viewModel.getCreateProfileFailLiveData().observe(getViewLifecycleOwner(), this::onCreateProfileFailed);
        viewModel.getRetryGeneratePhotoFailLiveData().observe(getViewLifecycleOwner(), this::onRetryPhotoFailed);

        viewModel.getTrainingProfileLiveData().observe(getViewLifecycleOwner(), this::onTrainingProfile);
        viewModel.subscribedProductLiveData.observe(getViewLifecycleOwner(), this::onSubscribedProduct);
    }

    /**
     * Runs after profiles change. It refreshes the thumbnails and pop-up, then re-evaluates the
     * empty panel. The first value passed is true when the adapter holds items, and the second is
     * true when covers exist, which is how updateEmptyState reads them.
     */
    public final void onProfileCoversUpdated(List<ProfileCover> covers) {
        showProfileCovers(covers);
        profilePop.setProfiles(covers);
        //更新影集状态
        boolean isCollectionEmpty = !isCollectionEmpty();
        //影集是否为空
        boolean isProfileEmpty = covers != null && !covers.isEmpty();
        updateEmptyState(isCollectionEmpty, isProfileEmpty);
    }

    /**
     * A missing adapter counts as empty.
     */
    public final boolean isCollectionEmpty() {
        if (adapter == null) {
            return true;
        }
        return adapter.getItemCount() == 0;
    }


    /**
     * Auto-renewing VIPs need their subscription details first, so the card is drawn when
     * onSubscribedProduct fires. All other users get the card drawn now with no product.
     */
    public final void onUserInfoLoaded(UserInfo userInfo) {
        updateUserHeader(userInfo);
        if (userInfo.isVip() && userInfo.autoRenew) {
            viewModel.getSubscribedProduct();
        } else {
            updateVipCard(userInfo, null);
        }

    }

    /**
     * Training status hides the profiles dot and shows the spinning indicator while training is
     * true.
     */
    public final void onTrainingProfile(Boolean training) {
        binding.profilesDot.setVisibility(View.GONE);
        setRotateAnimating(training);
    }

    public final void onSubscribedProduct(SubscribedProduct product) {
        updateVipCard(viewModel.getUserData(), product);
    }

    public final void onUserInfoFailed(ErrorInfo errorInfo) {
        showErrorToast(errorInfo);
    }

    //-------------------------------------------------影集信息--------------------------------------------
    public final void bindTabButtons() {
        updateTabSelection(currentTab);
        binding.profile1.setVisibility(View.GONE);
        binding.profile2.setVisibility(View.GONE);
        binding.profile3.setVisibility(View.GONE);
        binding.allCollection.setOnClickListener(this::onAllTabClick);
        binding.videoCollection.setOnClickListener(this::onVideoTabClick);
        binding.photoCollection.setOnClickListener(this::onPhotoTabClick);
        binding.otherCollection.setOnClickListener(this::onOtherTabClick);
        binding.vProfiles.setOnClickListener(this::onEditProfileClick);
        binding.profilePop.setOnClickListener(this::onProfilePopClick);

        showProfileCovers(null);
    }


    public final void onProfilesLoaded(List<ProfileCover> profiles) {
        showProfileCovers(profiles);
        profilePop.setProfiles(profiles);
    }

    public final void onRetryPhotoFailed(ErrorInfo info) {
        dismissLoading();
        Toast.makeText(LumosApplication.getInstance(), info.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles the reply to preCreateProfile, which the empty-profile tip starts. Null gives a
     * network error toast. An id of 0 or more opens profile creation with the free flag, while a
     * negative id reports and opens the VIP purchase flow.
     */
    public final void onCreateProfileResult(ProfilePreCreate data) {
        dismissLoading();
        if (data == null) {
            Toast.makeText(LumosApplication.getInstance(), R.string.normal_network_error, Toast.LENGTH_SHORT).show();
            return;
        }

        HmLog.logI(LOG_TAG, "create profile id: " + data.id);
        if (data.id > -1) {
            CreateProfileExtra extra = new CreateProfileExtra();
            extra.proFree = data.isFree();
            Intent intent = CreateProfileActivity.newIntentWithExtra(context, data.id, 2, extra);
            startActivity(intent);
        } else {
            viewModel.report("B1001-101");

            openVipBuy();
        }
    }

    public final void onCreateProfileFailed(ErrorInfo info) {
        dismissLoading();
        Toast.makeText(LumosApplication.getInstance(), info.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles three kinds of push tag. Profile messages show the profiles dot and stop the
     * rotation. Photo messages place and show the new-message banner (with the same margin formula
     * as adjustTopMargin), store the tag on it and hide the bottom bar. Any other tag calls
     * viewModel.setNewInviteDot(false) and setInviteDotVisible(false), which shows the settings
     * dot.
     */
    public final void onPushMessage(Integer tag) {
        //影集消息
        if (viewModel.isProfileMessage(tag)) {
            setBannerVisible(false);
            //影集照片消息
        } else if (viewModel.isPhotoMessage(tag)) {
            if (binding.newMessageContent.getVisibility() == View.GONE) {
                int[] location = new int[2];
                binding.header.getLocationOnScreen(location);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.newMessageContent.getLayoutParams();
                layoutParams.topMargin = location[1] + binding.header.getMeasuredHeight() - DisplayUtil.getStatusBarHeight();
                binding.newMessageContent.setLayoutParams(layoutParams);
                binding.newMessageContent.setVisibility(View.VISIBLE);
            }
            binding.newMessage.setTag(tag);
            binding.newMessage.setText(R.string.photo_fresh_new);
            setMainBottomBarVisible(false);
        } else {//邀请码
            viewModel.setNewInviteDot(false);
            setInviteDotVisible(false);
        }

    }

    public final void onDeleteTaskFailed(ErrorInfo info) {
        dismissLoading();
        showErrorToast(info);
    }

    /**
     * A null page shows the empty toast only the first time after a non-empty load. Otherwise the
     * page is appended to the adapter.
     */
    public final void onMoreCollectionLoaded(List<CollectionData> dataList) {
        if (dataList == null && !emptyToastShown) {
            emptyToastShown = true;
            Toast.makeText(LumosApplication.getInstance(), R.string.collection_empty_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        if (adapter != null) {
            adapter.appendItems(dataList);
        }
    }

    /**
     * Failure path: re-enables the scrolling and tabs that onRefresh locked, records the tab, ends
     * the refresh and loading, and leaves the current grid contents as they were.
     */
    public final void showCollectionError(int tabType, ErrorInfo info) {
        setAppBarScrollable(true);
        currentTab = tabType;
        stopRefresh();
        dismissLoading();

        showErrorToast(info);

    }

    /**
     * Success path for all four tabs. A null or empty list shows the empty panel, hides and locks
     * the grid and clears the adapter. Otherwise the panel is hidden, the grid scrolls to the top,
     * the cursor is recorded and the data replaced. currentTab is set last so it names the tab
     * that actually loaded.
     */
    public final void showCollection(int tabType, List<CollectionData> dataList) {
        setAppBarScrollable(true);
        stopRefresh();
        dismissLoading();
        if (dataList == null || dataList.isEmpty()) {
            updateEmptyState(false, !viewModel.isEmptyProfile());
            binding.meData.setVisibility(View.GONE);
            layoutManager.setScrollEnabled(false);
            adapter.setData(null);

        } else {
            emptyToastShown = false;
            updateEmptyState(true, !viewModel.isEmptyProfile());
            binding.meData.smoothScrollToPosition(0);
            binding.meData.setVisibility(View.VISIBLE);
            layoutManager.setScrollEnabled(true);

            // The cursor comes from the first item whose isData() is true, so time headers are
            // skipped. For example, [time, photo 901, photo 887] gives lastImageId 901. If no item
            // qualifies, the cursor stays at the -1 set by the load call.
            for (CollectionData data : dataList) {
                if (data.isData()) {
                    lastImageId = data.photoStream.imageId;
                    break;
                }
            }

            adapter.setData(dataList);
        }

        currentTab = tabType;
    }

    /**
     * setRefreshing(false) is only called while a refresh is actually running.
     */
    public final void stopRefresh() {
        if (!binding.refreshLayout.isRefreshing()) {
            return;
        }

        binding.refreshLayout.setRefreshing(false);
    }

    public final void onVideoCollectionLoaded(List<CollectionData> dataList) {
        showCollection(TAB_VIDEO, dataList);
    }

    public final void onVideoCollectionFailed(ErrorInfo errorInfo) {
        showCollectionError(TAB_VIDEO, errorInfo);
    }

    public final void onOtherCollectionLoaded(List<CollectionData> dataList) {
        showCollection(TAB_OTHER, dataList);
    }

    public final void onOtherCollectionFailed(ErrorInfo errorInfo) {
        showCollectionError(TAB_OTHER, errorInfo);
    }

    public final void onPhotoCollectionLoaded(List<CollectionData> dataList) {
        showCollection(TAB_PHOTO, dataList);
    }

    public final void onPhotoCollectionFailed(ErrorInfo errorInfo) {
        showCollectionError(TAB_PHOTO, errorInfo);
    }

    public final void onAllCollectionLoaded(List<CollectionData> dataList) {
        showCollection(TAB_ALL, dataList);
    }

    public final void onAllCollectionFailed(ErrorInfo errorInfo) {
        showCollectionError(TAB_ALL, errorInfo);
    }

    /**
     * SCROLL_FLAG_SCROLL lets the header scroll away with the grid, and 0 pins it in place. The
     * same flag also locks or unlocks grid scrolling and the tab buttons, which the tab handlers
     * check with isEnabled.
     */
    public final void setAppBarScrollable(boolean scrollable) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) binding.scrollContent.getLayoutParams();
        if (scrollable) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        } else {
            params.setScrollFlags(0);
        }
        layoutManager.setScrollEnabled(scrollable);
        setTabsEnabled(scrollable);
    }

    /**
     * Having a click listener makes the cover consume taps, so they don't reach the views beneath
     * the pop-up.
     */
    public static void onPlaceholderClick(View v) {
        /*
         * do nothing
         * */
    }

    /**
     * Disabled buttons make the tab handlers return early.
     */
    public final void setTabsEnabled(boolean enabled) {
        binding.allCollection.setEnabled(enabled);
        binding.videoCollection.setEnabled(enabled);
        binding.photoCollection.setEnabled(enabled);
        binding.otherCollection.setEnabled(enabled);
    }

    /**
     * 弹出加载中的dialog
     */
    public final void showLoading(String text) {
        // The dialog is created and added as a lifecycle observer only once. Later calls reuse it
        // and only change its message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setMessage(text);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called after logout and from the empty-photo tip. It does nothing when the host is not a
     * MainActivity.
     */
    public final void notifyMainActivity() {
        FragmentActivity parent = getActivity();
        if (parent instanceof MainActivity) {
            final MainActivity activity = (MainActivity) parent;
            activity.selectHomeMenu();
        }
    }

    /**
     * A null or empty URL gives a failure toast; otherwise the invite dialog opens with that URL.
     */
    public final void onSharePhotoPreloaded(String shareUrlInfo) {
        dismissLoading();

        if (TextUtils.isEmpty(shareUrlInfo)) {
            Toast.makeText(LumosApplication.getInstance(), getString(R.string.me_invite_code_share_fail), Toast.LENGTH_SHORT).show();
            return;
        }

        showInviteCodeDialog(shareUrlInfo);
    }

    /**
     * 类型映射
     * 4 year
     * 2 month
     * 其它 week
     */
    public final void updateVipCard(UserInfo userInfo, SubscribedProduct product) {
        // Any earlier countdown is cancelled first, so each call leaves at most one timer running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        Context context = this.context;
        if (userInfo != null && userInfo.isVip()) {
            binding.rlNoVip.setVisibility(View.GONE);
            // The three cards are mutually exclusive: subscribed (a VIP with product details),
            // plain VIP, and not VIP.
            if (product != null) {
                binding.rlHasVip.setVisibility(View.GONE);
                binding.rlVipSubscribed.setVisibility(View.VISIBLE);
                if (product.categorySubCode == 4) {
                    binding.tvSubscribeType.setText(R.string.frag_me_vip_sub_year);
                } else if (product.categorySubCode == 2) {
                    binding.tvSubscribeType.setText(R.string.frag_me_vip_sub_month);
                } else {
                    binding.tvSubscribeType.setText(R.string.frag_me_vip_sub_week);
                }
                String timeString = String.format(this.getString(R.string.frag_me_vip_sub_time), HmTimeUtil.timestamp2String(userInfo.vipExpireTimeTimestamp, "yyyy-MM-dd"));
                binding.tvSubTime.setText(timeString);

                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // The price is divided by 100 and shown with two decimals, so 1299 becomes 12.99.
                binding.tvSubIntro.setText(String.format(this.getString(R.string.frag_me_vip_sub_intro), decimalFormat.format(product.price / 100.0f)));

            } else {
                binding.rlVipSubscribed.setVisibility(View.GONE);
                binding.rlHasVip.setVisibility(View.VISIBLE);
                // With less than a day left the card shows a live countdown instead of a date. The
                // timer runs for the remaining time plus 5 s and ticks every second; for example,
                // 3,600,000 ms left gives a 3,605,000 ms timer. Each tick shows the remaining
                // seconds, and when the timer finishes the user state is re-checked.
                if (userInfo.vipExpireTimeTimestamp - System.currentTimeMillis() < ONE_DAY_MILLIS) {
                    countDownTimer = new CountDownTimer(userInfo.vipExpireTimeTimestamp - System.currentTimeMillis() + 5 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            String remainTime = String.format(context.getString(R.string.mefrag_vip_countdown_time),
                                    HmTimeUtil.remainTime2String(millisUntilFinished / 1000));
                            binding.tvVipTime.setText(remainTime);
                        }

                        @Override
                        public void onFinish() {
                            viewModel.checkUserState();
                        }
                    };
                    countDownTimer.start();
                } else {
                    //过期时间
                    String title = String.format(context.getString(R.string.mefrag_vip_has_title),
                            HmTimeUtil.timestamp2String(userInfo.vipExpireTimeTimestamp, "yyyy-MM-dd"));
                    binding.tvVipTime.setText(title);
                }
            }
        } else {
            binding.rlNoVip.setVisibility(View.VISIBLE);
            binding.rlHasVip.setVisibility(View.GONE);
            binding.rlVipSubscribed.setVisibility(View.GONE);
        }

        // Listeners are set on all three cards on every call, whichever card is visible; each one
        // leads to onVipEntryClick.
        binding.rlNoVip.setOnClickListener(this::onNoVipClick);
        binding.rlHasVip.setOnClickListener(this::onHasVipClick);
        binding.rlVipSubscribed.setOnClickListener(this::onVipSubscribedClick);
    }

    /**
     * 跳转到我的影集
     */
    public final void openMyProfile() {
        Intent start = MyProfileActivity.newIntent(context);
        profileLauncher.launch(start);
    }

    /**
     * Sizes the pop-up to the full screen width and shows the cover to block the grid. The status
     * bar height is read from the platform dimen and stays 0 if that resource is absent.
     */
    public final void showProfilePop(View v) {
        int statusHeight = 0;
        Resources resources = v.getContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = v.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        int [] location = new int[2];
        v.getLocationOnScreen(location);
        int screenHeight = DisplayUtil.screenHeight(context);

        // The visible height is the space below the anchor plus the status bar height. For
        // example, a 2340 px screen, an anchor at top 600 with height 100, and an 80 px status bar
        // give 1720.
        int heightVisible = screenHeight - (location[1] + v.getMeasuredHeight()) + statusHeight;

        profilePop.setWidth(DisplayUtil.screenWidth(context));
        profilePop.setHeight(heightVisible);
        profilePop.showAsDropDown(v);

        binding.popUpCover.setVisibility(View.VISIBLE);

    }

    /**
     * With a BaseActivity host, login runs through that host's launcher and reports back to
     * onLoginResult. Any other host starts login with no result callback.
     */
    public final void goToLogin(int scene) {
        FragmentActivity parent = getActivity();
        if (parent instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) parent;
            activity.getLoginLauncher(this::onLoginResult).launch(LoginWorldActivity.createLoginIntent(context));
        } else {
            startActivity(LoginWorldActivity.createLoginIntent(context));
        }
    }

    /**
     * When logged out, reports and goes to login first. Otherwise purchase runs through a
     * BaseActivity host's launcher, so onPayResult re-checks state afterwards.
     */
    public final void openVipBuy() {
        if (viewModel.isUserLogin()) {
            FragmentActivity parent = getActivity();
            if (parent instanceof BaseActivity) {
                final BaseActivity activity = (BaseActivity) parent;
                activity.getPayLauncher(this::onPayResult).launch(VipBuyActivity.createIntent(context));
            } else {
                startActivity(VipBuyActivity.createIntent(context));
            }
        } else {
            viewModel.report("A1004-200");
            goToLogin(SCENE_VIP_LOGIN);
        }
    }

    /**
     * Goes through settingLauncher so that onSettingsResult runs on return.
     */
    public final void openSettings() {
        Intent intent = SettingActivity.getStartIntent(context);
        settingLauncher.launch(intent);
    }

    /**
     * Exactly one of the four buttons gets the selected style (black text), and a code outside the
     * four leaves all of them unselected. It also toggles the filter button, which is never shown
     * on the Other tab.
     */
    public final void updateTabSelection(int tabType) {
        if (tabType == TAB_ALL) {
            binding.allCollection.setTextColor(Color.BLACK);
            binding.allCollection.setBackgroundResource(R.drawable.collection_select);
        } else {
            binding.allCollection.setTextColor(Color.WHITE);
            binding.allCollection.setBackgroundResource(R.drawable.collection_unselect);
        }

        if (tabType == TAB_VIDEO) {
            binding.videoCollection.setTextColor(Color.BLACK);
            binding.videoCollection.setBackgroundResource(R.drawable.collection_select);
        } else {
            binding.videoCollection.setTextColor(Color.WHITE);
            binding.videoCollection.setBackgroundResource(R.drawable.collection_unselect);
        }

        if (tabType == TAB_PHOTO) {
            binding.photoCollection.setTextColor(Color.BLACK);
            binding.photoCollection.setBackgroundResource(R.drawable.collection_select);
        } else {
            binding.photoCollection.setTextColor(Color.WHITE);
            binding.photoCollection.setBackgroundResource(R.drawable.collection_unselect);
        }

        if (tabType == TAB_OTHER) {
            binding.otherCollection.setTextColor(Color.BLACK);
            binding.otherCollection.setBackgroundResource(R.drawable.collection_select);
        } else {
            binding.otherCollection.setTextColor(Color.WHITE);
            binding.otherCollection.setBackgroundResource(R.drawable.collection_unselect);
        }

        updateCreateButton(tabType != TAB_OTHER);
    }

    /**
     * The filter button is visible only when it is enabled and profiles exist. INVISIBLE keeps its
     * space in the layout.
     */
    public final void updateCreateButton(boolean enable) {
        if (enable) {
            boolean isEmpty = viewModel.isEmptyProfile();
            binding.profilePop.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        } else {
            binding.profilePop.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows up to three circular cover thumbnails taken from the first three entries. With no
     * covers, profile1 is kept INVISIBLE, holding its space, with the placeholder loaded into it.
     */
    public final void showProfileCovers(List<ProfileCover> profileCovers) {
        Context context = this.context;
        binding.profile1.setVisibility(View.GONE);
        binding.profile2.setVisibility(View.GONE);
        binding.profile3.setVisibility(View.GONE);
        Integer placeholder = R.drawable.profile_holder;
        int size = DisplayUtil.dpTopx(context, 24);
        if (profileCovers == null || profileCovers.isEmpty()) {
            binding.profile1.setVisibility(View.INVISIBLE);
            Glide.with(context).load(placeholder).into(binding.profile1);
            return;
        }

        int length = profileCovers.size();
        // i is the slot index: entry 0 goes to profile1, 1 to profile2 and 2 to profile3. A list
        // of five fills three slots. For [a, null, c], profile1 and profile3 are filled and
        // profile2 stays gone.
        for (int i = 0; i < 3 && i < length; i++) {
            ProfileCover cover = profileCovers.get(i);
            if (cover == null || TextUtils.isEmpty(cover.profileCoverUrl)) {
                continue;
            }

            String url = cover.profileCoverUrl;
            ImageView imageView;
            switch (i) {
                case 0:
                    imageView = binding.profile1;
                    break;
                case 1:
                    imageView = binding.profile2;
                    break;
                default:
                    imageView = binding.profile3;
            }
            imageView.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(R.drawable.profile_holder);
                Glide.with(context).load(placeholder).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(imageView);
            } else {
                CircleTransformation circleTransformation = new CircleTransformation(context, 0x01, Color.WHITE);
                // Loads the URL through GlideUrlModel with a center crop followed by the circle
                // transformation, showing the placeholder until the image arrives.
                Glide.with(context).load(new GlideUrlModel(url)).placeholder(R.drawable.profile_holder).apply(RequestOptions.bitmapTransform(circleTransformation).transform(new CenterCrop(), circleTransformation)).into(imageView);
            }

        }
    }

    /**
     * All three panels are hidden first. When the first flag is true (callers pass true when there
     * is data), nothing more is shown. Otherwise the second flag picks the panel: false shows the
     * no-profile tip and hides the filter button, and true shows the no-photo tip and keeps the
     * button. The header is expanded so the panel is in view.
     */
    public final void updateEmptyState(boolean isCollectionEmpty, boolean isProfileEmpty) {
        binding.emptyContent.setVisibility(View.GONE);
        binding.emptyProfile.setVisibility(View.GONE);
        binding.emptyPhoto.setVisibility(View.GONE);

        if (isCollectionEmpty)
        {
            return;
        }

        if (!isProfileEmpty)
        {
            binding.emptyContent.setVisibility(View.VISIBLE);
            binding.emptyProfile.setVisibility(View.VISIBLE);
            binding.profilePop.setVisibility(View.INVISIBLE);
        } else
        {
            binding.emptyContent.setVisibility(View.VISIBLE);
            binding.emptyPhoto.setVisibility(View.VISIBLE);
            binding.profilePop.setVisibility(View.VISIBLE);
        }

        binding.vHeaders.setExpanded(true);

    }

    /**
     * Passing true hides the settings dot and false shows it. Callers pass the view model's "read"
     * flag.
     */
    public final void setInviteDotVisible(boolean visible) {
        binding.settingDot.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Passing true hides the new-message banner and false shows it.
     */
    public final void setFloatingVisible(boolean visible) {
        binding.newMessageContent.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public final void setMainBottomBarVisible(boolean visible) {
        FragmentActivity parent = getActivity();
        if (parent instanceof MainActivity) {
            final MainActivity activity = (MainActivity) parent;
            activity.setBottomBarVisible(visible);
        }
    }

    /**
     * Passing true hides the profiles dot and false shows it. Either way the training rotation
     * stops.
     */
    public final void setBannerVisible(boolean visible) {
        binding.profilesDot.setVisibility(visible ? View.GONE : View.VISIBLE);
        setRotateAnimating(false);
    }

    /**
     * While playing, profilesTraining rotates from 0 to 359 degrees every second, repeating
     * forever. Any previous animator is cancelled first so only one runs at a time. Stopping hides
     * the view and cancels and drops the animator.
     */
    public final void setRotateAnimating(boolean playing) {
        binding.profilesTraining.setVisibility(playing ? View.VISIBLE : View.GONE);
        if (playing) {
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
                rotateAnimator = null;
            }

            // 2.实现ValueAnimator对象是
            rotateAnimator = ObjectAnimator.ofFloat(0f, 359f);
            rotateAnimator.setDuration(1000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(Animation.INFINITE);
            // 3.设置监听：ValueAnimator.AnimatorUpdateListener
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    binding.profilesTraining.setRotation((Float) animation.getAnimatedValue());
                }
            });

            // 4.开启动画
            rotateAnimator.start();
        } else {
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
                rotateAnimator = null;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is the host activity, captured once here and used by every later builder, dialog
        // and launcher intent.
        context = getActivity();
        mainHandler = new Handler(Looper.getMainLooper());

        // Activity result launchers must be registered before the fragment starts, so both are
        // registered here rather than when clicked.
        registerSettingLauncher();
        registerProfileLauncher();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutMeV3Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver when the browser never sent finish_browse, and stops the VIP
        // countdown so it no longer ticks.
        if (dataReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(dataReceiver);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment again re-reads user and training state.
        // DialogStateHolder.needRefreshCollection is a one-shot flag: when it is set, it is
        // cleared and the current tab reloads with the loading dialog.
        super.onHiddenChanged(hidden);
        //加载用户信息
        if (!hidden) {
            refreshUserState();
            requestTrainingProfile();

            if (DialogStateHolder.needRefreshCollection) {
                setFloatingVisible(true);
                setMainBottomBarVisible(true);
                DialogStateHolder.needRefreshCollection = false;

                loadCollection(currentTab, true);
            }
        }
    }

    /**
     * Only runs for a logged-in user; the result arrives in onTrainingProfile.
     */
    public final void requestTrainingProfile() {
        if (viewModel.isUserLogin()) {
            viewModel.trainingProfile();
        }
    }

    @Override
    public void onResume() {
        HmLog.logI(LOG_TAG, "onResume");
        super.onResume();
    }

    /**
     * 用户状态
     */
    public final void refreshUserState() {
        // When logged in, the header is drawn from the previously stored info. The first call,
        // with nothing stored, runs initData and later calls run checkUserState, after which the
        // current data is stored for next time. When logged out, the header, tab, covers and grid
        // are reset to the empty state and the host selects its home menu.
        if (viewModel.isUserLogin()) {
            UserInfo newInfo = viewModel.getUserData();
            updateUserHeader(lastUserInfo);
            if (lastUserInfo == null) {
                viewModel.initData();
            } else {
                viewModel.checkUserState();
            }
            lastUserInfo = newInfo;
        } else {
            lastUserInfo = null;

            updateUserHeader(null);

            currentTab = TAB_ALL;
            updateTabSelection(TAB_ALL);

            onProfilesLoaded(null);
            showCollection(currentTab, null);

            notifyMainActivity();
        }

    }

    /**
     * Null shows the not-logged-in text with its arrow. The invite dot and the share and settings
     * click handlers are refreshed on every call.
     */
    public final void updateUserHeader(UserInfo user) {
        if (user == null) {
            binding.tvUserName.setText(R.string.me_not_login);
            binding.ivUserNameArrow.setVisibility(View.VISIBLE);
        } else {
            binding.tvUserName.setText(user.userName);
            binding.ivUserNameArrow.setVisibility(View.GONE);
        }

        setInviteDotVisible(viewModel.isNewInviteDotRead());
        binding.vShare.setOnClickListener(this::onInviteClick);
        binding.setting.setOnClickListener(this::onSettingsClick);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // observeViewModel has to run first, because initViews reads viewModel straight away.
        observeViewModel();
        initViews();

    }

    /**
     * Builds the no-profile tip. The highlight string is formatted into the tip and located with
     * indexOf, so the tip's format must contain it; otherwise start is -1 and setSpan throws.
     * Underline, color and a click action are applied to the same range.
     */
    public final void setupEmptyProfileTip() {
        Context context = this.context;
        binding.tvProfileEmptyTip.setMovementMethod(LinkMovementMethod.getInstance());
        String highLightText = context.getString(R.string.profile_empty_tip_high_light);
        String oriText = String.format(context.getString(R.string.profile_empty_tip), highLightText);
        int highColor = context.getResources().getColor(R.color.color_21B4FF, null);
        ForegroundColorSpan span = new ForegroundColorSpan(highColor);

        int start = oriText.indexOf(highLightText);
        int end = start + highLightText.length();

        SpannableString spannableString = new SpannableString(oriText);
        spannableString.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AgreementSpan(1, highColor) {
            @Override
            public void onAction(int type) {
                binding.tvProfileEmptyTip.setHighlightColor(Color.TRANSPARENT);

                if (!viewModel.isUserLogin()) {
                    goToLogin(SCENE_PROFILE_LOGIN);
                    return;
                }

                showLoading(null);
                viewModel.preCreateProfile();
            }

        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvProfileEmptyTip.setText(spannableString);
    }

    /**
     * Built the same way as the no-profile tip, and it has the same indexOf requirement. Tapping
     * the link asks the host to switch to its home menu.
     */
    public final void setupEmptyCollectionTip() {
        Context context = this.context;
        binding.tvPhotoEmptyTip.setMovementMethod(LinkMovementMethod.getInstance());
        String highLightText = context.getString(R.string.collection_empty_tip_high_light);
        String oriText = String.format(context.getString(R.string.collection_empty_tip), highLightText);
        int highColor = context.getResources().getColor(R.color.color_21B4FF, null);

        ForegroundColorSpan span = new ForegroundColorSpan(highColor);
        int start = oriText.indexOf(highLightText);
        int end = start + highLightText.length();

        SpannableString spannableString = new SpannableString(oriText);
        spannableString.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AgreementSpan(1, highColor) {
            @Override
            public void onAction(int type) {
                binding.tvPhotoEmptyTip.setHighlightColor(Color.TRANSPARENT);
                notifyMainActivity();
            }

        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvPhotoEmptyTip.setText(spannableString);
    }

    /**
     * Stacks two filled ovals: the outer one at full size, and the inner one 2 dp smaller in each
     * dimension and centered, leaving a ring about 1 dp wide on each side. For example, at density
     * 3 a 100 px width gives a 94 px inner oval. setLayerGravity needs API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final Drawable createCircleBackground(Context context, int width, int height) {
        OvalShape oval = new OvalShape();
        ShapeDrawable bg = new ShapeDrawable();
        bg.setShape(oval);
        bg.setIntrinsicWidth(width);
        bg.setIntrinsicHeight(height);
        bg.getPaint().setColor(context.getResources().getColor(R.color.color_262626, null));
        bg.getPaint().setAntiAlias(true);
        bg.getPaint().setStyle(Paint.Style.FILL);

        OvalShape oval2 = new OvalShape();
        ShapeDrawable bg2 = new ShapeDrawable();
        bg2.setShape(oval2);
        bg2.setIntrinsicWidth(width - DisplayUtil.dpTopx(context, 2));
        bg2.setIntrinsicHeight(height - DisplayUtil.dpTopx(context, 2));
        bg2.getPaint().setColor(context.getResources().getColor(R.color.color_010101, null));
        bg2.getPaint().setAntiAlias(true);
        bg2.getPaint().setStyle(Paint.Style.FILL);

        Drawable[] drawables = new Drawable[]{
                bg,
                bg2
        };

        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        layerDrawable.setLayerGravity(1, Gravity.CENTER);

        return layerDrawable;
    }

    /**
     * Null data shows nothing. Any dialog already tagged score_trans is removed in the same
     * transaction, and the transaction is added to the back stack, so only one copy shows and Back
     * removes it.
     */
    public final void showScoreTransDialog(ScoreTransData transData) {
        if (transData == null) {
            return;
        }

        ScoreTransVipDialog dialog = new ScoreTransVipDialog();
        dialog.setScoreInfo(transData.convertDays, transData.rechargeMoney);
        FragmentTransaction fragmentTransaction = getChildFragmentManager()
            .beginTransaction();
        Fragment prev = getChildFragmentManager().findFragmentByTag("score_trans");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);
        dialog.show(fragmentTransaction, "score_trans");

    }

    // --------------------------邀请码分享和刪除照片相关-----------------------------

    //刪除自动化任务
    public final void showDeleteTaskDialog(TaskInfo info) {
        // The dialog observes the fragment lifecycle. Confirm shows the loading dialog and deletes
        // the task by id, with failures arriving in onDeleteTaskFailed. Cancel does nothing.
        DeleteTaskDialog dialog = new DeleteTaskDialog(context);
        getLifecycle().addObserver(dialog);
        dialog.setListener(new DeleteTaskDialog.TaskDeleteListener() {
            @Override
            public void onConfirm() {
                showLoading(getString(R.string.delete_photo_task));
                viewModel.deleteTask(info.id);
            }

            @Override
            public void onCancel() {

            }

        });
        dialog.show();
    }

    /**
     * Uses the same replace-and-back-stack pattern as the score dialog. It passes the image URL
     * together with the view model's invite code.
     */
    public final void showInviteCodeDialog(String imageUrl) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager()
                .beginTransaction();
        Fragment prev = getChildFragmentManager().findFragmentByTag("invite_code_share_dialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);
        InviteCodeShareDialog dialog = InviteCodeShareDialog.newInstance(imageUrl, viewModel.getShareInviteCode());
        dialog.show(fragmentTransaction, "invite_code_share_dialog");
    }

    /**
     * Handles item callbacks from MeV3Adapter: opening the browser, deleting a task and retrying
     * generation.
     */
    public class CollectionItemListener implements MeV3Adapter.OnItemActionListener {

        @Override
        public void onPhotoClick(int position, CollectionData data, View imageView) {

            // An existing receiver is unregistered before being registered again, so it is never
            // registered twice; otherwise a new one is created.
            if (dataReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(dataReceiver);

            } else {
                dataReceiver = new DataReceiver();
            }

            IntentFilter itf = new IntentFilter();
            itf.addAction("refresh_data");
            itf.addAction("data_follow");
            itf.addAction("finish_browse");
            LocalBroadcastManager.getInstance(MeV3Fragment.this.context).registerReceiver(dataReceiver, itf);

            // The browser gets its data through ProfileCoverCache rather than the intent: the view
            // model's full source list and the current profile filter. The clicked image's index
            // is looked up by image id in that source list, and the intent also carries the page
            // number, cursor and tab.
            ProfileCoverCache.getInstance().put("photo_browse_data", viewModel.getCollectionSourceData());
            ProfileCoverCache.getInstance().put("profile_ids", getSelectedProfileIds());
            int findPosition = viewModel.findPositionInSource(data.photoStream.imageId);
            Intent intent = PhotoBrowseActivity.createCollectionIntent(context, findPosition, viewModel.getPageNum(), lastImageId, currentTab);
            intent.putExtra("key_click_item_type", data.photoStream.sceneType);
            MeV3Fragment.this.startActivity(intent);
        }

        @Override
        public void onDeleteTask(int position, CollectionData data) {
            // Null data or null task info shows a local-data error toast and stops there.
            if (data == null || data.taskInfo == null) {
                Toast.makeText(LumosApplication.getInstance(), R.string.local_data_error, Toast.LENGTH_SHORT).show();
                return;
            }

            showDeleteTaskDialog(data.taskInfo);
        }

        @Override
        public void onRetry(int position, CollectionData data) {
            // Shows the loading dialog and retries generation for the task's pid; failures reach
            // onRetryPhotoFailed, which dismisses it.
            showLoading(null);
            viewModel.retryGeneratePhoto(data.taskInfo.pid);
        }
    }
}
