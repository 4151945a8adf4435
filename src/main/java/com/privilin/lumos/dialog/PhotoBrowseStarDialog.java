/*
 * Bottom sheet that rates two aspects, profile and scene, on five-star rows and hands both scores
 * to a StarSubmitListener when submit is tapped. onCreate inflates the binding and then calls
 * initView, which draws four lit stars per row and wires every star, close and submit handler.
 * Each star handler stores ten times its position, redraws its row and swaps the description text.
 * The scores sit in public fields and are reported only on submit.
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
import art.xlens.lumos.databinding.DialogBrowseStarBinding;

/**
 * @Description :打星弹窗
 **/
public class PhotoBrowseStarDialog extends Dialog implements LifecycleObserver {
    public DialogBrowseStarBinding binding;
    /**
     * Scores are kept in tens: star N stores N*10, so the range is 10 to 50. The default 40
     * matches the four lit stars that initView draws. Change both together, or the first display
     * will disagree with the value submitted.
     */
    public int profileStar = 40, sceneStar = 40;
    public StarSubmitListener listener;

    public PhotoBrowseStarDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    /**
     * If the dialog is registered as an observer on a Lifecycle, ON_STOP closes it. The override
     * only exists to carry that annotation.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Needs binding to be inflated first, which onCreate guarantees. It redraws both rows at four
     * stars without touching profileStar or sceneStar, so those fields must still hold 40 for the
     * display to match.
     */
    public final void initView(){
        binding.vClose.setOnClickListener(this::onDismissClick);
        // profile
        binding.ivProfileS1.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS2.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS3.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS4.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvProfileFittingDes.setText(R.string.photo_browse_profile_star_4);
        binding.ivProfileS1.setOnClickListener(this::onProfileStar1Click);
        binding.ivProfileS2.setOnClickListener(this::onProfileStar2Click);
        binding.ivProfileS3.setOnClickListener(this::onProfileStar3Click);
        binding.ivProfileS4.setOnClickListener(this::onProfileStar4Click);
        binding.ivProfileS5.setOnClickListener(this::onProfileStar5Click);

        // scene
        binding.ivSceneS1.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS2.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS3.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS4.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvSceneFittingDes.setText(R.string.photo_browse_scene_star_4);

        binding.ivSceneS1.setOnClickListener(this::onSceneStar1Click);
        binding.ivSceneS2.setOnClickListener(this::onSceneStar2Click);
        binding.ivSceneS3.setOnClickListener(this::onSceneStar3Click);
        binding.ivSceneS4.setOnClickListener(this::onSceneStar4Click);
        binding.ivSceneS5.setOnClickListener(this::onSceneStar5Click);

        // A view keeps only one click listener, so this replaces the onDismissClick set at the top
        // of initView. Both handlers only dismiss.
        binding.vClose.setOnClickListener(this::onCloseClick);
        binding.tvDialogPositive.setOnClickListener(this::onSubmitClick);
    }

    private void onDismissClick(View view){
        dismiss();
    }

    /**
     * Every star handler follows one pattern: stars 1..N lit, the rest unlit, the score set to
     * N*10 and description string N shown. For star 1 that means one lit star, four unlit, and
     * profileStar = 10.
     */
    private void onProfileStar1Click(View view){
        profileStar = 10;
        binding.ivProfileS1.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS2.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivProfileS3.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivProfileS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivProfileS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvProfileFittingDes.setText(R.string.photo_browse_profile_star_1);
    }
    private void onProfileStar2Click(View view){
        profileStar = 20;
        binding.ivProfileS1.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS2.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS3.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivProfileS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivProfileS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvProfileFittingDes.setText(R.string.photo_browse_profile_star_2);
    }
    private void onProfileStar3Click(View view){
        profileStar = 30;
        binding.ivProfileS1.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS2.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS3.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivProfileS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvProfileFittingDes.setText(R.string.photo_browse_profile_star_3);
    }
    private void onProfileStar4Click(View view){
        profileStar = 40;
        binding.ivProfileS1.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS2.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS3.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS4.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvProfileFittingDes.setText(R.string.photo_browse_profile_star_4);
    }
    /**
     * This is the top of the range: all five stars are lit and profileStar becomes 50.
     */
    private void onProfileStar5Click(View view){
        profileStar = 50;
        binding.ivProfileS1.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS2.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS3.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS4.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS5.setImageResource(R.mipmap.img_star_check);
        binding.tvProfileFittingDes.setText(R.string.photo_browse_profile_star_5);
    }

    /**
     * The scene handlers mirror the profile ones but write only sceneStar and the scene views. For
     * example, tapping scene star 2 sets sceneStar = 20 and leaves profileStar unchanged.
     */
    private void onSceneStar1Click(View view){
        sceneStar = 10;
        binding.ivSceneS1.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS2.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivSceneS3.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivSceneS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivSceneS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvSceneFittingDes.setText(R.string.photo_browse_scene_star_1);
    }
    private void onSceneStar2Click(View view){
        sceneStar = 20;
        binding.ivSceneS1.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS2.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS3.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivSceneS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivSceneS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvSceneFittingDes.setText(R.string.photo_browse_scene_star_2);
    }
    private void onSceneStar3Click(View view){
        sceneStar = 30;
        binding.ivSceneS1.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS2.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS3.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivSceneS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvSceneFittingDes.setText(R.string.photo_browse_scene_star_3);
    }
    private void onSceneStar4Click(View view){
        sceneStar = 40;
        binding.ivSceneS1.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS2.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS3.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS4.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvSceneFittingDes.setText(R.string.photo_browse_scene_star_4);
    }
    private void onSceneStar5Click(View view){
        sceneStar = 50;
        binding.ivSceneS1.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS2.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS3.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS4.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS5.setImageResource(R.mipmap.img_star_check);
        binding.tvSceneFittingDes.setText(R.string.photo_browse_scene_star_5);
    }

    private void onCloseClick(View view){
        dismiss();
    }

    /**
     * The dialog is closed before the callback runs. The listener receives the current pair, for
     * example (40, 40) if no star was tapped. With no listener set, the scores are discarded.
     */
    private void onSubmitClick(View view){
        dismiss();
        if (listener != null) {
            listener.onSubmit(profileStar, sceneStar);
        }
    }

    /**
     * The binding is created here rather than in the constructor, so it stays null until the
     * dialog is first created by show.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DialogBrowseStarBinding.inflate(inflater);
        setContentView(binding.getRoot());

        initView();
    }

    public void setOnStarSubmitListener(StarSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * After super.show(), the window is pinned to the bottom, spans the full width and wraps its
     * content height. Decor padding is removed so the sheet reaches the screen edges.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    /**
     * Both scores arrive on the 10..50 scale set by the star handlers.
     */
    public interface StarSubmitListener {
            void onSubmit(int profileStar, int sceneStar);
    }
}
