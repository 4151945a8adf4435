/*
 * Holds typed references to the views of the view_product_item layout: a RelativeLayout root with
 * three TextViews and two LinearLayouts. Both inflate overloads build the layout and hand its root
 * to bind. bind looks up each child by id in a fixed order and either returns a binding holding
 * all of them or throws, naming the first id it could not find. Callers reach the top view through
 * getRoot.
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

public final class ViewProductItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final LinearLayout vPackage;

  @NonNull
  public final LinearLayout vProduct;

  public ViewProductItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvPackageName, @NonNull TextView tvProductName,
      @NonNull TextView tvProductPrice, @NonNull LinearLayout vPackage,
      @NonNull LinearLayout vProduct) {
    this.rootView = rootView;
    this.tvPackageName = tvPackageName;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.vPackage = vPackage;
    this.vProduct = vProduct;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches afterwards, so root stays the layout's
    // own top view. With attach set to true, inflate would return the parent instead and bind
    // would search the wrong tree.
    View root = inflater.inflate(R.layout.view_product_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // missing.
    int id;
    // Any break leaves this block and falls through to the throw; reaching the return means all
    // five views were found.
    missingId: {
      id = R.id.tv_package_name;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.v_package;
      LinearLayout vPackage = ViewBindings.findChildViewById(rootView, id);
      if (vPackage == null) {
        break missingId;
      }

      id = R.id.v_product;
      LinearLayout vProduct = ViewBindings.findChildViewById(rootView, id);
      if (vProduct == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; another root type fails
      // here with ClassCastException rather than the NullPointerException below.
      return new ViewProductItemBinding((RelativeLayout) rootView, tvPackageName, tvProductName,
          tvProductPrice, vPackage, vProduct);
    }
    // Example: if v_package is absent, the first three lookups succeed, id is left at
    // R.id.v_package, and the message names that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
