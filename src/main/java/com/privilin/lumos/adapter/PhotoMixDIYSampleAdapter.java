/*
 * Shows DIY mix samples as rounded cards, each with a cover image and, when a video URL is
 * present, a muted video playing over the cover. Attached holders are tracked in boundHolders, and
 * playingCount is compared against maxAutoPlay to cap how many videos start on their own.
 * onBindViewHolder prepares each video and may resume it. pauseAll and releaseAll stop every
 * tracked holder and switch autoplay off, while resumeAll recounts from zero and restarts videos
 * in adapter-position order until the cap is reached. The cover is shown again on each attach and
 * hidden 200 ms after the video reports it has rendered.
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
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutMixSampleItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.data.entities.cos.SampleData;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.LumosExoVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoMixDIYSampleAdapter extends RecyclerView.Adapter<PhotoMixDIYSampleAdapter.VH> {


    public static final String TAG = "PhotoMixDIYSampleAdapter";
    public List<SampleData> samples;

    /**
     * Holders currently attached to the window, added on attach and removed on detach; pauseAll
     * and releaseAll also drop entries that no longer have an adapter position.
     */
    public List<VH> boundHolders = new ArrayList<>();

    public int maxAutoPlay = 4;

    /**
     * Number of videos prepared in onBindViewHolder or resumed in resumeAll since the last
     * resumeAll reset; canAutoPlay compares it with maxAutoPlay.
     */
    public int playingCount = 0;

    /**
     * Cleared by pauseAll and releaseAll, after which binding only prepares videos without
     * resuming them; resumeAll does not check it.
     */
    public boolean autoPlayEnabled = true;

    /**
     * Copies the given list's elements, so later changes to the caller's list do not reach the
     * adapter; a null or empty list gives an empty adapter.
     */
    public PhotoMixDIYSampleAdapter(List<SampleData> sampleList) {
        samples = new ArrayList<>();
        if (sampleList != null && !sampleList.isEmpty()) {
            samples.addAll(sampleList);
        }
    }

    public final boolean canAutoPlay() {
        return playingCount < maxAutoPlay;
    }

    /**
     * Same layered placeholder as in the profile list, a translucent fill with a centred text
     * image, but here all four corners are rounded at 12dp.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final Drawable createPlaceholderDrawable(Context context, int w, int h) {
        int radius = DisplayUtil.dpTopx(context, 12);
        RoundRectShape rr =
                new RoundRectShape(
                        new float[] {radius, radius, radius, radius, radius, radius, radius, radius}, null, null);

        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(rr);
        drawable.setIntrinsicWidth(w);
        drawable.setIntrinsicHeight(h);
        drawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        Drawable text = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        text.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));

        Drawable[] layers = new Drawable[2];
        layers[0] = drawable;
        layers[1] = text;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerGravity(1, Gravity.CENTER);

        return layerDrawable;
    }

    // The on-screen position is only logged; every holder is treated as visible.
    public final boolean isFullyVisible(VH holder) {
        int[] loc = new int[2];
        holder.binding.getRoot().getLocationInWindow(loc);
        boolean isShow = loc[0] > 0;

        HmLog.logI(TAG, "isCompleteShow position : " + holder.getBindingAdapterPosition() + "; at [" + loc[0] + ","+loc[1]+"]show="+isShow);
        return true;
    }


    /**
     * Holder for one sample card; its constructor installs the video's rounded clipping and the
     * render callback that hides the cover.
     */
    public class VH extends RecyclerView.ViewHolder {
        public LayoutMixSampleItemBinding binding;
        public CornerTransform cornerTransform;
        public int cornerRadius;
        private Runnable hideCoverTask;

        public VH(@NonNull LayoutMixSampleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            cornerRadius = DisplayUtil.dpTopx(binding.getRoot().getContext(), 12);
            // Clips the video view to a rounded rectangle with the same 12dp radius as the cover,
            // so the two line up.
            binding.video.setClipToOutline(true);
            binding.video.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            });
            cornerTransform = new CornerTransform(binding.coverImage.getContext(), cornerRadius);
            binding.video.setVideoRenderedCallback(new LumosExoVideoView.VideoRenderedListener() {
                @Override
                public void onRendered(@NonNull LumosExoVideoView videoView) {
                    HmLog.logI(TAG, " videoRender " + videoView.toString());

                    // Cancels any pending hide before posting a new one, so repeated render events
                    // leave a single task that hides the cover 200 ms later.
                    binding.video.removeCallbacks(hideCoverTask);
                    hideCoverTask = new Runnable() {
                        @Override
                        public void run() {
                            binding.coverImage.setVisibility(View.GONE);
                        }
                    };
                    binding.video.postDelayed(hideCoverTask, 200);
                }
            });
        }
    }

    @NonNull
    @Override
    public PhotoMixDIYSampleAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LayoutMixSampleItemBinding itemBinding = LayoutMixSampleItemBinding.inflate(inflater, parent, false);
        return new VH(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Context context = holder.binding.getRoot().getContext();
        final int size = DisplayUtil.dpTopx(context, 190);
        SampleData sample = samples.get(position);
        // Drops a hide task left over from this holder's previous item, so an old video's render
        // cannot hide the new item's cover.
        holder.binding.video.removeCallbacks(holder.hideCoverTask);
        // Without a cover URL the card shows only the placeholder and its video is released, even
        // if a video URL exists.
        if (TextUtils.isEmpty(sample.imgCoverUrl)) {
            Glide.with(holder.binding.coverImage.getContext())
                    .asDrawable()
                    .load(createPlaceholderDrawable(context, size, size))
                    .into(holder.binding.coverImage);
            holder.binding.video.release();
            return;
        }
        Glide.with(holder.binding.coverImage.getContext())
                .asDrawable()
                .load(sample.imgCoverUrl)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(holder.cornerRadius)))
                .into(holder.binding.coverImage);

        // playingCount grows for every prepared video, whether or not it was resumed. Once it
        // reaches maxAutoPlay, later binds only prepare and stay paused until resumeAll recounts.
        if (!TextUtils.isEmpty(sample.videoUrl)) {
            holder.binding.video.prepare(sample.videoUrl);
            if (autoPlayEnabled && canAutoPlay()) {
                holder.binding.video.resume(null);
            }
            holder.binding.video.mute();
            playingCount++;
        } else {
            holder.binding.video.release();
        }
    }

    @Override
    public int getItemCount() {
        return samples.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        // Shows the cover again on every attach, so it hides the video until the render callback
        // removes it.
        holder.binding.coverImage.setVisibility(View.VISIBLE);
        boundHolders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VH holder) {
        super.onViewDetachedFromWindow(holder);
        boundHolders.remove(holder);
    }

    public void pauseAll() {
        autoPlayEnabled = false;
        HmLog.logI(TAG, "pauseVideo");
        // Walks backwards so that removing an index does not skip the next holder; holders with no
        // adapter position are dropped rather than paused.
        for (int i = boundHolders.size() - 1; i > -1; i--) {
            VH holder = boundHolders.get(i);
            if (holder.getBindingAdapterPosition() < 0) {
                boundHolders.remove(i);
                continue;
            }
            if (!holder.binding.video.hasPlayerIns()) {
                holder.binding.coverImage.setVisibility(View.VISIBLE);
            }
            holder.binding.video.pause();
        }
    }

    public void releaseAll() {
        autoPlayEnabled = false;
        // Same backward walk as pauseAll, releasing players instead of pausing them.
        for (int i = boundHolders.size() - 1; i > -1; i--) {
            VH holder = boundHolders.get(i);
            if (holder.getBindingAdapterPosition() < 0) {
                boundHolders.remove(i);
                continue;
            }
            holder.binding.video.release();
        }
    }

    public void resumeAll() {
        HmLog.logI(TAG, "resumeVideo");
        // Recounts from zero and orders holders by adapter position, so the lowest positions get
        // the limited playback slots first. With six eligible holders and maxAutoPlay 4, the first
        // four play and the loop stops at the fifth.
        playingCount = 0;
        Collections.sort(boundHolders, new Comparator<VH>() {
            @Override
            public int compare(VH lhs, VH rhs) {
                return lhs.getBindingAdapterPosition() - rhs.getBindingAdapterPosition();
            }
        });
        for (int i = 0; i < boundHolders.size(); i++) {
            VH holder = boundHolders.get(i);
            int position = holder.getBindingAdapterPosition();
            // Holders without a valid position, cover URL or video URL are skipped and use no
            // slot.
            if (position < 0 || position >= samples.size()
                    || TextUtils.isEmpty(samples.get(position).imgCoverUrl)
                    || TextUtils.isEmpty(samples.get(position).videoUrl)) {
                continue;
            }
            if (isFullyVisible(holder)) {
                if (canAutoPlay()) {
                    // If the player was released, the cover stays visible until the render
                    // callback hides it; otherwise the cover is hidden at once.
                    if (!holder.binding.video.hasPlayerIns()) {
                        HmLog.logI(TAG, "videoPlayer has released" + position);
                        holder.binding.coverImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.coverImage.setVisibility(View.GONE);
                    }
                    holder.binding.video.resume(null);
                    holder.binding.video.mute();
                    playingCount++;
                } else {
                    break;
                }
            }
        }
    }
}
