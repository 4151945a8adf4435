/*
 * Gives typed, non-null access to the views of the layout_me_v2_data layout: image and text views,
 * a progress bar, and the linear, relative and constraint containers that group them. Callers
 * either inflate the layout through an inflate overload or pass an already inflated root to bind.
 * Both paths end in bind, which looks up every required child by ID and builds the binding only
 * when all of them are found. The instance holds nothing but these references, so it stays tied to
 * the one view tree it was bound from.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

/**
 * Every field is final and set once in the constructor, and the binding never searches the tree
 * again, so a view swapped into the tree later is not seen through these fields.
 */
public final class LayoutMeV2DataBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView collectionTag;

  @NonNull
  public final TextView date;

  @NonNull
  public final RelativeLayout delete;

  /**
   * Bound from R.id.iv_empty but typed as a TextView, while LayoutMeV2EmptyBinding reads the same
   * ID as an ImageView; both work because each bind searches only its own tree.
   */
  @NonNull
  public final TextView empty;

  /**
   * Bound from R.id.iv_photo, so the field name and the ID differ; rename the field, the ID and
   * the lookup in bind together.
   */
  @NonNull
  public final ImageView photo;

  @NonNull
  public final LinearLayout taskFail;

  @NonNull
  public final TextView taskId;

  @NonNull
  public final LinearLayout taskInProgress;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final ImageView taskProfile1;

  @NonNull
  public final ImageView taskProfile2;

  @NonNull
  public final ConstraintLayout taskProfiles;

  @NonNull
  public final ProgressBar taskProgress;

  @NonNull
  public final TextView taskRetry;

  @NonNull
  public final TextView taskTime;

  @NonNull
  public final ConstraintLayout vData;

  @NonNull
  public final ConstraintLayout vTask;

  @NonNull
  public final ConstraintLayout vTime;

  /**
   * Stores the references as given without checking them; only bind makes sure each one was
   * actually found in the tree.
   */
  public LayoutMeV2DataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView collectionTag, @NonNull TextView date, @NonNull RelativeLayout delete,
      @NonNull TextView empty, @NonNull ImageView photo, @NonNull LinearLayout taskFail,
      @NonNull TextView taskId, @NonNull LinearLayout taskInProgress, @NonNull TextView taskName,
      @NonNull ImageView taskProfile1, @NonNull ImageView taskProfile2,
      @NonNull ConstraintLayout taskProfiles, @NonNull ProgressBar taskProgress,
      @NonNull TextView taskRetry, @NonNull TextView taskTime, @NonNull ConstraintLayout vData,
      @NonNull ConstraintLayout vTask, @NonNull ConstraintLayout vTime) {
    this.rootView = rootView;
    this.collectionTag = collectionTag;
    this.date = date;
    this.delete = delete;
    this.empty = empty;
    this.photo = photo;
    this.taskFail = taskFail;
    this.taskId = taskId;
    this.taskInProgress = taskInProgress;
    this.taskName = taskName;
    this.taskProfile1 = taskProfile1;
    this.taskProfile2 = taskProfile2;
    this.taskProfiles = taskProfiles;
    this.taskProgress = taskProgress;
    this.taskRetry = taskRetry;
    this.taskTime = taskTime;
    this.vData = vData;
    this.vTask = vTask;
    this.vTime = vTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to the constructor, which is the view that inflate
    // created or that bind was handed.
    return rootView;
  }

  @NonNull
  public static LayoutMeV2DataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeV2DataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies the root's layout params;
    // attaching is done by addView below. That call needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_me_v2_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeV2DataBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID of the first view that
    // was not found.
    int id;
    // Each null lookup breaks out of this labeled block to the error path and skips the
    // constructor; reaching the return means all eighteen children were found.
    missingId: {
      id = R.id.collection_tag;
      // findChildViewById returns null when no view under the root has this ID; a view of another
      // class makes the assignment to this typed local throw ClassCastException.
      ImageView collectionTag = ViewBindings.findChildViewById(rootView, id);
      if (collectionTag == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete;
      RelativeLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.task_fail;
      LinearLayout taskFail = ViewBindings.findChildViewById(rootView, id);
      if (taskFail == null) {
        break missingId;
      }

      id = R.id.task_id;
      TextView taskId = ViewBindings.findChildViewById(rootView, id);
      if (taskId == null) {
        break missingId;
      }

      id = R.id.task_in_progress;
      LinearLayout taskInProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskInProgress == null) {
        break missingId;
      }

      id = R.id.task_name;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.task_profile_1;
      ImageView taskProfile1 = ViewBindings.findChildViewById(rootView, id);
      if (taskProfile1 == null) {
        break missingId;
      }

      id = R.id.task_profile_2;
      ImageView taskProfile2 = ViewBindings.findChildViewById(rootView, id);
      if (taskProfile2 == null) {
        break missingId;
      }

      id = R.id.task_profiles;
      ConstraintLayout taskProfiles = ViewBindings.findChildViewById(rootView, id);
      if (taskProfiles == null) {
        break missingId;
      }

      id = R.id.task_progress;
      ProgressBar taskProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskProgress == null) {
        break missingId;
      }

      id = R.id.task_retry;
      TextView taskRetry = ViewBindings.findChildViewById(rootView, id);
      if (taskRetry == null) {
        break missingId;
      }

      id = R.id.task_time;
      TextView taskTime = ViewBindings.findChildViewById(rootView, id);
      if (taskTime == null) {
        break missingId;
      }

      id = R.id.v_data;
      ConstraintLayout vData = ViewBindings.findChildViewById(rootView, id);
      if (vData == null) {
        break missingId;
      }

      id = R.id.v_task;
      ConstraintLayout vTask = ViewBindings.findChildViewById(rootView, id);
      if (vTask == null) {
        break missingId;
      }

      id = R.id.v_time;
      ConstraintLayout vTime = ViewBindings.findChildViewById(rootView, id);
      if (vTime == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root class
      // throws ClassCastException here.
      return new LayoutMeV2DataBinding((ConstraintLayout) rootView, collectionTag, date, delete,
          empty, photo, taskFail, taskId, taskInProgress, taskName, taskProfile1, taskProfile2,
          taskProfiles, taskProgress, taskRetry, taskTime, vData, vTask, vTime);
    }
    // Turns the numeric ID into its resource name for the message. For example, a tree lacking
    // task_retry passes the thirteen lookups before it and then reports the name of
    // R.id.task_retry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that catches that type also catches a layout missing
    // a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
