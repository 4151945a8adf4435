/*
 * Keeps the gallery images picked for feedback, where the last entry may be an empty placeholder
 * drawn as an add button. setData merges new picks in place of that placeholder and appends a
 * fresh one while the list holds at most 7 entries, so the grid tops out at 8 images with no add
 * cell. Each cell reports taps to an ImageActionListener: the add container calls onAddClick, the
 * delete badge calls onImageDelete, and the cell itself calls onImageClick with its image view.
 */
package com.privilin.lumos.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.databinding.ViewFeedbackSubmitImageItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackSubmitImageAddAdapter extends RecyclerView.Adapter<FeedbackSubmitImageAddAdapter.VH> {

    /**
     * Holds the real images plus, usually, one trailing placeholder whose uri is null and filePath
     * empty; getItemCount and getData both include it.
     */
    public List<GalleryImage> images = new ArrayList<>();
    public Context            context;
    public ImageActionListener listener;

    public FeedbackSubmitImageAddAdapter(Context context) {
        this.context = context;
    }


    public GalleryImage getImage(int position) {
        // Returns the placeholder when asked for the last position while one is present.
        return images.get(position);
    }

    public List<GalleryImage> getData() {
        return images;
    }


    @Override
    public int getItemCount() {
        return images.size();
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull VH holder,
                                 @SuppressLint("RecyclerView") final int position) {

        GalleryImage image = images.get(position);
        // add
        if ((image.uri == null && TextUtils.isEmpty(image.filePath)) && images.size() - 1 == position) {
            // A cell is an add cell only if its item has neither uri nor filePath and it sits
            // last; an empty item anywhere else is drawn as an image cell.
            holder.binding.addContainer.setVisibility(View.VISIBLE);
            holder.binding.addContainer.setOnClickListener(this::handleAddClick);
            holder.binding.image.setVisibility(View.GONE);
            holder.binding.deleteContainer.setVisibility(View.GONE);
        } else {
            holder.binding.addContainer.setVisibility(View.GONE);
            // The add listener is cleared because a holder bound earlier as an add cell may now
            // show an image after setData changed the list.
            holder.binding.addContainer.setOnClickListener(null);
            holder.binding.image.setVisibility(View.VISIBLE);
            holder.binding.deleteContainer.setVisibility(View.VISIBLE);
            // The corner radius is 6 dp in pixels; CenterCrop runs before the rounding, so the
            // image fills the cell first.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(
                    new RoundedCorners(DisplayUtil.dpTopx(context, 6)));
            Glide.with(context)
                    .load(image.uri)
                    .apply(requestOptions
                            .transform(new CenterCrop(),
                                new RoundedCorners(DisplayUtil.dpTopx(context, 6))))
                    .addListener(new RequestListener<Drawable>() {
                        // Both callbacks return false, so Glide sets the result on the target as
                        // usual.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e,
                                                    Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource,
                                                       Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(holder.binding.image);

        }

        // Set in both branches, with position and image captured at bind time; a tap on the add
        // container goes to its own listener instead.
        holder.binding.getRoot().setOnClickListener(view -> handleImageClick(holder, position, image, view));
        holder.binding.deleteContainer.setOnClickListener(view -> handleDeleteClick(position, image, view));
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewFeedbackSubmitImageItemBinding binding = ViewFeedbackSubmitImageItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new VH(binding);
    }

    public class VH extends RecyclerView.ViewHolder {

        public ViewFeedbackSubmitImageItemBinding binding;

        public VH(@NonNull ViewFeedbackSubmitImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    private void handleAddClick(View view) {
        if (listener == null) return;
        listener.onAddClick();
    }

    private void handleImageClick(VH holder, int position, GalleryImage image, View view) {
        if (listener == null) return;
        // Passes the cell's image view rather than the tapped root view.
        listener.onImageClick(holder.binding.image, position, image);
    }


    private void handleDeleteClick(int position, GalleryImage image, View view) {
        if (listener == null) return;
        listener.onImageDelete(position, image);
    }


    public void setImageActionListener(ImageActionListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<GalleryImage> galleryImages) {

        ArrayList<GalleryImage> cache = new ArrayList<>();
        // With more than one entry, the last one is taken to be the add placeholder and dropped,
        // e.g. [a, b, add] keeps [a, b]; otherwise everything is cleared.
        if (images.size() > 1) {
            cache.addAll(images.subList(0, images.size() - 1));
            images.clear();
            images.addAll(cache);
        } else {
            images.clear();
        }

        // New images go after the kept ones and before any new placeholder; a null list only
        // re-adds the placeholder.
        if (null != galleryImages) {
            images.addAll(galleryImages);
        }

        int size = images.size();

        // The placeholder is added only while there are at most 7 entries: 7 images become 7 plus
        // the add cell, while 8 images stay at 8 with no add cell.
        if (size <= 7) {
            GalleryImage itemAdd = new GalleryImage();
            // append the add placeholder at the end
            images.add(size == 0 ? 0 : size, itemAdd);
        }

        // A full refresh is used because every position may now hold a different item or switch
        // between image and add cell.
        notifyDataSetChanged();

    }

    /**
     * Tap callbacks; onImageClick passes the cell's image view along with the item and its
     * position.
     */
    public interface ImageActionListener {

        void onImageClick(View image, int position, GalleryImage item);

        void onAddClick();

        void onImageDelete(int position, GalleryImage image);
    }


}
