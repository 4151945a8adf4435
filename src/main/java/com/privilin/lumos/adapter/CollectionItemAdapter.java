/*
 * Holds Profile records for a RecyclerView and offers helpers used for a row. They map a profile's
 * status string to a label or a category, pick its first cover thumbnail, reformat its creation
 * time, and build a rounded placeholder drawable. setData, clearProfiles and appendProfiles change
 * the list and notify the view. removeProfile only edits the list. Every position reports its own
 * view type.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutMeV2DataItemBinding;

import com.privilin.lumos.data.entities.photo.Image;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.util.DisplayUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CollectionItemAdapter extends RecyclerView.Adapter<CollectionItemAdapter.VH> {

    public List<Profile> profiles = new ArrayList<>();
    public int itemSpacing;
    public Context context;

    public CollectionItemAdapter(Context context) {
        this.context = context;
        // Converts 10 dp to pixels once, using the context passed to the constructor.
        itemSpacing = DisplayUtil.dpTopx(context, 10);
    }

    public void clearProfiles() {
        if (profiles == null) return;
        profiles.clear();
        notifyDataSetChanged();
        notifyItemRangeChanged(0, profiles.size());
    }

    public void setData(List<Profile> data) {
        profiles.clear();
        // A null or empty argument leaves the list empty, which is the same as clearing it.
        if (data != null && !data.isEmpty()) {
            profiles.addAll(data);
        }
        notifyDataSetChanged();
        notifyItemRangeChanged(0, profiles.size());
    }

    public void appendProfiles(List<Profile> data) {
        int itemCount = profiles.size();
        // The former last item is refreshed too and the new items are inserted after it. For
        // example, with 5 items item 4 is refreshed, and with 0 items nothing is.
        int start = itemCount > 0 ? itemCount - 1 : itemCount;
        profiles.addAll(data);

        notifyItemRangeChanged(start, itemCount - start);
        // The new rows are inserted starting at the old size. For example, appending 3 to 5
        // existing rows inserts positions 5 to 7. data must not be null, because addAll above
        // reads it.
        notifyItemRangeInserted(itemCount, data.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not recycled between rows.
        return position;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutMeV2DataItemBinding binding = LayoutMeV2DataItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new VH(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Profile profile = profiles.get(position);
        // Measurements use the row view's context rather than the adapter's stored one.
        Context context = holder.binding.getRoot().getContext();

        int screenWidth = DisplayUtil.screenWidth(context);

        int dotSize = DisplayUtil.dpTopx(context, 18);
        int leftMargin = DisplayUtil.dpTopx(context, 10);
    }

    public final void bindTitle(@NonNull VH holder, int position) {
    }

    public final void bindCover(@NonNull VH holder, int position) {
    }

    public final boolean isInProgress(String status) {
        // QUEUED and TRAINING count as in progress; PREPROCESSING is checked separately and is not
        // included here.
        return isTraining(status) || "QUEUED".equals(status);
    }

    public final boolean isPreprocessing(String status) {
        return "PREPROCESSING".equals(status);
    }

    public final boolean isFailed(String status) {
        return "FAILED".equals(status);
    }

    public final boolean isTrained(String status) {
        return "TRAINED".equals(status);
    }

    public final boolean isTraining(String status) {
        return "TRAINING".equals(status);
    }

    public final String getCoverThumbnailUrl(Profile profile) {
        if (profile == null) return null;
        // Only the first cover is used. A null profile, a null or empty cover list, or a null
        // first entry all yield null.
        if (profile.coverUris == null || profile.coverUris.isEmpty()) return null;
        Image image = profile.coverUris.get(0);
        return image == null ? null : image.thumbnailUrl;
    }

    public final String getStatusText(String status) {
        // A null or empty status yields an empty string instead of a label.
        if (TextUtils.isEmpty(status)) return "";
        String text;

        switch (status) {
            case "QUEUED":
                text = context.getString(R.string.profile_queued);
                break;
            case "PREPROCESSING":
                text = context.getString(R.string.profile_preprocessing);
                break;
            case "TRAINING":
                text = context.getString(R.string.profile_training);
                break;
            case "TRAINED":
                text = context.getString(R.string.profile_trained);
                break;
            case "NOT_TRAINED":
                text = context.getString(R.string.profile_not_train);
                break;
            case "CANCELED":
                text = context.getString(R.string.profile_canceled);
                break;
            // FAILED and any status not listed above all get the failed label.
            default:
                text = context.getString(R.string.profile_failed);
                break;
        }

        return text;
    }

    public final String formatCreateTime(Profile profile) {
        if (profile == null) {
            return "";
        }
        // Input is parsed as year-month-day hour:minute and output keeps only year, month and day
        // joined by dots. Input that does not match the pattern is logged and gives an empty
        // string.
        String sourceStr = "yyyy-MM-dd HH:mm";
        String targetStr = "yyyy.MM.dd";
        SimpleDateFormat format = new SimpleDateFormat(sourceStr, Locale.CHINA);

        try {
            Date date = format.parse(profile.createTime);
            long time = date.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat(targetStr, Locale.CHINA);
            return sdf.format(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    /**
     * Linear search that returns the first position whose id matches, or -1 when none does.
     */
    public int indexOfProfile(long profileId) {
        final int size = profiles.size();
        int result = -1;
        for (int i = 0; i < size; i++) {
            if (i >= profiles.size()) break;
            if (profileId == profiles.get(i).id) {
                result = i;
                break;
            }
        }
        return result;
    }

    public Profile getProfile(int position) {
        return profiles.get(position);
    }

    public List<Profile> getData() {
        return profiles;
    }

    public boolean removeProfile(int position) {
        // Only positions at or past the end are rejected. No change notification is sent on
        // removal.
        if (position >= profiles.size()) {
            return false;
        }

        profiles.remove(position);
        return true;
    }

    /**
     * setLayerGravity needs API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final Drawable createPlaceholderDrawable(int width, int height) {
        int radius = DisplayUtil.dpTopx(context, 12);
        // Radii are given in pairs clockwise from the top-left, so only the two top corners are
        // rounded by 12 dp and the bottom stays square.
        float[] radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
        ShapeDrawable main = new ShapeDrawable();
        main.setShape(roundRectShape);

        // The requested width and height become the drawable's intrinsic size, which the layer
        // drawable reports.
        main.setIntrinsicWidth(width);
        main.setIntrinsicHeight(height);
        main.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        main.getPaint().setAntiAlias(true);
        main.getPaint().setStyle(Paint.Style.FILL);

        Drawable textPlaceHolder = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        textPlaceHolder.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));

        Drawable[] drawables = new Drawable[]{main, textPlaceHolder};

        LayerDrawable placeHolder = new LayerDrawable(drawables);
        // Layer 1 is the 42 x 16 dp text image, centered over the filled shape.
        placeHolder.setLayerGravity(1, Gravity.CENTER);

        return placeHolder;
    }

    public class VH extends RecyclerView.ViewHolder {

        public LayoutMeV2DataItemBinding binding;

        public VH(@NonNull LayoutMeV2DataItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
