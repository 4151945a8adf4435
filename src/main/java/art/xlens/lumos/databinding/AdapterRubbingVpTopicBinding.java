/*
 * Holds typed references to the adapter_rubbing_vp_topic layout, whose root is a ConstraintLayout
 * around a single RecyclerView. inflate builds the view tree and hands it to bind. If the
 * RecyclerView is missing, bind throws a NullPointerException naming its id.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class AdapterRubbingVpTopicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView ryTopic;

  public AdapterRubbingVpTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView ryTopic) {
    this.rootView = rootView;
    this.ryTopic = ryTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRubbingVpTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRubbingVpTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; with attachToRoot false the inflated
    // root, not the parent, is returned, and attaching happens below if asked.
    View root = inflater.inflate(R.layout.adapter_rubbing_vp_topic, parent, false);
    // A null parent with attachToParent true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRubbingVpTopicBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ryTopic;
      // The search covers only descendants of rootView, never rootView itself.
      RecyclerView ryTopic = ViewBindings.findChildViewById(rootView, id);
      if (ryTopic == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AdapterRubbingVpTopicBinding((ConstraintLayout) rootView, ryTopic);
    }
    // With a single lookup, id can only be R.id.ryTopic when this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
