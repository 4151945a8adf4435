/*
 * Binds an upload-source step item's layout: a step tip and a smaller sub tip, each a TextView.
 * inflate builds the tree unattached and hands its root to bind, which adds the root to the parent
 * itself when attachToParent is true. bind finds both texts by id, tip first, and builds the
 * binding only when both exist. Otherwise it throws, naming the first missing id. The root must be
 * a LinearLayout.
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

/**
 * Holds the views of R.layout.view_upload_source_step_item: a step tip and its sub tip.
 */
public final class ViewUploadSourceStepItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStepTip;

  @NonNull
  public final TextView tvStepSubTip;

  private ViewUploadSourceStepItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvStepTip,
      @NonNull TextView tvStepSubTip) {
    this.rootView = rootView;
    this.tvStepTip = tvStepTip;
    this.tvStepSubTip = tvStepSubTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUploadSourceStepItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUploadSourceStepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the item's own layout rather than the parent, so
    // bind searches the right tree.
    View root = inflater.inflate(R.layout.view_upload_source_step_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUploadSourceStepItemBinding bind(@NonNull View rootView) {
    // The id of the first view not found is reported by name.
    int id;
    // Each missing view breaks out with id set to the one being sought. If only tv_step_sub_tip is
    // absent, the message names it.
    missingId: {
      id = R.id.tv_step_tip;
      TextView tvStepTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTip == null) {
        break missingId;
      }

      id = R.id.tv_step_sub_tip;
      TextView tvStepSubTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStepSubTip == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ViewUploadSourceStepItemBinding((LinearLayout) rootView, tvStepTip, tvStepSubTip);
    }
    // getResourceName turns the id into package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
