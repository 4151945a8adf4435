/*
 * Binds the view_photograph_item layout: a RelativeLayout root holding one required ImageView with
 * id iv_photo. The inflate overloads create the layout and pass it to bind, which finds iv_photo
 * or throws an exception naming the id.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class ViewPhotographItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  public ViewPhotographItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPhoto) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotographItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is created standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotographItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the new root that bind expects. The
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_photograph_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotographItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // Reached only when iv_photo was found; the root cast throws ClassCastException if the view
      // is not a RelativeLayout.
      return new ViewPhotographItemBinding((RelativeLayout) rootView, ivPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
