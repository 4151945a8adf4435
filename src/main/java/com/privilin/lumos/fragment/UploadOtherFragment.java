/*
 * A fragment where the user collects a set of "OTHER" source photos for one profile, uploads them
 * one after another, deletes or clears failed ones, and then starts training. onCreate reads the
 * arguments and registers the result launchers, and onViewCreated wires the view model's LiveData
 * and asks the server for the photos already stored. Camera or gallery picks are wrapped into
 * UploadSource items, shown in uploadAdapter and pushed into the view model's upload queue.
 * Upload, progress, state-check and delete events come back carrying a fileKey, which is looked up
 * in uploadAdapter to find the row to update. updateButtons turns the adapter's counts into the
 * bottom buttons.
 */
package com.privilin.lumos.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutUploadBodyBinding;
import art.xlens.lumos.databinding.LayoutUploadBodyExampleItemBinding;

import app.network.ApiClient;

import com.bumptech.glide.Glide;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.activity.CameraActivity;
import com.privilin.lumos.activity.GallerySelectActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.activity.me.SimplePictureBrowseActivity;
import com.privilin.lumos.adapter.CreateProfileUploadAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.photo.Image;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.data.entities.profile.ProfileSource;
import com.privilin.lumos.data.entities.profile.UploadProgress;
import com.privilin.lumos.data.entities.profile.UploadSource;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.ProfileSourceChoiceDialog;
import com.privilin.lumos.dialog.ProfileTrainedDialog;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.UploadOtherViewMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import callback.StepController;
import callback.StepListener;

/**
 * uploadAdapter's list is the local record of this screen's photos, and every server event is
 * matched to it by fileKey. Because of that, removing an item from the adapter also stops further
 * updates for it from reaching a row.
 */
public class UploadOtherFragment extends BaseFragment implements StepController {

    public static final String TAG = UploadOtherFragment.class.getSimpleName();

    /**
     * Bundle keys that newInstance writes and initData reads back.
     */
    public static final String PROFILE_ID_KEY = "profile_id";
    public static final String SOURCE_KEY = "key_source";
    public static final String EXTRA_KEY = "key_extra";
    /**
     * Upper photo count used by the label and updateButtons while profileConfig is still null.
     */
    public static final int DEFAULT_IMAGE_NUM = 9;
    /**
     * Passed to the camera as its minimum, used for both gallery min and max when there is no
     * config, and given to setQueueTriggerTimes in onProfileConfig.
     */
    public static final int MIN_SOURCE_IMAGES = 9;
    public static final int DEFAULT_SOURCE_TYPE = 1;

    public static final int SOURCE_TYPE_CAMERA = 1;
    public static final int SOURCE_TYPE_GALLERY = 2;

    public LayoutUploadBodyBinding binding;
    public UploadOtherViewMode viewModel;
    public CreateProfileUploadAdapter uploadAdapter;
    /**
     * Stays -1 until initData reads the arguments, and is also the fallback when the key is
     * missing.
     */
    public long profileId = -1;
    public int sourceType = DEFAULT_SOURCE_TYPE;
    public LoadingDialog loadingDialog;
    /**
     * Allows only one delete in flight; onSourceDeleted clears it after its 80 ms delay, and
     * onSourceDeleteError clears it at once.
     */
    public boolean deleting = false;
    public StepListener listener;
    /**
     * Null until onProfileConfig runs, so every reader falls back to a constant; on the first view
     * creation initViews still sees null.
     */
    public ProfileConfig profileConfig;
    public CreateProfileExtra createExtra;
    /**
     * Built in onCreate and shown only by onTrainSuccess.
     */
    public ProfileTrainedDialog trainedDialog;
    public ActivityResultLauncher<Intent> payResultLauncher;

    public static final int DEFAULT_MAX_NUM = 2;

    public ActivityResultLauncher<Intent> galleryLauncher;
    public ActivityResultLauncher<Intent> cameraLauncher;

    /**
     * Values go into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, instead of into fields.
     */
    public static UploadOtherFragment newInstance(long profileId, int source, CreateProfileExtra extra) {

        Bundle args = new Bundle();
        args.putLong(PROFILE_ID_KEY, profileId);
        args.putInt(SOURCE_KEY, source);
        args.putSerializable(EXTRA_KEY, extra);

        UploadOtherFragment fragment = new UploadOtherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first so profileId and createExtra are set before anything uses them.
        initData();
        getLifecycle().addObserver(createTrainedDialog());

        // Launchers must be registered while the fragment is being created; registering after it
        // has started throws IllegalStateException.
        registerGalleryLauncher();
        registerPayLauncher();
        registerCameraLauncher();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutUploadBodyBinding.inflate(inflater, container, false);

        // The listeners set here reach viewModel only when they fire, because viewModel is not
        // created until observeViewModel runs in onViewCreated.
        initViews();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before remoteSourceData, since observeViewModel creates viewModel and attaches
        // the observer that receives the result.
        observeViewModel();

        // The refreshing dialog shown here is closed by dismissLoading in onSourcesLoaded.
        showRefreshing();

        viewModel.remoteSourceData(profileId, "OTHER");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding cancels uploads and empties the adapter, so showing the fragment again has to
        // reload the list from the server.
        if (hidden) {
            cancelAllUploads();
            hideLoadingAnimation();
        } else {
            showRefreshing();
            viewModel.remoteSourceData(profileId, "OTHER");
        }
    }

    /**
     * When there are no arguments, the field defaults (-1 and DEFAULT_SOURCE_TYPE) stay in place;
     * createExtra is set only when the stored value really is a CreateProfileExtra.
     */
    public final void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            profileId = arguments.getLong(PROFILE_ID_KEY, -1);
            sourceType = arguments.getInt(SOURCE_KEY, DEFAULT_SOURCE_TYPE);
            // 创建模式
            Serializable extra = arguments.getSerializable(EXTRA_KEY);
            if (extra instanceof CreateProfileExtra) {
                createExtra = (CreateProfileExtra) extra;
            } else {
                createExtra = null;
            }
        }
    }

    public final void initViews() {
        // 示例
        GridLayoutManager layoutManager1 = new GridLayoutManager(mContext, 3);
        binding.rvUploadExample.setLayoutManager(layoutManager1);
        binding.rvUploadExample.setAdapter(new UploadExampleAdapter());

        // 上传
        GridLayoutManager layoutManager2 = new GridLayoutManager(mContext, 3);
        binding.rv.setLayoutManager(layoutManager2);

        // Progress and state updates call notifyItemChanged often, so change animations are
        // switched off and given zero duration to stop rows from flashing.
        RecyclerView.ItemAnimator itemAnimator = binding.rv.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0);
        }

        uploadAdapter = new CreateProfileUploadAdapter(mContext);

        uploadAdapter.setUploadListener(new CreateProfileUploadAdapter.UploadActionListener() {
            @Override
            public void onItemDelete(int position, UploadSource item) {
                HmLog.logI(TAG, "picture Del position = " + position + "; filekey = " + item.fileKey);
                // A second tap while one delete is still pending is only logged and ignored.
                if (deleting) {
                    HmLog.logW(TAG, "picture deleting , wait , index = " + position);
                    return;
                }
                deleting = true;
                showLoadingAnimation();
                // State 2 is what onUploadTrigger and onUploadProgress set while a transfer runs,
                // so the transfer is cancelled before the server delete is requested.
                if (item.state == 2) {
                    viewModel.cancelUploadSources(item.fileKey);
                }
                viewModel.deleteUploadSource(item.fileKey);
            }

            @Override
            public void onItemClick(int position, UploadSource item) {
                // The spinner is visible during a delete, and taps are ignored while it shows.
                if (isLoadingVisible()) return;

                // 空项为添加入口
                if (item == null) {
                    showSourceChoiceDialog();
                    return;
                }

                // Builds the browse list from every image URI the adapter holds, and passes
                // position as the index to open first.
                ArrayList<Image> images = new ArrayList<>();
                for (String s : uploadAdapter.getImageUris()) {
                    Image image = new Image();
                    image.url = s;
                    images.add(image);
                }
                Intent intent = SimplePictureBrowseActivity.createIntent(UploadOtherFragment.this.mContext, images, position);
                View itemView = binding.rv.getLayoutManager().findViewByPosition(position);
                // The shared-element transition needs the row's view on screen, using the item's
                // gallery URI as the transition name; otherwise the activity opens without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && itemView != null) {
                    ActivityOptionsCompat options = ActivityOptionsCompat
                            .makeSceneTransitionAnimation((Activity) mContext, itemView, item.galleryImage.uri);
                    startActivity(intent, options.toBundle());
                } else {
                    startActivity(intent);
                }
            }
        });

        binding.rv.setAdapter(uploadAdapter);

        binding.tvUploadImages.setOnClickListener(this::onUploadClick);
        binding.tvCreateProfile.setVisibility(View.GONE);
        binding.tvCreateProfile.setOnClickListener(this::onActionButtonClick);
        // Appends "(0/max)" to the layout's text, for example "(0/9)" with no config;
        // updateButtons later resets the text before appending, so the count is never doubled.
        int imageMaxNum = profileConfig != null ? profileConfig.sourceImageMaxNumOfOther : DEFAULT_IMAGE_NUM;
        binding.tvUploadImages.append("(0/" + imageMaxNum + ")");
    }

    /**
     * Observers are tied to getViewLifecycleOwner so they are dropped when the view is destroyed.
     * The config request at the end comes after the observers are in place, so its result reaches
     * onProfileConfig.
     */
    public final void observeViewModel() {
        viewModel = getDefaultViewModelProviderFactory().create(UploadOtherViewMode.class);
        viewModel.getProfileConfigLiveData().observe(getViewLifecycleOwner(), this::onProfileConfig);
        viewModel.getSourceLiveData().observe(getViewLifecycleOwner(), this::onSourcesLoaded);
        viewModel.getUploadTriggerLiveData().observe(getViewLifecycleOwner(), this::onUploadTrigger);
        viewModel.getSourceUploadLiveData().observe(getViewLifecycleOwner(), this::onSourceUploaded);
        viewModel.getSourceUploadFailLiveData().observe(getViewLifecycleOwner(), this::onUploadFail);
        viewModel.getUploadProgressLiveData().observe(getViewLifecycleOwner(), this::onUploadProgress);
        viewModel.getUpdateStateLiveData().observe(getViewLifecycleOwner(), this::onUpdateState);
        viewModel.getCheckStateLiveData().observe(getViewLifecycleOwner(), this::onCheckState);
        viewModel.getTrainLiveData().observe(getViewLifecycleOwner(), this::onTrainSuccess);
        viewModel.getTrainFailLiveData().observe(getViewLifecycleOwner(), this::onTrainFail);
        viewModel.getPaymentLiveData().observe(getViewLifecycleOwner(), this::onPaymentRequired);
        viewModel.getSourceDeleteLiveData().observe(getViewLifecycleOwner(), this::onSourceDeleted);
        viewModel.getSourceDeleteErrorLiveData().observe(getViewLifecycleOwner(), this::onSourceDeleteError);
        viewModel.getRedundantSourceCleanLiveData().observe(getViewLifecycleOwner(), this::onRedundantClean);

        // fetch config
        viewModel.profileConfig();
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public UploadOtherFragment setListener(StepListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * vProgress visibility is the guard that isLoadingVisible also reads. An existing
     * RotateAnimation is reused unless it is already running; otherwise loading_anim is loaded and
     * started.
     */
    public final void showLoadingAnimation() {
        if (binding.vProgress.getVisibility() == View.VISIBLE)  return;
        binding.vProgress.setVisibility(View.VISIBLE);
        Animation animation = binding.ivLoading.getAnimation();
        if (animation instanceof RotateAnimation) {
            if (animation.hasStarted() && !animation.hasEnded())  return;
            binding.ivLoading.startAnimation(animation);
            return;
        }
        animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.loading_anim);
        binding.ivLoading.startAnimation(animation);
    }

    public final void showRefreshing() {
        showLoading(R.string.refreshing);
    }

    public final void showLoading(@StringRes int messageRes) {
        // A new dialog is made on every call and replaces the reference, so dismissLoading reaches
        // only the most recent one.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setMessage(getString(messageRes));
        getLifecycle().addObserver(loadingDialog);
        loadingDialog.show();
    }

    public final void showSourceChoiceDialog() {
        ProfileSourceChoiceDialog dialog = new ProfileSourceChoiceDialog(mContext);
        getLifecycle().addObserver(dialog);
        // Confirm opens the camera, the alternate choice opens the gallery, and cancel does
        // nothing.
        dialog.setListener(new ProfileSourceChoiceDialog.ChoiceListener() {
            @Override
            public void onConfirm() {
                viewModel.report("B1001-406");
                openCamera();
            }

            @Override
            public void onAlternate() {
                viewModel.report("B1001-407");
                openGallery();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    //-------------------------------------------------------------------------
    //                            打开相册 相机
    //-------------------------------------------------------------------------

    public final void registerCameraLauncher() {
        // The result arrives as a list of GalleryImage, handled by onCameraResult.
        cameraLauncher = registerForActivityResult(new UploadHeadFragment.ImagePickContract(), this::onCameraResult);
    }

    public final void registerGalleryLauncher() {
        galleryLauncher = registerForActivityResult(new GallerySelectContract(), this::onGalleryResult);
    }

    public final void registerPayLauncher() {
        // A true result from BooleanResultContract leads to onTrainPaid.
        payResultLauncher = registerForActivityResult(new BooleanResultContract(), this::onTrainPaid);
    }

    public final void openCamera() {
        // The current count includes every adapter item, whether uploading, failed or done.
        int size = uploadAdapter.getData().size();
        Intent intent = CameraActivity.createIntent(mContext, size, MIN_SOURCE_IMAGES, profileId);
        cameraLauncher.launch(intent);
    }

    public final void openGallery() {
        int min = profileConfig != null ? profileConfig.sourceImageMinNumOfOther : MIN_SOURCE_IMAGES;
        int max = profileConfig != null ? profileConfig.sourceImageMaxNumOfOther : MIN_SOURCE_IMAGES;
        // 其他模式
        int remain = max - uploadAdapter.getData().size();
        Intent intent = GallerySelectActivity.newIntentWithSource(mContext, min, remain, 1);
        galleryLauncher.launch(intent);
    }

    //-------------------------------------------------------------------------
    //                            页面更新
    //-------------------------------------------------------------------------

    public final void updateButtons() {
        // Falls back to DEFAULT_IMAGE_NUM while profileConfig is not set yet.
        // onProfileConfig replaces a null config with a default one. The tag set in each branch is
        // read by onActionButtonClick.
        if (uploadAdapter.countUploaded() == (profileConfig != null ? profileConfig.sourceImageMaxNumOfOther : DEFAULT_IMAGE_NUM)) {
            // Example: max 9 and countUploaded 9 gives the train button with tag "0" and hides the
            // upload button.
            binding.tvCreateProfile.setVisibility(View.VISIBLE);
            binding.tvCreateProfile.setTag("0");
            binding.tvCreateProfile.setEnabled(true);
            binding.tvCreateProfile.setText(R.string.create_profile_to_create);
            binding.tvCreateProfile.setTextColor(getResources().getColor(R.color.color_010101));
            binding.tvUploadImages.setVisibility(View.GONE);
        } else if (uploadAdapter.countFailed() > 0) {
            binding.tvCreateProfile.setVisibility(View.VISIBLE);
            binding.tvCreateProfile.setTag("1");
            binding.tvCreateProfile.setEnabled(true);
            binding.tvCreateProfile.setText(R.string.clear_error_images);
            binding.tvCreateProfile.setTextColor(getResources().getColor(R.color.color_FF6464));
            binding.tvUploadImages.setVisibility(View.VISIBLE);
        } else {
            binding.tvUploadImages.setVisibility(View.VISIBLE);
            binding.tvCreateProfile.setVisibility(View.GONE);
        }
        // The label text is reset and then given the full list size. Example: 4 items of 9 gives
        // "(4/9)" and enabled; 9 of 9 disables further adding.
        binding.tvUploadImages.setText(R.string.create_profile_upload_images);
        int curr = uploadAdapter.getData().size();
        int max = profileConfig != null ? profileConfig.sourceImageMaxNumOfOther : DEFAULT_IMAGE_NUM;
        binding.tvUploadImages.append("(" + curr  + "/" + max + ")");
        binding.tvUploadImages.setEnabled(curr != max);
    }

    //-------------------------------------------------------------------------
    //                            事件
    //-------------------------------------------------------------------------

    private void onCameraResult(List<GalleryImage> images) {
        // A null or empty list means nothing was picked, and nothing changes.
        if (images == null || images.isEmpty()) {
            return;
        }
        // The 100 ms delay puts the work after the result delivery. The scroll is posted so it
        // runs after the new rows are laid out.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.nsPhotoContent.post(UploadOtherFragment.this::scrollToBottom);
                binding.vUpload.setVisibility(View.VISIBLE);
                List<UploadSource> sources = viewModel.wrapData(images);
                uploadAdapter.setData(sources);
                // Items are queued before the trigger so the trigger can see them; updateButtons
                // then counts the new items.
                viewModel.pushUploadQueue(sources);
                viewModel.triggerUploadQueue();
                updateButtons();
            }
        }, 100);
    }

    private void onGalleryResult(List<GalleryImage> images) {
        // GallerySelectContract returns null for any result other than OK, which ends here.
        if (images == null || images.isEmpty()) {
            return;
        }
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.nsPhotoContent.post(UploadOtherFragment.this::scrollToBottom);
                // Only the gallery path sends this report.
                viewModel.report("B1001-305");
                binding.vUpload.setVisibility(View.VISIBLE);
                List<UploadSource> sources = viewModel.wrapData(images);
                uploadAdapter.setData(sources);
                viewModel.pushUploadQueue(sources);
                viewModel.triggerUploadQueue();
                updateButtons();
            }
        }, 100);
    }

    private void onTrainPaid(boolean result) {
        // Training starts only on RESULT_OK; any other result does nothing.
        if (result) {
            viewModel.trainPro(profileId);
        }
    }

    private void onPayResult(int result) {
        // A result of -1 is logged and ends here; any other value shows the refreshing dialog and
        // starts training.
        if (result == -1) {
            HmLog.logI(TAG, "user cancel pay for train");
            return;
        }
        showRefreshing();
        HmLog.logI(TAG, "user pay success and train");
        viewModel.trainPro(profileId);
    }

    private void onActionButtonClick(View v) {
        // The tag is always set before this runs, because the button stays GONE from initViews
        // until updateButtons gives it a tag.
        if (!v.isEnabled()) return;
        Object tag = v.getTag();
        // Tag "1" clears failed photos; any other tag starts training.
        boolean deleteError = "1".equals(tag.toString());
        if (deleteError) {
            viewModel.report("B1001-304");
            cleanErrorSources();
        } else {
            showRefreshing();
            viewModel.trainPro(profileId);
        }
    }

    private void onUploadClick(View v) {
        showSourceChoiceDialog();
    }

    /**
     * The trained dialog cannot be cancelled, so this confirm is the only way out, and it closes
     * the host activity.
     */
    private void onTrainDialogConfirm(DialogInterface dialog, int which) {
        viewModel.report("B1001-409");
        getActivity().finish();
    }

    public final void onSourceDeleted(String fileKey) {
        // The row is found by fileKey, and removal, queue pop and button refresh happen only when
        // removeItemAt reports success.
        int position = uploadAdapter.indexOfFileKey(fileKey);
        HmLog.logI(TAG, "onSourceDelSuccess  filekey = " + fileKey + "; position = " + position);
        UploadSource temp = uploadAdapter.getItemAt(position);
        boolean ok = uploadAdapter.removeItemAt(position);
        if (ok) {
            uploadAdapter.notifyItemRemoved(position);
            viewModel.popUploadQueue(temp);
            updateButtons();
        }
        // After 80 ms the spinner is hidden, the delete lock is released, and a non-empty list is
        // fully rebound so positions shown in the rows match again.
        binding.rv.postDelayed(new Runnable() {
            @Override
            public void run() {
                UploadOtherFragment.this.hideLoadingAnimation();
                deleting = false;
                if (uploadAdapter != null && !uploadAdapter.getData().isEmpty()) {
                    uploadAdapter.notifyDataSetChanged();
                }
            }
        }, 80);
    }

    public final void onSourceDeleteError(String fileKey) {
        // Failure releases the spinner and the lock immediately, so the user can retry.
        hideLoadingAnimation();
        deleting = false;
        Toast.makeText(getContext(), getString(R.string.photo_del_error), Toast.LENGTH_SHORT).show();
    }

    public final void onRedundantClean(List<UploadSource> data) {
        // Null or empty means there is nothing to resend. Otherwise the items are queued and
        // uploaded the same way as new picks.
        if (data == null || data.isEmpty()) {
            return;
        }

        HmLog.logI(TAG, "upload data...");
        viewModel.pushUploadQueue(data);
        viewModel.triggerUploadQueue();
    }

    public final void onSourcesLoaded(List<ProfileSource> items) {
        // Closes the refreshing dialog opened by onViewCreated or onHiddenChanged. An empty result
        // only scrolls to the top and leaves the adapter and buttons as they are.
        dismissLoading();
        if (items == null || items.isEmpty()) {
            binding.nsPhotoContent.post(this::scrollToTopAgain);
            return;
        }
        List<UploadSource> sources = viewModel.wrapSource(items);
        uploadAdapter.setData(sources);
        updateButtons();
        binding.nsPhotoContent.post(this::scrollToBottom);
    }

    public final void onUpdateState(List<ProfileSource> sources) {
        // Only server entries that still have a row survive this; see syncSourcesWithAdapter.
        sources = syncSourcesWithAdapter(sources);
        for (ProfileSource source : sources) {
            int position = uploadAdapter.indexOfFileKey(source.fileKey);
            if (position > -1) {
                UploadSource temp = uploadAdapter.getItemAt(position);
                if (temp == null)  continue;
                // checkSourceState turns the server value into the local state code, and a row is
                // redrawn only when that code changes.
                int state = viewModel.checkSourceState(source.state);
                if (temp.state != state) {
                    temp.state = state;
                    // For state 5 the server's reason is reported and stored on the item's
                    // ErrorInfo, which is created if it is missing.
                    if (state == 5) {
                        viewModel.report("B1001-202", source.reason);
                        if (temp.errorInfo == null) {
                            temp.errorInfo = new ErrorInfo();
                        }
                        temp.errorInfo.message = source.reason;
                    }
                    uploadAdapter.notifyItemChanged(position, temp);
                }
            }
        }
        // When every item is finished, all rows are rebound once and the periodic state check
        // stops; buttons are refreshed either way.
        if (uploadAdapter.isAllUploadFinished()) {
            HmLog.logI(TAG, "stop check upload source status...");
            // 所有的图片都已经上传完毕
            uploadAdapter.notifyItemRangeChanged(0, uploadAdapter.getItemCount());
            viewModel.stopSourceStateCheckTask();
        }
        updateButtons();
    }

    public final void onCheckState(String fileKey) {
        // Each check asks the server for the states of all OTHER sources of this profile, not just
        // the one named.
        viewModel.uploadSourceState(profileId, "OTHER");
    }

    public final void onTrainSuccess(String path) {
        // The trained dialog was made in onCreate; once it is shown, its confirm finishes the
        // activity.
        dismissLoading();
        viewModel.report("B1001-306", "1");
        if (trainedDialog != null) {
            viewModel.report("B1001-408");
            trainedDialog.show();
        }
    }

    public final void onTrainFail(ErrorInfo info) {
        // The refreshing dialog is closed, and the server message is both reported and shown as a
        // toast.
        dismissLoading();
        viewModel.report("B1001-306", "0", info.message);
        Toast.makeText(LumosApplication.getInstance(), info.message, Toast.LENGTH_SHORT).show();
    }

    public final void onPaymentRequired(int code) {
        dismissLoading();
        FragmentActivity activity = getActivity();
        // Payment is offered only when the host is a BaseActivity, whose pay launcher sends its
        // result to onPayResult.
        if (activity instanceof BaseActivity) {
            ActivityResultLauncher<Intent> launcher = ((BaseActivity) activity).getPayLauncher(this::onPayResult);
            Intent intent = VipBuyActivity.createIntent(mContext);
            launcher.launch(intent);
        }
    }

    public final void onUploadTrigger(List<UploadSource> sources) {
        HmLog.logI(TAG, "onUploadTrigger size = " + sources.size());
        for (UploadSource temp : sources) {
            // Each triggered item gets its current row from fileKey and is marked state 2 before
            // the upload starts. ApiClient.debugEnabled picks which upload call is used.
            temp.position = uploadAdapter.indexOfFileKey(temp.fileKey);
            temp.state = 2;
            uploadAdapter.notifyItemChanged(temp.position, temp);

            if (ApiClient.debugEnabled) {
                viewModel.uploadProfileSourceByCos(temp, profileId, "OTHER");
            } else {
                viewModel.uploadProfileSource(temp, profileId, "OTHER");
            }
        }
    }

    public final void onSourceUploaded(String fileKey) {
        // The state-check task starts even if the row has since been removed.
        viewModel.startSourceStateCheckTask();
        int index = uploadAdapter.indexOfFileKey(fileKey);
        if (index == -1)  return;
        UploadSource temp = uploadAdapter.getItemAt(index);
        if (temp == null)  return;
        // Marked state 3, then popped so the next queued item can be triggered. The buttons
        // refresh later in onUpdateState.
        temp.state = 3;
        uploadAdapter.notifyItemChanged(index, temp);
        viewModel.popUploadQueue(temp);
        viewModel.triggerUploadQueue();
    }

    public final void onUploadFail(String fileKey) {
        int index = uploadAdapter.indexOfFileKey(fileKey);
        HmLog.logI(TAG, "onUploadFail: " + index);
        UploadSource temp = uploadAdapter.getItemAt(index);
        if (temp == null)  return;
        // Marked state 6 and buttons refreshed; popping and triggering again keeps one failure
        // from stalling the rest of the queue.
        temp.state = 6;
        uploadAdapter.notifyItemChanged(index, temp);
        updateButtons();
        viewModel.popUploadQueue(temp);

        viewModel.triggerUploadQueue();
    }

    public final void onProfileConfig(ProfileConfig config) {
        // A null config is replaced by a new ProfileConfig, so later reads use its fields instead
        // of the constants.
        if (config == null) {
            profileConfig = new ProfileConfig();
        } else {
            profileConfig = config;
        }
        // The trigger count is MIN_SOURCE_IMAGES whatever the config says.
        viewModel.setQueueTriggerTimes(MIN_SOURCE_IMAGES);
    }

    public final void onUploadProgress(UploadProgress progress) {
        // Progress uses the position carried by the event rather than a fileKey lookup, and a
        // missing row ends the update.
        int index = progress.position;
        UploadSource temp = uploadAdapter.getItemAt(index);
        if (temp == null)  return;
        temp.state = 2;
        temp.uploadProgress.total = progress.total;
        temp.uploadProgress.progress = progress.progress;
        uploadAdapter.notifyItemChanged(index, temp);
    }

    public final boolean isLoadingVisible() {
        return binding.vProgress.getVisibility() == View.VISIBLE;
    }

    private void scrollToTopAgain() {
        // fullScroll with FOCUS_UP jumps to the top of the scroll view.
        binding.nsPhotoContent.fullScroll(ScrollView.FOCUS_UP);
    }

    private void scrollToBottom() {
        binding.nsPhotoContent.fullScroll(ScrollView.FOCUS_DOWN);
    }

    private void scrollToTop() {
        binding.nsPhotoContent.fullScroll(ScrollView.FOCUS_UP);
    }

    public final void cleanErrorSources() {
        // When nothing is removed, the server is not called and the buttons are left as they are.
        List<String> fileKeys = uploadAdapter.removeCompletedFileKeys();
        if (fileKeys == null || fileKeys.isEmpty()) {
            return;
        }
        viewModel.cleanErrorSource(fileKeys);
        updateButtons();
        // When no items are left, the view scrolls back to the top.
        if (uploadAdapter.getData().size() == 0) {
            binding.nsPhotoContent.post(this::scrollToTop);
        }
    }

    public final void hideLoadingAnimation() {
        // Mirrors the guard in showLoadingAnimation; the running animation is cancelled so it does
        // not keep spinning behind the hidden view.
        if (binding.vProgress.getVisibility() == View.GONE)  return;
        binding.vProgress.setVisibility(View.GONE);
        Animation animation = binding.ivLoading.getAnimation();
        if (animation == null)  return;
        animation.cancel();
    }

    public final void dismissLoading() {
        if (loadingDialog == null)  return;
        loadingDialog.dismiss();
    }

    public final List<ProfileSource> syncSourcesWithAdapter(List<ProfileSource> sources) {
        HmLog.logI(TAG, "data sync check ...");
        // Example: the adapter holds A, B and C, and the server reports A, B and D. That gives
        // needBinding [A, B], isDeleted [D] and miss [C]. If the server repeats A, the second A
        // goes to isDeleted because the first one already removed it from the map.
        sources = new ArrayList<>(sources);
        List<UploadSource> data = uploadAdapter.getData();
        List<ProfileSource> needBinding = new ArrayList<>();
        Map<String, UploadSource> remote = new HashMap<>();
        for (UploadSource temp : data) {
            remote.put(temp.fileKey, temp);
        }
        List<String> isDeleted = new ArrayList<>();
        Iterator<ProfileSource> iterator = sources.iterator();
        while (iterator.hasNext()) {
            ProfileSource item = iterator.next();
            if (!remote.containsKey(item.fileKey)) {
                // 本地已经删除 需要在服务器删除
                isDeleted.add(item.fileKey);
            } else {
                // 标记已经存在 防止漏更新
                remote.remove(item.fileKey);
                needBinding.add(item);
            }
        }
        // Cleanup runs only when the server has an entry the adapter lacks; adapter items the
        // server lacks are then passed as miss, or null if there are none.
        if (!isDeleted.isEmpty()) {
            HmLog.logI(TAG, "delete redundant data...");
            // 有些已经删除了
            List<UploadSource> miss = !remote.isEmpty() ? new ArrayList<>(remote.values()) : null;
            // 清除不存在的脏数据
            viewModel.cleanRedundantSource(isDeleted, miss);
        }
        return needBinding;
    }

    public final void cancelAllUploads() {
        // The delete-fail cache is cleared even when the list is empty.
        viewModel.clearSourceDeleteFailCache();

        if (uploadAdapter == null || uploadAdapter.getData().size() == 0)  return;
        // The queue is cleared before cancelling, so no new upload starts while in-flight ones
        // (state 2) are being cancelled.
        viewModel.clearQueue();
        for (UploadSource source : uploadAdapter.getData()) {
            if (source.state == 2) {
                viewModel.cancelUploadSources(source.fileKey);
            }
        }
        // The adapter is emptied, and onHiddenChanged reloads from the server when the fragment is
        // shown again.
        uploadAdapter.clearData();
    }

    public void onBackPressed() {
        // Leaving cancels uploads and clears the list, the same as hiding.
        cancelAllUploads();
    }

    @Override
    public void onTipDismissed() {

    }

    public final ProfileTrainedDialog createTrainedDialog() {
        // The dialog cannot be cancelled by back or outside touch, so only its confirm button,
        // which finishes the activity, closes it.
        trainedDialog = new ProfileTrainedDialog(mContext);
        trainedDialog.setCanceledOnTouchOutside(false);
        trainedDialog.setCancelable(false);
        trainedDialog.setMessageResId(R.string.dialog_default_confirm, this::onTrainDialogConfirm);
        return trainedDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewModel is null if the view was never created; otherwise the periodic state check is
        // stopped with the fragment.
        if (viewModel != null) {
            viewModel.stopSourceStateCheckTask();
        }
    }

    /**
     * The input Intent is launched unchanged. An OK result returns the "select_images" extra cast
     * to a list, and any other result or extra type gives null.
     */
    public static class GallerySelectContract extends ActivityResultContract<Intent, List<GalleryImage>> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            return input;
        }

        @Override
        public List<GalleryImage> parseResult(int resultCode, @Nullable Intent intent) {
            if (resultCode == Activity.RESULT_OK) {
                Serializable extra = intent.getSerializableExtra("select_images");
                if (extra instanceof List) {
                    return (List<GalleryImage>) extra;
                }
            }
            return null;
        }
    }

    /**
     * Any result code other than RESULT_OK becomes false; the returned data is ignored.
     */
    public static class BooleanResultContract extends ActivityResultContract<Intent, Boolean> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            return input;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            return resultCode == Activity.RESULT_OK;
        }
    }

    /**
     * Static example grid. imageIds and textIds are parallel by position, and getItemCount uses
     * imageIds, so both arrays must have the same length.
     */
    public static class UploadExampleAdapter extends RecyclerView.Adapter<UploadExampleAdapter.ExampleViewHolder>  {
        // 半身，脸部，服装
        public final int[] imageIds = new int[] {R.mipmap.img_half_body, R.mipmap.img_face, R.mipmap.img_more_light_clothing};
        public final int[] textIds = new int[] {R.string.create_profile_example_half_body, R.string.create_profile_example_face, R.string.create_profile_example_more_light_clothing};

        @Override
        public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {
            Glide.with(holder.binding.ivExample.getContext()).load(imageIds[position]).into(holder.binding.ivExample);
            holder.binding.tvExample.setText(textIds[position]);
        }

        @NonNull
        @Override
        public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutUploadBodyExampleItemBinding binding = LayoutUploadBodyExampleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ExampleViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            return imageIds.length;
        }

        /**
         * Holds the inflated item binding so onBindViewHolder can reach its image and text views.
         */
        public static class ExampleViewHolder extends RecyclerView.ViewHolder {
            public LayoutUploadBodyExampleItemBinding binding;

            public ExampleViewHolder(@NonNull LayoutUploadBodyExampleItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
