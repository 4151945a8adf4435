/*
 * Lets the user pick one frontal face image by camera or gallery, uploads it through
 * UploadHeadViewMode, and redraws the preview and the action button from the upload state.
 * onCreate reads the arguments, subscribes to the view model's LiveData and registers two
 * activity-result launchers. onViewCreated then asks for sources already uploaded, and the result
 * arrives in onSourceLoaded. A picked image becomes currentSource with state 2, and the
 * upload-started callback moves it to 3 and starts polling. Each poll result in onStateUpdated is
 * copied onto currentSource before updatePreviewState and updateActionButton redraw the view, and
 * the button's tag decides what a click does.
 */
package com.privilin.lumos.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutUploadHeadBinding;

import callback.StepListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.activity.CameraActivity;
import com.privilin.lumos.activity.GallerySelectActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.data.entities.profile.ProfileSource;
import com.privilin.lumos.data.entities.profile.UploadProgress;
import com.privilin.lumos.data.entities.profile.UploadSource;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.ProfileSourceChoiceDialog;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.UploadHeadViewMode;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.network.ApiClient;

/**
 * Keeps at most one UploadSource in currentSource, and the view-state handlers read it.
 * onSourceUploadFailed, onSourceUploadStarted and onStateUpdated dereference it, so they expect an
 * upload or a load to have set it first.
 */
public class UploadHeadFragment extends BaseFragment {


    /**
     * Tag values stored on uploadImagesText. onActionButtonClick compares them with the tag's
     * toString(), so an Integer tag 0 also matches this value.
     */
    public static final String TAG_UPLOAD_FACE = "0";

    /**
     * 重新上传
     */
    public static final String TAG_RE_UPLOAD = "1";


    /**
     * 普通去训练普通
     */
    public static final String TAG_NORMAL_TRAIN = "2";


    /**
     * 下一步
     */
    public static final String TAG_PRO_NEXT = "3";

    /**
     * Bundle keys written by newInstance and read back in initData.
     */
    public static final String PROFILE_ID_KEY = "profile_id";
    /**
     * 上传的来源
     */
    public static final String SOURCE_KEY = "key_source";
    public static final String EXTRA_KEY = "key_extra";


    /**
     * 默认来源
     */
    public static final int DEFAULT_KEY_SOURCE = 1;

    /**
     * With camera as the source, initData forces profileExtra.isPro to false, and
     * updateActionButton and the training report choose scene-specific text and values.
     */
    public static final int SOURCE_TYPE_CAMERA = 1;

    public static final int SOURCE_TYPE_GALLERY = 2;

    public static final String TAG = UploadHeadFragment.class.getSimpleName();
    /**
     * Receives onNextStep after the pro-profile authorization passes. It is set through
     * setCallback and dropped in onDestroy.
     */
    public StepListener callback;
    public LayoutUploadHeadBinding binding;
    public UploadSource currentSource;
    public LoadingDialog loadingDialog;
    public CreateProfileExtra profileExtra;
    /**
     * Stays -1 when no arguments were given. Every view-model request sends it as-is.
     */
    public long profileId = -1;
    public int sourceType = SOURCE_TYPE_CAMERA;
    public UploadHeadViewMode viewModel;
    /**
     * Only affects the last value of the camera-path training report: "1" while false, "0" once
     * markTrainingStarted has run.
     */
    public boolean trainingStarted = false;

    /**
     * registerForActivityResult must run before the fragment is created, so both launchers are
     * registered in onCreate.
     */
    public ActivityResultLauncher<Intent> galleryLauncher;
    public ActivityResultLauncher<Intent> cameraLauncher;

    public UploadHeadFragment() {
    }

    /**
     * 新建实列
     *
     * @param profileId 人像库id
     * @return fragment
     */
    public static UploadHeadFragment newInstance(long profileId, int sourceType, @NonNull CreateProfileExtra extra) {
        // The extra is stored as a Serializable argument, so it comes back from the arguments when
        // the fragment is recreated.
        Bundle args = new Bundle();
        args.putLong(PROFILE_ID_KEY, profileId);
        args.putInt(SOURCE_KEY, sourceType);
        args.putSerializable(EXTRA_KEY, extra);
        UploadHeadFragment fragment = new UploadHeadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示初始的UI状态 需要一张图片
     */
    private void showInitialUploadState(View view) {
        // Serves as the delete button's click handler and returns the screen to the empty picker
        // with a "(0/1)" label. The Integer tag 0 reads as TAG_UPLOAD_FACE on click.
        // clearUploadSource then deletes the remote file and stops polling.
        binding.addImageLayout.setVisibility(View.VISIBLE);
        binding.uploadedImageLayout.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.GONE);
        binding.bottomLayout.setVisibility(View.VISIBLE);
        binding.uploadImagesText.setTag(0);
        binding.uploadImagesText.setEnabled(true);
        binding.uploadImagesText.setText(R.string.create_profile_upload_face_image);
        binding.uploadImagesText.append("(0/1)");
        clearUploadSource();
    }

    public final void loadPreview(Uri uri) {
        HmLog.logI(TAG, "start to load image...");
        // The corner radius is 12dp converted to pixels, and the same value is used for the
        // bitmapTransform and the explicit transform below.
        int radius = DisplayUtil.dpTopx(mContext, 12);
        BaseRequestOptions<?> options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        // transform() sets CenterCrop followed by RoundedCorners, so the image is cropped to the
        // view before its corners are rounded. The other order would crop the rounded corners
        // away.
        Glide.with(binding.headImage.getContext())
                .asDrawable()
                .load(uri)
                .apply(options
                        .transform(new CenterCrop(), new RoundedCorners(radius)))
                .into(binding.headImage);
    }

    public final void loadRemotePreview(String uri) {
        int radius = DisplayUtil.dpTopx(mContext, 12);
        BaseRequestOptions<?> options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        // The current drawable is the placeholder, so the local preview stays on screen until the
        // remote URL finishes loading. dontAnimate prevents a cross-fade between the two.
        Glide.with(binding.headImage.getContext())
                .load(uri)
                .apply(options
                        .transform(new CenterCrop(), new RoundedCorners(radius)))
                .placeholder(binding.headImage.getDrawable())
                .dontAnimate()
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // Returning false lets Glide carry on with its normal failure handling. In
                        // onResourceReady below, false likewise lets Glide set the drawable on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(binding.headImage);
    }

    /**
     * Each tick from the check-state LiveData starts another query of the FRONTAL source state for
     * profileId. Its answer comes back through onStateUpdated.
     */
    public final void onCheckStateChanged(String state) {
        viewModel.uploadSourceState(profileId, "FRONTAL");
    }

    public final void onNormalTrainFailed(ErrorInfo errorInfo) {
        dismissLoading();
        showErrorToast(errorInfo);
    }

    /**
     * Normal training has succeeded, so the loading dialog closes and the host activity finishes.
     */
    public final void onNormalTrainSuccess(String data) {
        dismissLoading();
        getActivity().finish();
    }

    /**
     * Called when training needs payment. It reports the scene and opens the VIP purchase screen
     * through the host BaseActivity's launcher. With any other host, nothing is launched.
     */
    public final void onPaymentRequired(int step) {
        dismissLoading();
        // For example, sceneId 42 gives "42", while a missing extra or a sceneId of -1 gives
        // "null".
        long sceneId = profileExtra != null ? profileExtra.sceneId : -1;
        String scene = profileExtra != null && sceneId != -1 ? String.valueOf(sceneId) : "null";
        viewModel.report("Z1001-101", scene);
        FragmentActivity activity = getActivity();
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        BaseActivity ba = (BaseActivity) activity;
        ba.getPayLauncher(this::onPayResult)
                .launch(VipBuyActivity.createIntent(mContext));
    }

    private void onPayResult(Integer out) {
        if (out == Activity.RESULT_OK) {
            return;
        }
        if (callback != null) {
            callback.onNextStep();
        }
    }

    /**
     * Does nothing when no image has been picked or loaded. Otherwise it deletes the remote file
     * by its fileKey and stops the state polling.
     */
    public final void clearUploadSource() {
        if (currentSource == null) {
            return;
        }
        viewModel.deleteUploadSource(currentSource.fileKey);
        viewModel.stopSourceStateCheckTask();
    }

    /**
     * Maps the source state to the button's tag, enabled flag and text. A null source or state 2
     * or 3 disables the button. State 4 enables next or training, and states 5, 6 and any other
     * value enable re-upload.
     */
    public final void updateActionButton(UploadSource us) {
        if (us == null) {
            binding.uploadImagesText.setTag(TAG_UPLOAD_FACE);
            binding.uploadImagesText.setEnabled(false);
            binding.uploadImagesText.setText(R.string.create_profile_upload_face_image);
            return;
        }
        // show delete button
        binding.deleteLayout.setVisibility(View.VISIBLE);
        switch (us.state) {
            // State 2 also hides the delete button that was shown just above, so the image cannot
            // be deleted while it is being sent.
            case 2:
                binding.uploadImagesText.setTag(TAG_UPLOAD_FACE);
                binding.uploadImagesText.setEnabled(false);
                binding.uploadImagesText.setText(R.string.create_profile_upload_face_image);
                binding.deleteLayout.setVisibility(View.GONE);
                break;
            case 3:
                binding.uploadImagesText.setTag(TAG_UPLOAD_FACE);
                binding.uploadImagesText.setEnabled(false);
                binding.uploadImagesText.setText(R.string.create_profile_upload_face_image);
                break;
            case 4:
                // For camera-sourced screens initData has already set isPro to false, so this
                // branch is reached only for other source types.
                if (profileExtra.isPro) {
                    // 专业
                    binding.uploadImagesText.setTag(TAG_PRO_NEXT);
                    binding.uploadImagesText.setEnabled(true);
                    binding.uploadImagesText.setText(R.string.upload_source_next);
                } else {
                    // 普通
                    String text = getString(sourceType == SOURCE_TYPE_CAMERA ? R.string.to_create_normal_profile_from_scene : R.string.to_create_normal_profile);
                    binding.uploadImagesText.setTag(TAG_NORMAL_TRAIN);
                    binding.uploadImagesText.setEnabled(true);
                    binding.uploadImagesText.setText(text);
                }
                break;
            // State 5 and the default, which includes state 6 set by onSourceUploadFailed, both
            // offer a re-upload.
            case 5:
                binding.uploadImagesText.setTag(TAG_RE_UPLOAD);
                binding.uploadImagesText.setEnabled(true);
                binding.uploadImagesText.setText(R.string.re_upload_head_image);
                break;
            default:
                binding.uploadImagesText.setTag(TAG_RE_UPLOAD);
                binding.uploadImagesText.setEnabled(true);
                binding.uploadImagesText.setText(R.string.re_upload_head_image);
                break;
        }


    }

    private void onChooseSourceClick(View view) {
        showSourceChoiceDialog();
    }

    public final void bindClickListeners() {
        // Delete resets everything through showInitialUploadState, which also removes the remote
        // file.
        binding.deleteLayout.setOnClickListener(this::showInitialUploadState);
        binding.addImageLayout.setOnClickListener(this::onChooseSourceClick);
        // 绑定事件
        binding.uploadImagesText.setTag(TAG_UPLOAD_FACE);
        binding.uploadImagesText.setText(R.string.create_profile_upload_face_image);
        binding.uploadImagesText.append("(0/1)");
        binding.uploadImagesText.setOnClickListener(this::onActionButtonClick);
    }

    /**
     * Does nothing when no loading dialog has been created yet.
     */
    public final void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }

    /**
     * Dispatches on the button's tag. For example, state 4 with isPro set TAG_PRO_NEXT, so a click
     * shows the refreshing dialog and requests pro authorization.
     */
    private void onActionButtonClick(View view) {
        // The button is disabled while no image is present or while an upload is in progress
        // (states 2 and 3), so clicks in that time are ignored.
        if (!view.isEnabled()) {
            return;
        }
        String tag = view.getTag().toString();
        if (TextUtils.equals(TAG_UPLOAD_FACE, tag)) {
            viewModel.report("B1001-302");
            showSourceChoiceDialog();
        } else if (TextUtils.equals(TAG_RE_UPLOAD, tag)) {
            viewModel.report("B1001-303");
            showSourceChoiceDialog();
            clearUploadSource();
            updatePreviewState(null);
            updateActionButton(null);
        } else if (TextUtils.equals(TAG_PRO_NEXT, tag)) {
            viewModel.report("B1001-404");
            showRefreshingDialog();
            // The result arrives in onTrainAuthPassed or onTrainAuthFailed, and both dismiss the
            // dialog shown here.
            viewModel.authProProfile(profileId);
        } else if (TextUtils.equals(TAG_NORMAL_TRAIN, tag)) {
            showLoadingDialog(getString(R.string.normal_profile_train_loading));
            // Camera-path reports carry the scene id, the scene type and the training-started
            // flag. For example, sceneId 7 and sceneType 2 before markTrainingStarted give ("7",
            // "2", "1"), and a missing extra gives ("null", "null", ...).
            if (sourceType == SOURCE_TYPE_CAMERA) {
                long sceneId = profileExtra != null ? profileExtra.sceneId : -1;
                int sceneType = profileExtra != null ? profileExtra.sceneType : -1;
                viewModel.report("B1001-405", sceneId != -1 ? String.valueOf(sceneId) : "null",
                        sceneType != -1 ? String.valueOf(sceneType) : "null", !trainingStarted ? "1" : "0");
            } else {
                viewModel.report("B1001-403");
            }
            // The outcome returns through onNormalTrainSuccess, onNormalTrainFailed or
            // onPaymentRequired, and each of them dismisses the loading dialog.
            viewModel.trainNormal(profileId);
        }
    }

    public void markTrainingStarted() {
        trainingStarted = true;
    }

    public final void onSourceUploadFailed(ErrorInfo errorInfo) {
        // State 6 falls into the default branches of both view methods, which show the generic
        // upload_fail message and a re-upload button.
        currentSource.state = 6;
        updatePreviewState(currentSource);
        updateActionButton(currentSource);

    }

    /**
     * Polling starts here. Setting state 3 does not redraw anything by itself; the next
     * onStateUpdated redraws the view from the polled state.
     */
    public final void onSourceUploadStarted(String fileKey) {
        // 开始轮询状态
        viewModel.startSourceStateCheckTask();
        // 更新状态为loading
        currentSource.state = 3;
    }

    public final void onTrainAuthFailed(ErrorInfo errorInfo) {
        dismissLoading();
        showErrorToast(errorInfo);
    }

    public final void onTrainAuthPassed(String data) {
        dismissLoading();
        if (callback != null) {
            callback.onNextStep();
        }
    }

    /**
     * Poll results are keyed by fileKey, and entries for other keys are ignored. When the current
     * key is missing, the view stays as it is and polling goes on.
     */
    public final void onStateUpdated(Map<String, ProfileSource> updates) {
        ProfileSource update = updates.get(currentSource.fileKey);
        if (update == null) {
            return;
        }
        applyRemoteSource(update);
        updatePreviewState(currentSource);
        updateActionButton(currentSource);
    }

    /**
     * Copies the server's view of the source onto currentSource and creates the source, errorInfo
     * and galleryImage when absent. checkSourceState turns the server state into the local code,
     * the server reason becomes the error message, and imageUrl replaces the local uri, so state 4
     * loads the remote image.
     */
    public final void applyRemoteSource(ProfileSource mapperSource) {
        if (currentSource == null) {
            currentSource = new UploadSource();
        }
        currentSource.source = 1;
        currentSource.state = viewModel.checkSourceState(mapperSource.state);
        currentSource.fileKey = mapperSource.fileKey;
        if (currentSource.errorInfo == null) {
            currentSource.errorInfo = new ErrorInfo();
        }
        currentSource.errorInfo.message = mapperSource.reason;
        if (currentSource.galleryImage == null) {
            currentSource.galleryImage = new GalleryImage();
        }
        currentSource.galleryImage.uri = mapperSource.imageUrl;
    }

    /**
     * Cancels only the animation currently attached to the view. Views without one are left
     * untouched.
     */
    public final void clearViewAnimation(View view) {
        if (view == null) {
            return;
        }
        Animation animation = view.getAnimation();
        if (animation == null) {
            return;
        }
        animation.cancel();
    }

    public final void startRotateAnimation(View view) {
        if (view == null) {
            return;
        }
        // Each call starts a fresh rotation from the animation resource, replacing any animation
        // already running on the view.
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim));
    }

    /**
     * Starts an upload as soon as an image is chosen. It shows the cover and spinner, replaces
     * currentSource with a new state-2 source and shows the local preview, and then sends the
     * file. A null image does nothing.
     */
    public void uploadGalleryImage(GalleryImage galleryImage) {
        if (galleryImage == null) {
            return;
        }
        binding.uploadedImageLayout.setVisibility(View.VISIBLE);
        binding.coverLayout.setVisibility(View.VISIBLE);
        startRotateAnimation(binding.loading);
        // 选中图片之后立即上传。
        UploadSource source = new UploadSource();
        currentSource = source;
        source.source = 2;
        source.state = 2;
        source.file = new File(galleryImage.filePath);
        // The millisecond timestamp becomes the key that onStateUpdated looks up in poll results
        // and that clearUploadSource deletes by. Two picks in the same millisecond would get the
        // same key.
        this.currentSource.fileKey = String.valueOf(System.currentTimeMillis());
        // 设置上传进度
        this.currentSource.uploadProgress = new UploadProgress();
        // 设置Image信息
        this.currentSource.galleryImage = galleryImage;
        updateActionButton(this.currentSource);
        // Scrolls to the bottom so the preview and the action button come into view.
        binding.scrollRoot.fullScroll(View.FOCUS_DOWN);
        loadPreview(Uri.parse(galleryImage.uri));
        // With ApiClient.debugEnabled the upload goes through uploadProfileSourceByCos, otherwise
        // through uploadProfileSource. Both send the same source, profile id and FRONTAL type.
        if (ApiClient.debugEnabled) {
            viewModel.uploadProfileSourceByCos(currentSource, profileId, "FRONTAL");
        } else {
            viewModel.uploadProfileSource(currentSource, profileId, "FRONTAL");
        }
    }

    public final void showRefreshingDialog() {
        showLoadingDialog(getText(R.string.refreshing));
    }

    /**
     * Each call creates a new dialog and overwrites loadingDialog, so dismissLoading only closes
     * the most recent one. An empty or null message falls back to the refreshing text.
     */
    public final void showLoadingDialog(CharSequence message) {
        loadingDialog = new LoadingDialog(mContext);
        if (TextUtils.isEmpty(message)) {
            loadingDialog.setMessage(getText(R.string.refreshing));
        } else {
            loadingDialog.setMessage(message);
        }
        // As a lifecycle observer, the dialog receives this fragment's lifecycle events.
        getLifecycle().addObserver(loadingDialog);
        loadingDialog.show();

    }

    /**
     * Confirm opens the camera and alternate opens the gallery. Both go through ImagePickContract
     * and end in onCameraResult or onGalleryResult, which upload the first image.
     */
    public final void showSourceChoiceDialog() {
        ProfileSourceChoiceDialog dialog = new ProfileSourceChoiceDialog(mContext);
        getLifecycle().addObserver(dialog);
        dialog.setListener(new ProfileSourceChoiceDialog.ChoiceListener() {
            @Override
            public void onConfirm() {
                viewModel.report("B1001-401");
                cameraLauncher
                        .launch(CameraActivity.createIntent(mContext, 0, 1, profileId));
            }

            @Override
            public void onAlternate() {
                viewModel.report("B1001-402");
                galleryLauncher
                        .launch(GallerySelectActivity.newIntentWithSource(mContext, 1, 1, 1));
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Builds the view model from the default factory and subscribes each of its LiveData streams
     * to a handler here, with the fragment as the lifecycle owner. It must run before anything
     * else touches viewModel, which is why onCreate calls it first.
     */
    public final void observeViewModel() {
        viewModel = getDefaultViewModelProviderFactory().create(UploadHeadViewMode.class);
        viewModel.getSourceLiveData().observe(this, this::onSourceLoaded);
        viewModel.getSourceUploadLiveData().observe(this, this::onSourceUploadStarted);
        viewModel.getSourceUploadFailLiveData().observe(this, this::onSourceUploadFailed);
        viewModel.getCheckStateLiveData().observe(this, this::onCheckStateChanged);
        viewModel.getStateUpdateLiveData().observe(this, this::onStateUpdated);
        viewModel.getNormalTrainLiveData().observe(this, this::onNormalTrainSuccess);
        viewModel.getNormalTrainFailLiveData().observe(this, this::onNormalTrainFailed);
        viewModel.getTrainProfileAuthPassLiveData().observe(this, this::onTrainAuthPassed);
        viewModel.getTrainProfileAuthFailLiveData().observe(this, this::onTrainAuthFailed);
        viewModel.getPaymentLiveData().observe(this, this::onPaymentRequired);
    }

    /**
     * Restores an upload that already exists on the server. Only the first wrapped source is used;
     * an empty or null list leaves the empty picker in place.
     */
    public final void onSourceLoaded(List<ProfileSource> sources) {
        if (sources == null || sources.isEmpty()) {
            return;
        }
        // 先显示loading
        List<UploadSource> appSources = viewModel.wrapSource(sources);
        UploadSource us = appSources.get(0);
        // A spinner over a background stays visible, and delete stays hidden, until the remote
        // image is ready.
        binding.addImageLayout.setVisibility(View.GONE);
        binding.deleteLayout.setVisibility(View.GONE);
        binding.uploadImageBg.setVisibility(View.VISIBLE);
        binding.uploadedImageLayout.setVisibility(View.VISIBLE);
        binding.loadRemoteSource.setVisibility(View.VISIBLE);
        // State 5 shows the server's reason right away, before the image has loaded.
        if (us.state == 5) {
            binding.errorLayout.setVisibility(View.VISIBLE);
            binding.errorText.setText(us.errorInfo.message);
            updateActionButton(us);
        }
        startRotateAnimation(binding.loadRemoteSource);
        // From here on, polling, deletion and re-upload all refer to this source's fileKey.
        currentSource = us;
        int radius = DisplayUtil.dpTopx(mContext, 12);
        BaseRequestOptions<?> options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        Glide.with(binding.headImage.getContext())
                .load(currentSource.galleryImage.uri)
                .apply(options
                        .transform(new CenterCrop(), new RoundedCorners(radius)))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Runs only when the image has loaded. It stops the spinner, removes the
                        // overlay and reveals delete; a failed load leaves the spinner running.
                        clearViewAnimation(binding.loadRemoteSource);
                        binding.loadRemoteSource.setVisibility(View.GONE);
                        binding.uploadImageBg.setVisibility(View.GONE);
                        binding.deleteLayout.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(binding.headImage);
        updateActionButton(currentSource);
        binding.scrollRoot.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * A null source returns the view to the empty picker. Otherwise the add area is hidden and the
     * state picks the overlay. States 2 and 3 spin, 4 loads the remote image, and 5 shows the
     * server reason; both 4 and 5 stop polling. Any other state shows the generic failure.
     */
    public final void updatePreviewState(UploadSource us) {
        if (us == null) {
            binding.addImageLayout.setVisibility(View.VISIBLE);
            binding.uploadedImageLayout.setVisibility(View.GONE);
            binding.coverLayout.setVisibility(View.GONE);
            binding.errorLayout.setVisibility(View.GONE);
            return;
        }
        // 显示状态
        binding.addImageLayout.setVisibility(View.GONE); // 直接移除上传的空白背景
        binding.errorLayout.setVisibility(View.GONE);
        binding.uploadedImageLayout.setVisibility(View.VISIBLE);

        // Error rows are hidden above, so only states 5 and default show them again, and each of
        // those also sends a B1001-202 report.
        switch (us.state) {
            case 2:
                startRotateAnimation(binding.loading);
                binding.coverLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                startRotateAnimation(binding.loading);
                binding.coverLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                clearViewAnimation(binding.loading);
                binding.coverLayout.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.GONE);
                loadRemotePreview(us.galleryImage.uri);
                viewModel.stopSourceStateCheckTask();
                break;
            case 5:
                clearViewAnimation(binding.loading);
                binding.coverLayout.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.VISIBLE);
                binding.errorText.setText(us.errorInfo.message);
                viewModel.stopSourceStateCheckTask();
                viewModel.report("B1001-202", us.errorInfo.message);
                break;
            default:
                clearViewAnimation(binding.loading);
                binding.coverLayout.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.VISIBLE);
                binding.errorText.setText(getString(R.string.upload_fail));
                viewModel.report("B1001-202", getString(R.string.upload_fail));
                break;
        }


    }

    /**
     * Returns this so it can be chained after newInstance. The listener is not part of the
     * arguments.
     */
    public UploadHeadFragment setCallback(StepListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The order matters: the view model must exist before onViewCreated calls it, and the
     * launchers must be registered during creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HmLog.logI(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        observeViewModel();
        initData();
        // 注册图片选择
        registerGalleryLauncher();
        registerCameraLauncher();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HmLog.logI(TAG, "onCreateView");
        binding = LayoutUploadHeadBinding.inflate(inflater, container, false);
        // 绑定点击监听事件
        bindClickListeners();
        return binding.getRoot();
    }

    /**
     * Stops polling and drops the step listener so that no callback reaches the host after
     * destruction.
     */
    @Override
    public void onDestroy() {
        HmLog.logI(TAG, "onDestroy");
        super.onDestroy();
        //  停止轮询
        viewModel.stopSourceStateCheckTask();
        callback = null;
    }

    @Override
    public void onStart() {
        HmLog.logI(TAG, "onStart");
        super.onStart();

    }

    /**
     * Queries already-uploaded FRONTAL sources for the profileId read in initData. The answer
     * arrives in onSourceLoaded.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 加载remote images
        viewModel.sourceData(profileId, "FRONTAL");
    }

    /**
     * Without arguments, the defaults stay: profileId -1, camera source and no extra. With a
     * camera source, isPro is set to false on the deserialized extra itself.
     */
    public final void initData() {
        Bundle arg = getArguments();
        if (arg == null) {
            return;
        }
        this.profileId = arg.getLong(PROFILE_ID_KEY, -1);
        this.sourceType = arg.getInt(SOURCE_KEY, DEFAULT_KEY_SOURCE);
        Serializable s = arg.getSerializable(EXTRA_KEY);
        if (s instanceof CreateProfileExtra) {
            this.profileExtra = (CreateProfileExtra) s;
            if (sourceType == SOURCE_TYPE_CAMERA) {
                this.profileExtra.isPro = false;
            }
        } else {
            this.profileExtra = null;
        }
    }

    public final void registerCameraLauncher() {
        // Camera and gallery share one contract. Only the result handler differs between the two
        // launchers.
        cameraLauncher = registerForActivityResult(new ImagePickContract(), this::onCameraResult);
    }

    public final void registerGalleryLauncher() {
        galleryLauncher = registerForActivityResult(new ImagePickContract(), this::onGalleryResult);
    }

    /**
     * Only the first image is used. The upload is posted 100 ms later on the root view's handler
     * rather than run inside the result callback.
     */
    private void onCameraResult(List<GalleryImage> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadGalleryImage(images.get(0));
            }
        }, 100);
    }

    private void onGalleryResult(List<GalleryImage> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadGalleryImage(images.get(0));
            }
        }, 100);
    }


    /**
     * Passes the caller's Intent through unchanged and reads the "select_images" extra on
     * RESULT_OK. Any other result code yields null, and both handlers ignore null.
     */
    public static class ImagePickContract extends ActivityResultContract<Intent, List<GalleryImage>> {


        @Override
        public List<GalleryImage> parseResult(int resultCode, @Nullable Intent intent) {
            HmLog.logI(TAG, "parse result...");
            List<GalleryImage> images = null;
            if (resultCode == Activity.RESULT_OK) {

                Serializable data = intent.getSerializableExtra("select_images");
                // The instanceof check covers only the list itself; its elements are cast to
                // GalleryImage without being checked.
                if (data instanceof List) {
                    images = (List<GalleryImage>) data;
                }
            }
            HmLog.logI(TAG, "complete parse result...");
            return images;
        }

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent intent) {
            return intent;
        }
    }
}
