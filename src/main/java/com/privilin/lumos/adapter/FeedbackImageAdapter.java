/*
 * Shows a list of feedback images, each loaded from its url with a center crop and rounded
 * corners. Taps are reported to an ImageClickListener along with the tapped image view. The list
 * is copied once at construction and this class does not change it afterwards. A single image gets
 * a fixed 240 dp square, while several images take their size from the layout constraints.
 */
package com.privilin.lumos.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.databinding.ViewFeedbackImageItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.data.entities.feedback.FeedbackImage;
import com.privilin.lumos.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import listener.OnViewClickListener;

public class FeedbackImageAdapter extends RecyclerView.Adapter<FeedbackImageAdapter.VH> {


    public ImageClickListener listener;
    /**
     * Corner radius in pixels, 8 dp converted, used by the rounded-corner transform.
     */
    public int thumbnailSize;

    public List<FeedbackImage> images;

    public FeedbackImageAdapter(Context context, List<FeedbackImage> images) {
        // Copies the given list so that later changes to the caller's list do not reach the
        // adapter; the argument must be non-null.
        this.images = new ArrayList<>();
        this.images.addAll(images);
        thumbnailSize = DisplayUtil.dpTopx(context, 8);
    }


    public FeedbackImage getImage(int position) {
        // Throws IndexOutOfBoundsException for positions outside the list.
        return images.get(position);
    }


    public static class VH extends RecyclerView.ViewHolder {

        public ViewFeedbackImageItemBinding binding;

        public VH(@NonNull ViewFeedbackImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull VH holder,
                                 @SuppressLint("RecyclerView") final int position) {

        FeedbackImage image = images.get(position);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.binding.image.getLayoutParams();

        // With exactly one image the view is a fixed 240 dp square. Otherwise the width is
        // MATCH_PARENT (-1) and the height is 0, which in a ConstraintLayout lets the constraints
        // set the height.
        if (getItemCount() == 1) {
            params.width = DisplayUtil.dpTopx(holder.binding.image.getContext(), 240);
            params.height = params.width;
        } else {
            params.width = -1;
            params.height = 0;
        }
        holder.binding.image.setLayoutParams(params);

        // CenterCrop runs before RoundedCorners, so the image fills the view before its corners
        // are rounded.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(thumbnailSize));

        Glide.with(holder.binding.image.getContext())
                .load(image.url)
                .apply(requestOptions.transform(new CenterCrop(), new RoundedCorners(thumbnailSize)))
                .into(holder.binding.image);

        holder.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The listener is read at tap time, so a listener set after binding still receives
                // taps.
                if (listener != null) {
                    listener.onImageClick(position, image, holder.binding.image);
                }
            }
        });
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ViewFeedbackImageItemBinding binding = ViewFeedbackImageItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);

        return new VH(binding);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void setFeedbackImageOnClickListener(ImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct type per position keeps each holder tied to a single position.
        return position;
    }

    public interface ImageClickListener {
        void onImageClick(int position, FeedbackImage image, View view);
    }
}
