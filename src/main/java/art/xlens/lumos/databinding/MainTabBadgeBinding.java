/*
 * Binds the tab badge layout, a LinearLayout root with one image and one text view, to typed
 * fields. The inflate overloads inflate the layout and pass its root to bind. Bind finds both
 * children and throws a NullPointerException naming the first absent ID.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class MainTabBadgeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView badgeText;

  public MainTabBadgeBinding(@NonNull LinearLayout rootView, @NonNull ImageView badgeImage,
      @NonNull TextView badgeText) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so bind gets the badge root rather than the
    // parent. A true attachToParent therefore requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.main_tab_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabBadgeBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // If iv_badge is found but tv_badge is not, the break leaves id at R.id.tv_badge, which is the
    // name the message below reports.
    missingId: {
      id = R.id.iv_badge;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MainTabBadgeBinding((LinearLayout) rootView, badgeImage, badgeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
