/*
 * Binds the views of the layout_logoff layout: three TextViews and the included action bar as a
 * nested ViewActionBarBinding. Both inflate overloads inflate the layout and pass its root to
 * bind, which resolves the children in a fixed order and constructs the binding only when every
 * one is present, otherwise throwing a NullPointerException with the first missing ID's resource
 * name.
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

public final class LayoutLogoffBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView mobileNumberText;

  @NonNull
  public final TextView nextStepButton;

  @NonNull
  public final ViewActionBarBinding actionBar;

  /**
   * Stores the views unchecked; instances obtained through bind are the ones whose fields are
   * known to be non-null.
   */
  public LayoutLogoffBinding(@NonNull RelativeLayout rootView, @NonNull TextView agreementText,
      @NonNull TextView mobileNumberText, @NonNull TextView nextStepButton,
      @NonNull ViewActionBarBinding actionBar) {
    this.rootView = rootView;
    this.agreementText = agreementText;
    this.mobileNumberText = mobileNumberText;
    this.nextStepButton = nextStepButton;
    this.actionBar = actionBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogoffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards lets the parent supply layout params on
    // inflation while leaving attachment to the flag; a null parent works only with the flag
    // false.
    View root = inflater.inflate(R.layout.layout_logoff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogoffBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.tv_logoff_agreement;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tv_logoff_mobile_number;
      TextView mobileNumberText = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberText == null) {
        break missingId;
      }

      id = R.id.tv_logoff_next_step;
      TextView nextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        // A break here skips the action bar lookup, so the message names tv_logoff_next_step alone
        // even if the action bar is also absent.
        break missingId;
      }

      id = R.id.v_logoff_action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ViewActionBarBinding binding_actionBar = ViewActionBarBinding.bind(actionBar);

      // The root must be a RelativeLayout; any other type throws ClassCastException after all four
      // lookups succeed.
      return new LayoutLogoffBinding((RelativeLayout) rootView, agreementText, mobileNumberText,
          nextStepButton, binding_actionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
