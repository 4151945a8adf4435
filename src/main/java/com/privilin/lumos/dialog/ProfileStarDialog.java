/*
 * Shows a bottom sheet where a profile is rated from one to five stars. Each star tap sets
 * starScore to ten times the star count and redraws all five icons and the description, so the
 * view always matches the score. The sheet opens at four stars (40). Submit dismisses it and
 * reports the stored profileId with the score. showForProfile sets the id before showing, so a
 * callback refers to the profile the sheet was opened for.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.DialogProfileStarBinding;

public class ProfileStarDialog extends Dialog implements LifecycleObserver {
    public DialogProfileStarBinding binding;
    public StarSelectListener listener;
    /**
     * This initial value must match the four checked stars and the fourth description that
     * setupViews draws; changing one without the other makes the first submit report a score the
     * user did not see.
     */
    public int starScore = 40;
    /**
     * This is 0 unless showForProfile set it, so calling show() directly reports profile 0.
     */
    public long profileId;

    public interface StarSelectListener {
        void onStarsSelected(long profileId, int starScore);
    }

    /**
     * When this dialog is registered as a lifecycle observer, the owner's ON_STOP dismisses it.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(final StarSelectListener listener) {
        this.listener = listener;
    }

    public ProfileStarDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    private void onCloseClicked(final View view) {
        dismiss();
    }

    /**
     * Each select method rewrites every icon rather than only the tapped one, so moving from five
     * stars down to one clears the higher stars. For example, a tap on the third star gives
     * starScore 30 with icons one to three checked.
     */
    private void selectOneStar(final View view) {
        starScore = 10;
        binding.ivS1.setImageResource(R.mipmap.img_star_check);
        binding.ivS2.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivS3.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvStartDescription.setText(R.string.photo_browse_profile_star_1);
    }

    private void selectTwoStars(final View view) {
        starScore = 20;
        binding.ivS1.setImageResource(R.mipmap.img_star_check);
        binding.ivS2.setImageResource(R.mipmap.img_star_check);
        binding.ivS3.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvStartDescription.setText(R.string.photo_browse_profile_star_2);
    }

    private void selectThreeStars(final View view) {
        starScore = 30;
        binding.ivS1.setImageResource(R.mipmap.img_star_check);
        binding.ivS2.setImageResource(R.mipmap.img_star_check);
        binding.ivS3.setImageResource(R.mipmap.img_star_check);
        binding.ivS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvStartDescription.setText(R.string.photo_browse_profile_star_3);
    }

    private void selectFourStars(final View view) {
        starScore = 40;
        binding.ivS1.setImageResource(R.mipmap.img_star_check);
        binding.ivS2.setImageResource(R.mipmap.img_star_check);
        binding.ivS3.setImageResource(R.mipmap.img_star_check);
        binding.ivS4.setImageResource(R.mipmap.img_star_check);
        binding.ivS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvStartDescription.setText(R.string.photo_browse_profile_star_4);
    }

    private void selectFiveStars(final View view) {
        starScore = 50;
        binding.ivS1.setImageResource(R.mipmap.img_star_check);
        binding.ivS2.setImageResource(R.mipmap.img_star_check);
        binding.ivS3.setImageResource(R.mipmap.img_star_check);
        binding.ivS4.setImageResource(R.mipmap.img_star_check);
        binding.ivS5.setImageResource(R.mipmap.img_star_check);
        binding.tvStartDescription.setText(R.string.photo_browse_profile_star_5);
    }

    /**
     * This is wired to tvDialogNegative but acts as submit. The dialog closes first, then the
     * listener gets the current pair, for example (profileId, 30) after a three-star tap.
     */
    private void onSubmitClicked(final View view) {
        dismiss();
        if (listener != null) {
            listener.onStarsSelected(profileId, starScore);
        }
    }

    /**
     * This is called once from onCreate. Dialog.onCreate runs only on the first show, so a reused
     * instance keeps the last chosen score and icons rather than going back to four stars.
     */
    public final void setupViews() {
        binding.vClose.setOnClickListener(this::onCloseClicked);

        binding.ivS1.setImageResource(R.mipmap.img_star_check);
        binding.ivS2.setImageResource(R.mipmap.img_star_check);
        binding.ivS3.setImageResource(R.mipmap.img_star_check);
        binding.ivS4.setImageResource(R.mipmap.img_star_check);
        binding.ivS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvStartDescription.setText(R.string.photo_browse_profile_star_4);
        binding.vS1.setOnClickListener(this::selectOneStar);
        binding.vS2.setOnClickListener(this::selectTwoStars);
        binding.vS3.setOnClickListener(this::selectThreeStars);
        binding.vS4.setOnClickListener(this::selectFourStars);
        binding.vS5.setOnClickListener(this::selectFiveStars);
        binding.tvDialogNegative.setOnClickListener(this::onSubmitClicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogProfileStarBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());

        setupViews();

        // Both flags are on, so back or an outside touch closes the sheet without calling the
        // listener.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void show() {
        super.show();

        final Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * The id is stored before show() so that a later submit reports it. Reusing the dialog for
     * another profile only needs another call here.
     */
    public void showForProfile(final long profileId){
        this.profileId = profileId;
        show();
    }
}
