/*
 * Binds the adapter_default_footer layout: a LinearLayout root with a ProgressBar and a state
 * TextView, both required. inflate creates the views from the resource. bind then finds each child
 * by id in order and builds the binding, or throws naming the first id it could not find.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class AdapterDefaultFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar footProgress;

  @NonNull
  public final TextView stateText;

  public AdapterDefaultFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar footProgress, @NonNull TextView stateText) {
    this.rootView = rootView;
    this.footProgress = footProgress;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDefaultFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDefaultFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent here only shapes the root's layout params. The root is attached solely
    // through the addView below when attachToParent is set.
    View root = inflater.inflate(R.layout.adapter_default_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDefaultFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The progress bar is looked up first, so if both views are absent the message names
      // listview_foot_progress rather than tv_state.
      id = R.id.listview_foot_progress;
      ProgressBar footProgress = ViewBindings.findChildViewById(rootView, id);
      if (footProgress == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after both
      // lookups pass.
      return new AdapterDefaultFooterBinding((LinearLayout) rootView, footProgress, stateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
