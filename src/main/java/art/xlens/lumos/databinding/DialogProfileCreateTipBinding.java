/*
 * Wraps an inflated dialog_profile_create_tip layout and holds typed references to its
 * ConstraintLayout root and seventeen child views, so callers reach them without repeated id
 * lookups. Either inflate method builds the view tree and passes it to bind. bind resolves every
 * child by id and hands the results to the constructor, which only stores them. A caller that
 * already holds the view tree can call bind directly. Every field is final and set once, so an
 * instance reflects the tree as it was at bind time.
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

public final class DialogProfileCreateTipBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, narrowed by its cast; a root of any other type makes bind
   * throw ClassCastException before this is ever set.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNormalArrow;

  @NonNull
  public final ImageView ivNormalPhoto;

  @NonNull
  public final ImageView ivNormalSource;

  @NonNull
  public final ImageView ivProArrow1;

  @NonNull
  public final ImageView ivProArrow2;

  @NonNull
  public final ImageView ivProPhoto;

  @NonNull
  public final ImageView ivProProfile;

  @NonNull
  public final ImageView ivProSource;

  @NonNull
  public final TextView tvNormalPhoto;

  @NonNull
  public final TextView tvNormalProfileDes;

  @NonNull
  public final TextView tvNormalProfileTitle;

  @NonNull
  public final TextView tvNormalSource;

  @NonNull
  public final TextView tvProProfileDes;

  @NonNull
  public final TextView tvProProfileTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as RelativeLayout, so the view with id v_close must be a RelativeLayout or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout vClose;

  /**
   * Typed as plain View, so any kind of view carrying id v_divider satisfies the lookup.
   */
  @NonNull
  public final View vDivider;

  public DialogProfileCreateTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNormalArrow, @NonNull ImageView ivNormalPhoto,
      @NonNull ImageView ivNormalSource, @NonNull ImageView ivProArrow1,
      @NonNull ImageView ivProArrow2, @NonNull ImageView ivProPhoto,
      @NonNull ImageView ivProProfile, @NonNull ImageView ivProSource,
      @NonNull TextView tvNormalPhoto, @NonNull TextView tvNormalProfileDes,
      @NonNull TextView tvNormalProfileTitle, @NonNull TextView tvNormalSource,
      @NonNull TextView tvProProfileDes, @NonNull TextView tvProProfileTitle,
      @NonNull TextView tvTitle, @NonNull RelativeLayout vClose, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivNormalArrow = ivNormalArrow;
    this.ivNormalPhoto = ivNormalPhoto;
    this.ivNormalSource = ivNormalSource;
    this.ivProArrow1 = ivProArrow1;
    this.ivProArrow2 = ivProArrow2;
    this.ivProPhoto = ivProPhoto;
    this.ivProProfile = ivProProfile;
    this.ivProSource = ivProSource;
    this.tvNormalPhoto = tvNormalPhoto;
    this.tvNormalProfileDes = tvNormalProfileDes;
    this.tvNormalProfileTitle = tvNormalProfileTitle;
    this.tvNormalSource = tvNormalSource;
    this.tvProProfileDes = tvProProfileDes;
    this.tvProProfileTitle = tvProProfileTitle;
    this.tvTitle = tvTitle;
    this.vClose = vClose;
    this.vDivider = vDivider;
  }

  /**
   * Returns the root stored at construction, typed as ConstraintLayout so callers need no cast;
   * this is the view to place in a dialog or container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): with no parent the root gets no parent-derived
   * layout params and stays detached.
   */
  @NonNull
  public static DialogProfileCreateTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView on null throws
   * NullPointerException.
   */
  @NonNull
  public static DialogProfileCreateTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the inflater use parent to build the root's layout params, while
    // attaching happens only below when asked, so bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_profile_create_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks an expected id, bind throws here, after the root may already have been
    // added to parent.
    return bind(root);
  }

  /**
   * Builds the binding only when all seventeen ids are found under rootView, checking them in the
   * fixed order below.
   */
  @NonNull
  public static DialogProfileCreateTipBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // Any break skips the return and lands at the error path with id still set. Example: if
    // iv_pro_photo and tv_title are both absent, the break happens at iv_pro_photo because it is
    // checked first, and only that name reaches the message.
    missingId: {
      id = R.id.iv_normal_arrow;
      ImageView ivNormalArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalArrow == null) {
        break missingId;
      }

      id = R.id.iv_normal_photo;
      ImageView ivNormalPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalPhoto == null) {
        break missingId;
      }

      id = R.id.iv_normal_source;
      ImageView ivNormalSource = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalSource == null) {
        break missingId;
      }

      id = R.id.iv_pro_arrow_1;
      ImageView ivProArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivProArrow1 == null) {
        break missingId;
      }

      id = R.id.iv_pro_arrow_2;
      ImageView ivProArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivProArrow2 == null) {
        break missingId;
      }

      id = R.id.iv_pro_photo;
      ImageView ivProPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivProPhoto == null) {
        break missingId;
      }

      id = R.id.iv_pro_profile;
      ImageView ivProProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProProfile == null) {
        break missingId;
      }

      id = R.id.iv_pro_source;
      ImageView ivProSource = ViewBindings.findChildViewById(rootView, id);
      if (ivProSource == null) {
        break missingId;
      }

      id = R.id.tv_normal_photo;
      TextView tvNormalPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalPhoto == null) {
        break missingId;
      }

      id = R.id.tv_normal_profile_des;
      TextView tvNormalProfileDes = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalProfileDes == null) {
        break missingId;
      }

      id = R.id.tv_normal_profile_title;
      TextView tvNormalProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalProfileTitle == null) {
        break missingId;
      }

      id = R.id.tv_normal_source;
      TextView tvNormalSource = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalSource == null) {
        break missingId;
      }

      id = R.id.tv_pro_profile_des;
      TextView tvProProfileDes = ViewBindings.findChildViewById(rootView, id);
      if (tvProProfileDes == null) {
        break missingId;
      }

      id = R.id.tv_pro_profile_title;
      TextView tvProProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProProfileTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so no constructor argument is null here.
      return new DialogProfileCreateTipBinding((ConstraintLayout) rootView, ivNormalArrow,
          ivNormalPhoto, ivNormalSource, ivProArrow1, ivProArrow2, ivProPhoto, ivProProfile,
          ivProSource, tvNormalPhoto, tvNormalProfileDes, tvNormalProfileTitle, tvNormalSource,
          tvProProfileDes, tvProProfileTitle, tvTitle, vClose, vDivider);
    }
    // getResourceName turns the numeric id into its resource name, so the exception names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
