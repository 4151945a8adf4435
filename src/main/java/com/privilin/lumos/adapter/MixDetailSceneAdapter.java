/*
 * Shows mixed-mode scene cards in a RecyclerView. Each card has a result image, a before image of
 * the same size, and small circular source and formula images. Until setData supplies scenes, the
 * list holds one placeholder scene built in the constructor, which onBindViewHolder routes to
 * bindPlaceholder. Real scene cards are sized to a 289dp width with a height taken from the
 * image's aspect ratio. Pressing the compare area calls applyMode, which swaps the result image
 * for the before image and reports the change to the OnMixModeListener.
 */
package com.privilin.lumos.adapter;

import android.annotation.SuppressLint;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutMixSceneItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 混合模式场景 adapter
 */
public class MixDetailSceneAdapter extends RecyclerView.Adapter<MixDetailSceneAdapter.VH> {

  /**
   * Starts with one placeholder entry; setData replaces it only with a non-empty list.
   */
  public List<SceneCover> scenes = new ArrayList<>();
  public OnMixModeListener listener;

  public MixDetailSceneAdapter() {
    super();
    SceneCover sceneCover = new SceneCover();
    sceneCover.isPlaceHolder = true;
    scenes.add(sceneCover);
  }

  /**
   * Fills the placeholder card with a square rounded placeholder and holder images for the source
   * and formula views; no touch listener is set here.
   */
  public final void bindPlaceholder(@NonNull VH holder) {
    final Context context = holder.binding.getRoot().getContext();
    // 宽和高使用同一个值
    final int width = DisplayUtil.screenWidth(context) - DisplayUtil.dpTopx(context, 289);

    Glide.with(holder.binding.mixImage.getContext())
        .asDrawable()
        .load(createRoundPlaceholder(context, width, width))
        .into(holder.binding.mixImage);

    Glide.with(holder.binding.sourceImage)
        .asDrawable()
        .load(R.drawable.mix_source_holder)
        .into(holder.binding.sourceImage);

    Glide.with(holder.binding.formulaImage)
        .asDrawable()
        .load(R.drawable.mix_source_holder)
        .into(holder.binding.formulaImage);

  }

  /**
   * A rounded 12dp translucent box of the given intrinsic size, with a small text image centered
   * as layer 1.
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  public final Drawable createRoundPlaceholder(Context context, int width, int height) {
    final int radius = DisplayUtil.dpTopx(context, 12);
    RoundRectShape roundRectShape = new RoundRectShape(new float[] { radius,radius, radius,radius,radius,radius, radius,radius }, null, null);
    ShapeDrawable shapeDrawable = new ShapeDrawable();
    shapeDrawable.setShape(roundRectShape);
    shapeDrawable.setIntrinsicWidth(width);
    shapeDrawable.setIntrinsicHeight(height);
    shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
    shapeDrawable.getPaint().setAntiAlias(true);
    shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

    Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.img_place_holder_text_small);

    Drawable layerDrawable = new LayerDrawable(new Drawable[] { shapeDrawable, drawable });
    ((LayerDrawable)layerDrawable).setLayerGravity(1, Gravity.CENTER);

    return layerDrawable;
  }

  @Override
  public int getItemCount() {
    return scenes.size();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void onBindViewHolder(@NonNull VH holder, int position) {
    final SceneCover scene = scenes.get(position);
    if (scene.isPlaceHolder) {
      bindPlaceholder(holder);
      return;
    }
    final Context context = holder.binding.getRoot().getContext();
    // The result and before images always take this width.
    final int maxWidth = DisplayUtil.dpTopx(context, 289);

    // 宽度固定为 maxWidth, 按图片宽高比计算高度
    int realWidth, realHeight;
    int cWidth = scene.imageWidth;
    int cHeight = scene.imageHeight;
    // Both unequal branches compute the same height, width times imageHeight / imageWidth.
    // Example: maxWidth 867px gives 1300px for a 1000x1500 image and 578px for a 1500x1000 one. A
    // zero width with a positive height divides by 0f, and the int cast of the infinite result
    // gives Integer.MAX_VALUE. A zero height gives 0, and equal sizes, including 0x0, give a
    // square.
    if (cWidth < cHeight) {
      realWidth = maxWidth;
      realHeight = (int) (realWidth / ((float) cWidth / cHeight));
    } else if (cWidth > cHeight) {
      realWidth = maxWidth;
      realHeight = (int) (realWidth * ((float) cHeight / cWidth));
    } else {
      realWidth = realHeight = maxWidth;
    }

    // Both images get the same size, so swapping their visibility shows the before image in the
    // same footprint.
    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.binding.mixImage.getLayoutParams();
    layoutParams.width = maxWidth;
    layoutParams.height = realHeight;
    holder.binding.mixImage.setLayoutParams(layoutParams);

    ConstraintLayout.LayoutParams beforeLayoutParams = (ConstraintLayout.LayoutParams) holder.binding.mixBeforeImage.getLayoutParams();
    beforeLayoutParams.width = maxWidth;
    beforeLayoutParams.height = realHeight;
    holder.binding.mixBeforeImage.setLayoutParams(beforeLayoutParams);

    // Same 12dp radius as the placeholders.
    final int cornerRadius = (int) ScreenUtil.INSTANCE.dp2px(12);

    // binding of mix image
    if (!TextUtils.isEmpty(scene.coverUrl)) {
      // With a URL, the placeholder shows while loading; with none, the placeholder itself is
      // loaded as the final image.
      RequestOptions options =
          RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius)).transform(new CenterCrop(), new RoundedCorners(cornerRadius));
      Glide.with(holder.binding.mixImage.getContext())
          .asDrawable()
          .placeholder(createRoundPlaceholder(context, maxWidth, realHeight))
          .load(scene.coverUrl)
          .apply(options)
          .into(holder.binding.mixImage);
    } else {
      Glide.with(holder.binding.mixImage.getContext())
          .asDrawable()
          .load(createRoundPlaceholder(context, maxWidth, realHeight))
          .into(holder.binding.mixImage);
    }

    // binding of mix before image
    if (scene.extra != null && !TextUtils.isEmpty(scene.extra.coverBeforeUrl)) {
      RequestOptions options =
          RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius)).transform(new CenterCrop(), new RoundedCorners(cornerRadius));
      Glide.with(holder.binding.mixBeforeImage.getContext())
          .asDrawable()
          .placeholder(createRoundPlaceholder(context, maxWidth, realHeight))
          .load(scene.extra.coverBeforeUrl)
          .apply(options)
          .into(holder.binding.mixBeforeImage);
    } else {
      Glide.with(holder.binding.mixBeforeImage.getContext())
          .asDrawable()
          .load(createRoundPlaceholder(context, maxWidth, realHeight))
          .into(holder.binding.mixBeforeImage);
    }

    // bind source image
    if (scene.extra != null) {
      // Source and formula images are circle-cropped when a URL is present. Otherwise they fall
      // back to the holder drawable, as both also do when extra is null.
      if (!TextUtils.isEmpty(scene.extra.coverSmallUrl)) {
        Glide.with(holder.binding.sourceImage)
            .load(scene.extra.coverSmallUrl)
            .placeholder(R.drawable.mix_source_holder)
            .apply(RequestOptions.circleCropTransform())
            .into(holder.binding.sourceImage);
      } else {
        Glide.with(holder.binding.sourceImage)
            .asDrawable()
            .load(R.drawable.mix_source_holder)
            .into(holder.binding.sourceImage);
      }

      // bind formula image
      if (!TextUtils.isEmpty(scene.extra.formulaUrl)) {
        Glide.with(holder.binding.formulaImage)
            .asDrawable()
            .load(scene.extra.formulaUrl)
            .placeholder(R.drawable.mix_source_holder)
            .apply(RequestOptions.circleCropTransform())
            .into(holder.binding.formulaImage);
      } else {
        Glide.with(holder.binding.formulaImage)
            .asDrawable()
            .load(R.drawable.mix_source_holder)
            .into(holder.binding.formulaImage);
      }
    } else {
      Glide.with(holder.binding.sourceImage)
          .asDrawable()
          .load(R.drawable.mix_source_holder)
          .into(holder.binding.sourceImage);

      Glide.with(holder.binding.formulaImage)
          .asDrawable()
          .load(R.drawable.mix_source_holder)
          .into(holder.binding.formulaImage);
    }
    // A new listener is set on every bind, and its pressed flag makes each transition call
    // applyMode only once. DOWN or MOVE switch to the before image and consume the gesture by
    // returning true; any other action, such as UP or CANCEL, switches back and returns false.
    holder.binding.browseDiffContent.setOnTouchListener(new View.OnTouchListener() {
      public boolean pressed = false;
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
          case MotionEvent.ACTION_MOVE:
            if (!pressed) {
              pressed = true;
              applyMode(true, holder, scene);
            }
            return true;
          default:
            if (pressed) {
              pressed = false;
              applyMode(false, holder, scene);
            }
          return false;
        }
      }
    });
  }

  @NonNull
  @Override
  public VH onCreateViewHolder(@NonNull ViewGroup parent, int position) {
    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    return new VH(LayoutMixSceneItemBinding.inflate(inflater, parent, false));
  }

  public void setOnMixModeListener(OnMixModeListener listener) {
    this.listener = listener;
  }

  /**
   * A null or empty list is ignored, so the placeholder scene stays until real scenes arrive.
   */
  public void setData(List<SceneCover> scenes) {
    if (scenes == null || scenes.isEmpty()) return;
    this.scenes.clear();
    notifyDataSetChanged();

    this.scenes.addAll(scenes);
    notifyItemRangeChanged(0, this.scenes.size());
  }

  /**
   * Returns null for positions past the end.
   */
  public SceneCover getScene(int position) {
    if (position > scenes.size() -1) return null;
    return scenes.get(position);
  }

  /**
   * When before is true, shows the before image with the before label; otherwise it shows the
   * result image with the after label. It then reports the mode to the listener, if one is set.
   */
  public final void applyMode(boolean before, @NonNull VH holder, SceneCover item) {
    if (before) {
      holder.binding.mixDiffDesText.setText(R.string.mix_before);
      holder.binding.mixImage.setVisibility(View.GONE);
      holder.binding.mixBeforeImage.setVisibility(View.VISIBLE);
    } else {
      holder.binding.mixDiffDesText.setText(R.string.mix_after);
      holder.binding.mixImage.setVisibility(View.VISIBLE);
      holder.binding.mixBeforeImage.setVisibility(View.GONE);
    }
    OnMixModeListener listener = this.listener;
    if (listener != null) {
      listener.onModeChanged(before);
    }
  }

  /**
   * Receives true while the before image is shown and false when the result image returns.
   */
  public interface OnMixModeListener {
    void onModeChanged(boolean before);
  }

  public class VH extends RecyclerView.ViewHolder {
    public LayoutMixSceneItemBinding binding;

    public VH(@NonNull LayoutMixSceneItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
