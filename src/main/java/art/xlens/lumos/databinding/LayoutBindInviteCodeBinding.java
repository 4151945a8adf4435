/*
 * Wraps the invite-code binding layout: an EditText, two TextViews, two RelativeLayout containers
 * and an embedded action bar that gets its own nested binding. inflate produces the tree, bind
 * resolves six children by id in order, and the constructor stores them in final fields. The
 * action bar is the only child passed to another binding's bind, so its internal views are reached
 * through actionBar rather than directly.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class LayoutBindInviteCodeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvBindTitle;

  @NonNull
  public final ViewActionBarBinding actionBar;

  @NonNull
  public final RelativeLayout codeLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Parameter order matches the lookup order in bind, with the action-bar binding passed in place
   * of its raw view.
   */
  public LayoutBindInviteCodeBinding(@NonNull RelativeLayout rootView, @NonNull EditText code,
      @NonNull TextView tvBind, @NonNull TextView tvBindTitle, @NonNull ViewActionBarBinding actionBar,
      @NonNull RelativeLayout codeLayout, @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.code = code;
    this.tvBind = tvBind;
    this.tvBindTitle = tvBindTitle;
    this.actionBar = actionBar;
    this.codeLayout = codeLayout;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBindInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBindInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation, instead of through inflate's own attach flag, keeps the inflated
    // value as the layout's root; inflating with the flag set would return the parent instead.
    View root = inflater.inflate(R.layout.layout_bind_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBindInviteCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      TextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_bind_title;
      TextView tvBindTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBindTitle == null) {
        break missingId;
      }

      id = R.id.v_bind_action_bar;
      View vBindActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vBindActionBar == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it never receives a null view. Any
      // exception thrown inside it propagates out of this method before the remaining ids are
      // checked.
      ViewActionBarBinding binding_vBindActionBar = ViewActionBarBinding.bind(vBindActionBar);

      id = R.id.v_code;
      RelativeLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.v_content;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new LayoutBindInviteCodeBinding((RelativeLayout) rootView, code, tvBind, tvBindTitle,
          binding_vBindActionBar, codeLayout, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
