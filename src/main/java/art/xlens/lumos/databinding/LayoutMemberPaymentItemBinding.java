/*
 * Holds typed references to the views of the member payment item layout, so callers reach them
 * through fields instead of id lookups. Both inflate overloads build the tree from
 * R.layout.layout_member_payment_item and pass the root to bind, which either returns a binding
 * with every field set or throws, so no instance can hold a missing view.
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

public final class LayoutMemberPaymentItemBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the view it receives to RelativeLayout, so a root of another
   * class fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView buyText;

  @NonNull
  public final TextView memberTypeText;

  @NonNull
  public final TextView memberTypeTipsText;

  @NonNull
  public final TextView memberYearTipText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceUnitText;

  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final View titleUnderline;

  public LayoutMemberPaymentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buyText, @NonNull TextView memberTypeText,
      @NonNull TextView memberTypeTipsText, @NonNull TextView memberYearTipText,
      @NonNull TextView priceText, @NonNull TextView priceUnitText,
      @NonNull RelativeLayout cardLayout, @NonNull View titleUnderline) {
    this.rootView = rootView;
    this.buyText = buyText;
    this.memberTypeText = memberTypeText;
    this.memberTypeTipsText = memberTypeTipsText;
    this.memberYearTipText = memberYearTipText;
    this.priceText = priceText;
    this.priceUnitText = priceUnitText;
    this.cardLayout = cardLayout;
    this.titleUnderline = titleUnderline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent build layout params for the root from its
    // layout attributes, while attaching is left to the next step; parent must be non-null when
    // attachToParent is true, since addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_member_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMemberPaymentItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Each lookup stores its id in id before searching, so after a break id holds exactly the id
    // that failed, and the return inside the block is the only exit without an exception.
    missingId: {
      id = R.id.tv_buy;
      TextView buyText = ViewBindings.findChildViewById(rootView, id);
      if (buyText == null) {
        break missingId;
      }

      id = R.id.tv_member_type;
      TextView memberTypeText = ViewBindings.findChildViewById(rootView, id);
      if (memberTypeText == null) {
        break missingId;
      }

      id = R.id.tv_member_type_tips;
      TextView memberTypeTipsText = ViewBindings.findChildViewById(rootView, id);
      if (memberTypeTipsText == null) {
        break missingId;
      }

      id = R.id.tv_member_year_tip;
      TextView memberYearTipText = ViewBindings.findChildViewById(rootView, id);
      if (memberYearTipText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_price_unit;
      TextView priceUnitText = ViewBindings.findChildViewById(rootView, id);
      if (priceUnitText == null) {
        break missingId;
      }

      id = R.id.v_card;
      RelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.v_title_under_line;
      View titleUnderline = ViewBindings.findChildViewById(rootView, id);
      if (titleUnderline == null) {
        break missingId;
      }

      return new LayoutMemberPaymentItemBinding((RelativeLayout) rootView, buyText, memberTypeText,
          memberTypeTipsText, memberYearTipText, priceText, priceUnitText, cardLayout,
          titleUnderline);
    }
    // Example: if tv_price is absent, the first four lookups succeed, id still holds
    // R.id.tv_price, and the message ends with id/tv_price, since getResourceName returns the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
