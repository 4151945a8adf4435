/*
 * Gives typed, non-null access to the views of the layout_me_v2_data_item layout: two containers,
 * a profile image with its name text, two text views and a progress bar. Both inflate overloads
 * route to bind, which resolves each child by ID in a fixed order. bind either returns a fully
 * populated binding or throws an exception naming the first missing ID. Only the references are
 * stored, so the binding reflects the single tree it was bound from.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class LayoutMeV2DataItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout collection;

  @NonNull
  public final ImageView profile;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final ConstraintLayout task;

  @NonNull
  public final TextView taskDate;

  @NonNull
  public final TextView taskId;

  @NonNull
  public final ProgressBar taskProgress;

  /**
   * Assigns the references unchecked; bind is the path that proves each view exists.
   */
  public LayoutMeV2DataItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout collection, @NonNull ImageView profile,
      @NonNull TextView profileName, @NonNull ConstraintLayout task, @NonNull TextView taskDate,
      @NonNull TextView taskId, @NonNull ProgressBar taskProgress) {
    this.rootView = rootView;
    this.collection = collection;
    this.profile = profile;
    this.profileName = profileName;
    this.task = task;
    this.taskDate = taskDate;
    this.taskId = taskId;
    this.taskProgress = taskProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeV2DataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeV2DataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root that parent's layout params.
    // addView then attaches it only on request, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_me_v2_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeV2DataItemBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so the error path after the labeled block reports
    // the first absent child.
    int id;
    missingId: {
      id = R.id.collection;
      ConstraintLayout collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.profile;
      ImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.task;
      ConstraintLayout task = ViewBindings.findChildViewById(rootView, id);
      if (task == null) {
        break missingId;
      }

      id = R.id.task_date;
      TextView taskDate = ViewBindings.findChildViewById(rootView, id);
      if (taskDate == null) {
        break missingId;
      }

      // The same task_id ID is read in LayoutMeV2DataBinding; the two lookups do not interfere
      // because each search is confined to its own root.
      id = R.id.task_id;
      TextView taskId = ViewBindings.findChildViewById(rootView, id);
      if (taskId == null) {
        break missingId;
      }

      id = R.id.task_progress;
      ProgressBar taskProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskProgress == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new LayoutMeV2DataItemBinding((ConstraintLayout) rootView, collection, profile,
          profileName, task, taskDate, taskId, taskProgress);
    }
    // If task_date were missing, the four lookups before it would succeed and the message would
    // carry the resource name of R.id.task_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
