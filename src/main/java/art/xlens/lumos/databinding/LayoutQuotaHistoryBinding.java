/*
 * Binds layout_quota_history: a RelativeLayout root with views under iv_empty, tv_empty and
 * v_empty, a RefreshLayout, a RecyclerView and an action bar under v_history_action_bar. bind
 * resolves the six IDs in order and throws NullPointerException with the first missing one's
 * resource name. For the action bar it builds a nested ViewActionBarBinding from the found view
 * instead of storing the raw view. inflate only creates and optionally attaches the tree before
 * delegating to bind.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.newolf.rereshlayout.RefreshLayout;

public final class LayoutQuotaHistoryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * Holds a nested binding rather than a View; callers reach the action bar's views through this
   * object.
   */
  @NonNull
  public final ViewActionBarBinding actionBar;

  public LayoutQuotaHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView emptyImage, @NonNull RefreshLayout refreshLayout,
      @NonNull RecyclerView historyRecyclerView, @NonNull TextView emptyText,
      @NonNull LinearLayout emptyLayout, @NonNull ViewActionBarBinding actionBar) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.refreshLayout = refreshLayout;
    this.historyRecyclerView = historyRecyclerView;
    this.emptyText = emptyText;
    this.emptyLayout = emptyLayout;
    this.actionBar = actionBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuotaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuotaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only; attaching needs attachToParent true and a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_quota_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuotaHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go iv_empty, refresh_layout, rv_history, tv_empty, v_empty, v_history_action_bar;
      // with several views missing, the earliest in this list is the one reported.
      id = R.id.iv_empty;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.v_empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.v_history_action_bar;
      // Looked up as a plain View because only its existence is checked here; its children are
      // resolved by ViewActionBarBinding.bind below.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs only after v_history_action_bar was found; any exception thrown from the nested bind
      // propagates out of this method unchanged, before the outer binding is built.
      ViewActionBarBinding binding_actionBar = ViewActionBarBinding.bind(actionBar);

      // The root cast requires a RelativeLayout at the layout's top; all six children are non-null
      // by this point.
      return new LayoutQuotaHistoryBinding((RelativeLayout) rootView, emptyImage, refreshLayout,
          historyRecyclerView, emptyText, emptyLayout, binding_actionBar);
    }
    // Here id never refers to a view inside the action bar, since failures there are raised by the
    // nested bind rather than by breaking out of this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
