/*
 * Binds the views of the layout_feedback_submit layout to typed final fields: a text input, two
 * RecyclerViews, label and button TextViews, five type labels each paired by name with a
 * RelativeLayout, and a nested action bar binding. Both inflate overloads inflate the layout and
 * hand its root to bind, which resolves eighteen child IDs in a fixed order and constructs the
 * binding only if all are present. The first absent ID stops the search and is reported by
 * resource name in a NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class LayoutFeedbackSubmitBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText feedbackContent;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final RecyclerView typeList;

  @NonNull
  public final TextView contentLabel;

  @NonNull
  public final TextView contentCount;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final TextView submitButton;

  /**
   * The five *Type labels pair by name with the five *TypeView containers declared after
   * actionBar; bind resolves all labels before the action bar and all containers after it.
   */
  @NonNull
  public final TextView functionType;

  @NonNull
  public final TextView otherType;

  @NonNull
  public final TextView paymentType;

  @NonNull
  public final TextView pictureQualityType;

  @NonNull
  public final TextView profileProblemType;

  /**
   * Holds a nested binding for the included action bar rather than a plain View, so its child
   * views are reached through this object.
   */
  @NonNull
  public final ViewActionBarBinding actionBar;

  @NonNull
  public final RelativeLayout functionTypeView;

  @NonNull
  public final RelativeLayout otherTypeView;

  @NonNull
  public final RelativeLayout paymentTypeView;

  @NonNull
  public final RelativeLayout pictureQualityTypeView;

  @NonNull
  public final RelativeLayout profileProblemTypeView;

  /**
   * Parameters are assigned in the order bind passes them; because many share the type TextView or
   * RelativeLayout, swapping two arguments in that call still compiles but stores views under the
   * wrong fields.
   */
  public LayoutFeedbackSubmitBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText feedbackContent, @NonNull RecyclerView imageList,
      @NonNull RecyclerView typeList, @NonNull TextView contentLabel,
      @NonNull TextView contentCount, @NonNull TextView typeLabel, @NonNull TextView submitButton,
      @NonNull TextView functionType, @NonNull TextView otherType, @NonNull TextView paymentType,
      @NonNull TextView pictureQualityType, @NonNull TextView profileProblemType,
      @NonNull ViewActionBarBinding actionBar, @NonNull RelativeLayout functionTypeView,
      @NonNull RelativeLayout otherTypeView, @NonNull RelativeLayout paymentTypeView,
      @NonNull RelativeLayout pictureQualityTypeView,
      @NonNull RelativeLayout profileProblemTypeView) {
    this.rootView = rootView;
    this.feedbackContent = feedbackContent;
    this.imageList = imageList;
    this.typeList = typeList;
    this.contentLabel = contentLabel;
    this.contentCount = contentCount;
    this.typeLabel = typeLabel;
    this.submitButton = submitButton;
    this.functionType = functionType;
    this.otherType = otherType;
    this.paymentType = paymentType;
    this.pictureQualityType = pictureQualityType;
    this.profileProblemType = profileProblemType;
    this.actionBar = actionBar;
    this.functionTypeView = functionTypeView;
    this.otherTypeView = otherTypeView;
    this.paymentTypeView = paymentTypeView;
    this.pictureQualityTypeView = pictureQualityTypeView;
    this.profileProblemTypeView = profileProblemTypeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout passed as rootView, which bind takes from the inflated or
    // supplied view.
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and added by hand afterwards, so
    // passing attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.layout_feedback_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackSubmitBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The lookup order here decides which ID is reported when several are absent: with both
      // et_feedback_content and tv_submit_bt missing, the exception names et_feedback_content.
      id = R.id.et_feedback_content;
      EditText feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.rv_feedback_images;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.rv_feedback_type;
      RecyclerView typeList = ViewBindings.findChildViewById(rootView, id);
      if (typeList == null) {
        break missingId;
      }

      id = R.id.tv_feedback_content;
      TextView contentLabel = ViewBindings.findChildViewById(rootView, id);
      if (contentLabel == null) {
        break missingId;
      }

      id = R.id.tv_feedback_content_count;
      TextView contentCount = ViewBindings.findChildViewById(rootView, id);
      if (contentCount == null) {
        break missingId;
      }

      id = R.id.tv_feedback_type;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      id = R.id.tv_submit_bt;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.tv_type_function;
      TextView functionType = ViewBindings.findChildViewById(rootView, id);
      if (functionType == null) {
        break missingId;
      }

      id = R.id.tv_type_other;
      TextView otherType = ViewBindings.findChildViewById(rootView, id);
      if (otherType == null) {
        break missingId;
      }

      id = R.id.tv_type_payment;
      TextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = R.id.tv_type_picture_quality;
      TextView pictureQualityType = ViewBindings.findChildViewById(rootView, id);
      if (pictureQualityType == null) {
        break missingId;
      }

      id = R.id.tv_type_profile_problem;
      TextView profileProblemType = ViewBindings.findChildViewById(rootView, id);
      if (profileProblemType == null) {
        break missingId;
      }

      id = R.id.v_feedback_submit_action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The included action bar is converted to its own binding as soon as it is found; if one of
      // the five containers looked up afterwards is missing, that nested binding is simply dropped
      // with the exception.
      ViewActionBarBinding binding_actionBar = ViewActionBarBinding.bind(actionBar);

      id = R.id.v_type_function;
      RelativeLayout functionTypeView = ViewBindings.findChildViewById(rootView, id);
      if (functionTypeView == null) {
        break missingId;
      }

      id = R.id.v_type_other;
      RelativeLayout otherTypeView = ViewBindings.findChildViewById(rootView, id);
      if (otherTypeView == null) {
        break missingId;
      }

      id = R.id.v_type_payment;
      RelativeLayout paymentTypeView = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeView == null) {
        break missingId;
      }

      id = R.id.v_type_picture_quality;
      RelativeLayout pictureQualityTypeView = ViewBindings.findChildViewById(rootView, id);
      if (pictureQualityTypeView == null) {
        break missingId;
      }

      id = R.id.v_type_profile_problem;
      RelativeLayout profileProblemTypeView = ViewBindings.findChildViewById(rootView, id);
      if (profileProblemTypeView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order, with
      // binding_actionBar placed between profileProblemType and functionTypeView; the root must be
      // a RelativeLayout or the cast throws ClassCastException.
      return new LayoutFeedbackSubmitBinding((RelativeLayout) rootView, feedbackContent, imageList,
          typeList, contentLabel, contentCount, typeLabel, submitButton, functionType, otherType,
          paymentType, pictureQualityType, profileProblemType, binding_actionBar, functionTypeView,
          otherTypeView, paymentTypeView, pictureQualityTypeView, profileProblemTypeView);
    }
    // Only reachable through a break, when id holds the lookup that returned null; getResourceName
    // turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
