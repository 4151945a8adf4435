/*
 * Binds the empty header layout, whose ConstraintLayout root has no referenced children, so the
 * binding carries only the root.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import art.xlens.lumos.R;

public final class ViewEmptyHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewEmptyHeaderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind receives the header root; the parent contributes layout params
    // only.
    View root = inflater.inflate(R.layout.view_empty_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only case bind reports itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout throws ClassCastException here.
    return new ViewEmptyHeaderBinding((ConstraintLayout) rootView);
  }
}
