/*
 * Binds the buy-history layout: a RefreshLayout, a RecyclerView list, an empty-state LinearLayout
 * and an embedded action bar with its own nested binding. Both inflate overloads finish in bind.
 * bind finds the four children in the order refresh layout, list, empty view, action bar, and
 * throws NullPointerException naming the first one that is absent. A returned binding therefore
 * has all of its fields non-null.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.newolf.rereshlayout.RefreshLayout;

public final class LayoutBuyHistoryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView buyHistoryList;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final ViewActionBarBinding vPayHistoryActionBar;

  /**
   * Parameters follow bind's lookup order, with refreshLayout second, not the field declaration
   * order. Because the argument types differ, a swapped call fails to compile.
   */
  public LayoutBuyHistoryBinding(@NonNull RelativeLayout rootView, @NonNull RefreshLayout refreshLayout,
      @NonNull RecyclerView buyHistoryList, @NonNull LinearLayout emptyView,
      @NonNull ViewActionBarBinding vPayHistoryActionBar) {
    this.rootView = rootView;
    this.buyHistoryList = buyHistoryList;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.vPayHistoryActionBar = vPayHistoryActionBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_buy_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuyHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.refresh_layout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_buy_history;
      RecyclerView buyHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (buyHistoryList == null) {
        break missingId;
      }

      // In this layout the id resolves to a LinearLayout; the field type must match the view
      // declared there, or assigning the lookup result throws ClassCastException.
      id = R.id.v_empty;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.v_pay_history_action_bar;
      View vPayHistoryActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vPayHistoryActionBar == null) {
        break missingId;
      }
      // Wraps the found action-bar view so that its children are reached through
      // vPayHistoryActionBar. This is the last lookup, so a failure here happens only after the
      // other three lookups succeeded.
      ViewActionBarBinding binding_vPayHistoryActionBar = ViewActionBarBinding.bind(vPayHistoryActionBar);

      return new LayoutBuyHistoryBinding((RelativeLayout) rootView, refreshLayout, buyHistoryList,
          emptyView, binding_vPayHistoryActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
