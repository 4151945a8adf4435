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

/**
 * Holds the root ConstraintLayout of dialog_home_guide3 and its iv_home_guide image as typed
 * fields. inflate creates the tree and passes it to bind, which looks up the one child by id. bind
 * returns the holder when the child is present and otherwise throws a NullPointerException
 * carrying the child's resource name.
 */
public final class DialogHomeGuide3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MatchWidthImageView ivHomeGuide;

  public DialogHomeGuide3Binding(@NonNull ConstraintLayout rootView,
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
  public static DialogHomeGuide3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the inflated root without attaching it, so attaching
    // happens at most once, through the addView call guarded below. That call requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_home_guide3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeGuide3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_home_guide;
      MatchWidthImageView ivHomeGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeGuide == null) {
        break missingId;
      }

      return new DialogHomeGuide3Binding((ConstraintLayout) rootView, ivHomeGuide);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing child instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
