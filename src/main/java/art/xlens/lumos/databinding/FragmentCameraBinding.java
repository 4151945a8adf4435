/*
 * Binds the fragment_camera layout, whose ConstraintLayout root contains a CameraX PreviewView.
 * bind takes the root and requires a child with id view_finder, throwing a NullPointerException
 * that names that id when it is absent. The inflate overloads only inflate the layout and delegate
 * to bind.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind sets both from the one root view.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final PreviewView viewFinder;

  public FragmentCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentRoot, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root serves as the content root itself, so it is cast rather than searched for. A root
      // that is not a ConstraintLayout throws ClassCastException before any lookup.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      return new FragmentCameraBinding((ConstraintLayout) rootView, contentRoot, viewFinder);
    }
    // Reached only when view_finder was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
