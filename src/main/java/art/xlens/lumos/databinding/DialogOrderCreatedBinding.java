/*
 * Binds the order-created dialog layout to final typed fields. Its RelativeLayout root holds five
 * text views, a close container and a price row. The inflate overloads load the layout and pass
 * its root to bind, and bind can also be called with a root inflated elsewhere. bind checks the
 * seven children one after another and builds the binding only when each is found. A missing child
 * aborts with a NullPointerException that names its id.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class DialogOrderCreatedBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView payNowText;

  @NonNull
  public final TextView payPriceText;

  @NonNull
  public final TextView payTypeText;

  @NonNull
  public final TextView titleText;

  /**
   * Declared as RelativeLayout, so the view with id v_close must be of that type, or the
   * assignment from the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout closeLayout;

  @NonNull
  public final LinearLayout priceLayout;

  public DialogOrderCreatedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView agreementText, @NonNull TextView payNowText, @NonNull TextView payPriceText,
      @NonNull TextView payTypeText, @NonNull TextView titleText,
      @NonNull RelativeLayout closeLayout, @NonNull LinearLayout priceLayout) {
    this.rootView = rootView;
    this.agreementText = agreementText;
    this.payNowText = payNowText;
    this.payPriceText = payPriceText;
    this.payTypeText = payTypeText;
    this.titleText = titleText;
    this.closeLayout = closeLayout;
    this.priceLayout = priceLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding the root happens separately, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_order_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderCreatedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // error path below, with id still set to the lookup that failed.
    missingId: {
      id = R.id.tv_agreement;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tv_pay_now;
      TextView payNowText = ViewBindings.findChildViewById(rootView, id);
      if (payNowText == null) {
        break missingId;
      }

      id = R.id.tv_pay_price;
      TextView payPriceText = ViewBindings.findChildViewById(rootView, id);
      if (payPriceText == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView payTypeText = ViewBindings.findChildViewById(rootView, id);
      if (payTypeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.v_price;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      return new DialogOrderCreatedBinding((RelativeLayout) rootView, agreementText, payNowText,
          payPriceText, payTypeText, titleText, closeLayout, priceLayout);
    }
    // Example: if tv_pay_type is the first absent view, the four earlier lookups succeed and id is
    // left at R.id.tv_pay_type. getResourceName then turns that id into its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
