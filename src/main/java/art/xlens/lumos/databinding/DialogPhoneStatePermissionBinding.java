/*
 * Binds the phone-state permission dialog layout, a LinearLayout holding a content text and
 * negative and positive text views, to final typed fields. The inflate overloads load the layout
 * and route its root through bind. bind resolves the three children in a fixed order and
 * constructs the binding only after all are found. Otherwise it throws a NullPointerException
 * carrying the resource name of the first missing id.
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

public final class DialogPhoneStatePermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView negativeText;

  @NonNull
  public final TextView positiveText;

  public DialogPhoneStatePermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentText, @NonNull TextView negativeText,
      @NonNull TextView positiveText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.negativeText = negativeText;
    this.positiveText = positiveText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhoneStatePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhoneStatePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching is a separate addView
    // that runs when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_phone_state_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhoneStatePermissionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv_content, tv_dialog_negative, tv_dialog_positive. If several are absent, this
    // order decides which id the exception names.
    missingId: {
      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_negative;
      TextView negativeText = ViewBindings.findChildViewById(rootView, id);
      if (negativeText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_positive;
      TextView positiveText = ViewBindings.findChildViewById(rootView, id);
      if (positiveText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the root to be a LinearLayout.
      return new DialogPhoneStatePermissionBinding((LinearLayout) rootView, contentText,
          negativeText, positiveText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
