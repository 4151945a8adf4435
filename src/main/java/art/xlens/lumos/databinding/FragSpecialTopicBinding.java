/*
 * Binds the frag_special_topic layout: a LinearLayout root holding a RefreshLayout, a title
 * TextView and a RecyclerView. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks up the three children in order and throws a NullPointerException naming the
 * first missing id; otherwise it returns an object whose fields all refer to found views.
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

import com.newolf.rereshlayout.RefreshLayout;

public final class FragSpecialTopicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView topics;

  public FragSpecialTopicBinding(@NonNull LinearLayout rootView,
      @NonNull RefreshLayout refreshLayout, @NonNull TextView title,
      @NonNull RecyclerView topics) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.topics = topics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSpecialTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragSpecialTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. The parent only supplies
    // LayoutParams, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.frag_special_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragSpecialTopicBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break leaves id set to the missing view's id. For example, it holds
    // R.id.title when the RefreshLayout was found but no title view was.
    missingId: {
      id = R.id.refresh_layout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topics;
      RecyclerView topics = ViewBindings.findChildViewById(rootView, id);
      if (topics == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragSpecialTopicBinding((LinearLayout) rootView, refreshLayout, title, topics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
