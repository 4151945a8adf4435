/*
 * Binds the adapter_generate_num layout, giving typed access to two image views and a text view
 * under a LinearLayout root. inflate builds the tree, and bind resolves iv_selected, iv_unselect
 * and tv_show_num in that order, stopping at the first one not found and throwing with its
 * resource name.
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

public final class AdapterGenerateNumBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Exposed alongside unselectedImage. The binding sets no state on either view; it only holds
   * both references.
   */
  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final ImageView unselectedImage;

  @NonNull
  public final TextView showNumText;

  public AdapterGenerateNumBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView selectedImage, @NonNull ImageView unselectedImage,
      @NonNull TextView showNumText) {
    this.rootView = rootView;
    this.selectedImage = selectedImage;
    this.unselectedImage = unselectedImage;
    this.showNumText = showNumText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGenerateNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGenerateNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching happens through addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_generate_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGenerateNumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_selected;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      // If iv_selected was found but this id is missing, id now holds R.id.iv_unselect when the
      // break fires, so the exception names this view.
      id = R.id.iv_unselect;
      ImageView unselectedImage = ViewBindings.findChildViewById(rootView, id);
      if (unselectedImage == null) {
        break missingId;
      }

      id = R.id.tv_show_num;
      TextView showNumText = ViewBindings.findChildViewById(rootView, id);
      if (showNumText == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new AdapterGenerateNumBinding((LinearLayout) rootView, selectedImage, unselectedImage,
          showNumText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
