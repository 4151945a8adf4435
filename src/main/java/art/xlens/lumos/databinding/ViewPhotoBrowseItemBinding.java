/*
 * Binds the view_photo_browse_item layout, whose root is the custom ZoomRelativeLayout, to 23
 * typed child references, including a RecyclerView, a DragPhotoView and a LumosExoVideoView. Both
 * inflate overloads create the layout and hand the root to bind. bind resolves each child in the
 * order the fields are declared and, at the first one not found, stops and throws an exception
 * naming that id. The finished binding holds only final fields set once in the constructor, so
 * either all views are present together or no binding exists.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.view.drag.DragPhotoView;
import com.privilin.lumos.view.drag.zoomlayout.ZoomRelativeLayout;

public final class ViewPhotoBrowseItemBinding implements ViewBinding {
  /**
   * Typed as ZoomRelativeLayout because bind casts the root to it; a root of any other class would
   * fail that cast with ClassCastException.
   */
  @NonNull
  public final ZoomRelativeLayout rootView;

  @NonNull
  public final RelativeLayout browseDiffContent;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout flDcim;

  @NonNull
  public final ImageView formula;

  @NonNull
  public final DragPhotoView pv;

  @NonNull
  public final ConstraintLayout rubbingContent;

  @NonNull
  public final ImageView rubbingSource;

  /**
   * Held only as a reference: no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView rvProfiles;

  @NonNull
  public final ImageView source;

  @NonNull
  public final TextView tvBrowseCreateAgain;

  @NonNull
  public final TextView tvBrowseName;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCreateProProfile;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvVideoMark;

  @NonNull
  public final RelativeLayout vBottom;

  @NonNull
  public final ConstraintLayout vNormalProfile;

  @NonNull
  public final LinearLayout vShare;

  @NonNull
  public final ImageView vStarBig;

  @NonNull
  public final ImageView vStarSmall;

  @NonNull
  public final RelativeLayout vTitle;

  /**
   * The class comes from a package other than the app's R class. Its layout id is the camelCase
   * videoView, unlike most ids here.
   */
  @NonNull
  public final LumosExoVideoView videoView;

  /**
   * Takes every view in the same order bind passes them. The arguments are not checked, so only
   * bind guarantees that they were all found.
   */
  public ViewPhotoBrowseItemBinding(@NonNull ZoomRelativeLayout rootView,
      @NonNull RelativeLayout browseDiffContent, @NonNull ImageView close,
      @NonNull FrameLayout flDcim, @NonNull ImageView formula, @NonNull DragPhotoView pv,
      @NonNull ConstraintLayout rubbingContent, @NonNull ImageView rubbingSource,
      @NonNull RecyclerView rvProfiles, @NonNull ImageView source,
      @NonNull TextView tvBrowseCreateAgain, @NonNull TextView tvBrowseName,
      @NonNull TextView tvContent, @NonNull TextView tvCreateProProfile,
      @NonNull TextView tvDelete, @NonNull TextView tvSave, @NonNull TextView tvVideoMark,
      @NonNull RelativeLayout vBottom, @NonNull ConstraintLayout vNormalProfile,
      @NonNull LinearLayout vShare, @NonNull ImageView vStarBig, @NonNull ImageView vStarSmall,
      @NonNull RelativeLayout vTitle, @NonNull LumosExoVideoView videoView) {
    this.rootView = rootView;
    this.browseDiffContent = browseDiffContent;
    this.close = close;
    this.flDcim = flDcim;
    this.formula = formula;
    this.pv = pv;
    this.rubbingContent = rubbingContent;
    this.rubbingSource = rubbingSource;
    this.rvProfiles = rvProfiles;
    this.source = source;
    this.tvBrowseCreateAgain = tvBrowseCreateAgain;
    this.tvBrowseName = tvBrowseName;
    this.tvContent = tvContent;
    this.tvCreateProProfile = tvCreateProProfile;
    this.tvDelete = tvDelete;
    this.tvSave = tvSave;
    this.tvVideoMark = tvVideoMark;
    this.vBottom = vBottom;
    this.vNormalProfile = vNormalProfile;
    this.vShare = vShare;
    this.vStarBig = vStarBig;
    this.vStarSmall = vStarSmall;
    this.vTitle = vTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ZoomRelativeLayout getRoot() {
    // Returns the same root object that bind received and stored, not a copy.
    return rootView;
  }

  @NonNull
  public static ViewPhotoBrowseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false, so the root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoBrowseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent supply layout params
    // without adding the root. Adding is done separately so that bind always receives the inflated
    // root itself rather than the parent.
    View root = inflater.inflate(R.layout.view_photo_browse_item, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoBrowseItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // id is overwritten before each lookup. For example, with browse_diff_content and close
    // present but flDcim missing, the block exits holding R.id.flDcim, the message names it, and
    // the remaining ids are never checked.
    missingId: {
      id = R.id.browse_diff_content;
      RelativeLayout browseDiffContent = ViewBindings.findChildViewById(rootView, id);
      if (browseDiffContent == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Ids mix styles: flDcim, tvVideoMark and videoView are camelCase while the rest are
      // snake_case, and each must match the layout exactly.
      id = R.id.flDcim;
      FrameLayout flDcim = ViewBindings.findChildViewById(rootView, id);
      if (flDcim == null) {
        break missingId;
      }

      id = R.id.formula;
      ImageView formula = ViewBindings.findChildViewById(rootView, id);
      if (formula == null) {
        break missingId;
      }

      id = R.id.pv;
      DragPhotoView pv = ViewBindings.findChildViewById(rootView, id);
      if (pv == null) {
        break missingId;
      }

      id = R.id.rubbing_content;
      ConstraintLayout rubbingContent = ViewBindings.findChildViewById(rootView, id);
      if (rubbingContent == null) {
        break missingId;
      }

      id = R.id.rubbing_source;
      ImageView rubbingSource = ViewBindings.findChildViewById(rootView, id);
      if (rubbingSource == null) {
        break missingId;
      }

      id = R.id.rv_profiles;
      RecyclerView rvProfiles = ViewBindings.findChildViewById(rootView, id);
      if (rvProfiles == null) {
        break missingId;
      }

      id = R.id.source;
      ImageView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.tv_browse_create_again;
      TextView tvBrowseCreateAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseCreateAgain == null) {
        break missingId;
      }

      id = R.id.tv_browse_name;
      TextView tvBrowseName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseName == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_create_pro_profile;
      TextView tvCreateProProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateProProfile == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvVideoMark;
      TextView tvVideoMark = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoMark == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      RelativeLayout vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_normal_profile;
      ConstraintLayout vNormalProfile = ViewBindings.findChildViewById(rootView, id);
      if (vNormalProfile == null) {
        break missingId;
      }

      id = R.id.v_share;
      LinearLayout vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      id = R.id.v_star_big;
      ImageView vStarBig = ViewBindings.findChildViewById(rootView, id);
      if (vStarBig == null) {
        break missingId;
      }

      id = R.id.v_star_small;
      ImageView vStarSmall = ViewBindings.findChildViewById(rootView, id);
      if (vStarSmall == null) {
        break missingId;
      }

      id = R.id.v_title;
      RelativeLayout vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      id = R.id.videoView;
      // Assigning to LumosExoVideoView inserts a cast, so a view with this id but a different
      // class throws ClassCastException here instead of breaking out.
      LumosExoVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all 23 lookups returned non-null views; the argument order must match
      // the constructor's parameter list.
      return new ViewPhotoBrowseItemBinding((ZoomRelativeLayout) rootView, browseDiffContent, close,
          flDcim, formula, pv, rubbingContent, rubbingSource, rvProfiles, source,
          tvBrowseCreateAgain, tvBrowseName, tvContent, tvCreateProProfile, tvDelete, tvSave,
          tvVideoMark, vBottom, vNormalProfile, vShare, vStarBig, vStarSmall, vTitle, videoView);
    }
    // Converts the numeric id into its full resource name for the message. A null lookup for any
    // of the 23 children ends binding here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
