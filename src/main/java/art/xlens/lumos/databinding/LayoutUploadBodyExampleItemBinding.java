/*
 * Binds the layout_upload_body_example_item resource, with its ConstraintLayout root, an ImageView
 * and a TextView, to final fields. Both inflate overloads end in bind, which finds the two
 * children by ID and throws if either is absent.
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

public final class LayoutUploadBodyExampleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivExample;

  @NonNull
  public final TextView tvExample;

  /**
   * Only stores its arguments and checks nothing about them.
   */
  public LayoutUploadBodyExampleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivExample, @NonNull TextView tvExample) {
    this.rootView = rootView;
    this.ivExample = ivExample;
    this.tvExample = tvExample;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadBodyExampleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadBodyExampleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent supplies layout params, and attaching is done below
    // only when requested, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.layout_upload_body_example_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadBodyExampleItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // id is set before each lookup, so a missing iv_example is reported first even when tv_example
    // is also absent.
    missingId: {
      id = R.id.iv_example;
      ImageView ivExample = ViewBindings.findChildViewById(rootView, id);
      if (ivExample == null) {
        break missingId;
      }

      id = R.id.tv_example;
      TextView tvExample = ViewBindings.findChildViewById(rootView, id);
      if (tvExample == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new LayoutUploadBodyExampleItemBinding((ConstraintLayout) rootView, ivExample,
          tvExample);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
