/*
 * Checks camera and image-storage permissions when created, and if any is missing shows a consent
 * dialog whose agree button launches the system permission request. The arguments bundle must hold
 * count and max; they are read in onCreate and handed back in a new bundle through the callback's
 * onPermissionGranted once all permissions are granted, either at once or after the request. A
 * refused dialog, an empty result or any denied permission ends in onCancel instead. The callback
 * has to be set before onCreate runs, since the already-granted case notifies it from there.
 */
package com.privilin.lumos.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.privilin.lumos.dialog.CameraPermissionDialog;
import com.privilin.lumos.util.HmLog;

import java.util.Map;
import java.util.Set;

import callback.CaptureCallback;

/**
 * 打开相机界面时的获取相应权限的提示逻辑
 */
public class CameraPermissionFragment extends BaseFragment {

    public static final String TAG = "CameraPermissionFragment";

    /**
     * Argument keys read by initData and written again by buildArguments.
     */
    public static final String KEY_COUNT = "key_count";
    public static final String KEY_MAX = "key_max";

    /**
     * Requested below API 33; mediaPermissions swaps the storage write permission for image read
     * access from API 33 on.
     */
    public String[] legacyPermissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public String[] mediaPermissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES
    };

    public ActivityResultLauncher<String[]> permissionLauncher;

    public CaptureCallback callback;
    public int count;
    public int max;

    /**
     * Needs CAMERA plus READ_MEDIA_IMAGES from API 33 (TIRAMISU), or WRITE_EXTERNAL_STORAGE on
     * older versions; true only when both are granted.
     */
    public static boolean hasCameraPermissions(Context context) {
        final boolean cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean mediaPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mediaPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else {
            mediaPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return cameraPermission && mediaPermission;
    }

    /**
     * Any false entry cancels, so {CAMERA: true, READ_MEDIA_IMAGES: false} calls onCancel; a null
     * or empty map is treated as failure too.
     */
    private void onPermissionResult(Map<String, Boolean> result) {
        boolean isAllSuccess = true;
        if (result != null && !result.isEmpty()) {
            Set<Map.Entry<String, Boolean>> entries = result.entrySet();
            for (Map.Entry<String, Boolean> entry : entries) {
                HmLog.logI(TAG, "permission value " + entry.getKey() + ": " + entry.getValue());
                if (!entry.getValue()) {
                    isAllSuccess = false;
                }
            }
        } else {
            isAllSuccess = false;
        }
        if (!isAllSuccess) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        notifyGranted();
    }

    public final void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new IllegalArgumentException("no data");
        }
        // -1 marks a missing key, so an argument explicitly set to -1 is rejected as well.
        count = bundle.getInt(KEY_COUNT, -1);
        max = bundle.getInt(KEY_MAX, -1);

        if (count == -1 || max == -1) {
            throw new IllegalArgumentException("parameters count or mas must be set value");
        }
    }

    public final Bundle buildArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_COUNT, count);
        bundle.putInt(KEY_MAX, max);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // The launcher is registered here, before the dialog's agree button can call launch on it.
        registerPermissionLauncher();
        if (!hasCameraPermissions(getContext())) {
            showPermissionDialog();
        } else {
            notifyGranted();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that a permission result or dialog action arriving after destruction notifies
        // no one.
        callback = null;
    }

    public final void notifyGranted() {
        if (callback != null) {
            callback.onPermissionGranted(buildArguments());
        }
    }

    public final void registerPermissionLauncher() {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    onPermissionResult(result);
                });
    }

    public void setCallback(CaptureCallback callback) {
        this.callback = callback;
    }

    public final void showPermissionDialog() {
        CameraPermissionDialog dialog = new CameraPermissionDialog(getContext());
        // Registers the dialog as an observer of this fragment's lifecycle so it receives the
        // fragment's lifecycle events.
        getLifecycle().addObserver(dialog);
        dialog.setListener(new CameraPermissionDialog.PermissionDialogListener() {
            @Override
            public void onAgree() {
                // Picks the same permission set that hasCameraPermissions checks for this API
                // level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    HmLog.logI(TAG, "launch 33 Perimission ");
                    permissionLauncher.launch(mediaPermissions);
                } else {
                    HmLog.logI(TAG, "launch normal Perimission ");
                    permissionLauncher.launch(legacyPermissions);
                }
            }

            @Override
            public void onRefuse() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        dialog.show();
    }
}
