/*
 * Binds the adapter_home_vp_topic layout, where a SwipeRefreshLayout root wraps a RecyclerView.
 * bind finds the RecyclerView by id and reuses the root as refreshLayout, so rootView and
 * refreshLayout are one object. inflate creates the tree from the resource and delegates to bind,
 * which throws with the resource name if the list is missing.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class AdapterHomeVpTopicBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView topicRecyclerView;

  /**
   * Takes the RecyclerView before refreshLayout, unlike the field order. Callers must pass
   * arguments in this parameter order.
   */
  public AdapterHomeVpTopicBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView topicRecyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.topicRecyclerView = topicRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeVpTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeVpTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. The root is attached through addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_home_vp_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeVpTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ryTopic;
      RecyclerView topicRecyclerView = ViewBindings.findChildViewById(rootView, id);
      // A missing ryTopic is the only way to reach the exception, so its message always names that
      // id.
      if (topicRecyclerView == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so the refresh layout comes from casting
      // the root. Another root type throws ClassCastException.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new AdapterHomeVpTopicBinding((SwipeRefreshLayout) rootView, topicRecyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
