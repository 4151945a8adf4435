/*
 * Binds the action bar layout, a RelativeLayout root with a title TextView and a back
 * RelativeLayout, both of which are required. The inflate overloads feed bind, which finds the two
 * children by ID in order. If either is absent, bind throws a NullPointerException naming the
 * first one missing.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class ViewActionBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout backLayout;

  public ViewActionBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull RelativeLayout backLayout) {
    this.rootView = rootView;
    this.title = title;
    this.backLayout = backLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below, so the view passed to bind is the bar root, not the
    // parent.
    View root = inflater.inflate(R.layout.view_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionBarBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // tv_title is checked first, so when both children are missing the message names tv_title.
    missingId: {
      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_back;
      RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new ViewActionBarBinding((RelativeLayout) rootView, title, backLayout);
    }
    // getResourceName gives the full resource name of the ID that was not found, so the message is
    // readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
