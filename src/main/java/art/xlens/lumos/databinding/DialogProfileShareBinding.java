/*
 * Wraps an inflated dialog_profile_share layout, holding its RelativeLayout root and ten child
 * views: three ImageViews, three TextViews, three RelativeLayouts and one plain View. inflate
 * builds the tree and passes it to bind. bind looks up each child by id, stopping at the first one
 * missing, and passes the rest to the constructor, which stores them in final fields.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class DialogProfileShareBinding implements ViewBinding {
  /**
   * The root that bind received, cast to RelativeLayout, so a layout whose root is another type
   * fails in bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final RelativeLayout vClose;

  /**
   * Declared as RelativeLayout, like vClose and vTitle, so the view with this id must be a
   * RelativeLayout or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout vShare;

  /**
   * Plain View, so any view type with id v_tips passes the lookup.
   */
  @NonNull
  public final View vTips;

  @NonNull
  public final RelativeLayout vTitle;

  /**
   * Stores the views as given; only bind guarantees that none of them is null.
   */
  public DialogProfileShareBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMark,
      @NonNull ImageView ivPhoto, @NonNull ImageView ivQrCode, @NonNull TextView tvCode,
      @NonNull TextView tvContent, @NonNull TextView tvSave, @NonNull RelativeLayout vClose,
      @NonNull RelativeLayout vShare, @NonNull View vTips, @NonNull RelativeLayout vTitle) {
    this.rootView = rootView;
    this.ivMark = ivMark;
    this.ivPhoto = ivPhoto;
    this.ivQrCode = ivQrCode;
    this.tvCode = tvCode;
    this.tvContent = tvContent;
    this.tvSave = tvSave;
    this.vClose = vClose;
    this.vShare = vShare;
    this.vTips = vTips;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root is returned detached.
   */
  @NonNull
  public static DialogProfileShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself; parent only shapes its
    // layout params, and the real attach below requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_profile_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the ten ids in the order below. The first absent one is the one reported, so with
   * both iv_photo and v_title missing, the message names iv_photo.
   */
  @NonNull
  public static DialogProfileShareBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // Every break exits this block with id holding the id that failed, skipping the return.
    missingId: {
      id = R.id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_share;
      RelativeLayout vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      id = R.id.v_tips;
      View vTips = ViewBindings.findChildViewById(rootView, id);
      if (vTips == null) {
        break missingId;
      }

      id = R.id.v_title;
      RelativeLayout vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new DialogProfileShareBinding((RelativeLayout) rootView, ivMark, ivPhoto, ivQrCode,
          tvCode, tvContent, tvSave, vClose, vShare, vTips, vTitle);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
