/*
 * Shows a grid of gallery images with check marks, plus a camera tile. It reports taps to an
 * OnImageActionListener instead of changing selection itself. The caller owns check and mode state
 * on each CheckableGalleryImage and refreshes the adapter after changing it. Items without a file
 * are either the camera tile (mode 3) or blank cells. Items with a file load through Glide and
 * show a dimming cover when disabled.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ViewGallerySelectorImageItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.data.CheckableGalleryImage;

import java.util.ArrayList;
import java.util.List;

public class GallerySelectAdapter extends RecyclerView.Adapter<GallerySelectAdapter.VH> {
    /**
     * Callbacks for image taps, check toggles and the camera tile. They receive the position
     * captured at bind time.
     */
    public interface OnImageActionListener {
        void onImageClick(int position, CheckableGalleryImage item);

        void onCheckToggle(int position, CheckableGalleryImage item);

        void onCapture();
    }

    public class VH extends RecyclerView.ViewHolder {
        public ViewGallerySelectorImageItemBinding binding = null;

        public VH(@NonNull ViewGallerySelectorImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public Context context = null;

    public OnImageActionListener listener = null;

    /**
     * getData returns this same list, so callers who modify it must notify the adapter themselves.
     */
    public List<CheckableGalleryImage> images = new ArrayList<>();
    public int selectMode = 1;

    public GallerySelectAdapter(Context context, List<CheckableGalleryImage> datas) {
        super();
        this.context = context;
        if (datas != null && !datas.isEmpty()) {
            images.addAll(datas);
        }
    }

    /**
     * The listener is read once and null-checked, so taps before a listener is set are silently
     * dropped.
     */
    private void handleImageClick(final int position, CheckableGalleryImage image, View view) {
        OnImageActionListener listener = this.listener;

        if (listener != null) {
            listener.onImageClick(position, image);
        }
    }

    private void handleCheckToggle(final int position, CheckableGalleryImage image, View view) {
        OnImageActionListener listener = this.listener;

        if (listener != null) {
            listener.onCheckToggle(position, image);
        }
    }

    public int getSelectMode() {
        return selectMode;
    }

    private void handleCapture(View view) {
        OnImageActionListener listener = this.listener;

        if (listener != null) {
            listener.onCapture();
        }
    }

    public List<CheckableGalleryImage> getData() {
        return images;
    }

    /**
     * Each position gets its own view type, so holders are never shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        CheckableGalleryImage image = images.get(position);

        if (image.file == null) {
            // 相机
            if (image.mode == 3) {
                holder.binding.getRoot().setOnClickListener(this::handleCapture);

                Glide.with(context)
                        .asDrawable()
                        .load(R.mipmap.img_capture)
                        .into(holder.binding.captureImage);

                holder.binding.captureImage.setVisibility(View.VISIBLE);
                holder.binding.cover.setBackgroundResource(R.color.color_1E1E1E);
                holder.binding.cover.setVisibility(View.VISIBLE);
                holder.binding.image.setVisibility(View.INVISIBLE);
                holder.binding.checkImage.setVisibility(View.INVISIBLE);
            }else{
                holder.binding.captureImage.setVisibility(View.INVISIBLE);
                holder.binding.image.setVisibility(View.INVISIBLE);
                holder.binding.checkImage.setVisibility(View.INVISIBLE);
                holder.binding.cover.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.binding.captureImage.setVisibility(View.GONE);
            holder.binding.image.setVisibility(View.VISIBLE);
            holder.binding.checkImage.setVisibility(View.VISIBLE);
            // The cover background is set in each branch because the camera and image branches use
            // different colours for the same view.
            holder.binding.cover.setBackgroundResource(R.color.black_transparent_70);

            // skipMemoryCache(true) keeps Glide from reading or storing this image in the memory
            // cache, so each bind loads from the disk cache or the URI.
            RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(image.file.uri).skipMemoryCache(true);
            // Both callbacks return false, so Glide still delivers the result or error to the
            // target as usual.
            request.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(holder.binding.image);

            holder.binding.getRoot().setOnClickListener((view)->handleImageClick(position, image, view));
            holder.binding.checkContainer.setOnClickListener((view)-> handleCheckToggle(position, image, view));

            holder.binding.checkImage.setImageResource(image.check? R.mipmap.icon_img_select: R.mipmap.icon_img_unselect);

            // A disabled image is in mode 2 and unchecked. It gets the translucent cover. A
            // checked image in mode 2 stays uncovered.
            boolean disable = image.mode == 2 && !image.check;
            holder.binding.cover.setVisibility(disable? View.VISIBLE: View.GONE);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGallerySelectorImageItemBinding binding = ViewGallerySelectorImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VH(binding);
    }

    public void setOnImageActionListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * A null or empty list is ignored and leaves the current images in place, so this method
     * cannot clear the grid.
     */
    public void setData(List<CheckableGalleryImage> images) {
        if (images != null && !images.isEmpty()) {
            this.images.clear();
            this.images.addAll(images);
            notifyDataSetChanged();
        }
    }
}
