/*
 * Wraps the view_profile_image_item layout, a ConstraintLayout root holding a CardView and an
 * ImageView, in a holder of typed references. inflate creates the tree and always goes through
 * bind. bind checks rv_card first and then v_image, and returns the holder only when both are
 * present.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class ViewProfileImageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView rvCard;

  @NonNull
  public final ImageView vImage;

  public ViewProfileImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView rvCard, @NonNull ImageView vImage) {
    this.rootView = rootView;
    this.rvCard = rvCard;
    this.vImage = vImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_profile_image_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileImageItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break the thrown message names exactly the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.rv_card;
      CardView rvCard = ViewBindings.findChildViewById(rootView, id);
      if (rvCard == null) {
        break missingId;
      }

      id = R.id.v_image;
      ImageView vImage = ViewBindings.findChildViewById(rootView, id);
      // Reached only after rv_card was found; if both views are absent, rv_card is the one
      // reported.
      if (vImage == null) {
        break missingId;
      }

      return new ViewProfileImageItemBinding((ConstraintLayout) rootView, rvCard, vImage);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
