/*
 * Holds typed references to the adapter_topic_list layout, whose root is a RefreshLayout
 * containing a RecyclerView and a TextView. inflate builds the tree and hands it to bind. bind
 * takes the root itself as the refresh layout and then looks up the two children by id. A missing
 * child ends binding with a NullPointerException that names its id.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.newolf.rereshlayout.RefreshLayout;

public final class AdapterTopicListBinding implements ViewBinding {
  @NonNull
  public final RefreshLayout rootView;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvShow;

  public AdapterTopicListBinding(@NonNull RefreshLayout rootView,
      @NonNull RefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull TextView tvShow) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvShow = tvShow;
  }

  @Override
  @NonNull
  public RefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater derive layout params from it while still
    // returning the RefreshLayout root.
    View root = inflater.inflate(R.layout.adapter_topic_list, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTopicListBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // The root doubles as the refresh layout, so rootView and refreshLayout end up as the same
      // object. This cast runs before any lookup, so a root of another type throws
      // ClassCastException before any missing child could be reported.
      RefreshLayout refreshLayout = (RefreshLayout) rootView;

      id = R.id.rv_list;
      // Only children of rootView are searched, in order: rv_list first, then tv_show.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      return new AdapterTopicListBinding((RefreshLayout) rootView, refreshLayout, rvList, tvShow);
    }
    // Example: if rv_list is found but tv_show is not, id holds R.id.tv_show and the message names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
