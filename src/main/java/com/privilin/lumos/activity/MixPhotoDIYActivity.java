/*
 * Runs a photo-mix screen where the user supplies a source image and a formula image, each
 * uploaded through PhotoMixerViewMode, and then sends both file keys with the seek-bar ratio to be
 * mixed. Picks come back from the gallery through two ActivityResultLaunchers. Each pick is
 * previewed, size-checked and uploaded, and the view model reports results through LiveData
 * observed in initViewModel. The fields sourceImage, formulaImage and sceneId are shared by these
 * callbacks and decide when the mix button is enabled. When launched with a PhotoMixExtra whose
 * ids are set, a rubbing detail prefills both slots with keys already on the server, so no upload
 * is needed.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.span.AgreementSpan;
import state.DialogStateHolder;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ActivityPhotoMixDiyBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.adapter.PhotoMixDIYSampleAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.cos.CosUploadSource;
import com.privilin.lumos.data.entities.cos.MixPhotoCount;
import com.privilin.lumos.data.entities.cos.SampleData;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.photo.PhotoMixExtra;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.scene.SceneDetail;
import com.privilin.lumos.dialog.CustomDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.viewmode.PhotoMixerViewMode;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that keeps one CosUploadSource per slot. It turns view-model callbacks into visibility
 * changes on the add, reload, cover and loading views for each slot.
 */
public class MixPhotoDIYActivity extends BaseActivity {

    private static final String TAG = "MixPhotoDIYActivity";
    /**
     * Key under which newIntent stores the PhotoMixExtra and initData reads it back, so both sides
     * must use this constant.
     */
    private static final String EXTRA_KEY = "key_extra";

    /**
     * Four fixed image and video pairs that setupSamples hands to the sample adapter in this
     * order, whatever the scene detail holds.
     */
    private static final String DEMO_IMAGE_1 = "https://static-assets.example/static/EA/explain/rubbing-1.png";
    private static final String DEMO_VIDEO_1 = "https://static-assets.example/static/EA/explain/rubbing-1.mp4";
    private static final String DEMO_IMAGE_2 = "https://static-assets.example/static/EA/explain/rubbing-2.png";
    private static final String DEMO_VIDEO_2 = "https://static-assets.example/static/EA/explain/rubbing-2.mp4";
    private static final String DEMO_IMAGE_3 = "https://static-assets.example/static/EA/explain/rubbing-3.png";
    private static final String DEMO_VIDEO_3 = "https://static-assets.example/static/EA/explain/rubbing-3.mp4";
    private static final String DEMO_IMAGE_4 = "https://static-assets.example/static/EA/explain/rubbing-4.png";
    private static final String DEMO_VIDEO_4 = "https://static-assets.example/static/EA/explain/rubbing-4.mp4";

    private PhotoMixerViewMode viewMode;
    private ActivityPhotoMixDiyBinding binding;
    private PopupWindow rubbingTipPopup;
    private PhotoMixDIYSampleAdapter sampleAdapter;
    /**
     * Makes the scroll listener call pauseAll only once per drag rather than on every dragging
     * state; set back to true when the list goes idle.
     */
    private boolean sampleScrollEnabled = true;

    /**
     * Stays null when the intent carries no extra or one of another type; null also lets
     * loadDetail open the source picker on its own for a logged-in user.
     */
    @Nullable
    private PhotoMixExtra photoMixExtra;
    /**
     * Passed to diyMixPhoto; onDetailLoaded replaces the initial 0 with the scene id from the
     * detail.
     */
    private long sceneId = 0L;

    /**
     * Created lazily by showLoading and reused for both the detail load and the mix request.
     */
    private LoadingDialog loadingDialog;

    /**
     * 源图
     */
    private CosUploadSource sourceImage;
    /**
     * 配方图
     */
    private CosUploadSource formulaImage;

    /**
     * Both launchers are registered from onCreate, because Android requires
     * registerForActivityResult to run before the activity reaches STARTED.
     */
    private ActivityResultLauncher<Intent> sourcePickerLauncher;
    private ActivityResultLauncher<Intent> formulaPickerLauncher;

    /**
     * The extra may be null; it is stored as a Serializable, matching getSerializableExtra in
     * initData.
     */
    public static Intent newIntent(Context context, @Nullable PhotoMixExtra photoMixExtra) {
        Intent intent = new Intent(context, MixPhotoDIYActivity.class);
        intent.putExtra(EXTRA_KEY, photoMixExtra);
        return intent;
    }

    /**
     * Order matters: the binding must exist before initViews, and the view model before
     * loadDetail. The launchers must be registered before loadDetail, because loadDetail may call
     * pickImage, which launches sourcePickerLauncher at once.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhotoMixDiyBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        initData();
        initViews();
        initViewModel();
        registerSourceLauncher();
        registerFormulaLauncher();
        loadDetail();
    }

    /**
     * The adapter stays null if no detail arrived or its URL list failed the check in
     * setupSamples, hence the guard before releasing its players.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sampleAdapter != null) {
            sampleAdapter.releaseAll();
        }
    }

    /**
     * Leaving by the system back action runs the same cleanup of locally picked files as the back
     * arrow in onBackClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        deleteLocalSources();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra(EXTRA_KEY);
            if (serializable instanceof PhotoMixExtra) {
                photoMixExtra = (PhotoMixExtra) serializable;
            } else {
                photoMixExtra = null;
            }
        }
    }

    /**
     * Wires every control and sets a 50% starting ratio on both the seek bar and its label, so
     * they agree before any detail value arrives.
     */
    private void initViews() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.progressTag.setText("50%");
        binding.mixBar.setProgress(50);
        // Before the first layout the bar width is 0, so the label offset is computed once layout
        // is done; the listener removes itself so this runs only once.
        binding.mixBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.mixBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The 8dp is subtracted from the bar width before slicing it into 100 integer
                // steps. Example: an 808 px bar with 8dp = 24 px gives 784, so unit = 7 and the
                // label sits 350 px in at 50%.
                int width = binding.mixBar.getWidth() - DisplayUtil.dpTopx(mContext, 8);
                int unit = width / 100;

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.progressTag.getLayoutParams();
                layoutParams.leftMargin = unit * 50;
                binding.progressTag.setLayoutParams(layoutParams);
            }
        });
        // Moves the label with the thumb, using the same unit arithmetic as the layout listener,
        // and rewrites its text on every change, whether from the user or from setMixProgress.
        binding.mixBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int width = binding.mixBar.getWidth() - DisplayUtil.dpTopx(mContext, 8);
                int unit = width / 100;

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.progressTag.getLayoutParams();
                layoutParams.leftMargin = unit * progress;
                binding.progressTag.setLayoutParams(layoutParams);
                binding.progressTag.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The add buttons send a logged-out user to login first; the reload buttons skip that
        // check and open the picker directly.
        binding.sourceAdd.setOnClickListener(this::requestSourcePick);
        binding.sourceReload.setOnClickListener(this::pickSourceImage);
        binding.formulaAdd.setOnClickListener(this::requestFormulaPick);
        binding.formulaReload.setOnClickListener(this::pickFormulaImage);
        // Starts disabled; only updateGenerateButton, after both uploads, or onRubbingDetailLoaded
        // turns it on.
        binding.mixPhoto.setEnabled(false);
        binding.mixPhoto.setOnClickListener(this::onGenerateClick);
        // Pauses sample playback while the user drags the list and resumes it once scrolling
        // settles.
        binding.mixPhotoSamples.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (sampleScrollEnabled) {
                        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                        if (adapter instanceof PhotoMixDIYSampleAdapter) {
                            ((PhotoMixDIYSampleAdapter) adapter).pauseAll();
                        }
                        sampleScrollEnabled = false;
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Resumes only when the attached adapter is the sample adapter, which is
                    // absent until setupSamples has run.
                    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                    if (adapter instanceof PhotoMixDIYSampleAdapter) {
                        sampleScrollEnabled = true;
                        ((PhotoMixDIYSampleAdapter) adapter).resumeAll();
                    }
                }
            }
        });

        // The tip popup is built once here and only shown later by showRubbingTip; its width
        // matches the 300dp used there to place it.
        rubbingTipPopup = new PopupWindow(mContext);
        View rubbingTipView = LayoutInflater.from(mContext).inflate(R.layout.layout_rubbing_tip, null);
        rubbingTipPopup.setContentView(rubbingTipView);
        rubbingTipPopup.setWidth(DisplayUtil.dpTopx(mContext, 300));
        rubbingTipPopup.setOutsideTouchable(true);
        rubbingTipPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        binding.rubbingTip.setOnClickListener(this::showRubbingTip);
    }

    /**
     * Each LiveData is observed with this activity as lifecycle owner, so the callbacks run on the
     * main thread while the activity is active.
     */
    private void initViewModel() {
        viewMode = createViewMode(PhotoMixerViewMode.class);
        viewMode.getDetailLiveData().observe(this, this::onDetailLoaded);
        viewMode.getDetailFailLiveData().observe(this, this::onDetailFailed);
        viewMode.getUploadLiveData().observe(this, this::onUploaded);
        viewMode.getUploadFailLiveData().observe(this, this::onUploadFailed);
        viewMode.getMixCountLiveData().observe(this, this::onMixCountChanged);
        viewMode.getMixedLiveData().observe(this, this::onMixed);
        viewMode.getMixedFailLiveData().observe(this, this::onMixedFailed);
        viewMode.getVipLiveData().observe(this, this::onVipChanged);
        viewMode.getRubbingDetailLiveData().observe(this, this::onRubbingDetailLoaded);
    }

    /**
     * Fires the scene detail, optional rubbing detail and mix-count requests without waiting on
     * each other. An id of -1 on either field of the extra means there is no rubbing detail to
     * fetch.
     */
    private void loadDetail() {
        // sceneId is 0 until the DIY detail arrives; the mix then uses the detail's scene.
        viewMode.detail(sceneId, true);
        if (photoMixExtra != null) {
            long imageId = photoMixExtra.imageId;
            long batchId = photoMixExtra.batchId;
            if (imageId != -1 && batchId != -1) {
                viewMode.rubbingDetail(imageId, batchId);
            }
        }
        viewMode.mixCount();

        // A logged-in user who came without an extra is taken straight to the gallery for the
        // source image.
        if (viewMode.isLogin() && photoMixExtra == null) {
            pickImage(1);
        }
    }

    /**
     * Type 1 targets the source slot; any other value targets the formula slot. Both use the same
     * gallery intent, and only the launcher decides which callback gets the result.
     */
    private void pickImage(int type) {
        if (type == 1) {
            sourcePickerLauncher.launch(GallerySelectActivity.newIntent(mContext, 1, 1));
        } else {
            formulaPickerLauncher.launch(GallerySelectActivity.newIntent(mContext, 1, 1));
        }
    }

    /**
     * Deletes local picks before finishing, the same as onBackPressed.
     */
    private void onBackClick(View view) {
        deleteLocalSources();
        finish();
    }

    private void requestSourcePick(View view) {
        if (!viewMode.isLogin()) {
            LoginWorldActivity.startLoginWorld(mContext);
            return;
        }

        // Records the report event before the picker opens.
        viewMode.report("G1001-111", "null", "2");
        pickImage(1);
    }

    private void pickSourceImage(View view) {
        viewMode.report("G1001-111", "null", "2");
        pickImage(1);
    }

    private void requestFormulaPick(View view) {
        if (!viewMode.isLogin()) {
            LoginWorldActivity.startLoginWorld(mContext);
            return;
        }

        viewMode.report("G1001-112", "null", "2");
        pickImage(2);
    }

    private void pickFormulaImage(View view) {
        viewMode.report("G1001-112", "null", "2");
        pickImage(2);
    }

    /**
     * Relies on the button being enabled only once both slots hold a cosFileKey. The ratio is read
     * from the bar at tap time, and the loading dialog shown here is dismissed by onMixed or
     * onMixedFailed.
     */
    private void onGenerateClick(View view) {
        if (!view.isEnabled()) return;

        showLoading(getString(R.string.mixing_photo));
        int progress = binding.mixBar.getProgress();

        viewMode.diyMixPhoto(sceneId, progress, sourceImage.cosFileKey, formulaImage.cosFileKey);

        viewMode.report("G1001-110", String.valueOf(progress), "null", "2");
    }

    /**
     * Places the 300dp popup 18dp from the right screen edge and 64dp above the top of mixContent.
     * Example: a 1080 px screen at density 3 gives x = 1080 - 900 - 54 = 126.
     */
    private void showRubbingTip(View view) {
        int[] location = new int[2];
        binding.mixContent.getLocationOnScreen(location);
        int xOffset = DisplayUtil.screenWidth(mContext) - DisplayUtil.dpTopx(mContext, 300) - DisplayUtil.dpTopx(mContext, 18);
        rubbingTipPopup.showAtLocation(view, Gravity.NO_GRAVITY, xOffset, location[1] - DisplayUtil.dpTopx(mContext, 64));
    }

    /**
     * Also dismisses the loading dialog, and takes the stored mix ratio from the detail when it is
     * within 1 to 100.
     */
    private void onDetailLoaded(SceneDetail detail) {
        hideLoading();
        sceneId = detail.sceneId;
        setupSamples(detail);
        setMixProgress(detail.mixed);
    }

    /**
     * The detail's URL list only gates whether samples appear: it must be non-empty and of even
     * length, so 3 URLs shows nothing. The adapter then always gets the four demo pairs.
     */
    private void setupSamples(SceneDetail detail) {
        if (detail == null) return;

        List<String> diyUrls = detail.diyRubbingUnderlayImgUrl;
        if (diyUrls == null || diyUrls.isEmpty() || diyUrls.size() % 2 > 0) return;

        List<SampleData> dataList = new ArrayList<>();
        dataList.add(new SampleData(DEMO_IMAGE_1, DEMO_VIDEO_1));
        dataList.add(new SampleData(DEMO_IMAGE_2, DEMO_VIDEO_2));
        dataList.add(new SampleData(DEMO_IMAGE_3, DEMO_VIDEO_3));
        dataList.add(new SampleData(DEMO_IMAGE_4, DEMO_VIDEO_4));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        binding.mixPhotoSamples.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, RecyclerView.HORIZONTAL);
        // The divider is added only when the drawable resolves; otherwise the list shows without
        // spacing.
        Drawable dividerDrawable = AppCompatResources.getDrawable(mContext, R.drawable.mix_photo_sample_item_divider);
        if (dividerDrawable != null) {
            dividerItemDecoration.setDrawable(dividerDrawable);
            binding.mixPhotoSamples.addItemDecoration(dividerItemDecoration);
        }

        sampleAdapter = new PhotoMixDIYSampleAdapter(dataList);
        binding.mixPhotoSamples.setAdapter(sampleAdapter);
    }

    private void onDetailFailed(ErrorInfo errorInfo) {
        hideLoading();
    }

    /**
     * isSource decides which slot finished. That slot is marked uploaded, its spinner is stopped
     * and hidden, and reload is shown; the mix button is enabled only once both slots are
     * uploaded.
     */
    private void onUploaded(CosUploadSource uploadSource) {
        if (uploadSource.isSource()) {
            sourceImage.uploaded();
            binding.sourceReload.setVisibility(View.VISIBLE);
            stopAnimation(binding.sourceLoading);
            binding.sourceCover.setVisibility(View.GONE);
            binding.sourceLoading.setVisibility(View.GONE);
        } else {
            formulaImage.uploaded();
            binding.formulaReload.setVisibility(View.VISIBLE);
            stopAnimation(binding.formulaLoading);
            binding.formulaCover.setVisibility(View.GONE);
            binding.formulaLoading.setVisibility(View.GONE);
        }

        updateGenerateButton();
    }

    /**
     * The error does not say which slot failed, so both slots drop their spinner and show reload;
     * the mix button keeps whatever state it had.
     */
    private void onUploadFailed(ErrorInfo errorInfo) {
        stopAnimation(binding.sourceLoading);
        binding.sourceLoading.setVisibility(View.GONE);
        binding.sourceCover.setVisibility(View.GONE);
        binding.sourceReload.setVisibility(View.VISIBLE);
        stopAnimation(binding.formulaLoading);
        binding.formulaLoading.setVisibility(View.GONE);
        binding.formulaCover.setVisibility(View.GONE);
        binding.formulaReload.setVisibility(View.VISIBLE);
    }

    /**
     * Both slots get type 2, the value the preview methods treat as an image held on the server,
     * and the success dialog follows.
     */
    private void onMixed(GeneratedPhoto data) {
        hideLoading();
        if (sourceImage != null) {
            sourceImage.type = 2;
        }
        if (formulaImage != null) {
            formulaImage.type = 2;
        }
        showGenerateSuccessDialog();
    }

    /**
     * Builds both slots from keys already stored on the server. Type 2 makes the previews load
     * beforeUrl and formulaUrl from the detail and skip the size check and upload, so the mix
     * button can be enabled here directly.
     */
    private void onRubbingDetailLoaded(PhotoRubbingDetail photoRubbingDetail) {
        sourceImage = new CosUploadSource();
        sourceImage.sourceType = 1;
        sourceImage.type = 2;
        sourceImage.cosFileKey = photoRubbingDetail.userSourceImgKey;
        sourceImage.rubbingDetail = photoRubbingDetail;

        formulaImage = new CosUploadSource();
        formulaImage.sourceType = 1;
        formulaImage.type = 2;
        formulaImage.cosFileKey = photoRubbingDetail.userFormulaImgKey;
        formulaImage.rubbingDetail = photoRubbingDetail;

        showSourcePreview(sourceImage);
        showFormulaPreview(formulaImage);

        binding.mixPhoto.setEnabled(true);
        // Restores the ratio the user mixed with before, if it falls in 1 to 100.
        setMixProgress(photoRubbingDetail.userMixed);
    }

    private void onMixedFailed(ErrorInfo errorInfo) {
        hideLoading();
        showErrorInfoToast(errorInfo);
    }

    private void onMixCountChanged(MixPhotoCount mixPhotoCount) {
        showMixCountTip(mixPhotoCount);
    }

    /**
     * Any emission opens the VIP purchase screen; the result is passed to consume, which ignores
     * it.
     */
    private void onVipChanged(Integer id) {
        ActivityResultLauncher<Intent> payLauncher = getPayLauncher(MixPhotoDIYActivity::consume);
        payLauncher.launch(VipBuyActivity.createIntent(mContext));
    }

    private static void consume(Integer i) {

    }

    private void registerSourceLauncher() {
        sourcePickerLauncher = registerForActivityResult(new GallerySelectContract(), this::onSourcePicked);
    }

    /**
     * A null or empty list, as on cancel, leaves the slot as it was. A previous local pick is
     * deleted first, and deleteSource also nulls the field before the new object replaces it.
     */
    private void onSourcePicked(@Nullable List<GalleryImage> images) {
        if (images == null || images.isEmpty()) return;

        if (sourceImage != null && sourceImage.isLocal()) {
            deleteSource(sourceImage);
        }
        sourceImage = new CosUploadSource();
        sourceImage.sourceType = 1;

        // Only the first chosen image is used; fileKey is the current time in milliseconds.
        GalleryImage gImage = images.get(0);
        sourceImage.file = new File(gImage.filePath);
        sourceImage.uri = gImage.uri;
        sourceImage.fileKey = String.valueOf(System.currentTimeMillis());
        sourceImage.width = (int) gImage.width;
        sourceImage.height = (int) gImage.height;
        // Disabled until this new pick has uploaded, since the previous key no longer applies.
        binding.mixPhoto.setEnabled(false);
        showSourcePreview(sourceImage);
    }

    private void registerFormulaLauncher() {
        formulaPickerLauncher = registerForActivityResult(new GallerySelectContract(), this::onFormulaPicked);
    }

    private void onFormulaPicked(@Nullable List<GalleryImage> images) {
        if (images == null || images.isEmpty()) return;

        if (formulaImage != null && formulaImage.isLocal()) {
            deleteSource(formulaImage);
        }
        formulaImage = new CosUploadSource();
        // Marks the slot as formula, the value deleteSource uses to clear formulaImage.
        formulaImage.sourceType = 2;

        GalleryImage gImage = images.get(0);
        formulaImage.file = new File(gImage.filePath);
        formulaImage.uri = gImage.uri;
        formulaImage.fileKey = String.valueOf(System.currentTimeMillis());
        formulaImage.width = (int) gImage.width;
        formulaImage.height = (int) gImage.height;
        binding.mixPhoto.setEnabled(false);
        showFormulaPreview(formulaImage);
    }

    private void startRotateAnimation(View view) {
        if (null == view) return;
        Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        view.startAnimation(rotateAnimation);
    }

    /**
     * Cancels only an animation that is attached; callers hide the view afterwards.
     */
    private void stopAnimation(View view) {
        if (null == view) return;
        Animation animation = view.getAnimation();
        if (null == animation) return;
        animation.cancel();
    }

    /**
     * Unlike deleteSource, this leaves both fields set; it runs only on the way out of the screen.
     */
    private void deleteLocalSources() {
        if (sourceImage != null && sourceImage.isLocal()) {
            viewMode.deleteSource(sourceImage);
        }
        if (formulaImage != null && formulaImage.isLocal()) {
            viewMode.deleteSource(formulaImage);
        }
    }

    /**
     * Clears the field matching sourceType, 1 for source and 2 for formula; any other value
     * deletes the file but leaves both fields untouched.
     */
    private void deleteSource(@NonNull CosUploadSource source) {
        viewMode.deleteSource(source);
        int sourceType = source.sourceType;
        switch (sourceType) {
            case 1:
                //源图
                sourceImage = null;
                break;
            case 2:
                //配方图
                formulaImage = null;
                break;
        }
    }

    /**
     * Passes the prepared gallery intent through unchanged. On RESULT_OK it returns the list
     * stored under "select_images"; otherwise it returns null, which both pick callbacks treat as
     * a cancel.
     */
    private static class GallerySelectContract extends ActivityResultContract<Intent, List<GalleryImage>> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            return input;
        }

        @Override
        public List<GalleryImage> parseResult(int resultCode, @Nullable Intent intent) {
            if (resultCode == RESULT_OK) {
                Serializable serializable = intent.getSerializableExtra("select_images");
                if (serializable instanceof List) {
                    //noinspection unchecked
                    return (List<GalleryImage>) serializable;
                }
            }
            return null;
        }

    }

    /**
     * The dialog is added as a lifecycle observer only once, on creation. It can be cancelled by
     * back or by an outside touch.
     */
    private void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The button is enabled only when both slots exist and report uploaded; either slot missing or
     * still uploading keeps it off.
     */
    private void updateGenerateButton() {
        if (sourceImage == null || !sourceImage.isUploaded()) {
            binding.mixPhoto.setEnabled(false);
            return;
        }
        if (formulaImage == null || !formulaImage.isUploaded()) {
            binding.mixPhoto.setEnabled(false);
            return;
        }
        binding.mixPhoto.setEnabled(true);
    }

    /**
     * Values of 0 or above 100 are ignored, so the bar keeps its current ratio, for example the
     * default 50.
     */
    private void setMixProgress(int progress) {
        if (progress > 0 && progress <= 100) {
            binding.mixBar.setProgress(progress);
        }
    }

    /**
     * An empty message or a count of -1 leaves the tip untouched, so it stays hidden or keeps its
     * previous text.
     */
    private void showMixCountTip(MixPhotoCount mixPhotoCount) {
        if (mixPhotoCount == null || TextUtils.isEmpty(mixPhotoCount.msg) || mixPhotoCount.count == -1)
            return;

        String prefix = mixPhotoCount.msg;
        String count = String.valueOf(mixPhotoCount.count);
        String link = getString(R.string.mix_count_tip_high_light);
        // The count is expected inside msg, and the first run of its digits anywhere in the text
        // is coloured. With count 3 and a message containing "3", that "3" turns the first colour.
        String countTipText = String.format(getString(R.string.mix_count_tip), prefix, link);
        Spannable spannable = new SpannableString(countTipText);

        int foreColor = getResources().getColor(R.color.color_FFCD63, null);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(foreColor);
        int start = countTipText.indexOf(count);
        int end = start + count.length();
        if (start > -1) {
            spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The link uses the second colour only when the count was found; otherwise it reuses
            // the first colour span and value.
            foreColor = getResources().getColor(R.color.color_21B4FF, null);
            colorSpan = new ForegroundColorSpan(foreColor);
        }
        start = countTipText.indexOf(link);
        end = start + link.length();
        if (start > -1) {
            spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Tapping the link clears the tap highlight, records a report event and opens the VIP
            // purchase screen.
            AgreementSpan agreementSpan = new AgreementSpan(1, foreColor) {
                @Override
                public void onAction(int actionId) {
                    binding.mixCountTip.setHighlightColor(Color.TRANSPARENT);
                    viewMode.report("G1001-113");
                    startActivity(VipBuyActivity.createIntent(mContext));
                }
            };
            spannable.setSpan(agreementSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod is what passes taps to the clickable span on the link.
        binding.mixCountTip.setMovementMethod(LinkMovementMethod.getInstance());
        binding.mixCountTip.setVisibility(View.VISIBLE);
        binding.mixCountTip.setText(spannable);

    }

    /**
     * Type 2 loads the server URL from the rubbing detail and stops there. Any other type loads
     * the local file, then either starts the upload with a spinner or, when the size ratio is
     * rejected, shows reload and a toast. The upload uses the formulaImage field; callers always
     * pass that same object.
     */
    private void showFormulaPreview(@NonNull CosUploadSource uploadSource) {
        binding.formulaUploadedContent.setVisibility(View.VISIBLE);
        if (uploadSource.type == 2) {
            Glide.with(binding.formulaImg).load(uploadSource.rubbingDetail.formulaUrl).placeholder(R.drawable.mix_source_holder).apply(RequestOptions.circleCropTransform()).into(binding.formulaImg);
            binding.formulaReload.setVisibility(View.VISIBLE);
            binding.formulaCover.setVisibility(View.GONE);
            binding.formulaLoading.setVisibility(View.GONE);
            return;
        }
        Glide.with(binding.formulaImg).load(uploadSource.file).placeholder(R.drawable.mix_source_holder).apply(RequestOptions.circleCropTransform()).into(binding.formulaImg);
        //判断尺寸比例是否支持
        boolean result = viewMode.checkImgSizeRatio(mContext, uploadSource);
        if (result) {
            binding.formulaReload.setVisibility(View.GONE);
            binding.formulaCover.setVisibility(View.VISIBLE);
            binding.formulaLoading.setVisibility(View.VISIBLE);
            startRotateAnimation(binding.formulaLoading);
            viewMode.uploadSource(formulaImage);
        } else {
            binding.formulaReload.setVisibility(View.VISIBLE);
            binding.formulaCover.setVisibility(View.GONE);
            binding.formulaLoading.setVisibility(View.GONE);
            Toast.makeText(LumosApplication.getInstance(), R.string.mix_photo_size_not_allow, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors showFormulaPreview for the source slot, loading beforeUrl for type 2 and uploading
     * the sourceImage field otherwise.
     */
    private void showSourcePreview(@NonNull CosUploadSource uploadSource) {
        binding.sourceUploadedContent.setVisibility(View.VISIBLE);
        if (uploadSource.type == 2) {
            Glide.with(binding.sourceImg).load(uploadSource.rubbingDetail.beforeUrl).placeholder(R.drawable.mix_source_holder).apply(RequestOptions.circleCropTransform()).into(binding.sourceImg);
            binding.sourceReload.setVisibility(View.VISIBLE);
            binding.sourceCover.setVisibility(View.GONE);
            binding.sourceLoading.setVisibility(View.GONE);
            return;
        }
        Glide.with(binding.sourceImg).load(uploadSource.file).placeholder(R.drawable.mix_source_holder).apply(RequestOptions.circleCropTransform()).into(binding.sourceImg);
        //判断尺寸比例是否支持
        boolean result = viewMode.checkImgSizeRatio(mContext, uploadSource);
        if (result) {
            binding.sourceReload.setVisibility(View.GONE);
            binding.sourceCover.setVisibility(View.VISIBLE);
            binding.sourceLoading.setVisibility(View.VISIBLE);
            startRotateAnimation(binding.sourceLoading);
            viewMode.uploadSource(sourceImage);
        } else {
            binding.sourceReload.setVisibility(View.VISIBLE);
            binding.sourceCover.setVisibility(View.GONE);
            binding.sourceLoading.setVisibility(View.GONE);
            Toast.makeText(LumosApplication.getInstance(), R.string.mix_photo_size_not_allow, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * OK keeps the user here and asks for a fresh mix count. The other button finishes this screen
     * and opens MainActivity with menu 4. Each choice and the dialog's showing send a report
     * event.
     */
    private void showGenerateSuccessDialog() {
        CustomDialog customDialog = new CustomDialog(mContext, this).setMeg(R.string.mix_generate_success, R.string.generate_photo_sub_msg).onOk(R.string.mix_generate_ok, (dialog, which) -> {
            viewMode.report("G1001-201");
            dialog.dismiss();
            viewMode.mixCount();
        }).onCancel(R.string.generate_success, (dialog, which) -> {
            viewMode.report("G1001-202");
            dialog.dismiss();
            finish();
            MainActivity.launchWithSelectMenu(mContext, 4);
        });

        customDialog.setOnShowListener(dialog -> viewMode.report("G1001-200"));
        customDialog.show();

        // Set as soon as the dialog shows, whichever button is chosen later.
        DialogStateHolder.needRefreshCollection = true;
    }
}
