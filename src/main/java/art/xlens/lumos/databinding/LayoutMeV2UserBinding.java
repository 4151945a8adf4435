/*
 * Wraps the view tree of the layout_me_v2_user layout in typed references, so callers reach its
 * child views without repeated lookups. Callers either inflate the layout through one of the
 * inflate overloads or pass an existing tree to bind. Both paths end in bind, which finds each
 * required child by resource id and builds an instance holding the root and eleven children. If
 * any child is missing, binding stops with an exception naming that id, so an instance exists only
 * once every field has been found.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class LayoutMeV2UserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout avatar;

  @NonNull
  public final ImageView ivUserNameArrow;

  @NonNull
  public final ConstraintLayout memberContent;

  @NonNull
  public final ConstraintLayout rlHasVip;

  @NonNull
  public final ConstraintLayout rlNoVip;

  @NonNull
  public final RelativeLayout setting;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipTime;

  @NonNull
  public final ConstraintLayout userContent;

  @NonNull
  public final LinearLayout vShare;

  @NonNull
  public final LinearLayout vUser;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees each one was
   * actually found in the tree.
   */
  public LayoutMeV2UserBinding(@NonNull ConstraintLayout root, @NonNull RelativeLayout avatar,
      @NonNull ImageView ivUserNameArrow, @NonNull ConstraintLayout memberContent,
      @NonNull ConstraintLayout rlHasVip, @NonNull ConstraintLayout rlNoVip,
      @NonNull RelativeLayout setting, @NonNull TextView tvUserName, @NonNull TextView tvVipTime,
      @NonNull ConstraintLayout userContent, @NonNull LinearLayout vShare,
      @NonNull LinearLayout vUser) {
    this.root = root;
    this.avatar = avatar;
    this.ivUserNameArrow = ivUserNameArrow;
    this.memberContent = memberContent;
    this.rlHasVip = rlHasVip;
    this.rlNoVip = rlNoVip;
    this.setting = setting;
    this.tvUserName = tvUserName;
    this.tvVipTime = tvVipTime;
    this.userContent = userContent;
    this.vShare = vShare;
    this.vUser = vUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutMeV2UserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the layout is inflated standalone and the caller must add the
    // returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeV2UserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand, so the root handed to bind is the layout's
    // own root rather than the parent. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.layout_me_v2_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeV2UserBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error below names the exact view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, skipping the
    // constructor call. Lookups run in this order, so only the first missing id is reported.
    missingId: {
      id = R.id.avatar;
      RelativeLayout avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_user_name_arrow;
      ImageView ivUserNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUserNameArrow == null) {
        break missingId;
      }

      id = R.id.member_content;
      ConstraintLayout memberContent = ViewBindings.findChildViewById(rootView, id);
      if (memberContent == null) {
        break missingId;
      }

      id = R.id.rlHasVip;
      ConstraintLayout rlHasVip = ViewBindings.findChildViewById(rootView, id);
      if (rlHasVip == null) {
        break missingId;
      }

      id = R.id.rlNoVip;
      ConstraintLayout rlNoVip = ViewBindings.findChildViewById(rootView, id);
      if (rlNoVip == null) {
        break missingId;
      }

      id = R.id.setting;
      RelativeLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvVipTime;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
        break missingId;
      }

      id = R.id.user_content;
      ConstraintLayout userContent = ViewBindings.findChildViewById(rootView, id);
      if (userContent == null) {
        break missingId;
      }

      id = R.id.v_share;
      LinearLayout vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      id = R.id.v_user;
      LinearLayout vUser = ViewBindings.findChildViewById(rootView, id);
      if (vUser == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new LayoutMeV2UserBinding((ConstraintLayout) rootView, avatar, ivUserNameArrow,
          memberContent, rlHasVip, rlNoVip, setting, tvUserName, tvVipTime, userContent, vShare,
          vUser);
    }
    // Converts the numeric id into its full resource name. For example, if tv_user_name is absent,
    // the message ends with the package name followed by ":id/tv_user_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
