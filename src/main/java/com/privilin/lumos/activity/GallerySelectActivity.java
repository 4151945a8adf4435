/*
 * Lets the user pick images from the device's media store, or take a new one with the system
 * camera, and returns the picked images to the caller as the "select_images" extra of an OK
 * result. onCreate reads the limits, builds the four-column grid and adapter, observes the view
 * model and registers the camera launcher. Each onStart checks the storage permission and, once it
 * is granted, asks the view model to load images, which arrive in onImagesLoaded. Selection state
 * lives in selectedImages, keyed by adapter position, and selectionMode tells every image item
 * whether the selection is full.
 */
package com.privilin.lumos.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutGallerySelectorBinding;

import com.bumptech.glide.Glide;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.adapter.GallerySelectAdapter;
import com.privilin.lumos.data.CheckableGalleryImage;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.GridSpacingItemDecoration;
import com.privilin.lumos.viewmode.GallerySelectViewMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class GallerySelectActivity extends BaseActivity {

    /**
     * Requested on API 33 (TIRAMISU) and later; PERMISSIONS_STORAGE is used on older releases.
     */
    public static final String[] PERMISSIONS_IMAGES = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES
    };
    public static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Both request codes are matched in onRequestPermissionsResult to decide whether to load
     * images or start the camera.
     */
    public static final int REQUEST_CODE_STORAGE = 1;
    public static final int REQUEST_CODE_CAMERA = 2;

    public static final String TAG = "GallerySelectActivity";

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_MIN = "min";
    public static final String EXTRA_MAX = "max";

    public static final int DEFAULT_MAX = 8;
    public static final int DEFAULT_MIN = 1;

    public static final int SOURCE_GALLERY = 0;
    public static final int SOURCE_CAMERA = 1;

    public static final String[] PERMISSIONS_CAMERA = new String[]{Manifest.permission.CAMERA};

    public LayoutGallerySelectorBinding binding;
    public GallerySelectViewMode viewMode;
    public GallerySelectAdapter adapter;
    public LoadingDialog loadingDialog;
    /**
     * Keys are String.valueOf(adapter position), so the map must be rebuilt whenever positions
     * change, as onImagesLoaded does; its size is compared with maxCount to cap the selection.
     */
    public final HashMap<String, CheckableGalleryImage> selectedImages = new HashMap<>();
    /**
     * Holds 1 or 2 as set by updateSelectionMode; each image item built in buildItems observes it,
     * but the capture and placeholder items do not.
     */
    public final MutableLiveData<Integer> selectionMode = new MutableLiveData<>();

    public ActivityResultLauncher<Intent> captureLauncher;
    /**
     * MediaStore row inserted before the camera is launched; it is deleted again if the camera
     * does not return OK or cannot be opened.
     */
    public Uri captureUri;

    public int minCount = DEFAULT_MIN;
    public int maxCount = DEFAULT_MAX;
    public int fromSource = SOURCE_GALLERY;

    /**
     * Pauses Glide loads while the grid scrolls and resumes them when it settles; the guard skips
     * Glide calls once the activity is finishing or destroyed.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Glide.with(mContext).resumeRequests();
            } else {
                Glide.with(mContext).pauseRequests();
            }
        }
    };

    /**
     * Same as newIntentWithSource with SOURCE_GALLERY as the source.
     */
    public static Intent newIntent(Context context, int min, int max) {
        Intent intent = new Intent(context, GallerySelectActivity.class);
        intent.putExtra(EXTRA_MIN, min);
        intent.putExtra(EXTRA_MAX, max);
        intent.putExtra(EXTRA_FROM, SOURCE_GALLERY);
        return intent;
    }

    public static Intent newIntentWithSource(Context context, int min, int max, int fromSource) {
        Intent intent = new Intent(context, GallerySelectActivity.class);
        intent.putExtra(EXTRA_MIN, min);
        intent.putExtra(EXTRA_MAX, max);
        intent.putExtra(EXTRA_FROM, fromSource);
        return intent;
    }

    private void onCancelClicked(View view) {
        finish();
    }

    private void onConfirmClicked(View view) {
        confirmSelection();
    }

    private void onCaptureResult(Boolean result) {
        // A false result means the camera did not return RESULT_OK, so the empty row made in
        // startCapture is removed; delete returns the number of rows removed, so the log shows
        // true only for exactly one. On success nothing is done here, because returning from the
        // camera runs onStart, which reloads the list.
        if (!result && captureUri != null) {
            boolean delete = mContext.getContentResolver().delete(captureUri, null, null) == 1;
            HmLog.logI("upload", "delete result: " + delete);
        }
    }

    /**
     * Returns false after requesting the permission; if the user then grants it,
     * onRequestPermissionsResult starts the capture instead.
     */
    public final boolean checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_CAMERA, REQUEST_CODE_CAMERA);
            return false;
        }
        return true;
    }

    /**
     * Runs from every onStart, so the image list is reloaded each time the activity becomes
     * visible again. Below API 33 only the write permission is checked, but both storage
     * permissions are requested.
     */
    public final void checkStoragePermission() {
        boolean permission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                HmLog.logI(TAG, " request READ_MEDIA_IMAGES");
                ActivityCompat.requestPermissions(this, PERMISSIONS_IMAGES, REQUEST_CODE_STORAGE);
            } else {
                permission = true;
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                HmLog.logI(TAG, " request PERMISSIONS_STORAGE");
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_CODE_STORAGE);
            } else {
                permission = true;
            }
        }
        // 已授权
        if (permission) {
            // With the permission already granted, loading starts here; otherwise
            // onRequestPermissionsResult starts it after the grant.
            showLoading();
            viewMode.galleryImagesUri();
        }
    }

    public final void updateSelectionMode() {
        // 2: selection is full, 1: more items can be selected
        int mode = selectedImages.size() == maxCount ? 2 : 1;
        // The whole adapter is rebound only when the mode flips. Example with maxCount 8: checking
        // the eighth image turns 1 into 2, and unchecking any one turns it back to 1.
        if (mode != adapter.getSelectMode()) {
            selectionMode.setValue(mode);
            // 更新 adapter
            adapter.setSelectMode(mode);
            adapter.notifyItemRangeChanged(0, adapter.getData().size());
        }
    }

    public final void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }

    public final List<CheckableGalleryImage> buildItems(List<GalleryImage> images) {
        final List<CheckableGalleryImage> list = new ArrayList<>();
        // Drops the observers left by the previous load so stale items stop receiving mode
        // changes.
        selectionMode.removeObservers(this);
        for (GalleryImage item : images) {
            CheckableGalleryImage checkable = new CheckableGalleryImage();
            checkable.file = item;
            list.add(checkable);
            selectionMode.observe(this, checkable);
        }
        // The result is laid out as images at indexes 0 to n-1, the capture item at n, then four
        // empty placeholders; for 10 images that is 15 items with the capture item at 10.
        CheckableGalleryImage addItem = new CheckableGalleryImage();
        // capture item
        addItem.mode = 3;
        list.add(addItem);

        // 添加一些占位 item
        list.add(new CheckableGalleryImage());
        list.add(new CheckableGalleryImage());
        list.add(new CheckableGalleryImage());
        list.add(new CheckableGalleryImage());
        return list;
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Missing extras fall back to a minimum of 1, a maximum of 8 and the gallery source.
        minCount = intent.getIntExtra(EXTRA_MIN, DEFAULT_MIN);
        maxCount = intent.getIntExtra(EXTRA_MAX, DEFAULT_MAX);
        fromSource = intent.getIntExtra(EXTRA_FROM, SOURCE_GALLERY);
    }

    public final void confirmSelection() {
        // HashMap values come back in no fixed order, so the result list does not follow the order
        // in which images were checked.
        Collection<CheckableGalleryImage> selectedList = selectedImages.values();
        ArrayList<GalleryImage> result = new ArrayList<>();
        for (CheckableGalleryImage selectedImage : selectedList) {
            // 这里重新设置一下图片路径
            selectedImage.file.filePath = viewMode.galleryImagePath(Uri.parse(selectedImage.file.uri));
            result.add(selectedImage.file);
        }
        Intent data = new Intent();
        data.putExtra("select_images", result);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public final void initViews() {
        binding.actionBar.title.setText(R.string.gallery_select_title);
        binding.actionBar.backLayout.setOnClickListener(this::onCancelClicked);
        // The grid uses four columns, and spanCount for the spacing decoration must match it; the
        // 2 dp gap is converted to pixels.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        binding.list.setLayoutManager(manager);
        int spanCount = 4;
        int spacing = 2; // dp
        boolean includeEdge = false;
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(spanCount, DisplayUtil.dpTopx(mContext, spacing), includeEdge);
        binding.list.addItemDecoration(decoration);
        binding.list.addOnScrollListener(scrollListener);

        adapter = new GallerySelectAdapter(mContext, null);
        adapter.setOnImageActionListener(new GallerySelectAdapter.OnImageActionListener() {
            @Override
            public void onCheckToggle(int pos, CheckableGalleryImage item) {
                // When the selection is full, only unchecking is allowed; a tap on an unchecked
                // item is ignored.
                if (selectedImages.size() == maxCount && !item.check) {
                    return;
                }
                if (item.check) {
                    item.check = false;
                    // The same position key used by put is used here to remove the entry.
                    selectedImages.remove(String.valueOf(pos));
                } else {
                    item.check = true;
                    selectedImages.put(String.valueOf(pos), item);
                }
                // Passing the item as payload lets the adapter make a partial rebind of just this
                // cell.
                adapter.notifyItemChanged(pos, item);
                updateSelectionMode();
                updateConfirmText();
            }

            @Override
            public void onImageClick(int pos, CheckableGalleryImage item) {
                // Same toggle as onCheckToggle, so tapping the image and tapping its check mark
                // behave alike.
                if (selectedImages.size() == maxCount && !item.check) {
                    return;
                }
                if (item.check) {
                    item.check = false;
                    selectedImages.remove(String.valueOf(pos));
                } else {
                    item.check = true;
                    selectedImages.put(String.valueOf(pos), item);
                }
                adapter.notifyItemChanged(pos, item);
                updateSelectionMode();
                updateConfirmText();
            }

            @Override
            public void onCapture() {
                // Without the permission, the capture starts from onRequestPermissionsResult after
                // the grant.
                if (checkCameraPermission()) {
                    startCapture();
                }
            }
        });
        binding.list.setAdapter(adapter);
        binding.selectOkButton.setOnClickListener(this::onConfirmClicked);
    }

    public final void initViewModel() {
        viewMode = createViewMode(GallerySelectViewMode.class);
        // Bound to this activity's lifecycle, so loads delivered after destruction are not
        // handled.
        viewMode.getImagesLiveData().observe(this, this::onImagesLoaded);
    }

    public final void onImagesLoaded(List<GalleryImage> images) {
        dismissLoading();
        // Empty or null data only shows a toast and leaves the current grid and selection as they
        // were.
        if (images == null || images.isEmpty()) {
            Toast.makeText(LumosApplication.getInstance(), "无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // The reload rebuilds every item, so selections are carried over by uri to the new positions.
        HashSet<String> selectedUris = new HashSet<>();
        for (CheckableGalleryImage selected : selectedImages.values()) {
            selectedUris.add(selected.file.uri);
        }
        selectedImages.clear();
        List<CheckableGalleryImage> items = buildItems(images);
        // The loop stops at images.size(), so the capture and placeholder items are never matched.
        // Example: an image selected at position 3 that moves to position 5 after a new photo is
        // checked again under key "5"; images that share a uri are all checked.
        for (int i = 0; i < images.size(); i++) {
            CheckableGalleryImage item = items.get(i);
            if (selectedUris.contains(item.file.uri)) {
                item.check = true;
                selectedImages.put(String.valueOf(i), item);
            }
        }
        adapter.setData(items);
        updateSelectionMode();
        updateConfirmText();
        // 默认滚动到最底部
        binding.list.scrollToPosition(images.size() - 1);
    }

    public final void registerCaptureLauncher() {
        // The launcher is registered from onCreate, since the Activity Result API requires
        // registration before the activity is started.
        captureLauncher = registerForActivityResult(new ImageCaptureContract(), result -> {
            onCaptureResult(result);
        });
    }

    public final void showLoading() {
        // Each call makes a new dialog registered as a lifecycle observer; dismissLoading only
        // reaches the most recent one.
        if (loadingDialog != null) {
            getLifecycle().removeObserver(loadingDialog);
        }
        loadingDialog = new LoadingDialog(mContext);
        getLifecycle().addObserver(loadingDialog);
        loadingDialog.show();
    }

    public final void startCapture() {
        // file name and target location of the new MediaStore entry
        String displayName = System.currentTimeMillis() + ".png";
        String from, key;
        // From API 29 (Q), the entry is placed by RELATIVE_PATH under DCIM; on older releases the
        // absolute DCIM file path, including the name, goes into the DATA column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            from = Environment.DIRECTORY_DCIM;
            key = MediaStore.MediaColumns.RELATIVE_PATH;
        } else {
            final File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            String path = folder.getAbsolutePath();
            from = path + File.separator + displayName;
            key = MediaStore.MediaColumns.DATA;
        }
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(key, from);
        // The camera app writes its picture into this row through EXTRA_OUTPUT.
        captureUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        try {
            captureLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(LumosApplication.getInstance(), R.string.open_system_camera_error, Toast.LENGTH_SHORT).show();
            if (captureUri != null) {
                resolver.delete(captureUri, null, null);
            }
        }
    }

    public final void updateConfirmText() {
        // Zero shows the plain label; otherwise the count is formatted into the confirm string,
        // for example 3 selected gives that label with 3.
        int selectedCount = selectedImages.size();
        if (selectedCount == 0) {
            binding.selectOkButton.setText(R.string.gallery_select_confirm);
        } else {
            binding.selectOkButton.setText(String.format(getString(R.string.gallery_select_confirm_count), selectedCount));
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Landscape changes are rewritten to portrait before being passed to super.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
            newConfig.setTo(newConfig);
            super.onConfigurationChanged(newConfig);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, and the adapter must exist before the view
        // model observer can deliver data to onImagesLoaded.
        binding = LayoutGallerySelectorBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        readIntentExtras();
        initViews();
        initViewModel();
        registerCaptureLauncher();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // binding may be null if onCreate did not get far enough to inflate it.
        if (binding != null) {
            binding.list.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HmLog.logI(TAG, "onRequestPermissionsResult  request " + requestCode + "permissionSize = " + permissions.length);
        // Only the first grant result is checked; below API 33 that is READ_EXTERNAL_STORAGE, the
        // first entry of PERMISSIONS_STORAGE.
        if (requestCode == REQUEST_CODE_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showLoading();
            viewMode.galleryImagesUri();
        } else if (requestCode == REQUEST_CODE_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, including the return from the camera, which is how a newly
        // taken photo shows up in the grid.
        checkStoragePermission();
    }

    /**
     * Passes the prepared capture intent through unchanged and turns the result code into a
     * Boolean, true only for RESULT_OK.
     */
    public static class ImageCaptureContract extends ActivityResultContract<Intent, Boolean> {

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            HmLog.logI("upload", "resultCode: " + resultCode);
            return resultCode == Activity.RESULT_OK;
        }

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            return input;
        }
    }
}
