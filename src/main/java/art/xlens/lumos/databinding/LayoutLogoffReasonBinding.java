/*
 * Binds the views of the layout_logoff_reason layout to typed final fields: a text input, an
 * image, a RecyclerView, two TextViews, a LinearLayout, a plain View and the included action bar
 * as a ViewActionBarBinding. Both inflate overloads feed the inflated root into bind, which
 * resolves eight child IDs in a fixed order, building the nested action bar binding second, and
 * constructs this binding only if every ID is found. The first missing ID ends the search and is
 * named in a NullPointerException.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class LayoutLogoffReasonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText otherReasonInput;

  /**
   * A nested binding, not a View; the included action bar's children are reached through it.
   */
  @NonNull
  public final ViewActionBarBinding actionBar;

  @NonNull
  public final ImageView reasonCheck;

  @NonNull
  public final RecyclerView reasonList;

  @NonNull
  public final TextView logoffButton;

  @NonNull
  public final TextView reasonContent;

  @NonNull
  public final LinearLayout otherReasonView;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View otherReasonLine;

  /**
   * Parameter order matches the call in bind; swapping the two TextView arguments there would
   * compile but swap logoffButton and reasonContent.
   */
  public LayoutLogoffReasonBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText otherReasonInput, @NonNull ViewActionBarBinding actionBar,
      @NonNull ImageView reasonCheck, @NonNull RecyclerView reasonList,
      @NonNull TextView logoffButton, @NonNull TextView reasonContent,
      @NonNull LinearLayout otherReasonView, @NonNull View otherReasonLine) {
    this.rootView = rootView;
    this.otherReasonInput = otherReasonInput;
    this.actionBar = actionBar;
    this.reasonCheck = reasonCheck;
    this.reasonList = reasonList;
    this.logoffButton = logoffButton;
    this.reasonContent = reasonContent;
    this.otherReasonView = otherReasonView;
    this.otherReasonLine = otherReasonLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogoffReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogoffReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to the parent only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_logoff_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogoffReasonBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.et_logoff_reason_other_content;
      EditText otherReasonInput = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonInput == null) {
        break missingId;
      }

      // Resolved second, between the input and the check image, so its nested binding already
      // exists when a later lookup fails and is discarded with the exception.
      id = R.id.include_action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ViewActionBarBinding binding_actionBar = ViewActionBarBinding.bind(actionBar);

      id = R.id.iv_logoff_reason_check;
      ImageView reasonCheck = ViewBindings.findChildViewById(rootView, id);
      if (reasonCheck == null) {
        break missingId;
      }

      id = R.id.rv_logoff_reason;
      RecyclerView reasonList = ViewBindings.findChildViewById(rootView, id);
      if (reasonList == null) {
        break missingId;
      }

      id = R.id.tv_logoff_bt;
      TextView logoffButton = ViewBindings.findChildViewById(rootView, id);
      if (logoffButton == null) {
        break missingId;
      }

      id = R.id.tv_logoff_reason_content;
      TextView reasonContent = ViewBindings.findChildViewById(rootView, id);
      if (reasonContent == null) {
        break missingId;
      }

      id = R.id.v_logoff_reason_other;
      // The other-reason container is a LinearLayout while the root is a RelativeLayout; each is
      // cast to its declared type, so a layout change to either type makes binding throw
      // ClassCastException.
      LinearLayout otherReasonView = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonView == null) {
        break missingId;
      }

      id = R.id.v_logoff_reason_other_line;
      View otherReasonLine = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonLine == null) {
        break missingId;
      }

      return new LayoutLogoffReasonBinding((RelativeLayout) rootView, otherReasonInput,
          binding_actionBar, reasonCheck, reasonList, logoffButton, reasonContent, otherReasonView,
          otherReasonLine);
    }
    // id still holds the last attempted lookup, e.g. R.id.v_logoff_reason_other_line when only
    // that final view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
