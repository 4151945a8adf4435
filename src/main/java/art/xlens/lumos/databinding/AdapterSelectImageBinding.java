/*
 * Holds typed references to the adapter_select_image layout: three ImageViews, two TextViews and
 * three nested RelativeLayouts under a RelativeLayout root. inflate builds the tree and passes it
 * to bind, which resolves the eight children one at a time in a fixed order. The first child that
 * cannot be found stops the search, and its id is reported in a NullPointerException. The holder
 * is built only when every lookup succeeds, so no field is ever null.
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

public final class AdapterSelectImageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImageDisableCover;

  @NonNull
  public final ImageView ivImageShow;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProTag;

  @NonNull
  public final RelativeLayout vProfile;

  @NonNull
  public final RelativeLayout vProfilePhoto;

  @NonNull
  public final RelativeLayout vSelect;

  public AdapterSelectImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivImageDisableCover, @NonNull ImageView ivImageShow,
      @NonNull ImageView ivSelect, @NonNull TextView tvName, @NonNull TextView tvProTag,
      @NonNull RelativeLayout vProfile, @NonNull RelativeLayout vProfilePhoto,
      @NonNull RelativeLayout vSelect) {
    this.rootView = rootView;
    this.ivImageDisableCover = ivImageDisableCover;
    this.ivImageShow = ivImageShow;
    this.ivSelect = ivSelect;
    this.tvName = tvName;
    this.tvProTag = tvProTag;
    this.vProfile = vProfile;
    this.vProfilePhoto = vProfilePhoto;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSelectImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSelectImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while not attaching yields correct layout params for the root
    // and still returns the inflated view itself rather than the parent.
    View root = inflater.inflate(R.layout.adapter_select_image, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSelectImageBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Each step overwrites id before searching, so at any break id names exactly the view that
      // was missing; views after it are never searched.
      id = R.id.iv_image_disable_cover;
      // findChildViewById searches only the children of rootView and returns null if rootView is
      // not a ViewGroup.
      ImageView ivImageDisableCover = ViewBindings.findChildViewById(rootView, id);
      if (ivImageDisableCover == null) {
        break missingId;
      }

      id = R.id.iv_image_show;
      ImageView ivImageShow = ViewBindings.findChildViewById(rootView, id);
      if (ivImageShow == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pro_tag;
      TextView tvProTag = ViewBindings.findChildViewById(rootView, id);
      if (tvProTag == null) {
        break missingId;
      }

      id = R.id.v_profile;
      // The result's type is inferred from the variable, so if the view with this id is not a
      // RelativeLayout a ClassCastException is thrown here instead of the missing-view error.
      RelativeLayout vProfile = ViewBindings.findChildViewById(rootView, id);
      if (vProfile == null) {
        break missingId;
      }

      id = R.id.v_profile_photo;
      RelativeLayout vProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (vProfilePhoto == null) {
        break missingId;
      }

      id = R.id.v_select;
      RelativeLayout vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException after all
      // eight lookups have passed.
      return new AdapterSelectImageBinding((RelativeLayout) rootView, ivImageDisableCover, ivImageShow, ivSelect, tvName, tvProTag, vProfile, vProfilePhoto, vSelect);
    }
    // Example: a layout lacking tv_pro_tag breaks out at the fifth step with id set to
    // R.id.tv_pro_tag, so the message names that entry and the last three lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
