/*
 * Feeds a RecyclerView of topic scenes. Each card shows a cover image sized from the scene's
 * aspect ratio, an activity tag and, when the scene has an mp4 preview, a muted auto-playing
 * video. Each bound video card adds to playingCount, and canAutoPlay caps how many start at
 * maxAutoPlayCount. Holders attached to the window are tracked in attachedHolders so pauseVideos,
 * releaseVideos and resumeVideos can act on visible cards. Pause and release switch
 * autoPlayEnabled off, and the data observer switches it back on when the list is reset.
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

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutSpecialTopicDetailPageBinding;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.SceneVideo;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.GlideApp;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.NumberUtil;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.viewmode.SpecialTopicDetailViewMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Owns the scene list and the play-state counters; setData and appendData send the change
 * notifications, which direct edits to scenes would not.
 */
public class SpecialTopicDetailAdapter extends RecyclerView.Adapter<SpecialTopicDetailAdapter.SceneViewHolder> {

    // item view的点击事件
    public interface OnSceneClickListener {
        /**
         * Receives the adapter position captured when the card was bound, together with its scene.
         */
        void onItemClick(int position, Scene scene);
    }

    public static final String TAG = "TopicPageAdapter";

    public static final int ACTIVITY_TYPE_LIMIT_FREE = 1; // 专题活动：限免专题
    public static final int ACTIVITY_TYPE_TAG = 2;   // 专题活动：标签


    // item view的点击事件
    public OnSceneClickListener listener;
    /**
     * Upper bound checked by canAutoPlay; expandAutoPlayLimit raises it to 4 and
     * resetAutoPlayLimit restores 3.
     */
    public int maxAutoPlayCount = 3;
    /**
     * Set back to 0 by resumeVideos and by the data observer.
     */
    public int playingCount = 0;
    /**
     * Holders whose views are attached to the window; pauseVideos and releaseVideos drop those
     * that have lost their adapter position.
     */
    public List<SceneViewHolder> attachedHolders = new ArrayList<>();
    public List<Scene> scenes = new ArrayList<>();
    /**
     * Cleared by pauseVideos and releaseVideos so cards bound afterwards prepare their video
     * without starting it.
     */
    public boolean autoPlayEnabled = true;


    /**
     * With the default limit of 3, this returns true while 0, 1 or 2 videos have been counted.
     */
    public final boolean canAutoPlay() {
        return playingCount < maxAutoPlayCount;
    }

    private void dispatchItemClick(int position, Scene scene, View view) {
        if (listener == null) {
            return;
        }
        listener.onItemClick(position, scene);
    }

    @Override
    public int getItemCount() {
        return scenes == null ? 0 : scenes.size();
    }

    // 追加列表数据
    public void appendData(@Nullable List<Scene> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The insert starts at the old size: with 20 scenes and 10 new items, positions 20 to 29
        // are announced.
        int start = scenes.size();
        scenes.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    // 扩大自动播放视频个数
    public void expandAutoPlayLimit() {
        this.maxAutoPlayCount = 4;
    }

    public void resetAutoPlayLimit() {
        maxAutoPlayCount = 3;
    }

    /**
     * API 23 is required because LayerDrawable.setLayerGravity was added at that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final Drawable createPlaceholderDrawable(Context context, int w, int h, int cornerRadius) {
        ShapeDrawable drawable;
        // RoundRectShape reads radii as x/y pairs clockwise from top-left, so only the top two
        // corners are rounded, matching the video outline, whose bottom corners fall outside the
        // view.
        float[] outerRadii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0};
        //创建一个圆角矩形
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        drawable = new ShapeDrawable();
        drawable.setShape(roundRectShape);
        // Intrinsic size is the card's computed cover size, so the placeholder fills the card
        // before the image loads.
        drawable.setIntrinsicWidth(w);
        drawable.setIntrinsicHeight(h);
        drawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        //获取背景图
        Drawable placeHolder = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);

        int textIntrinsicWidth = DisplayUtil.dpTopx(context, 42);
        int textIntrinsicHeight = DisplayUtil.dpTopx(context, 16);
        placeHolder.setBounds(0, 0, textIntrinsicWidth, textIntrinsicHeight);
        Drawable[] layers = new Drawable[2];
        layers[0] = drawable;
        layers[1] = placeHolder;
        //将圆角矩形和图叠加
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Centers layer 1, the text image, over the rounded rectangle in layer 0.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    public final boolean isHolderShown(SceneViewHolder holder) {
        int[] viewLocation = new int[2];
        holder.binding.getRoot().getLocationInWindow(viewLocation);
        // Only the top edge is checked: a card whose top lies below the window's top (y > 0)
        // counts as shown even if its bottom is off screen. A card scrolled partly above the top
        // gives y <= 0.
        boolean isCompleteShow = viewLocation[1] > 0;

        HmLog.logI(TAG, "isCompleteShow position : " + holder.getBindingAdapterPosition() + "; at [" + viewLocation[0] + "," + viewLocation[1] + "]" + "show=" + isCompleteShow);
        return isCompleteShow;
    }

    public final boolean hasPlayableVideo(int position) {
        // Out-of-range positions, including -1 from a holder without an adapter position, report
        // no video.
        if (position < 0 || position >= scenes.size()) {
            return false;
        }
        Scene scene = scenes.get(position);
        if (scene.videoPlayUrl == null ||
                scene.videoPlayUrl.previewUrls == null) {
            return false;
        }
        // The first entry of type mp4 with a non-empty url makes the scene playable, the same rule
        // onBindViewHolder uses.
        for (SceneVideo.PreviewUrlsDTO previewUrlsDTO : scene.videoPlayUrl.previewUrls) {
            if ("mp4".equals(previewUrlsDTO.type) && !TextUtils.isEmpty(previewUrlsDTO.url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull SceneViewHolder holder, int position) {
        Scene scene = scenes.get(position);
        LayoutSpecialTopicDetailPageBinding binding = holder.binding;
        binding.tvNew.setVisibility(scene.latest ? View.VISIBLE : View.GONE);
        binding.tvName.setText(scene.name);
        binding.tvShow.setText(
                String.format(
                        binding.tvShow.getContext().getString(R.string.topic_usage),
                        NumberUtil.INSTANCE.format(scene.usageNum)
                )
        );
        // Cancels a cover-hide still pending from the scene this recycled holder showed before.
        // The cover is then shown again until the new video renders.
        binding.videoView.removeCallbacks(holder.hideCoverTask);
        binding.ivShow.setVisibility(View.VISIBLE);

        bindActivityTag(binding, scene);

        // 设置宽高
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flDcim.getLayoutParams();
        int horizontalPadding = DisplayUtil.dpTopx(binding.ivShow.getContext(), 13);
        int innerPadding = DisplayUtil.dpTopx(binding.ivShow.getContext(), 5);
        // Two columns share the screen width minus 13 dp on each side, and each loses 5 dp on both
        // sides. Example at 1080 px wide and density 3: (1080 - 78) / 2 - 30 = 471 px.
        layoutParams.width = (DisplayUtil.screenWidth(binding.ivShow.getContext()) - 2 * horizontalPadding) / 2 - 2 * innerPadding;
        // Height keeps the image's aspect ratio: an 800x1200 image at width 471 gives 471 * 1.5 =
        // 706 px after truncation.
        layoutParams.height = (int) (layoutParams.width * (scene.imageHeight / (float) scene.imageWidth));

        // The blurred backdrop takes the cover frame's exact size so the two images line up.
        ConstraintLayout.LayoutParams blurParams = (ConstraintLayout.LayoutParams) binding.blurImg.getLayoutParams();
        blurParams.width = layoutParams.width;
        blurParams.height = layoutParams.height;

        binding.blurImg.setLayoutParams(blurParams);
        binding.flDcim.setLayoutParams(layoutParams);
        Drawable placeHolderDrawable = createPlaceholderDrawable(binding.ivShow.getContext(), layoutParams.width, layoutParams.height, holder.cornerRadius);
        RequestOptions placeholderOptions = new RequestOptions().placeholder(
                placeHolderDrawable
        );
        boolean hasVideo = false;
        String videoUrl = "";
        // Keeps the first mp4 preview that has a url. Scenes without one leave hasVideo false and
        // show the still-image icon.
        if (scene.videoPlayUrl != null && scene.videoPlayUrl.previewUrls != null) {
            for (SceneVideo.PreviewUrlsDTO previewUrlsDTO : scene.videoPlayUrl.previewUrls) {
                if ("mp4".equals(previewUrlsDTO.type) && !TextUtils.isEmpty(previewUrlsDTO.url)) {
                    hasVideo = true;
                    videoUrl = previewUrlsDTO.url;
                    break;
                }
            }
        }
        binding.vImageIcon.setVisibility(View.GONE);
        // Rubbing scenes always show their icon, while other scenes show the image icon only when
        // they have no video.
        if (scene.isRubbing()) {
            binding.vImageIcon.setVisibility(View.VISIBLE);
            binding.vImageIcon.setBackgroundResource(R.mipmap.icon_rubbing);
        } else {
            binding.vImageIcon.setBackgroundResource(R.mipmap.topic_image_icon);
            binding.vImageIcon.setVisibility(hasVideo ? View.GONE : View.VISIBLE);
        }

        // Frees any player left from the previous binding before a new video may be prepared
        // below.
        binding.videoView.release();
        // The backdrop uses Glide's rounded corners on all four sides, while the front cover uses
        // the holder's corner transform.
        GlideApp.with(binding.blurImg.getContext())
                .load(scene.defaultCoverUri)
                .override(layoutParams.width, layoutParams.height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .optionalTransform(holder.roundedCorners)
                .into(binding.blurImg);

        GlideApp.with(binding.ivShow.getContext())
                .load(scene.defaultCoverUri)
                .override(layoutParams.width, layoutParams.height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(placeholderOptions)
                .optionalTransform(holder.outlineHelper)
                .into(binding.ivShow);
        // The video is prepared and muted on every bind but resumed only while auto play is on and
        // under the limit. The count still rises for each prepared video.
        if (hasVideo) {
            binding.videoView.prepare(videoUrl);
            if (autoPlayEnabled && canAutoPlay()) {
                binding.videoView.resume(null);
            }
            binding.videoView.mute();
            playingCount++;
        }
        binding.getRoot().setOnClickListener(v -> {
            dispatchItemClick(position, scene, v);
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The observer is registered only while the adapter is attached, so its resets apply only
        // to changes made during that time.
        registerAdapterDataObserver(dataObserver);

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        unregisterAdapterDataObserver(dataObserver);
    }

    @NonNull
    @Override
    public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutSpecialTopicDetailPageBinding binding = LayoutSpecialTopicDetailPageBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new SceneViewHolder(binding);
    }


    @Override
    public void onViewAttachedToWindow(@NonNull SceneViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A reattached card shows its cover again, which is hidden only after its video reports
        // rendering.
        holder.binding.ivShow.setVisibility(View.VISIBLE);
        attachedHolders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SceneViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        attachedHolders.remove(holder);
    }

    // 暂停视频
    public void pauseVideos() {
        // Disables auto play so cards bound while paused do not start their video.
        autoPlayEnabled = false;
        HmLog.logI(TAG, "pauseVideo");
        // Walks backwards so removing index i does not shift entries still to be visited.
        for (int i = attachedHolders.size() - 1; i > -1; i--) {
            SceneViewHolder holder = attachedHolders.get(i);
            int pos = holder.getBindingAdapterPosition();
            if (pos < 0) {
                attachedHolders.remove(i);
            } else if (hasPlayableVideo(pos)) {
                // Without a player instance the cover is shown so the card is not left blank.
                if (!holder.binding.videoView.hasPlayerIns()) {
                    holder.binding.ivShow.setVisibility(View.VISIBLE);
                }
                holder.binding.videoView.pause();
            }
        }
    }

    // 设置列表数据
    public void setData(@Nullable List<Scene> items) {
        // notifyDataSetChanged runs while scenes is empty, so the observer sees size 0 and always
        // resets playingCount and autoPlayEnabled at this point.
        scenes.clear();
        notifyDataSetChanged();
        if (items == null || items.isEmpty()) {
            return;
        }
        this.scenes.addAll(items);
        notifyItemRangeChanged(0, scenes.size());
    }

    // 释放视频
    public void releaseVideos() {
        // Only cards with a playable video have their players freed; the counters stay as they are
        // until the next resume or reset.
        autoPlayEnabled = false;
        HmLog.logI(TAG, "releaseVideo");
        for (int i = attachedHolders.size() - 1; i > -1; i--) {
            SceneViewHolder holder = attachedHolders.get(i);
            int pos = holder.getBindingAdapterPosition();
            if (pos < 0) {
                attachedHolders.remove(i);
            } else if (hasPlayableVideo(pos)) {
                holder.binding.videoView.release();
            }
        }
    }

    // 恢复视频
    public void resumeVideos() {
        HmLog.logI(TAG, "resumeVideo");
        // Slots are handed out again from zero, in adapter order, so cards higher in the list get
        // them first.
        playingCount = 0;
        // 按位置排序viewholder
        Collections.sort(attachedHolders, new Comparator<SceneViewHolder>() {
            @Override
            public int compare(SceneViewHolder a, SceneViewHolder b) {
                // Positions here are small non-negative ints or -1, so subtraction cannot
                // overflow.
                return a.getBindingAdapterPosition() - b.getBindingAdapterPosition();
            }
        });
        // 对所有可见的viewholder判断位置是否完全可见，完全可见则重新播放
        for (int i = 0; i < attachedHolders.size(); i++) {
            SceneViewHolder holder = attachedHolders.get(i);
            int pos = holder.getBindingAdapterPosition();
            // Cards without a video, or with their top above the window, are skipped and use no
            // slot. Holders at position -1 fail hasPlayableVideo.
            if (!hasPlayableVideo(pos) || !this.isHolderShown(holder)) {
                continue;
            }
            // Reaching the limit ends the loop. Example: with limit 3 and five shown video cards,
            // positions 0 to 2 resume and 3 to 4 stay paused.
            if (!canAutoPlay()) {
                return;
            }
            // A released player shows the cover until playback renders again. A live player
            // already has a frame, so its cover is hidden at once.
            if (!holder.binding.videoView.hasPlayerIns()) {
                HmLog.logI(TAG, "videoPlayer has released" + pos);
                holder.binding.ivShow.setVisibility(View.VISIBLE);
            } else {
                holder.binding.ivShow.setVisibility(View.GONE);
            }
            holder.binding.videoView.resume(null);
            holder.binding.videoView.mute();
            playingCount++;
        }
    }

    public void setClickListener(OnSceneClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holders are recycled and may keep a previous scene's tags. The VIP icon is therefore hidden
     * first, and every branch sets the activity tag's visibility.
     */
    public final void bindActivityTag(LayoutSpecialTopicDetailPageBinding binding, Scene scene) {
        if (scene == null) {
            binding.vActivities.setVisibility(View.GONE);
            return;
        }
        binding.vVipIcon.setVisibility(View.GONE);
        switch (scene.activitiesType) {
            case ACTIVITY_TYPE_LIMIT_FREE -> {
                binding.vActivities.setVisibility(View.VISIBLE);
                binding.vActivities.setBackgroundResource(R.drawable.scene_limit_free_tag);
                binding.tvActivities.setText(R.string.limit_free_tag_text);
                binding.tvActivities.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_1F1F1F, null));
            }
            case ACTIVITY_TYPE_TAG -> {
                binding.vActivities.setVisibility(View.GONE);
                binding.vVipIcon.setVisibility(View.VISIBLE);
            }
            default -> {
                binding.vActivities.setVisibility(View.GONE);
            }
        }
    }

    public RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            HmLog.logI(TAG, " onChanged() ");
            // When scenes holds at most one page, a full change counts as a fresh list, so play
            // slots are freed and auto play is switched back on.
            if (scenes.size() <= SpecialTopicDetailViewMode.PAGE_SIZE) {
                playingCount = 0;
                autoPlayEnabled = true;
            }
        }
    };

    public class SceneViewHolder extends RecyclerView.ViewHolder {
        public LayoutSpecialTopicDetailPageBinding binding;
        /**
         * 12 dp in pixels, shared by the video outline, cover transform, backdrop corners and
         * placeholder shape.
         */
        public int cornerRadius;
        public CornerTransform outlineHelper;
        public RoundedCorners roundedCorners;
        /**
         * Last posted cover-hide task, kept so onRendered and onBindViewHolder can cancel it.
         */
        private Runnable hideCoverTask;

        public SceneViewHolder(@NonNull LayoutSpecialTopicDetailPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.cornerRadius = DisplayUtil.dpTopx(binding.getRoot().getContext(), 12);
            binding.videoView.setClipToOutline(true);
            binding.videoView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int width = view.getWidth();
                    int height = view.getHeight();
                    int cornerRadius = Float.valueOf(SceneViewHolder.this.cornerRadius).intValue();
                    // The outline extends 2 * cornerRadius below the view, so its bottom corners
                    // are clipped away and only the top two appear rounded.
                    outline.setRoundRect(0, 0, width, height + 2 * cornerRadius, cornerRadius);
                }
            });
            this.outlineHelper = new CornerTransform(binding.ivShow.getContext(), this.cornerRadius);
            this.outlineHelper.setCorners(true, true, false, false);
            this.roundedCorners = new RoundedCorners(this.cornerRadius);

            binding.videoView.setVideoRenderedCallback(new LumosExoVideoView.VideoRenderedListener() {
                @Override
                public void onRendered(@NonNull LumosExoVideoView view) {
                    HmLog.logI(TAG, " videoRender " + view.toString());
                    // Cancels any earlier pending hide so repeated render callbacks leave one
                    // task; the cover disappears 200 ms after the latest callback.
                    binding.videoView.removeCallbacks(hideCoverTask);
                    hideCoverTask = new Runnable() {
                        @Override
                        public void run() {
                            binding.ivShow.setVisibility(View.GONE);
                        }
                    };
                    binding.videoView.postDelayed(hideCoverTask, 200);
                }
            });
        }
    }
}
