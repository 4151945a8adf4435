/*
 * Binds the agreement layout, whose LinearLayout root holds a RelativeLayout back container, a
 * title TextView and a WebView. inflate builds the tree from R.layout.layout_agreement and passes
 * the root to bind. bind resolves the three children by id and returns a binding only if all three
 * exist; otherwise it throws with the missing view's resource name.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class LayoutAgreementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under the id iv_agreement_back; because the field is typed RelativeLayout, that id must
   * name a RelativeLayout in the layout, or assigning the lookup result in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout agreementBack;

  @NonNull
  public final TextView agreementTitle;

  @NonNull
  public final WebView agreementWebView;

  public LayoutAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout agreementBack, @NonNull TextView agreementTitle,
      @NonNull WebView agreementWebView) {
    this.rootView = rootView;
    this.agreementBack = agreementBack;
    this.agreementTitle = agreementTitle;
    this.agreementWebView = agreementWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the parent argument only shapes layout parameters. addView
    // below attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAgreementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_agreement_back;
      RelativeLayout agreementBack = ViewBindings.findChildViewById(rootView, id);
      if (agreementBack == null) {
        break missingId;
      }

      id = R.id.tv_agreement_title;
      TextView agreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (agreementTitle == null) {
        break missingId;
      }

      id = R.id.wv_agreement;
      WebView agreementWebView = ViewBindings.findChildViewById(rootView, id);
      if (agreementWebView == null) {
        break missingId;
      }

      return new LayoutAgreementBinding((LinearLayout) rootView, agreementBack, agreementTitle,
          agreementWebView);
    }
    // Control reaches this line only through a break, so id is the last value assigned, which is
    // the id of the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
