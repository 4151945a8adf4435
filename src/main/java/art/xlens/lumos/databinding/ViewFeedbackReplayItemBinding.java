/*
 * Binds the LinearLayout root of view_feedback_replay_item to eight child views: a RecyclerView
 * for images, six TextViews and a nested LinearLayout for the reply. inflate always defers to
 * bind, which resolves the children one by one in a fixed order inside a labelled block. It
 * constructs the binding only when every lookup succeeds. Each field is final and set once in the
 * constructor, so a binding instance stays tied to the view tree it was bound to.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class ViewFeedbackReplayItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView replyType;

  @NonNull
  public final LinearLayout replyContainer;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees each one is
   * non-null and comes from one inflated tree.
   */
  public ViewFeedbackReplayItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView imageList, @NonNull TextView content, @NonNull TextView reply,
      @NonNull TextView state, @NonNull TextView time, @NonNull TextView type,
      @NonNull TextView replyType, @NonNull LinearLayout replyContainer) {
    this.rootView = rootView;
    this.imageList = imageList;
    this.content = content;
    this.reply = reply;
    this.state = state;
    this.time = time;
    this.type = type;
    this.replyType = replyType;
    this.replyContainer = replyContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedbackReplayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedbackReplayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps a single code path for both
    // cases. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_feedback_replay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedbackReplayItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below. Leaving the
    // block without returning can only happen through a break.
    missingId: {
      id = R.id.rv_feedback_images;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.tv_feedback_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Lookups run in this order and stop at the first miss. If tv_feedback_content is found but
      // tv_feedback_reply is not, id still holds R.id.tv_feedback_reply when the break fires, so
      // the exception names that view and the later views are never searched.
      id = R.id.tv_feedback_reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.tv_feedback_state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tv_feedback_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_feedback_type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.tv_reply_type;
      TextView replyType = ViewBindings.findChildViewById(rootView, id);
      if (replyType == null) {
        break missingId;
      }

      id = R.id.v_reply;
      LinearLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException, not NullPointerException, if the layout's root is
      // not a LinearLayout.
      return new ViewFeedbackReplayItemBinding((LinearLayout) rootView, imageList, content, reply,
          state, time, type, replyType, replyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
