/*
 * Shows a full-screen pager of profile images and lets the user save or share each one. The images
 * and start page come from a shared cache entry and the launching intent, and the cache entry is
 * cleared whenever the screen closes. Save and share taps from the pager's listener go to the view
 * model, whose LiveData results come back to the observer methods here as toasts, a loading dialog
 * or the share dialog. Sharing waits for two separate preload results, tracked in two flags,
 * before opening the dialog. A shared-element callback keeps the return transition pointed at the
 * page being viewed, and on API 26 reflection clears the fixed orientation of a translucent or
 * floating window.
 */
package com.privilin.lumos.activity.me;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutPhotoBrowseBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.adapter.ProfileBrowseAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.photo.Image;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.ProfileShareDialog;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.Util;
import com.privilin.lumos.viewmode.ProfileBrowseViewMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cache.ProfileCoverCache;
import listener.ImageActionListener;

public class ProfileBrowseActivity extends BaseActivity {


    public static final String TAG = "PhotoBrowseActivity";
    public static final String INDEX_EXTRA = "index";
    public static final String DATA_CACHE_KEY = "profile_browse_data";
    public static final int PERMISSION_REQUEST_CODE = 1;
    public ProfileBrowseViewMode viewMode;
    public LayoutPhotoBrowseBinding binding;
    public ProfileBrowseAdapter adapter;

    public ArrayList<Image> images;
    public int index;
    public LoadingDialog loadingDialog;
    public Image currentImage;
    public String shareUrl;
    // -1 while pending, 0 on failure, 1 when ready
    public int sharePhotoReady = -1;
    public int shareMarkReady = -1;

    /**
     * Pager callbacks for one image at a time. Each one receives the page position and that page's
     * Image.
     */
    public ImageActionListener<Image> browseListener = new ImageActionListener<Image>() {
        @Override
        public void onExit(int position,Image data) {
            HmLog.logI(TAG,"exit browse");
        }

        @Override
        public void onSave(int position,Image data) {
            // If the permission is missing, a request is started and false comes back, so nothing
            // is saved on this tap.
            if (requestImagePermission()) {
                saveImage(data);
            }
        }

        @Override
        public void onShare(int position,Image data) {
            viewMode.report("B1001-307");
            showLoading();
            // currentImage must be set before the preload starts, because showShareDialogWhenReady
            // later reads its originUrl to build the dialog.
            currentImage = data;
            viewMode.preloadShareSource(currentImage.originUrl);
        }
    };

    public static Intent newIntent(Context context) {
        return new Intent(context, ProfileBrowseActivity.class);
    }

    public static Intent newIntentWithIndex(Context context, int index) {
        Intent intent = new Intent(context, ProfileBrowseActivity.class);
        intent.putExtra(INDEX_EXTRA, index);
        return intent;
    }

    /**
     * Returns the permission state as it is now, not the outcome of the request it may start.
     */
    public final boolean requestImagePermission() {
        boolean hasPermission = Util.checkImagePermission(ProfileBrowseActivity.this);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(ProfileBrowseActivity.this, Util.getImagePermissions(), PERMISSION_REQUEST_CODE);
        }
        return hasPermission;
    }

    /**
     * Runs after each preload result and acts only once both flags have left -1. For example,
     * photo=1 and mark=-1 returns with the loading dialog still shown. When mark then arrives as
     * 1, the dialog opens. If either flag is 0, a network-error toast is shown instead. Both paths
     * reset the flags to -1, so the next share starts fresh. shareUrl is not part of the check and
     * is whatever the URL LiveData last delivered.
     */
    public final void showShareDialogWhenReady() {
        if (sharePhotoReady == -1 || shareMarkReady == -1) {
            return;
        }
        dismissLoading();
        if (sharePhotoReady == 0 || shareMarkReady == 0) {
            sharePhotoReady = shareMarkReady = -1;
            Toast.makeText(LumosApplication.getInstance(), getString(R.string.normal_network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Removing an earlier dialog under the same tag in the same transaction keeps a second tap
        // from stacking two share dialogs.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("profile_share_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ProfileShareDialog dialog = ProfileShareDialog.newInstance(currentImage.originUrl,shareUrl,viewMode.getInvitationCode());
        dialog.show(ft, "profile_share_dialog");
        shareMarkReady = sharePhotoReady = -1;
    }


    public final void clearDataCache() {
        ProfileCoverCache.getInstance().remove(DATA_CACHE_KEY);
    }


    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sets screenOrientation on the private ActivityInfo that Activity holds, reached through
     * reflection. Returns true only if the write succeeded. Any reflection failure is printed and
     * gives false.
     */
    public final boolean unlockOrientation() {
        try {
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
            return true;
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return false;
    }


    public final void loadImages() {
        // The list is replaced before any early return, so images is never null after this call.
        // With no intent it stays empty and index keeps its previous value.
        images = new ArrayList<>();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Object objDataCache = ProfileCoverCache.getInstance().get(DATA_CACHE_KEY);
        // Anything other than an ArrayList under the key, including a missing entry, leaves the
        // list empty.
        if (objDataCache instanceof ArrayList) {
            ArrayList<Image> data = (ArrayList<Image>) objDataCache;
            if (data != null && !data.isEmpty()) {
                images.addAll(data);
            }
        }
        // Page to open first. It defaults to 0 when the extra is absent.
        index = intent.getIntExtra(INDEX_EXTRA, 0);
    }

    public final void attachPageScrollListener() {
        // Built once and reused by every scroll callback, so each call only overwrites its start
        // margin before reapplying it.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(binding.spaceView.getLayoutParams());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
                // The start margin follows the drag. For example, with a screen width of 1080, a
                // spaceView width of 200, positionOffset 0.5 and offsetPixels 540, moved is 100
                // and marginStart is 1080 - 540 - 100 = 440.
                float moved = binding.spaceView.getMeasuredWidth() * positionOffset;
                int marginStart = DisplayUtil.screenWidth(mContext) - offsetPixels - (int) moved;
                params.setMarginStart(marginStart);
                binding.spaceView.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void setupSharedElementCallback() {
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots);
                HmLog.logI("SharedElement", "onSharedElementStart");
            }

            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
                HmLog.logI("SharedElement", "onSharedElementEnd");
                // Refresh the adapter shortly after the enter transition ends
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(this::refreshSharedElementAdapter, 500);
            }

            // needsRefresh is true only for the duration of this notifyDataSetChanged call and is
            // switched off right after it.
            private void refreshSharedElementAdapter() {
                if (adapter == null) {
                    return;
                }
                adapter.setEnterFinished();
                adapter.setNeedsRefresh(true);
                adapter.notifyDataSetChanged();
                adapter.setNeedsRefresh(false);
            }

            @Override
            public void onSharedElementsArrived(List<String> sharedElementNames, List<View> sharedElements, OnSharedElementsReadyListener listener) {
                super.onSharedElementsArrived(sharedElementNames, sharedElements, listener);
                HmLog.logI("SharedElement", "onSharedElementsArrived");
            }

            @Override
            public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
                HmLog.logI("SharedElement", "onCaptureSharedElementSnapshot");
                return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
            }

            @Override
            public View onCreateSnapshotView(Context context, Parcelable snapshot) {
                HmLog.logI("SharedElement", "onCreateSnapshotView");
                return super.onCreateSnapshotView(context, snapshot);
            }

            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                HmLog.logI("SharedElement", "onMapSharedElements");
                // With no adapter (for example, when no images were loaded), the default mapping
                // is left as it is.
                if (adapter == null || images == null || images.isEmpty()) {
                    return;
                }
                // The current page's image url is used as its transition name. The map is cleared
                // so that only the visible page's view takes part, even after the user has swiped
                // away from the page that was opened.
                String galleryTransitionName = images.get(binding.viewPager.getCurrentItem()).url;
                sharedElements.clear();
                sharedElements.put(galleryTransitionName, adapter.getCurrentView());
            }

            @Override
            public void onRejectSharedElements(List<View> rejectedSharedElements) {
                super.onRejectSharedElements(rejectedSharedElements);
                HmLog.logI("SharedElement", "onRejectSharedElements");
            }
        });
    }

    /**
     * Does nothing when there are no images, which leaves adapter null. The shared-element
     * callback checks for that case.
     */
    public final void setupAdapter() {
        if (images == null || images.isEmpty()) {
            return;
        }
        adapter = new ProfileBrowseAdapter(this, images);
        // The pending position is passed before the adapter is attached, so the adapter knows
        // which page the enter transition targets.
        adapter.setPendingPosition(index);
        adapter.setListener(browseListener);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(index);
    }

    public final void setupViewModel() {
        viewMode = createViewMode(ProfileBrowseViewMode.class);
        viewMode.getSaveLiveData().observe(this, this::onSaveSuccess);
        viewMode.getSaveFailLiveData().observe(this, this::onSaveFail);
        viewMode.getSharePhotoPreloadLiveData().observe(this, this::onSharePhotoPreload);
        viewMode.getShareMarkUrlLiveData().observe(this, this::onShareUrlChanged);
        viewMode.getShareMarkPreloadLiveData().observe(this, this::onShareMarkPreload);
        viewMode.getProgressLiveData().observe(this, this::onLoadingChanged);
    }

    public final void onShareMarkPreload(boolean success) {
        shareMarkReady = success ? 1 : 0;
        showShareDialogWhenReady();
    }

    public final void onShareUrlChanged(String url) {
        this.shareUrl = url;
    }

    public final void onSharePhotoPreload(boolean success) {
        sharePhotoReady = success ? 1 : 0;
        showShareDialogWhenReady();
    }

    public final void onLoadingChanged(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    public final void onSaveSuccess(String url) {
        Toast.makeText(LumosApplication.getInstance(), getString(R.string.photo_browse_save_success), Toast.LENGTH_SHORT).show();
    }

    public final void onSaveFail(ErrorInfo error) {
        Toast.makeText(LumosApplication.getInstance(), getString(R.string.photo_browse_save_fail), Toast.LENGTH_SHORT).show();
    }

    public final void saveImage(Image image) {
        viewMode.save(mContext,image.originUrl);
    }

    /**
     * The dialog is created and registered as a lifecycle observer only once. Later calls just
     * show it again, cancelable by touch outside.
     */
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setMessage(getString(R.string.refreshing));
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        // The cache is cleared after super.finish(), so every way of closing the screen drops the
        // shared image list, including paths that do not pass through onBackPressed.
        clearDataCache();
    }

    /**
     * Reads the hidden Window styleable array and calls the hidden static
     * ActivityInfo.isTranslucentOrFloating on this theme, both through reflection. Any failure is
     * printed and treated as false.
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
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return isTranslucentOrFloating;
    }


    @Override
    public void onBackPressed() {
        clearDataCache();
        Intent data = new Intent();
        // The result carries the page being shown under INDEX_EXTRA, so the caller can find the
        // matching item for the return transition.
        data.putExtra(INDEX_EXTRA, binding.viewPager.getCurrentItem());
        setResult(RESULT_OK, data);
        // Calls the support finish-after-transition instead of super.onBackPressed, so back plays
        // the shared-element return animation.
        super.supportFinishAfterTransition();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 26, clear the fixed orientation of a translucent or floating activity
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            // This runs before super.onCreate, so the cleared orientation is already in place when
            // the platform's onCreate handles the activity. The boolean result is not used.
            unlockOrientation();
        }
        super.onCreate(savedInstanceState);
        binding = LayoutPhotoBrowseBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        // Postpones the enter transition before any pages exist, so it does not run against an
        // empty pager.
        supportPostponeEnterTransition();
        // The order matters: images and index must be loaded before setupAdapter reads them, and
        // binding must exist before the pager and space view are touched.
        loadImages();
        setupViewModel();
        setupAdapter();
        setupSharedElementCallback();
        attachPageScrollListener();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26, ignore orientation requests of a translucent or floating activity
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void supportFinishAfterTransition() {
        // This does the same as onBackPressed, so a transition-driven close also clears the cache
        // and reports the current page.
        clearDataCache();
        Intent data = new Intent();
        data.putExtra(INDEX_EXTRA, binding.viewPager.getCurrentItem());
        setResult(RESULT_OK, data);
        super.supportFinishAfterTransition();
    }


}
