/*
 * Binds the profile choice dialog layout to final typed fields. Its RelativeLayout root holds an
 * image view, two text views and a close container. The inflate overloads load the layout and hand
 * its root to bind. bind resolves the four children in a fixed order and builds the binding only
 * when every one is found. The first absent id ends the search with a NullPointerException that
 * carries its resource name.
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

public final class DialogProfileChoiceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Declared as ImageView, so the view with id iv_gif must be an ImageView or its subclass, or the
   * lookup assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView gifImage;

  @NonNull
  public final TextView continueProfileText;

  @NonNull
  public final TextView normalProfileText;

  /**
   * The view with id v_close must be a RelativeLayout for the typed lookup in bind to succeed.
   */
  @NonNull
  public final RelativeLayout closeLayout;

  public DialogProfileChoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView gifImage, @NonNull TextView continueProfileText,
      @NonNull TextView normalProfileText, @NonNull RelativeLayout closeLayout) {
    this.rootView = rootView;
    this.gifImage = gifImage;
    this.continueProfileText = continueProfileText;
    this.normalProfileText = normalProfileText;
    this.closeLayout = closeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. The root is attached by the explicit
    // addView when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_profile_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so that a break leaves it naming the view that was not
      // found.
      id = R.id.iv_gif;
      ImageView gifImage = ViewBindings.findChildViewById(rootView, id);
      if (gifImage == null) {
        break missingId;
      }

      id = R.id.tv_continue_profile_pro;
      TextView continueProfileText = ViewBindings.findChildViewById(rootView, id);
      if (continueProfileText == null) {
        break missingId;
      }

      id = R.id.tv_normal_profile;
      TextView normalProfileText = ViewBindings.findChildViewById(rootView, id);
      if (normalProfileText == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      return new DialogProfileChoiceBinding((RelativeLayout) rootView, gifImage,
          continueProfileText, normalProfileText, closeLayout);
    }
    // Example: if tv_normal_profile is absent, the lookups of iv_gif and tv_continue_profile_pro
    // succeed, v_close is never searched, and the message names tv_normal_profile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
