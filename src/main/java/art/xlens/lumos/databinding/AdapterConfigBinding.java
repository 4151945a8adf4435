/*
 * Wraps the adapter_config layout, a LinearLayout root with one required TextView, so an adapter
 * can inflate a row and reach its text directly. inflate builds the view and passes it to bind,
 * which looks up the text view and throws if it is missing.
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

public final class AdapterConfigBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView showText;

  public AdapterConfigBinding(@NonNull LinearLayout rootView, @NonNull TextView showText) {
    this.rootView = rootView;
    this.showText = showText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the row, while attachment is left
    // to the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_show;
      // Null here means no descendant of the root has tv_show. The break then leads to the
      // exception naming that id.
      TextView showText = ViewBindings.findChildViewById(rootView, id);
      if (showText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails with ClassCastException after the
      // lookup succeeds.
      return new AdapterConfigBinding((LinearLayout) rootView, showText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
