/*
 * Shows a swipeable photo and video browser whose starting list, profile ids and scene ids are
 * handed over through ProfileCoverCache, while the start index, page number, form id and
 * collection type come from intent extras. onCreate reads these inputs, pushes the filter values
 * into PhotoBrowseViewMode, builds a PhotoBrowseAdapter on the ViewPager and attaches the page
 * listeners. Results for star, save, delete, share preload and profile creation come back through
 * the view model's LiveData and update the UI. Further pages are fetched when the user nears the
 * end, parked in cachedData, and merged into browseData only once scrolling settles. Each exit
 * path clears the cached handoff entries and returns the current index through setResult or a
 * local broadcast.
 */
package com.privilin.lumos.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutPhotoBrowseBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.me.CreateProfileActivity;
import com.privilin.lumos.adapter.GeneratePhotoParam;
import com.privilin.lumos.adapter.PhotoBrowseAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.photo.PhotoMixExtra;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.PhotoShareExtra;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.dialog.DeletePhotoDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.PhotoBrowseStarDialog;
import com.privilin.lumos.dialog.PhotoRubbingShareDialog;
import com.privilin.lumos.dialog.PhotoShareDialog;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.PhotoBrowseViewMode;

import cache.ProfileCoverCache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo browse activity.
 */
public class PhotoBrowseActivity extends BaseActivity {
    public static final String EXTRA_PHOTO_STREAM = "photo_stream";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_PAGE_NUM = "page_num";
    public static final String EXTRA_FORM_ID = "form_id";
    public static final String EXTRA_COLLECTION_TYPE = "COLLECTION_TYPE";
    public static final String TAG = "PhotoBrowseActivity";
    /**
     * Keys under which callers leave the stream list and id lists in ProfileCoverCache;
     * readIntentExtras reads them and clearCache removes them.
     */
    public static final String KEY_BROWSE_DATA = "photo_browse_data";
    public static final String KEY_PROFILE_IDS = "profile_ids";
    public static final String KEY_SCENE_IDS = "scene_ids";
    /**
     * Local broadcast actions: refresh after a delete, finish when the browser closes or a page
     * exits, and data-follow after further pages are appended.
     */
    public static final String ACTION_REFRESH_DATA = "refresh_data";
    public static final String ACTION_FINISH_BROWSE = "finish_browse";
    public static final String EXTRA_DATA_FOLLOW_PAGE_NUM = "data_follow_page_num";
    public static final String ACTION_DATA_FOLLOW = "data_follow";
    /**
     * Extras carried by ACTION_FINISH_BROWSE: the pager's current item and the image id of the
     * stream it was sent for.
     */
    public static final  String EXTRA_BROWSE_INDEX ="browse_index" ;
    public static final String EXTRA_BROWSE_DATA_ID = "key_browse_data_id";
    /**
     * When this extra equals "VIDEO", readIntentExtras sets isVideo.
     */
    public static final String KEY_CLICK_ITEM_TYPE = "key_click_item_type";

    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Each PhotoBrowseData made by wrapStreams observes this value, so setting it rewrites the
     * display mode of every wrapped item at once while the activity is started.
     */
    public MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();
    public boolean isVideo = false;
    public LayoutPhotoBrowseBinding binding;
    public PhotoBrowseAdapter adapter;
    /**
     * The list the current adapter pages over. appendCachedData grows it, onDeleteSuccess shrinks
     * it, and adapters are built on this same list.
     */
    public ArrayList<PhotoBrowseData> browseData;
    public ArrayList<Long> profileIds = new ArrayList<>();
    public ArrayList<Long> sceneIds = new ArrayList<>();
    public int browseIndex;
    public PhotoBrowseViewMode viewMode;
    public PhotoStream pendingStream;
    public LoadingDialog loadingDialog;
    public DeletePhotoDialog deleteDialog;
    /**
     * Holds the next page until the pager goes idle near the end. onStreamsLoaded fills it and
     * appendCachedData drains it; while it is non-empty, loadMoreIfNeeded requests nothing more.
     */
    public ArrayList<PhotoBrowseData> cachedData = new ArrayList<>();
    public int pageNum;
    public long formId;
    /**
     * Set by onShareClick just before the preload starts, and read by tryShowShareDialog when both
     * preloads have reported.
     */
    public PhotoStream currentStream;
    public String shareMarkUrl;
    public int sharePreloadState = -1; // -1 no preload; 0 fail; 1 success
    public int markPreloadState = -1; // -1 no preload; 0 fail; 1 success
    /**
     * True while the selected page is one of the last two, so that the scroll-idle callback knows
     * to merge cachedData.
     */
    public boolean loadingMore = false;
    public int collectionType;
    public PhotoBrowseStarDialog starDialog;
    public static final int MODE_SINGLE=1;
    public static final int MODE_MULTI=2;


    /**
     * With no extras, readIntentExtras falls back to index 0, page 1, collection type 1 and a form
     * id taken from the first cached stream.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PhotoBrowseActivity.class);
    }


    /**
     * 普通数据进入
     */
    public static Intent createIndexIntent(Context context, int index) {
        // Only the start index is passed; the stream list itself must already be in
        // ProfileCoverCache under KEY_BROWSE_DATA, otherwise setupAdapter creates no adapter.
        Intent intent = new Intent(context, PhotoBrowseActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        return intent;
    }


    /**
     * 收藏进入
     */
    public static Intent createCollectionIntent(Context context, int index, int pageNum, long imageId, int collectionType) {
        // The image id is stored under EXTRA_FORM_ID, becomes formId, and is passed to the view
        // model together with pageNum and collectionType.
        Intent intent = new Intent(context, PhotoBrowseActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_PAGE_NUM, pageNum);
        intent.putExtra(EXTRA_FORM_ID, imageId);
        intent.putExtra(EXTRA_COLLECTION_TYPE, collectionType);
        return intent;
    }

    /**
     * Registered in a field initializer, so the registration happens while the activity is being
     * constructed, before it is started, as registerForActivityResult requires.
     */
    public ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            this::onPermissionResult);

    /**
     * Runs each time the delete dialog appears, because showDeleteDialog sets it as the dialog's
     * show listener.
     */
    private void onDeleteDialogShow(DialogInterface dialog) {
        viewMode.report("D1001-109");
    }

    /**
     * Only a denial is reported. It sends the pending stream's profile id and scene type, or the
     * literal "null" for both when no stream is pending.
     */
    private void onPermissionResult(Boolean granted) {
        if (!granted) {
            String sceneId = "null";
            String sceneType = "null";
            if (pendingStream != null) {
                sceneId = String.valueOf(pendingStream.profileId);
                sceneType = pendingStream.getReportSceneType();
            }
            viewMode.report("D1001-100", sceneId,
                    String.valueOf(0), sceneType);
        }
    }

    /**
     * Reads the before and formula URLs from the cached rubbing detail for this image, and
     * dereferences that detail directly. Any earlier dialog with the same tag is removed in the
     * same transaction, so only one is shown, and the transaction is added to the back stack so
     * Back closes the dialog first.
     */
    public final void showRubbingShareDialog(PhotoStream photoStream) {
        PhotoRubbingDetail detail = ProfileCoverCache.getInstance().getRubbingDetail(photoStream.imageId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("photo_rubbing_share_dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        PhotoShareExtra extra = new PhotoShareExtra();
        extra.photoStream = photoStream;
        extra.code = viewMode.getShareInviteCode();
        extra.beforeUrl = detail.beforeUrl;
        extra.formulaUrl = detail.formulaUrl;
        PhotoRubbingShareDialog dialog = PhotoRubbingShareDialog.newInstance(extra);
        dialog.show(transaction, "photo_rubbing_share_dialog");
    }

    /**
     * The dialog is created once and tied to the activity lifecycle. The submit listener is
     * replaced on every call, so the stars are sent for the position and image of the latest tap.
     */
    public final void showStarDialog(int position, PhotoStream stream) {
        if (starDialog == null) {
            starDialog = new PhotoBrowseStarDialog(mContext);
            getLifecycle().addObserver(starDialog);
        }
        starDialog.setOnStarSubmitListener(new PhotoBrowseStarDialog.StarSubmitListener() {
            @Override
            public void onSubmit(int profileStar, int sceneStar) {
                viewMode.star(position, stream.imageId, profileStar, sceneStar);
            }
        });
        starDialog.show();
    }


    /**
     * Skips the request while a fetched page is still waiting in cachedData, so a page is never
     * requested twice before it has been merged.
     */
    public final void loadMoreIfNeeded() {
        if (cachedData != null && !cachedData.isEmpty()) {
            HmLog.logI(TAG, "has cache data, do not to load more");
            return;
        }
        viewMode.loadMorePhotoStream();
    }


    /**
     * The mode comes from the adapter, or 1 (single) before any adapter exists. Each wrapper is
     * subscribed to progressLiveData with this activity as owner. Once a mode has been set, a new
     * wrapper receives the latest value as soon as it is active.
     */
    public final List<PhotoBrowseData> wrapStreams(List<PhotoStream> streams) {

        int displayMode = adapter != null ? adapter.getDisplayMode() : 1;
        List<PhotoBrowseData> list = new ArrayList<>();
        for (PhotoStream stream : streams) {
            PhotoBrowseData data = new PhotoBrowseData();
            data.stream = stream;
            data.mode = displayMode;
            progressLiveData.observe(this, data);
            list.add(data);
        }
        return list;
    }

    /**
     * The stream is recorded before the check so that a denial can still report it. Returns true
     * only when write permission is already held; otherwise it launches the request and returns
     * false, and the caller stops.
     */
    public final boolean requestStoragePermission(PhotoStream stream) {
        pendingStream = stream;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }

    /**
     * The adapter calls this listener for actions on a page; each callback gets the page position
     * and its stream or wrapper.
     */
    public PhotoBrowseAdapter.PhotoBrowseListener itemListener = new PhotoBrowseAdapter.PhotoBrowseListener() {

        @Override
        public void onCreateClick(int position, PhotoStream stream) {
            // Rubbing streams open the DIY or detail mixing screen, depending on rubbingDiy. Other
            // streams go to photo generation with up to two profile ids.
            viewMode.report("D1001-103",
                    String.valueOf(stream.sceneId), stream.getReportSceneType());
            if (stream.isRubbing()) {
                PhotoMixExtra extra = new PhotoMixExtra();
                extra.imageId = stream.imageId;
                extra.batchId = stream.batchId;
                Intent intent = null;
                if (stream.rubbingDiy) {
                    intent = MixPhotoDIYActivity.newIntent(mContext, extra);
                } else {
                    intent = MixPhotoDetailActivity.newIntent(mContext, stream.sceneId, extra);
                }
                startActivity(intent);
            } else {
                long firstId = -1;
                long secondId = -1;
                List<ProfileCoverData> profileCovers =
                        ProfileCoverCache.getInstance().getProfileCovers(stream.imageId);
                // With two or more cached covers, their first two profile ids are used, and a null
                // entry gives -1. Otherwise only the stream's own profile is used. Example: covers
                // with ids 7 and 9 give 7 and 9; a single cover gives stream.profileId and -1.
                if (profileCovers != null && profileCovers.size() >= 2) {
                    firstId = profileCovers.get(0) != null ? profileCovers.get(0).profileId : -1;
                    secondId = profileCovers.get(1) != null ? profileCovers.get(1).profileId : -1;
                } else {
                    firstId = stream.profileId;
                }
                // The chosen ids are stored in the shared GeneratePhotoParam before the screen is
                // started, and the generation count is read back from it.
                GeneratePhotoParam.INSTANCE.setProfileId(firstId);
                GeneratePhotoParam.INSTANCE.setProfileIdSecond(secondId);
                int count = GeneratePhotoParam.INSTANCE.getGenerateNum();
                GeneratePhotoActivity.startGeneratePhoto(mContext,
                        stream.sceneName,
                        stream.sceneId, firstId, secondId, 80, count);
            }
        }

        @Override
        public void onDeleteClick(int position, PhotoStream stream) {
            viewMode.report("D1001-101", String.valueOf(stream.sceneId));
            showDeleteDialog(position, stream);
        }

        // Broadcasts the current item and image id, then runs onBackPressed, which hides the page
        // chrome, clears the cache and sets the result.
        @Override
        public void onCloseClick(int position, PhotoStream stream) {
            viewMode.report("F1001-206");
            Intent intent = new Intent();
            intent.setAction(ACTION_FINISH_BROWSE);
            intent.putExtra(EXTRA_BROWSE_INDEX, binding.viewPager.getCurrentItem());
            intent.putExtra(EXTRA_BROWSE_DATA_ID, stream.imageId);
            LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
            onBackPressed();
        }

        @Override
        public void onMakeClick(int position, PhotoStream stream) {
            // The loading dialog shown here is dismissed by onCreateProfile or
            // onCreateProfileFail.
            showLoading();
            viewMode.preCreateProfile();
        }

        @Override
        public void onRubbingStateChanged(int position, PhotoStream stream, boolean intro) {
            // For DIY rubbing streams the scene id is reported as the string "null".
            String sceneId = stream.rubbingDiy ? "null" : String.valueOf(stream.sceneId);
            viewMode.report("G1001-115", sceneId,
                    "2");
        }

        @Override
        public void onDownloadClick(int position, PhotoStream stream) {
            // Stops when permission is being requested, so the loading dialog appears only when
            // the save actually starts; onSaveSuccess or onSaveFail dismisses it.
            if (!requestStoragePermission(stream)) {
                return;
            }
            showLoading();
            saveStream(stream);
        }

        // Sends the same finish broadcast as onCloseClick but leaves the activity running.
        @Override
        public void onPageExit(int position, PhotoStream stream) {
            HmLog.logI(TAG, "exit browse");
            Intent intent = new Intent();
            intent.setAction(ACTION_FINISH_BROWSE);
            intent.putExtra(EXTRA_BROWSE_INDEX, binding.viewPager.getCurrentItem());
            intent.putExtra(EXTRA_BROWSE_DATA_ID, stream.imageId);
            LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
        }

        @Override
        public void onImageTapped(int position, PhotoBrowseData data) {
            // The new mode is the opposite of the tapped item's mode. Publishing it through
            // progressLiveData updates every wrapper; the adapter's own mode is then set, and a
            // refresh is forced. Example: tapping an item in mode 1 switches all items to mode 2.
            int newMode = data.mode == PhotoBrowseData.MODE_SINGLE
                    ? PhotoBrowseData.MODE_MULTI
                    : PhotoBrowseData.MODE_SINGLE;
            progressLiveData.setValue(newMode);
            adapter.setDisplayMode(newMode);
            // The needs-refresh flag is raised only for the duration of this notify, the same
            // pattern used after star and refresh.
            adapter.setNeedsRefresh(true);
            adapter.notifyDataSetChanged();
            adapter.setNeedsRefresh(false);
        }

        @Override
        public void onStarClick(int position, PhotoStream stream) {
            showStarDialog(position, stream);
        }

        @Override
        public void onShareClick(int position, PhotoStream stream) {
            viewMode.report("D1001-104", String.valueOf(stream.sceneId),
                    stream.getReportSceneType());
            // Rubbing streams show their share dialog at once. Other streams first preload the
            // origin image; the share and mark results meet in tryShowShareDialog through
            // onSharePreloaded and onMarkPreloaded.
            if (stream.isRubbing()) {
                showRubbingShareDialog(stream);
            } else {
                showLoading();
                currentStream = stream;
                viewMode.preloadShareSource(stream.imageData.originUrl);
            }
        }

        @Override
        public void onRubbingDetailMissing(int position, PhotoStream stream) {
            // Fetching the missing detail is left to the view model, which receives the position
            // and stream.
            viewMode.rubbingDetail(position, stream);
        }

        @Override
        public void onScaleChanged(float scale) {

        }

    };

    /**
     * Runs from finish, onBackPressed and supportFinishAfterTransition, so the handoff lists do
     * not outlive this screen and cannot be picked up by a later browse.
     */
    public final void clearCache() {
        ProfileCoverCache.getInstance().remove(KEY_BROWSE_DATA);
        ProfileCoverCache.getInstance().remove(KEY_PROFILE_IDS);
        ProfileCoverCache.getInstance().remove(KEY_SCENE_IDS);
    }


    /**
     * Built once. The show listener and the confirm and cancel listener are set again on every
     * call, so a confirmation deletes the position and image id of the latest tap. The outcome
     * arrives in onDeleteSuccess or onDeleteFail.
     */
    public final void showDeleteDialog(int position, PhotoStream stream) {
        if (deleteDialog == null) {
            deleteDialog = new DeletePhotoDialog(mContext);
        }
        deleteDialog.setOnShowListener(this::onDeleteDialogShow);
        deleteDialog.setListener(new DeletePhotoDialog.PhotoDeleteListener() {
            @Override
            public void onConfirm() {
                viewMode.delete(position, stream.imageId);
            }

            @Override
            public void onCancel() {
                viewMode.report("D1001-107",
                        String.valueOf(stream.sceneId), stream.getReportSceneType());
            }
        });
        deleteDialog.show();
    }



    /**
     * Does nothing if showLoading has never created the dialog.
     */
    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Resets the activity's requested orientation through reflection, return true, if it is success.
     */
    public final boolean fixActivityOrientation() {
        // Writes SCREEN_ORIENTATION_UNSPECIFIED into the ActivityInfo held in Activity's private
        // mActivityInfo field. Any reflection failure is printed and returns false, leaving the
        // declared orientation as it was.
        Field field;
        try {
            field = Activity.class.getDeclaredField("mActivityInfo");

            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * browseData is replaced with a new list even when there is no intent, so later code sees an
     * empty list rather than null. Cached entries that are not ArrayLists, or are empty, are
     * ignored.
     */
    public final void readIntentExtras() {
        browseData = new ArrayList<>();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        isVideo = "VIDEO".equals(intent.getStringExtra(KEY_CLICK_ITEM_TYPE));
        Object cachedStreams = ProfileCoverCache.getInstance().get(KEY_BROWSE_DATA);
        if (cachedStreams instanceof ArrayList) {
            ArrayList<PhotoStream> streams = (ArrayList<PhotoStream>) cachedStreams;
            if (streams != null && !streams.isEmpty()) {
                browseData.addAll(wrapStreams(streams));
            }
        }
        Object cachedProfileIds = ProfileCoverCache.getInstance().get(KEY_PROFILE_IDS);
        if (cachedProfileIds instanceof ArrayList) {
            ArrayList<Long> ids = (ArrayList<Long>) cachedProfileIds;
            if (ids != null && !ids.isEmpty()) {
                profileIds.addAll(ids);
            }
        }
        Object cachedSceneIds = ProfileCoverCache.getInstance().get(KEY_SCENE_IDS);
        if (cachedSceneIds instanceof ArrayList) {
            ArrayList<Long> ids = (ArrayList<Long>) cachedSceneIds;
            if (ids != null && !ids.isEmpty()) {
                sceneIds.addAll(ids);
            }
        }
        // Defaults: index 0, page 1, form id -1 and collection type 1. Without a form id, the
        // first stream's image id is used instead; for example, a first stream with imageId 42
        // gives formId 42.
        browseIndex = intent.getIntExtra(EXTRA_INDEX, 0);
        pageNum = intent.getIntExtra(EXTRA_PAGE_NUM, 1);
        formId = intent.getLongExtra(EXTRA_FORM_ID, -1);
        collectionType = intent.getIntExtra(EXTRA_COLLECTION_TYPE, 1);
        if (formId == -1 && !browseData.isEmpty()) {
            formId = browseData.get(0).stream.imageId;
        }
    }

    /**
     * The layout params are copied once from spaceView and reused across every scroll callback.
     */
    public final void setupPager() {
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(binding.spaceView.getLayoutParams());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                // Merging waits for SCROLL_STATE_IDLE because appendCachedData swaps the whole
                // adapter and re-selects the current item, which would otherwise happen during a
                // drag or settle.
                if (state == ViewPager.SCROLL_STATE_IDLE && loadingMore) {
                    appendCachedData();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
                // The margin is screen width minus the scrolled pixels minus the scaled view
                // width. Example: a 1080 px screen, a 200 px view, offset 0.5 and 540 px give 1080
                // − 540 − 100 = 440.
                float distance = binding.spaceView.getMeasuredWidth() * positionOffset;
                layoutParams.setMarginStart(DisplayUtil.screenWidth(mContext)
                        - positionOffsetPixels - (int) distance);
                binding.spaceView.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                // Near the end means one of the last two pages. Example: with 10 pages, selecting
                // 8 or 9 sets loadingMore, while selecting 7 clears it.
                loadingMore = position >= adapter.getCount() - 2;
                if (loadingMore) {
                    loadMoreIfNeeded();
                }
            }

        });
    }


    /**
     * Does nothing when setupAdapter created no adapter; otherwise it enables video autoplay and
     * forces a full refresh.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void refreshAdapter() {
        if (adapter == null) {
            return;
        }
        adapter.enableVideoAutoPlay();
        adapter.setNeedsRefresh(true);
        adapter.notifyDataSetChanged();
        adapter.setNeedsRefresh(false);
    }


    /**
     * With no data, no adapter is made and adapter stays null, which the null checks in onPause,
     * onResume, onBackPressed and refreshAdapter allow for. ViewPager clamps an out-of-range start
     * index to the available pages.
     */
    public final void setupAdapter() {
        if (browseData == null || browseData.isEmpty()) {
            return;
        }
        adapter = new PhotoBrowseAdapter(this, browseData);
        adapter.setPostponedPosition(browseIndex);
        adapter.setListener(itemListener);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(browseIndex);
    }

    /**
     * Every observer is bound to this activity's lifecycle. Each result type has its own LiveData
     * and is handled by the matching on… method below.
     */
    public final void observeViewModel() {
        viewMode = createViewMode(PhotoBrowseViewMode.class);
        viewMode.getPhotoStreamLiveData().observe(this, this::onStreamsLoaded);
        viewMode.getStarLiveData().observe(this, this::onStarSuccess);
        viewMode.getStarFailLiveData().observe(this, this::onStarFail);
        viewMode.getSaveLiveData().observe(this, this::onSaveSuccess);
        viewMode.getSaveFailLiveData().observe(this, this::onSaveFail);
        viewMode.getDeleteLiveData().observe(this, this::onDeleteSuccess);
        viewMode.getDeleteFailLiveData().observe(this, this::onDeleteFail);
        viewMode.getSharePhotoPreloadLiveData().observe(this, this::onSharePreloaded);
        viewMode.getShareMarkUrlLiveData().observe(this, this::onShareMarkUrl);
        viewMode.getShareMarkPreloadLiveData().observe(this, this::onMarkPreloaded);
        viewMode.getCreateProfileLiveData().observe(this, this::onCreateProfile);
        viewMode.getCreateProfileFailLiveData().observe(this, this::onCreateProfileFail);
        viewMode.setProfileIds(profileIds);
        viewMode.setSceneIds(sceneIds);
        viewMode.setCollectionType(collectionType);
        viewMode.setFormId(formId);
        viewMode.setPagNum(pageNum);
    }

    /**
     * The exit animation is set right after super.finish. The cache is cleared on every finish,
     * including the one made by onDeleteSuccess after the last item is deleted.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        clearCache();
    }


    /**
     * Launches the login screen through the launcher supplied by the base activity, with a null
     * callback.
     */
    public final void goLogin(int from) {
        ActivityResultLauncher<Intent> loginLauncher = getLoginLauncher(null);
        Intent intent = LoginWorldActivity.createLoginIntent(mContext);
        loginLauncher.launch(intent);
    }

    /**
     * Logged-in users are sent to the VIP purchase screen; everyone else goes to login first.
     */
    public final void startPurchaseOrLogin() {
        if (viewMode.isUserLogin()) {
            ActivityResultLauncher<Intent> payLauncher = getPayLauncher(null);
            Intent intent = VipBuyActivity.createIntent(mContext);
            payLauncher.launch(intent);
        } else {
            goLogin(1);
        }
    }


    /**
     * Reads the internal Window styleable array by reflection, resolves it against this activity's
     * theme, and calls the hidden static ActivityInfo.isTranslucentOrFloating. Any failure is
     * printed and yields false, so the activity is then treated as opaque.
     */
    public final boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isTranslucentOrFloating;
    }

    /**
     * A null result shows a network error. An id of 0 or more opens profile creation, passing the
     * free flag; a negative id, such as -1, leads to purchase or login instead.
     */
    public final void onCreateProfile(ProfilePreCreate bean) {
        dismissLoading();
        if (bean == null) {
            Toast.makeText(LumosApplication.getInstance(),
                    R.string.normal_network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        viewMode.report("D1001-108", String.valueOf(bean.id));
        HmLog.logI(TAG, "create profile id: " + bean.id);
        if (bean.id > -1) {
            CreateProfileExtra extra = new CreateProfileExtra();
            extra.proFree = bean.isFree();
            Intent intent = CreateProfileActivity.newIntentWithExtra(mContext,
                    bean.id, 1, extra);
            startActivity(intent);
        } else {
            viewMode.report("B1001-101");
            startPurchaseOrLogin();
        }
    }

    public final void onCreateProfileFail(ErrorInfo error) {
        dismissLoading();
        Toast.makeText(LumosApplication.getInstance(), error.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The reported scene id and type come from the deleted position before it is removed. When the
     * adapter held only one page, the screen broadcasts a refresh and finishes instead of
     * rebuilding.
     */
    public final void onDeleteSuccess(DeleteResult result) {
        String sceneType = "null";
        String sceneId = null;
        if (result.position < browseData.size()) {
            PhotoBrowseData data = browseData.get(result.position);
            sceneType = data.stream.getReportSceneType();
            if (data.stream != null) {
                sceneId = String.valueOf(data.stream.sceneId);
            }
        }
        if (sceneId == null) {
            sceneId = "null";
        }
        viewMode.report("D1001-112", sceneId,
                "1", sceneType);
        Toast.makeText(LumosApplication.getInstance(), getString(R.string.photo_browse_delete_success),
                Toast.LENGTH_SHORT)
                .show();
        int oldCount = adapter.getCount();
        if (oldCount == 1) {
            // last one has been deleted
            Intent intent = new Intent();
            intent.setAction(ACTION_REFRESH_DATA);
            LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
            finish();
            return;
        }
        int oldSize = browseData.size();
        HmLog.logI(TAG, "before delete: " + oldSize);
        browseData.remove(result.position);
        HmLog.logI(TAG, "after delete: " + browseData.size());
        int index = result.position;
        // For the tail case the index becomes the new size, one past the last page, and
        // setCurrentItem clamps it. Example: deleting position 4 of 5 gives index 4, so page 3 is
        // shown.
        if (index == oldSize - 1) {
            // the last position has been deleted.
            index = browseData.size(); // set position the tail
        }
        // The old adapter is detached before a new one is built on the same list. The new adapter
        // gets autoplay and the listener, but no postponed position.
        binding.viewPager.setAdapter(null);
        adapter = new PhotoBrowseAdapter(mContext, browseData);
        adapter.enableVideoAutoPlay();
        adapter.setListener(itemListener);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(index);
        HmLog.logI(TAG, "need refresh data");
        Intent intent = new Intent();
        intent.setAction(ACTION_REFRESH_DATA);
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * The report uses the pager's current item for its scene id and type, with "null" when the
     * item or its stream is missing.
     */
    public final void onDeleteFail(ErrorInfo error) {
        Toast.makeText(LumosApplication.getInstance(), getString(R.string.photo_browse_delete_fail),
                Toast.LENGTH_SHORT)
                .show();
        int position = binding.viewPager.getCurrentItem();
        PhotoBrowseData data = position < browseData.size() ? browseData.get(position) : null;
        String sceneId = null;
        String sceneType = "null";
        if (data != null && data.stream != null) {
            sceneId = String.valueOf(data.stream.sceneId);
            sceneType = data.stream.getReportSceneType();
        }
        if (sceneId == null) {
            sceneId = "null";
        }
        viewMode.report("D1001-112", sceneId,
                "0", sceneType);
    }

    /**
     * Records 1 or 0 for the mark preload; tryShowShareDialog waits until the share preload has
     * also reported.
     */
    public final void onMarkPreloaded(boolean value) {
        markPreloadState = value ? 1 : 0;
        tryShowShareDialog();
    }

    /**
     * The current page's title and bottom bars are hidden before the back transition runs. The
     * result carries the current index, which the caller can use to scroll its list.
     */
    @Override
    public void onBackPressed() {
        if (adapter != null) {
            RelativeLayout layout = adapter.getPrimaryLayout();
            if (layout != null) {
                View titleView = layout.findViewById(R.id.v_title);
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
                View bottomView = layout.findViewById(R.id.v_bottom);
                if (bottomView != null) {
                    bottomView.setVisibility(View.GONE);
                }
            }
        }
        clearCache();
        Intent i = new Intent();
        i.putExtra(EXTRA_INDEX, binding.viewPager.getCurrentItem());
        setResult(Activity.RESULT_OK, i);
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // This check must run before super.onCreate, because on Android 8.0 Activity.onCreate
        // throws when a translucent or floating activity has a fixed orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // Only O, translucent/floating activity cannot set orientation.
            fixActivityOrientation();
        }

        super.onCreate(savedInstanceState);
        // Order matters here. The extras must be read before observeViewModel, because
        // the profile filter, collectionType, formId and pageNum are pushed into the view model there. The view model
        // must exist before pages can call back into it.
        binding = LayoutPhotoBrowseBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        supportPostponeEnterTransition();
        readIntentExtras();
        observeViewModel();
        setupAdapter();
        refreshAdapter();
        setupPager();
    }


    /**
     * Videos are muted while the screen is paused and unmuted again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.muteVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.unmuteVideo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Only stored here; the share dialog built in tryShowShareDialog reads it.
     */
    public final void onShareMarkUrl(String value) {
        shareMarkUrl = value;
    }

    /**
     * Each result replaces the cache. An empty result leaves it empty, so the next selection near
     * the end requests again.
     */
    public final void onStreamsLoaded(List<PhotoStream> streams) {
        cachedData.clear();
        if (streams != null && !streams.isEmpty()) {
            HmLog.logI(TAG, "has more data");
            cachedData.addAll(wrapStreams(streams));
        } else {
            HmLog.logI(TAG, "no more data");
        }
    }

    /**
     * Records 1 or 0 for the share preload and then tries to show the dialog.
     */
    public final void onSharePreloaded(boolean value) {
        sharePreloadState = value ? 1 : 0;
        tryShowShareDialog();
    }

    public final void onRubbingDetail(Integer pos) {
        HmLog.logI(TAG, "rubbing detail return");
        // Positions outside 0 to count−1 are ignored; a valid position is only logged.
        if (pos < 0 || pos > adapter.getCount() - 1) {
            return;
        }
        HmLog.logI(TAG, "rubbing detail position: " + pos +
                ", current position: " + binding.viewPager.getCurrentItem());
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On Android 8.0 a translucent or floating activity drops orientation requests, so the
        // platform does not throw.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            //  Only O, translucent/floating activity cannot set orientation.
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Same result as onBackPressed: the current index goes back to the caller and the cache is
     * cleared before the finish transition.
     */
    @Override
    public void supportFinishAfterTransition() {
        // transfer the current position back to list when close the photo browser
        clearCache();
        Intent i = new Intent();
        i.putExtra(EXTRA_INDEX, binding.viewPager.getCurrentItem());
        setResult(Activity.RESULT_OK, i);
        super.supportFinishAfterTransition();
    }

    /**
     * Dismisses the loading dialog shown by onDownloadClick.
     */
    public final void onSaveSuccess(String savePath) {
        dismissLoading();
        Toast.makeText(LumosApplication.getInstance(),
                getString(R.string.photo_browse_save_success), Toast.LENGTH_SHORT)
                .show();
    }

    public final void onSaveFail(ErrorInfo error) {
        dismissLoading();
        Toast.makeText(LumosApplication.getInstance(),
                getString(R.string.photo_browse_save_fail), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * The new star counts are written into the stream held at that adapter position, and a refresh
     * is forced. If the adapter returns no item for the position, only the toast is shown.
     */
    public final void onStarSuccess(StarResult result) {
        Toast.makeText(LumosApplication.getInstance(),
                getString(R.string.photo_browse_star_success), Toast.LENGTH_SHORT)
                .show();
        PhotoBrowseData data = adapter.getItemData(result.position);
        if (data == null) {
            return;
        }
        data.stream.profileSimilarityStars = result.profileStars;
        data.stream.sceneSimilarityStars = result.sceneStars;
        adapter.setNeedsRefresh(true);
        adapter.notifyDataSetChanged();
        adapter.setNeedsRefresh(false);
    }

    public final void onStarFail(ErrorInfo error) {
        Toast.makeText(LumosApplication.getInstance(),
                getString(R.string.photo_browse_star_fail), Toast.LENGTH_SHORT)
                .show();
    }


    /**
     * The parked page is appended and the adapter rebuilt on the grown list, keeping the current
     * page. Example: on page 9 of 10 with 10 cached items, the pager now has 20 pages and stays on
     * 9. The cache is then cleared, so loadMoreIfNeeded may request again.
     */
    public final void appendCachedData() {
        if (cachedData == null || cachedData.isEmpty()) {
            HmLog.logI(TAG, "no more data to reload data");
            return;
        }
        browseData.addAll(this.cachedData);
        int curPos = binding.viewPager.getCurrentItem();
        binding.viewPager.setAdapter(null);
        adapter = new PhotoBrowseAdapter(mContext, browseData);
        adapter.setListener(itemListener);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(curPos);
        cachedData.clear();

        Intent intent = new Intent();
        intent.setAction(ACTION_DATA_FOLLOW);
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Streams whose scene type is "VIDEO" are saved as video; all others are saved as images.
     */
    public final void saveStream(PhotoStream stream) {
        if ("VIDEO".equals(stream.sceneType)) {
            viewMode.saveVideo(mContext, stream);
        } else {
            viewMode.save(mContext, stream);
        }
    }

    /**
     * Built once and tied to the lifecycle. It stays cancelable and can be closed by touching
     * outside it.
     */
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setMessage(getString(R.string.loading_wait));
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    /**
     * Waits until both preloads have reported. If either failed, both states are reset and an
     * error is shown. Example: share 1 and mark −1 returns and keeps the loading dialog up; a
     * later mark 0 shows the error.
     */
    public final void tryShowShareDialog() {
        if (sharePreloadState == -1 || markPreloadState == -1) {
            return;
        }
        dismissLoading();
        if (sharePreloadState == 0 || markPreloadState == 0) {
            markPreloadState = -1;
            sharePreloadState = -1;
            Toast.makeText(LumosApplication.getInstance(),
                    getString(R.string.normal_network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("photo_share_dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        // currentStream is the one set by onShareClick just before the preload started.
        String url = currentStream.imageData.originUrl;
        PhotoShareDialog dialog = PhotoShareDialog.newInstance(url, shareMarkUrl,
                viewMode.getShareInviteCode(),
                currentStream.sceneId, currentStream.getReportSceneType());
        dialog.show(transaction, "photo_share_dialog");
        // Both states are reset after showing the dialog, so the next share waits for two fresh
        // results.
        markPreloadState = -1;
        sharePreloadState = -1;
    }

    /**
     * Pairs a stream with its display mode. onChanged receives each mode published on
     * progressLiveData, which keeps every page's mode in step.
     */
    public static class PhotoBrowseData implements Observer<Integer> {
        public PhotoStream stream;
        public int mode = PhotoBrowseData.MODE_SINGLE;
        public  static final int MODE_SINGLE = 1;
        public static final int MODE_MULTI = 2;


        @Override
        public void onChanged(Integer integer) {
            mode = integer;
        }
    }

    /**
     * Filled by the view model after a star submit. position indexes the adapter, and the two star
     * counts are copied into the stream.
     */
    public static class StarResult {
        public long imageId;
        public int profileStars;
        public int sceneStars;
        public int position;
    }

    /**
     * position indexes browseData and is removed from it in onDeleteSuccess.
     */
    public static class DeleteResult {
        public long imageId;
        public int position;
    }

}
