/*
 * Shows a two-column staggered photo stream with a horizontal profile selector and a scene filter
 * popup, all driven by a PhotographViewModel. initView builds the lists, popup and refresh
 * callbacks once per binding; onViewCreated then attaches the LiveData observers and, if the user
 * is logged in, loads profiles, scenes and the first page. User actions (profile taps, filter
 * changes, pull-to-refresh, reaching the bottom) send requests carrying selectedProfileIds, the
 * popup's selected scene ids and lastImageId. The observers write results back into the adapters
 * and into the visibility of the data, selector, list and empty views. Opening a photo hands the
 * current list to PhotoBrowseActivity through ProfileCoverCache and listens for local broadcasts
 * that page more data or scroll back to the browsed item.
 */
package com.privilin.lumos.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.FragmentPhotographBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.Main2Activity;
import com.privilin.lumos.activity.PhotoBrowseActivity;
import com.privilin.lumos.adapter.PhotoProfileAdapter;
import com.privilin.lumos.adapter.PhotographAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.scene.SceneCount;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.ScenesFilterPop;
import com.privilin.lumos.viewmode.PhotographViewModel;
import com.newolf.rereshlayout.RefreshLayout;

import cache.ProfileCoverCache;

import java.util.ArrayList;
import java.util.List;

import refresh.LoadMoreFooterAdapter;
import refresh.HeaderAdapter;

public class PhotographFragment extends BaseFragment {

    public static final String TAG = "Photograph";
    public FragmentPhotographBinding binding;

    public PhotographViewModel viewModel;
    public StaggeredGridLayoutManager staggeredLayoutManager;
    public PhotographAdapter photographAdapter;
    public PhotoProfileAdapter profileAdapter;

    /**
     * Shared selection source for the profile items: toSelectProfiles subscribes every
     * SelectProfile to it, so setting a value overwrites each item's selected flag at once.
     */
    public final MutableLiveData<Boolean> profileSelectLiveData = new MutableLiveData<>();
    public ScenesFilterPop scenesFilterPop;

    /**
     * Paging anchor sent with requests; it is set from the first item's imageId of each non-empty
     * full result, and the reset paths store -1 here before requesting.
     */
    public long lastImageId;
    /**
     * Holds at most one profile id, because onProfileSelected clears it before adding; an empty
     * list means no profile filter.
     */
    public final ArrayList<Long> selectedProfileIds = new ArrayList<>();
    public boolean isLoadingMore = false;
    /**
     * Token recorded at the last check; empty means logged out or not yet recorded, which
     * isTokenChanged treats as a change.
     */
    public String lastToken;

    /**
     * Builds the scene filter popup. It must exist before any request path reads
     * scenesFilterPop.getSelectedIds(), which is why initView calls it last; the non-null
     * transparent background lets the PopupWindow handle outside touches.
     */
    public final void initFilter() {
        HmLog.logI(TAG, "initFilter");
        scenesFilterPop = new ScenesFilterPop(mContext, this);
        scenesFilterPop.setOutsideTouchable(true);
        scenesFilterPop.setTouchable(true);
        scenesFilterPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        scenesFilterPop.setOnSelectionChangedListener(this::onFilterChanged);
    }

    /**
     * Runs once per inflated binding from onCreateView. viewModel is not assigned yet at this
     * point, so the listeners registered here only reach it when they fire later.
     */
    public final void initView() {
        HmLog.logI(TAG, "initView");
        binding.titleBar.titleText.setText(R.string.photograph_square);
        binding.titleBar.titleText.setTypeface(Typeface.DEFAULT_BOLD);
        binding.tagsCountText.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        binding.profilesRecycler.setLayoutManager(linearLayoutManager);
        // Change animations are off and their duration is zero, so notifyItemChanged on a
        // selection toggle redraws the item in place without a cross-fade.
        RecyclerView.ItemAnimator profileItemAnimator = binding.profilesRecycler.getItemAnimator();
        if (profileItemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) profileItemAnimator).setSupportsChangeAnimations(false);
        }
        if (profileItemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) profileItemAnimator).setSupportsChangeAnimations(false);
        }
        if (profileItemAnimator != null) {
            profileItemAnimator.setChangeDuration(0);
        }
        binding.profilesRecycler.setHasFixedSize(true);
        binding.scenesFilterText.setOnClickListener(this::onTagsClick);
        binding.refreshLayout.setBaseHeaderAdapter(new HeaderAdapter(LumosApplication.getInstance(), PhotographFragment.class.getSimpleName()));
        binding.refreshLayout.setBaseFooterAdapter(new LoadMoreFooterAdapter(LumosApplication.getInstance()));
        binding.refreshLayout.setOnHeaderRefreshListener(this::onHeaderRefresh);
        binding.refreshLayout.setOnFooterLoadMoreListener(this::onLoadMore);

        RecyclerView.ItemAnimator photoItemAnimator = binding.recycler.getItemAnimator();
        if (photoItemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) photoItemAnimator).setSupportsChangeAnimations(false);
        }
        if (photoItemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) photoItemAnimator).setSupportsChangeAnimations(false);
        }
        if (photoItemAnimator != null) {
            photoItemAnimator.setChangeDuration(0);
        }
        binding.recycler.setHasFixedSize(true);
        staggeredLayoutManager =
                new StaggeredGridLayoutManager(STAGGLE_GRID_LAYOUT_SPAN_COUNT, STAGGLE_GRID_LAYOUT_ORIENTATION);
        binding.recycler.setLayoutManager(staggeredLayoutManager);
        photographAdapter = new PhotographAdapter(mContext);
        photographAdapter.setOnItemClickListener(this::onPhotoClick);
        binding.recycler.setAdapter(photographAdapter);
        binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once the list has stopped at its bottom
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Sends the same request as onLoadMore, so both bottom-of-list paths behave
                    // alike.
                    viewModel.morePhotoStream(selectedProfileIds, scenesFilterPop.getSelectedIds(), lastImageId);
                }
            }
        });

        binding.photoNewText.setOnClickListener(this::onRefreshClick);

        initFilter();
    }

    /**
     * Ignored while logged out. Otherwise it updates the count badge, resets the anchor to -1 and
     * reloads with the current profile and the new scene ids.
     */
    private void onFilterChanged(List<Long> filters) {
        if (viewModel.isUserLogin()) {
            updateSelectedCount(filters);
            lastImageId = -1;
            requestPhotos(selectedProfileIds, filters);
        }
    }

    /**
     * Only requests the scene tags; the popup opens later in showScenes, when sceneTagsLiveData
     * delivers them.
     */
    private void onTagsClick(View view) {
        viewModel.report("D1001-111");
        viewModel.sceneTags();
    }

    /**
     * When no profile is selected and the count badge is hidden (all scenes or none selected), the
     * refresh counts as viewing everything, so the new-photo tip and the tab badge are cleared.
     * The request always starts from -1.
     */
    private void onHeaderRefresh(RefreshLayout refreshLayout) {
        boolean requestAllPhotos = selectedProfileIds.isEmpty() && binding.tagsCountText.getVisibility() == View.GONE;
        if (requestAllPhotos) {
            hideNewTip();
            selectMainTab();
        }
        viewModel.photoStream(selectedProfileIds, scenesFilterPop.getSelectedIds(), -1);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.morePhotoStream(selectedProfileIds, scenesFilterPop.getSelectedIds(), lastImageId);
    }

    /**
     * Needs viewModel and scenesFilterPop, so it is only valid after observeViewModel and initView
     * have run.
     */
    public final void reloadData() {
        initData();
        viewModel.photoStream(selectedProfileIds, scenesFilterPop.getSelectedIds(), -1);
    }

    /**
     * An empty lastToken always counts as changed and is replaced by the current token. Otherwise a new token
     * is stored, so the next call reports unchanged until the token moves again.
     */
    public final boolean isTokenChanged() {
        boolean changed;
        if (TextUtils.isEmpty(lastToken)) {
            changed = true;
            // Storing the token here means the first call after a logout or startup reports a
            // change once, and the next call reports none.
            lastToken = viewModel.getToken();
        } else {
            changed = !TextUtils.equals(lastToken, viewModel.getToken());
            if (changed) {
                lastToken = viewModel.getToken();
            }
        }
        return changed;
    }

    /**
     * Must run before anything touches viewModel. ViewModelProvider(this) keeps the same instance
     * across view recreation, and the observers stop with the view lifecycle. Both the full and
     * the filtered stream feed onPhotoStream, and both failure streams feed onError.
     */
    public final void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(PhotographViewModel.class);
        viewModel.getProfilesLiveData().observe(getViewLifecycleOwner(), this::fillProfiles);
        viewModel.getAllPhotoStreamLiveData().observe(getViewLifecycleOwner(), this::onPhotoStream);
        viewModel.getAllPhotoStreamFailLiveData().observe(getViewLifecycleOwner(), this::onError);
        viewModel.getPhotoStreamLiveData().observe(getViewLifecycleOwner(), this::onPhotoStream);
        viewModel.getPhotoStreamFailLiveData().observe(getViewLifecycleOwner(), this::onError);
        viewModel.getMorePhotoStreamLiveData().observe(getViewLifecycleOwner(), this::onMorePhotos);
        viewModel.getDataFollowStreamLiveData().observe(getViewLifecycleOwner(), this::onDataFollow);
        viewModel.getSceneTagsLiveData().observe(getViewLifecycleOwner(), this::showScenes);
        viewModel.getPhotoNewLiveData().observe(getViewLifecycleOwner(), this::onNewPhotoCount);
    }

    /**
     * Appends pages requested through the data_follow broadcast; a null or empty result is dropped
     * without touching the footer.
     */
    public final void onDataFollow(List<PhotoStream> streams) {
        if (null != streams && !streams.isEmpty()) {
            HmLog.logI(TAG, "data follow");
            photographAdapter.addStreams(streams);
        }
    }

    /**
     * finishLoadMore gets true only when the page is null or empty; only a non-empty page is
     * appended and clears isLoadingMore.
     */
    public final void onMorePhotos(List<PhotoStream> streams) {
        if (null != streams && !streams.isEmpty()) {
            binding.refreshLayout.finishLoadMore(false);
            photographAdapter.appendData(streams);
            isLoadingMore = false;
        } else {
            binding.refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * The tip appears only while the data view is visible.
     */
    public final void onNewPhotoCount(int count) {
        if (binding.dataView.getVisibility() == View.VISIBLE) {
            binding.photoNewText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles a full, non-appended result. A non-empty list replaces the adapter data, scrolls to
     * the top and records the first item's imageId as the new anchor. An empty or null list shows
     * the empty view and clears the adapter.
     */
    public final void onPhotoStream(List<PhotoStream> streams) {

        HmLog.logI(TAG, "onPhotoStream");
        // Runs first so the header spinner stops for both outcomes.
        binding.refreshLayout.finishRefresh();
        if (null != streams && !streams.isEmpty()) {

            lastImageId = streams.get(0).imageId;
            binding.emptyView.setVisibility(View.GONE);
            binding.dataView.setVisibility(View.VISIBLE);
            binding.dataSelector.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.recycler.scrollToPosition(0);
            binding.refreshLayout.setVisibility(View.VISIBLE);
            photographAdapter.setData(streams);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
            // Example: with no profile and 5 of 5 scenes selected, isAll is true, and the selector
            // stays visible only if profiles exist; with 3 of 5 selected only the list is hidden.
            boolean isAll = selectedProfileIds.isEmpty() && scenesFilterPop.getSelectedIds().size() == scenesFilterPop.getScenes().size();
            if (isAll) {
                if (null != profileAdapter && profileAdapter.getItemCount() != 0) {
                    binding.dataView.setVisibility(View.VISIBLE);
                    binding.dataSelector.setVisibility(View.VISIBLE);
                    binding.refreshLayout.setVisibility(View.GONE);
                } else {
                    binding.dataView.setVisibility(View.VISIBLE);
                    binding.dataSelector.setVisibility(View.INVISIBLE);
                    binding.refreshLayout.setVisibility(View.GONE);
                }
            } else {
                binding.refreshLayout.setVisibility(View.GONE);
            }
            if (null != photographAdapter) {
                photographAdapter.setData(new ArrayList<>());
            }
        }
    }

    public final void onError(ErrorInfo errorInfo) {
        // Both header and footer are stopped, since a failure can come from either kind of
        // request.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore(false);
        showErrorToast(errorInfo);
    }

    public final void showScenes(List<SceneCount> sceneCounts) {
        // A second scene result while the popup is open is ignored, and so is a kept result given
        // again to a recreated view before it resumes. Otherwise the popup fills the whole screen.
        if (scenesFilterPop.isShowing() || !isResumed()) {
            return;
        }
        // Sized to the full screen and shown at 0,0 on the root, so the popup covers the whole
        // fragment.
        scenesFilterPop.setWidth(DisplayUtil.screenWidth(mContext));
        scenesFilterPop.setHeight(DisplayUtil.screenHeight(mContext));
        scenesFilterPop.setScenes(sceneCounts);
        scenesFilterPop.showAtLocation(binding.getRoot(), Gravity.NO_GRAVITY, 0, 0);
    }

    public final void showNewTip() {
        binding.photoNewText.setVisibility(View.VISIBLE);
    }

    public final void hideNewTip() {
        binding.photoNewText.setVisibility(View.GONE);
    }

    /**
     * Uses the current lastImageId as the anchor, so callers that want a fresh first page set it
     * to -1 first.
     */
    public final void requestPhotos(List<Long> profileIds, List<Long> filterIds) {
        viewModel.photoStream(profileIds, filterIds, lastImageId);
    }

    /**
     * Shows the badge only for a partial scene selection. Example: 2 of 6 selected shows "2"; 6 of
     * 6, an empty list or null hides it. onHeaderRefresh reads a hidden badge as no scene filter.
     */
    public final void updateSelectedCount(List<Long> selectedIds) {

        if (null != selectedIds && !selectedIds.isEmpty()) {
            int selectedCount = selectedIds.size();
            if (scenesFilterPop.getScenes().size() != selectedCount && selectedCount != 0) {
                binding.tagsCountText.setVisibility(View.VISIBLE);
                binding.tagsCountText.setText(String.valueOf(selectedCount));
            } else {
                binding.tagsCountText.setVisibility(View.GONE);
            }
        } else {
            binding.tagsCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty profiles hide the selector and clear an existing adapter. Otherwise a new
     * adapter with fresh SelectProfile wrappers replaces the old one.
     */
    public final void fillProfiles(List<Profile> profiles) {
        HmLog.logI(TAG, "fillProfile");
        if (null == profiles || profiles.isEmpty()) {
            if (null != profileAdapter) {
                profileAdapter.clearProfiles();
            }
            binding.dataSelector.setVisibility(View.GONE);
            return;
        }
        binding.dataSelector.setVisibility(View.VISIBLE);
        profileAdapter = new PhotoProfileAdapter(mContext, toSelectProfiles(profiles));
        profileAdapter.setOnItemClickListener(this::onProfileSelected);
        binding.profilesRecycler.setAdapter(profileAdapter);
    }

    /**
     * Removes the old observers first, so repeated fills do not keep earlier wrappers subscribed.
     * Needs a live view lifecycle owner.
     */
    public final List<SelectProfile> toSelectProfiles(List<Profile> profiles) {
        ArrayList<SelectProfile> selectProfiles = new ArrayList<>();
        profileSelectLiveData.removeObservers(getViewLifecycleOwner());
        for (Profile profile : profiles) {
            SelectProfile selectProfile = new SelectProfile();
            selectProfile.profile = profile;
            profileSelectLiveData.observe(getViewLifecycleOwner(), selectProfile);
            selectProfiles.add(selectProfile);
        }
        return selectProfiles;
    }

    /**
     * When the fragment is shown again, the new-photo dot is synced first and then the
     * login-dependent layout.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            return;
        }
        updateDotState();
        updateViewState();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The binding is inflated and initView runs only when binding is null. onDestroyView nulls it,
     * so each new view gets fresh adapters and a fresh popup.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == binding) {
            binding = FragmentPhotographBinding.inflate(inflater, container, false);
            initView();
        }
        return binding.getRoot();
    }

    /**
     * Only starts the preloads in the view model; the results come back through the observers.
     */
    public final void initData() {
        viewModel.preloadAllProfiles();
        viewModel.preloadAllScenes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a browse receiver that is still registered because finish_browse never arrived.
        if (null != receiver) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the binding gone, updateDotState and updateViewState return early until the next
        // onCreateView.
        binding = null;
    }

    /**
     * Logged out: hide the tip, clear the tab badge and mark the dot read. Logged in: if there is
     * no unread dot or the tip is hidden, reload when the empty view is up, then clear the badge
     * and mark the dot read. An unread dot with a visible tip is left as it is.
     */
    public final void updateDotState() {
        if (null == binding) {
            return;
        }
        if (!viewModel.isUserLogin()) {
            binding.photoNewText.setVisibility(View.GONE);
            selectMainTab();
            viewModel.markPhotoDotRead();
            return;
        }

        boolean hasNew = hasUnreadDot() && binding.photoNewText.getVisibility() == View.VISIBLE;
        if (!hasNew) {
            if (binding.emptyView.getVisibility() == View.VISIBLE) {
                reloadData();
            }
            selectMainTab();
            viewModel.markPhotoDotRead();
        }
    }

    /**
     * Logged in with the same token and no login change: restore visibility from the adapters'
     * contents and reload only if the view model has no data yet. After a token or login change:
     * show the empty layout and reload. Logged out: forget the token, clear selection and photos,
     * and reset the view model.
     */
    public final void updateViewState() {
        if (null == binding) {
            return;
        }

        if (viewModel.isUserLogin()) {//登录
            // isTokenChanged runs first and updates lastToken as a side effect, so a second call
            // would return false.
            if (!isTokenChanged() && !viewModel.isLoginStateChange()) {
                binding.dataView.setVisibility(View.VISIBLE);
                if (null != profileAdapter && profileAdapter.getItemCount() != 0) {
                    binding.dataSelector.setVisibility(View.VISIBLE);
                } else {
                    binding.dataSelector.setVisibility(View.INVISIBLE);
                }
                if (null != photographAdapter && !photographAdapter.getData().isEmpty()) {
                    binding.refreshLayout.setVisibility(View.VISIBLE);
                    binding.emptyView.setVisibility(View.GONE);
                } else {
                    binding.refreshLayout.setVisibility(View.GONE);
                    binding.emptyView.setVisibility(View.VISIBLE);
                }
                if (!viewModel.hasRequestData()) {
                    reloadData();
                }
            } else {//登录状态或者Token变化
                if (viewModel.isLoginStateChange()) {
                    // Sets the login state to 0, as onViewCreated does after its own load.
                    viewModel.setLoginState(0);
                }
                binding.dataView.setVisibility(View.VISIBLE);
                binding.dataSelector.setVisibility(View.INVISIBLE);
                binding.refreshLayout.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
                reloadData();
            }
        } else {//注销
            // The empty token makes the next logged-in check report a change and reload.
            lastToken = "";
            binding.dataView.setVisibility(View.VISIBLE);
            binding.dataSelector.setVisibility(View.INVISIBLE);
            binding.refreshLayout.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            selectedProfileIds.clear();
            photographAdapter.setData(new ArrayList<>());
            viewModel.resetDataStatus();
        }
    }

    /**
     * Hides the badge at tab index 3 when the host is Main2Activity; other hosts are left alone.
     */
    public final void selectMainTab() {
        FragmentActivity activity = getActivity();
        if (activity instanceof Main2Activity) {
            ((Main2Activity) activity).setTabBadgeVisible(3, false);
        }
    }

    public final boolean hasUnreadDot() {
        return !viewModel.isPhotoDotRead();
    }

    /**
     * Single-select toggle: tapping the selected profile deselects it, and tapping another moves
     * the selection. Example: profile 2 selected, tap 4: 2 is cleared, 4 is set and
     * selectedProfileIds becomes [id of 4]; tapping 4 again leaves the list empty.
     */
    private void onProfileSelected(int position, SelectProfile profile) {
        boolean selected = !profile.selected;
        selectedProfileIds.clear();
        int selectedPosition = profileAdapter.getSelectedPosition();
        if (selectedPosition != -1 && position != selectedPosition) {
            profileAdapter.getProfile(selectedPosition).selected = false;
            profileAdapter.notifyItemChanged(selectedPosition);
        }
        profile.selected = selected;
        profileAdapter.notifyItemChanged(position);
        if (selected) {
            selectedProfileIds.add(profile.profile.id);
        }
        //Update Scenes Count
        scenesFilterPop.getSelectedIds().clear();
        // An empty selection is sent as null.
        viewModel.scenesCount(selectedProfileIds.isEmpty() ? null : selectedProfileIds);
        lastImageId = -1;
        // The scene ids are cleared, null is passed and the badge is hidden, so a profile change
        // starts with no scene filter and anchor -1.
        requestPhotos(selectedProfileIds, null);
        updateSelectedCount(null);
    }

    /**
     * Replaces any earlier receiver so that only one is registered. The list, profile ids and
     * scene ids go through ProfileCoverCache under fixed keys, since the intent carries only the
     * position, page number and anchor. On API 22+ the image url is the transition name; an empty
     * url shows a toast and does not open the browse screen.
     */
    private void onPhotoClick(int position, PhotoStream stream, View sharedView) {
        if (null != receiver) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        }
        receiver = new PhotoBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_data");
        intentFilter.addAction("data_follow");
        intentFilter.addAction("finish_browse");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, intentFilter);
        ProfileCoverCache.getInstance().put("photo_browse_data", photographAdapter.getData());
        ProfileCoverCache.getInstance().put("profile_ids", selectedProfileIds);
        ProfileCoverCache.getInstance().put("scene_ids", scenesFilterPop.getSelectedIds());
        Intent intent = PhotoBrowseActivity.createCollectionIntent(mContext, position, viewModel.getPageNum(), lastImageId, 1);
        if (Build.VERSION.SDK_INT >= 22) {
            if (!TextUtils.isEmpty(stream.imageData.url)) {
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), sharedView, stream.imageData.url);
                startActivity(intent, options.toBundle());
            } else {
                Toast.makeText(LumosApplication.getInstance(), "数据错误", Toast.LENGTH_SHORT).show();
            }
        } else {
            startActivity(intent);
        }
    }

    /**
     * Clears the profile selection and the badge, hides the tip and tab badge, reloads profiles
     * and scenes, and requests with null filters from -1.
     */
    private void onRefreshClick(View view) {
        selectedProfileIds.clear();
        if (null != profileAdapter) {
            int selectedPos = profileAdapter.getSelectedPosition();
            if (selectedPos != -1) {
                profileAdapter.getProfile(selectedPos).selected = false;
                profileAdapter.notifyItemChanged(selectedPos);
            }
        }

        hideNewTip();
        selectMainTab();

        initData();
        updateSelectedCount(null);
        viewModel.photoStream(null, null, -1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dot state is checked on every start, not only on visibility changes.
        updateDotState();
    }

    @Override
    public void onResume() {
        super.onResume();
        HmLog.logI(TAG, " OnResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        HmLog.logI(TAG, " onStop");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are attached first because viewModel is assigned inside observeViewModel.
        // Recording the token when logged in makes the next updateViewState see no change.
        observeViewModel();

        if (viewModel.isUserLogin()) {
            lastToken = viewModel.getToken();
            binding.dataView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
            viewModel.setLoginState(0);
            reloadData();
        } else {
            lastToken = "";
            binding.dataView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pairs a profile with its selection flag; as an observer, the flag follows
     * profileSelectLiveData whenever that is set.
     */
    public static class SelectProfile implements Observer<Boolean> {

        public Profile profile;
        public boolean selected = false;

        @Override
        public void onChanged(Boolean selected) {
            this.selected = selected;
        }
    }

    private static final int STAGGLE_GRID_LAYOUT_SPAN_COUNT = 2;
    /**
     * 1 equals StaggeredGridLayoutManager.VERTICAL.
     */
    private static final int STAGGLE_GRID_LAYOUT_ORIENTATION = 1;
    /**
     * Set only from a photo click until finish_browse or onDestroy.
     */
    public PhotoBroadcastReceiver receiver;

    public class PhotoBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("refresh_data".equals(action)) {
                HmLog.logI(TAG, "receive refresh data");
                // Reloads with the current anchor rather than -1.
                viewModel.photoStream(selectedProfileIds, scenesFilterPop.getSelectedIds(), lastImageId);
            } else if ("data_follow".equals(action)) {
                HmLog.logI(TAG, "receive data follow");
                intent.getIntExtra("data_follow_page_num", 1);
                // Requests more with the current filters; the results are appended in
                // onDataFollow.
                viewModel.dataFollow(selectedProfileIds, scenesFilterPop.getSelectedIds(), lastImageId);
            } else if ("finish_browse".equals(action)) {
                HmLog.logI(TAG, "finish browse");
                int itemIndex = intent.getIntExtra("browse_index", -1);
                int totalCount = photographAdapter.getItemCount();
                if (itemIndex > -1 && itemIndex < totalCount) {
                    // Scroll to the odd position of the row holding the browsed item
                    int position = totalCount - 1;
                    if (itemIndex >= position) {
                        if (position % 2 == 0) {
                            position--;
                        }
                    } else {
                        position = itemIndex % 2 == 0 ? itemIndex + 1 : itemIndex;
                    }
                    if (null != binding) {
                        binding.recycler.scrollToPosition(position);
                    }
                }
                // Unregisters itself after finish_browse, so the next photo click registers a
                // fresh receiver.
                if (null != receiver) {
                    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
                    receiver = null;
                }
            }
        }
    }

}
