/*
 * Binds the view_photo_profile_item layout: a RelativeLayout root with seven required children,
 * namely three ImageViews, two TextViews and two ConstraintLayouts. inflate builds the layout, and
 * bind looks up all seven in a fixed order, throwing with the first missing id. The constructor
 * stores them in final fields, and nothing changes afterwards.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class ViewPhotoProfileItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivSelectBg;

  @NonNull
  public final ImageView ivUnselect;

  @NonNull
  public final TextView tvSelectProTag;

  @NonNull
  public final TextView tvUnselectProTag;

  /**
   * Nothing in this class toggles visibility between vSelect and vUnselect; both are only held as
   * references.
   */
  @NonNull
  public final ConstraintLayout vSelect;

  @NonNull
  public final ConstraintLayout vUnselect;

  /**
   * Assigns each argument to its field with no checks; bind is the path that ensures each view
   * exists.
   */
  public ViewPhotoProfileItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelect, @NonNull ImageView ivSelectBg, @NonNull ImageView ivUnselect,
      @NonNull TextView tvSelectProTag, @NonNull TextView tvUnselectProTag,
      @NonNull ConstraintLayout vSelect, @NonNull ConstraintLayout vUnselect) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.ivSelectBg = ivSelectBg;
    this.ivUnselect = ivUnselect;
    this.tvSelectProTag = tvSelectProTag;
    this.tvUnselectProTag = tvUnselectProTag;
    this.vSelect = vSelect;
    this.vUnselect = vUnselect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout detached and with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflater returns the new root and not the parent;
    // a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.view_photo_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoProfileItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Lookups run in field order, and each one sets id first. For example, if iv_select and
    // iv_select_bg exist but iv_unselect does not, the exception names iv_unselect and the later
    // ids are never checked.
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_select_bg;
      ImageView ivSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectBg == null) {
        break missingId;
      }

      id = R.id.iv_unselect;
      ImageView ivUnselect = ViewBindings.findChildViewById(rootView, id);
      if (ivUnselect == null) {
        break missingId;
      }

      id = R.id.tv_select_pro_tag;
      TextView tvSelectProTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectProTag == null) {
        break missingId;
      }

      id = R.id.tv_unselect_pro_tag;
      TextView tvUnselectProTag = ViewBindings.findChildViewById(rootView, id);
      if (tvUnselectProTag == null) {
        break missingId;
      }

      id = R.id.v_select;
      ConstraintLayout vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      id = R.id.v_unselect;
      ConstraintLayout vUnselect = ViewBindings.findChildViewById(rootView, id);
      if (vUnselect == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the bound view has another
      // type.
      return new ViewPhotoProfileItemBinding((RelativeLayout) rootView, ivSelect, ivSelectBg,
          ivUnselect, tvSelectProTag, tvUnselectProTag, vSelect, vUnselect);
    }
    // Resolves the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
