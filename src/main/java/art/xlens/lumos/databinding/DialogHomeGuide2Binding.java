/*
 * Wraps the dialog_home_guide2 layout so that its root ConstraintLayout and its single
 * iv_home_guide child are reachable as typed fields. Both inflate overloads build the view tree
 * and then hand it to bind. bind either returns the holder or throws a NullPointerException that
 * names the child id when that child is absent.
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

public final class DialogHomeGuide2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MatchWidthImageView ivHomeGuide;

  public DialogHomeGuide2Binding(@NonNull ConstraintLayout rootView,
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
  public static DialogHomeGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater resolve the root's layout params against it, while
    // attachToRoot stays false so the addView below alone decides attachment. An attachToParent of
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_home_guide2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeGuide2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path with id still set to
    // the view that could not be found.
    missingId: {
      id = R.id.iv_home_guide;
      MatchWidthImageView ivHomeGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeGuide == null) {
        break missingId;
      }

      return new DialogHomeGuide2Binding((ConstraintLayout) rootView, ivHomeGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
