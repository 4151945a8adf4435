/*
 * Binds the dialog_install layout. It exposes the title, version and upgrade-content texts, the
 * cancel, no-remind and two OK texts, and the two LinearLayout sections for the forced and the
 * optional upgrade. inflate creates the tree and hands it to bind. bind resolves all nine children
 * in a fixed order and either builds the holder or throws on the first child that is missing. The
 * class stores references only; it sets no text and changes no visibility.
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

public final class DialogInstallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvForceOk;

  @NonNull
  public final TextView tvNoRemind;

  @NonNull
  public final TextView tvOptionalOk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpgradeContent;

  @NonNull
  public final TextView tvVersion;

  /**
   * Both section fields are LinearLayouts, so bind assigns them to variables of that type. A
   * different view class under these ids throws ClassCastException at that assignment instead of
   * producing the missing-view error.
   */
  @NonNull
  public final LinearLayout vForceUpgradePart;

  @NonNull
  public final LinearLayout vOptionalUpgradePart;

  public DialogInstallBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvForceOk, @NonNull TextView tvNoRemind, @NonNull TextView tvOptionalOk,
      @NonNull TextView tvTitle, @NonNull TextView tvUpgradeContent, @NonNull TextView tvVersion,
      @NonNull LinearLayout vForceUpgradePart, @NonNull LinearLayout vOptionalUpgradePart) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvForceOk = tvForceOk;
    this.tvNoRemind = tvNoRemind;
    this.tvOptionalOk = tvOptionalOk;
    this.tvTitle = tvTitle;
    this.tvUpgradeContent = tvUpgradeContent;
    this.tvVersion = tvVersion;
    this.vForceUpgradePart = vForceUpgradePart;
    this.vOptionalUpgradePart = vOptionalUpgradePart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInstallBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes from the XML are not resolved against any
    // container, and the returned tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflater a source for the root's layout params, while attachToRoot
    // stays false so that only the guarded addView attaches the tree. An attachToParent of true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_install, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstallBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id that was not
    // found. For example, if tv_cancel resolves but tv_force_ok does not, the message names
    // tv_force_ok and the later ids are never checked.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_force_ok;
      TextView tvForceOk = ViewBindings.findChildViewById(rootView, id);
      if (tvForceOk == null) {
        break missingId;
      }

      id = R.id.tv_no_remind;
      TextView tvNoRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRemind == null) {
        break missingId;
      }

      id = R.id.tv_optional_ok;
      TextView tvOptionalOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionalOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_content;
      TextView tvUpgradeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeContent == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.v_force_upgrade_part;
      LinearLayout vForceUpgradePart = ViewBindings.findChildViewById(rootView, id);
      if (vForceUpgradePart == null) {
        break missingId;
      }

      id = R.id.v_optional_upgrade_part;
      LinearLayout vOptionalUpgradePart = ViewBindings.findChildViewById(rootView, id);
      if (vOptionalUpgradePart == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups have succeeded, and the cast requires the
      // layout's root element to be a LinearLayout.
      return new DialogInstallBinding((LinearLayout) rootView, tvCancel, tvForceOk, tvNoRemind,
          tvOptionalOk, tvTitle, tvUpgradeContent, tvVersion, vForceUpgradePart,
          vOptionalUpgradePart);
    }
    // The numeric id is converted to its full resource name for the message. Throwing here means
    // the holder never exists with null fields, which keeps the @NonNull declarations true.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
