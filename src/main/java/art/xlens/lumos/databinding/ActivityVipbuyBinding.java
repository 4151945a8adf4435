/*
 * Gives typed access to the views of the activity_vipbuy layout, so callers do not have to look
 * them up again. inflate builds the tree from the layout resource and hands its root to bind. bind
 * finds each of fifteen required views by id below that root and passes them, with the root, to
 * the constructor. If any view is absent, bind throws instead of returning. The fields are final
 * and set once, so one binding always reflects one inflated tree, and getRoot returns the top
 * ConstraintLayout for the caller to put on screen.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

/**
 * bind builds an instance only after every lookup has returned a view, so a binding obtained
 * through bind or inflate holds no null field.
 */
public final class ActivityVipbuyBinding implements ViewBinding {
  /**
   * This is the same object as the view passed to bind, cast to ConstraintLayout, and it is what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout dialogBuyContainer;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView orderImage;

  @NonNull
  public final LinearLayout dialogPriceLayout;

  @NonNull
  public final LinearLayout dialogWxPayLayout;

  @NonNull
  public final RelativeLayout dialogBuyLayout;

  @NonNull
  public final RelativeLayout tipLayout;

  @NonNull
  public final RecyclerView vipRecyclerView;

  @NonNull
  public final TextView buyText;

  @NonNull
  public final TextView dialogAgreementText;

  @NonNull
  public final TextView dialogBuyText;

  @NonNull
  public final TextView dialogPriceText;

  @NonNull
  public final TextView vipTimeText;

  @NonNull
  public final View shadowView;

  /**
   * Stores the views in the order given. bind passes them in exactly this parameter order, so
   * reordering the parameters means changing that call as well.
   */
  public ActivityVipbuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout dialogBuyContainer, @NonNull FrameLayout videoContainer,
      @NonNull ImageView backImage, @NonNull ImageView orderImage,
      @NonNull LinearLayout dialogPriceLayout, @NonNull LinearLayout dialogWxPayLayout,
      @NonNull RelativeLayout dialogBuyLayout, @NonNull RelativeLayout tipLayout,
      @NonNull RecyclerView vipRecyclerView, @NonNull TextView buyText,
      @NonNull TextView dialogAgreementText, @NonNull TextView dialogBuyText,
      @NonNull TextView dialogPriceText, @NonNull TextView vipTimeText, @NonNull View shadowView) {
    this.rootView = rootView;
    this.dialogBuyContainer = dialogBuyContainer;
    this.videoContainer = videoContainer;
    this.backImage = backImage;
    this.orderImage = orderImage;
    this.dialogPriceLayout = dialogPriceLayout;
    this.dialogWxPayLayout = dialogWxPayLayout;
    this.dialogBuyLayout = dialogBuyLayout;
    this.tipLayout = tipLayout;
    this.vipRecyclerView = vipRecyclerView;
    this.buyText = buyText;
    this.dialogAgreementText = dialogAgreementText;
    this.dialogBuyText = dialogBuyText;
    this.dialogPriceText = dialogPriceText;
    this.vipTimeText = vipTimeText;
    this.shadowView = shadowView;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached. The caller must add getRoot to a window or view itself.
   */
  @NonNull
  public static ActivityVipbuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipbuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params matching the
    // parent's type without attaching. Attachment is then done explicitly below.
    View root = inflater.inflate(R.layout.activity_vipbuy, parent, false);
    // attachToParent true with a null parent fails at addView, so a parent is required whenever
    // this flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipbuyBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the lookup that failed.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and falling through to the
    // throw. For example, if imgBack is absent, the lookups stop there, id still equals
    // R.id.imgBack, and imgOrder onward are never searched.
    missingId: {
      id = R.id.flDialogBuy;
      // findChildViewById searches only the descendants of the root, not the root itself, and
      // returns null when no descendant has the id.
      FrameLayout dialogBuyContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBuyContainer == null) {
        break missingId;
      }

      id = R.id.flVideoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.imgOrder;
      ImageView orderImage = ViewBindings.findChildViewById(rootView, id);
      if (orderImage == null) {
        break missingId;
      }

      id = R.id.llDialogPrice;
      LinearLayout dialogPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogPriceLayout == null) {
        break missingId;
      }

      id = R.id.llDialogWxPay;
      LinearLayout dialogWxPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogWxPayLayout == null) {
        break missingId;
      }

      id = R.id.rlDialogBuy;
      RelativeLayout dialogBuyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogBuyLayout == null) {
        break missingId;
      }

      id = R.id.rlTip;
      RelativeLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.rvVip;
      RecyclerView vipRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vipRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView buyText = ViewBindings.findChildViewById(rootView, id);
      if (buyText == null) {
        break missingId;
      }

      id = R.id.tvDialogAgreement;
      TextView dialogAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (dialogAgreementText == null) {
        break missingId;
      }

      id = R.id.tvDialogBuy;
      TextView dialogBuyText = ViewBindings.findChildViewById(rootView, id);
      if (dialogBuyText == null) {
        break missingId;
      }

      id = R.id.tvDialogPrice;
      TextView dialogPriceText = ViewBindings.findChildViewById(rootView, id);
      if (dialogPriceText == null) {
        break missingId;
      }

      id = R.id.tvVipTime;
      TextView vipTimeText = ViewBindings.findChildViewById(rootView, id);
      if (vipTimeText == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast requires the layout's top view
      // to be a ConstraintLayout; any other type throws ClassCastException here.
      return new ActivityVipbuyBinding((ConstraintLayout) rootView, dialogBuyContainer,
          videoContainer, backImage, orderImage, dialogPriceLayout, dialogWxPayLayout,
          dialogBuyLayout, tipLayout, vipRecyclerView, buyText, dialogAgreementText, dialogBuyText,
          dialogPriceText, vipTimeText, shadowView);
    }
    // Turns the numeric id into its full resource name, so the message points at the absent view
    // rather than at an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
