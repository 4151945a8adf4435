/*
 * Lays out a list of PhotoStream entries as rounded thumbnail cards. Card width comes from the
 * screen width, and card height follows the image's aspect ratio. Entries arrive through setData,
 * which replaces the list, or through addStreams and appendData, which both append and announce
 * the inserted range. Thumbnails load with Glide, and on API 23 and above a rounded translucent
 * placeholder from createPlaceholder shows first. Taps go to the OnPhotoItemClickListener, if one
 * is set, with the bound position, the entry and the tapped view.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ViewPhotographItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.List;

import imageload.GlideUrlModel;

/**
 * 记录流适配器
 */
public class PhotographAdapter extends RecyclerView.Adapter<PhotographAdapter.VH> {
    public static final String TAG = "PhotographAdapter";
    public List<PhotoStream> streams = new ArrayList<>();
    public OnPhotoItemClickListener listener;
    public Context context;
    /**
     * Corner radius for loaded thumbnails, converted once from 10dp in the constructor; the
     * placeholder uses its own 12dp radius.
     */
    public int cornerRadius;

    public PhotographAdapter(Context context) {
        this.context = context;
        this.cornerRadius = DisplayUtil.dpTopx(context, 10);
    }

    private void notifyItemClick(int position, PhotoStream photoStream, View view) {
        if (listener != null) {
            listener.onPhotoItemClick(position, photoStream, view);
        }
    }

    /**
     * Behaves the same as appendData: rows are added after the current last index, and only that
     * range is announced.
     */
    public void addStreams(List<PhotoStream> data) {
        int end = streams.size();
        streams.addAll(data);
        notifyItemRangeInserted(end, data.size());
    }

    public PhotoStream getStream(int position) {
        return streams.get(position);
    }

    /**
     * Needs API 23 because setLayerGravity exists only from then; onBindViewHolder guards the call
     * with the same version check.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final Drawable createPlaceholder(int width, int height) {
        int radius = DisplayUtil.dpTopx(context, 12);
        // All eight radii are equal, so every corner gets the same 12dp rounding; the null inset
        // arguments make it a solid shape with no inner hole.
        RoundRectShape roundShape = new RoundRectShape(
                new float[]{radius, radius, radius,
                        radius, radius, radius,
                        radius, radius},
                null,
                null);

        ShapeDrawable colorDrawable = new ShapeDrawable();
        colorDrawable.setShape(roundShape);
        // The intrinsic size matches the card's computed layout size, so the placeholder covers
        // the same area as the final image.
        colorDrawable.setIntrinsicWidth(width);
        colorDrawable.setIntrinsicHeight(height);
        colorDrawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        colorDrawable.getPaint().setAntiAlias(true);
        colorDrawable.getPaint().setStyle(Paint.Style.FILL);
        Drawable textDrawable = AppCompatResources.getDrawable(context, R.mipmap.img_place_hold_text);
        // The text image is fixed at 42 by 16 dp and sits on layer 1, which the gravity call below
        // centers over the background on layer 0.
        textDrawable.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));
        Drawable[] drawables = new Drawable[]{
                colorDrawable,
                textDrawable
        };
        LayerDrawable result = new LayerDrawable(drawables);
        result.setLayerGravity(1, Gravity.CENTER);
        return result;
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller's changes alter the rows without
     * notifying the adapter.
     */
    public List<PhotoStream> getData() {
        return streams;
    }

    @Override
    public int getItemCount() {
        return streams.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, final int position) {
        PhotoStream stream = streams.get(position);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vh.binding.ivPhoto.getLayoutParams();
        // Card width is half of the screen width less 14dp on each side, minus a further 8dp. With
        // a 1080 px screen and 3 px per dp this is (1080 - 84) / 2 - 24 = 474 px.
        int left = (DisplayUtil.screenWidth(context) - DisplayUtil.dpTopx(context, 14) * 2) / 2 - DisplayUtil.dpTopx(context, 8);
        int top;
        layoutParams.width = left;
        // Float division keeps the ratio fractional. An image height of 0 gives an infinite or NaN
        // ratio, which falls through to the 0.75 branch instead of throwing.
        float pixelRatio = (float) stream.imageWidth / (float) stream.imageHeight;
        // Square images get a height of width plus 2dp, and ratios strictly between 0.65 and 0.67
        // use width / 0.66. Every other ratio uses width / 0.75. At width 474 these give 480 (at 3
        // px per dp), 718 and 632.
        if (pixelRatio == 1f) {
            top = layoutParams.width + DisplayUtil.dpTopx(context, 2);
            layoutParams.height = top;
        } else if (pixelRatio < 0.67f && pixelRatio > 0.65f) {
            top = DisplayUtil.dpTopx(context, 0);
            layoutParams.height = (int) (top + layoutParams.width / 0.66f);
        } else {
            top = DisplayUtil.dpTopx(context, 0);
            layoutParams.height = (int) (top + layoutParams.width / 0.75f);
        }
        vh.binding.ivPhoto.setLayoutParams(layoutParams);
        HmLog.logI(TAG, position + " root width: " + layoutParams.width + "; height:" + layoutParams.height);
        // The placeholder is added only where createPlaceholder can run; older versions load the
        // same image without one. DATA caching keeps the fetched source data on disk, and
        // RoundedCorners applies the 10dp cornerRadius.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Glide.with(context).asDrawable()
                    .load(new GlideUrlModel(stream.imageData.thumbnailUrl))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(createPlaceholder(layoutParams.width, layoutParams.height))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius)))
                    .into(vh.binding.ivPhoto);
            HmLog.logI(TAG, position + " scale type: " + vh.binding.ivPhoto.getScaleType());
        } else {
            Glide.with(context).asDrawable()
                    .load(new GlideUrlModel(stream.imageData.thumbnailUrl))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius)))
                    .into(vh.binding.ivPhoto);
        }
        // The lambda captures this bind's position and entry, which are what the listener receives
        // on a tap.
        vh.binding.getRoot().setOnClickListener(v -> notifyItemClick(position, stream, v));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ViewPhotographItemBinding viewHolderBinding = ViewPhotographItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new VH(viewHolderBinding);
    }

    public void appendData(List<PhotoStream> data) {
        int end = streams.size();
        streams.addAll(data);
        notifyItemRangeInserted(end, data.size());
    }

    public void setOnItemClickListener(OnPhotoItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<PhotoStream> photoStreams) {
        streams.clear();
        notifyDataSetChanged();
        streams.addAll(photoStreams);
        notifyItemRangeChanged(0, streams.size());
    }

    /**
     * One view type per position, so a holder is only reused for the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class VH extends RecyclerView.ViewHolder {
        public ViewPhotographItemBinding binding;

        public VH(@NonNull ViewPhotographItemBinding viewHolderBinding) {
            super(viewHolderBinding.getRoot());
            this.binding = viewHolderBinding;
        }
    }

    public interface OnPhotoItemClickListener {
        void onPhotoItemClick(int position, PhotoStream stream, View view);
    }
}
