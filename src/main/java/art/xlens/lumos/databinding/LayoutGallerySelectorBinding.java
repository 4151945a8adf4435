/*
 * Binds the views of the layout_gallery_selector layout: a RecyclerView, the tv_select_ok TextView
 * and the included action bar wrapped as a ViewActionBarBinding. Both inflate overloads route
 * through bind, which looks up the three children in order and throws a NullPointerException
 * naming the first missing ID.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class LayoutGallerySelectorBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView selectOkButton;

  @NonNull
  public final ViewActionBarBinding actionBar;

  public LayoutGallerySelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView list, @NonNull TextView selectOkButton,
      @NonNull ViewActionBarBinding actionBar) {
    this.rootView = rootView;
    this.list = list;
    this.selectOkButton = selectOkButton;
    this.actionBar = actionBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGallerySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGallerySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so attachToParent true with a null parent throws
    // at addView, while false leaves the root detached.
    View root = inflater.inflate(R.layout.layout_gallery_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGallerySelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The list is found by the bare ID rv; if it is absent, the message names rv and
      // tv_select_ok is never looked up.
      id = R.id.rv;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_select_ok;
      TextView selectOkButton = ViewBindings.findChildViewById(rootView, id);
      if (selectOkButton == null) {
        break missingId;
      }

      id = R.id.v_gallery_selector_action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Child views of the action bar are resolved inside ViewActionBarBinding.bind, not by this
      // method.
      ViewActionBarBinding binding_actionBar = ViewActionBarBinding.bind(actionBar);

      // Casting the root to RelativeLayout means bind throws ClassCastException for a root of any
      // other type.
      return new LayoutGallerySelectorBinding((RelativeLayout) rootView, list, selectOkButton,
          binding_actionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
