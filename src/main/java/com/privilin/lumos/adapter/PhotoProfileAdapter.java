/*
 * Binds a list of PhotographFragment.SelectProfile entries to item views that show each profile's
 * first cover thumbnail. Each entry's selected flag picks between a selected look and an
 * unselected look. The adapter keeps its own copy of the entries, which getProfile and
 * getSelectedPosition read and clearProfiles empties. Taps on an item go to the
 * OnProfileItemClickListener set through setOnItemClickListener, along with the bound position and
 * entry. When no listener is set, taps are ignored.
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
import art.xlens.lumos.databinding.ViewPhotoProfileItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.fragment.PhotographFragment;
import com.privilin.lumos.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import imageload.GlideUrlModel;

public class PhotoProfileAdapter extends RecyclerView.Adapter<PhotoProfileAdapter.VH> {
    public Context context;
    /**
     * Filled by copying the constructor's list, so later changes to the caller's list do not reach
     * the adapter's rows.
     */
    public List<PhotographFragment.SelectProfile> profiles = new ArrayList<>();
    public OnProfileItemClickListener listener;

    /**
     * The given list must not be null, since addAll is called on it directly.
     */
    public PhotoProfileAdapter(Context context, List<PhotographFragment.SelectProfile> profiles) {
        this.context = context;
        this.profiles.addAll(profiles);
    }

    /**
     * The view argument is not forwarded; the listener only receives the position and the entry.
     */
    private void notifyItemClick(int position, PhotographFragment.SelectProfile selectProfile, View view) {
        if (listener != null) {
            listener.onProfileItemClick(position, selectProfile);
        }
    }

    public void clearProfiles() {
        if (profiles == null) {
            return;
        }
        profiles.clear();
        notifyDataSetChanged();
        notifyItemChanged(0, profiles.size());
    }

    public PhotographFragment.SelectProfile getProfile(int position) {
        return profiles.get(position);
    }

    /**
     * Returns the index of the first entry whose selected flag is set, or -1 when none is,
     * including for an empty list; with flags false, true, true it returns 1.
     */
    public int getSelectedPosition() {
        int position = -1;
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i).selected) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, final int position) {
        final PhotographFragment.SelectProfile selectProfile = profiles.get(position);
        String photoUrl = null;
        // Only the first cover's thumbnail is used. A null or empty cover list leaves photoUrl
        // null, which later selects the local placeholder drawable instead of a network load.
        if (selectProfile.profile.coverUris != null && !selectProfile.profile.coverUris.isEmpty()) {
            photoUrl = selectProfile.profile.coverUris.get(0).thumbnailUrl;
        }
        int padding = DisplayUtil.dpTopx(context, 6);
        // Padding is reset first because holders can be rebound. Then the first item gets 6dp only
        // on its right, the last item only on its left, and every other item on both sides. A
        // single-item list takes the first branch, so that item gets only right padding.
        vh.binding.getRoot().setPadding(0, 0, 0, 0);
        if (position==0) {
            vh.binding.getRoot().setPadding(0, 0, padding, 0);
        } else if(position==getItemCount()-1) {
            vh.binding.getRoot().setPadding(padding, 0, 0, 0);
        }else {
            vh.binding.getRoot().setPadding(padding, 0, padding, 0);
        }
        if (selectProfile.selected) {
            vh.binding.vSelect.setVisibility(View.VISIBLE);
            vh.binding.vUnselect.setVisibility(View.GONE);
            // A generate strategy of 2 shows the tag on the selected view; the unselected branch
            // applies the same check to its own tag.
            if (selectProfile.profile.getGenerateStrategy() == 2) {
                vh.binding.tvSelectProTag.setVisibility(View.VISIBLE);
            } else {
                vh.binding.tvSelectProTag.setVisibility(View.GONE);
            }
            if (photoUrl == null) {
                Glide.with(context)
                        .load(AppCompatResources.getDrawable(vh.binding.ivSelect.getContext(), R.drawable.img_load_place_holder_48))
                        .into(vh.binding.ivSelect);
            } else {
                CircleCrop circleCrop = new CircleCrop();
                RequestOptions requestOptions;
                // For strategy 2 the image is only circle-cropped; for any other strategy it is
                // center-cropped and then circle-cropped.
                if (selectProfile.profile.getGenerateStrategy() == 2) {
                    requestOptions = RequestOptions.bitmapTransform(circleCrop);
                } else {
                    requestOptions = RequestOptions.bitmapTransform(circleCrop).transform(new CenterCrop(), circleCrop);
                }
                Glide.with(context).load(new GlideUrlModel(photoUrl))
                        .apply(requestOptions)
                        .into(vh.binding.ivSelect);
            }
        } else {
            // Mirrors the selected branch but writes to the unselected views, so only one of the
            // two image views is loaded per bind.
            vh.binding.vSelect.setVisibility(View.GONE);
            vh.binding.vUnselect.setVisibility(View.VISIBLE);
            if (selectProfile.profile.getGenerateStrategy() == 2) {
                vh.binding.tvUnselectProTag.setVisibility(View.VISIBLE);
            } else {
                vh.binding.tvUnselectProTag.setVisibility(View.GONE);
            }
            if (photoUrl == null) {
                Glide.with(context)
                        .load(AppCompatResources.getDrawable(vh.binding.ivUnselect.getContext(), R.drawable.img_load_place_holder_48))
                        .into(vh.binding.ivUnselect);
            } else {
                CircleCrop circleCrop = new CircleCrop();
                RequestOptions requestOptions;
                if (selectProfile.profile.getGenerateStrategy() == 2) {
                    requestOptions = RequestOptions.bitmapTransform(circleCrop);
                } else {
                    requestOptions = RequestOptions.bitmapTransform(circleCrop).transform(new CenterCrop(), circleCrop);
                }
                Glide.with(context).load(new GlideUrlModel(photoUrl))
                        .apply(requestOptions)
                        .into(vh.binding.ivUnselect);
            }
        }
        // The lambda captures the position passed to this bind, so the listener receives that
        // index as it was at binding time.
        vh.binding.getRoot().setOnClickListener(v -> notifyItemClick(position, selectProfile, v));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ViewPhotoProfileItemBinding viewHolderBinding = ViewPhotoProfileItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup,false);
        return new VH(viewHolderBinding);
    }

    public void setOnItemClickListener(OnProfileItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returning the position gives every position its own view type, so RecyclerView only reuses a
     * holder for the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class VH extends RecyclerView.ViewHolder {
        public ViewPhotoProfileItemBinding binding;

        public VH(@NonNull ViewPhotoProfileItemBinding viewHolderBinding) {
            super(viewHolderBinding.getRoot());
            this.binding = viewHolderBinding;
        }
    }

    public interface OnProfileItemClickListener {
        void onProfileItemClick(int position, PhotographFragment.SelectProfile profile);
    }
}
