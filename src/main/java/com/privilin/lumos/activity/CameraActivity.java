/*
 * Runs a two-step camera flow in one fragment container. A permission fragment comes first, and it
 * is replaced by a capture fragment once permission is granted; the activity is the callback for
 * both. The count, max and profile id come in through the intent that createIntent builds, are
 * checked in initData and are passed on to the permission fragment as arguments. The caller gets
 * the images back as an ArrayList under "select_images". After recreation, the existing fragment
 * is found by its tag and only the callback is attached again.
 */
package com.privilin.lumos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ActivityCameraBinding;

import callback.CaptureCallback;

import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.fragment.CameraFragment;
import com.privilin.lumos.fragment.CameraPermissionFragment;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends BaseActivity implements CaptureCallback<GalleryImage> {
    public static final String KEY_COUNT = "key_count";
    public static final String KEY_MAX = "key_max";
    public static final String KEY_PROFILE_ID = "key_profile_id";
    public static final String TAG = "CameraActivity";
    public int count;
    public int max;
    public long profileId;
    public ActivityCameraBinding binding;

    /**
     * The extras written here are read back by initData, which rejects a missing count or max.
     */
    public static Intent createIntent(Context context , int count , int max , long profileId) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(KEY_COUNT, count);
        intent.putExtra(KEY_MAX, max);
        intent.putExtra(KEY_PROFILE_ID, profileId);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        // Must run before buildArguments below, because the arguments are copied from the fields
        // this sets.
        initData();

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager has already put the old fragment back. This branch
        // only re-attaches this activity as its callback and returns, so a second permission
        // fragment is not stacked on top.
        if (savedInstanceState != null) {
            Fragment restored = supportFragmentManager.findFragmentByTag("camera_permission");
            if (restored instanceof CameraPermissionFragment) {
                ((CameraPermissionFragment) restored).setCallback(this);
                return;
            }
            // Once permission was granted, the permission fragment was replaced, so the capture
            // tag is checked next.
            restored = supportFragmentManager.findFragmentByTag("camera_capture");
            if (restored instanceof CameraFragment) {
                ((CameraFragment) restored).setCallback(this);
                return;
            }
        }
        // Reached on a fresh start, or when neither tag is found after recreation.
        CameraPermissionFragment cameraCaptureFragment = new CameraPermissionFragment();
        cameraCaptureFragment.setArguments(buildArguments());
        cameraCaptureFragment.setCallback(this);
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, cameraCaptureFragment, "camera_permission");
        transaction.commit();
    }

    public final void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            throw new IllegalArgumentException("no intent");
        }
        // -1 marks a missing extra. Only count and max are checked, so a missing profile id passes
        // through as -1.
        count = intent.getIntExtra(KEY_COUNT, -1);
        max = intent.getIntExtra(KEY_MAX, -1);
        profileId = intent.getLongExtra(KEY_PROFILE_ID, -1);
        if(count == -1 || max == -1) {
            throw new IllegalArgumentException("parameters count or mas must be set value");
        }
    }

    @Override
    public void onPermissionGranted(Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        CameraFragment cameraCaptureFragment = new CameraFragment();
        cameraCaptureFragment.setArguments(bundle);
        cameraCaptureFragment.setCallback(this);

        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, cameraCaptureFragment, "camera_capture");
        transaction.commit();
    }

    @Override
    public void onImagesSelected(List<GalleryImage> data) {
        // Copied into an ArrayList so it can go into the intent as a Serializable. This path
        // always reports RESULT_OK, even for an empty list.
        ArrayList<GalleryImage> images = new ArrayList<>(data);
        Intent intent = new Intent();
        intent.putExtra("select_images", images);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCaptureComplete(List<GalleryImage> images) {
        // A null or empty capture is reported as RESULT_CANCELED with no data intent.
        if(images == null || images.isEmpty()) {
            setResult(Activity.RESULT_CANCELED);
        }else {
            ArrayList<GalleryImage> returnImages = new ArrayList<>(images);
            Intent intent = new Intent();
            intent.putExtra("select_images", returnImages);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onCancel() {
        // No result is set here, so the caller receives Android's default RESULT_CANCELED.
        finish();
    }

    public final Bundle buildArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_COUNT, count);
        bundle.putInt(KEY_MAX, max);
        bundle.putLong(KEY_PROFILE_ID, profileId);
        return bundle;
    }

    @Override
    public void onBackPressed() {
        // While the capture fragment is attached, back goes to that fragment and this activity
        // does not finish here. Otherwise the default back handling applies.
        Fragment cameraFragment = getSupportFragmentManager().findFragmentByTag("camera_capture");
        if(cameraFragment instanceof CameraFragment) {
            ((CameraFragment) cameraFragment).onBackPressed();
        }else {
            super.onBackPressed();
        }
    }
}
