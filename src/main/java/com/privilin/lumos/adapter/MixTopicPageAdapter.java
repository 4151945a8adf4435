/*
 * A RecyclerView adapter that shows scene cards, each with a cover image over a blurred backdrop
 * and, for scenes with an mp4 preview, a muted video. onBindViewHolder sizes the image frame from
 * the scene's aspect ratio, loads the cover with Glide and prepares the first mp4 URL, starting
 * playback only while autoPlayCount is under maxAutoPlayCount. Holders attached to the window are
 * kept in attachedHolders, so pauseVideo, releaseVideo and resumeVideo can act on on-screen cards;
 * pause and release also switch auto-play off. A data observer, registered while the adapter is
 * attached, resets the auto-play budget when a full data change leaves at most one page.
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
import art.xlens.lumos.databinding.LayoutMixTopicPageBinding;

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
import com.privilin.lumos.viewmode.Home2ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MixTopicPageAdapter extends RecyclerView.Adapter<MixTopicPageAdapter.SceneViewHolder> {
    public  static final String TAG = "TopicPageAdapter";

    public static final int VIEW_TYPE_HEADER = 2;

    public static final int VIEW_TYPE_ITEM = 1;

    public int firstVisibleIndex = 0;

    public int visibleCount = 0;

    public int pendingCount = 0;

    public int lastCount = 0;

    /**
     * Upper bound on videos started per pass; 3 by default, 2 after setLimitedMaxAutoPlay.
     */
    public int maxAutoPlayCount = 3;

    /**
     * Incremented for every bound video card and every video resumed in resumeVideo; reset to 0 by
     * resumeVideo and by dataObserver.onChanged on a first-page reload.
     */
    public int autoPlayCount = 0;

    /**
     * Filled and emptied by the window attach and detach callbacks; pauseVideo and releaseVideo
     * also drop entries whose adapter position is NO_POSITION.
     */
    public List<SceneViewHolder> attachedHolders = new ArrayList<>();

    /**
     * May hold null after construction; getItemCount treats null as empty and refreshScenes
     * replaces it with a new list.
     */
    public List<Scene> scenes = new ArrayList<>();

    /**
     * Cleared by pauseVideo and releaseVideo and set again only by dataObserver on a first-page
     * reload; onBindViewHolder checks it, resumeVideo does not.
     */
    public boolean autoPlayEnabled = true;

    public OnItemClickListener listener;

    /**
     * Forwards to the listener only when one is set; the view argument is not passed on.
     */
    private void dispatchItemClick(int position, Scene scene, View view) {
        if (listener != null) {
            listener.onItemClick(position, scene);
        }
    }

    /**
     * Keeps the caller's list reference as is; setData later replaces it with its own copy.
     */
    public MixTopicPageAdapter(@Nullable List<Scene> list) {
        scenes = list;
    }

    /**
     * True while fewer videos have been counted than the limit, e.g. with a limit of 3 it turns
     * false after the third increment.
     */
    public final boolean canAutoPlayMore() {
        return this.autoPlayCount < this.maxAutoPlayCount;
    }

    /** The first page: replaces the list (a null page leaves it empty). */
    public void setData(@Nullable List<Scene> list) {
        // A fresh copy, so later changes to the caller's list don't reach the adapter;
        // notifyDataSetChanged reaches dataObserver.onChanged, which may reset the auto-play
        // budget.
        scenes = new ArrayList<>();
        if (list != null) {
            scenes.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** A later page: appends its scenes. */
    public void refreshScenes(@Nullable List<Scene> list) {
        // An empty or null page is ignored and sends no notification.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (scenes == null) {
            scenes = new ArrayList<>();
        }
        // Insertion starts at the old size: 20 existing scenes plus a page of 10 gives
        // notifyItemRangeInserted(20, 10); a range insert does not call the observer's onChanged,
        // so appending never resets the budget.
        int start = scenes.size();
        scenes.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void setDefaultMaxAutoPlay() {
        this.maxAutoPlayCount = 3;
    }

    /**
     * Only changes the limit; autoPlayCount is left as is and the new limit applies at the next
     * canAutoPlayMore check.
     */
    public void setLimitedMaxAutoPlay() {
        this.maxAutoPlayCount = 2;
    }

    // Rounded-top placeholder with a centered text image on top
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final Drawable createPlaceholderDrawable(Context context, int width, int height, int cornerRadius) {
        float cornerRadiusF = (float) cornerRadius;
        // Eight radii in x/y pairs for top-left, top-right, bottom-right and bottom-left; only the
        // first two pairs are non-zero, so just the top corners are rounded, and the null inset
        // gives a filled shape.
        RoundRectShape roundRectShape = new RoundRectShape(new float[]{cornerRadiusF, cornerRadiusF, cornerRadiusF, cornerRadiusF, 0.0f, 0.0f, 0.0f, 0.0f},
                null, null);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(roundRectShape);
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        drawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setStyle(Paint.Style.FILL);

        Drawable textDrawable = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        textDrawable.setBounds(0, 0,
                DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));
        Drawable[] layers = new Drawable[2];
        layers[0] = drawable;
        layers[1] = textDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Layer 1 is the text image, centered over the rounded fill in layer 0.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }


    @Override
    public int getItemCount() {
        return this.scenes == null ? 0 : this.scenes.size();
    }

    /**
     * Non-static, so it can read the adapter's TAG; hideCoverTask is per holder so a rebind can
     * cancel a hide queued for the previous scene.
     */
    public class SceneViewHolder extends RecyclerView.ViewHolder {
        public int cornerRadius;
        public CornerTransform cornerHelper;
        public LayoutMixTopicPageBinding binding;
        public RoundedCorners roundedCorners;
        private Runnable hideCoverTask;

        public SceneViewHolder(@NonNull LayoutMixTopicPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // 12 dp converted to pixels, shared by the outline, the cover transform and the
            // backdrop's corners.
            cornerRadius = DisplayUtil.dpTopx(binding.getRoot().getContext(), 12);
            binding.video.setClipToOutline(true);
            binding.video.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline reaches 2 × radius below the view, so the bottom corners fall
                    // outside the clip and only the top corners show rounded; e.g. radius 36 px on
                    // a 300 px tall view gives a 372 px rect.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + cornerRadius * 2, cornerRadius);
                }
            });

            cornerHelper = new CornerTransform(binding.showImage.getContext(), cornerRadius);
            cornerHelper.setCorners(true, true, false, false);
            // Glide's RoundedCorners rounds all four corners; it is used for the blurred backdrop.
            roundedCorners = new RoundedCorners(cornerRadius);

            binding.video.setVideoRenderedCallback(new LumosExoVideoView.VideoRenderedListener() {
                @Override
                public void onRendered(@NonNull LumosExoVideoView view) {
                    HmLog.logI(TAG, " videoRender " + view.toString());
                    // Any hide still queued is cancelled first, so at most one is pending per
                    // holder; the cover goes away 200 ms after the first rendered frame.
                    binding.video.removeCallbacks(hideCoverTask);
                    hideCoverTask = new Runnable() {
                        @Override
                        public void run() {
                            binding.showImage.setVisibility(View.GONE);
                        }
                    };
                    binding.video.postDelayed(hideCoverTask, 200);
                }
            });
        }
    }

    /**
     * Uses the same test as onBindViewHolder: a VIDEO or RUBBING scene with at least one preview
     * entry of type "mp4" and a non-empty URL. An out-of-range index, including NO_POSITION (-1),
     * returns false.
     */
    public final boolean hasPlayableVideo(int index) {
        if (index >= 0 && index < this.scenes.size()) {
            Scene scene = this.scenes.get(index);
            if (("VIDEO".equals(scene.sceneType) || "RUBBING".equals(scene.sceneType)) && scene.videoPlayUrl != null && scene.videoPlayUrl.previewUrls != null) {
                for (SceneVideo.PreviewUrlsDTO url : scene.videoPlayUrl.previewUrls) {
                    if ("mp4".equals(url.type) && !TextUtils.isEmpty(url.url)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull SceneViewHolder sceneViewHolder, int index) {
        final Scene scene = this.scenes.get(index);
        LayoutMixTopicPageBinding binding = sceneViewHolder.binding;

        binding.newText.setVisibility(scene.latest ? View.VISIBLE : View.GONE);// 显示 new

        binding.nameText.setText(scene.name);// 展示 name

        binding.showText.setText(String.format(binding.showText.getContext().getString(R.string.topic_usage),
                NumberUtil.INSTANCE.format(scene.usageNum)));

        // A recycled holder may still have a hide queued from its old scene; cancelling it and
        // showing the cover keeps the new cover up until this scene's video renders.
        binding.video.removeCallbacks(sceneViewHolder.hideCoverTask);
        binding.showImage.setVisibility(View.VISIBLE);

        updateActivityTag(binding, scene);

        // The casts require dcimFrame and blurImage to sit in a ConstraintLayout.
        ViewGroup.MarginLayoutParams frameLP = (ConstraintLayout.LayoutParams) binding.dcimFrame.getLayoutParams();

        int margin = DisplayUtil.dpTopx(binding.showImage.getContext(), 13);
        int screenWidth = DisplayUtil.screenWidth(binding.showImage.getContext());
        // Worked example on a 1080 px wide screen at 3x density: margin 39, content 1002, rc 15,
        // so the frame is 1002 / 2 − 30 = 471 px wide.
        int contentWidth = screenWidth - margin * 2;
        int rc = DisplayUtil.dpTopx(binding.showImage.getContext(), 5);

        ViewGroup.MarginLayoutParams blurLp = (ConstraintLayout.LayoutParams) binding.blurImage.getLayoutParams();
        blurLp.width = frameLP.width;
        blurLp.height = frameLP.height;
        binding.blurImage.setLayoutParams(blurLp);
        frameLP.width = contentWidth / 2 - rc * 2;
        // Height keeps the image's aspect ratio, e.g. 720×1280 gives 471 × 1.777 ≈ 837 px. An
        // imageWidth of 0 makes the ratio infinite (NaN if the height is also 0), which the int
        // cast turns into Integer.MAX_VALUE or 0.
        frameLP.height = (int) ((float) frameLP.width * ((float) scene.imageHeight / scene.imageWidth));
        // The copy at 230 used the frame's size before it was recomputed; this one gives the
        // backdrop the new size.
        blurLp = (ConstraintLayout.LayoutParams) binding.blurImage.getLayoutParams();
        blurLp.width = frameLP.width;
        blurLp.height = frameLP.height;
        binding.blurImage.setLayoutParams(blurLp);
        binding.dcimFrame.setLayoutParams(frameLP);


        // The placeholder has the frame's size and the card's top-corner radius, so it matches the
        // cover it stands in for.
        RequestOptions options = new RequestOptions()
                .placeholder(createPlaceholderDrawable(binding.showImage.getContext(),
                        frameLP.width, frameLP.height, sceneViewHolder.cornerRadius));

        // Despite the name, this is the cover URL loaded into both image views.
        String placeholder = scene.defaultCoverUri;
        String videoUrl = "";
        boolean hasVideo = false;

        // The first mp4 entry with a non-empty URL wins; later entries are ignored.
        if (("VIDEO".equals(scene.sceneType) || "RUBBING".equals(scene.sceneType))
                && scene.videoPlayUrl != null && scene.videoPlayUrl.previewUrls != null) {
            for (SceneVideo.PreviewUrlsDTO url : scene.videoPlayUrl.previewUrls) {
                if ("mp4".equals(url.type) && !TextUtils.isEmpty(url.url)) {
                    hasVideo = true;
                    videoUrl = url.url;
                    break;
                }
            }
        }

        // Rubbing scenes always show the rubbing icon; other scenes show the image icon only when
        // they have no playable video.
        binding.imageIcon.setVisibility(View.GONE);
        if (scene.isRubbing()) {
            binding.imageIcon.setVisibility(View.VISIBLE);
            binding.imageIcon.setBackgroundResource(R.mipmap.icon_rubbing);
        } else {
            binding.imageIcon.setBackgroundResource(R.mipmap.topic_image_icon);
            binding.imageIcon.setVisibility(hasVideo ? View.GONE : View.VISIBLE);
        }

        // Drops the previous scene's player before this scene's video is prepared.
        binding.video.release();
        // DiskCacheStrategy.RESOURCE caches the decoded, transformed image at the overridden size.
        GlideApp.with(binding.blurImage.getContext())
                .load(placeholder)
                .override(frameLP.width, frameLP.height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .optionalTransform(sceneViewHolder.roundedCorners)
                .into(binding.blurImage);

        GlideApp.with(binding.showImage.getContext())
                .load(placeholder)
                .override(frameLP.width, frameLP.height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(options)
                .optionalTransform(sceneViewHolder.cornerHelper)
                .into(binding.showImage);

        // The count rises for every bound video card, whether it starts playing or not, so binding
        // alone can use up the budget: with a limit of 3, the fourth video card only prepares.
        // Muting is done for every video, not just those that start.
        if (hasVideo) {
            binding.video.prepare(videoUrl);
            if (autoPlayEnabled && canAutoPlayMore()) {
                binding.video.resume(null);
            }
            binding.video.mute();
            autoPlayCount++;
        }

        final int position = index;
        // The position is captured at bind time and is what the listener receives.
        binding.getRoot().setOnClickListener(v -> dispatchItemClick(position, scene, v));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The observer is registered only while attached to a RecyclerView, so detached adapters
        // get no budget resets.
        this.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * Only the top edge is checked: a card counts as shown when its window y is above 0, so one
     * scrolled partly off the top counts as not shown while the bottom edge is never checked.
     */
    public final boolean isCompleteShow(SceneViewHolder holder) {
        int[] location = new int[2];
        holder.binding.getRoot().getLocationInWindow(location);
        boolean complete = location[1] > 0;

        HmLog.logI(TAG, "isCompleteShow position : " + holder.getBindingAdapterPosition() + "; show=" + complete);
        return complete;
    }

    public RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            HmLog.logI(TAG, " onChanged() ");
            // Page size example: with 20 per page, setData with 20 scenes resets the budget, but a
            // full change once 40 are loaded does not.
            if (scenes.size() <= Home2ViewModel.Companion.getPAGE_SIZE()) {
                autoPlayCount = 0;
                autoPlayEnabled = true;
            }
        }
    };

    @NonNull
    @Override
    public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutMixTopicPageBinding binding = LayoutMixTopicPageBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SceneViewHolder(binding);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull SceneViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Each card shows its cover again when it re-enters the window, until a render callback
        // hides it.
        holder.binding.showImage.setVisibility(View.VISIBLE);
        attachedHolders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SceneViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        attachedHolders.remove(holder);
    }

    public void pauseVideo() {
        autoPlayEnabled = false;
        HmLog.logI(TAG, "pauseVideo");
        // Walks backward so remove(index) does not skip the next entry.
        for (int index = attachedHolders.size() - 1; index > -1; index--) {
            SceneViewHolder holder = attachedHolders.get(index);
            int position = holder.getBindingAdapterPosition();
            if (position < 0) {
                attachedHolders.remove(index);
                continue;
            }
            if (hasPlayableVideo(position)) {
                // With no player instance there is no video frame to show, so the cover is made
                // visible.
                if (!holder.binding.video.hasPlayerIns()) {
                    holder.binding.showImage.setVisibility(View.VISIBLE);
                }
                holder.binding.video.pause();
            }
        }
    }

    public void releaseVideo() {
        autoPlayEnabled = false;
        HmLog.logI(TAG, "releaseVideo");
        for (int index = attachedHolders.size() - 1; index > -1; index--) {
            SceneViewHolder holder = attachedHolders.get(index);
            int position = holder.getBindingAdapterPosition();
            if (position < 0) {
                attachedHolders.remove(index);
                continue;
            }
            if (hasPlayableVideo(position)) {
                holder.binding.video.release();
            }
        }
    }


    public void resumeVideo() {
        HmLog.logI(TAG, "resumeVideo");
        autoPlayCount = 0;
        // Ordering by adapter position gives the budget to the topmost cards first; unbound
        // holders (−1) sort first and fail hasPlayableVideo.
        Collections.sort(attachedHolders, new Comparator<SceneViewHolder>() {
            @Override
            public int compare(SceneViewHolder first, SceneViewHolder second) {
                return first.getBindingAdapterPosition() - second.getBindingAdapterPosition();
            }
        });
        for (int index = 0; index < attachedHolders.size(); index++) {
            SceneViewHolder holder = attachedHolders.get(index);
            int position = holder.getBindingAdapterPosition();

            if (hasPlayableVideo(position) && isCompleteShow(holder)) {
                // Returning ends the whole pass once the budget is used, so later cards stay
                // paused.
                if (!canAutoPlayMore()) {
                    return;
                }

                // A released player shows the cover until a new render hides it; a live player
                // already has a frame, so the cover is hidden at once.
                if (!holder.binding.video.hasPlayerIns()) {
                    HmLog.logI(TAG, "videoPlayer has released" + position);
                    holder.binding.showImage.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.showImage.setVisibility(View.GONE);
                }


                holder.binding.video.resume(null);
                holder.binding.video.mute();
                autoPlayCount++;
            }
        }
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Scene scene);
    }


    /**
     * activitiesType 1 shows the tag layout with the limit-free background, text and dark text
     * color; 2 hides the layout and shows the VIP icon; any other value hides both. A null scene
     * hides the layout but leaves vipIcon untouched.
     */
    public final void updateActivityTag(LayoutMixTopicPageBinding viewHolder, Scene scene) {
        if (scene == null) {
            viewHolder.activitiesLayout.setVisibility(View.GONE);
            return;
        }
        viewHolder.vipIcon.setVisibility(View.GONE);
        switch (scene.activitiesType) {
            case 1:
                viewHolder.activitiesLayout.setVisibility(View.VISIBLE);
                viewHolder.activitiesLayout.setBackgroundResource(R.drawable.scene_limit_free_tag);
                viewHolder.activitiesText.setText(R.string.limit_free_tag_text);
                viewHolder.activitiesText.setTextColor(viewHolder.getRoot().getContext().getResources().getColor(R.color.color_1F1F1F, null));
                break;
            case 2:
                viewHolder.activitiesLayout.setVisibility(View.GONE);
                viewHolder.vipIcon.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.activitiesLayout.setVisibility(View.GONE);
        }
    }

}
