/*
 * Binds the adapter_home_diamond layout: a ConstraintLayout root holding a description, an image,
 * a jump button text and a title. inflate creates the views from the resource and bind resolves
 * the four children by id before building the binding. If any child is missing, no binding is
 * made, and an exception names the first id that failed.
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

public final class AdapterHomeDiamondBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView jumpButtonText;

  @NonNull
  public final TextView titleText;

  public AdapterHomeDiamondBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionText, @NonNull ImageView image,
      @NonNull TextView jumpButtonText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.image = image;
    this.jumpButtonText = jumpButtonText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeDiamondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeDiamondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params of the parent's type, while attaching is left to
    // the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_home_diamond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeDiamondBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are resolved in the order des, img, jump_btn, title. The first one not found ends the
      // block and is the one reported.
      id = R.id.des;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.img;
      // The found view is used as an ImageView, so a view of another class under img throws a cast
      // error here.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.jump_btn;
      TextView jumpButtonText = ViewBindings.findChildViewById(rootView, id);
      if (jumpButtonText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new AdapterHomeDiamondBinding((ConstraintLayout) rootView, descriptionText, image,
          jumpButtonText, titleText);
    }
    // For example, if title is the only absent view, three lookups succeed, id still holds
    // R.id.title, and the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
