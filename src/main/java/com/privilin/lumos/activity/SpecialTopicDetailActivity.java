/*
 * Shows one topic's detail screen: a collapsing header with a cover image or looping muted cover
 * video, above a two-column staggered list of scenes. onCreate reads the topic id and name from
 * the intent, registers view-model observers, wires the views, then requests the topic; the
 * observers then fill the header and the list. The app bar offset decides whether pull-to-refresh
 * is allowed, whether the sticky title shows, how dark the cover is and whether the cover video
 * plays. A pull refresh locks scrolling and reloads, and the scene or error observers unlock it.
 * onResume and onStop resume, or release, the cover video and the list's videos.
 */
package com.privilin.lumos.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ActivitySpecialTopicDetailBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.material.appbar.AppBarLayout;
import com.privilin.lumos.adapter.GeneratePhotoParam;
import com.privilin.lumos.adapter.SpecialTopicDetailAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.cos.SpecialTopic;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.viewmode.SpecialTopicDetailViewMode;
import com.privilin.lumos.widget.ScrollControlStaggeredGridLayoutManager;
import com.privilin.lumos.widget.refresh.SwipeRefreshLoadLayout;

import java.util.List;

public class SpecialTopicDetailActivity extends BaseActivity {

    public static final String TAG = SpecialTopicDetailActivity.class.getSimpleName();

    /**
     * Extra keys that newIntent writes and initData reads back.
     */
    public static final String KEY_TOPIC_ID = "key_topic_id";
    public static final String KEY_TOPIC_NAME = "key_topic_name";

    /**
     * Holds -1 when the extra is absent, and stays 0 if the activity has no intent at all.
     */
    private long topicId;
    private String topicName;

    private ActivitySpecialTopicDetailBinding binding;
    private SpecialTopicDetailAdapter adapter;
    private SpecialTopicDetailViewMode viewMode;
    private ScrollControlStaggeredGridLayoutManager layoutManager;

    /**
     * Lets the scroll listener call pauseVideos only on the first drag event after the list
     * settled; an idle event sets it back to true.
     */
    private boolean canLoadImages = true;
    /**
     * Becomes true only in bindTopic for a video topic with a non-empty URL; until then
     * resumePlayer and releasePlayer return at once.
     */
    private boolean videoReady = false;

    public static Intent newIntent(Context context, long topicId, String topicName) {
        Intent intent = new Intent(context, SpecialTopicDetailActivity.class);
        intent.putExtra(KEY_TOPIC_ID, topicId);
        intent.putExtra(KEY_TOPIC_NAME, topicName);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initData supplies the name and id that initViews and loadTopic use,
        // observers exist before the request, and initViews creates the adapter and layout manager
        // that showScenes and setScrollEnabled need.
        super.onCreate(savedInstanceState);
        binding = ActivitySpecialTopicDetailBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        initData();
        initViewModel();
        initViews();
        loadTopic();
    }

    @Override
    public void onDestroy() {
        // The event code is reported before the superclass teardown, and the cover video is
        // released after it.
        viewMode.report("E1001-205");
        super.onDestroy();
        binding.coverVideo.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Safe to call before any topic arrives, since resumePlayer returns until the video is
        // prepared.
        resumePlayer();
        resumeAdapter();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases rather than pauses both players; onResume brings them back.
        releasePlayer();
        pauseAdapter();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Returns -1 when the key is missing.
            topicId = intent.getLongExtra(KEY_TOPIC_ID, -1L);
            topicName = intent.getStringExtra(KEY_TOPIC_NAME);
        }
    }

    private void initViewModel() {
        viewMode = createViewMode(SpecialTopicDetailViewMode.class);
        // Each observer is tied to this activity's lifecycle, so results arriving while it is
        // stopped wait until it is active again.
        viewMode.getTopicLiveData().observe(this, this::onTopicLoaded);
        viewMode.getTopicFailLiveData().observe(this, this::onTopicError);
        viewMode.getSceneLiveData().observe(this, this::showScenes);
        viewMode.getSceneFailLiveData().observe(this, this::onSceneError);
        viewMode.getMoreSceneLiveData().observe(this, this::appendScenes);
    }

    private void loadTopic() {
        viewMode.topicDetail(topicId);
    }

    /**
     * Builds a rounded rectangle filled with translucent white at the given intrinsic size, with a
     * 42x16 dp text image centred on top. Both callers pass radius 0, which gives square corners.
     * The annotation is needed because setLayerGravity exists only from API 23.
     */
    @RequiresApi(api = 23)
    private Drawable createPlaceholderDrawable(Context context, int width, int height, int radius) {
        // RoundRectShape takes an x and a y radius for each of the four corners, so eight equal
        // values.
        float[] radiusArray = {radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(radiusArray, null, null);
        ShapeDrawable bgDrawable = new ShapeDrawable();
        bgDrawable.setShape(roundRectShape);
        bgDrawable.setIntrinsicWidth(width);
        bgDrawable.setIntrinsicHeight(height);
        bgDrawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        bgDrawable.getPaint().setAntiAlias(true);
        bgDrawable.getPaint().setStyle(Paint.Style.FILL);
        Drawable centerDrawable = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        centerDrawable.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));
        Drawable[] drawables = {bgDrawable, centerDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // Layer 1 is the text image; centring it keeps it in the middle of the background at any
        // size.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    private void initViews() {
        // The sticky bar stays hidden until the header is scrolled at least 80% of the way.
        binding.stickTitleContent.setVisibility(View.GONE);
        // If the name is empty, the layout's own title text stays.
        if (!TextUtils.isEmpty(topicName)) {
            binding.title.setText(topicName);
            binding.stickTitle.setText(topicName);
        }
        binding.back.setOnClickListener(this::onBackClick);
        // The sticky back button goes through onCloseClick, which ignores clicks while the button
        // is disabled.
        binding.stickBack.setOnClickListener(this::onCloseClick);
        binding.refreshLayout.setOnRefreshLayoutListener(new RefreshListener());

        binding.refreshText.setVisibility(View.VISIBLE);
        binding.refreshingContent.setVisibility(View.GONE);

        // The cast requires refreshContent's parent to be a ConstraintLayout. Its height starts at
        // 1 px, and RefreshListener.onMove later grows it to the pull distance.
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ConstraintLayout.LayoutParams) binding.refreshContent.getLayoutParams();
        marginLayoutParams.height = 1;
        binding.refreshContent.setLayoutParams(marginLayoutParams);

        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // Keeps the colour's RGB and scales only its alpha; for example, opaque black at 0.5
            // gives alpha 127.
            private int blendAlpha(int color, float alphaPercent) {
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                int alpha = (int) (Color.alpha(color) * alphaPercent);
                return Color.argb(alpha, red, green, blue);
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the header is fully expanded, and pull-to-refresh is
                // allowed only then.
                if (verticalOffset == 0) {
                    binding.refreshLayout.setEnabled(true);
                } else {
                    binding.refreshLayout.setEnabled(false);
                }
                // Fully expanded: the sticky bar is hidden, the list's auto-play limit is reset
                // and the cover video restarts.
                if (verticalOffset == 0) {
                    binding.stickTitleContent.setAlpha(0f);
                    binding.stickBack.setEnabled(false);
                    binding.stickTitleContent.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.resetAutoPlayLimit();
                    }
                    resumePlayer();
                } else {
                    // Fully collapsed: only the sticky bar is shown. The cover tint and list
                    // margin keep the values from the last partial offset.
                    if (Math.abs(verticalOffset) >= binding.appBar.getTotalScrollRange()) {
                        binding.stickTitleContent.setAlpha(1f);
                        binding.stickBack.setEnabled(true);
                        binding.stickTitleContent.setVisibility(View.VISIBLE);
                    } else {
                        // Partly scrolled: the cover video is released and the list's auto-play
                        // limit is expanded.
                        releasePlayer();
                        if (adapter != null) {
                            adapter.expandAutoPlayLimit();
                        }
                        // For example, a scroll range of 400 and an offset of -100 give 0.25, so
                        // the black tint gets alpha 63 (255 × 0.25 = 63.75, truncated) and the
                        // list's top margin becomes 19 dp plus 6 dp.
                        float alphaPercent = Math.abs(verticalOffset * 1.f) / binding.appBar.getTotalScrollRange();
                        binding.cover.setBackgroundColor(
                                blendAlpha(getResources().getColor(R.color.black, null),
                                        alphaPercent)
                        );

                        int topMargin = DisplayUtil.dpTopx(mContext, 19);
                        int margin = DisplayUtil.dpTopx(mContext, 24);
                        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) binding.scenes.getLayoutParams();
                        int topMarginDelta = (int) (margin * alphaPercent);
                        lp.topMargin = topMargin + topMarginDelta;
                        binding.scenes.setLayoutParams(lp);

                        // The sticky title appears once the header has moved at least 80% of its
                        // range; below that it stays hidden and its back button is disabled.
                        if (alphaPercent < 0.8) {
                            binding.stickTitleContent.setAlpha(0f);
                            binding.stickBack.setEnabled(false);
                            binding.stickTitleContent.setVisibility(View.GONE);
                        } else {
                            binding.stickTitleContent.setAlpha(1f);
                            binding.stickBack.setEnabled(true);
                            binding.stickTitleContent.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // The layout manager is kept in a field so setScrollEnabled can stop list scrolling during
        // a refresh.
        layoutManager = new ScrollControlStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.scenes.setLayoutManager(layoutManager);

        adapter = new SpecialTopicDetailAdapter();
        adapter.setClickListener(new SpecialTopicDetailAdapter.OnSceneClickListener() {
            @Override
            public void onItemClick(int pos, Scene scene) {
                // A null scene is ignored.
                if (scene == null) {
                    return;
                }
                // Scenes with isRubbing() true are reported with their name and open
                // MixPhotoDetailActivity by id; all others start GeneratePhotoActivity with the
                // two profile ids held by GeneratePhotoParam and the literals 0 and 3.
                if (scene.isRubbing()) {
                    viewMode.report("H1001-100", scene.name);

                    Intent intent = MixPhotoDetailActivity.newIntent(mContext, scene.id, null);
                    startActivity(intent);
                } else {
                    long profileId = GeneratePhotoParam.INSTANCE.getProfileId();
                    long profileIdSecond = GeneratePhotoParam.INSTANCE.getProfileIdSecond();
                    GeneratePhotoActivity.startGeneratePhoto(
                            mContext,
                            scene.name,
                            scene.id,
                            profileId,
                            profileIdSecond,
                            0,
                            3
                    );
                }
            }
        });
        binding.scenes.setAdapter(adapter);
        binding.scenes.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On a drag, the list's videos pause once, and not again until the list goes idle.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (canLoadImages) {
                        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                        if (adapter instanceof SpecialTopicDetailAdapter) {
                            ((SpecialTopicDetailAdapter)adapter).pauseVideos();
                        }
                        canLoadImages = false;
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Each idle event resumes the list's videos and allows the next drag to pause
                    // them.
                    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                    if (adapter instanceof SpecialTopicDetailAdapter) {
                        canLoadImages = true;
                        ((SpecialTopicDetailAdapter)adapter).resumeVideos();
                    }
                }
                // canScrollVertically(1) is false when the list is at its bottom. moreScene is
                // called on every idle event there, not on drag or settle states.
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        viewMode.moreScene();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Does nothing when no video is prepared, the binding is absent or the video is already
     * playing. The cover image is shown first so it hides the player until the render callback set
     * in bindTopic hides it again.
     */
    private void resumePlayer() {
        if (!videoReady) {
            return;
        }
        if (binding == null) {
            return;
        }
        if (binding.coverVideo.isPlaying()) {
            return;
        }
        binding.coverImg.setVisibility(View.VISIBLE);
        binding.coverVideo.resume(null);
        binding.coverVideo.mute();
    }

    /**
     * Same guards as resumePlayer; onDestroy releases the video directly, without them.
     */
    private void releasePlayer() {
        if (!videoReady) {
            return;
        }
        if (binding == null) {
            return;
        }
        binding.coverVideo.release();
    }

    /**
     * A null topic goes to onTopicMissing, and the header stays unchanged.
     */
    private void onTopicLoaded(SpecialTopic topic) {
        if (topic == null) {
            onTopicMissing();
            return;
        }
        bindTopic(topic);
    }

    /**
     * The placeholder is sized to the screen width and the app bar's scroll range at the moment
     * the topic arrives.
     */
    private void bindTopic(@NonNull SpecialTopic topic) {
        int width = DisplayUtil.screenWidth(mContext);
        int height = binding.appBar.getTotalScrollRange();
        if (!TextUtils.isEmpty(topic.coverUrl)) {
            RequestOptions options = RequestOptions.centerCropTransform();
            Glide.with(binding.coverImg).load(topic.coverUrl)
                    .placeholder(createPlaceholderDrawable(mContext, width, height, 0))
                    .apply(options).into(binding.coverImg);
        }
        // Only video topics touch the cover video; image topics keep the cover video's visibility
        // from the layout.
        if (topic.isVideo()) {
            if (!TextUtils.isEmpty(topic.video)) {
                // Set before prepare so that later resumePlayer and releasePlayer calls act on
                // this video.
                videoReady = true;
                binding.coverVideo.setVideoRenderedCallback(new LumosExoVideoView.VideoRenderedListener() {
                    @Override
                    public void onRendered(@NonNull LumosExoVideoView videoView) {
                        HmLog.logI(TAG, " videoRender " + videoView.toString());
                        // Hides the cover image 200 ms after the first frame renders, so the still
                        // image covers the player until then.
                        binding.coverVideo.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.coverImg.setVisibility(View.GONE);
                            }
                        }, 200L);
                    }
                });
                binding.coverVideo.setVisibility(View.VISIBLE);
                binding.coverVideo.prepare(topic.video);
                binding.coverVideo.resume(null);
                binding.coverVideo.mute();
                // The player is cast to ExoPlayer so it can be set to repeat its playlist, which
                // makes the cover loop.
                ExoPlayer player = (ExoPlayer) binding.coverVideo.player(null);
                if (player != null) {
                    player.setRepeatMode(Player.REPEAT_MODE_ALL);
                }
            } else {
                // A video topic with no URL shows the placeholder. This second Glide load on
                // coverImg replaces any cover image request started above.
                binding.coverVideo.setVisibility(View.GONE);
                binding.coverImg.setVisibility(View.VISIBLE);
                Glide.with(binding.coverImg).load(createPlaceholderDrawable(mContext, width, height, 0)).into(binding.coverImg);
            }
            // Only video topics reset the list's auto-play limit here.
            if (adapter != null) {
                adapter.resetAutoPlayLimit();
            }
        }
    }

    /**
     * Like onSceneError, it unlocks scrolling that a refresh may have locked and stops the spinner
     * before showing the error.
     */
    private void onTopicError(ErrorInfo info) {
        setScrollEnabled(true);
        stopRefreshing();
        showErrorInfoToast(info);
    }

    private void onTopicMissing() {

    }

    /**
     * Scrolling is re-enabled here, or in onSceneError or onTopicError, after a refresh locked it. The spinner is stopped and the
     * list is replaced.
     */
    private void showScenes(List<Scene> scenes) {
        setScrollEnabled(true);
        stopRefreshing();
        adapter.setData(scenes);
    }

    /**
     * Adds a further page without touching refresh or scroll state, which onRefresh does not
     * change for this path.
     */
    private void appendScenes(List<Scene> scenes) {
        adapter.appendData(scenes);
    }

    private void onSceneError(ErrorInfo info) {
        setScrollEnabled(true);
        stopRefreshing();
        showErrorInfoToast(info);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The sticky back button is disabled while the sticky bar is hidden, so clicks on it then do
     * nothing.
     */
    private void onCloseClick(View view) {
        if (!view.isEnabled()) {
            return;
        }
        finish();
    }

    /**
     * Returns early when no refresh is running, so calls from the observers are harmless on a
     * normal load.
     */
    private void stopRefreshing() {
        if (!binding.refreshLayout.isRefreshing()) {
            return;
        }
        binding.refreshLayout.setRefreshing(false);
    }

    /**
     * Locks or unlocks both parts together: the app bar scroll flag on scrollContent, whose parent
     * must be an AppBarLayout for the cast, and the list's layout manager.
     */
    private void setScrollEnabled(boolean enable) {
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) binding.scrollContent.getLayoutParams();
        if (enable) {
            lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        } else {
            lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
        }
        layoutManager.setScrollEnabled(enable);
    }

    /**
     * Drives the custom pull header. onMove sizes refreshContent to the pull distance, onRefresh
     * locks scrolling, starts the spinner and reloads, and onFinish animates the header back to 1
     * px and hides the loading views.
     */
    class RefreshListener implements SwipeRefreshLoadLayout.RefreshCallback {

        private Animation loadingAnimation;

        @Override
        public void onMove(float y) {
            if (binding.refreshText.getVisibility() != View.VISIBLE) {
                binding.refreshText.setVisibility(View.VISIBLE);
            }
            // Values below 1 are clamped to 1 px so the header never reaches zero height; for
            // example, 0.4 gives 1 and 57.8 gives 57.
            int realY = (int) y;
            HmLog.logI(TAG, "refresh y = " + realY);

            ConstraintLayout.LayoutParams refreshLayoutLp = (ConstraintLayout.LayoutParams) binding.refreshContent.getLayoutParams();
            refreshLayoutLp.height = y < 1.f ? 1 : realY;
            binding.refreshContent.setLayoutParams(refreshLayoutLp);
            binding.refreshContent.invalidate();
        }

        @Override
        public void onRefresh() {
            setScrollEnabled(false);
            // Scrolling is locked before the reload so the list and header cannot move while the
            // refresh is running.
            showLoadingViews();
            // Scrolling stays locked until showScenes receives data or onSceneError or onTopicError runs.
            loadTopic();
        }

        @Override
        public void onFinish() {
            animateHeaderCollapse();
        }

        private void showLoadingViews() {
            binding.refreshingContent.setVisibility(View.VISIBLE);
            binding.refreshText.setVisibility(View.GONE);
            // The animation is loaded fresh on each refresh, and any previous one is cleared
            // before it starts.
            loadingAnimation = AnimationUtils.loadAnimation(mContext, R.anim.refresh_loading_anim);
            binding.refreshLoading.clearAnimation();
            binding.refreshLoading.startAnimation(loadingAnimation);
        }

        private void hideLoadingViews() {
            binding.refreshText.setVisibility(View.INVISIBLE);
            binding.refreshLoading.clearAnimation();
            binding.refreshingContent.setVisibility(View.GONE);
        }

        /**
         * Animates the header height from its current value down to 1 px over 200 ms, writing the
         * same layout-params object on each frame, then hides the loading views when the set ends.
         */
        private void animateHeaderCollapse() {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.refreshContent.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofInt(layoutParams.height, 1);
            animator.setDuration(200L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    layoutParams.height = (int) valueAnimator.getAnimatedValue();
                    binding.refreshContent.setLayoutParams(layoutParams);
                    binding.refreshContent.invalidate();
                }
            });
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hideLoadingViews();
                }
            });
            animatorSet.play(animator);
            animatorSet.start();
        }

    }

    /**
     * Skips an empty list; otherwise it releases the list's videos, which resumeAdapter restarts.
     */
    private void pauseAdapter() {
        if (adapter == null) {
            return;
        }
        if (adapter.getItemCount() <= 0) {
            return;
        }
        adapter.releaseVideos();
    }

    /**
     * Skips an empty list; otherwise it resumes the list's videos.
     */
    private void resumeAdapter() {
        if (adapter == null) {
            return;
        }
        if (adapter.getItemCount() <= 0) {
            return;
        }
        adapter.resumeVideos();
    }

}
