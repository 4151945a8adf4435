/*
 * Binds layout_photo_browse_profiles_item, a ConstraintLayout root with an ImageView and a
 * TextView. Static inflate builds the tree, optionally attaches it to a parent, and then calls
 * bind. bind resolves iv_profile and tv_pro_tag in that order and either returns a binding holding
 * all three views or throws NullPointerException naming the first missing ID. The fields are final
 * and public, so callers read the views directly.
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

public final class LayoutPhotoBrowseProfilesItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView proTagText;

  public LayoutPhotoBrowseProfilesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView profileImage, @NonNull TextView proTagText) {
    this.rootView = rootView;
    this.profileImage = profileImage;
    this.proTagText = proTagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhotoBrowseProfilesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotoBrowseProfilesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Called with a parent but attachToParent false, the root gets parent-based layout parameters
    // without being added; only a true flag triggers the addView below.
    View root = inflater.inflate(R.layout.layout_photo_browse_profiles_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhotoBrowseProfilesItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_profile is checked first, so it is the one reported when both views are missing.
      id = R.id.iv_profile;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.tv_pro_tag;
      TextView proTagText = ViewBindings.findChildViewById(rootView, id);
      if (proTagText == null) {
        break missingId;
      }

      // Both lookups succeeded by this point; casting rootView to ConstraintLayout requires that
      // type at the layout's top level.
      return new LayoutPhotoBrowseProfilesItemBinding((ConstraintLayout) rootView, profileImage,
          proTagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
