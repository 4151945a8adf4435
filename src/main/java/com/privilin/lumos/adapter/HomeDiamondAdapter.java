/*
 * Shows the home screen's tiles in a RecyclerView. It starts with two built-in tiles that bind
 * from bundled images and strings. Tiles supplied later through setData show only an image: it is
 * loaded from the item's url with Glide, or from a generated rounded placeholder when the url is
 * empty. Every tap is forwarded to the registered OnItemClickListener with the bound position and
 * item, whatever the tile type. setData replaces the whole list, built-in tiles included, and
 * ignores a null or empty list.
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
import art.xlens.lumos.databinding.AdapterHomeDiamondBinding;

import com.bumptech.glide.Glide;
import com.privilin.lumos.data.entities.cos.DiamondPosition;
import com.privilin.lumos.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeDiamondAdapter extends RecyclerView.Adapter<HomeDiamondAdapter.DiamondViewHolder> {

    /**
     * Seeded with buildLocalData in the constructor; setData clears it, so built-in tiles stay
     * only if the caller passes them again.
     */
    public List<DiamondPosition> items = new ArrayList<>();

    public OnItemClickListener itemClickListener;

    public HomeDiamondAdapter() {
        super();
        items.addAll(buildLocalData());
    }

    @NonNull
    @Override
    public DiamondViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DiamondViewHolder(
                AdapterHomeDiamondBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DiamondViewHolder holder, int position) {
        DiamondPosition banner = items.get(position);
        // The listener receives the position and item captured at bind time, built-in or not.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(position, banner, v));
        // Built-in entries skip the network path and take their content from bindLocalItem by
        // position.
        if (banner.localData) {
            bindLocalItem(holder, position);
            return;
        }

        Context context = holder.binding.getRoot().getContext();
        // Remote tiles are image-only, so all three text views are hidden.
        holder.binding.titleText.setVisibility(View.GONE);
        holder.binding.descriptionText.setVisibility(View.GONE);
        holder.binding.jumpButtonText.setVisibility(View.GONE);
        int paddingSmall = DisplayUtil.dpTopx(context, 10);
        int paddingLarge = DisplayUtil.dpTopx(context, 36);
        // For example, if dpTopx gives 30 and 108 for 10 and 36 on a 1080 px wide screen, the
        // placeholder is 1080 - 108 - 30 = 942 px wide.
        int itemWidth = DisplayUtil.screenWidth(context) - paddingLarge - paddingSmall;
        int itemHeight = DisplayUtil.dpTopx(context, 101);
        // With a null or empty url the placeholder itself is loaded as the image, so the tile
        // still shows its rounded frame.
        if (!TextUtils.isEmpty(banner.url)) {
            Glide.with(holder.binding.image).asDrawable().load(banner.url).placeholder(createPlaceholderDrawable(context, itemWidth, itemHeight)).into(holder.binding.image);
        } else {
            Glide.with(holder.binding.image).asDrawable().load(createPlaceholderDrawable(context, itemWidth, itemHeight)).into(holder.binding.image);
        }

    }

    /**
     * Content is chosen by adapter position, not by jumpType: position 0 gets the rubbing tile,
     * position 1 the cos tile, and any other position sets nothing here.
     */
    public final void bindLocalItem(@NonNull DiamondViewHolder holder, int position) {
        if (position == 0) {
            holder.binding.image.setImageResource(R.mipmap.img_diamond_rubbing);
            holder.binding.titleText.setText(R.string.diamond_rubbing_title);
            holder.binding.descriptionText.setText(R.string.diamond_rubbing_des);
            holder.binding.jumpButtonText.setText(R.string.diamond_rubbing_jump_btn);
            holder.binding.jumpButtonText.setBackgroundResource(R.drawable.diamond_rubbing_jump_btn);
        } else if (position == 1) {
            holder.binding.image.setImageResource(R.mipmap.img_diamond_cos);
            holder.binding.titleText.setText(R.string.diamond_cos_title);
            holder.binding.descriptionText.setText(R.string.diamond_cos_des);
            holder.binding.jumpButtonText.setText(R.string.diamond_cos_jump_btn);
            holder.binding.jumpButtonText.setBackgroundResource(R.drawable.diamond_cos_jump_btn);
        }
    }

    /**
     * Only localData and jumpType are set on these entries; their order must match bindLocalItem's
     * checks, with rubbing first and cos second.
     */
    public final List<DiamondPosition> buildLocalData() {
        List<DiamondPosition> banners = new ArrayList<>();
        DiamondPosition rubbing = new DiamondPosition();
        rubbing.localData = true;
        rubbing.jumpType = 22;
        banners.add(rubbing);

        DiamondPosition cos = new DiamondPosition();
        cos.localData = true;
        cos.jumpType = 20;
        banners.add(cos);
        return banners;
    }

    /**
     * With no listener registered, taps are dropped.
     */
    private void onItemClick(int position, DiamondPosition banner, View view) {
        if (itemClickListener != null) {
            itemClickListener.onClick(position, banner);
        }
    }

    // Rounded translucent background with a centered text placeholder on top.
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final Drawable createPlaceholderDrawable(Context context, int width, int height) {
        // RoundRectShape takes an x and y radius for each corner, hence eight equal values; the
        // null inset and inner radii make a solid rounded rectangle.
        int radius = DisplayUtil.dpTopx(context, 12);
        float[] outR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(outR, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(roundRectShape);
        // The intrinsic size lets the ImageView measure the placeholder at the tile's computed
        // width and height.
        shapeDrawable.setIntrinsicWidth(width);
        shapeDrawable.setIntrinsicHeight(height);
        shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

        Drawable textPlaceholder = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        textPlaceholder.setBounds(0, 0,
                DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));
        Drawable[] drawables = new Drawable[]{shapeDrawable, textPlaceholder};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // Layer 1 is the text drawable; a gravity keeps it at its intrinsic size, centered over
        // the background, instead of stretched to fill it.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<DiamondPosition> positions) {
        // A null or empty list leaves the current tiles untouched.
        if (positions != null && !positions.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
            items.addAll(positions);
            // After the clear and full refresh, this marks every new position from 0 to size - 1
            // as changed.
            notifyItemRangeChanged(0, items.size());
        }
    }

    public class DiamondViewHolder extends RecyclerView.ViewHolder {
        public AdapterHomeDiamondBinding binding;

        public DiamondViewHolder(@NonNull AdapterHomeDiamondBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        /**
         * The second argument is the item bound at that position, not a second position.
         */
        void onClick(int position, DiamondPosition position1);
    }
}
