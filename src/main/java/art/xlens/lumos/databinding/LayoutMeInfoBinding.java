/*
 * Binds the account-info page's layout to typed fields: the nickname and mobile texts, the
 * change-mobile, logout and logoff rows, and a nested title-bar binding. inflate builds the tree
 * unattached and hands its root to bind, which adds the root to the parent itself when asked. bind
 * finds each child by id in order, binds the included title bar through ViewTitleBarBinding.bind,
 * and builds the binding only when every view is present. The first missing id is thrown by name.
 * The root must be a LinearLayout.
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

/**
 * Holds the views of R.layout.layout_me_info: nickname, mobile and the account actions.
 */
public final class LayoutMeInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a binding rather than a view, so the title bar's back button and title are reached
   * through titleBar instead of looking them up again.
   */
  @NonNull
  public final ViewTitleBarBinding titleBar;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView mobileText;

  @NonNull
  public final RelativeLayout changeMobileLayout;

  @NonNull
  public final RelativeLayout logoutLayout;

  @NonNull
  public final RelativeLayout logoffLayout;

  private LayoutMeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ViewTitleBarBinding titleBar,
      @NonNull TextView nicknameText,
      @NonNull TextView mobileText,
      @NonNull RelativeLayout changeMobileLayout,
      @NonNull RelativeLayout logoutLayout,
      @NonNull RelativeLayout logoffLayout) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.nicknameText = nicknameText;
    this.mobileText = mobileText;
    this.changeMobileLayout = changeMobileLayout;
    this.logoutLayout = logoutLayout;
    this.logoffLayout = logoffLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the inflated layout, not the parent, so bind
    // searches the right tree.
    View root = inflater.inflate(R.layout.layout_me_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeInfoBinding bind(@NonNull View rootView) {
    // The id of the first view not found is reported by name.
    int id;
    // A failed lookup jumps to the error path with id naming the view that was being sought.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // If back_button or title_text is missing inside the include, the inner bind throws its own
      // error. That message names the inner id, not title_bar.
      ViewTitleBarBinding titleBar = ViewTitleBarBinding.bind(titleBarView);

      id = R.id.nickname_text;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.mobile_text;
      TextView mobileText = ViewBindings.findChildViewById(rootView, id);
      if (mobileText == null) {
        break missingId;
      }

      id = R.id.change_mobile_layout;
      // findChildViewById infers the view type from the assignment. A view of another class under
      // this id fails with ClassCastException here rather than taking the missing-view path.
      RelativeLayout changeMobileLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeMobileLayout == null) {
        break missingId;
      }

      id = R.id.logout_layout;
      RelativeLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.logoff_layout;
      RelativeLayout logoffLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoffLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new LayoutMeInfoBinding((LinearLayout) rootView, titleBar, nicknameText, mobileText, changeMobileLayout, logoutLayout, logoffLayout);
    }
    // Turns the numeric id into its package:type/name text, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
