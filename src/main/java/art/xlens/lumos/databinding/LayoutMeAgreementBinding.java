/*
 * Binds the agreement page's layout to typed fields, so callers reach the back button and the
 * three agreement texts without their own lookups. Either inflate overload builds the view tree
 * and hands its root to bind. bind looks each child up by id in a fixed order and builds the
 * binding only when all four are found; otherwise it throws, naming the first id it could not
 * find. The root must be the layout's LinearLayout, because bind casts it, and getRoot returns
 * that same root for placing on screen.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

/**
 * Holds the views of R.layout.layout_me_agreement: a back button and the three agreement entries.
 */
public final class LayoutMeAgreementBinding implements ViewBinding {
  /**
   * The view bind was given, kept so getRoot can return it to whoever puts the page on screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView firstAgreement;

  @NonNull
  public final TextView secondAgreement;

  @NonNull
  public final TextView thirdAgreement;

  private LayoutMeAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back,
      @NonNull TextView firstAgreement,
      @NonNull TextView secondAgreement,
      @NonNull TextView thirdAgreement) {
    this.rootView = rootView;
    this.back = back;
    this.firstAgreement = firstAgreement;
    this.secondAgreement = secondAgreement;
    this.thirdAgreement = thirdAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the inflated layout. With attach true, the
    // inflater would return the parent instead, and bind would search the wrong view. The parent
    // still supplies layout params, and the add happens below.
    View root = inflater.inflate(R.layout.layout_me_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeAgreementBinding bind(@NonNull View rootView) {
    // The id of the first view not found is reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id being sought. For
    // example, if back is found but first_agreement is not, id is R.id.first_agreement and the
    // error names that resource.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.first_agreement;
      TextView firstAgreement = ViewBindings.findChildViewById(rootView, id);
      if (firstAgreement == null) {
        break missingId;
      }

      id = R.id.second_agreement;
      TextView secondAgreement = ViewBindings.findChildViewById(rootView, id);
      if (secondAgreement == null) {
        break missingId;
      }

      id = R.id.third_agreement;
      TextView thirdAgreement = ViewBindings.findChildViewById(rootView, id);
      if (thirdAgreement == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new LayoutMeAgreementBinding((LinearLayout) rootView, back, firstAgreement, secondAgreement, thirdAgreement);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
