/*
 * Holds typed references for the view_profile_pop_item layout, a ConstraintLayout root whose
 * children include three ImageViews, a nested ConstraintLayout and a TextView. inflate builds the
 * tree and hands it to bind. bind resolves the five ids in a fixed order and either returns a
 * holder with every field set or throws a NullPointerException naming the first id it could not
 * resolve.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class ViewProfilePopItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView profile;

  @NonNull
  public final ConstraintLayout profileContent;

  @NonNull
  public final ImageView selectBorder;

  @NonNull
  public final ImageView selectTag;

  @NonNull
  public final TextView tvProTag;

  public ViewProfilePopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView profile, @NonNull ConstraintLayout profileContent,
      @NonNull ImageView selectBorder, @NonNull ImageView selectTag, @NonNull TextView tvProTag) {
    this.rootView = rootView;
    this.profile = profile;
    this.profileContent = profileContent;
    this.selectBorder = selectBorder;
    this.selectTag = selectTag;
    this.tvProTag = tvProTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfilePopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfilePopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attaching, so the returned view is this layout's
    // root and not the parent; this keeps bind searching the right tree.
    View root = inflater.inflate(R.layout.view_profile_pop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfilePopItemBinding bind(@NonNull View rootView) {
    // Tracks the id under test; it is read only after a break, when it names the missing view.
    int id;
    missingId: {
      id = R.id.profile;
      ImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.profile_content;
      // profile_content is a ConstraintLayout separate from the root; both are kept, the root as
      // rootView.
      ConstraintLayout profileContent = ViewBindings.findChildViewById(rootView, id);
      if (profileContent == null) {
        break missingId;
      }

      id = R.id.select_border;
      ImageView selectBorder = ViewBindings.findChildViewById(rootView, id);
      if (selectBorder == null) {
        break missingId;
      }

      id = R.id.select_tag;
      ImageView selectTag = ViewBindings.findChildViewById(rootView, id);
      if (selectTag == null) {
        break missingId;
      }

      id = R.id.tv_pro_tag;
      TextView tvProTag = ViewBindings.findChildViewById(rootView, id);
      if (tvProTag == null) {
        break missingId;
      }

      // All five lookups succeeded here; the root cast fails with ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new ViewProfilePopItemBinding((ConstraintLayout) rootView, profile, profileContent,
          selectBorder, selectTag, tvProTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
