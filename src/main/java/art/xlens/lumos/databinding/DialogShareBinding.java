/*
 * Wraps an inflated share-dialog layout whose root is a RelativeLayout and keeps direct references
 * to its ten child views, so callers do not have to look them up again. An instance comes either
 * from inflate, which builds R.layout.dialog_share and then hands the root to bind, or straight
 * from bind with a view the caller already holds. bind resolves every child by id in a fixed order
 * and constructs the object only once all of them are found. Any gap ends in an exception that
 * names the missing id.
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

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView mark;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView save;

  @NonNull
  public final RelativeLayout close;

  @NonNull
  public final RelativeLayout share;

  /**
   * Typed as a plain View with no cast in bind, so the layout may declare v_tips as any view
   * class.
   */
  @NonNull
  public final View tips;

  @NonNull
  public final RelativeLayout title;

  /**
   * Stores the given views as they are, with no lookup or check; bind is the usual way to reach
   * it.
   */
  public DialogShareBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mark,
      @NonNull ImageView photo, @NonNull ImageView qrCode, @NonNull TextView code,
      @NonNull TextView content, @NonNull TextView save, @NonNull RelativeLayout close,
      @NonNull RelativeLayout share, @NonNull View tips, @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.mark = mark;
    this.photo = photo;
    this.qrCode = qrCode;
    this.code = code;
    this.content = content;
    this.save = save;
    this.close = close;
    this.share = share;
    this.tips = tips;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach, so the parent only
    // supplies layout params; the addView below does the attaching, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the child that failed.
    // For example, with iv_mark found but iv_photo absent, id is R.id.iv_photo at the throw.
    missingId: {
      id = R.id.iv_mark;
      ImageView mark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView photo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView qrCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView code = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView save = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout close = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.v_share;
      RelativeLayout share = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.v_tips;
      View tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.v_title;
      RelativeLayout title = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires rootView to be a RelativeLayout; another root type throws
      // ClassCastException even when every child exists.
      return new DialogShareBinding((RelativeLayout) rootView, mark, photo, qrCode, code, content,
          save, close, share, tips, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
