/*
 * Shows a list of image URLs, loading each one into an image view with Glide. The string "fail"
 * marks an entry that shows a local placeholder instead. Taps on loaded images go to the
 * OnProfileClickListener set through setOnProfileClickListener, with the image view, the position
 * and the URL.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ViewProfileImageItemBinding;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import imageload.GlideUrlModel;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.VH> {
    public List<String> urls = new ArrayList<>();
    public Context context;
    public OnProfileClickListener listener;

    /**
     * A null list leaves the adapter empty; otherwise its elements are copied into the adapter's
     * own list.
     */
    public ProfileAdapter(Context context, List<String> urls) {
        this.context = context;
        if (urls != null) {
            this.urls.addAll(urls);
        }
    }

    /**
     * The listener always receives the holder's image view, not the view argument passed in.
     */
    private void notifyItemClick(VH vh, int position, String url, View view) {
        if (listener != null) {
            listener.onProfileClick(vh.binding.vImage, position, url);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        String url = urls.get(position);
        // A "fail" entry gets the placeholder drawable, and no click listener is set for it in
        // this bind.
        if ("fail".equals(url)) {
            Glide.with(context)
                    .load(AppCompatResources.getDrawable(context, R.drawable.my_profile_load_place_holder))
                    .into(vh.binding.vImage);
        } else {
            Glide.with(context)
                    .load(new GlideUrlModel(url))
                    .into(vh.binding.vImage);
            vh.binding.vImage.setOnClickListener(v -> notifyItemClick(vh, position, url, v));
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ViewProfileImageItemBinding binding = ViewProfileImageItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()),viewGroup,false);
        return new VH(binding);
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    public void setOnProfileClickListener(OnProfileClickListener listener) {
        this.listener = listener;
    }

    /**
     * One view type per position, so a holder is only reused for the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnProfileClickListener {
        void onProfileClick(View view, int position, String url);
    }

    public class VH extends RecyclerView.ViewHolder {
        public ViewProfileImageItemBinding binding;

        public VH(@NonNull ViewProfileImageItemBinding viewHolderBinding) {
            super(viewHolderBinding.getRoot());
            this.binding = viewHolderBinding;
        }
    }
}
