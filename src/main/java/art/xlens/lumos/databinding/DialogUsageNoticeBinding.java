/*
 * Binds the usage-notice dialog, a LinearLayout root holding cancel, continue and message texts,
 * into typed fields. Callers either use inflate to build R.layout.dialog_usage_notice or call bind
 * on an existing view. Both paths end in the same id lookups, and the object is constructed only
 * after all three children are found.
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

public final class DialogUsageNoticeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * continue is a reserved word in Java, so the field cannot take that bare name.
   */
  @NonNull
  public final TextView continueText;

  @NonNull
  public final TextView usageNoticeMsg;

  public DialogUsageNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView continueText, @NonNull TextView usageNoticeMsg) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.continueText = continueText;
    this.usageNoticeMsg = usageNoticeMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUsageNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUsageNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; attaching is left to the addView below, which needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_usage_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUsageNoticeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Each failed lookup breaks out with id already set. For example, a missing tv_continue leaves
    // id at R.id.tv_continue, and the tv_usage_notice_msg lookup never runs.
    missingId: {
      id = R.id.tv_cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView continueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      id = R.id.tv_usage_notice_msg;
      TextView usageNoticeMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (usageNoticeMsg == null) {
        break missingId;
      }

      return new DialogUsageNoticeBinding((LinearLayout) rootView, cancel, continueText,
          usageNoticeMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
