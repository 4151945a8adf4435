/*
 * Binds view_logoff_reasono_item, a RelativeLayout root containing an ImageView check mark, a
 * TextView for the reason text and a LinearLayout holding the item content. inflate creates the
 * tree and hands it to bind, which finds the three children in order and returns a binding only
 * when all of them exist. The first missing one is named in a NullPointerException.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class ViewLogoffReasonoItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView reasonCheck;

  @NonNull
  public final TextView reasonContent;

  @NonNull
  public final LinearLayout itemContainer;

  /**
   * Views are stored without checks. Only bind guarantees that each one is non-null and comes from
   * the same inflated tree.
   */
  public ViewLogoffReasonoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView reasonCheck, @NonNull TextView reasonContent,
      @NonNull LinearLayout itemContainer) {
    this.rootView = rootView;
    this.reasonCheck = reasonCheck;
    this.reasonContent = reasonContent;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLogoffReasonoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLogoffReasonoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_logoff_reasono_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLogoffReasonoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is check image, content text, then container. If the image and text
      // resolve but v_item_content does not, id still holds R.id.v_item_content when the break
      // runs.
      id = R.id.iv_logoff_reason_check;
      ImageView reasonCheck = ViewBindings.findChildViewById(rootView, id);
      if (reasonCheck == null) {
        break missingId;
      }

      id = R.id.tv_logoff_reason_content;
      TextView reasonContent = ViewBindings.findChildViewById(rootView, id);
      if (reasonContent == null) {
        break missingId;
      }

      id = R.id.v_item_content;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a wrong root type.
      return new ViewLogoffReasonoItemBinding((RelativeLayout) rootView, reasonCheck, reasonContent,
          itemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
