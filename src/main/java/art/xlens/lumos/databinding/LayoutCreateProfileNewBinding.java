/*
 * Binds the views of the layout_create_profile_new layout to typed final fields so callers reach
 * them without repeated lookups. Both inflate overloads end in bind, which searches the root for
 * five child IDs in a fixed order and wraps the action bar child in its own ViewActionBarBinding.
 * The binding is built only when every lookup succeeds; otherwise the first absent ID is named in
 * a NullPointerException.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class LayoutCreateProfileNewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View createIcon;

  @NonNull
  public final RecyclerView stepList;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout createView;

  @NonNull
  public final ViewActionBarBinding actionBar;

  public LayoutCreateProfileNewBinding(@NonNull RelativeLayout rootView, @NonNull View createIcon,
      @NonNull RecyclerView stepList, @NonNull FrameLayout container,
      @NonNull RelativeLayout createView, @NonNull ViewActionBarBinding actionBar) {
    this.rootView = rootView;
    this.createIcon = createIcon;
    this.stepList = stepList;
    this.container = container;
    this.createView = createView;
    this.actionBar = actionBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateProfileNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateProfileNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added afterwards
    // with addView, so a null parent works only with attachToParent false.
    View root = inflater.inflate(R.layout.layout_create_profile_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateProfileNewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.iv_create;
      View createIcon = ViewBindings.findChildViewById(rootView, id);
      if (createIcon == null) {
        // Breaking out of the labeled block skips every later lookup, so only the first missing ID
        // in this order is reported.
        break missingId;
      }

      id = R.id.rv_step;
      RecyclerView stepList = ViewBindings.findChildViewById(rootView, id);
      if (stepList == null) {
        break missingId;
      }

      id = R.id.v_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.v_create;
      RelativeLayout createView = ViewBindings.findChildViewById(rootView, id);
      if (createView == null) {
        break missingId;
      }

      id = R.id.v_create_profile_action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar child is kept as a nested binding built from the found view; its own
      // children are resolved by ViewActionBarBinding.bind rather than here.
      ViewActionBarBinding binding_actionBar = ViewActionBarBinding.bind(actionBar);

      // The root is cast to RelativeLayout, so a root of another type throws ClassCastException
      // even when all five children exist.
      return new LayoutCreateProfileNewBinding((RelativeLayout) rootView, createIcon, stepList,
          container, createView, binding_actionBar);
    }
    // Reached only after a break; id still holds the failed lookup, e.g. R.id.rv_step when
    // iv_create was found but the step list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
