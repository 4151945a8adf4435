/*
 * Binds the layout_upload_body resource to typed final fields: a RelativeLayout root and twelve
 * child views. These include two RecyclerViews, a NestedScrollView and several LinearLayout
 * containers. Callers reach bind through either inflate overload or call it on a root they already
 * inflated themselves. bind looks up each child ID in a fixed order and stops at the first one it
 * cannot find, then throws with that ID's resource name. When every lookup succeeds, it builds the
 * binding with the root cast to RelativeLayout, and the fields do not change after that.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class LayoutUploadBodyBinding implements ViewBinding {
  /**
   * Also returned by getRoot; bind casts its argument to RelativeLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final NestedScrollView nsPhotoContent;

  /**
   * The view with ID rv must be a RecyclerView, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * A second RecyclerView, found separately under ID rv_upload_example.
   */
  @NonNull
  public final RecyclerView rvUploadExample;

  @NonNull
  public final TextView tvCreateProfile;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvUploadImages;

  @NonNull
  public final LinearLayout vBottom;

  @NonNull
  public final LinearLayout vExample;

  @NonNull
  public final LinearLayout vExampleTip;

  @NonNull
  public final LinearLayout vProgress;

  @NonNull
  public final RelativeLayout vUpload;

  /**
   * Assigns the given views without checking them, so only bind makes sure they come from this
   * layout.
   */
  public LayoutUploadBodyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLoading,
      @NonNull NestedScrollView nsPhotoContent, @NonNull RecyclerView rv,
      @NonNull RecyclerView rvUploadExample, @NonNull TextView tvCreateProfile,
      @NonNull TextView tvDialogContent, @NonNull TextView tvUploadImages,
      @NonNull LinearLayout vBottom, @NonNull LinearLayout vExample,
      @NonNull LinearLayout vExampleTip, @NonNull LinearLayout vProgress,
      @NonNull RelativeLayout vUpload) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.nsPhotoContent = nsPhotoContent;
    this.rv = rv;
    this.rvUploadExample = rvUploadExample;
    this.tvCreateProfile = tvCreateProfile;
    this.tvDialogContent = tvDialogContent;
    this.tvUploadImages = tvUploadImages;
    this.vBottom = vBottom;
    this.vExample = vExample;
    this.vExampleTip = vExampleTip;
    this.vProgress = vProgress;
    this.vUpload = vUpload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; parent only supplies layout params, and the root is added
    // to it below when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_upload_body, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing ID throws even though the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutUploadBodyBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // id is set before each lookup, so a null result breaks out with id pointing at that view. If
    // iv_loading, ns_photo_content and rv resolve but rv_upload_example does not, the block exits
    // with id set to R.id.rv_upload_example, and the eight lookups after it never run.
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ns_photo_content;
      NestedScrollView nsPhotoContent = ViewBindings.findChildViewById(rootView, id);
      if (nsPhotoContent == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_upload_example;
      RecyclerView rvUploadExample = ViewBindings.findChildViewById(rootView, id);
      if (rvUploadExample == null) {
        break missingId;
      }

      id = R.id.tv_create_profile;
      TextView tvCreateProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateProfile == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_upload_images;
      TextView tvUploadImages = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadImages == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      LinearLayout vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_example;
      LinearLayout vExample = ViewBindings.findChildViewById(rootView, id);
      if (vExample == null) {
        break missingId;
      }

      id = R.id.v_example_tip;
      LinearLayout vExampleTip = ViewBindings.findChildViewById(rootView, id);
      if (vExampleTip == null) {
        break missingId;
      }

      id = R.id.v_progress;
      LinearLayout vProgress = ViewBindings.findChildViewById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      id = R.id.v_upload;
      RelativeLayout vUpload = ViewBindings.findChildViewById(rootView, id);
      if (vUpload == null) {
        break missingId;
      }

      // Runs only after all twelve lookups returned non-null views.
      return new LayoutUploadBodyBinding((RelativeLayout) rootView, ivLoading, nsPhotoContent, rv,
          rvUploadExample, tvCreateProfile, tvDialogContent, tvUploadImages, vBottom, vExample,
          vExampleTip, vProgress, vUpload);
    }
    // getResourceName turns the failing ID into a package:id/name string, so the example above
    // gives a message ending in id/rv_upload_example.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
