/*
 * Binds the view_quota_history_item layout, a RelativeLayout root with four TextViews, to a holder
 * of typed fields. Both inflate overloads end in bind. bind looks up tv_amount, tv_quota_des,
 * tv_quota_time and tv_symbol in that order and returns the holder only when all four exist;
 * otherwise it throws, naming the first absent id.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class ViewQuotaHistoryItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvQuotaDes;

  @NonNull
  public final TextView tvQuotaTime;

  @NonNull
  public final TextView tvSymbol;

  public ViewQuotaHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvAmount, @NonNull TextView tvQuotaDes, @NonNull TextView tvQuotaTime,
      @NonNull TextView tvSymbol) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvQuotaDes = tvQuotaDes;
    this.tvQuotaTime = tvQuotaTime;
    this.tvSymbol = tvSymbol;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuotaHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuotaHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params, but the view is attached only by the addView
    // below, after inflation.
    View root = inflater.inflate(R.layout.view_quota_history_item, parent, false);
    // A true flag with a null parent makes addView throw, so callers that attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuotaHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and lands on the throw, with id left at the
    // failed lookup.
    missingId: {
      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_quota_des;
      TextView tvQuotaDes = ViewBindings.findChildViewById(rootView, id);
      if (tvQuotaDes == null) {
        break missingId;
      }

      id = R.id.tv_quota_time;
      TextView tvQuotaTime = ViewBindings.findChildViewById(rootView, id);
      if (tvQuotaTime == null) {
        break missingId;
      }

      id = R.id.tv_symbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      return new ViewQuotaHistoryItemBinding((RelativeLayout) rootView, tvAmount, tvQuotaDes,
          tvQuotaTime, tvSymbol);
    }
    // Example: with tv_symbol missing from the layout, three lookups pass, id ends as
    // R.id.tv_symbol, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
