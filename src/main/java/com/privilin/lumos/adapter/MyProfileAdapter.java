/*
 * Backs a RecyclerView list of the user's profiles, where each row shows a cover image, a state
 * label and, depending on the state, actions or times. Callers fill the shared profiles list
 * through setData or appendData, which also send change notifications. onBindViewHolder reads one
 * Profile per row, picks cover-loading options from its generate strategy, and picks visible
 * controls and texts from its state string through the isFailed/isTrained helpers and
 * getStateText. Retry, delete and top clicks go through private dispatch methods to the single
 * optional ItemActionListener, which receives the position the row was bound at. The constructor's
 * context supplies the placeholder drawables and the state strings.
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
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ViewMyProfileItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.data.entities.photo.Image;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.util.DisplayUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import imageload.GlideUrlModel;
import transform.CornerTransform;

public class MyProfileAdapter extends RecyclerView.Adapter<MyProfileAdapter.VH> {

    /**
     * Backing list, returned live by getData; setData, appendData and clearData change it in place
     * instead of replacing it.
     */
    public List<Profile> profiles = new ArrayList<>();

    public Context context;

    public ItemActionListener listener;

    /**
     * Pixel radius for the rounded cover corners, computed once from 10dp at construction.
     */
    public int cornerRadius;

    public MyProfileAdapter(Context context) {
        this.context = context;
        this.cornerRadius = DisplayUtil.dpTopx(context, 10);
    }

    /**
     * Receives row actions; each call carries the adapter position captured when the row was last
     * bound, together with that row's Profile.
     */
    public interface ItemActionListener {
        void onRetry(int position, Profile profile);

        void onDeleteClick(int position, Profile profile);

        void onTopClick(int position, Profile profile);

    }

    /**
     * The previously last row is refreshed and the new rows are inserted after it. For example,
     * with 5 rows and 3 appended, row 4 is refreshed and rows 5 to 7 are inserted.
     */
    public void appendData(List<Profile> data) {
        int cnt = profiles.size();
        int position = cnt > 0 ? cnt - 1 : cnt;
        profiles.addAll(data);
        // cnt - position is 1 when rows already existed and 0 for an empty list, so at most the
        // old last row is refreshed.
        notifyItemRangeChanged(position, cnt - position);
        notifyItemRangeInserted(cnt, data.size());
    }

    /**
     * Empties the list in place and redraws every row; after the clear, the range update covers
     * zero rows.
     */
    public void clearData() {
        if (profiles == null) {
            return;
        }
        profiles.clear();
        notifyDataSetChanged();
        notifyItemRangeChanged(0, profiles.size());
    }

    /**
     * Parses createTime as year-month-day hour:minute and reformats it as a dot-separated date
     * without the time, using the Chinese locale both ways. An unparseable string gives an empty
     * result, which onBindViewHolder takes as the cue to show the raw createTime.
     */
    public final String formatTrainedTime(Profile profile) {
        if (profile == null) {
            return "";
        }
        String longFormat = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(longFormat, Locale.CHINA);//小写的mm表示的是分钟
        Date date;
        try {
            date = sdf.parse(profile.createTime);
            long times = date.getTime();
            sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            return sdf.format(times);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    public List<Profile> getData() {
        return profiles;
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    public Profile getItem(int pos) {
        return profiles.get(pos);
    }

    /**
     * Linear scan that returns the index of the first profile with a matching id, or -1 when none
     * matches or the list is empty.
     */
    public int indexOfId(long id) {
        int position = -1;
        int cnt = profiles.size();
        for (int i = 0; i < cnt; i++) {
            if (i >= profiles.size()) {
                break;
            }
            if (id == profiles.get(i).id) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Builds a w by h pixel placeholder: a translucent white fill with 12dp radii on the two top
     * corners only, because the radii array lists top-left, top-right, bottom-right, bottom-left
     * pairs and the last four are zero. A 42 by 16 dp text image is centred over it as layer 1.
     * The API level requirement comes from setLayerGravity.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final Drawable createPlaceholderDrawable(int w, int h) {
        int radius = DisplayUtil.dpTopx(context, 12);
        RoundRectShape rr =
                new RoundRectShape(
                        new float[] {radius, radius, radius, radius, 0, 0, 0, 0}, null, null);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(rr);
        drawable.setIntrinsicWidth(w);
        drawable.setIntrinsicHeight(h);
        drawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        Drawable text = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        text.setBounds(
                0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));

        Drawable[] layers = new Drawable[2];
        layers[0] = drawable;
        layers[1] = text;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerGravity(1, Gravity.CENTER);

        return layerDrawable;
    }

    /**
     * Returns the thumbnail URL of the first cover image, or null when the profile is null, has no
     * covers, or its first cover entry is null.
     */
    public final String getCoverUrl(Profile profile) {
        if (profile == null) {
            return null;
        }
        String url = null;
        if (profile.coverUris != null && !profile.coverUris.isEmpty()) {
            Image image = profile.coverUris.get(0);
            if (image == null) {
                return null;
            }
            url = image.thumbnailUrl;
        }
        return url;
    }


    public class VH extends RecyclerView.ViewHolder {
        public ViewMyProfileItemBinding binding;

        public VH(@NonNull ViewMyProfileItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public MyProfileAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewMyProfileItemBinding binding = ViewMyProfileItemBinding.inflate(inflater, parent, false);
        return new VH(binding);
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Profile profile = profiles.get(position);
        Context context = holder.binding.getRoot().getContext();
        // Cover width in pixels: the screen width less an 18dp margin on each side and a 10dp gap.
        // If 18dp were 54px and 10dp 30px, a 1080px screen would give 1080 - 108 - 30 = 942.
        final int size = DisplayUtil.screenWidth(context) - 2 * DisplayUtil.dpTopx(context, 18) - DisplayUtil.dpTopx(context, 10);
        String url = getCoverUrl(profile);


        final CornerTransform cornerTransform =
                new CornerTransform(holder.binding.ivProfile.getContext(), cornerRadius);
        cornerTransform.setCorners(true, true, false, false);
        RequestOptions options = null;
        // Strategy 2 keeps the image's own framing and only rounds the top corners; every other
        // strategy centre-crops first and then rounds.
        if (profile.getGenerateStrategy() == 2) {
            options = RequestOptions.bitmapTransform(cornerTransform);
        } else {
            options = RequestOptions.bitmapTransform(cornerTransform).transform(new CenterCrop(), cornerTransform);
        }

        // A real cover is loaded only for trained profiles that have a URL. In every other case
        // the placeholder itself is loaded through Glide, so it still gets rounded corners.
        if (isTrained(profile.state) && !TextUtils.isEmpty(url)) {
            GlideUrlModel avatarUrl = new GlideUrlModel(url);

            Glide.with(holder.binding.ivProfile)
                    .asDrawable()
                    .load(avatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(createPlaceholderDrawable(size, size))
                    .apply(options)
                    .into(holder.binding.ivProfile);
        } else {
            Glide.with(holder.binding.ivProfile)
                    .asDrawable()
                    .load(createPlaceholderDrawable(size, size))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius)))
                    .into(holder.binding.ivProfile);
        }

        if(profile.getGenerateStrategy() == 2){
            holder.binding.tvProTag.setVisibility(View.VISIBLE);
        }else{
            holder.binding.tvProTag.setVisibility(View.GONE);
        }
        // Top starts hidden; only the trained branch can show it.
        holder.binding.top.setVisibility(View.GONE);
        // Failed rows offer retry and delete, and show the state in red with no time line.
        if (isFailed(profile.state)) {
            holder.binding.tvRetrain.setVisibility(View.VISIBLE);
            holder.binding.vDelete.setVisibility(View.VISIBLE);
            holder.binding.tvState.setVisibility(View.VISIBLE);
            holder.binding.tvTime.setVisibility(View.GONE);
            holder.binding.top.setVisibility(View.GONE);
            holder.binding.tvState.setTextColor(holder.binding.tvState.getResources().getColor(R.color.color_FA5151, null));
            holder.binding.tvState.setText(getStateText(profile.state));
        } else if (isTrained(profile.state)) {
            holder.binding.tvRetrain.setVisibility(View.GONE);
            holder.binding.vDelete.setVisibility(View.VISIBLE);
            holder.binding.tvState.setVisibility(View.VISIBLE);
            holder.binding.top.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            holder.binding.tvState.setTextColor(holder.binding.tvState.getResources().getColor(R.color.white, null));
            holder.binding.tvState.setText(String.format(context.getString(R.string.profile_name), profile.id));
            holder.binding.tvTime.setVisibility(View.VISIBLE);

            String trainedTime = formatTrainedTime(profile);
            // Falls back to the raw createTime when formatTrainedTime returned empty.
            String text = !TextUtils.isEmpty(trainedTime) ? String.format(context.getString(R.string.profile_trained_time), trainedTime) : profile.createTime;

            holder.binding.tvTime.setText(text);
        } else {
            holder.binding.top.setVisibility(View.GONE);
            holder.binding.tvRetrain.setVisibility(View.GONE);
            holder.binding.vDelete.setVisibility(View.GONE);
            holder.binding.tvState.setVisibility(View.VISIBLE);
            holder.binding.tvTime.setVisibility(View.VISIBLE);
            holder.binding.tvState.setTextColor(holder.binding.tvState.getResources().getColor(R.color.color_FFCD63, null));
            holder.binding.tvState.setText(getStateText(profile.state));
            // Remaining seconds become whole hours plus minutes rounded up, with at least one
            // minute whenever any time remains. For 3661 seconds the hour is 1, the remainder is
            // 61, and ceil(61/60) = 2, giving 1 hour 2 minutes. For exactly 3600 seconds the
            // remainder rounds to 0 and is raised to 1.
            int hour = profile.remainSec / 3600;
            int minutes = 0;
            if (profile.remainSec > 0) {
                minutes = (int) Math.ceil((profile.remainSec % 3600) * 1.0d / 60);
                if (minutes < 1) {
                    minutes = 1;
                }
            }
            String hourText = "";
            String minuteText = "";
            if (hour > 0) {
                hourText = String.format(context.getString(R.string.profile_remain_hour), hour);
            }

            if (minutes > 0) {
                minuteText = String.format(context.getString(R.string.profile_remain_minute), minutes);
            }
            // A zero or negative remainSec leaves both parts empty, so the unknown-time text is
            // shown instead.
            if (!TextUtils.isEmpty(hourText + minuteText)) {
                holder.binding.tvTime.setText(String.format(context.getString(R.string.profile_remain_time), hourText + minuteText));
            } else {
                holder.binding.tvTime.setText(R.string.profile_process_time_unknown);
            }
        }

        // Click listeners are set again on every bind, so they capture this bind's position and
        // profile.
        holder.binding.tvRetrain.setOnClickListener(v -> dispatchRetry(position, profile, v));
        holder.binding.vDelete.setOnClickListener(v -> dispatchDeleteClick(position, profile, v));
        holder.binding.top.setOnClickListener(v -> dispatchTopClick(position, profile, v));
    }

    private void dispatchRetry(int pos, Profile profile, View v) {
        if (listener != null) {
            listener.onRetry(pos, profile);
        }
    }

    private void dispatchDeleteClick(int pos, Profile profile, View v) {
        if (listener != null) {
            listener.onDeleteClick(pos, profile);
        }
    }

    /**
     * Removes the row from the list only and sends no notification, so the caller has to notify
     * the RecyclerView; returns false when pos is at or past the end.
     */
    public boolean removeItem(int pos) {
        if (pos < profiles.size()) {
            profiles.remove(pos);
            return true;
        }
        return false;
    }

    private void dispatchTopClick(int pos, Profile profile, View v) {
        if (listener != null) {
            listener.onTopClick(pos, profile);
        }
    }

    /**
     * Maps a state string to its display text. Null or empty gives an empty string, and any value
     * not listed, FAILED included, maps to the failed text.
     */
    public final String getStateText(String state) {
        if (TextUtils.isEmpty(state)) {
            return "";
        }
        switch (state) {
            case "TRAINING":
                return context.getString(R.string.profile_training);
            case "QUEUED":
                return context.getString(R.string.profile_queued);
            case "TRAINED":
                return context.getString(R.string.profile_trained);
            case "PREPROCESSING":
                return context.getString(R.string.profile_preprocessing);
            case "NOT_TRAINED":
                return context.getString(R.string.profile_not_train);
            case "CANCELED":
                return context.getString(R.string.profile_canceled);
            default:
                return context.getString(R.string.profile_failed);
        }
    }

    /**
     * Counts queued and training as in progress; preprocessing is checked separately.
     */
    public final boolean isInProgress(String state) {
        return "TRAINING".equals(state) || "QUEUED".equals(state);
    }


    public final boolean isPreprocessing(String state) {
        return "PREPROCESSING".equals(state);
    }

    public final boolean isFailed(String state) {
        return "FAILED".equals(state);
    }

    public final boolean isTrained(String state) {
        return "TRAINED".equals(state);
    }

    public final boolean isTraining(String state) {
        return "TRAINING".equals(state);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<Profile> data) {
        profiles.clear();
        if (data != null && !data.isEmpty()) {
            profiles.addAll(data);
        }
        notifyDataSetChanged();
        notifyItemRangeChanged(0, profiles.size());
    }

    /**
     * True only when some profile is in TRAINING; queued or preprocessing profiles do not count.
     */
    public boolean hasTrainingProfile() {
        if (profiles == null || profiles.isEmpty()) {
            return false;
        }

        for (Profile profile : profiles) {
            if (TextUtils.equals(profile.state, "TRAINING")) {
                return true;
            }
        }
        return false;
    }
}
