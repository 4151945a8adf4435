/*
 * Binds the dialog_rubbing_share layout, whose root is a ConstraintLayout, and exposes twenty-one
 * child views. They include a ShapeBlurView, image views, nested layouts, text views and one
 * untyped View. inflate builds the tree and passes its root to bind. bind resolves every child in
 * a fixed sequence, throws on the first id not found, and casts the root only once all lookups
 * pass.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.privilin.lumos.widget.blurview.ShapeBlurView;

public final class DialogRubbingShareBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The layout element with id blur must be a ShapeBlurView; any other class makes the assignment
   * in bind throw ClassCastException rather than report a missing view.
   */
  @NonNull
  public final ShapeBlurView blur;

  @NonNull
  public final ImageView blurPhoto;

  /**
   * A ConstraintLayout nested inside the root and separate from rootView; vShare is another such
   * nested layout.
   */
  @NonNull
  public final ConstraintLayout dock;

  /**
   * Backed by the id equals, not by a name matching this field, so searching the layout for
   * equalsIcon will not find it.
   */
  @NonNull
  public final ImageView equalsIcon;

  @NonNull
  public final RelativeLayout formulaContent;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final RelativeLayout photoContent;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final LinearLayout qrCodeContent;

  @NonNull
  public final ImageView rubbingFormula;

  @NonNull
  public final ImageView rubbingSource;

  @NonNull
  public final RelativeLayout sourceContent;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final RelativeLayout vClose;

  @NonNull
  public final ConstraintLayout vShare;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vTips;

  @NonNull
  public final RelativeLayout vTitle;

  /**
   * Copies all twenty-one references with no checks; the non-null promise rests on bind having
   * rejected any missing id.
   */
  public DialogRubbingShareBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeBlurView blur,
      @NonNull ImageView blurPhoto, @NonNull ConstraintLayout dock, @NonNull ImageView equalsIcon,
      @NonNull RelativeLayout formulaContent, @NonNull ImageView ivMark, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivQrCode, @NonNull RelativeLayout photoContent, @NonNull ImageView plus,
      @NonNull LinearLayout qrCodeContent, @NonNull ImageView rubbingFormula,
      @NonNull ImageView rubbingSource, @NonNull RelativeLayout sourceContent,
      @NonNull TextView tvCode, @NonNull TextView tvContent, @NonNull TextView tvSave,
      @NonNull RelativeLayout vClose, @NonNull ConstraintLayout vShare, @NonNull View vTips,
      @NonNull RelativeLayout vTitle) {
    this.rootView = rootView;
    this.blur = blur;
    this.blurPhoto = blurPhoto;
    this.dock = dock;
    this.equalsIcon = equalsIcon;
    this.formulaContent = formulaContent;
    this.ivMark = ivMark;
    this.ivPhoto = ivPhoto;
    this.ivQrCode = ivQrCode;
    this.photoContent = photoContent;
    this.plus = plus;
    this.qrCodeContent = qrCodeContent;
    this.rubbingFormula = rubbingFormula;
    this.rubbingSource = rubbingSource;
    this.sourceContent = sourceContent;
    this.tvCode = tvCode;
    this.tvContent = tvContent;
    this.tvSave = tvSave;
    this.vClose = vClose;
    this.vShare = vShare;
    this.vTips = vTips;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRubbingShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root's layout parameters unresolved
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRubbingShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards, so a parent is required only when
    // attachToParent is true; bind still runs on an attached root and can throw after the add.
    View root = inflater.inflate(R.layout.dialog_rubbing_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRubbingShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow this sequence, starting with blur, so when several ids are absent the
      // message names the earliest one here.
      id = R.id.blur;
      ShapeBlurView blur = ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.blur_photo;
      ImageView blurPhoto = ViewBindings.findChildViewById(rootView, id);
      if (blurPhoto == null) {
        break missingId;
      }

      id = R.id.dock;
      ConstraintLayout dock = ViewBindings.findChildViewById(rootView, id);
      if (dock == null) {
        break missingId;
      }

      // The id equals is read into equalsIcon; renaming either side needs this line changed to
      // match.
      id = R.id.equals;
      ImageView equalsIcon = ViewBindings.findChildViewById(rootView, id);
      if (equalsIcon == null) {
        break missingId;
      }

      id = R.id.formula_content;
      RelativeLayout formulaContent = ViewBindings.findChildViewById(rootView, id);
      if (formulaContent == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.photo_content;
      RelativeLayout photoContent = ViewBindings.findChildViewById(rootView, id);
      if (photoContent == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.qr_code_content;
      LinearLayout qrCodeContent = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeContent == null) {
        break missingId;
      }

      id = R.id.rubbing_formula;
      ImageView rubbingFormula = ViewBindings.findChildViewById(rootView, id);
      if (rubbingFormula == null) {
        break missingId;
      }

      id = R.id.rubbing_source;
      ImageView rubbingSource = ViewBindings.findChildViewById(rootView, id);
      if (rubbingSource == null) {
        break missingId;
      }

      id = R.id.source_content;
      RelativeLayout sourceContent = ViewBindings.findChildViewById(rootView, id);
      if (sourceContent == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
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
      ConstraintLayout vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      id = R.id.v_tips;
      // Because the target type is View, this check only tests that the id is present, whatever
      // element class carries it.
      View vTips = ViewBindings.findChildViewById(rootView, id);
      if (vTips == null) {
        break missingId;
      }

      id = R.id.v_title;
      RelativeLayout vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // The cast runs after all twenty-one lookups, so a root of another type throws
      // ClassCastException here and not at the first lookup.
      return new DialogRubbingShareBinding((ConstraintLayout) rootView, blur, blurPhoto, dock,
          equalsIcon, formulaContent, ivMark, ivPhoto, ivQrCode, photoContent, plus, qrCodeContent,
          rubbingFormula, rubbingSource, sourceContent, tvCode, tvContent, tvSave, vClose, vShare,
          vTips, vTitle);
    }
    // id holds the last id tried, which is the one that failed, and becomes the resource name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
