/*
 * Shows a grid of scene cards whose covers, blurred backdrops and muted looping previews are
 * loaded per item, and limits how many previews play at once. Binding prepares a card's MP4
 * preview and starts it only while auto-play is on and the shared playingCount is below
 * ablePlayingCount. The host drives playback through pauseVideos, releaseVideos, resumeVideos and
 * updatePlayableRange, which walk attachedHolders, the holders currently on screen. playingCount
 * is reset by resumeVideos, updatePlayableRange and the data observer, and is then rebuilt as
 * cards are bound or resumed.
 */
package com.privilin.lumos.adapter;

import transform.CornerTransform;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutTopicPageBinding;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.SceneVideo;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.GlideApp;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.NumberUtil;
import com.privilin.lumos.util.VideoManager;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.viewmode.Home2ViewModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TopicPageAdapter extends RecyclerView.Adapter<TopicPageAdapter.SceneViewHolder> {
    public static final String TAG = "TopicPageAdapter";

    public static final int VIEW_TYPE_ONE = 1;
    public static final int VIEW_TYPE_TWO = 2;
    public ItemClickListener clickListener;
    /**
     * Playable window stored by the previous updatePlayableRange call; items inside it are not
     * rebound by the next call.
     */
    public int visibleStart = 0;
    public int visibleEnd = 0;
    /**
     * Read once when the adapter is built; it caps how many previews may be started.
     */
    public final int ablePlayingCount = VideoManager.INSTANCE.getABLE_PLAYING_VIDEO_COUNT();
    public int playingCount = 0;

    /**
     * Kept in step with window attach and detach, and also pruned by pauseVideos and releaseVideos
     * when a holder has lost its position.
     */
    public List<SceneViewHolder> attachedHolders = new ArrayList<>();
    public List<Scene> scenes = new ArrayList<>();
    /**
     * Cleared by pauseVideos and releaseVideos so that later binds prepare a preview without
     * starting it; only the data observer sets it back to true.
     */
    public boolean autoPlayEnabled = true;

    /** The first page: replaces the list (a null page leaves it empty). */
    public void setData(@Nullable List<Scene> scenes) {
        this.scenes = new ArrayList<>();
        if (scenes != null) {
            this.scenes.addAll(scenes);
        }
        notifyDataSetChanged();
    }

    /** A later page: appends its scenes. */
    public void updateScenes(@Nullable List<Scene> scenes) {
        if (scenes == null || scenes.isEmpty()) {
            return;
        }
        if (this.scenes == null) {
            this.scenes = new ArrayList<>();
        }
        // Appended rows are announced as an insertion, so the observer's onChanged does not run
        // and playingCount keeps its value.
        int start = this.scenes.size();
        this.scenes.addAll(scenes);
        notifyItemRangeInserted(start, scenes.size());
    }

    public TopicPageAdapter(@Nullable List<Scene> scenes) {
        // The list is stored as given and may be null; getItemCount treats null as empty.
        this.scenes = scenes;
    }

    private void dispatchItemClick(int position, Scene scene, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(position, scene);
        }
    }

    public final boolean canPlayMoreVideos() {
        return playingCount < ablePlayingCount;
    }

    /**
     * Registered only while attached to a RecyclerView; onChanged runs after notifyDataSetChanged,
     * for example from setData.
     */
    public RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            HmLog.logI(TAG, (" onChanged() "));

            // A full refresh holding at most one page counts as a fresh start, so the play budget
            // and auto-play are restored; longer lists keep their counters.
            if (scenes.size() <= Home2ViewModel.Companion.getPAGE_SIZE()) {
                playingCount = 0;
                autoPlayEnabled = true;
            }
        }
    };

    @Override
    public int getItemCount() {
        return scenes == null ? 0 : scenes.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final Drawable createPlaceholderDrawable(Context context, int width, int height, int cornerRadius) {

        // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // top corners are rounded, matching the video outline.
        RoundRectShape rectShape = new RoundRectShape(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0}, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(rectShape);
        shapeDrawable.setIntrinsicWidth(width);
        shapeDrawable.setIntrinsicHeight(height);
        shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

        Drawable placeholderText = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        // The text image is given a fixed 42x16 dp size, and layer 1 is centred, so it sits in the
        // middle of the card-sized shape instead of stretching over it.
        placeholderText.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable, placeholderText});
        // setLayerGravity needs API 23, which is why the method carries the M requirement.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    public final boolean isHolderFullyVisible(SceneViewHolder holder) {
        int[] array = new int[2];
        holder.binding.getRoot().getLocationInWindow(array);

        // Only the top edge is checked: the card counts as shown when its top lies below the
        // window's top edge (y > 0).
        boolean isShow = array[1] > 0;
        HmLog.logI(TAG, "isCompleteShow position : " + holder.getBindingAdapterPosition() + "; show=" + isShow);
        return isShow;
    }

    /**
     * True only when the position is in range, the scene is of type VIDEO, and some preview entry
     * of type "mp4" has a non-empty URL. This is the same test onBindViewHolder uses to choose a
     * video URL.
     */
    public final boolean hasPlayableVideo(int position) {
        SceneVideo.PreviewUrlsDTO previewUrl;
        if (position < 0 || position >= scenes.size()) {
            return false;
        }
        Scene scene = scenes.get(position);
        // 视频是否存在 video playUrl

        if (!"VIDEO".equals(scene.sceneType)) {
            return false;
        }

        SceneVideo videoPlayUrl = scene.videoPlayUrl;
        if (videoPlayUrl == null) {
            return false;
        }

        List<SceneVideo.PreviewUrlsDTO> previewUrls = videoPlayUrl.previewUrls;
        if (previewUrls == null) {
            return false;
        }

        for (SceneVideo.PreviewUrlsDTO url : previewUrls) {
            if ("mp4".equals(url.type)) {
                previewUrl = url;
                if (!TextUtils.isEmpty(previewUrl.url)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull SceneViewHolder holder, int position) {
        final Scene scene = scenes.get(position);
        LayoutTopicPageBinding binding = holder.binding;
        binding.tvNew.setVisibility(scene.latest ? View.VISIBLE : View.GONE);
        binding.tvName.setText(scene.name);
        binding.tvShow.setText(String.format(binding.tvShow.getContext().getString(R.string.topic_usage), NumberUtil.INSTANCE.format(scene.usageNum)));
        // Cancels a cover-hiding task left by the item this holder showed before, so the new cover
        // is not hidden by the old video's render event.
        binding.getRoot().removeCallbacks(holder.hideCoverTask);
        binding.ivShow.setVisibility(View.VISIBLE);
        updateActivityTag(binding, scene);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flDcim.getLayoutParams();

        int imageMargin = DisplayUtil.dpTopx(binding.ivShow.getContext(), 13);
        int horizontalGap = DisplayUtil.dpTopx(binding.ivShow.getContext(), 5);
        // Two columns share the screen less the outer margins, minus gaps. For example, a 1080 px
        // screen with a 39 px margin and a 15 px gap gives (1080 - 78) / 2 - 30 = 471 px.
        int width = (DisplayUtil.screenWidth(binding.ivShow.getContext()) - 2 * imageMargin) / 2 - 2 * horizontalGap;
        layoutParams.width = width;
        // Height keeps the image's aspect ratio; a 300x400 image at width 471 gives 471 * 1.333 =
        // 628 px.
        layoutParams.height = (int) ((layoutParams.width) * ((float) scene.imageHeight / scene.imageWidth));

        ConstraintLayout.LayoutParams blurImageLayoutParams = (ConstraintLayout.LayoutParams) binding.blurImg.getLayoutParams();

        blurImageLayoutParams.width = layoutParams.width;
        blurImageLayoutParams.height = layoutParams.height;

        binding.blurImg.setLayoutParams(blurImageLayoutParams);

        binding.flDcim.setLayoutParams(layoutParams);

        RequestOptions placeholder = new RequestOptions().placeholder(createPlaceholderDrawable(binding.ivShow.getContext(),
                layoutParams.width, layoutParams.height, holder.cornerRadius));


        // Chosen as the first mp4 preview with a non-empty URL; the loop stops at the first match.
        String videoUrl = "";
        boolean isVideo = false;

        String default_cover_uri = scene.defaultCoverUri;
        if ("VIDEO".equals(scene.sceneType)) {

            // 视频是否存在 video playUrl
            SceneVideo videoPlayUrl = scene.videoPlayUrl;
            if (videoPlayUrl != null) {
                if (videoPlayUrl.previewUrls != null) {
                    for (SceneVideo.PreviewUrlsDTO url : videoPlayUrl.previewUrls) {
                        if ("mp4".equals(url.type) && !TextUtils.isEmpty(url.url)) {
                            videoUrl = url.url;
                            isVideo = true;
                            break;
                        }
                    }
                }
            }

        }

        // Reset first because holders are recycled and may still carry the icon state of another
        // scene.
        binding.vImageIcon.setVisibility(View.GONE);

        if (scene.isRubbing()) { // 是拓片，那么显示拓片
            binding.vImageIcon.setVisibility(View.VISIBLE);
            binding.vImageIcon.setBackgroundResource(R.mipmap.icon_rubbing);
        } else {
            binding.vImageIcon.setBackgroundResource(R.mipmap.topic_image_icon);
            binding.vImageIcon.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        }

        // Drops any player left from the holder's previous item before this item's preview is
        // prepared.
        binding.videoView.release();
        if (!TextUtils.isEmpty(default_cover_uri)) {
            GlideApp.with(binding.ivShow.getContext()).load(default_cover_uri).override(layoutParams.width, layoutParams.height).diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(placeholder).optionalTransform(
                    holder.cornerBackground
            ).into(binding.ivShow);
            GlideApp.with(binding.blurImg.getContext()).load(default_cover_uri).override(layoutParams.width, layoutParams.height)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .optionalTransform(holder.roundedCorners).into(binding.blurImg);
        } else {
            // Clearing both views stops a recycled holder from showing the previous scene's cover
            // when this scene has none.
            GlideApp.with(binding.ivShow.getContext()).clear(binding.ivShow);
            GlideApp.with(binding.blurImg.getContext()).clear(binding.blurImg);
        }

        if (isVideo) {
            binding.videoView.prepare(videoUrl);
            // The preview is always prepared, but it starts only while auto-play is on and the
            // budget has room.
            if (autoPlayEnabled && canPlayMoreVideos()) {
                binding.videoView.resume(null);
            }
            binding.videoView.mute();

            // Counted for every bound video card, whether or not it was started.
            playingCount += 1;
        }

        binding.getRoot().setOnClickListener(view -> {
            // The position captured here is the one at bind time; it is not re-read when the click
            // happens.
            dispatchItemClick(position, scene, view);
        });


    }


    @NonNull
    @Override
    public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutTopicPageBinding binding = LayoutTopicPageBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new SceneViewHolder(binding);
    }


    @Override
    public void onViewAttachedToWindow(@NonNull SceneViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attachedHolders.add(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        unregisterAdapterDataObserver(dataObserver);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SceneViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        attachedHolders.remove(holder);

    }

    public void pauseVideos() {
        HmLog.logI(TAG, "pauseVideo");
        autoPlayEnabled = false;
        // Walks backwards so that removing entry i does not shift the entries still to be visited.
        for (int i = attachedHolders.size() - 1; i > -1; i--) {
            SceneViewHolder holder = attachedHolders.get(i);
            int position = holder.getBindingAdapterPosition();
            // A negative position means the holder is no longer bound to an adapter item, so it is
            // dropped from the list.
            if (position < 0) {
                attachedHolders.remove(i);
                continue;
            }
            if (!hasPlayableVideo(position)) {
                continue;
            }
            holder.binding.videoView.pause();
        }
    }

    public void releaseVideos() {
        HmLog.logI(TAG, "releaseVideo");
        autoPlayEnabled = false;

        // Same backward walk and stale-holder pruning as pauseVideos, but the players are released
        // instead of paused.
        for (int i = attachedHolders.size() - 1; i > -1; i--) {
            SceneViewHolder holder = attachedHolders.get(i);
            int position = holder.getBindingAdapterPosition();
            if (position < 0) {
                attachedHolders.remove(i);
                continue;
            }

            if (!hasPlayableVideo(position)) {
                continue;
            }
            holder.binding.videoView.release();
        }
    }

    public void resumeVideos() {
        HmLog.logI(TAG, "resumeVideo");
        playingCount = 0;
        // Sorted by adapter position so the play budget goes to the top-most visible cards first.
        Collections.sort(attachedHolders, new Comparator<SceneViewHolder>() {
            @Override
            public int compare(SceneViewHolder o1, SceneViewHolder o2) {
                return o1.getBindingAdapterPosition() - o2.getBindingAdapterPosition();
            }
        });

        for (int i = 0; i < attachedHolders.size(); i++) {
            SceneViewHolder tmpHolder = attachedHolders.get(i);
            int position = tmpHolder.getBindingAdapterPosition();

            // 视频不存在
            if (!hasPlayableVideo(position)) {
                continue;
            }

            boolean isHolderFullyVisible = isHolderFullyVisible(tmpHolder);
            // 不完全可见
            if (!isHolderFullyVisible) {
                continue;
            }
            // 播放太多了，不行
            if (!canPlayMoreVideos()) {
                // Once the budget is used up, no later card may start, so the loop ends instead of
                // skipping ahead.
                break;
            }

            HmLog.logI(TAG, "resumeVideo " + " position " + position);

            if (!tmpHolder.binding.videoView.hasPlayerIns()) {
                HmLog.logI(TAG, "videoPlayer has released" + position);
                // With no player left, the cover is shown again so it stays up until the render
                // callback hides it.
                tmpHolder.binding.ivShow.setVisibility(View.VISIBLE);
            }
            tmpHolder.binding.videoView.resume(null);
            tmpHolder.binding.videoView.mute();
            playingCount += 1;
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Rebinds cards with playable video from visibleRange up to next, so onBindViewHolder can
     * restart them under a freshly reset budget. Cards inside the previous window are left alone.
     * For example, with an old window of 2..5, a call (4, 9, 0) rebinds video cards 0-3 and 6-9,
     * skips 4 and 5, and then stores 4..9 as the new window.
     */
    public void updatePlayableRange(int previous, int next, int visibleRange) {
        HmLog.logI(TAG, "updateAbleWebpArea  ===  " + visibleRange
                + ";  " + next + ";" + previous);
        int previousPos = Math.max(previous, 0);
        int nextPos = Math.max(next, 0);
        int position = Math.max(visibleRange, 0);
        playingCount = 0;
        while (position <= nextPos) {
            if (hasPlayableVideo(position)) {
                if (position < previousPos) {
                    notifyItemChanged(position);
                } else if (position >= visibleStart && position <= visibleEnd) {
                    // visiable area
                    HmLog.logI(TAG, "position  = " + position + "; don't play video");
                } else {
                    notifyItemChanged(position);
                }
            }
            position++;
        }

        visibleStart = previousPos;
        visibleEnd = nextPos;
    }

    public final void updateActivityTag(final LayoutTopicPageBinding binding, Scene scene) {
        if (scene == null) {
            binding.vActivities.setVisibility(View.GONE);
            return;
        }
        // Hidden first so a recycled view loses the VIP icon unless case 2 shows it again.
        binding.vVipIcon.setVisibility(View.GONE);
        switch (scene.activitiesType) {
            case 0: {// no tag
                binding.vActivities.setVisibility(View.GONE);
                break;
            }
            case 1: {// limit free
                binding.vActivities.setVisibility(View.VISIBLE);
                binding.vActivities.setBackgroundResource(R.drawable.scene_limit_free_tag);

                binding.tvActivities.setText(R.string.limit_free_tag_text);
                binding.tvActivities.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_1F1F1F, null));
                break;
            }
            case 2: { // vip
                binding.vActivities.setVisibility(View.GONE);
                binding.vVipIcon.setVisibility(View.VISIBLE);
                break;
            }
            default:
                binding.vActivities.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Holds the item binding and per-card drawing helpers, all sized from a 12 dp corner radius.
     */
    public class SceneViewHolder extends RecyclerView.ViewHolder {
        public CornerTransform cornerBackground;
        public RoundedCorners roundedCorners;
        public int cornerRadius;
        public LayoutTopicPageBinding binding;
        private Runnable hideCoverTask;

        public SceneViewHolder(@NonNull LayoutTopicPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            this.cornerRadius = DisplayUtil.dpTopx(binding.getRoot().getContext(), 12);
            this.binding.videoView.setClipToOutline(true);
            this.binding.videoView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int width = view.getWidth();
                    int height = view.getHeight();
                    // The rounded rect extends twice the radius below the view, so its bottom
                    // corners fall outside and only the top corners are clipped round.
                    outline.setRoundRect(0, 0, width, height + cornerRadius * 2, cornerRadius);
                }
            });

            cornerBackground = new CornerTransform(binding.ivShow.getContext(), this.cornerRadius);
            cornerBackground.setCorners(true, true, false, false);

            roundedCorners = new RoundedCorners(this.cornerRadius);
            this.binding.videoView.setVideoRenderedCallback(new LumosExoVideoView.VideoRenderedListener() {
                @Override
                public void onRendered(@NonNull LumosExoVideoView videoView) {

                    HmLog.logI(TAG, " videoRender " + videoView.toString());
                    // A new render event replaces any pending hide, so at most one hide task is
                    // queued per holder.
                    binding.getRoot().removeCallbacks(hideCoverTask);
                    hideCoverTask = new Runnable() {

                        @Override
                        public void run() {
                            HmLog.logI(TAG, " videoRender  hide view");
                            binding.ivShow.setVisibility(View.GONE);
                        }
                    };
                    // The cover is hidden 200 ms after the first rendered frame, not at once.
                    binding.getRoot().postDelayed(hideCoverTask, 200);
                }
            });
        }


    }

    /**
     * Returning false from both callbacks lets Glide go on to set the drawable on its target as
     * usual.
     */
    public RequestListener<Drawable> webpRequestListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            if (resource instanceof WebpDrawable) {
                WebpDrawable webpDrawable = (WebpDrawable) resource;
                try {
                    Field state = webpDrawable.getClass().getDeclaredField("state");

                    state.setAccessible(true);

                    Class<?> webpClass = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpDrawable$WebpState");
                } catch (Exception e) {
                }

                // A loop count of -1 makes an animated WebP repeat without end.
                webpDrawable.setLoopCount(-1);

                HmLog.logI(TAG, "WebpCount = " + ((WebpDrawable) resource).getFrameCount() + ";  ");
            }
            return false;
        }
    };

    public Animatable2Compat.AnimationCallback animationCallback = new Animatable2Compat.AnimationCallback() {
        @Override
        public void onAnimationEnd(Drawable drawable) {
            super.onAnimationEnd(drawable);
        }

        @Override
        public void onAnimationStart(Drawable drawable) {
            super.onAnimationStart(drawable);
        }
    };


    public interface ItemClickListener {
        void onItemClick(int position, Scene scene);
    }

}
