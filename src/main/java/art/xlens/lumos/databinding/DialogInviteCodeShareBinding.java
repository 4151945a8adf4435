/*
 * Binds the dialog_invite_code_share layout. It holds a cover image, the code, tips, content and
 * save texts, close, share and title containers, and a tips view. inflate builds the tree from the
 * layout, and bind resolves the nine children in a fixed order. bind returns the holder, or throws
 * a NullPointerException naming the first absent child.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class DialogInviteCodeShareBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivShareCover;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCodeTips;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSave;

  /**
   * vClose, vShare and vTitle are bound as RelativeLayout. If the layout declared another type
   * under these ids, the typed assignment in bind would throw ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final RelativeLayout vClose;

  @NonNull
  public final RelativeLayout vShare;

  /**
   * vTips is typed as plain View, so any view class under v_tips satisfies bind.
   */
  @NonNull
  public final View vTips;

  @NonNull
  public final RelativeLayout vTitle;

  public DialogInviteCodeShareBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivShareCover, @NonNull TextView tvCode, @NonNull TextView tvCodeTips,
      @NonNull TextView tvContent, @NonNull TextView tvSave, @NonNull RelativeLayout vClose,
      @NonNull RelativeLayout vShare, @NonNull View vTips, @NonNull RelativeLayout vTitle) {
    this.rootView = rootView;
    this.ivShareCover = ivShareCover;
    this.tvCode = tvCode;
    this.tvCodeTips = tvCodeTips;
    this.tvContent = tvContent;
    this.tvSave = tvSave;
    this.vClose = vClose;
    this.vShare = vShare;
    this.vTips = vTips;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteCodeShareBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the root's layout_ attributes are not resolved
    // against a container and the result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteCodeShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater with attachToRoot false gives the root proper layout params
    // without attaching it. The guarded addView does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_invite_code_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteCodeShareBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error path knows which child failed. For example, if
    // iv_share_cover and tv_code resolve but tv_code_tips is absent, the message names
    // tv_code_tips.
    int id;
    missingId: {
      id = R.id.iv_share_cover;
      ImageView ivShareCover = ViewBindings.findChildViewById(rootView, id);
      if (ivShareCover == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_code_tips;
      TextView tvCodeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTips == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_share;
      RelativeLayout vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      id = R.id.v_tips;
      View vTips = ViewBindings.findChildViewById(rootView, id);
      if (vTips == null) {
        break missingId;
      }

      id = R.id.v_title;
      RelativeLayout vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      return new DialogInviteCodeShareBinding((RelativeLayout) rootView, ivShareCover, tvCode,
          tvCodeTips, tvContent, tvSave, vClose, vShare, vTips, vTitle);
    }
    // getResourceName yields the id in its package:type/entry form, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
