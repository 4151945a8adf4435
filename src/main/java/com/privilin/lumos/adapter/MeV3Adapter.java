/*
 * Feeds a RecyclerView with a mixed list of CollectionData rows: each row is a date header, an
 * empty cell, a task card or a photo cell, and all of them use one LayoutMeV2DataBinding layout
 * whose vTime, vTask and vData sections are shown or hidden per row. onBindViewHolder hands every
 * row to bindItem, which picks the section and calls bindTime, bindEmpty, bindTask or bindPhoto.
 * The items list is the shared state: setData replaces it, appendItems extends it page by page
 * after trimming a trailing header, and getItem and indexOfImageId read it. Photo clicks and task
 * retry and delete clicks go to the single OnItemActionListener, when one is set.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutMeV2DataBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.photo.CollectionData;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.view.CircleTransformation;

import imageload.GlideUrlModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MeV3Adapter extends RecyclerView.Adapter<MeV3Adapter.VH> {

  /**
   * Callbacks for row actions; pos is the adapter position captured when the row was bound, not
   * re-read when the click happens.
   */
  public interface OnItemActionListener {
    void onRetry(int pos, CollectionData item);
    void onPhotoClick(int pos, CollectionData item, View v);
    void onDeleteTask(int pos, CollectionData item);
  }
  /**
   * Set directly or through setOnItemActionListener; each notify helper reads it once and skips
   * the call when it is null.
   */
  public OnItemActionListener listener;
  public List<Profile> profiles = new ArrayList<>();
  public ArrayList<CollectionData> items = new ArrayList<>();

  public boolean enabled = true;
  /**
   * Corner radius in pixels for photo thumbnails: 8dp, converted once with the application context
   * when the adapter is built.
   */
  public int cornerRadius = DisplayUtil.dpTopx(LumosApplication.getInstance(), 8);


  /**
   * Adds a page of rows at the end and ignores a null or empty page. When the list holds more than
   * two rows, ends with a date header, and the first incoming row has the same dayOfTime, rows are
   * removed from the end until one whose isData() is true is reached. The incoming rows then
   * follow directly after that data row.
   */
  public void appendItems(List<CollectionData> items) {
    if (items == null || items.isEmpty()) return;

    int dropped = 0;
    final int count = this.items.size();

    final CollectionData nItem = items.get(0);
    // Lists of two rows or fewer are never trimmed.
    if (count > 2) {
      final CollectionData lastItem = this.items.get(count - 1);
      if (lastItem != null && lastItem.isTime() && nItem.dayOfTime == lastItem.dayOfTime) {
        int index = count - 1;
        // Walks backwards over the tail; if no row is data, the whole list is emptied and dropped
        // equals count.
        while ( index >= 0) {
          final CollectionData item = this.items.get(index);
          if (item != null && item.isData()) {
            break;
          } else {
            dropped++;
            this.items.remove(item);
          }
          index--;
        }
      }
    }

    this.items.addAll(items);

    // dropped never exceeds count, so start is the index of the first removed row. Example: count
    // 10, rows 9 and 8 removed and 5 rows appended gives start 8, a removal of 2 rows at 8 and an
    // insertion of 5 rows at 8 (end 13).
    final int start = count >= dropped ? count - dropped : count;
    final int end = this.items.size();

    // The removal is reported before the insertion so positions first match the old list; with
    // nothing dropped, the removal range has length zero.
    notifyItemRangeRemoved(start, count - start);
    notifyItemRangeInserted(start, end - start);


  }

  /**
   * Loads the thumbnail for a photo row and shows the collection tag unless the stream is a video.
   */
  public final void bindPhoto(@NonNull VH vh, int position, CollectionData item) {
    final Context context = vh.binding.getRoot().getContext();

    vh.binding.collectionTag.setVisibility(item.photoStream.isVideo() ? View.GONE : View.VISIBLE);

    // Cell width for a three-column grid after 44dp of spacing. At density 3 on a 1080px screen
    // that is (1080 - 132) / 3 = 316px, and the placeholder height 316 / 0.75 truncates to 421, a
    // 3:4 cell.
    int width = (DisplayUtil.screenWidth(context) - DisplayUtil.dpTopx(context, 24 + 10 + 10)) / 3;

    // The image is cropped to fill the target, then its corners are rounded by cornerRadius.
    RequestOptions options =
        RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius)).transform(new CenterCrop(), new RoundedCorners(cornerRadius));


    // DiskCacheStrategy.DATA keeps the fetched source data on disk; the placeholder is a rounded
    // box sized to the computed cell.
    Glide.with(context)
        .asDrawable()
        .load(new GlideUrlModel(item.photoStream.imageData.thumbnailUrl))
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .placeholder(createPlaceholder(context, width, (int)(width/0.75f)))
        .apply(options)
        .into(vh.binding.photo);

    // The lambda captures the bound position and item, and the photo view, not the clicked root,
    // is what reaches onPhotoClick.
    vh.binding.getRoot().setOnClickListener((v) -> notifyPhotoClick(position, item, vh, v));

  }

  private void notifyPhotoClick(int position, CollectionData item, VH vh, View v) {
    OnItemActionListener listener = this.listener;
    if (listener != null) {
      listener.onPhotoClick(position, item, vh.binding.photo);
    }
  }

  /**
   * Empty rows reuse the photo section and only paint it black; no image request is made.
   */
  public final void bindEmpty(@NonNull VH vh, int position, CollectionData item) {
    vh.binding.photo.setImageResource(R.color.black);
  }

  /**
   * Fills a task card with the name (unless the task is DIY), the id and the covers. It then shows
   * either the failed state with delete and retry or the in-progress state with remaining minutes
   * and progress.
   */
  public final void bindTask(@NonNull VH vh, int position, CollectionData item) {
    final Context context = vh.binding.getRoot().getContext();
    // bind task
    final TaskInfo taskInfo = item.taskInfo;
    if (taskInfo.isDiy) {
      // INVISIBLE keeps the name's space in the layout.
      vh.binding.taskName.setVisibility(View.INVISIBLE);
    } else {
      vh.binding.taskName.setVisibility(View.VISIBLE);
      vh.binding.taskName.setText(taskInfo.sceneName);
    }

    // bind id
    vh.binding.taskId.setText(String.format(context.getString(R.string.photo_task_id), taskInfo.id));
    // Rubbing tasks show a fixed image in the first cover slot instead of profile covers.
    if (item.taskInfo.isRubbing()) {
      Glide.with(vh.binding.taskProfile1).load(R.mipmap.img_task_rubbing).into(vh.binding.taskProfile1);
      vh.binding.taskProfile2.setVisibility(View.GONE);
    } else {
      bindTaskCovers(vh, item);
    }


    if (taskInfo.isFailed()) {
      vh.binding.taskInProgress.setVisibility(View.GONE);
      vh.binding.taskFail.setVisibility(View.VISIBLE);
      vh.binding.delete.setVisibility(View.VISIBLE);
      // Retry is wired only in the failed branch.
      vh.binding.taskRetry.setOnClickListener(v -> notifyRetry(position, item, v));

    } else {
      vh.binding.taskInProgress.setVisibility(View.VISIBLE);
      vh.binding.taskFail.setVisibility(View.GONE);
      vh.binding.delete.setVisibility(View.GONE);

      // bind time
      Spannable spannable;
      // A negative remainSec shows the calculating text instead of a time.
      if (taskInfo.remainSec < 0) {
        spannable = new SpannableString(context.getString(R.string.photo_task_calculate));

      } else {
        String time = String.valueOf(taskInfo.getTimeMinute());
        String text = String.format(context.getString(R.string.photo_task_time), time);

        int color = context.getResources().getColor(R.color.color_FFCD63, null);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // Colors the first occurrence of the minute string within the formatted text.
        int start = text.indexOf(time);
        int end = start + time.length();

        spannable = new SpannableString(text);
        spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      vh.binding.taskTime.setText(spannable);

      // bind progress
      int progress = (int) (taskInfo.progress * 100);
      vh.binding.taskProgress.setMax(100);
      vh.binding.taskProgress.setProgress(progress);

    }

    // Set in both branches, though the delete button is visible only for failed tasks.
    vh.binding.delete.setOnClickListener(v -> notifyDeleteTask(position, item, v));
  }

  /**
   * Shows up to two circular profile covers. Both slots are hidden first because holders are
   * reused. A null or empty list shows the placeholder in slot one, a list of exactly two fills
   * both slots, and any other size uses only the first entry.
   */
  public final void bindTaskCovers(@NonNull VH vh, CollectionData item) {
    final Context context = vh.binding.getRoot().getContext();
    CircleTransformation transform;

    vh.binding.taskProfile1.setVisibility(View.GONE);
    vh.binding.taskProfile2.setVisibility(View.GONE);

    int placeholder = R.drawable.profile_holder;

    List<ProfileCoverData> profileCovers = item.taskInfo.profileCovers;

    if (profileCovers == null || profileCovers.isEmpty()) {
      vh.binding.taskProfile1.setVisibility(View.VISIBLE);
      transform = new CircleTransformation(context, 1, Color.WHITE);

      Glide.with(vh.binding.taskProfile1)
          .load(placeholder)
          .apply(RequestOptions.bitmapTransform(transform).transform(new CenterCrop(), transform))
          .into(vh.binding.taskProfile1);
    } else {
      ProfileCoverData cover1;
      ProfileCoverData cover2;

      if (profileCovers.size() == 2) {
        cover1 = profileCovers.get(0);
        cover2 = profileCovers.get(1);
      } else {
        cover1 = profileCovers.get(0);
        cover2 = null;
      }

      // Reached when the first entry is null and the second is null or absent.
      if (cover1 == null && cover2 == null) {
        vh.binding.taskProfile1.setVisibility(View.VISIBLE);
        transform = new CircleTransformation(context, 1, Color.WHITE);

        Glide.with(vh.binding.taskProfile1)
            .load(placeholder)
            .apply(RequestOptions.bitmapTransform(transform).transform(new CenterCrop(), transform))
            .into(vh.binding.taskProfile1);

      } else {

        if (cover1 != null) {
          vh.binding.taskProfile1.setVisibility(View.VISIBLE);
          transform = new CircleTransformation(context, 1, Color.WHITE);

          Glide.with(vh.binding.taskProfile1)
              .load(new GlideUrlModel(cover1.profileCoverUrl))
              .placeholder(R.drawable.profile_holder)
              .apply(RequestOptions.bitmapTransform(transform).transform(new CenterCrop(), transform))
              .into(vh.binding.taskProfile1);
        }

        if (cover2 != null) {
          vh.binding.taskProfile2.setVisibility(View.VISIBLE);
          transform = new CircleTransformation(context, 1, Color.WHITE);

          Glide.with(vh.binding.taskProfile2)
              .load(new GlideUrlModel(cover2.profileCoverUrl))
              .placeholder(R.drawable.profile_holder)
              .apply(RequestOptions.bitmapTransform(transform).transform(new CenterCrop(), transform))
              .into(vh.binding.taskProfile2);
        }

      }

    }

  }

  /**
   * dayOfTime is passed to SimpleDateFormat.format, which accepts a Date or a Number of epoch
   * milliseconds; a new formatter is built on each bind.
   */
  public final void bindTime(@NonNull VH vh, int position, CollectionData item) {
    final String date = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(item.dayOfTime);
    vh.binding.date.setText(date);
  }

  /**
   * Linear scan that returns the position of the first photo row with this imageId, or -1 when
   * none matches or the list is empty.
   */
  public int indexOfImageId(long imageId) {
    if (items == null || items.isEmpty()) return -1;
    final int len = items.size();
    for (int i = 0; i < len; i++) {
      CollectionData item = items.get(i);
      if (item != null && item.isPhoto() && item.photoStream.imageId == imageId) {
        return i;
      }
    }
    return -1;
  }

  private void notifyRetry(int pos, CollectionData item, View v) {
    OnItemActionListener listener = this.listener;
    if (listener != null) {
      listener.onRetry(pos, item);
    }
  }

  private void notifyDeleteTask(int pos, CollectionData item, View v) {
    OnItemActionListener listener = this.listener;
    if (listener != null) {
      listener.onDeleteTask(pos, item);
    }
  }

  /**
   * Builds a rounded translucent box of the given intrinsic size with a 42x16dp text image as
   * layer 1. Only that layer gets centered gravity, while the box fills the bounds.
   */
  public final Drawable createPlaceholder(Context context, int width, int height) {
    final int radius = DisplayUtil.dpTopx(context, 8);
    RoundRectShape roundRectShape = new RoundRectShape(new float[] { radius,radius, radius,radius,radius,radius, radius,radius }, null, null);
    ShapeDrawable shapeDrawable = new ShapeDrawable();
    shapeDrawable.setShape(roundRectShape);
    shapeDrawable.setIntrinsicWidth(width);
    shapeDrawable.setIntrinsicHeight(height);
    shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
    shapeDrawable.getPaint().setAntiAlias(true);
    shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

    Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
    drawable.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));

    Drawable layerDrawable = new LayerDrawable(new Drawable[] { shapeDrawable, drawable });
    ((LayerDrawable)layerDrawable).setLayerGravity(1, Gravity.CENTER);
    return layerDrawable;
  }

  /**
   * Returns null for an empty list or for a position at or past the end.
   */
  public CollectionData getItem(int position) {
    return items == null || items.isEmpty() || position >= items.size() ? null : items.get(position);
  }

  /**
   * Draws a ring: a dark oval at full size with an oval 2dp smaller centered over it. At density 3
   * and a width of 100px, the inner oval is 94px, leaving a 3px band on each side.
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  public final Drawable createOvalPlaceholder(Context context, int width, int height) {
    OvalShape outOval = new OvalShape();
    ShapeDrawable shapeDrawable = new ShapeDrawable();
    shapeDrawable.setShape(outOval);
    shapeDrawable.setIntrinsicWidth(width);
    shapeDrawable.setIntrinsicHeight(height);
    shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.color_262626, null));
    shapeDrawable.getPaint().setAntiAlias(true);
    shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

    OvalShape inOval = new OvalShape();
    ShapeDrawable shapeDrawable2 = new ShapeDrawable();
    shapeDrawable2.setShape(inOval);
    shapeDrawable2.setIntrinsicWidth(width - DisplayUtil.dpTopx(context, 2));
    shapeDrawable2.setIntrinsicHeight(height - DisplayUtil.dpTopx(context, 2));
    shapeDrawable2.getPaint().setColor(context.getResources().getColor(R.color.color_010101, null));
    shapeDrawable2.getPaint().setAntiAlias(true);
    shapeDrawable2.getPaint().setStyle(Paint.Style.FILL);

    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {shapeDrawable, shapeDrawable2});
    layerDrawable.setLayerGravity(1, Gravity.CENTER);
    return layerDrawable;
  }

  public boolean isEmpty() {
    return items == null || items.isEmpty();
  }

  /**
   * Replaces all rows; a null list leaves the adapter empty after the full-change notice.
   */
  public void setData(List<CollectionData> profile) {
    items.clear();
    notifyDataSetChanged();

    if (profile == null) return;
    items.addAll(profile);
    notifyItemRangeChanged(0, items.size());

  }

  /**
   * Clears the root click listener and hides the collection tag before choosing a section, since a
   * reused holder may still carry them from a photo row. Rows are tested as time, then empty, then
   * task, and anything else is bound as a photo; a null row leaves the holder as it was.
   */
  public final void bindItem(@NonNull VH vh, int position) {
    CollectionData item = items.get(position);
    if (item == null) return;
    vh.binding.getRoot().setOnClickListener(null);
    vh.binding.collectionTag.setVisibility(View.GONE);

    if (item.isTime()) {
      vh.binding.vData.setVisibility(View.GONE);
      vh.binding.vTask.setVisibility(View.GONE);
      vh.binding.vTime.setVisibility(View.VISIBLE);

      bindTime(vh, position, item);

    } else if (item.isEmpty()) {
      vh.binding.vData.setVisibility(View.VISIBLE);
      vh.binding.vTask.setVisibility(View.GONE);
      vh.binding.vTime.setVisibility(View.GONE);

      bindEmpty(vh, position, item);
    } else if (item.isTask()) {
      vh.binding.vData.setVisibility(View.GONE);
      vh.binding.vTask.setVisibility(View.VISIBLE);
      vh.binding.vTime.setVisibility(View.GONE);

      bindTask(vh, position, item);

    } else {
      vh.binding.vData.setVisibility(View.VISIBLE);
      vh.binding.vTask.setVisibility(View.GONE);
      vh.binding.vTime.setVisibility(View.GONE);

      bindPhoto(vh, position, item);
    }

  }

  @Override
  public void onBindViewHolder(@NonNull VH holder, int position) {
    this.bindItem(holder, position);
  }

  @NonNull
  @Override
  public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    // There is one view type: every row inflates the same layout, and bindItem toggles its
    // sections.
    return new VH(LayoutMeV2DataBinding.inflate(inflater, parent, false));
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public long getItemId(int position) {
    return (long) position;
  }

  public void setOnItemActionListener(OnItemActionListener listener) {
    this.listener = listener;
  }

  /**
   * Holds the generated binding so the bind methods reach views without lookups.
   */
  public class VH extends RecyclerView.ViewHolder {
    public LayoutMeV2DataBinding binding;

    public VH(@NonNull LayoutMeV2DataBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

}
