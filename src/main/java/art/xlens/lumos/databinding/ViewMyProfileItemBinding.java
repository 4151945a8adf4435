/*
 * Builds and holds typed references to the views of the view_my_profile_item layout, whose root is
 * a ConstraintLayout. Both inflate overloads pass the new root to bind. bind looks up eight
 * required children by id in a fixed order and either builds the binding or throws, naming the
 * first id it could not find. The binding keeps no other state: every field is final and set once
 * by the constructor, so callers read the views straight from the fields.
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

public final class ViewMyProfileItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ConstraintLayout, so a root of another type
   * fails there with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView top;

  @NonNull
  public final TextView tvProTag;

  @NonNull
  public final TextView tvRetrain;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final RelativeLayout vDelete;

  @NonNull
  public final LinearLayout vDes;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees each one was
   * actually found.
   */
  public ViewMyProfileItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProfile,
      @NonNull TextView top, @NonNull TextView tvProTag, @NonNull TextView tvRetrain,
      @NonNull TextView tvState, @NonNull TextView tvTime, @NonNull RelativeLayout vDelete,
      @NonNull LinearLayout vDes) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.top = top;
    this.tvProTag = tvProTag;
    this.tvRetrain = tvRetrain;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.vDelete = vDelete;
    this.vDes = vDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and the attach
    // argument is always false so the returned view is the new root rather than the parent.
    // Attaching is done by hand below, which means a true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_my_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyProfileItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Each child's id is stored in id before its lookup, so a null result exits the block with id
    // still holding that child's id. For example, with iv_profile present but top absent, the
    // exception names top and the later ids are never checked.
    missingId: {
      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.top;
      TextView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_pro_tag;
      TextView tvProTag = ViewBindings.findChildViewById(rootView, id);
      if (tvProTag == null) {
        break missingId;
      }

      id = R.id.tv_retrain;
      TextView tvRetrain = ViewBindings.findChildViewById(rootView, id);
      if (tvRetrain == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_delete;
      RelativeLayout vDelete = ViewBindings.findChildViewById(rootView, id);
      if (vDelete == null) {
        break missingId;
      }

      id = R.id.v_des;
      LinearLayout vDes = ViewBindings.findChildViewById(rootView, id);
      if (vDes == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views; the argument order must match
      // the constructor's parameter list.
      return new ViewMyProfileItemBinding((ConstraintLayout) rootView, ivProfile, top, tvProTag,
          tvRetrain, tvState, tvTime, vDelete, vDes);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
