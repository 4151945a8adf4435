/*
 * Binds the logout dialog layout to final typed fields, so callers reach its views without doing
 * their own lookups. A caller either inflates the layout through one of the two inflate methods,
 * both of which end in bind, or passes an already inflated root straight to bind. bind resolves
 * seven child views by id in a fixed order. It builds the binding only when all seven are found,
 * so a returned binding never holds a null field. The first absent id stops the search and is
 * reported in a NullPointerException.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class DialogLogoutBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts the view it is given to RelativeLayout, so a
   * root of another type fails there with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView negativeText;

  @NonNull
  public final TextView positiveText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView placeHolderText;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout titleLayout;

  public DialogLogoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView negativeText,
      @NonNull TextView positiveText, @NonNull TextView titleText,
      @NonNull TextView placeHolderText, @NonNull View divider, @NonNull View divider2,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.negativeText = negativeText;
    this.positiveText = positiveText;
    this.titleText = titleText;
    this.placeHolderText = placeHolderText;
    this.divider = divider;
    this.divider2 = divider2;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflated root takes no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater with false so it can supply layout params. Attaching is
    // done by hand below so bind sees the same root either way. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it still names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.tv_dialog_negative;
      TextView negativeText = ViewBindings.findChildViewById(rootView, id);
      if (negativeText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_positive;
      TextView positiveText = ViewBindings.findChildViewById(rootView, id);
      if (positiveText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_place_holder;
      TextView placeHolderText = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderText == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.v_divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.v_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new DialogLogoutBinding((RelativeLayout) rootView, negativeText, positiveText,
          titleText, placeHolderText, divider, divider2, titleLayout);
    }
    // Example: if tv_dialog_positive is absent, the block breaks with id still set to it, and the
    // message ends with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
