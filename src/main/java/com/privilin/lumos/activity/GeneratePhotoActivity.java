/*
 * Shows one scene's covers, lets the user pick one or two saved profiles, and asks a view model to
 * generate photos or a video from them. onCreate reads the launch extras into the view model,
 * wires the views, then subscribes to the view model's live data. The scene-cover load started
 * from parseIntent decides the layout height, the face count and whether a video player or a cover
 * pager is shown. A generate click goes first to requestGenerateAuth; the authorization result
 * comes back as a cover id to generatePhoto, which checks the selection and submits the request.
 * Every outcome callback calls resetState, which clears the loading dialog and the generating and
 * submitting flags that block repeated requests, while the chosen profile ids stay in the view
 * model's imageSelectId and imageSelectIdSecond, with NO_ID meaning none.
 */
package com.privilin.lumos.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import app.span.AgreementSpan;
import app.span.GradientSpan;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ActivityGeneratePhotoBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.me.CreateProfileActivity;
import com.privilin.lumos.adapter.GeneratePhotoParam;
import com.privilin.lumos.adapter.SceneCoverAdapter;
import com.privilin.lumos.adapter.SelectImageAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.data.entities.user.LoginResult;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.dialog.CustomDialog;
import com.privilin.lumos.dialog.CustomLifecycleDialog;
import com.privilin.lumos.dialog.GenerateGuideDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.PaymentDialog;
import com.privilin.lumos.dialog.ProfileCreateTipDialog;
import com.privilin.lumos.dialog.ScoreTransVipDialog;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.ScreenUtil;
import com.privilin.lumos.util.ToastUtils;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.viewmode.GeneratePhotoViewModel;

import state.DialogStateHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its screen state in public fields that the live-data callbacks read and change, so the
 * order in which those callbacks run decides what is shown.
 */
public class GeneratePhotoActivity extends BaseActivity {
    public static final String LOG_TAG = "GeneratePhotoActivity";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SCENE_ID = "sceneId";
    public static final String EXTRA_PROFILE_ID = "profileId";
    public static final String EXTRA_PROFILE_ID_SECOND = "profileIdSecond";
    public static final String EXTRA_SIMILARITY = "similarity";
    public static final String EXTRA_GENERATE_NUM = "generate_num";
    public static final String EXTRA_GUIDE_MODE = "guide_mode";
    /**
     * Shared "none" value for the scene id, the profile ids and the cover id; as a cover id passed
     * to generatePhoto it means the whole scene, so the request count becomes the number of covers
     * in the pager.
     */
    public static final long NO_ID = -1L;

    /**
     * Values of the select count that SelectImageAdapter reports to updateIndicator;
     * PHOTO_STATUS_LEFT_ONLY has the same value as PHOTO_STATUS_ONE, so both names match the same
     * case.
     */
    public static final int PHOTO_STATUS_EMPTY = 0;    //都没有选择
    public static final int PHOTO_STATUS_ONE = 1;   //左边选择了
    public static final int PHOTO_STATUS_TWO = 2;    //右边选择了
    public static final int PHOTO_STATUS_THREE = 3;   //都选择了
    public static final int PHOTO_STATUS_LEFT_ONLY = 1; //左边只选择了
    /**
     * Compared with activitiesType, which updateActivityTag copies from the first cover; any other
     * value hides the activity tag.
     */
    public static final int SCENE_TYPE_LIMIT_FREE = 1;
    public static final int SCENE_TYPE_MEMBER = 2;

    public ActivityGeneratePhotoBinding binding;
    public GeneratePhotoViewModel viewModel;
    public SceneCoverAdapter coverAdapter;
    public SelectImageAdapter selectImageAdapter;
    public LoadingDialog loadingDialog;

    /**
     * generating blocks a second createNewProfile call and submitting blocks a second
     * generatePhoto call until a view-model callback runs resetState.
     */
    public boolean generating = false;
    public boolean submitting = false;
    /**
     * Set from the first cover's sceneType; it picks the video layout, the zero side margin in the
     * height calculation and the "0" or "1" flag sent with reports.
     */
    public boolean isVideo = false;
    /**
     * Created once by setupVideoCover and released in onDestroy; being non-null is also the test
     * updateProfileTip and onGenerateVideoClicked use for a video scene.
     */
    public LumosExoVideoView videoView;
    public SceneCover sceneCover;

    /**
     * Starts at 3, can be replaced by the launch extra, and is overwritten in generatePhoto with
     * the count actually submitted, which reportGenerateResult then sends.
     */
    public int generateNum = 3;
    /**
     * Set from the first cover in applyFaceNum; FACE_NUM_SINGLE means one profile is needed, and
     * generatePhoto requires exactly two selected ids for any other value.
     */
    public int faceNum = 1;
    public static final int FACE_NUM_NONE = 0;
    public static final int FACE_NUM_SINGLE = 1;
    public static final int FACE_NUM_DOUBLE = 2;
    public static final int FACE_NUM_TRIPLE = 3;

    /**
     * Read from EXTRA_GUIDE_MODE; when true the guide dialog opens after the covers load and
     * onProfileEntryClicked sends a different report code.
     */
    public boolean guideMode;
    public int activitiesType;

    /**
     * Passes only the scene id and title, so parseIntent falls back to similarity 70, the field's
     * generate count of 3, NO_ID for both profiles and guide mode off.
     */
    public static void start(Context context, long sceneId, String sceneTitle) {
        Intent intent = new Intent(context, GeneratePhotoActivity.class);
        intent.putExtra(EXTRA_SCENE_ID, sceneId);
        intent.putExtra(EXTRA_TITLE, sceneTitle);
        context.startActivity(intent);
    }

    /**
     * 开始固定ai生成场景，不支持callback
     */
    public static void startGeneratePhoto(@NonNull Context context, String title, @IntRange(from = 1) long sceneId,
                                          @IntRange(from = 1) long profileId, @IntRange(from = 1) long profileIdSecond,
                                          @IntRange(from = 0, to = 100) int similarity,
                                          @IntRange(from = 3, to = 9) int imageNum) {

        HmLog.logV(LOG_TAG, "startGeneratePhotoActivity: context = " + context
                + " , context = " + context
                + " , title = " + title
                + " , sceneId = " + sceneId
                + " , profileId = " + profileId
                + " , profileIdSecond = " + profileIdSecond
                + " , similarity = " + similarity
                + " , imageNum = " + imageNum
        );

        // Each extra is read back in parseIntent, which clamps the similarity and finishes the
        // screen when the scene id is missing.
        Intent intent = new Intent(context, GeneratePhotoActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SCENE_ID, sceneId);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        intent.putExtra(EXTRA_PROFILE_ID_SECOND, profileIdSecond);
        intent.putExtra(EXTRA_SIMILARITY, similarity);
        intent.putExtra(EXTRA_GENERATE_NUM, imageNum);
        context.startActivity(intent);
    }

    /**
     * Same extras as startGeneratePhoto plus EXTRA_GUIDE_MODE set to true, which makes
     * onCoversLoaded open the guide dialog.
     */
    public static void startGeneratePhotoWithGuide(@NonNull Context context, String title, @IntRange(from = 1) long sceneId,
                                                   @IntRange(from = 1) long profileId, @IntRange(from = 1) long profileIdSecond,
                                                   @IntRange(from = 0, to = 100) int similarity,
                                                   @IntRange(from = 3, to = 9) int imageNum) {

        HmLog.logV(LOG_TAG, "startGeneratePhotoActivity: context = " + context
                + " , context = " + context
                + " , title = " + title
                + " , sceneId = " + sceneId
                + " , profileId = " + profileId
                + " , profileIdSecond = " + profileIdSecond
                + " , similarity = " + similarity
                + " , imageNum = " + imageNum
        );

        Intent intent = new Intent(context, GeneratePhotoActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SCENE_ID, sceneId);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        intent.putExtra(EXTRA_PROFILE_ID_SECOND, profileIdSecond);
        intent.putExtra(EXTRA_SIMILARITY, similarity);
        intent.putExtra(EXTRA_GENERATE_NUM, imageNum);
        intent.putExtra(EXTRA_GUIDE_MODE, true);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before parseIntent, which writes the title into it.
        binding = ActivityGeneratePhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The view model must exist before parseIntent stores the scene id, similarity and profile
        // ids in it.
        viewModel = createViewMode(GeneratePhotoViewModel.class);

        // setupViews runs before observeViewModel because the cover and profile callbacks use
        // selectImageAdapter and coverAdapter, which setupViews creates; parseIntent may call
        // finish, but the two later calls still run.
        parseIntent();
        setupViews();
        observeViewModel();
    }

    @Override
    public void finish() {
        HmLog.logI(LOG_TAG, "finish");
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only after super.onDestroy, and only if a video scene created it.
        if (videoView != null) videoView.release();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each return from the stopped state asks the view model for the profile list again, so
        // onProfilesLoaded runs with the current data and re-enables the buttons.
        viewModel.profiles();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a paused player, so a player that is already running is not restarted.
        if (videoView != null && !videoView.isPlaying()) videoView.resume(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses playback whenever the screen is no longer visible; onResume starts it again.
        if (videoView != null) videoView.pause();
    }

    private void handleErrorMsg(ErrorMsg errorMsg) {
        // Clears the loading dialog and both busy flags before the toast, so the buttons work
        // again even when the message is empty and no toast appears.
        resetState();
        showToastIfNotEmpty(errorMsg.getMsg());
    }

    // 登录回调
    private void onLoginResult(LoginResult loginResult) {
        // Scene 1 shows the points-to-VIP dialog with the returned data, scene 2 opens the VIP
        // purchase screen, and any other scene does nothing.
        if (loginResult == null) return;
        switch (loginResult.scene) {
            case 1:
                showScoreTransDialog(loginResult.scoreTransData);
                break;
            case 2:
                VipBuyActivity.start(mContext);
                break;
        }
    }

    /**
     * 显示积分转换VIP弹窗
     */
    public final void showScoreTransDialog(ScoreTransData scoreTransData) {
        if (scoreTransData == null) return;
        ScoreTransVipDialog dialog = new ScoreTransVipDialog();
        dialog.setScoreInfo(scoreTransData.convertDays, scoreTransData.rechargeMoney);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Removes any dialog still shown under the "score_trans" tag in the same transaction, so
        // only one copy is ever on screen.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("score_trans");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        // Putting the transaction on the back stack lets the back key undo it and close the
        // dialog.
        transaction.addToBackStack(null);
        dialog.show(transaction, "score_trans");
    }

    @SuppressLint("SetTextI18n")
    public final void observeViewModel() {
        // Each stream has its own handler, and observing with this activity delivers values only
        // while it is started and drops the observers on destroy.
        viewModel.getErrorMsg().observe(this, this::handleErrorMsg);
        viewModel.getSceneCoverLiveData().observe(this, this::onCoversLoaded);
        viewModel.getProfilesListData().observe(this, this::onProfilesLoaded);
        viewModel.getNormalProfileLiveData().observe(this, this::updateProfileTip);
        viewModel.getProfileId().observe(this, this::onProfileCreated);
        viewModel.getGeneratePhotoResult().observe(this, this::onGenerateResult);
        viewModel.getNeedToPayLiveData().observe(this, this::onNeedPay);
        viewModel.getLimitFreeUpperLiveData().observe(this, this::onLimitUpper);
        viewModel.generateErrorLiveData.observe(this, this::onGenerateError);
        // The authorization result is the second step of a generate click: requestGenerateAuth
        // asks for it, and the cover id it carries is passed to generatePhoto.
        viewModel.getGenerateAuthLiveData().observe(this, this::generatePhoto);
        viewModel.getGenerateAuthFailLiveData().observe(this, this::onAuthError);
        viewModel.getPaymentLiveData().observe(this, this::onPaymentLiveData);
    }

    private void onCoversLoaded(List<SceneCover> covers) {
        // With no covers the method returns before llContent is made visible, and the face count
        // and activity tag keep their earlier values.
        if (covers.size() == 0) {
            showToast(getResources().getString(R.string.net_error_msg));
            return;
        }
        // The first cover alone sets the face count, the activity tag and the video or photo type
        // for the whole scene.
        SceneCover cover = covers.get(0);
        applyFaceNum(cover);
        updateActivityTag(cover);
        isVideo = "VIDEO".equals(cover.sceneType);

        //更新图片view大小
        float newPhotoHeight = (ScreenUtil.INSTANCE.getScreenWidth() - ScreenUtil.INSTANCE.dp2px(isVideo ? 0 : 36))
                / cover.imageWidth * cover.imageHeight;
        ViewGroup.LayoutParams imageViewParams = binding.flDcim.getLayoutParams();
        // The cast drops any fraction of the computed height.
        imageViewParams.height = (int) newPhotoHeight;  //获取新的高度
        binding.flDcim.setLayoutParams(imageViewParams);         //调用该方法刷新视图
        // Forces a new layout pass so the resized container and the later guide-dialog position
        // use the new height.
        binding.getRoot().requestLayout();              //请求布局刷新

        if (isVideo) {
            setupVideoCover(cover);     //视频类型
        } else {
            setupCoverList(covers);     //列表类型（ 图片 | 滑动 ）
        }
        binding.tvVideoAuthor.setVisibility(View.GONE);
        binding.tvPhotoAuthor.setVisibility(View.GONE);
        binding.llContent.setVisibility(View.VISIBLE);
        if (guideMode) {
            // Posting to llBtn delays the guide dialog until after layout, so getLocationInWindow
            // returns the button row's real position instead of zeros.
            binding.llBtn.post(new Runnable() {
                @Override
                public void run() {
                    int[] position = new int[2];
                    binding.llBtn.getLocationInWindow(position);
                    // The dialog receives the button row's vertical window position from
                    // position[1]; its login action sends a report and opens the login screen.
                    GenerateGuideDialog dialog = new GenerateGuideDialog(
                        binding.getRoot().getContext(),
                        position[1],
                        new GenerateGuideDialog.OnListener() {
                            @Override
                            public void goLogin() {
                                viewModel.report("A1010-004");
                                LoginWorldActivity.startLoginWorld(mContext);
                            }
                        }
                    );
                    dialog.show();
                }
            });
        }
    }

    /**
     * Sets up the video variant of the cover area; with no origin URL it only shows a toast and
     * returns, so sceneCover and videoView stay unset and the video button does nothing.
     */
    public final void setupVideoCover(SceneCover cover) {
        // 视频专题
        binding.tvVideoAuthor.setVisibility(View.GONE);
        binding.tvPhotoAuthor.setVisibility(View.GONE);
        // The video author label is shown only when the cover has a non-empty author.
        if (cover != null && !TextUtils.isEmpty(cover.author)) {
            String author = getString(R.string.scene_author, cover.author);
            binding.tvVideoAuthor.setText(author);
            binding.tvVideoAuthor.setVisibility(View.VISIBLE);
        }
        if (cover.videoPlayUrl == null || TextUtils.isEmpty(cover.videoPlayUrl.originVideoUrl)) {
            HmLog.logI(LOG_TAG, "videoURl is empty");
            showToast("videoURl is empty");
            return;
        }

        // Member scenes restyle the video button and show the VIP tag only to users who are not
        // VIP.
        if (activitiesType == SCENE_TYPE_MEMBER) {
            binding.tvMakeVideo.setBackgroundResource(R.drawable.shape_generate_by_blind);
            binding.tvMakeVideo.setTextColor(Color.parseColor("#6C3115"));
            binding.tvVideoVipTag.setVisibility(viewModel.isVipUser() ? View.GONE : View.VISIBLE);
        }
        binding.tvProTip.setVisibility(View.GONE);
        binding.tvFirstContent.setText(R.string.aty_generate_video_noprofile_content);
        // Stored so onGenerateVideoClicked can send this cover's id.
        sceneCover = cover;
        binding.tvMakeVideo.setVisibility(View.VISIBLE);
        HmLog.logI(LOG_TAG, "initVideoTopic  : videoUrl = " + cover.videoPlayUrl.originVideoUrl);
        // The pager and its dots are hidden because the player takes their place in flDcim.
        binding.vpPhotoList.setVisibility(View.GONE);
        binding.indicator.setVisibility(View.GONE);

        // The player is created and started only on the first call; a later call keeps the
        // existing player and its URL.
        if (videoView == null) {
            videoView = new LumosExoVideoView(this);
            videoView.setScaleType(0);
            binding.flDcim.addView(videoView);
            videoView.prepare(cover.videoPlayUrl.originVideoUrl);
            videoView.resume(null);
            binding.flDcim.setOnClickListener(view -> {
            });
        }
    }

    /**
     * Runs on every profile-list update and always re-enables the three generate buttons that
     * setupViews disabled, even when the list is empty.
     */
    private void onProfilesLoaded(List<Profile> profiles) {

        binding.vGenerateBlindPhoto.setEnabled(true);
        binding.tvGeneratePhoto.setEnabled(true);
        binding.tvMakeVideo.setEnabled(true);

        // Sets the list or prompt visibility and the pro tip; the branch below then sets the same
        // list and prompt views again for each case.
        updateEmptyState(!profiles.isEmpty());

        if (profiles.size() > 0) {
            binding.tvSelectImage.setVisibility(View.VISIBLE);
            binding.vProfilesSelect.setVisibility(View.VISIBLE);
            binding.vFirstProfileCreate.setVisibility(View.GONE);
            selectImageAdapter.setData(profiles);

            if (faceNum == FACE_NUM_SINGLE) { // 单人
                // No launch profile id: the first profile in the list is selected.
                if (viewModel.imageSelectId == NO_ID) {
                    // 如果没有给默认值，直接选中profile列表第一个
                    selectImageAdapter.toggleSelection(profiles.get(0).id);
                } else {
                    // 如果PROFILE 列表中存在给过来的ID，则选中该ID，没有则选中第一个
                    int index = selectImageAdapter.selectById(viewModel.imageSelectId);
                    // A launch id not in the list gives -1; for example profile 42 missing from
                    // the list means the first profile is selected instead and the list is not
                    // scrolled.
                    HmLog.logV(LOG_TAG, "setSelectId imageSelectId = " + viewModel.imageSelectId + ", position = " + index);
                    if (index == -1) {
                        selectImageAdapter.selectById(profiles.get(0).id);
                    } else {
                        binding.rvImageList.scrollToPosition(index);
                    }
                }
            } else {
                //双人
                int index1 =  selectImageAdapter.indexOfProfile(viewModel.imageSelectId);
                int index2 =  selectImageAdapter.indexOfProfile(viewModel.imageSelectIdSecond);
                HmLog.logV(LOG_TAG, "setSelectId imageSelectId = " + viewModel.imageSelectId + ", position = " + index1);
                if (index1 != -1 || index2 != -1) {
                    selectImageAdapter.applySelection(viewModel.imageSelectId, viewModel.imageSelectIdSecond);
                    // Scrolls to the smaller index so the earlier of the two selected profiles is
                    // visible; for example indexes 4 and 1 scroll to 1.
                    if (index1 <= index2) {
                        binding.rvImageList.scrollToPosition(index1);
                    } else {
                        binding.rvImageList.scrollToPosition(index2);
                    }
                }
            }

        } else {
            // An empty list hides the selector and shows the first-profile prompt.
            binding.tvSelectImage.setVisibility(View.GONE);
            binding.vProfilesSelect.setVisibility(View.GONE);
            binding.vFirstProfileCreate.setVisibility(View.VISIBLE);
        }
    }

    private void updateProfileTip(Boolean normalProfile) {
        // The tip is hidden for normal profiles and also on video scenes, so it shows only for
        // photo scenes.
        if (normalProfile) {
            binding.tvProTip.setVisibility(View.GONE);
        } else {
            if (videoView != null) {
                binding.tvProTip.setVisibility(View.GONE);
                return;
            }
            binding.tvProTip.setVisibility(View.VISIBLE);
            final int startColor = getResources().getColor(R.color.color_F38ADB, null);
            final int endColor = getResources().getColor(R.color.color_77CDEF, null);
            final String highLight = getString(R.string.pro_tip_high_light);
            // The highlight string is put into the tip text, and the gradient runs from the first
            // character to the end of that highlight; for example a 5-character highlight starting
            // at index 10 gives a span from 0 to 15.
            final String text = String.format(getString(R.string.pro_tip), highLight);
            int endIndex = text.indexOf(highLight) + highLight.length();
            Spannable spannable = new SpannableString(text);
            GradientSpan gradientSpan = new GradientSpan(startColor, endColor, true);
            spannable.setSpan(gradientSpan, 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvProTip.setText(spannable);
        }
    }

    private void onProfileCreated(ProfilePreCreate preCreate) {
        // Clears generating, which createNewProfile set before the request.
        resetState();
        if (preCreate == null) {
            Toast.makeText(LumosApplication.getInstance(), R.string.normal_network_error, Toast.LENGTH_SHORT).show();
            return;
        }

        HmLog.logI(LOG_TAG, "on generate image result, id  = " + preCreate.id);

        // A positive id opens profile creation with the scene context; the extra uses -1 when the
        // scene id is unset, and a zero or negative id shows the payment dialog instead.
        if (preCreate.id > 0) {
            CreateProfileExtra extra = new CreateProfileExtra();
            extra.sceneId = viewModel.sceneId.getValue() != null ? viewModel.sceneId.getValue() : -1;
            extra.sceneType = activitiesType;
            extra.proFree = preCreate.isFree();
            extra.bVideo = isVideo;
            startActivity(CreateProfileActivity.newIntentWithExtra(mContext, preCreate.id, 1, extra));
        } else {
            showPaymentDialog();
        }
    }

    /**
     * Stores the submitted selection in the shared GeneratePhotoParam instance; the second profile
     * is stored only for two-face scenes, and the count falls back to 3 when the view model has
     * none.
     */
    private void onGenerateResult(GeneratedPhoto generatedPhoto) {
        resetState();
        GeneratePhotoParam param = GeneratePhotoParam.INSTANCE;
        param.setProfileId(viewModel.imageSelectId);
        if (faceNum == FACE_NUM_DOUBLE) {
            param.setProfileIdSecond(viewModel.imageSelectIdSecond);
        }
        param.setGenerateNum(viewModel.generateNum.getValue() == null ? 3 : viewModel.generateNum.getValue());
        showSuccessDialog();
        // The result is reported with the cover id and count that generatePhoto saved.
        reportGenerateResult(true, "");
    }

    private void onNeedPay(Long aLong) {
        resetState();
        // The value picks one of two report codes; either way the payment dialog opens and the
        // request is reported as failed.
        if (aLong == -1) {
            viewModel.report("C1002-201");
        } else {
            viewModel.report("C1002-202");
        }
        showPaymentDialog();
        reportGenerateResult(false, " need pay");
    }

    private void onLimitUpper(String errorTip) {
        resetState();
        // An empty server message is replaced with a default string chosen by the user's VIP
        // status.
        if (TextUtils.isEmpty(errorTip)) {
            errorTip = getString(viewModel.isVipUser() ? R.string.limit_vip_upper : R.string.limit_free_upper);
        }
        // Users who are not VIP are also sent to the VIP purchase screen; VIP users get only the
        // toast.
        if (!viewModel.isVipUser()) {
            viewModel.report("Z1001-106");
            VipBuyActivity.start(this);
        } else {
            viewModel.report("Z1001-107");
        }
        ToastUtils.INSTANCE.showToast(errorTip);
        reportGenerateResult(false, errorTip);
    }

    private void onGenerateError(ErrorMsg msg) {
        // Unlike handleErrorMsg, this path also reports the generation as failed with the server
        // message.
        resetState();
        showToastIfNotEmpty(msg.getMsg());
        reportGenerateResult(false, msg.getMsg());
    }

    private void onAuthError(ErrorInfo errorInfo) {
        // Authorization failures only reset state and show a toast; nothing is reported.
        resetState();
        showErrorInfoToast(errorInfo);
    }

    private void onPaymentLiveData(Long scene) {
        resetState();
        // Reports use -1 as the scene id when none is set.
        long sceneId = viewModel.sceneId.getValue() != null ? viewModel.sceneId.getValue() : -1;
        // Member scenes always send a report, picking the code by whether the value is -1; other
        // scenes send one only for -1.
        if (activitiesType == SCENE_TYPE_MEMBER) {
            viewModel.report(scene != -1 ? "Z1001-102" : "Z1001-103",
                    String.valueOf(sceneId));
        } else if (scene == -1) {
            viewModel.report("Z1001-104",
                    String.valueOf(sceneId));
        }

        // A new launcher is requested each time, and its result callback only reads the returned
        // value.
        ActivityResultLauncher<Intent> payLauncher = getPayLauncher(result -> result.intValue());
        payLauncher.launch(VipBuyActivity.createIntent(mContext));
    }

    public final void loadSceneCovers(long sceneId) {
        viewModel.sceneCovers(sceneId);
    }

    /**
     * Builds a new dialog each call and registers it on the activity lifecycle; it cannot be
     * closed by a touch outside, and confirming opens the VIP purchase screen with no result
     * callback.
     */
    public final void showPaymentDialog() {
        PaymentDialog paymentDialog = new PaymentDialog(mContext);
        getLifecycle().addObserver(paymentDialog);
        paymentDialog.setCanceledOnTouchOutside(false);
        paymentDialog.setCallback(new PaymentDialog.PayCallback() {
            @Override
            public void onConfirm() {
                viewModel.report("C1002-203");
                getPayLauncher(null).launch(VipBuyActivity.createIntent(mContext));
            }

            @Override
            public void onCancel() {
                viewModel.report("C1002-204");
            }
        });

        paymentDialog.show();
    }

    public final void showSuccessDialog() {
        // The OK button only reports and closes the dialog, leaving the user on this screen; the
        // cancel button reports, finishes this screen and opens the main screen with menu 4
        // selected.
        new CustomDialog(mContext, this)
                .setMeg(isVideo ? R.string.generate_video_success : R.string.generate_photo_success,
                        R.string.generate_photo_sub_msg)
                .onOk(R.string.mix_generate_ok, (dialog, which) -> {
                    long sceneId = viewModel.sceneId.getValue() != null ? viewModel.sceneId.getValue() : -1;
                    viewModel.report("A1002-302",
                            String.valueOf(sceneId),
                            Scene.getReportTag(this, activitiesType),
                            isVideo ? "0" : "1");
                    dialog.dismiss();
                })
                .onCancel(R.string.generate_success, (dialog, which) -> {
                    long sceneId = viewModel.sceneId.getValue() != null ? viewModel.sceneId.getValue() : -1;
                    viewModel.report("A1002-303",
                            String.valueOf(sceneId),
                            Scene.getReportTag(this, activitiesType),
                            isVideo ? "0" : "1");
                    dialog.dismiss();
                    GeneratePhotoActivity.this.finish();
                    MainActivity.launchWithSelectMenu(mContext, 4);
                })
                .show();
        // The static refresh flag and the report are set as soon as the dialog is shown, not when
        // a button is pressed.
        DialogStateHolder.needRefreshCollection = true;
        viewModel.report("A1002-304");
    }

    public final void showToastIfNotEmpty(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        // Uses the application context, so the toast does not hold a reference to this activity.
        Toast.makeText(LumosApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public final void showLoading() {
        // One dialog is reused, and it is added as a lifecycle observer only when first created,
        // so repeated calls never register it twice.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(mContext);
            getLifecycle().addObserver(loadingDialog);
        }
        // The user can close the dialog by hand, but that does not clear submitting; only
        // resetState does.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    @SuppressLint("NonConstantResourceId")
    public final void setupViews() {
        binding.ivBack.setOnClickListener(this::onBackClicked);

        // The pager starts empty; setupCoverList fills it once the covers arrive.
        coverAdapter = new SceneCoverAdapter(null);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
        Drawable divider = AppCompatResources.getDrawable(mContext, R.drawable.generate_scenc_item_divider);
        // The divider is added only if the drawable resolves, so a missing resource leaves the
        // pager without dividers.
        if (divider != null) {
            itemDecoration.setDrawable(divider);
            binding.vpPhotoList.addItemDecoration(itemDecoration);
        }
        binding.vpPhotoList.setAdapter(coverAdapter);
        // Forwards pager scrolling and page changes to the dot indicator so the dots follow the
        // swipe.
        binding.vpPhotoList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        binding.rvImageList.setLayoutManager(layoutManager);

        selectImageAdapter = new SelectImageAdapter(viewModel);
        // The adapter reports how many profiles are chosen, and that count picks the two-profile
        // indicator image.
        selectImageAdapter.setOnSelectListener(new SelectImageAdapter.OnSelectListener() {
            @Override
            public void onSelected(int selectCount) {
                updateIndicator(selectCount);
            }
        });
        binding.rvImageList.setAdapter(selectImageAdapter);
        binding.civProfileCreate.setOnClickListener(this::onNewProfileClicked);
        // 默认都不可点击
        binding.vGenerateBlindPhoto.setEnabled(false);
        binding.tvGeneratePhoto.setEnabled(false);
        binding.tvMakeVideo.setEnabled(false);

        // LinkMovementMethod is what lets the AgreementSpan below receive taps in this text view.
        binding.tvFirstContent.setMovementMethod(LinkMovementMethod.getInstance());
        final String highLight = getString(R.string.create_first_profile_content_high_light);
        final String learn_more = String.format(getString(R.string.create_first_profile_content), highLight);
        final int color = getResources().getColor(R.color.color_21B4FF, null);
        ForegroundColorSpan profileSpan = new ForegroundColorSpan(color);
        // Underline, colour and tap handling all cover exactly the highlighted substring inside
        // the formatted prompt text.
        int startIndex = learn_more.indexOf(highLight);
        int endIndex = startIndex + highLight.length();
        Spannable spannable = new SpannableString(learn_more);
        spannable.setSpan(new UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(profileSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new AgreementSpan(1, color) {
                    @Override
                    public void onAction(int type) {
                        viewModel.report("A1002-305");
                        // Clears the tap highlight so the link does not stay tinted after it is
                        // pressed.
                        binding.tvFirstContent.setHighlightColor(Color.TRANSPARENT);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        // Any earlier tip dialog is removed in the same transaction, so only one
                        // is shown.
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag("profile_create_tip_dialog");
                        if (fragment != null) {
                            transaction.remove(fragment);
                        }
                        transaction.addToBackStack(null);
                        ProfileCreateTipDialog profileTip = ProfileCreateTipDialog.newInstance();
                        profileTip.setListener(new ProfileCreateTipDialog.CreateTipListener() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onClose() {
                                viewModel.report("A1002-306");
                            }
                        });
                        profileTip.show(transaction, "profile_create_tip_dialog");
                    }

                }
                , startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvFirstContent.setText(spannable);

        binding.tvFirstCreate.setOnClickListener(this::onProfileEntryClicked);

        binding.vGenerateBlindPhoto.setOnClickListener(this::onGenerateDefaultClicked);
        binding.tvGeneratePhoto.setOnClickListener(this::onGenerateCurrentClicked);
        binding.tvMakeVideo.setOnClickListener(this::onGenerateVideoClicked);

        //如果未登录，直接隐藏profile 区域
        if (!viewModel.isUserLogin()) {
            updateEmptyState(false);
        }
    }

    /**
     * Switches between the profile selector and the first-profile prompt; the pro tip is shown
     * with the prompt and hidden with the selector.
     */
    public final void updateEmptyState(boolean hasData) {
        if (hasData) {
            binding.vProfilesSelect.setVisibility(View.VISIBLE);
            binding.tvSelectImage.setVisibility(View.VISIBLE);
            binding.vFirstProfileCreate.setVisibility(View.GONE);
            binding.tvProTip.setVisibility(View.GONE);
        } else {
            binding.vProfilesSelect.setVisibility(View.GONE);
            binding.tvSelectImage.setVisibility(View.GONE);
            binding.vFirstProfileCreate.setVisibility(View.VISIBLE);
            binding.tvProTip.setVisibility(View.VISIBLE);
        }
    }

    public final void updateActivityTag(SceneCover cover) {
        if (cover == null) {
            binding.tvActivitiesTag.setVisibility(View.GONE);
            return;
        }
        // Copied before the switch because later clicks, reports and payment handling read
        // activitiesType.
        activitiesType = cover.activitiesType;
        if (activitiesType != 0) {
            binding.tvActivitiesTag.setVisibility(View.VISIBLE);
        }
        switch (activitiesType) {
            case SCENE_TYPE_LIMIT_FREE:
                binding.tvActivitiesTag.setText(R.string.limit_free_tag_text);
                binding.tvActivitiesTag.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_FFCD63, null));
                binding.tvActivitiesTag.setBackgroundResource(R.drawable.generate_limit_free_tag);
                binding.tvActivitiesTag.setVisibility(View.VISIBLE);
                break;
            case SCENE_TYPE_MEMBER:
                binding.tvActivitiesTag.setText(R.string.member_tag_text);
                binding.tvActivitiesTag.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_DBAA79, null));
                binding.tvActivitiesTag.setBackgroundResource(R.drawable.generate_member_tag);
                binding.tvActivitiesTag.setVisibility(View.VISIBLE);
                break;
            // Unknown types hide the tag even though the line above made it visible for any
            // non-zero type.
            default:
                binding.tvActivitiesTag.setVisibility(View.GONE);
                break;
        }
    }

    public final void updateIndicator(int selectCount) {
        // Count 0 shows the empty image, 1 the left image, 2 the right image, and 3 or any other
        // count the full image.
        switch (selectCount) {
            case PHOTO_STATUS_EMPTY:
                binding.ivDoubleIndicator.setImageResource(R.mipmap.img_double_profile_indicator_empty);
                break;
            case PHOTO_STATUS_LEFT_ONLY:    //左边有值，右边没值
                binding.ivDoubleIndicator.setImageResource(R.mipmap.img_double_profile_indicator_left);
                break;
            case PHOTO_STATUS_TWO:
                //左边没值，右边有值
                binding.ivDoubleIndicator.setImageResource(R.mipmap.img_double_profile_indicator_right);
                break;
            default:
                binding.ivDoubleIndicator.setImageResource(R.mipmap.img_double_profile_indicator_full);
                break;
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onNewProfileClicked(View v) {
        // The scene id is sent as the string "null" when the view model has no scene id field.
        String sid = viewModel.sceneId == null ? "null" : String.valueOf(viewModel.sceneId.getValue());
        viewModel.report("A1002-203",
                sid,
                String.valueOf(activitiesType),
                isVideo ? "0" : "1");
        createNewProfile();
    }

    private void onProfileEntryClicked(View v) {
        String sid = viewModel.sceneId == null ? "null" : String.valueOf(viewModel.sceneId.getValue());
        // Guide mode changes only the report code; the login check and profile creation are the
        // same.
        if (guideMode) {
            viewModel.report("A1003-301",
                    sid,
                    String.valueOf(activitiesType),
                    isVideo ? "0" : "1");
        } else {
            viewModel.report("A1002-301",
                    sid,
                    String.valueOf(activitiesType),
                    isVideo ? "0" : "1");
        }
        boolean isUserLogin = viewModel.isUserLogin();

        // A user who is not logged in gets an extra report and the login screen, and no profile
        // request is sent.
        if (!isUserLogin) {
            viewModel.report("A1010-005",
                    sid,
                    String.valueOf(activitiesType),
                    isVideo ? "0" : "1");
            LoginWorldActivity.startLoginWorld(mContext);
            return;
        }
        createNewProfile();
    }

    public final void createNewProfile() {
        // Returns while an earlier request is pending; onProfileCreated clears the flag through
        // resetState.
        if (generating) return;
        boolean isUserLogin = viewModel.isUserLogin();
        if (isUserLogin) {
            generating = true;
            viewModel.createNewProfile();
        } else {
            LoginWorldActivity.startLoginWorld(mContext);
        }
    }

    public final void resetState() {
        // Called first by each outcome callback so both busy flags and the loading dialog are
        // cleared together.
        dismissLoading();
        generating = false;
        submitting = false;
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void onGenerateDefaultClicked(View view) {
        // NO_ID asks to generate for every cover of the scene.
        if (!view.isEnabled()) return;
        requestGenerateAuth(NO_ID);
    }

    private void onGenerateCurrentClicked(View view) {
        if (!view.isEnabled()) return;
        // Uses the cover on the pager's current page; that lookup needs the pager to have been
        // filled by setupCoverList.
        SceneCover cover = coverAdapter.getCover(binding.vpPhotoList.getCurrentItem());
        requestGenerateAuth(cover.coverId);
    }

    private void onGenerateVideoClicked(View view) {
        // Works only after setupVideoCover created the player, which is also when it stored
        // sceneCover.
        if (videoView != null) {
            requestGenerateAuth(sceneCover.coverId);
        }
    }

    /**
     * A logged-in user sends an authorization request; success returns the cover id to
     * generatePhoto and failure goes to onAuthError.
     */
    public final void requestGenerateAuth(long coverId) {
        HmLog.logI(LOG_TAG, " generateAuth" + coverId);
        long sceneId = viewModel.sceneId.getValue() == null ? NO_ID : viewModel.sceneId.getValue();
        if (viewModel.isUserLogin()) {
            List<Long> profileIdList = getSelectedProfileIds();
            viewModel.generatePhotoAuth(sceneId, profileIdList, coverId);
        } else {
            // A user who is not logged in goes to login, and its result is handled by
            // onLoginResult, which does not restart generation.
            ActivityResultLauncher<Intent> loginLauncher = getLoginLauncher(result -> {
                onLoginResult(result);
            });
            loginLauncher.launch(LoginWorldActivity.createLoginIntent(mContext));
        }
    }

    /**
     * Remembered so reportGenerateResult can tell a whole-scene request, NO_ID, from a
     * single-cover one.
     */
    public long selectedCoverId;

    public final void generatePhoto(long coverId) {
        selectedCoverId = coverId;

        long currentSceneId;
        if (viewModel.sceneId.getValue() == null) {
            currentSceneId = NO_ID;
        } else {
            currentSceneId = viewModel.sceneId.getValue();
        }

        // 当前选中的图片
        long currentImageId = viewModel.imageSelectId;
        long currentImageIdSecond = viewModel.imageSelectIdSecond;

        // Two-face scenes need both ids set before anything is logged or submitted.
        if (faceNum == FACE_NUM_DOUBLE &&
                (currentImageId == NO_ID || currentImageIdSecond == NO_ID)) {
            Toast.makeText(LumosApplication.getInstance(),
                    getString(R.string.generate_photo_double_num_error),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        int similarityPercent =
                viewModel.similarityPercent.getValue() == null ? 70 : viewModel.similarityPercent.getValue();
        // A whole-scene request asks for one image per cover, for example 4 covers give 4, while a
        // single cover gives 1.
        int generateNum = coverId == NO_ID ? coverAdapter.getItemCount() : 1;
        HmLog.logI(LOG_TAG, "sceneId = " + currentSceneId
                + " , imageId = " + currentImageId
                + " , similarityPercent = " + similarityPercent
                + " , generateNum = " + generateNum
                + " , coverId = " + coverId
        );

        // The check comes after the log line, so a repeated click is still logged but sends
        // nothing.
        if (submitting) return;
        boolean isUserLogin = viewModel.isUserLogin();
        if (isUserLogin) {
            List<Long> profileIdList = getSelectedProfileIds();
            // getSelectedProfileIds leaves out ids at or below zero, so a single-face scene with
            // imageSelectId set to NO_ID gives an empty list and opens the create-profile dialog.
            boolean singleCollectInvalidate = faceNum == FACE_NUM_SINGLE && profileIdList.size() != 1;
            boolean doubleCollectInvalidate = faceNum != FACE_NUM_SINGLE && profileIdList.size() != 2;
            boolean profileIdListInvalidate = singleCollectInvalidate || doubleCollectInvalidate;
            if (profileIdListInvalidate) {
                new CustomLifecycleDialog().create(this).setMeg(R.string.generate_photo_no_id)
                        .onOk(R.string.generate_photo_no_id_ok, this::onRetryCreateProfile)
                        .onCancel(R.string.generate_photo_no_id_cancel, GeneratePhotoActivity::dismissDialog)
                        .show();
            } else {
                showLoading();
                // The submitted count is saved before the request so reportGenerateResult reports
                // the same number.
                this.generateNum = generateNum;
                viewModel.generatePhoto(currentSceneId, profileIdList, similarityPercent, generateNum, coverId);
                // submitting is set only after the request is sent and stays true until an outcome
                // callback calls resetState.
                submitting = true;
            }
        } else {
            // Without login the attempt is reported with "null" for the result and the login
            // screen opens.
            if (coverId == NO_ID) {
                viewModel.report("A1002-201",
                        String.valueOf(generateNum),
                        String.valueOf(currentSceneId),
                        Scene.getReportTag(this, activitiesType),
                        "null");
            } else {
                viewModel.report("A1002-202",
                        String.valueOf(generateNum),
                        String.valueOf(currentSceneId),
                        Scene.getReportTag(this, activitiesType),
                        "null");
            }
            LoginWorldActivity.startLoginWorld(mContext);
        }
    }

    private void onRetryCreateProfile(DialogInterface dialogInterface, int i) {
        // The dialog is closed before the profile request so the creation flow starts from a clean
        // screen.
        dialogInterface.dismiss();
        createNewProfile();
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    public final void reportGenerateResult(boolean success, String errMsg) {
        long sceneId = viewModel.sceneId.getValue() == null ? NO_ID : viewModel.sceneId.getValue();

        if (success) {
            // The report code depends on whole-scene versus single-cover and, for a single cover,
            // photo versus video; success adds "1", failure adds "0" and the error message.
            if (selectedCoverId == NO_ID) {
                viewModel.report("A1002-201", String.valueOf(generateNum), String.valueOf(sceneId), Scene.getReportTag(this, activitiesType), "1");
            } else {
                viewModel.report(isVideo ? "A1002-204" : "A1002-202", String.valueOf(generateNum), String.valueOf(sceneId), Scene.getReportTag(this, activitiesType), "1");
            }
        } else {
            if (selectedCoverId == NO_ID) {
                viewModel.report("A1002-201", String.valueOf(generateNum), String.valueOf(sceneId), Scene.getReportTag(this, activitiesType), "0", errMsg);
            } else {
                viewModel.report(isVideo ? "A1002-204" : "A1002-202", String.valueOf(generateNum), String.valueOf(sceneId), Scene.getReportTag(this, activitiesType), "0", errMsg);
            }
        }
    }

    public final void parseIntent() {
        Intent intent = getIntent();

        String sceneTitle = intent.getStringExtra(EXTRA_TITLE);
        // A missing title leaves the layout's own title text.
        if (sceneTitle != null) {
            binding.tvTitle.setText(sceneTitle);
        }

        long sceneId = intent.getLongExtra(EXTRA_SCENE_ID, NO_ID);
        // Without a scene id the screen finishes and returns before any view-model value is set or
        // covers load.
        if (sceneId == NO_ID) {
            HmLog.logE(LOG_TAG, "sceneId == " + NO_ID + ", sceneId is invalidate,return ");
            finish();
            return;
        }

        int similarity = intent.getIntExtra(EXTRA_SIMILARITY, 70);
        // -1 becomes 70, values above 100 become 100, and values from 1 to 100 pass unchanged; for
        // example 150 becomes 100.
        if (similarity == -1) {
            similarity = 70;
        } else if (similarity == 0) {
            similarity = 0;
        } else if (similarity > 100) {
            similarity = 100;
        }
        viewModel.similarityPercent.setValue(similarity);
        guideMode = intent.getBooleanExtra(EXTRA_GUIDE_MODE, false);
        // A missing extra keeps the current field value of 3.
        generateNum = intent.getIntExtra(EXTRA_GENERATE_NUM, generateNum);
        long profileId = intent.getLongExtra(EXTRA_PROFILE_ID, NO_ID);
        viewModel.imageSelectId = profileId;
        long profileIdSecond = intent.getLongExtra(EXTRA_PROFILE_ID_SECOND, NO_ID);
        viewModel.imageSelectIdSecond = profileIdSecond;
        HmLog.logV(LOG_TAG, "sceneId = " + sceneId
                + " profileId = " + profileId
                + " profileIdSecond = " + profileIdSecond
                + " , similarity = " + similarity
                + " , generate_num = " + generateNum
        );
        viewModel.sceneId.setValue(sceneId);
        // Starts the cover request whose result reaches onCoversLoaded through the observer
        // registered later in onCreate.
        loadSceneCovers(sceneId);
    }

    /**
     * Sets the face count from the cover, or one face when there is no cover, then clears launch
     * selections that do not fit that count and puts the adapter into the matching mode.
     */
    public final void applyFaceNum(SceneCover cover) {
        if (cover == null) {
            faceNum = FACE_NUM_SINGLE;
        } else {
            faceNum = cover.faceNum;
        }
        if (faceNum == FACE_NUM_SINGLE) {
            binding.tvMultiModeTip.setVisibility(View.GONE);
        } else {
            binding.tvMultiModeTip.setVisibility(View.VISIBLE);
        }
        // Runs before the mode is sent to the adapter, so the adapter never receives a selection
        // that does not fit the face count.
        resetSelectionIfSingle();
        if (faceNum == FACE_NUM_SINGLE) {
            if (viewModel.imageSelectIdSecond != NO_ID) {
                viewModel.imageSelectId = NO_ID;
                viewModel.imageSelectIdSecond = NO_ID;
            }
            // The two-profile indicator is visible only in multi-face scenes.
            binding.ivDoubleIndicator.setVisibility(View.GONE);
        } else {
            binding.ivDoubleIndicator.setVisibility(View.VISIBLE);
        }
        selectImageAdapter.setSelectMode(faceNum);

    }

    public final void resetSelectionIfSingle() {
        // Counts 2 only when both ids are set; one id or none both count as 1.
        int size = (viewModel.imageSelectId != NO_ID && viewModel.imageSelectIdSecond != NO_ID) ? 2 : 1;
        if (faceNum == FACE_NUM_SINGLE) {
            // 单人
            if (size == 2) {
                // 已选中2张，变成单人，则清空
                viewModel.imageSelectId = NO_ID;
                viewModel.imageSelectIdSecond = NO_ID;
                GeneratePhotoParam param = GeneratePhotoParam.INSTANCE;
                param.setProfileId(NO_ID);
                param.setProfileIdSecond(NO_ID);
            }
        } else {
            // A multi-face scene with fewer than two ids also clears both; for example launching
            // with only profile 42 leaves no preselection.
            if (size == 1) {
                // 多人，仅选中1张，清空
                viewModel.imageSelectId = NO_ID;
                viewModel.imageSelectIdSecond = NO_ID;
                GeneratePhotoParam param = GeneratePhotoParam.INSTANCE;
                param.setProfileId(NO_ID);
                param.setProfileIdSecond(NO_ID);
            }
        }

    }

    /**
     * Builds the id list sent to the server: the first id if positive, then the second only in
     * two-face mode and only if positive; for example 42 and 57 give [42, 57] with two faces and
     * [42] with one.
     */
    public final List<Long> getSelectedProfileIds() {
        List<Long> selectedIds = new ArrayList<>();
        long idOne = viewModel.imageSelectId;
        long idTwo = viewModel.imageSelectIdSecond;
        if (idOne > 0) {
            selectedIds.add(idOne);
        }
        if (faceNum == FACE_NUM_DOUBLE) {
            if (idTwo > 0) {
                selectedIds.add(idTwo);
            }
        }
        return selectedIds;
    }

    /**
     * Returns 0 if either value is zero, 100 once the first reaches the second, and otherwise the
     * rounded-down percentage, for example 1 of 3 gives 33.
     */
    public final int calcPercent(int imageBytes, int videoLength) {
        if (imageBytes == 0 || videoLength == 0) return 0;
        if (imageBytes >= videoLength) return 100;
        return (int) (imageBytes * 1.0F / (videoLength * 1.0F) * 100.0F);
    }

    public final void setupCoverList(List<SceneCover> covers) {
        binding.tvPhotoAuthor.setVisibility(View.GONE);
        binding.tvVideoAuthor.setVisibility(View.GONE);

        // The photo author label is shown only when the scene has more than one cover and the
        // first has an author.
        if (covers != null && covers.size() > 1) {
            SceneCover cover = covers.get(0);
            if (cover != null && !TextUtils.isEmpty(cover.author)) {
                binding.tvPhotoAuthor.setText(getString(R.string.scene_author, cover.author));
                binding.tvPhotoAuthor.setVisibility(View.VISIBLE);
            }
        }

        binding.vEmptyCover.setVisibility(View.VISIBLE);
        coverAdapter.setData(covers);
        // The VIP tag is hidden for VIP users.
        binding.tvVipTag.setVisibility(viewModel.isVipUser() ? View.GONE : View.VISIBLE);

        // 转换小圆点数量
        int count = covers.size() <= 1 ? 2 : covers.size();

        binding.indicator.setCount(count)
                .setMargin(6)
                .setNormalDotSize(6, 6)
                .setNormalDotColor(getResources().getColor(R.color.color_4DFFFFFF))
                .setScrollDotWidth(12, 6)
                .setScrollDotColor(getResources().getColor(R.color.white))
                .show();
    }
}
