/*
 * Binds the adapter_home layout: a ConstraintLayout root holding a FanProgress and three TextViews
 * for info, retry and show. inflate builds the tree from the resource, and bind looks up the four
 * children by id, constructing the binding only when every lookup returns a view. A missing child
 * stops the remaining lookups and raises an exception carrying that child's resource name.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.privilin.lumos.view.FanProgress;

public final class AdapterHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FanProgress progress;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final TextView showText;

  public AdapterHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FanProgress progress,
      @NonNull TextView infoText, @NonNull TextView retryText, @NonNull TextView showText) {
    this.rootView = rootView;
    this.progress = progress;
    this.infoText = infoText;
    this.retryText = retryText;
    this.showText = showText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls addView on it.
   */
  @NonNull
  public static AdapterHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The result is assigned to FanProgress, so a view of another class under this id fails with
      // a cast error rather than the missing-id message.
      id = R.id.progress;
      FanProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      // Last lookup, so it is reported only when progress, tv_info and tv_retry were all found.
      id = R.id.tv_show;
      TextView showText = ViewBindings.findChildViewById(rootView, id);
      if (showText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new AdapterHomeBinding((ConstraintLayout) rootView, progress, infoText, retryText,
          showText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
