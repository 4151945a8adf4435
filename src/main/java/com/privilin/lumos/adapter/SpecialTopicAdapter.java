/*
 * Binds a list of special topics to card rows in a RecyclerView, each with a gradient title, a
 * description, an action button and either a rounded cover image or a muted video over that cover.
 * The list starts with three skeleton rows drawn from a generated placeholder drawable; setData
 * replaces them and appendTopics adds rows at the end. Video rows share a budget of four
 * auto-started players, tracked by autoPlayCount and the videoActive flag, which pauseVideos,
 * releaseVideos, resumeVideos and the data observer adjust. Holders currently on screen are kept
 * in attachedHolders so those control methods can reach their players. Each holder hides its cover
 * shortly after its video reports a rendered frame.
 */
package com.privilin.lumos.adapter;

import transform.CornerTransform;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Shader;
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
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutSpecialTopicItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.privilin.lumos.data.entities.cos.SpecialTopic;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.ScreenUtil;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.viewmode.SpecialTopicViewMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the full-list notifyDataSetChanged call made by setData.
 */
@SuppressLint("NotifyDataSetChanged")
public class SpecialTopicAdapter extends RecyclerView.Adapter<SpecialTopicAdapter.VH> {

    private final static String TAG = SpecialTopicAdapter.class.getSimpleName();
    private OnTopicClickListener clickListener;

    /**
     * Upper bound on videos started automatically before the count is reset; canAutoPlay compares
     * autoPlayCount against it.
     */
    private final int maxAutoPlayCount = 4;
    /**
     * Incremented for every video row bound with a URL, whether or not it started, and for every
     * player resumeVideos starts; reset to zero by resumeVideos and by the observer below.
     */
    private int autoPlayCount = 0;
    /**
     * Cleared by pauseVideos and releaseVideos so later binds only prepare players; set back to
     * true only in the observer's onChanged.
     */
    private boolean videoActive = true;
    /**
     * Registered only while attached to a RecyclerView. onChanged fires on full-list notifications
     * such as the one setData sends right after clearing topics, so at that moment the size check
     * sees an empty list.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            HmLog.logI(TAG, " onChanged() ");
            if (topics.size() <= SpecialTopicViewMode.PAGE_SIZE) {
                autoPlayCount = 0;
                videoActive = true;
            }
        }
    };


    /**
     * Starts with the three placeholder rows; they stay until setData clears the list, since
     * appendTopics only adds after them.
     */
    private List<SpecialTopic> topics = new ArrayList<>();

    /**
     * Holders currently attached to the window, kept by the attach and detach callbacks and pruned
     * by pauseVideos and releaseVideos when a holder has no adapter position.
     */
    List<VH> attachedHolders = new ArrayList<>();

    public SpecialTopicAdapter() {
        topics.addAll(createPlaceholderTopics());
    }

    /**
     * Null or empty input is ignored. New rows go after the existing ones, e.g. 5 rows plus a list
     * of 3 notifies an insert at index 5 with count 3.
     */
    public void appendTopics(List<SpecialTopic> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int startIndex = topics.size();
        topics.addAll(list);
        notifyItemRangeInserted(startIndex, list.size());
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * Shows a still cover for a non-video row.
     */
    private void bindCover(@NonNull VH holder, int position, SpecialTopic one) {
        Context context = holder.binding.getRoot().getContext();
        // A recycled holder may still own a player from a video row, so it is released and hidden.
        holder.binding.videoView.release();
        holder.binding.videoView.setVisibility(View.GONE);
        // Cover geometry is 16dp corners, the screen width less 36dp and a 267dp height, the same
        // values bindPlaceholder and bindVideo compute.
        int cornerRadius = (int) ScreenUtil.INSTANCE.dp2px(16);
        int coverWidth = DisplayUtil.screenWidth(context) - DisplayUtil.dpTopx(context, 36);
        int coverHeight = DisplayUtil.dpTopx(context, 267);

        // Without a URL only topicImage receives the placeholder; blurImage is not loaded.
        if (TextUtils.isEmpty(one.coverUrl)) {
            Glide.with(holder.binding.topicImage)
                    .load(createCoverPlaceholder(context, coverWidth, coverHeight, cornerRadius))
                    .into(holder.binding.topicImage);
            return;
        }
        // The same cover goes into two views: blurImage with all four corners rounded and
        // topicImage with only the top two, each through the holder's own CornerTransform.
        Glide.with(holder.binding.blurImage)
                .load(one.coverUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(createCoverPlaceholder(context, coverWidth, coverHeight, cornerRadius))
                .optionalTransform(holder.allCornerHelper)
                .into(holder.binding.blurImage);

        Glide.with(holder.binding.topicImage)
                .load(one.coverUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(createCoverPlaceholder(context, coverWidth, coverHeight, cornerRadius))
                .optionalTransform(holder.topCornerHelper)
                .into(holder.binding.topicImage);
    }

    /**
     * Draws a skeleton row: a placeholder cover, and title and description backgrounds swapped for
     * a text placeholder drawable.
     */
    private void bindPlaceholder(@NonNull VH holder, int position) {
        Context context = holder.binding.getRoot().getContext();

        int cornerRadius = (int) ScreenUtil.INSTANCE.dp2px(16);
        int coverWidth = DisplayUtil.screenWidth(context) - DisplayUtil.dpTopx(context, 36);
        int coverHeight = DisplayUtil.dpTopx(context, 267);

        Glide.with(holder.binding.topicImage)
                .load(createCoverPlaceholder(context, coverWidth, coverHeight, cornerRadius))
                .into(holder.binding.topicImage);

        holder.binding.cosTopicTitle.setBackgroundResource(R.drawable.text_place_holder_bg);
        holder.binding.cosTopicDes.setBackgroundResource(R.drawable.text_place_holder_bg);
        // The placeHolder view is shown only on the last row, the same rule onBindViewHolder
        // applies to real rows.
        if (position == getItemCount() - 1) {
            holder.binding.placeHolder.setVisibility(View.VISIBLE);
        } else {
            holder.binding.placeHolder.setVisibility(View.GONE);
        }
    }

    private void bindTitle(@NonNull VH holder, int position, SpecialTopic one) {
        Context context = holder.binding.getRoot().getContext();
        holder.binding.cosTopicTitle.setText(one.title);


        int beginColor = context.getResources().getColor(R.color.color_76D8FF, null);
        int endColor = context.getResources().getColor(R.color.color_FF88E4, null);
        // The gradient width is estimated as text size times character count rather than measured,
        // e.g. a 40px text size and a 12 character title give 480px; past that x the CLAMP mode
        // keeps the end color.
        float textWidth = holder.binding.cosTopicTitle.getPaint().getTextSize() * holder.binding.cosTopicTitle.getText().length();
        LinearGradient gradient = new LinearGradient(
                0, 0, textWidth, 0, beginColor, endColor, Shader.TileMode.CLAMP);

        // The shader is set on the view's own paint, so it stays until bindTitle sets another;
        // invalidate redraws the title with it.
        holder.binding.cosTopicTitle.getPaint().setShader(gradient);
        holder.binding.cosTopicTitle.invalidate();
    }

    /**
     * True while fewer than maxAutoPlayCount players have been counted, i.e. for counts 0 through
     * 3.
     */
    private boolean canAutoPlay() {
        if (autoPlayCount < maxAutoPlayCount) {
            return true;
        }
        return false;
    }

    /**
     * Loads the cover as bindCover does, then prepares the player and starts it only if autoplay
     * is active and the budget allows.
     */
    private void bindVideo(@NonNull VH holder, int position, SpecialTopic one) {
        Context context = holder.binding.getRoot().getContext();

        // Releases any player left on a recycled holder before a new source is prepared.
        holder.binding.videoView.release();

        int cornerRadius = (int) ScreenUtil.INSTANCE.dp2px(16);
        int coverWidth = DisplayUtil.screenWidth(context) - DisplayUtil.dpTopx(context, 36);
        int coverHeight = DisplayUtil.dpTopx(context, 267);

        // A video row without a URL falls back to the placeholder cover with the video view
        // hidden.
        if (TextUtils.isEmpty(one.video)) {
            holder.binding.videoView.setVisibility(View.GONE);
            holder.binding.topicImage.setVisibility(View.VISIBLE);
            Glide.with(holder.binding.topicImage)
                    .load(createCoverPlaceholder(context, coverWidth, coverHeight, cornerRadius))
                    .into(holder.binding.topicImage);
            return;
        }

        if (!TextUtils.isEmpty(one.coverUrl)) {

            Glide.with(holder.binding.blurImage)
                    .load(one.coverUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(createCoverPlaceholder(context, coverWidth, coverHeight, cornerRadius))
                    .optionalTransform(holder.allCornerHelper)
                    .into(holder.binding.blurImage);

            Glide.with(holder.binding.topicImage)
                    .load(one.coverUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(createCoverPlaceholder(context, coverWidth, coverHeight, cornerRadius))
                    .optionalTransform(holder.topCornerHelper)
                    .into(holder.binding.topicImage);
        }
        //video

        holder.binding.videoView.prepare(one.video);
        // With a budget of four, the first four video rows bound since the last reset start
        // playing; the fifth and later are prepared without resume, though each still raises
        // autoPlayCount.
        if (videoActive && canAutoPlay()) {
            holder.binding.videoView.resume(null);
        }

        // Muting applies to every bound video, whether it was resumed or not.
        holder.binding.videoView.mute();
        autoPlayCount++;

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Paired with the unregister in onDetachedFromRecyclerView so each attach registers the
        // observer once.
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * A position counts as playable only when it lies within topics and its item is a video with a
     * non-empty URL; NO_POSITION (-1) fails the range check.
     */
    boolean isPlayableVideo(int pos) {
        if (pos >= 0 && pos < topics.size()) {
            SpecialTopic item = topics.get(pos);
            if (item.isVideo() && !TextUtils.isEmpty(item.video)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        SpecialTopic one = topics.get(position);
        // Cancels a cover-hide still pending from the previous item, which would otherwise hide
        // this row's cover when it ran.
        holder.binding.videoView.removeCallbacks(holder.hideCoverTask);
        // Placeholder rows skip text styling, video setup and the click listener.
        if (one.isPlaceHolder) {
            bindPlaceholder(holder, position);
            return;
        }

        Context context = holder.binding.getRoot().getContext();

        if (position == getItemCount() - 1) {
            holder.binding.placeHolder.setVisibility(View.VISIBLE);
        } else {
            holder.binding.placeHolder.setVisibility(View.GONE);
        }

        // Both views are made visible on every bind. bindVideo hides the video again when the row
        // has no video URL, and bindCover always does.
        int viewVisibility = View.VISIBLE;
        holder.binding.videoView.setVisibility(viewVisibility);
        holder.binding.topicImage.setVisibility(viewVisibility);

        // Colors and transparent backgrounds are reset because a holder recycled from a
        // placeholder row still carries the text placeholder background.
        holder.binding.cosTopicTitle.setTextColor(context.getResources().getColor(R.color.white, null));
        holder.binding.cosTopicTitle.setBackgroundResource(R.color.transparent);

        holder.binding.cosTopicDes.setTextColor(context.getResources().getColor(R.color.white_transparent_90, null));
        holder.binding.cosTopicDes.setBackgroundResource(R.color.transparent);

        bindTitle(holder, position, one);
        holder.binding.cosTopicDes.setText(one.desc);

        if (one.isVideo()) {
            bindVideo(holder, position, one);
        } else {
            bindCover(holder, position, one);
        }

        // An empty btnText leaves the label from the layout or from the previous bind.
        if (!TextUtils.isEmpty(one.btnText)) {
            holder.binding.tryNowText.setText(one.btnText);
        }

        // The lambda captures the position and topic at bind time, so a click reports those values
        // even if rows later shift without a rebind.
        holder.binding.tryNow.setOnClickListener(v -> {
            dispatchClick(position, one, v);
        });
    }

    private void dispatchClick(int position, SpecialTopic one, View view) {
        if (clickListener != null) {
            clickListener.onTopicClick(position, one);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        LayoutSpecialTopicItemBinding binding = LayoutSpecialTopicItemBinding.inflate(layoutInflater, parent, false);
        return new VH(binding);
    }

    /**
     * Null or empty input leaves the current rows, placeholders included, in place. The change
     * range spans the larger of the old and new counts, e.g. 3 placeholders replaced by 10 topics
     * marks positions 0 to 9.
     */
    public void setData(List<SpecialTopic> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int preCount = topics.size();
        topics.clear();
        notifyDataSetChanged();
        topics.addAll(list);
        notifyItemRangeChanged(0, Math.max(preCount, topics.size()));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        // Shows the cover again on attach, undoing any hide posted after an earlier render.
        holder.binding.topicImage.setVisibility(View.VISIBLE);
        attachedHolders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VH holder) {
        super.onViewDetachedFromWindow(holder);
        attachedHolders.remove(holder);
    }

    public void pauseVideos() {
        videoActive = false;
        HmLog.logI(TAG, "pauseVideo");
        // Iterates backwards so removing an index does not skip the next holder; holders without
        // an adapter position are dropped instead of paused.
        for (int i = attachedHolders.size() - 1; i > -1; i--) {
            VH holder = attachedHolders.get(i);
            int pos = holder.getBindingAdapterPosition();
            if (pos < 0) {
                attachedHolders.remove(i);
            } else if (isPlayableVideo(pos)) {
                holder.binding.videoView.pause();
            }
        }
    }

    public void releaseVideos() {
        videoActive = false;
        HmLog.logI(TAG, "releaseVideo");
        // Same backward walk as pauseVideos, but playable players are released rather than paused.
        for (int i = attachedHolders.size() - 1; i > -1; i--) {
            VH holder = attachedHolders.get(i);
            int pos = holder.getBindingAdapterPosition();
            if (pos < 0) {
                attachedHolders.remove(i);
            } else if (isPlayableVideo(pos)) {
                holder.binding.videoView.release();
            }
        }
    }

    /**
     * Restarts up to maxAutoPlayCount playable attached videos in attach order, stopping at the
     * fifth. It does not set videoActive, so after a pause newly bound rows stay unstarted until
     * the observer's onChanged resets the flag.
     */
    public void resumeVideos() {
        HmLog.logI(TAG, "resumeVideo");
        autoPlayCount = 0;
        for (VH holder : attachedHolders) {
            int pos = holder.getBindingAdapterPosition();
            if (isPlayableVideo(pos)) {
                if (!canAutoPlay()) {
                    break;
                }
                holder.binding.videoView.resume(null);
                holder.binding.videoView.mute();
                autoPlayCount++;
            }
        }
    }

    /**
     * Holds the row binding plus per-holder corner transforms and the pending cover-hide task.
     */
    class VH extends RecyclerView.ViewHolder {
        LayoutSpecialTopicItemBinding binding;

        CornerTransform allCornerHelper;
        CornerTransform topCornerHelper;
        int cornerRadius;
        private Runnable hideCoverTask;


        @SuppressLint("ClickableViewAccessibility")
        public VH(@NonNull LayoutSpecialTopicItemBinding b) {
            super(b.getRoot());
            binding = b;

            // Radius in pixels, used by the video outline and both CornerTransforms.
            cornerRadius = DisplayUtil.dpTopx(b.getRoot().getContext(), 16);

            // Clipping to the outline makes the video view take the outline's shape.
            binding.videoView.setClipToOutline(true);
            binding.videoView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int w = view.getWidth();
                    int h = view.getHeight();
                    // E.g. with a 48px radius and a 600px tall view the outline ends at 696px, so
                    // its bottom arcs lie outside the view.
                    int radius = cornerRadius;

                    // Extend the outline below the view so only the top corners are rounded.
                    outline.setRoundRect(0, 0, w, h + radius * 2, radius);
                }
            });

            // topicImage gets only its top corners rounded, while blurImage gets all four.
            topCornerHelper = new CornerTransform(b.topicImage.getContext(), cornerRadius);
            topCornerHelper.setCorners(true, true, false, false);

            allCornerHelper = new CornerTransform(b.blurImage.getContext(), cornerRadius);
            allCornerHelper.setCorners(true, true, true, true);

            // On each render report any earlier hide task is cancelled and a new one hides the
            // cover 200ms later, so repeated reports restart the delay rather than stacking tasks.
            b.videoView.setVideoRenderedCallback(new LumosExoVideoView.VideoRenderedListener() {
                @Override
                public void onRendered(@NonNull LumosExoVideoView view) {
                    HmLog.logI(TAG, " videoRender " + view.toString());
                    b.videoView.removeCallbacks(hideCoverTask);
                    hideCoverTask = new Runnable() {
                        @Override
                        public void run() {
                            b.topicImage.setVisibility(View.GONE);
                        }
                    };
                    b.videoView.postDelayed(hideCoverTask, 200);
                }
            });
        }
    }

    /**
     * RequiresApi matches setLayerGravity, which needs API 23. Builds a rounded translucent
     * rectangle sized to the cover with a small text image centered on it.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private Drawable createCoverPlaceholder(Context context, int width, int height, int cornerRadius) {
        // Eight radii, an x and y pair per corner clockwise from top-left, all equal; null inner
        // arguments give a solid shape with no hole.
        RoundRectShape roundRectShape = new RoundRectShape(
                new float[]{cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius}
                , null, null);

        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(roundRectShape);
        // The intrinsic size lets the image view scale the placeholder as it would a full cover.
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        drawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setStyle(Paint.Style.FILL);

        Drawable layerDrawableA = drawable;
        Drawable layerDrawableB = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        layerDrawableB.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));

        Drawable[] layers = {layerDrawableA, layerDrawableB};
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // Layer 1 is the text image; centering keeps it at its own size in the middle instead of
        // stretched over the rectangle.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    public interface OnTopicClickListener {
        void onTopicClick(int position, SpecialTopic topic);
    }

    /**
     * Replaces any previous listener; with null, dispatchClick's check turns clicks into no-ops.
     */
    public void setOnTopicClickListener(OnTopicClickListener l) {
        this.clickListener = l;
    }

    /**
     * The same SpecialTopic instance is added three times, so the three skeleton rows share one
     * object marked isPlaceHolder.
     */
    private List<SpecialTopic> createPlaceholderTopics() {
        List<SpecialTopic> result = new ArrayList<>();

        SpecialTopic one = new SpecialTopic();
        one.isPlaceHolder = true;
        one.title = "";
        one.desc = "";
        result.add(one);
        result.add(one);
        result.add(one);

        return result;
    }


}
