/*
 * Holds typed references to the upgrade dialog's views: title, version and content text, a cancel
 * text, and two LinearLayout sections named for forced and optional upgrades, each with its own
 * confirm text. inflate builds R.layout.dialog_upgrade and hands the root to bind, which resolves
 * all eight children by id before creating the object. Every field is required, so a layout
 * lacking either section cannot be bound and throws with the absent id.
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

public final class DialogUpgradeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView forceOk;

  @NonNull
  public final TextView optionalOk;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView upgradeContent;

  @NonNull
  public final TextView version;

  @NonNull
  public final LinearLayout forceUpgradePart;

  @NonNull
  public final LinearLayout optionalUpgradePart;

  public DialogUpgradeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView forceOk, @NonNull TextView optionalOk, @NonNull TextView title,
      @NonNull TextView upgradeContent, @NonNull TextView version,
      @NonNull LinearLayout forceUpgradePart, @NonNull LinearLayout optionalUpgradePart) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.forceOk = forceOk;
    this.optionalOk = optionalOk;
    this.title = title;
    this.upgradeContent = upgradeContent;
    this.version = version;
    this.forceUpgradePart = forceUpgradePart;
    this.optionalUpgradePart = optionalUpgradePart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; the explicit addView attaches, so attachToParent true
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Lookups run in field order, so when two views are missing the error names only the first one
    // checked, for example tv_cancel before tv_version.
    missingId: {
      id = R.id.tv_cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_force_ok;
      TextView forceOk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forceOk == null) {
        break missingId;
      }

      id = R.id.tv_optional_ok;
      TextView optionalOk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionalOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_content;
      TextView upgradeContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upgradeContent == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView version = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.v_force_upgrade_part;
      // Cast to LinearLayout; if the layout declares v_force_upgrade_part as another container
      // type, the cast throws ClassCastException instead of the missing-id error.
      LinearLayout forceUpgradePart = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (forceUpgradePart == null) {
        break missingId;
      }

      id = R.id.v_optional_upgrade_part;
      LinearLayout optionalUpgradePart = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionalUpgradePart == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast demands a LinearLayout root.
      return new DialogUpgradeBinding((LinearLayout) rootView, cancel, forceOk, optionalOk, title,
          upgradeContent, version, forceUpgradePart, optionalUpgradePart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
