/*
 * Binds R.layout.activity_debug by looking up six child views by id and keeping them in final
 * fields, along with the LinearLayout root. Both inflate overloads create the view tree and pass
 * it to bind, where all lookups happen. The title bar is an included layout, so it is kept as its
 * own ViewTitleBarBinding. Any missing view makes bind throw, so a binding never holds a null
 * field.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

/**
 * Holds the views of R.layout.activity_debug: the server url, the log switch and the socket state.
 */
public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewTitleBarBinding titleBar;

  @NonNull
  public final TextView serverUrlText;

  @NonNull
  public final Button changeUrlButton;

  /**
   * Typed as Switch, so the view with id log_switch must be a Switch or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final Switch logSwitch;

  @NonNull
  public final Button socketButton;

  @NonNull
  public final TextView socketContentText;

  private ActivityDebugBinding(@NonNull LinearLayout rootView,
      @NonNull ViewTitleBarBinding titleBar,
      @NonNull TextView serverUrlText,
      @NonNull Button changeUrlButton,
      @NonNull Switch logSwitch,
      @NonNull Button socketButton,
      @NonNull TextView socketContentText) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.serverUrlText = serverUrlText;
    this.changeUrlButton = changeUrlButton;
    this.logSwitch = logSwitch;
    this.socketButton = socketButton;
    this.socketContentText = socketContentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // The id of the first view not found is reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id, skipping
    // the constructor call.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The found view is bound as a ViewTitleBarBinding before the next lookup runs.
      ViewTitleBarBinding titleBar = ViewTitleBarBinding.bind(titleBarView);

      id = R.id.server_url_text;
      TextView serverUrlText = ViewBindings.findChildViewById(rootView, id);
      if (serverUrlText == null) {
        break missingId;
      }

      id = R.id.change_url_button;
      Button changeUrlButton = ViewBindings.findChildViewById(rootView, id);
      if (changeUrlButton == null) {
        break missingId;
      }

      id = R.id.log_switch;
      Switch logSwitch = ViewBindings.findChildViewById(rootView, id);
      if (logSwitch == null) {
        break missingId;
      }

      id = R.id.socket_button;
      Button socketButton = ViewBindings.findChildViewById(rootView, id);
      if (socketButton == null) {
        break missingId;
      }

      id = R.id.socket_content_text;
      TextView socketContentText = ViewBindings.findChildViewById(rootView, id);
      if (socketContentText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast needs the layout root to be a
      // LinearLayout.
      return new ActivityDebugBinding((LinearLayout) rootView, titleBar, serverUrlText, changeUrlButton, logSwitch, socketButton, socketContentText);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
