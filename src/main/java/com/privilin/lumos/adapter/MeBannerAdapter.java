/*
 * Shows profile-page banners whose only content is a background drawable taken from each
 * MeBannerData's resID. A tap passes that banner's type to the OnBannerClickListener given at
 * construction. The list is held by reference and may be null, which counts as no banners.
 */
package com.privilin.lumos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;

import com.privilin.lumos.data.entities.me.MeBannerData;

import java.util.List;

/**
 * 个人主页banner adapter
 */
public class MeBannerAdapter extends RecyclerView.Adapter<MeBannerAdapter.ViewHolder> {

    public OnBannerClickListener clickListener;

    public List<MeBannerData> banners;

    /**
     * Stores the caller's list itself, so the caller must notify the adapter after changing it.
     */
    public MeBannerAdapter(@Nullable List<MeBannerData> banners, OnBannerClickListener listener) {
        this.clickListener = listener;
        this.banners = banners;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_mefrag_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MeBannerData bannerData = banners.get(position);
        holder.itemView.setBackgroundResource(banners.get(position).resID);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    // Only the banner's type is reported, not its position.
                    clickListener.onBannerClick(bannerData.type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 items, so onBindViewHolder is never called against it.
        return banners == null ? 0 : banners.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnBannerClickListener {
        void onBannerClick(int type);
    }
}
