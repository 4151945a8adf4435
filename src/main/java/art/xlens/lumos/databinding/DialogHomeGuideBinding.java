/*
 * Binds the dialog_home_guide layout by keeping its ConstraintLayout root and the iv_home_guide
 * child, a MatchWidthImageView. A caller can inflate a new tree, optionally adding it to a parent,
 * or bind a tree it already inflated. In both cases bind performs the lookup and throws a
 * NullPointerException naming the id when the child is missing.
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

import com.privilin.lumos.widget.MatchWidthImageView;

public final class DialogHomeGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MatchWidthImageView ivHomeGuide;

  public DialogHomeGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull MatchWidthImageView ivHomeGuide) {
    this.rootView = rootView;
    this.ivHomeGuide = ivHomeGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only shapes the root's layout params, and
    // the explicit addView handles attachment. Attaching with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.dialog_home_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_home_guide;
      MatchWidthImageView ivHomeGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeGuide == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new DialogHomeGuideBinding((ConstraintLayout) rootView, ivHomeGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
