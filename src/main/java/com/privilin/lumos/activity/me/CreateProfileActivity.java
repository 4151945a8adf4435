/*
 * Runs a two-step profile creation flow: a head step and a body step, each a fragment in
 * v_container, with a horizontal step indicator above. showStep hides every added step fragment,
 * then shows or adds the requested one, tagged "head" or "body" so restoreStepFragments can find
 * it again after recreation. goNextStep and goPreviousStep move currentStep between 0 and 1 and
 * keep the indicator in sync; back navigation steps back first and finishes only from the head
 * step. The fragments report through StepListener, and the body fragment also serves as the
 * StepController that hears when the tip overlay is dismissed. initData must run before the first
 * showStep, since the fragments are built from profileId, source and extra.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.Slide;
import androidx.transition.TransitionInflater;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutCreateProfileNewBinding;

import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.adapter.UploadStepAdapter;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.data.entities.profile.UploadStep;
import com.privilin.lumos.fragment.BaseFragment;
import com.privilin.lumos.fragment.UploadHeadFragment;
import com.privilin.lumos.fragment.UploadOtherFragment;
import com.privilin.lumos.viewmode.CreateProfileNewViewMode;

import java.io.Serializable;
import java.util.ArrayList;

import callback.StepController;
import callback.StepListener;

/**
 * 制作profile的页面
 */
public class CreateProfileActivity extends BaseActivity implements StepListener {
    public static final String TAG = "CreateProfile";
    public static final String EXTRA_PROFILE_ID = "profile_id";
    public static final String EXTRA_SOURCE = "key_source";
    public static final String EXTRA_EXTRA = "key_extra";

    public static final int STEP_HEAD = 0; //上传头部图片
    public static final int STEP_BODY = 1; //上传其他描述图片
    public static final int STEP_COUNT = 2;
    /**
     * Upper bound checked by goNextStep, so currentStep can advance to 1 but no further.
     */
    public static final int STEP_BODY_INDEX = 1;       //身体图片的位置
    public static final int MAX_STEP_COUNT = 9;
    public static final int STEP_HEAD_SLIDE_EDGE = 2;
    public LayoutCreateProfileNewBinding binding;

    /**
     * Index of the step on screen, kept at 0 or 1 by goNextStep and goPreviousStep.
     * restoreStepFragments recomputes it after recreation instead of reading a saved value.
     */
    public int currentStep;
    /**
     * Same -1 default that initData uses when the intent lacks the extra.
     */
    public long profileId = -1L;
    public int source = 1;

    public UploadStepAdapter stepAdapter;
    /**
     * Created lazily by getStepFragment or found by tag in restoreStepFragments, then reused, so
     * showStep never adds a second head fragment while this is set.
     */
    public UploadHeadFragment headFragment;
    public UploadOtherFragment otherFragment;
    public CreateProfileNewViewMode viewMode;

    public ProfileConfig profileConfig;
    /**
     * Set only when the body fragment is created or restored, so tip dismissal is forwarded only
     * after the body step exists; cleared in onDestroy.
     */
    public StepController stepController;
    /**
     * Null when the launching intent carried no CreateProfileExtra.
     */
    public CreateProfileExtra extra;


    public static Intent newIntent(Context context, long profileId, int source) {
        Intent intent = new Intent(context, CreateProfileActivity.class);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    /**
     * 带了业务的跳转
     */
    public static Intent newIntentWithExtra(Context context, long profileId, int source, @NonNull CreateProfileExtra extra) {
        Intent intent = new Intent(context, CreateProfileActivity.class);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_EXTRA, extra);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutCreateProfileNewBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        initViewModel();
        initViews();
        initData();
        // On recreation the fragment manager has already restored the step fragments. They are
        // looked up by tag so that fresh instances are not stacked in the container.
        if (savedInstanceState != null) {
            restoreStepFragments();
        } else {
            currentStep = STEP_HEAD;
            showStep(STEP_HEAD);
        }

        if (extra != null && extra.bVideo) {
            // commit() in showStep is asynchronous, so the head fragment is not yet attached here.
            // Posting delays markTrainingStarted to a later main-thread message. headFragment is
            // already non-null because showStep or restoreStepFragments set it.
            binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    getHeadFragment(CreateProfileActivity.this).markTrainingStarted();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the controller reference, which points at the body fragment, once the activity is
        // destroyed.
        stepController = null;
    }

    private void restoreStepFragments() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment head = manager.findFragmentByTag(getStepTag(STEP_HEAD));
        if (head instanceof UploadHeadFragment) {
            headFragment = (UploadHeadFragment) head;
            headFragment.setCallback(this);
        }
        Fragment body = manager.findFragmentByTag(getStepTag(STEP_BODY));
        if (body instanceof UploadOtherFragment) {
            otherFragment = (UploadOtherFragment) body;
            otherFragment.setListener(this);
            stepController = otherFragment;
        }
        // The body step counts as current only if its fragment is attached and not hidden.
        // Example: rotating while on the body step finds otherFragment added and visible, so
        // currentStep becomes 1. A hidden body fragment means the user had gone back, giving 0.
        currentStep = (otherFragment != null && otherFragment.isAdded() && !otherFragment.isHidden())
                ? STEP_BODY : STEP_HEAD;
        stepAdapter.selectStep(currentStep);
        binding.stepList.scrollToPosition(currentStep);
        // Re-runs the hide and show so that only the current step's fragment is visible after
        // restore.
        showStep(currentStep);
    }

    public final void initViewModel() {
        viewMode = createViewMode(CreateProfileNewViewMode.class);
        // The config request is sent right away, and its result arrives only through this
        // observer.
        viewMode.getProfileConfigLiveData().observe(this, this::onProfileConfigLoaded);
        //通用数据
        viewMode.profileConfig();
    }

    /**
     * A null result is replaced by a default ProfileConfig, so after the first delivery the field
     * is never null. Before that it is still null.
     */
    public final void onProfileConfigLoaded(ProfileConfig profileConfig) {
        if (profileConfig == null) {
            this.profileConfig = new ProfileConfig();
        } else {
            this.profileConfig = profileConfig;
        }
    }

    /**
     * Returns the cached fragment for a step. On first use it creates the fragment with the intent
     * values, a callback to this activity and a slide transition. Any other step number returns
     * null, and showStep then does nothing.
     */
    public final Fragment getStepFragment(int step) {
        BaseFragment fragment = null;
        switch (step) {
            case STEP_HEAD:
                if (headFragment == null) {
                    headFragment = UploadHeadFragment.newInstance(profileId, source, extra);
                    headFragment.setCallback(this);

                    Slide slideTransition = (Slide) (TransitionInflater.from(mContext)
                            .inflateTransition(R.transition.create_profile_step_slide));
                    // The head step slides from the left and the body step from the right, so
                    // moving forward and back reads as a horizontal pager.
                    slideTransition.setSlideEdge(Gravity.LEFT);
                    headFragment.setEnterTransition(slideTransition);
                    headFragment.setExitTransition(slideTransition);
                }
                fragment = headFragment;
                break;
            case STEP_BODY:
                if (otherFragment == null) {
                    // setListener returns the fragment itself, which is why the chained result can
                    // be stored as otherFragment.
                    otherFragment = UploadOtherFragment.newInstance(profileId, source, extra).setListener(this);
                    stepController = otherFragment;
                    Slide slideTransition = (Slide) (TransitionInflater.from(mContext)
                            .inflateTransition(R.transition.create_profile_step_slide));
                    slideTransition.setSlideEdge(Gravity.RIGHT);
                    otherFragment.setEnterTransition(slideTransition);
                    otherFragment.setExitTransition(slideTransition);
                }
                fragment = otherFragment;
                break;
            default:
                break;
        }
        return fragment;
    }

    /**
     * Tags must stay stable because restoreStepFragments looks fragments up by them; an unknown
     * step gives null.
     */
    public final String getStepTag(int step) {
        String tag = null;
        switch (step) {
            case STEP_HEAD:
                tag = "head";
                break;
            case STEP_BODY:
                tag = "body";
                break;
            default:
                break;
        }

        return tag;
    }

    /**
     * 上传步骤的配置
     */
    public final ArrayList<UploadStep> buildUploadSteps() {
        // Each step formats its tip with the highlight word inserted and colors the first
        // occurrence of that word. Example: with a format "Upload %s" and highlight "a clear
        // face", indexOf returns 7 and the span covers 7 to 19.
        ArrayList<UploadStep> steps = new ArrayList<>();
        UploadStep headStep = new UploadStep();
        headStep.type = 1;
        String highLight = getString(R.string.upload_head_tips_highlight);

        String tipText = String.format(getString(R.string.upload_head_tips), highLight);
        SpannableString highLightStr = new SpannableString(tipText);
        int highLightIndex = tipText.indexOf(highLight);
        highLightStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FACC3D)), highLightIndex, highLightIndex + highLight.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // stepTipText keeps the plain string, and stepTipTextHighlight carries the colored span.
        headStep.stepTipText = tipText;
        headStep.stepTipTextHighlight = highLightStr;
        headStep.stepSubTipText = getString(R.string.upload_head_sub_tips);
        steps.add(headStep);

        //第2步
        UploadStep bodyStep = new UploadStep();
        bodyStep.type = 1;
        highLight = getString(R.string.upload_body_high_light);
        tipText = String.format(getString(R.string.upload_body_tips), highLight);
        highLightStr = new SpannableString(tipText);
        highLightIndex = tipText.indexOf(highLight);
        highLightStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FACC3D)), highLightIndex, highLightIndex + highLight.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        bodyStep.stepTipText = tipText;
        bodyStep.stepTipTextHighlight = highLightStr;
        bodyStep.stepSubTipText = getString(R.string.upload_body_sub_tips);
        steps.add(bodyStep);
        return steps;
    }

    /**
     * Runs before the first showStep, which builds the fragments from these fields. A missing
     * intent keeps the defaults, and a missing or non-CreateProfileExtra extra leaves extra null.
     */
    public final void initData() {
        Intent intent = getIntent();
        if(intent != null){
            profileId = intent.getLongExtra(EXTRA_PROFILE_ID, -1L);
            source = intent.getIntExtra(EXTRA_SOURCE, 1);
            Serializable extra = intent.getSerializableExtra(EXTRA_EXTRA);
            if(extra instanceof CreateProfileExtra){
                this.extra = (CreateProfileExtra) extra;
            }else {
                this.extra = null;
            }
        }
    }

    /**
     * Advances only from the head step (0) to the body step (1). On the body step it changes
     * nothing and returns false. The indicator is scrolled straight to position 1.
     */
    public final boolean goNextStep() {
        if (currentStep < STEP_BODY_INDEX) {
            showStep(++currentStep);
            binding.stepList.scrollToPosition(1);

            stepAdapter.selectStep(currentStep);
            return true;
        }

        return false;
    }

    /**
     * Mirror of goNextStep. It goes from 1 back to 0 and returns false on the head step, which
     * callers treat as leaving the screen.
     */
    public final boolean goPreviousStep() {
        if (currentStep > STEP_HEAD) {
            showStep(--currentStep);
            binding.stepList.scrollToPosition(0);

            stepAdapter.selectStep(currentStep);
            return true;
        }

        return false;
    }

    /**
     * Hides both step fragments if added, then shows the target or adds it with its tag, all in
     * one transaction so only one step is visible. As noted in onCreate, commit does not apply at
     * once.
     */
    public final void showStep(int step) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = getStepFragment(step);
        if (fragment != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            if (headFragment != null && headFragment.isAdded()) {
                transaction.hide(headFragment);
            }

            if (otherFragment != null && otherFragment.isAdded()) {
                transaction.hide(otherFragment);
            }

            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.v_container, fragment, getStepTag(step));
            }

            transaction.commit();
        }
    }

    public final void initViews() {
        binding.actionBar.title.setText(R.string.create_profile_title);
        binding.actionBar.backLayout.setOnClickListener(this::onBackClick);

        // User scrolling is disabled, so the indicator moves only through scrollToPosition calls.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        ArrayList<UploadStep> steps = buildUploadSteps();
        stepAdapter = new UploadStepAdapter(steps);
        stepAdapter.selectStep(STEP_HEAD);
        binding.stepList.setLayoutManager(layoutManager);
        binding.stepList.setAdapter(stepAdapter);
        binding.stepList.scrollToPosition(STEP_HEAD);

        // Tapping the overlay only hides it, while tapping createIcon also notifies the step
        // controller when one exists.
        binding.createView.setOnClickListener(this::hideTip);
        binding.createIcon.setOnClickListener(this::dismissTipAndContinue);
    }

    /**
     * The action-bar back button behaves like system back, stepping back before finishing.
     */
    private void onBackClick(View v) {
        if (!goPreviousStep()) {
            finish();
        }
    }

    private void hideTip(View v) {
        binding.createView.setVisibility(View.GONE);
    }

    private void dismissTipAndContinue(View v) {
        binding.createView.setVisibility(View.GONE);
        if (stepController != null) {
            stepController.onTipDismissed();
        }
    }

    // 下一步
    @Override
    public void onNextStep() {
        goNextStep();
    }

    // 显示提示
    @Override
    public void showTip() {
        binding.createView.setVisibility(View.VISIBLE);
    }

    // 关闭当前页面
    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onPreviousStep() {
        goPreviousStep();
    }

    @Override
    public void onBackPressed() {
        // On the head step goPreviousStep returns false, and the default back handling closes the
        // activity.
        boolean next = goPreviousStep();
        if (!next) {
            super.onBackPressed();
        }
    }

    /**
     * Static accessor used by the runnable that onCreate posts.
     */
    public static UploadHeadFragment getHeadFragment(CreateProfileActivity activity) {
        return activity.headFragment;
    }
}
