/*
 * Gives typed access to the activity_main2 layout. Its root is exposed twice, as rootLayout and
 * rootContainer, alongside one looked-up view, nav_view. Inflation goes through bind, which throws
 * if nav_view is absent.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMain2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * This is the same object as rootLayout, because bind casts rootView for both fields.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final BottomNavigationView navView;

  public ActivityMain2Binding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout rootContainer, @NonNull BottomNavigationView navView) {
    this.rootLayout = rootLayout;
    this.rootContainer = rootContainer;
    this.navView = navView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout parameters from parent. The addView
    // below attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    // The id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when nav_view exists.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // nav_view is the only id checked, so it is the only name the exception below can report.
      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMain2Binding((ConstraintLayout) rootView, rootContainer, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
