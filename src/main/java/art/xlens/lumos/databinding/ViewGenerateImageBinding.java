/*
 * Wraps the RelativeLayout root of view_generate_image and its one CircleImageView, looked up
 * under R.id.civ_profile_create. inflate builds the tree and passes it to bind, which either
 * returns the binding or throws naming the missing ID.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewGenerateImageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Held as the library's CircleImageView type, so the view under this ID must be of that class or
   * the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final CircleImageView profileImage;

  public ViewGenerateImageBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView profileImage) {
    this.rootView = rootView;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGenerateImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGenerateImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since the inflated root is added with
    // addView after inflation.
    View root = inflater.inflate(R.layout.view_generate_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGenerateImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.civ_profile_create;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      return new ViewGenerateImageBinding((RelativeLayout) rootView, profileImage);
    }
    // Only one lookup comes before this line, so the message always names civ_profile_create.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
