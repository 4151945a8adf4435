/*
 * Wraps the upload-head layout, a RelativeLayout root holding an image, loading and error
 * indicators, a scroll view and several sub-layouts, and exposes each as a final field. Both
 * inflate overloads end in bind, which looks up all seventeen child views by ID and passes them
 * with the root to the constructor. If any of them is absent from the inflated layout, bind throws
 * a NullPointerException naming that ID. The instance only holds references, so callers read the
 * fields after construction and use getRoot to place the hierarchy.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class LayoutUploadHeadBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView headImage;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast; the same holds
   * for loading and uploadImageBg.
   */
  @NonNull
  public final View loadRemoteSource;

  @NonNull
  public final View loading;

  @NonNull
  public final ScrollView scrollRoot;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView uploadImagesText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout coverLayout;

  @NonNull
  public final RelativeLayout deleteLayout;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final LinearLayout exampleLayout;

  @NonNull
  public final LinearLayout exampleTipLayout;

  @NonNull
  public final RelativeLayout addImageLayout;

  @NonNull
  public final RelativeLayout uploadLayout;

  @NonNull
  public final LinearLayout uploadHeadTipsLayout;

  @NonNull
  public final View uploadImageBg;

  @NonNull
  public final RelativeLayout uploadedImageLayout;

  /**
   * Stores each reference as given with no checks; bind confirms that none is null before it calls
   * this constructor.
   */
  public LayoutUploadHeadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headImage,
      @NonNull View loadRemoteSource, @NonNull View loading, @NonNull ScrollView scrollRoot,
      @NonNull TextView errorText, @NonNull TextView uploadImagesText,
      @NonNull LinearLayout bottomLayout, @NonNull RelativeLayout coverLayout,
      @NonNull RelativeLayout deleteLayout, @NonNull RelativeLayout errorLayout,
      @NonNull LinearLayout exampleLayout, @NonNull LinearLayout exampleTipLayout,
      @NonNull RelativeLayout addImageLayout, @NonNull RelativeLayout uploadLayout,
      @NonNull LinearLayout uploadHeadTipsLayout, @NonNull View uploadImageBg,
      @NonNull RelativeLayout uploadedImageLayout) {
    this.rootView = rootView;
    this.headImage = headImage;
    this.loadRemoteSource = loadRemoteSource;
    this.loading = loading;
    this.scrollRoot = scrollRoot;
    this.errorText = errorText;
    this.uploadImagesText = uploadImagesText;
    this.bottomLayout = bottomLayout;
    this.coverLayout = coverLayout;
    this.deleteLayout = deleteLayout;
    this.errorLayout = errorLayout;
    this.exampleLayout = exampleLayout;
    this.exampleTipLayout = exampleTipLayout;
    this.addImageLayout = addImageLayout;
    this.uploadLayout = uploadLayout;
    this.uploadHeadTipsLayout = uploadHeadTipsLayout;
    this.uploadImageBg = uploadImageBg;
    this.uploadedImageLayout = uploadedImageLayout;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get the concrete root
   * type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root's layout params are created for it. Attachment is always
    // false here and is done explicitly below, so inflate returns the inflated root itself rather
    // than the parent, and bind receives the view it expects.
    View root = inflater.inflate(R.layout.layout_upload_head, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadHeadBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Each break jumps past the return to the throw, with id still holding the ID just searched.
    // Lookups run in declaration order, so if both tv_error and v_delete are absent, tv_error is
    // the one reported.
    missingId: {
      id = R.id.iv_head_image;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.iv_load_remote_source;
      View loadRemoteSource = ViewBindings.findChildViewById(rootView, id);
      if (loadRemoteSource == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.sv_root;
      // The generic lookup result is cast to the variable's type, so a view with this ID but of
      // another class fails with ClassCastException rather than the missing-ID exception.
      ScrollView scrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoot == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tv_upload_images;
      TextView uploadImagesText = ViewBindings.findChildViewById(rootView, id);
      if (uploadImagesText == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.v_cover;
      RelativeLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.v_delete;
      RelativeLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.v_error;
      RelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.v_example;
      LinearLayout exampleLayout = ViewBindings.findChildViewById(rootView, id);
      if (exampleLayout == null) {
        break missingId;
      }

      id = R.id.v_example_tip;
      LinearLayout exampleTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (exampleTipLayout == null) {
        break missingId;
      }

      id = R.id.v_image_add;
      RelativeLayout addImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (addImageLayout == null) {
        break missingId;
      }

      id = R.id.v_upload;
      RelativeLayout uploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLayout == null) {
        break missingId;
      }

      id = R.id.v_upload_head_tips;
      LinearLayout uploadHeadTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadHeadTipsLayout == null) {
        break missingId;
      }

      id = R.id.v_upload_image_bg;
      View uploadImageBg = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageBg == null) {
        break missingId;
      }

      id = R.id.v_uploaded_image;
      RelativeLayout uploadedImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadedImageLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new LayoutUploadHeadBinding((RelativeLayout) rootView, headImage, loadRemoteSource,
          loading, scrollRoot, errorText, uploadImagesText, bottomLayout, coverLayout, deleteLayout,
          errorLayout, exampleLayout, exampleTipLayout, addImageLayout, uploadLayout,
          uploadHeadTipsLayout, uploadImageBg, uploadedImageLayout);
    }
    // Converts the numeric ID to its full resource name in package:type/entry form, so the message
    // points at the layout entry instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
