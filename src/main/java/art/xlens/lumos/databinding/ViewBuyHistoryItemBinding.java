/*
 * Binds one purchase history row: a LinearLayout root with four TextViews for order money, name,
 * state and time. Inflate passes the inflated row to bind, which finds the four views in that
 * order and builds the binding. If any view is missing, bind throws a NullPointerException naming
 * the first missing ID. Nothing here sets text; the fields are handles for callers to fill.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class ViewBuyHistoryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView orderMoney;

  @NonNull
  public final TextView orderName;

  @NonNull
  public final TextView orderState;

  @NonNull
  public final TextView orderTime;

  public ViewBuyHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView orderMoney,
      @NonNull TextView orderName, @NonNull TextView orderState, @NonNull TextView orderTime) {
    this.rootView = rootView;
    this.orderMoney = orderMoney;
    this.orderName = orderName;
    this.orderState = orderState;
    this.orderTime = orderTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBuyHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root's layout attributes are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBuyHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Adding happens below, so bind always gets the row
    // root.
    View root = inflater.inflate(R.layout.view_buy_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBuyHistoryItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // For example, a row missing both tv_order_state and tv_order_time stops after the third
    // lookup, with id at R.id.tv_order_state.
    missingId: {
      id = R.id.tv_order_money;
      TextView orderMoney = ViewBindings.findChildViewById(rootView, id);
      if (orderMoney == null) {
        break missingId;
      }

      id = R.id.tv_order_name;
      TextView orderName = ViewBindings.findChildViewById(rootView, id);
      if (orderName == null) {
        break missingId;
      }

      id = R.id.tv_order_state;
      TextView orderState = ViewBindings.findChildViewById(rootView, id);
      if (orderState == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException.
      return new ViewBuyHistoryItemBinding((LinearLayout) rootView, orderMoney, orderName,
          orderState, orderTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
