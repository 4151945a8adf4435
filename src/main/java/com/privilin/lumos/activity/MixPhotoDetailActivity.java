/*
 * Shows one scene for photo mixing: it reads the scene id and an optional earlier mix from the
 * launch intent, asks PhotoMixerViewMode for the scene detail, an earlier mix and the remaining
 * mix count, and renders each result as it arrives through LiveData observers. The user picks a
 * source photo from the gallery, and showSource checks and uploads it. A successful upload or a
 * loaded earlier mix enables the mix button, which sends the scene id, the seek bar percentage and
 * the source's cosFileKey. The uploadSource field is shared by the picker, upload, mix and exit
 * paths, and local sources are handed to deleteSource when the page is left. Cover pages
 * auto-advance only while the activity is started.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.span.AgreementSpan;
import state.DialogStateHolder;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ActivityPhotoMixerBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.adapter.MixDetailSceneAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.cos.CosUploadSource;
import com.privilin.lumos.data.entities.cos.MixPhotoCount;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.photo.PhotoMixExtra;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.data.entities.scene.SceneDetail;
import com.privilin.lumos.dialog.CustomDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.viewmode.PhotoMixerViewMode;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 图片融合页
 */
public class MixPhotoDetailActivity extends BaseActivity {

    public static final String TAG = "MixPhotoDetailActivity";

    /**
     * Intent extra keys written by newIntent and read back in initData.
     */
    public static final String KEY_SCENE_ID = "key_scene_id";
    public static final String KEY_EXTRA = "key_extra";

    public ActivityPhotoMixerBinding binding;

    public PhotoMixerViewMode viewModel;

    public MixDetailSceneAdapter sceneAdapter;

    public ActivityResultLauncher<Intent> galleryLauncher;

    /**
     * Scene requested by the caller; it is -1 when the intent has no KEY_SCENE_ID, and it is
     * passed as is to the detail, mix and report calls.
     */
    public long sceneId;

    public LoadingDialog loadingDialog;
    /**
     * The current source photo, built by onImagesSelected (type 1, local file) or by
     * onRubbingDetailLoaded (type 2, earlier mix). onMixClick reads its cosFileKey and
     * deleteLocalSource reads it on exit.
     */
    public CosUploadSource uploadSource;
    public PopupWindow tipPopup;

    /**
     * Optional earlier mix to reopen; null when the extra is missing or is not a PhotoMixExtra.
     */
    public PhotoMixExtra extra;

    /**
     * PhotoMixExtra is put in as a Serializable and may be null, which initData then treats as
     * having no earlier mix.
     */
    public static Intent newIntent(Context context, long sceneId, PhotoMixExtra extra) {
        Intent intent = new Intent(context, MixPhotoDetailActivity.class);
        intent.putExtra(KEY_SCENE_ID, sceneId);
        intent.putExtra(KEY_EXTRA, extra);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhotoMixerBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        // Order matters here. initViews only installs listeners that read viewModel later, and
        // observeViewModel creates viewModel before loadData uses it. The launcher is registered
        // during onCreate because the Activity Result API requires registration before the
        // activity reaches STARTED.
        initData();
        initViews();
        observeViewModel();
        registerGalleryLauncher();
        loadData();
    }

    public final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            sceneId = intent.getLongExtra(KEY_SCENE_ID, -1);
            Serializable serializable = intent.getSerializableExtra(KEY_EXTRA);
            if (serializable instanceof PhotoMixExtra) {
                this.extra = (PhotoMixExtra) serializable;
            } else {
                this.extra = null;
            }
        }
    }

    public final void initViews() {
        binding.ivBack.setOnClickListener(this::onCloseClick);
        sceneAdapter = new MixDetailSceneAdapter();
        // The adapter reports whether covers are playing; toggleAutoPlay stops playback when this
        // is true and restarts it otherwise.
        sceneAdapter.setOnMixModeListener(isPlaying -> toggleAutoPlay(isPlaying));
        binding.mixScenes.setAdapter(sceneAdapter);
        // Forwards paging to the dot indicator so that the wide dot follows the swipe.
        binding.mixScenes.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                binding.indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.indicator.onPageSelected(position);
            }
        });

        // Placeholder until showCovers loads the first cover's formula image.
        Glide.with(binding.formulaImg).load(R.drawable.mix_source_holder).into(binding.formulaImg);
        // Two dots until showCovers knows the real cover count.
        binding.indicator.setCount(2)
                .setMargin(6)
                .setNormalDotSize(6, 6)
                .setNormalDotColor(getResources().getColor(R.color.color_4DFFFFFF))
                .setScrollDotWidth(12, 6)
                .setScrollDotColor(getResources().getColor(R.color.white))
                .show();

        // Default mix strength of 50%, which setSavedProgress replaces when a saved value in
        // 1..100 arrives.
        binding.progressTag.setText("50%");
        binding.mixBar.setProgress(50);
        // The bar width is 0 before layout, so the tag is placed once after the first layout pass,
        // and the listener then removes itself.
        binding.mixBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.mixBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = binding.mixBar.getWidth();
                int seekBarWidth = width - DisplayUtil.dpTopx(mContext, 8);
                // Pixels per percent, using integer division. With a 1000px bar and 8dp = 24px,
                // (1000 - 24) / 100 = 9, so 50% puts the tag at 450px and the remainder is
                // dropped.
                int progressPx = seekBarWidth / 100;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.progressTag.getLayoutParams();
                params.leftMargin = progressPx * 50;
                binding.progressTag.setLayoutParams(params);
            }
        });
        binding.mixBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same placement as the layout listener, repeated on every change, including
                // setProgress calls from setSavedProgress; at 9px per step, 75% gives a 675px
                // margin.
                int width = binding.mixBar.getWidth();
                int seekBarWidth = width - DisplayUtil.dpTopx(mContext, 8);
                int progressPx = seekBarWidth / 100;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.progressTag.getLayoutParams();
                params.leftMargin = progressPx * progress;
                binding.progressTag.setLayoutParams(params);
                binding.progressTag.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The add button checks login first; the reload button goes straight to the picker.
        binding.sourceAdd.setOnClickListener(this::onPickPhotoOrLoginClick);
        binding.sourceReload.setOnClickListener(this::onPickPhotoClick);

        // Disabled until an upload succeeds or an earlier mix is loaded.
        binding.mixPhoto.setEnabled(false);
        binding.mixPhoto.setOnClickListener(this::onMixClick);

        // Built once here and reused by showTipPopup; it is outside-touchable so that taps outside
        // it close it.
        tipPopup = new PopupWindow(mContext);
        View tipLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_rubbing_tip, null);
        tipPopup.setContentView(tipLayout);
        tipPopup.setWidth(DisplayUtil.dpTopx(mContext, 300));
        tipPopup.setOutsideTouchable(true);
        tipPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.rubbingTip.setOnClickListener(this::showTipPopup);
    }

    /**
     * Places the popup so its right edge sits 18dp from the screen's right edge and its top sits
     * 64dp above the yellow arrow. On a 1080px screen at density 3, x = 1080 - 900 - 54 = 126.
     */
    private void showTipPopup(View view) {
        int[] locations = new int[2];
        binding.yellowArrow.getLocationOnScreen(locations);
        int screenWidth = DisplayUtil.screenWidth(mContext);
        int popupWidth = DisplayUtil.dpTopx(mContext, 300);
        int popupRightMargin = DisplayUtil.dpTopx(mContext, 18);
        int x = screenWidth - popupWidth - popupRightMargin;
        int y = locations[1] - DisplayUtil.dpTopx(mContext, 64);
        tipPopup.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Requests the scene detail and the mix count, and the earlier mix only when extra has both an
     * imageId and a batchId other than -1. Results come back through the observers set in
     * observeViewModel.
     */
    public final void loadData() {
        viewModel.detail(sceneId, false);
        if (extra != null && extra.imageId != -1 && extra.batchId != -1) {
            viewModel.rubbingDetail(extra.imageId, extra.batchId);
        }
        viewModel.mixCount();
    }

    public final void observeViewModel() {
        // Created here, so nothing may use viewModel before this method runs.
        viewModel = createViewMode(PhotoMixerViewMode.class);
        viewModel.getDetailLiveData().observe(this, this::onDetailLoaded);
        viewModel.getDetailFailLiveData().observe(this, this::onDetailFailed);
        viewModel.getUploadLiveData().observe(this, this::onUploadSuccess);
        viewModel.getUploadFailLiveData().observe(this, this::onUploadFailed);
        viewModel.getMixedLiveData().observe(this, this::onMixedSuccess);
        viewModel.getMixedFailLiveData().observe(this, this::onMixedFailed);
        viewModel.getMixCountLiveData().observe(this, this::onMixCountChanged);
        viewModel.getVipLiveData().observe(this, this::openVipPurchase);
        viewModel.getAutoPlayCoverLiveData().observe(this, this::scrollToNextCover);
        viewModel.getRubbingDetailLiveData().observe(this, this::onRubbingDetailLoaded);
    }

    /**
     * Both this method and onRubbingDetailLoaded set the bar, so whichever result arrives last
     * decides the value shown.
     */
    public final void onDetailLoaded(SceneDetail detail) {
        dismissLoading();
        showSceneName(detail);
        showCovers(detail);
        setSavedProgress(detail.mixed);
    }

    public final void onDetailFailed(ErrorInfo errorInfo) {
        dismissLoading();
    }

    public final void onMixCountChanged(MixPhotoCount count) {
        showMixCountTip(count);
    }

    /**
     * Closes the loading dialog opened by onMixClick and marks the current source as type 2 before
     * showing the success dialog.
     */
    public final void onMixedSuccess(GeneratedPhoto photo) {
        dismissLoading();
        if (uploadSource != null) {
            uploadSource.type = 2;
        }
        showGenerateSuccessDialog();
    }

    /**
     * The source and the button are left as they were, so the user can press mix again.
     */
    public final void onMixedFailed(ErrorInfo errorInfo) {
        dismissLoading();
        showErrorInfoToast(errorInfo);
    }

    /**
     * Rebuilds the source from an earlier mix, taking its cosFileKey from the detail. showSource's
     * type 2 branch starts no upload, so the mix button is enabled at once.
     */
    public final void onRubbingDetailLoaded(PhotoRubbingDetail detail) {
        uploadSource = new CosUploadSource();
        uploadSource.sourceType = 1;
        uploadSource.type = 2;
        uploadSource.cosFileKey = detail.userSourceImgKey;
        uploadSource.rubbingDetail = detail;
        showSource(uploadSource);
        binding.mixPhoto.setEnabled(true);
        setSavedProgress(detail.userMixed);
    }

    /**
     * The emitted source is not stored; onMixClick later reads cosFileKey from the uploadSource
     * field.
     */
    public final void onUploadSuccess(CosUploadSource uploadSource) {
        binding.sourceReload.setVisibility(View.VISIBLE);
        cancelAnim(binding.ivLoading);
        binding.ivLoading.setVisibility(View.GONE);
        binding.uploadedContent.setVisibility(View.GONE);
        binding.mixPhoto.setEnabled(true);
    }

    /**
     * The mix button stays disabled, as onImagesSelected left it, and the reload button lets the
     * user pick again.
     */
    public final void onUploadFailed(ErrorInfo errorInfo) {
        binding.sourceReload.setVisibility(View.VISIBLE);
        cancelAnim(binding.ivLoading);
        binding.ivLoading.setVisibility(View.GONE);
        binding.uploadedContent.setVisibility(View.GONE);
        showErrorInfoToast(errorInfo);
    }

    public final void registerGalleryLauncher() {
        galleryLauncher = registerForActivityResult(
                new GalleryImageResultContract(),
                this::onImagesSelected
        );
    }

    public final void launchGalleryPicker() {
        // GallerySelectActivity is opened with arguments 1 and 1; its result reaches
        // onImagesSelected through GalleryImageResultContract.
        Intent intent = GallerySelectActivity.newIntent(mContext, 1, 1);
        galleryLauncher.launch(intent);
    }

    /**
     * Auto-play is reported only when it is stopped; restarting it sends no report.
     */
    private void toggleAutoPlay(boolean play) {
        if (play) {
            //停止播放
            viewModel.stopAutoPlayCover();
            viewModel.report("G1001-114", String.valueOf(sceneId), "2");
        } else {
            viewModel.startAutoPlayCover();
        }
    }

    /**
     * Sources whose isLocal() is false are left alone.
     */
    public final void deleteLocalSource() {
        if (uploadSource != null && uploadSource.isLocal()) {
            viewModel.deleteSource(uploadSource);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed() has started finishing the activity; the cleanup still
        // runs in the same call.
        deleteLocalSource();
    }

    private void onCloseClick(View view) {
        deleteLocalSource();
        finish();
    }

    /**
     * Without a cover, an extra or a formulaUrl, the plain placeholder is shown uncropped;
     * otherwise the URL is loaded with a circle crop.
     */
    public final void loadFormulaCover(SceneCover cover) {
        if (cover == null
                || cover.extra == null
                || TextUtils.isEmpty(cover.extra.formulaUrl)) {
            Glide.with(binding.formulaImg).load(R.drawable.mix_source_holder).into(binding.formulaImg);
            return;
        }
        Glide.with(binding.formulaImg)
                .load(cover.extra.formulaUrl)
                .placeholder(R.drawable.mix_source_holder)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.formulaImg);
    }

    /**
     * Nothing is shown when count is null, its msg is empty or count.count is -1, so the tip keeps
     * its state from the layout.
     */
    public final void showMixCountTip(MixPhotoCount count) {
        if (count == null) {
            return;
        }
        if (TextUtils.isEmpty(count.msg)) {
            return;
        } else if (count.count == -1) {
            return;
        }
        String countMsg = count.msg;
        String countText = String.valueOf(count.count);
        String linkText = getString(R.string.mix_count_tip_high_light);
        // The count (countText) is not a format argument. It is highlighted only if its digits
        // happen to appear in the formatted text, for example inside count.msg.
        String msg = String.format(getString(R.string.mix_count_tip), countMsg, linkText);
        SpannableString spanStr = new SpannableString(msg);
        int highlightColor = getResources().getColor(R.color.color_FFCD63, null);
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightColor);
        // indexOf finds only the first match, so with count 12 the first "12" anywhere in the text
        // is coloured, even one inside a longer number such as 120.
        int index = msg.indexOf(countText);
        int endIndex = index + countText.length();
        if (index > -1) {
            spanStr.setSpan(highlightSpan, index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The link turns blue only when the count was found; otherwise highlightColor keeps
            // the yellow value, and both the link colour and the AgreementSpan use it.
            highlightColor = getResources().getColor(R.color.color_21B4FF, null);
            highlightSpan = new ForegroundColorSpan(highlightColor);
        }

        int linkStart = msg.indexOf(linkText);
        int linkEnd = linkStart + linkText.length();
        // Underline, colour and click spans cover the same range; linkEnd is only meaningful when
        // linkStart was found.
        if (linkStart > -1) {
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spanStr.setSpan(underlineSpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(highlightSpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AgreementSpan agreementSpan = new AgreementSpan(1, highlightColor) {
                @Override
                public void onAction(int type) {
                    // Clears the press highlight that LinkMovementMethod would draw over the
                    // tapped span, then reports the tap and opens the VIP purchase page.
                    binding.mixCountTip.setHighlightColor(Color.TRANSPARENT);
                    viewModel.report("G1001-113");
                    startActivity(VipBuyActivity.createIntent(mContext));
                }
            };
            spanStr.setSpan(agreementSpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the TextView would not route taps to the AgreementSpan.
        binding.mixCountTip.setMovementMethod(LinkMovementMethod.getInstance());
        binding.mixCountTip.setVisibility(View.VISIBLE);
        binding.mixCountTip.setText(spanStr);
    }

    /**
     * The position argument is ignored. The pager advances one page and wraps, so with 3 covers it
     * goes 0, 1, 2, 0; with 0 or 1 covers it does not move.
     */
    public final void scrollToNextCover(int position) {
        int count = sceneAdapter.getItemCount();
        if (count <= 1) {
            return;
        }
        int currentItem = binding.mixScenes.getCurrentItem();
        if (currentItem == (count - 1)) {
            int next = 0;
            binding.mixScenes.setCurrentItem(next);
        } else {
            int next = currentItem + 1;
            binding.mixScenes.setCurrentItem(next);
        }
    }

    /**
     * payType is ignored, and the pay launcher's integer result goes to consumeInteger, which only
     * unboxes it.
     */
    public final void openVipPurchase(Integer payType) {
        ActivityResultLauncher<Intent> launcher = getPayLauncher(MixPhotoDetailActivity::consumeInteger);
        launcher.launch(VipBuyActivity.createIntent(mContext));
    }

    public static void consumeInteger(Integer integer) {
        integer.intValue();
    }

    public final void showCovers(SceneDetail detail) {
        if (detail == null) {
            return;
        }
        // The adapter receives the list even when it is null or empty; the steps below run only
        // for a non-empty list.
        sceneAdapter.setData(detail.covers);

        if (detail.covers != null && !detail.covers.isEmpty()) {
            loadFormulaCover(detail.covers.get(0));
            // At least two dots: 1 cover gives 2, and 4 covers give 4.
            int count = detail.covers.size() > 1 ? detail.covers.size() : 2;
            binding.indicator.setCount(count)
                    .setMargin(6)
                    .setNormalDotSize(6, 6)
                    .setNormalDotColor(getResources().getColor(R.color.color_4DFFFFFF))
                    .setScrollDotWidth(12, 6)
                    .setScrollDotColor(getResources().getColor(R.color.white))
                    .show();
            // Auto-play starts even for a single cover, in which case scrollToNextCover returns
            // without moving.
            viewModel.startAutoPlayCover();
        }
    }

    /**
     * Keeps the layout's title when the detail or its sceneName is missing.
     */
    public final void showSceneName(SceneDetail detail) {
        if (detail == null) {
            return;
        } else if (TextUtils.isEmpty(detail.sceneName)) {
            return;
        }
        binding.tvTitle.setText(detail.sceneName);
    }

    public final void deleteSource(@NonNull CosUploadSource source) {
        viewModel.deleteSource(source);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start the adapter is still empty, so auto-play begins in showCovers
        // instead; later starts resume it only when more than one cover is loaded.
        if (sceneAdapter != null && sceneAdapter.getItemCount() > 1) {
            viewModel.startAutoPlayCover();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart so that covers do not page while the activity is hidden.
        viewModel.stopAutoPlayCover();
    }

    /**
     * Creates the dialog once and registers it with the lifecycle; later calls reuse it with a new
     * message. The user can cancel it with back or an outside tap.
     */
    public final void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setMessage(msg);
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
     * Null or empty results, which GalleryImageResultContract returns on cancel, are ignored.
     */
    private void onImagesSelected(List<GalleryImage> images) {
        if (images == null || images.isEmpty()) {
            return;
        }

        // The previous local source is deleted before the field is overwritten and its reference
        // is lost.
        if (uploadSource != null && uploadSource.isLocal()) {
            deleteSource(uploadSource);
        }

        uploadSource = new CosUploadSource();
        uploadSource.sourceType = 1;
        // Type 1 sends showSource down the check-and-upload branch, and the mix button stays off
        // until onUploadSuccess.
        uploadSource.type = 1;
        binding.mixPhoto.setEnabled(false);
        // Only the first selected image is used.
        GalleryImage image = images.get(0);
        uploadSource.file = new File(image.filePath);
        uploadSource.uri = image.uri;
        // The file key is the current time in milliseconds.
        uploadSource.fileKey = String.valueOf(System.currentTimeMillis());
        showSource(uploadSource);
    }

    public final void showSource(@NonNull CosUploadSource source) {
        binding.sourceContent.setVisibility(View.VISIBLE);
        // Type 2 shows the earlier mix's before image with the reload button and starts no upload;
        // rubbingDetail must be set for this branch.
        if (source.type == 2) {
            Glide.with(binding.sourceImg)
                    .load(source.rubbingDetail.beforeUrl)
                    .placeholder(R.drawable.mix_source_holder)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.sourceImg);
            binding.sourceReload.setVisibility(View.VISIBLE);
            binding.uploadedContent.setVisibility(View.GONE);
            binding.ivLoading.setVisibility(View.GONE);
            return;
        }
        Glide.with(binding.sourceImg)
                .load(source.file)
                .placeholder(R.drawable.mix_source_holder)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.sourceImg);

        // The view model decides whether the image's size and ratio are allowed. A rejected image
        // is still shown, but it is not uploaded and the mix button stays disabled.
        boolean allow = viewModel.checkImgSizeRatio(mContext, source);
        if (allow) {
            binding.sourceReload.setVisibility(View.GONE);
            binding.uploadedContent.setVisibility(View.VISIBLE);
            binding.ivLoading.setVisibility(View.VISIBLE);
            startRotateAnim(binding.ivLoading);
            // Uploads the uploadSource field, which is the same object every caller in this class
            // passes as source.
            viewModel.uploadSource(uploadSource);
        } else {
            binding.sourceReload.setVisibility(View.VISIBLE);
            binding.uploadedContent.setVisibility(View.GONE);
            binding.ivLoading.setVisibility(View.GONE);
            Toast.makeText(LumosApplication.getInstance(), R.string.mix_photo_size_not_allow, Toast.LENGTH_SHORT).show();
        }
    }

    private void onPickPhotoOrLoginClick(View view) {
        // Users who are not logged in are sent to login, and no picker opens.
        if (!viewModel.isLogin()) {
            LoginWorldActivity.startLoginWorld(mContext);
            return;
        }
        viewModel.report("G1001-111", String.valueOf(sceneId), "2");
        launchGalleryPicker();
    }

    private void onPickPhotoClick(View view) {
        viewModel.report("G1001-111", String.valueOf(sceneId), "2");
        launchGalleryPicker();
    }

    private void onMixClick(View view) {
        // Ignores clicks that arrive while the button is disabled, since it starts disabled until
        // a source is ready.
        if (!view.isEnabled()) {
            return;
        }
        showLoading(getString(R.string.mixing_photo));
        int percent = binding.mixBar.getProgress();
        // Sends the bar's progress as the mix percent together with the current source's
        // cosFileKey; the results arrive in onMixedSuccess or onMixedFailed.
        viewModel.mixPhoto(sceneId, percent, uploadSource.cosFileKey);
        viewModel.report("G1001-110", String.valueOf(percent), String.valueOf(sceneId), "2");
    }

    public final void startRotateAnim(View view) {
        if (view == null) {
            return;
        }
        // Spins ivLoading while an upload runs; cancelAnim stops it in both upload callbacks.
        Animation rotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        view.startAnimation(rotateAnim);
    }

    public final void cancelAnim(View view) {
        if (view == null) {
            return;
        }
        // Views with no animation attached are skipped.
        Animation animation = view.getAnimation();
        if (animation == null) {
            return;
        }
        animation.cancel();
    }

    public static class GalleryImageResultContract extends ActivityResultContract<Intent, List<GalleryImage>> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            // The caller builds the full intent, so it is returned unchanged.
            return input;
        }

        @Override
        public List<GalleryImage> parseResult(int resultCode, @Nullable Intent intent) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the list comes from the "select_images" extra. The cast is
                // unchecked, so its elements are taken to be GalleryImage. Any other result code
                // gives null.
                Serializable s = intent.getSerializableExtra("select_images");
                if (s instanceof List) {
                    return (List<GalleryImage>) s;
                }
            }
            return null;
        }
    }

    public final void showGenerateSuccessDialog() {
        // OK keeps the user on this page and refreshes the mix count; cancel closes this page and
        // opens MainActivity with menu index 4. Showing the dialog reports an event.
        CustomDialog customDialog = new CustomDialog(mContext, this)
                .setMeg(R.string.mix_generate_success, R.string.generate_photo_sub_msg)
                .onOk(R.string.mix_generate_ok, this::onGenerateOkClick)
                .onCancel(R.string.generate_success, this::onGenerateCancelClick);
        customDialog.setOnShowListener(this::onGenerateDialogShown);
        customDialog.show();
        // The static flag asks the Me page to reload its collection when it shows again.
        DialogStateHolder.needRefreshCollection = true;
    }

    private void onGenerateDialogShown(DialogInterface dialog) {
        viewModel.report("G1001-200");
    }

    private void onGenerateOkClick(DialogInterface dialog, int which) {
        viewModel.report("G1001-201");
        dialog.dismiss();
        viewModel.mixCount();
    }

    private void onGenerateCancelClick(DialogInterface dialog, int which) {
        viewModel.report("G1001-202");
        dialog.dismiss();
        finish();
        MainActivity.launchWithSelectMenu(mContext, 4);
    }

    /**
     * 设置融合进度
     */
    public final void setSavedProgress(int progress) {
        // Values of 0 or less, or above 100, are ignored, so the default 50 stays. A value of 75
        // moves the bar and, through onProgressChanged, the tag.
        if (progress > 0 && progress <= 100) {
            binding.mixBar.setProgress(progress);
        }
    }
}
