/*
 * Binds layout_rubbing_tip, whose whole content is a single TextView with no children to look up.
 * inflate creates that view and attaches it to parent if requested. bind only null-checks and
 * casts it, so the binding exposes nothing beyond getRoot.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import art.xlens.lumos.R;

public final class LayoutRubbingTipBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public LayoutRubbingTipBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRubbingTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRubbingTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_rubbing_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRubbingTipBinding bind(@NonNull View rootView) {
    // With no child IDs there is no lookup block; a null root is the only failure this method
    // reports with a message, and that message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView, such as a layout with a wrapping container, fails this cast
    // with ClassCastException.
    return new LayoutRubbingTipBinding((TextView) rootView);
  }
}
