/*
 * Binds the adapter_guide_page layout, whose only view is a MatchWidthImageView root. bind needs
 * no id lookup: it casts the given view once and stores it as both rootView and guideImage, so the
 * two fields are the same object.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import art.xlens.lumos.R;

import com.privilin.lumos.widget.MatchWidthImageView;

public final class AdapterGuidePageBinding implements ViewBinding {
  @NonNull
  public final MatchWidthImageView rootView;

  @NonNull
  public final MatchWidthImageView guideImage;

  public AdapterGuidePageBinding(@NonNull MatchWidthImageView rootView,
      @NonNull MatchWidthImageView guideImage) {
    this.rootView = rootView;
    this.guideImage = guideImage;
  }

  @Override
  @NonNull
  public MatchWidthImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_guide_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGuidePageBinding bind(@NonNull View rootView) {
    // No lookup can fail here, so a null argument is rejected explicitly, with the parameter name
    // as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    MatchWidthImageView guideImage = (MatchWidthImageView) rootView;

    return new AdapterGuidePageBinding((MatchWidthImageView) rootView, guideImage);
  }
}
