/*
 * Shows scene covers as full-width images whose height follows each cover's aspect ratio.
 * onBindViewHolder sizes the image view from the screen width, then loads the cover URL with Glide
 * over a rounded placeholder, or shows only the placeholder when the URL is empty.
 * createPlaceholder builds that placeholder as a translucent rounded rectangle with a text graphic
 * centred on it. setData replaces the list but returns early on null or empty input, so the old
 * covers stay.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.AdapterShowPhotoBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneCoverAdapter extends RecyclerView.Adapter<SceneCoverAdapter.VH> {
    /**
     * Adapter's own list; the constructor and setData add items to it, and getItemCount and
     * onBindViewHolder read it by position.
     */
    public List<SceneCover> covers = new ArrayList<>();

    public SceneCoverAdapter(@Nullable List<SceneCover> covers){
        if(covers!=null){
            this.covers.addAll(covers);
        }
    }

    /**
     * Returns null for any position at or past the end, which covers every position when the list
     * is empty; a negative position is not checked and goes straight to covers.get.
     */
    public SceneCover getCover(int position) {
        if (position >= covers.size()) {
            return null;
        }

        if (covers.isEmpty()) {
            return null;
        }

        return covers.get(position);
    }


    /**
     * API 23 is required because LayerDrawable.setLayerGravity only exists from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final Drawable createPlaceholder(Context context, int width, int height) {
        float r = DisplayUtil.dpTopx(context, 12);
        // Eight equal radii round all four corners by the same 12 dp, and the null inset arrays
        // make a solid shape with no inner hole.
        RoundRectShape rr = new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(rr);
        // The intrinsic size makes the placeholder match the image size that onBindViewHolder
        // computes, so the row keeps its height before the real image arrives.
        shapeDrawable.setIntrinsicWidth(width);
        shapeDrawable.setIntrinsicHeight(height);
        shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

        Drawable textDrawable = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        // The text layer gets a fixed 42 by 16 dp size, and layer 1 is then centred over the
        // full-size shape in layer 0.
        textDrawable.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable, textDrawable});
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        SceneCover sceneCover = covers.get(position);
        Context context = holder.binding.ivShow.getContext();
        // The image spans the screen width minus 18 dp on each side; e.g. if 18 dp is 54 px, a
        // 1080 px screen gives 972 px.
        int imageWidth = DisplayUtil.screenWidth(context) - (DisplayUtil.dpTopx(context, 18) * 2);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.binding.ivShow.getLayoutParams();
        layoutParams.width = imageWidth;
        // Both sizes are turned into floats before dividing so the ratio keeps its fraction; a
        // zero height gives infinity or NaN, and either one matches neither test below and ends in
        // the 0.75 branch.
        float ratio = (float) sceneCover.imageWidth / sceneCover.imageHeight;
        final int imageHeight;
        // Only an exact 1.0 gives a square; ratios strictly between 0.65 and 0.67 use 0.66, and
        // every other ratio, landscape ones included, uses 0.75.
        if (ratio == 1.0f) {
            imageHeight = imageWidth;
        } else {
            float r;
            if (ratio < 0.67f && ratio > 0.65f) {
               r = 0.66f;
            } else {
                r = 0.75f;
            }

            // The height is the width divided by the chosen ratio and cut to an int; e.g. 972 /
            // 0.75 = 1296 and 972 / 0.66 = 1472.
            imageHeight = (int) (imageWidth / r);

        }

        layoutParams.height = imageHeight;
        // Setting the params again makes the view lay out again at the new size, because the
        // params object was changed in place.
        holder.binding.ivShow.setLayoutParams(layoutParams);

        // With a URL, the placeholder shows while the image loads and the result is cut to 12 dp
        // rounded corners; without one, Glide loads the placeholder drawable itself so the row
        // still shows the shape.
        if(!TextUtils.isEmpty(sceneCover.coverUrl)) {
            Glide.with(holder.binding.ivShow.getContext())
                    .asDrawable()
                    .placeholder(createPlaceholder(context, imageWidth, imageHeight))
                    .load(sceneCover.coverUrl)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners((int)(ScreenUtil.INSTANCE.dp2px(12)))))
                    .into(holder.binding.ivShow);
        }else{
            Glide.with(holder.binding.ivShow.getContext())
                    .asDrawable()
                    .load(createPlaceholder(context, imageWidth, imageHeight))
                    .into(holder.binding.ivShow);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so the root gets no RecyclerView layout params from the XML,
        // and MATCH_PARENT params are set by hand below.
        AdapterShowPhotoBinding binding = AdapterShowPhotoBinding.inflate(layoutInflater, null, false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        binding.getRoot().setLayoutParams(layoutParams);
        return new VH(binding);
    }

    @Override
    public int getItemCount() {
        return covers.size();
    }


    public void setData(List<SceneCover> data) {

        // Null or empty data returns before anything is cleared, so the covers already shown stay.
        if (data == null || data.isEmpty()) {
            return;
        }

        covers.clear();
        notifyDataSetChanged();

        covers.addAll(data);
        notifyItemRangeChanged(0, data.size());
    }

    public class VH extends RecyclerView.ViewHolder {
        public AdapterShowPhotoBinding binding;

        public VH(@NonNull AdapterShowPhotoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
