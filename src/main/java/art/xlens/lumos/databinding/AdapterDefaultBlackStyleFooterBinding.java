/*
 * Binds the adapter_default_black_style_footer layout, a LinearLayout holding a loading ImageView
 * and a state TextView. bind looks up both children by id and reuses the root itself as
 * contentLayout, so rootView and contentLayout always refer to the same object. inflate creates
 * the tree from the resource and delegates to bind, which throws with the resource name of the
 * first absent child.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class AdapterDefaultBlackStyleFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView loadingImage;

  /**
   * This is the same object as rootView, so any change made through one field is seen through the
   * other.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView stateText;

  public AdapterDefaultBlackStyleFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView loadingImage, @NonNull LinearLayout contentLayout,
      @NonNull TextView stateText) {
    this.rootView = rootView;
    this.loadingImage = loadingImage;
    this.contentLayout = contentLayout;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDefaultBlackStyleFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with addView
   * after inflation.
   */
  @NonNull
  public static AdapterDefaultBlackStyleFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_default_black_style_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDefaultBlackStyleFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_loading;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so this layout is obtained by casting the
      // root instead of by lookup. A root of another type throws ClassCastException here, after
      // iv_loading was found and before tv_state is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tv_state;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      // Both the root and contentLayout arguments come from the same cast view.
      return new AdapterDefaultBlackStyleFooterBinding((LinearLayout) rootView, loadingImage,
          contentLayout, stateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
