/*
 * Binds the views of the layout_logoffing layout, whose root is a LinearLayout, to two TextView
 * fields and a nested ViewActionBarBinding. Both inflate overloads pass the inflated root to bind,
 * which looks up the three children in order and either returns the binding or throws a
 * NullPointerException naming the first missing ID.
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

public final class LayoutLogoffingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final TextView mobileText;

  @NonNull
  public final ViewActionBarBinding actionBar;

  public LayoutLogoffingBinding(@NonNull LinearLayout rootView, @NonNull TextView countDownText,
      @NonNull TextView mobileText, @NonNull ViewActionBarBinding actionBar) {
    this.rootView = rootView;
    this.countDownText = countDownText;
    this.mobileText = mobileText;
    this.actionBar = actionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogoffingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogoffingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for inflation params and an optional addView afterwards;
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.layout_logoffing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogoffingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.tv_logoffing_count_down;
      TextView countDownText = ViewBindings.findChildViewById(rootView, id);
      if (countDownText == null) {
        break missingId;
      }

      id = R.id.tv_logoffing_mobile;
      TextView mobileText = ViewBindings.findChildViewById(rootView, id);
      if (mobileText == null) {
        break missingId;
      }

      // Unlike the other views, the action bar is wrapped in its own binding before being stored.
      id = R.id.v_logoff_doing_action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ViewActionBarBinding binding_actionBar = ViewActionBarBinding.bind(actionBar);

      // Casting the root to LinearLayout makes bind throw ClassCastException for any other root
      // type, even with all three children present.
      return new LayoutLogoffingBinding((LinearLayout) rootView, countDownText, mobileText,
          binding_actionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
