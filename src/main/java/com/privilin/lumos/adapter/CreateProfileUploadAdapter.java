/*
 * Shows a fixed grid of MAX_COUNT upload cells for profile creation. The first data.size() cells
 * each draw an UploadSource with its image and upload state, and every remaining cell draws as an
 * add button. Callers append items with setData and prune them with the remove methods, which
 * rewrite the shared data list and then refresh a range of cells. Taps go to UploadActionListener:
 * an add cell reports onItemClick with a null source, an item cell reports its source, and the
 * delete badge either shows a throttled waiting toast or reports onItemDelete. State code 4 counts
 * as uploaded, and 5 and 6 count as failed.
 */
package com.privilin.lumos.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ViewCreateProfileUploadItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.profile.UploadSource;
import com.privilin.lumos.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CreateProfileUploadAdapter extends RecyclerView.Adapter<CreateProfileUploadAdapter.VH> {

    /**
     * Number of cells the grid always shows, filled or not; getItemCount returns it no matter how
     * many items data holds.
     */
    public static final int     MAX_COUNT = 9;
    public static final String  TAG       = "CreateProfile";
    public              Context context;
    /**
     * Upload items in display order, with index i drawn in cell i; entries past index MAX_COUNT -
     * 1 never get a cell.
     */
    public final        List<UploadSource> data = new ArrayList<>();

    /**
     * May be null, in which case every click handler returns without doing anything.
     */
    public UploadActionListener listener;

    /**
     * Time in milliseconds of the last waiting toast, which handleRetryClick uses to show at most
     * one toast per 2000 ms.
     */
    public long lastToastTime = 0;

    public CreateProfileUploadAdapter(Context context) {
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearData() {
        data.clear();
        // A full refresh is used because every one of the MAX_COUNT cells may switch from an item
        // to an add cell.
        notifyDataSetChanged();
    }


    /**
     * remove failed items (state 5 or 6)
     *
     * @return always true
     */
    @SuppressLint("NotifyDataSetChanged")
    public boolean removeFinishedItems() {

        // The kept items are gathered in a separate list so that data is never modified while it
        // is being iterated, which would throw ConcurrentModificationException.
        ArrayList<UploadSource> cacheData = new ArrayList<>();

        for (UploadSource datum : data) {
            if (datum.state == 5 || datum.state == 6) {
                // drop failed items
            } else {
                // keep other items
                cacheData.add(datum);
            }
        }

        // remove the deleted item
        int count = data.size();
        // count is taken before clearing so that the refresh spans every old position. With 5
        // items of which 2 failed, data shrinks to 3 and cells 0 to 4 rebind, turning cells 3 and
        // 4 into add cells. A changed range fits here rather than a removal, because the cell
        // count stays at MAX_COUNT.
        data.clear();
        data.addAll(cacheData);

        // notify item changed
        notifyItemRangeChanged(0, count);

        // The result carries no information, so callers can ignore it.
        return true;
    }


    /**
     * all upload items
     *
     */
    public List<UploadSource> getData() {
        return data;
    }

    /**
     * remove failed items (state 5 or 6)
     *
     * @return file keys of the removed items
     */
    public List<String> removeCompletedFileKeys() {

        ArrayList<UploadSource> cacheData = new ArrayList<>();
        ArrayList<String> fileKeys = new ArrayList<>();

        // count old items
        int count = data.size();
        // Uses the same split as removeFinishedItems, but also collects the file key of each
        // dropped item in list order, so the caller learns which uploads were removed.
        for (UploadSource datum : data) {
            if (datum.state == 5 || datum.state == 6) {
                // record failed items
                fileKeys.add(datum.fileKey);
            } else {
                // keep other items
                cacheData.add(datum);
            }
        }

        // remove the deleted item
        data.clear();
        // The refresh again covers every old position, so emptied cells redraw as add cells; an
        // empty data list yields an empty key list and a zero-length refresh.
        data.addAll(cacheData);

        // notify item changed
        notifyItemRangeChanged(0, count);

        return fileKeys;
    }

    /**
     * @param source source
     * @return item index
     */
    public int indexOfSource(UploadSource source) {

        for (int i = 0; i < data.size(); i++) {
            UploadSource existSource = data.get(i);
            // Matches on fileKey only, not on object identity, and returns the first match or -1;
            // source and its fileKey must be non-null because equals is called on them.
            if (source.fileKey.equals(existSource.fileKey)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param fileKey fileKey
     * @return item index
     */
    public int indexOfFileKey(String fileKey) {

        // A null or empty key short-circuits to -1, so it never matches an item whose fileKey is
        // empty.
        if (TextUtils.isEmpty(fileKey)) {
            return -1;
        }

        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            UploadSource existSource = data.get(i);
            if (fileKey.equals(existSource.fileKey)) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Counts the same two states that the remove methods drop, so either remove call brings this
     * back to 0.
     */
    public int countFailed() {

        int count = 0;

        for (UploadSource datum : data) {
            if (datum.state == 5 || datum.state == 6) {
                count++;
            }
        }
        return count;
    }


    public UploadSource getItemAt(int itemPosition) {
        // Out-of-range positions, including add cells, give null instead of throwing.
        if (itemPosition < 0 || itemPosition >= data.size()) {
            return null;
        }
        return data.get(itemPosition);
    }


    /**
     * Only state 4 counts here; failed items in states 5 and 6 are excluded.
     */
    public int countUploaded() {
        int count = 0;
        for (UploadSource datum : data) {
            if (datum.state == 4) {
                count++;
            }
        }
        return count;
    }

    public ArrayList<String> getImageUris() {

        ArrayList<String> strings = new ArrayList<>();
        for (UploadSource datum : data) {
            // Produces one URI per item in data order, so every item must have a non-null
            // galleryImage.
            strings.add(datum.galleryImage.uri);
        }

        return strings;
    }

    @Override
    @NonNull
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ViewCreateProfileUploadItemBinding binding = ViewCreateProfileUploadItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);

        return new VH(binding);
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull VH holder,
                                 @SuppressLint("RecyclerView") final int position) {

        // Both cell kinds show the image view, so it is made visible before branching.
        holder.binding.image.setVisibility(View.VISIBLE);

        // add item
        if (position > data.size() - 1) {

            // Positions at or past data.size() are add cells; with 3 items, cells 3 to 8 take this
            // branch. Every overlay is hidden because the holder may earlier have shown an item at
            // this position.
            holder.binding.deleteLayout.setVisibility(View.GONE);
            holder.binding.loading.setVisibility(View.GONE);
            holder.binding.coverLayout.setVisibility(View.GONE);
            holder.binding.errorLayout.setVisibility(View.GONE);

            holder.binding.image.setImageResource(R.drawable.upload_body_item_bg);
            // The add cell passes a null source, which is how the listener tells an add tap from
            // an item tap.
            holder.binding.getRoot().setOnClickListener(view -> handleAddClick(position, view));
            return;
        }


        holder.binding.deleteLayout.setVisibility(View.VISIBLE);

        // get image
        UploadSource source = data.get(position);
        GalleryImage galleryImage = source.galleryImage;

        // Each state sets the overlays it needs explicitly, because the holder may still carry
        // visibilities from an earlier bind at this position.
        if (source.state == 1) {
            // waiting
            holder.binding.loading.setVisibility(View.GONE);
            holder.binding.coverLayout.setVisibility(View.VISIBLE);
            holder.binding.errorLayout.setVisibility(View.GONE);
        } else if (source.state == 2) {
            // uploading
            startLoadingAnimation(holder.binding.loading);
            holder.binding.coverLayout.setVisibility(View.VISIBLE);
            holder.binding.loading.setVisibility(View.VISIBLE);
            holder.binding.errorLayout.setVisibility(View.GONE);
        } else if (source.state == 3) {

            // State 3 renders exactly like state 2, with the cover and a spinning loader.
            startLoadingAnimation(holder.binding.loading);
            holder.binding.coverLayout.setVisibility(View.VISIBLE);
            holder.binding.loading.setVisibility(View.VISIBLE);
            holder.binding.errorLayout.setVisibility(View.GONE);
        } else if (source.state == 4) {
            // upload finished
            stopLoadingAnimation(holder.binding.loading);
            holder.binding.coverLayout.setVisibility(View.GONE);
            holder.binding.errorLayout.setVisibility(View.GONE);
        } else if (source.state == 5) {
            // show the item's error message
            stopLoadingAnimation(holder.binding.loading);
            holder.binding.coverLayout.setVisibility(View.GONE);
            holder.binding.errorLayout.setVisibility(View.VISIBLE);
            // State 5 shows the item's own message, so errorInfo must be non-null for items in
            // this state.
            holder.binding.errorText.setText(source.errorInfo.message);

        } else {

            // upload failed
            stopLoadingAnimation(holder.binding.loading);
            holder.binding.coverLayout.setVisibility(View.GONE);
            holder.binding.errorLayout.setVisibility(View.VISIBLE);
            // Any other state, including 6, shows the generic upload_fail string.
            holder.binding.errorText.setText(context.getString(R.string.upload_fail));

        }


        holder.binding.image.setVisibility(View.VISIBLE);
        // The corner radius is 8 dp converted to pixels. The transform call applies CenterCrop and
        // then RoundedCorners, so the image fills the cell before its corners are rounded.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(
                new RoundedCorners(DisplayUtil.dpTopx(context, 8)));
        Glide.with(context).load(galleryImage.uri).apply(requestOptions.transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dpTopx(context, 8)))).addListener(new RequestListener<Drawable>() {
            // Both callbacks return false, so Glide still sets the loaded or error drawable on the
            // target itself.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(holder.binding.image);
        // Position and source are captured at bind time, so the handlers report what this cell
        // showed when it was last bound.
        holder.binding.getRoot().setOnClickListener(view -> handleItemClick(position, source, view));
        // The delete badge goes through handleRetryClick, which lets only items past state 3 be
        // deleted.
        holder.binding.deleteLayout.setOnClickListener(view -> handleRetryClick(source, position, view));
    }


    /**
     * add data
     *
     * @param photos Photo
     */

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<UploadSource> photos) {

        // Appends rather than replaces, and refreshes only the new range. With 2 items and 3
        // photos, cells 2 to 4 rebind from add cells to items. A null list adds nothing and
        // refreshes an empty range.
        int count = data.size();

        if (null != photos) {
            data.addAll(photos);
        }

        notifyItemRangeChanged(count, data.size() - count);
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    @Override
    public int getItemCount() {
        // Fixed at MAX_COUNT, so empty slots are always present as add cells.
        return MAX_COUNT;
    }


    /**
     * remove item at index
     *
     * @param itemPosition itemPosition
     * @return whether an item was removed
     */
    public boolean removeItemAt(int itemPosition) {
        // Removes from data only and sends no notification, so the caller must refresh the cells;
        // an out-of-range index returns false.
        if (itemPosition < 0 || itemPosition >= data.size()) {
            return false;
        }
        data.remove(itemPosition);
        return true;
    }

    public void setUploadListener(UploadActionListener listener) {
        this.listener = listener;
    }


    private void handleItemClick(int position, UploadSource source, View view) {
        if (null == listener) {
            return;
        }
        listener.onItemClick(position, source);
    }

    private void handleAddClick(int position, View view) {
        if (null == listener) {
            return;
        }
        listener.onItemClick(position, null);
    }


    private void handleRetryClick(UploadSource source, int position, View view) {
        if (null == listener) {
            return;
        }

        // States up to 3 cannot be deleted, and the tap shows the upload_waiting toast at most
        // once per 2000 ms. Taps 0, 1500 and 2500 ms after a toast show a toast only at 2500,
        // since 1500 is not over 2000.
        if (source.state <= 3) {

            if (System.currentTimeMillis() - lastToastTime > 2000) {
                Toast.makeText(context, context.getString(R.string.upload_waiting), Toast.LENGTH_SHORT).show();
                lastToastTime = System.currentTimeMillis();
            }

        } else {
            // States above 3, including both failure states, go to the listener's delete callback.
            listener.onItemDelete(position, source);
        }
    }

    public boolean isAllUploadFinished() {
        // Only states 4 and 5 count as finished here, so an item in state 6 returns false; an
        // empty list returns true.
        for (UploadSource source : data) {
            // not finished
            if (source.state != 4 && source.state != 5) {
                return false;
            }
        }
        return true;
    }

    /**
     * Holds the item binding so that binding code reaches the cell's views directly.
     */
    public class VH extends RecyclerView.ViewHolder {

        public ViewCreateProfileUploadItemBinding binding;

        public VH(@NonNull ViewCreateProfileUploadItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * start animator
     *
     * @param view view
     */
    public final void startLoadingAnimation(View view) {
        if (null == view) {
            return;
        }

        // Reuses a rotation already attached to the view instead of loading a new one on each
        // bind. It restarts only if it has not started or has ended, so rebinding an uploading
        // cell does not reset the spin.
        Animation animation = view.getAnimation();

        if (animation instanceof RotateAnimation) {
            // already attached, start it if needed
            if (!animation.hasStarted() || animation.hasEnded()) {
                view.startAnimation(animation);
            }
            return;
        }

        // load animation
        animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        // When no rotation is attached, rotate_anim is loaded from resources and started on the
        // view.
        view.startAnimation(animation);
    }


    /**
     * stop animator
     *
     * @param view view
     */
    public final void stopLoadingAnimation(View view) {
        if (null == view) {
            return;
        }

        Animation animation = view.getAnimation();
        if (animation == null) {
            return;
        }

        animation.cancel();
    }


    /**
     * Tap callbacks: onItemClick receives a null source for add cells, and onItemDelete fires only
     * for items past state 3.
     */
    public interface UploadActionListener {

        void onItemClick(int position, UploadSource source);

        void onItemDelete(int position, UploadSource source);
    }
}
