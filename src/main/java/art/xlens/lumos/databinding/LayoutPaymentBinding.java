/*
 * Binds the payment screen layout: a TabLayout, a ViewPager2, and an action bar held as its own
 * nested ViewActionBarBinding rather than a plain view. inflate builds the tree from
 * R.layout.layout_payment and calls bind, which finds the three children in order and throws
 * naming the first id that is missing.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import art.xlens.lumos.R;

import com.google.android.material.tabs.TabLayout;

public final class LayoutPaymentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewActionBarBinding actionBar;

  @NonNull
  public final ViewPager2 pager;

  public LayoutPaymentBinding(@NonNull RelativeLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewActionBarBinding actionBar, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.actionBar = actionBar;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.tl_payment;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.v_payment_action_bar;
      // The action bar is first found as a plain View and only then handed to
      // ViewActionBarBinding.bind; if that call throws, the exception comes from it directly and
      // does not pass through this block's id reporting.
      View vPaymentActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vPaymentActionBar == null) {
        break missingId;
      }
      ViewActionBarBinding actionBar = ViewActionBarBinding.bind(vPaymentActionBar);

      id = R.id.vp_payment;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Only the root is cast, to RelativeLayout; the nested action bar binding is stored as a
      // whole, so its inner views are reached through actionBar.
      return new LayoutPaymentBinding((RelativeLayout) rootView, tabLayout, actionBar, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
