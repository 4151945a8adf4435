/*
 * Binds the contract-service layout: a RefreshLayout, a RecyclerView, an empty-state container
 * with a feedback text, and a title area with a back container and two title texts, all under a
 * RelativeLayout root. bind resolves eight children by id in a fixed order and builds the binding
 * only when every one is found. The first absent id stops the search and becomes part of the
 * exception message. Both inflate overloads feed bind, so inflating and binding an existing root
 * take the same lookup path.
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

import com.newolf.rereshlayout.RefreshLayout;

public final class LayoutContractServiceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView emptyFeedbackText;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final TextView secondTitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The eight view arguments follow bind's lookup order, which differs from the field order.
   * Several arguments share a type (three TextViews, three RelativeLayouts), so a swapped pair
   * such as titleText and secondTitleText compiles but binds the wrong views.
   */
  public LayoutContractServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull RefreshLayout refreshLayout, @NonNull RecyclerView list,
      @NonNull TextView emptyFeedbackText, @NonNull TextView titleText,
      @NonNull TextView secondTitleText, @NonNull RelativeLayout backLayout,
      @NonNull RelativeLayout emptyLayout, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.backLayout = backLayout;
    this.titleLayout = titleLayout;
    this.emptyFeedbackText = emptyFeedbackText;
    this.emptyLayout = emptyLayout;
    this.secondTitleText = secondTitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContractServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContractServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_contract_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContractServiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.refresh_layout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The list is found under id rv. Field names here do not always mirror ids, so this method
      // is where each field is tied to its id.
      id = R.id.rv;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_empty_feedback;
      TextView emptyFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (emptyFeedbackText == null) {
        break missingId;
      }

      // The lookup searches only under rootView, so an id that other layouts also use still
      // resolves to this layout's view.
      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_title_second;
      TextView secondTitleText = ViewBindings.findChildViewById(rootView, id);
      if (secondTitleText == null) {
        break missingId;
      }

      id = R.id.v_back;
      RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      // v_empty is a RelativeLayout in this layout. The type comes from this binding's declaration
      // and must match what the layout declares for this id.
      id = R.id.v_empty;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.v_title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new LayoutContractServiceBinding((RelativeLayout) rootView, refreshLayout, list,
          emptyFeedbackText, titleText, secondTitleText, backLayout, emptyLayout, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
