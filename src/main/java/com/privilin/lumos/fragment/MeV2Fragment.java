/*
 * Shows the user's account header and a six-column grid of collection items fed by MeV2ViewMode,
 * with All/Video/Photo tabs, a profile-filter popup and a stretchable pull-to-refresh header.
 * onCreateView inflates the binding and runs initViews, which wires the layout manager, adapter,
 * scroll listeners and popup. onViewCreated then runs observeViewModel, which creates the view
 * model and binds its LiveData to the handlers below, and requests initial data only for a
 * logged-in user. Tab clicks, popup dismissal and the refresh button all call viewModel.collection
 * with the selected profile ids. Results return through handleCollectionResult, which records page
 * and lastImageId for the next request.
 */
package com.privilin.lumos.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutMeV2Binding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.activity.LoginWorldActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.activity.me.BuyHistoryActivity;
import com.privilin.lumos.activity.me.CreateProfileActivity;
import com.privilin.lumos.activity.me.MeInfoActivity;
import com.privilin.lumos.activity.me.MyProfileActivity;
import com.privilin.lumos.adapter.MeAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.other.PushMessage;
import com.privilin.lumos.data.entities.photo.CollectionData;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.data.entities.profile.ProfileCover;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.user.LoginResult;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.dialog.InviteCodeShareDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.ScoreTransVipDialog;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.CircleTransformation;
import com.privilin.lumos.view.ProfilePop;
import com.privilin.lumos.viewmode.MeV2ViewMode;
import com.privilin.lumos.widget.MyCollectionRefreshLayout;
import com.privilin.lumos.widget.ScrollControlGridLayoutManager;
import com.privilin.lumos.widget.StickHeaderDecoration;

import java.util.List;

import imageload.GlideUrlModel;

import refresh.HeaderAdapter;
import refresh.LoadMoreFooterAdapter;

/**
 * Fields are public shared state between lifecycle callbacks, the adapter listener and the
 * refresh-header callback. binding, gridLayoutManager, meAdapter and profilePop exist only after
 * onCreateView, and viewModel only after onViewCreated.
 */
public class MeV2Fragment extends BaseFragment {

    public static final String TAG = "MeFragment";

    /**
     * Tab types are passed as the first argument of viewModel.collection and stored in page. The
     * adapter listener's onTabSelected passes its type through unchanged.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_PHOTO = 3;
    public static final int TYPE_PROFILE = 4;
    public static final int TYPE_SHARE = 5;
    public static final int TYPE_MORE = 6;

    /**
     * These values are matched against LoginResult.scene in onLoginResult. Any other value takes
     * the default branch, which behaves like SCENE_OTHER.
     */
    public static final int SCENE_SCORE_TRANS = 1;
    public static final int SCENE_VIP_BUY = 2;
    public static final int SCENE_OTHER = 3;

    public Handler mainHandler;
    public Context activityContext;

    public MeV2ViewMode viewModel;
    public LayoutMeV2Binding binding;
    public ScrollControlGridLayoutManager gridLayoutManager;

    public LoadingDialog loadingDialog;
    public ProfilePop profilePop;

    public MeAdapter meAdapter;

    /**
     * page holds the type of the last handled collection result, not a page number.
     * handleCollectionResult overwrites it with TYPE_ALL, TYPE_VIDEO or TYPE_PHOTO, and
     * reloadCollection and reloadWithProfiles send it back as the type. Its starting value 1
     * equals TYPE_ALL.
     */
    public int page = 1;

    public final long oneDayMillis = 3600L * 24 * 1000;    // 1天毫秒数
    public CountDownTimer countDownTimer;

    public int lastIndex = -1;
    /**
     * lastImageId is the image id of the first data entry in the latest result and is sent with
     * each tab or refresh request. -1 means none; reloadWithProfiles resets it to -1 before
     * reloading.
     */
    public long lastImageId = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = getActivity();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before initViews, because every step there reads it.
        binding = LayoutMeV2Binding.inflate(inflater, container, false);

        initViews();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter owns a VIP countdown timer. Cancelling it here stops it from ticking against
        // views that no longer exist after the view is destroyed.
        if (meAdapter != null && meAdapter.vipCountDownTimer != null) {
            meAdapter.vipCountDownTimer.cancel();
            meAdapter.vipCountDownTimer = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with hide/show get no onResume, so user info is re-read each time
        // this one becomes visible again.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        HmLog.logI(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // viewModel is first assigned inside observeViewModel, so this call must come before
        // isUserLogin. Listeners set up in initViews read viewModel only when they fire, which is
        // after this point.
        observeViewModel();

        if (viewModel.isUserLogin()) {
            viewModel.initData();
        }
    }

    public final void initViews() {
        binding.refreshLayout.setRefreshPosition(3);
        binding.refreshLayout.setOnUpdateRefresh(new RefreshHeaderListener());
        binding.refreshLayout.setBaseHeaderAdapter(new HeaderAdapter(LumosApplication.getInstance(), BuyHistoryActivity.class.getSimpleName()));
        binding.refreshLayout.setBaseFooterAdapter(new LoadMoreFooterAdapter(LumosApplication.getInstance()));
        // The header refresh only hides the tip and finishes after a delay, and the footer
        // callback only shows a toast. Fetching more items happens in the scroll listener set up
        // below.
        binding.refreshLayout.setOnHeaderRefreshListener(this::onHeaderRefresh);
        binding.refreshLayout.setOnFooterLoadMoreListener(MeV2Fragment::onFooterLoadMore);

        // Six spans let one row hold either a single full-width item (span 6) or three grid cells
        // (span 2 each).
        gridLayoutManager = new ScrollControlGridLayoutManager(activityContext, 6, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first four adapter positions are full-width header rows, so collection
                // entries start at position 4 and position p maps to collection index p - 4.
                // Example: position 7 is collection item 3, which takes 6 spans if isTime() and 2
                // otherwise.
                if (position < 4) {
                    return 6;
                }
                CollectionData item = meAdapter.getCollection(position - 4);
                // A position with no collection entry behind it gets a grid-cell width rather than
                // a full row.
                if (item == null) {
                    return 2;
                }
                if (item.isTime()) {
                    return 6;
                } else {
                    return 2;
                }
            }
        });
        binding.recyclerView.setLayoutManager(gridLayoutManager);

        // The span lookup above reads meAdapter only during layout, which happens after the
        // adapter is set here.
        meAdapter = new MeAdapter();
        meAdapter.setListener(new MeAdapterActionListener());
        binding.recyclerView.setAdapter(meAdapter);

        StickHeaderDecoration stickHeaderDecoration = new StickHeaderDecoration(binding.recyclerView);
        // The decoration reports whether the sticky top bar should show. That visibility then
        // decides how onPushMessage and onScrolledBy place the refresh button.
        stickHeaderDecoration.setListener(this::setTopBarVisible);
        binding.recyclerView.addItemDecoration(stickHeaderDecoration);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false at the bottom edge. More items are therefore
                // requested once the list has reached the end and come to rest, not on every
                // scroll frame.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.moreCollection();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the floating refresh button moving with the list content while it is
                // visible.
                onScrolledBy(dy);
            }

        });

        binding.profileSelector.setOnClickListener(MeV2Fragment.this::showProfilePop);
        binding.topBar.setOnClickListener(this::onMyProfileClick);

        binding.tabAll.setOnClickListener(this::onTabAllClick);
        binding.tabVideo.setOnClickListener(this::onTabVideoClick);
        binding.tabPhoto.setOnClickListener(this::onTabPhotoClick);

        binding.refreshButton.setOnClickListener(this::onRefreshButtonClick);
        // Setting a listener makes the mask clickable. It therefore swallows touches meant for the
        // content behind the open profile popup, while the click itself does nothing.
        binding.popMask.setOnClickListener(MeV2Fragment::onNoopClick);

        profilePop = new ProfilePop(activityContext, this);
        // Outside touches dismiss the popup, and the transparent background keeps the screen
        // behind it visible.
        profilePop.setOutsideTouchable(true);
        profilePop.setTouchable(true);
        profilePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        profilePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, even with an unchanged selection, reloads the collection for
                // the profiles now selected. It then hides the mask that showProfilePop made
                // visible.
                reloadWithProfiles(profilePop.getSelectedIds());
                binding.popMask.setVisibility(View.GONE);
            }
        });
    }

    public final void observeViewModel() {
        viewModel = createViewModel(MeV2ViewMode.class);

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are re-added on the next onViewCreated without stacking duplicates.
        viewModel.getAllCollectionLiveData().observe(getViewLifecycleOwner(), this::onAllCollectionLoaded);
        viewModel.getAllCollectionFailLiveData().observe(getViewLifecycleOwner(), this::onAllCollectionFailed);

        viewModel.getVideoCollectionLiveData().observe(getViewLifecycleOwner(), this::onVideoCollectionLoaded);
        viewModel.getVideoCollectionFailLiveData().observe(getViewLifecycleOwner(), this::onVideoCollectionFailed);

        viewModel.getPhotoCollectionLiveData().observe(getViewLifecycleOwner(), this::onPhotoCollectionLoaded);
        viewModel.getPhotoCollectionFailLiveData().observe(getViewLifecycleOwner(), this::onPhotoCollectionFailed);

        viewModel.getMoreCollectionLiveData().observe(getViewLifecycleOwner(), this::onMoreCollectionLoaded);

        viewModel.getProfilesLiveData().observe(getViewLifecycleOwner(), this::onProfilesLoaded);

        // The share-preload result arrives as a string and is handled by onShareInviteCode.
        viewModel.getSharePhotoPreloadLiveData().observe(getViewLifecycleOwner(), this::onShareInviteCode);
    }

    public final void launchLogin(int loginType) {
        FragmentActivity activity = getActivity();
        // With a BaseActivity host, the login result comes back to onLoginResult. With any other
        // host, the login screen starts with no result callback.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).getLoginLauncher(this::onLoginResult).launch(LoginWorldActivity.createLoginIntent(activityContext));
        } else {
            startActivity(LoginWorldActivity.createLoginIntent(activityContext));
        }
    }

    public final void onErrorIgnored(ErrorInfo errorInfo) {

    }

    public final void openMyProfile() {
        startActivity(MyProfileActivity.newIntent(activityContext));
    }

    public final void openVipBuy() {
        FragmentActivity activity = getActivity();
        // The pay launcher is given a null callback, so the purchase result is not handled in this
        // fragment.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).getPayLauncher(null).launch(VipBuyActivity.createIntent(activityContext));
        } else {
            startActivity(VipBuyActivity.createIntent(activityContext));
        }
    }

    public final void loadCollection(int type) {
        // The loading dialog stays up until a success handler calls hideLoading. page is not
        // changed here; it is updated only when the result reaches handleCollectionResult.
        showLoading(getString(R.string.refreshing));
        List<Long> ids = getSelectedProfileIds();
        viewModel.collection(type, ids, lastImageId);
    }

    public final void reloadCollection() {
        showLoading(getString(R.string.refreshing));
        // Re-selects the adapter tab matching page, the type of the last result, so the tab
        // highlight matches the repeated request.
        meAdapter.setSelectedTab(page);
        List<Long> ids = getSelectedProfileIds();
        viewModel.collection(page, ids, lastImageId);
    }

    /**
     * The three success observers differ only in the type they hand to handleCollectionResult.
     */
    public final void onAllCollectionLoaded(List<CollectionData> data) {
        handleCollectionResult(TYPE_ALL, data);
    }

    public final void onAllCollectionFailed(ErrorInfo errorInfo) {
        showErrorToast(errorInfo);
    }

    public final void onVideoCollectionLoaded(List<CollectionData> data) {
        handleCollectionResult(TYPE_VIDEO, data);
    }

    public final void onVideoCollectionFailed(ErrorInfo error) {
        showErrorToast(error);
    }

    public final void onPhotoCollectionLoaded(List<CollectionData> data) {
        handleCollectionResult(TYPE_PHOTO, data);
    }

    public final void onPhotoCollectionFailed(ErrorInfo error) {
        showErrorToast(error);
    }

    public final void handleCollectionResult(int newPage, List<CollectionData> data) {
        hideLoading();

        // A null or empty result clears the grid and disables both pull-to-refresh and grid
        // scrolling, so an empty page cannot be dragged.
        if (data == null || data.isEmpty()) {
            meAdapter.clearCollections();
            binding.refreshLayout.setRefresh(false);
            gridLayoutManager.setScrollEnabled(false);
        } else {
            binding.refreshLayout.setRefresh(true);
            gridLayoutManager.setScrollEnabled(true);

            // Only the first entry with isData() sets lastImageId. Other entries, such as time
            // entries, are skipped. Example: [time, image 42, image 41] gives 42. If no entry is
            // data, lastImageId keeps its previous value.
            for (CollectionData collectionData : data) {
                if (collectionData.isData()) {
                    lastImageId = collectionData.photoStream.imageId;
                    break;
                }
            }

            meAdapter.setData(data);
        }

        // page changes even for an empty result, so a later reload repeats this type.
        page = newPage;
    }

    public final void onMoreCollectionLoaded(List<CollectionData> data) {
        // Only null triggers the empty toast. An empty list is passed to appendCollections like
        // any other.
        if (data == null) {
            Toast.makeText(LumosApplication.getInstance(), R.string.collection_empty_toast, Toast.LENGTH_SHORT).show();
        } else {
            if (meAdapter != null) {
                meAdapter.appendCollections(data);
            }
        }
    }

    public final void onPreCreateProfile(ProfilePreCreate preCreate) {
        hideLoading();

        // A null pre-create result is reported as a network error.
        if (preCreate == null) {
            Toast.makeText(LumosApplication.getInstance(), R.string.normal_network_error, Toast.LENGTH_SHORT).show();
            return;
        }

        HmLog.logI(TAG, "create profile id: " + preCreate.id);
        // A non-negative id opens profile creation for that id, with the free flag taken from the
        // response. A negative id reports the event and sends the user to VIP purchase instead.
        if (preCreate.id > -1) {
            CreateProfileExtra extra = new CreateProfileExtra();
            extra.proFree = preCreate.isFree();
            startActivity(CreateProfileActivity.newIntentWithExtra(activityContext, preCreate.id, 2, extra));
        } else {
            viewModel.report("B1001-101");
            openVipBuy();
        }
    }

    public final void onProfileError(ErrorInfo info) {
        hideLoading();
        Toast.makeText(LumosApplication.getInstance(), info.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * All three user-info callbacks push the UserInfo into the adapter and ignore calls made
     * before initViews creates it.
     */
    public final void onUserLoginInfo(UserInfo userInfo) {
        if (meAdapter == null) {
            return;
        }

        meAdapter.setUserInfo(userInfo);
    }

    public final void onUserInfoChanged(UserInfo userInfo) {
        if (meAdapter == null) {
            return;
        }

        meAdapter.setUserInfo(userInfo);
    }

    public final void onUserInfoLoaded(UserInfo userInfo) {
        if (meAdapter == null) {
            return;
        }

        meAdapter.setUserInfo(userInfo);
    }

    public final void onProfilesLoaded(List<ProfileCover> profiles) {
        // The same list feeds the adapter, the three top-bar cover images and the popup's choices.
        // It is observed only after initViews has created both meAdapter and profilePop.
        meAdapter.setCovers(profiles);

        showProfileCovers(profiles);

        profilePop.setProfiles(profiles);
    }

    public final void showLoading(String message) {
        // The dialog is built and registered as a lifecycle observer only once. Later calls reuse
        // it and only change the message. Because it is cancelable, the user can dismiss it before
        // the result arrives.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activityContext);
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);

        loadingDialog.show();
    }

    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void showProfilePop(View anchor) {
        int statusBarHeight = 0;
        // The status bar height is read from the platform dimension resource. If that resource is
        // not found, the id is 0 and the height stays 0.
        int resourceId = anchor.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = anchor.getContext().getResources().getDimensionPixelSize(resourceId);
        }

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // y is the anchor's bottom edge in screen coordinates, and the popup fills from there
        // downward. Example: screen height 2000, anchor bottom at 300 and status bar 80 give a
        // height of 2000 - 300 + 80 = 1780.
        int y = location[1] + anchor.getMeasuredHeight();
        int height = DisplayUtil.screenHeight(activityContext) - y + statusBarHeight;

        profilePop.setWidth(DisplayUtil.screenWidth(activityContext));
        profilePop.setHeight(height);
        profilePop.showAsDropDown(anchor);

        binding.popMask.setVisibility(View.VISIBLE);
    }

    public final void showScoreTransDialog(ScoreTransData data) {
        // A login result without score data shows no dialog.
        if (data == null) {
            return;
        }

        ScoreTransVipDialog dialog = new ScoreTransVipDialog();
        dialog.setScoreInfo(data.convertDays, data.rechargeMoney);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Any earlier dialog with the same tag is removed in the same transaction, so repeated
        // calls do not stack two copies. addToBackStack lets Back pop the transaction and close
        // the dialog.
        Fragment prevFragment = fragmentManager.findFragmentByTag("score_trans");
        if (prevFragment != null) {
            fragmentTransaction.remove(prevFragment);
        }
        fragmentTransaction.addToBackStack(null);
        dialog.show(fragmentTransaction, "score_trans");
    }

    /**
     * 显示邀请码分享对话框
     */
    public final void showInviteCodeDialog(String shareUrl) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment prevFragment = fragmentManager.findFragmentByTag("invite_code_share_dialog");
        if (prevFragment != null) {
            fragmentTransaction.remove(prevFragment);
        }
        fragmentTransaction.addToBackStack(null);

        // The received string and the view model's invite code are both handed to the dialog.
        InviteCodeShareDialog
                .newInstance(shareUrl, viewModel.getShareInviteCode())
                .show(fragmentTransaction, "invite_code_share_dialog");
    }

    public final void refreshUserInfo() {
        // When logged out, the adapter is given null instead of stale user data.
        if (viewModel.isUserLogin()) {
            UserInfo userInfo = viewModel.getUserData();
            meAdapter.setUserInfo(userInfo);
        } else {
            meAdapter.setUserInfo(null);
        }
    }

    /**
     * 到达底部
     */
    public static void onFooterLoadMore(MyCollectionRefreshLayout refreshLayout) {
        Toast.makeText(LumosApplication.getInstance(), "load more", Toast.LENGTH_SHORT).show();
    }

    /**
     * 下拉
     */
    private void onHeaderRefresh(MyCollectionRefreshLayout refreshLayout) {
        // Hides the adapter's new-content tip, then ends the refresh animation two seconds later
        // through stopRefreshing. No data is reloaded by this gesture.
        meAdapter.setTipHidden(true);
        Toast.makeText(LumosApplication.getInstance(), "refresh", Toast.LENGTH_SHORT).show();
        binding.refreshLayout.postDelayed(this::stopRefreshing, 2000);
    }


    private void stopRefreshing() {
        binding.refreshLayout.finishRefresh();
    }

    public final void onPushMessage(PushMessage pushMessage) {
        // A push can arrive before initViews has built the grid, and in that case it is ignored.
        if (gridLayoutManager == null || meAdapter == null) {
            return;
        }

        // With the sticky top bar shown, the floating refresh button is used; otherwise the
        // adapter's inline tip is shown.
        if (binding.topBar.getVisibility() == View.VISIBLE) {
            binding.refreshButton.setVisibility(View.VISIBLE);
        } else {
            meAdapter.setTipHidden(false);
        }

        int[] location = new int[2];
        // Adapter position 4 is the first collection row. If it is not laid out, the button keeps
        // its current margin and is visible only if the top-bar branch above showed it.
        RecyclerView.ViewHolder viewHolder = binding.recyclerView.findViewHolderForLayoutPosition(4);
        if (viewHolder == null || viewHolder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }

        MeAdapter.VH vh = (MeAdapter.VH) viewHolder;
        vh.dataBinding.getRoot().getLocationOnScreen(location);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.refreshButton.getLayoutParams();
        // The button is placed 10dp below that row's top edge. Example: a row top at 600px and
        // 10dp = 30px at density 3 give topMargin 630.
        layoutParams.topMargin = location[1] + DisplayUtil.dpTopx(activityContext, 10);
        binding.refreshButton.setLayoutParams(layoutParams);
        binding.refreshButton.setVisibility(View.VISIBLE);
    }

    public final void onShareInviteCode(String code) {
        hideLoading();

        // A null or empty code shows a failure toast. The loading dialog started by onVipClick has
        // already been hidden on both paths.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(LumosApplication.getInstance(), getString(R.string.me_invite_code_share_fail), Toast.LENGTH_SHORT).show();
            return;
        }

        showInviteCodeDialog(code);
    }

    public final List<Long> getSelectedProfileIds() {
        // Returns null before initViews creates the popup, and that null is passed through to
        // viewModel.collection.
        return profilePop != null ? profilePop.getSelectedIds() : null;
    }

    private void onLoginResult(LoginResult loginResult) {
        if (loginResult == null) {
            return;
        }

        // SCENE_OTHER and unknown scenes both just refresh the header's user info.
        switch (loginResult.scene) {
            case SCENE_SCORE_TRANS:
                showScoreTransDialog(loginResult.scoreTransData);
                break;

            case SCENE_VIP_BUY:
                openVipBuy();
                break;

            case SCENE_OTHER:
                refreshUserInfo();
                break;

            default:
                refreshUserInfo();
        }
    }

    public static void onNoopClick(View view) {
        // noop
    }

    /**
     * 重新加载 按用户选取的Profiles过滤的Collection 数据
     */
    public final void reloadWithProfiles(List<Long> selectedProfileIds) {
        showLoading(getString(R.string.refreshing));
        // An empty selection is sent as null, the same as no selection.
        List<Long> ids = selectedProfileIds == null || selectedProfileIds.isEmpty() ? null : selectedProfileIds;
        lastImageId = -1;

        // This request uses -1 instead of lastImageId and keeps the tab type stored in page.
        viewModel.collection(page, ids, -1);
    }

    public final void onScrolledBy(int dy) {
        // Nothing needs moving while the button is hidden.
        if (binding.refreshButton.getVisibility() == View.GONE) {
            return;
        }

        HmLog.logI(TAG, "scroll message: dy = " + dy);
        // 更新 消息提示 的位置
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.refreshButton.getLayoutParams();
        int topMargin = layoutParams.topMargin;
        // The button follows the content: scrolling up (positive dy) raises it by the same number
        // of pixels.
        topMargin -= dy;

        // While the top bar shows, the button stops 10dp below it. Example: bar 150px, 10dp =
        // 30px, margin 200 and dy 40 give 160, which is raised to 180.
        if (binding.topBar.getVisibility() == View.VISIBLE &&
                topMargin < binding.topBar.getMeasuredHeight() + DisplayUtil.dpTopx(activityContext, 10)) {
            topMargin = binding.topBar.getMeasuredHeight() + DisplayUtil.dpTopx(activityContext, 10);
        }

        layoutParams.topMargin = topMargin;
        binding.refreshButton.setLayoutParams(layoutParams);
    }

    private void setTopBarVisible(boolean visible) {
        // The bar is set to GONE rather than INVISIBLE. onPushMessage and onScrolledBy compare
        // against VISIBLE, so either hidden state behaves the same there.
        binding.topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onMyProfileClick(View view) {
        openMyProfile();
    }


    public final void showProfileCovers(List<ProfileCover> covers) {
        // Only the first three covers are shown. A null entry or empty URL skips its slot, leaving
        // whatever that ImageView showed before.
        if (covers == null || covers.isEmpty()) {
            return;
        }

        ProfileCover cover0 = covers.get(0);
        if (cover0 != null && !TextUtils.isEmpty(cover0.profileCoverUrl)) {
            loadProfileCover(binding.profileCover1, cover0.profileCoverUrl);
        }

        if (covers.size() >= 2) {
            ProfileCover cover1 = covers.get(1);
            if (cover1 != null && !TextUtils.isEmpty(cover1.profileCoverUrl)) {
                loadProfileCover(binding.profileCover2, cover1.profileCoverUrl);
            }
        }

        if (covers.size() >= 3) {
            ProfileCover cover2 = covers.get(2);
            if (cover2 != null && !TextUtils.isEmpty(cover2.profileCoverUrl)) {
                loadProfileCover(binding.profileCover3, cover2.profileCoverUrl);
            }
        }

    }

    private void loadProfileCover(ImageView imageView, String coverUrl) {
        // A null URL shows the placeholder drawable instead of a remote image.
        if (coverUrl == null) {
            imageView.setVisibility(View.VISIBLE);
            Drawable drawable = AppCompatResources.getDrawable(imageView.getContext(), R.drawable.img_load_place_holder_48);
            Glide.with(imageView).load(drawable).into(imageView);
            return;
        }

        imageView.setVisibility(View.VISIBLE);
        // The final transform call replaces the one from bitmapTransform. It center-crops the
        // image to fill the view first, then applies the circle transformation to the cropped
        // result.
        CircleTransformation transformation = new CircleTransformation(imageView.getContext(), 1, Color.WHITE);
        Glide.with(imageView)
                .load(new GlideUrlModel(coverUrl))
                .apply(RequestOptions.bitmapTransform(transformation).transform(new CenterCrop(), transformation))
                .into(imageView);
    }

    private void onTabAllClick(View view) {
        loadCollection(TYPE_ALL);
    }

    private void onTabVideoClick(View view) {
        loadCollection(TYPE_VIDEO);
    }

    private void onTabPhotoClick(View view) {
        loadCollection(TYPE_PHOTO);
    }

    private void onRefreshButtonClick(View view) {
        // Hides the new-content button, then repeats the last tab type with the current profile
        // filter.
        binding.refreshButton.setVisibility(View.GONE);

        reloadCollection();
    }

    /**
     * Routes adapter events to fragment helpers. As an inner class it reads viewModel and the
     * fragment's methods directly.
     */
    public class MeAdapterActionListener implements MeAdapter.MeAdapterListener {

        @Override
        public void onSettingsClick() {


        }

        @Override
        public void onTabSelected(int type) {
            loadCollection(type);
        }

        @Override
        public void onTopButtonClick() {
            openMyProfile();
        }

        @Override
        public void onProfilePopClick(View view) {
            showProfilePop(view);
        }

        @Override
        public void onVipCountdownFinish() {
            // When the adapter's VIP countdown ends, the view model rechecks the user's state.
            viewModel.checkUserState();
        }

        @Override
        public void onEmptyTipLinkClick() {
            // A logged-out user is sent to login. Otherwise a loading dialog with no message is
            // shown, and both onPreCreateProfile and onProfileError call hideLoading.
            if (!viewModel.isUserLogin()) {
                launchLogin(6);
                return;
            }

            showLoading(null);
            viewModel.preCreateProfile();
        }

        @Override
        public void onLoginClick() {
            // A logged-in user opens the account info screen instead of login.
            if (!viewModel.isUserLogin()) {
                launchLogin(1);
            } else {
                MeInfoActivity.start(activityContext);
            }
        }

        @Override
        public void onVipClick() {
            // A logged-in user fetches the share link, and onShareInviteCode hides the loading
            // dialog. A logged-out user is reported and sent to login.
            if (viewModel.isUserLogin()) {
                showLoading(getString(R.string.refreshing));
                viewModel.getShareInviteUrl();
            } else {
                viewModel.report("A1004-100");
                launchLogin(4);
            }
        }

        @Override
        public void onPhotoClick(int position, CollectionData collectionData) {
        }

        @Override
        public void onCollectionItemClick(int type, CollectionData collectionData) {
        }

        @Override
        public void onEmptyRetryClick() {
            reloadCollection();
        }
    }

    /**
     * The stretchable header is the tv_refresh view inside adapter position 2. Every method
     * returns -1 or does nothing when the manager, that row or the view is missing, for example
     * when row 2 has scrolled off screen.
     */
    public class RefreshHeaderListener implements MyCollectionRefreshLayout.RefreshHeaderCallback {

        @Override
        public int getRefreshHeight() {
            if (gridLayoutManager == null) {
                return -1;
            }
            View view = gridLayoutManager.findViewByPosition(2);
            if (view == null) {
                return -1;
            }

            View tvRefresh = view.findViewById(R.id.tv_refresh);
            if (tvRefresh == null) {
                return -1;
            }

            // Returns the layout-param height, not the measured height, so it reflects values just
            // written by the methods below.
            return ((ConstraintLayout.LayoutParams)tvRefresh.getLayoutParams()).height;
        }

        @Override
        public int increaseRefreshHeight(int level) {
            if (gridLayoutManager == null) {
                return -1;
            }
            View view = gridLayoutManager.findViewByPosition(2);
            if (view == null) {
                return -1;
            }

            View tvRefresh = view.findViewById(R.id.tv_refresh);
            if (tvRefresh == null) {
                return -1;
            }

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvRefresh.getLayoutParams();
            // The height grows by 0.3 times level, truncated to an int. Example: 150 + 0.3 × 25 =
            // 157.5, which becomes 157.
            lp.height = (int)(lp.height + 0.3f * level);
            tvRefresh.setLayoutParams(lp);
            tvRefresh.invalidate();

            return lp.height;
        }

        @Override
        public void animateRefreshHeight(int level) {
            if (gridLayoutManager == null) {
                return;
            }
            View view = gridLayoutManager.findViewByPosition(2);
            if (view == null) {
                return;
            }

            View tvRefresh = view.findViewById(R.id.tv_refresh);
            if (tvRefresh == null) {
                return;
            }

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvRefresh.getLayoutParams();
            // Animates from the current height to level, treated as a target height, over 500ms.
            // Each frame writes into the same LayoutParams object captured here.
            ValueAnimator animator = ValueAnimator.ofInt(lp.height, level);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    lp.height = (int) animation.getAnimatedValue();
                    tvRefresh.setLayoutParams(lp);
                    tvRefresh.invalidate();
                }
            });
            animator.start();
        }

        @Override
        public void resetRefreshHeight() {
            if (gridLayoutManager == null) {
                return;
            }
            View view = gridLayoutManager.findViewByPosition(2);
            if (view == null) {
                return;
            }

            View tvRefresh = view.findViewById(R.id.tv_refresh);
            if (tvRefresh == null) {
                return;
            }

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvRefresh.getLayoutParams();
            // Shrinks or grows back to 50dp over 200ms, which is 150px at density 3.
            ValueAnimator animator = ValueAnimator.ofInt(lp.height, DisplayUtil.dpTopx(activityContext, 50));
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    lp.height = (int) animation.getAnimatedValue();
                    tvRefresh.setLayoutParams(lp);
                    tvRefresh.invalidate();
                }
            });
            animator.start();
        }
    }
}
