/*
 * Binds the views of the activity_setting layout into one object with a typed field per view, so
 * callers read fields instead of searching the view tree. Either inflate overload inflates the
 * layout and hands the root to bind, and bind can also be called on a root that is already
 * inflated. bind looks up each required child by id in a fixed order, then either builds the
 * binding with all of them or throws naming the first id it could not find. The root view is held
 * twice, as rootView (returned by getRoot) and as root, and both refer to the same
 * ConstraintLayout.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

/**
 * When built through bind or inflate, every field is non-null, because the constructor is reached
 * only after every lookup has succeeded.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout account;

  @NonNull
  public final RelativeLayout back;

  @NonNull
  public final ImageView imgNewInvite;

  @NonNull
  public final ImageView inviteCodeArrow;

  @NonNull
  public final ImageView inviteCodeIcon;

  @NonNull
  public final View lineMaterialCommit;

  @NonNull
  public final LinearLayout llAllTab;

  @NonNull
  public final LinearLayout llInviteLogs;

  /**
   * Not looked up by id: bind fills it with the root view itself, cast to ConstraintLayout, so it
   * is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout titleContent;

  /**
   * Bound to id tv_privilin_produce. Like inviteCodeArrow, inviteCodeIcon and inviteNew, its field
   * name differs from its id, so search bind for the id when tracing it to the layout.
   */
  @NonNull
  public final TextView tvProduce;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvInviteCodeTip;

  @NonNull
  public final TextView tvMeInfoLogout;

  @NonNull
  public final TextView tvMePlatformProtocol;

  @NonNull
  public final TextView tvMeService;

  @NonNull
  public final TextView tvMyInviteCode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout vInviteCode;

  @NonNull
  public final ConstraintLayout vMePlatformProtocol;

  @NonNull
  public final ConstraintLayout vMeService;

  @NonNull
  public final LinearLayout vMyInviteCode;

  @NonNull
  public final ConstraintLayout vSettingContribute;

  @NonNull
  public final View inviteNew;

  /**
   * Stores the views as given, with no checks. bind passes them in the same order as the fields
   * are declared.
   */
  public ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout account, @NonNull RelativeLayout back,
      @NonNull ImageView imgNewInvite, @NonNull ImageView inviteCodeArrow,
      @NonNull ImageView inviteCodeIcon,
      @NonNull View lineMaterialCommit, @NonNull LinearLayout llAllTab,
      @NonNull LinearLayout llInviteLogs, @NonNull ConstraintLayout root,
      @NonNull RelativeLayout titleContent, @NonNull TextView tvProduce,
      @NonNull TextView tvInviteCode, @NonNull TextView tvInviteCodeTip,
      @NonNull TextView tvMeInfoLogout, @NonNull TextView tvMePlatformProtocol,
      @NonNull TextView tvMeService, @NonNull TextView tvMyInviteCode, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout vInviteCode, @NonNull ConstraintLayout vMePlatformProtocol,
      @NonNull ConstraintLayout vMeService, @NonNull LinearLayout vMyInviteCode,
      @NonNull ConstraintLayout vSettingContribute, @NonNull View inviteNew) {
    this.rootView = rootView;
    this.account = account;
    this.back = back;
    this.imgNewInvite = imgNewInvite;
    this.inviteCodeArrow = inviteCodeArrow;
    this.inviteCodeIcon = inviteCodeIcon;
    this.lineMaterialCommit = lineMaterialCommit;
    this.llAllTab = llAllTab;
    this.llInviteLogs = llInviteLogs;
    this.root = root;
    this.titleContent = titleContent;
    this.tvProduce = tvProduce;
    this.tvInviteCode = tvInviteCode;
    this.tvInviteCodeTip = tvInviteCodeTip;
    this.tvMeInfoLogout = tvMeInfoLogout;
    this.tvMePlatformProtocol = tvMePlatformProtocol;
    this.tvMeService = tvMeService;
    this.tvMyInviteCode = tvMyInviteCode;
    this.tvTitle = tvTitle;
    this.vInviteCode = vInviteCode;
    this.vMePlatformProtocol = vMePlatformProtocol;
    this.vMeService = vMeService;
    this.vMyInviteCode = vMyInviteCode;
    this.vSettingContribute = vSettingContribute;
    this.inviteNew = inviteNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are dropped and the root is not
   * attached; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching, so LayoutInflater returns the layout's
    // own root rather than parent, which is what bind needs. A non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root of this layout that is already inflated. rootView must be a
   * ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before searching, and any miss breaks out of this labeled block to the
    // throw below, skipping construction. Lookups run in field order, so if both back and tvTitle
    // are missing, the message names back, the first miss.
    missingId: {
      id = R.id.account;
      // findChildViewById is generic, so a view with the right id but the wrong type fails here
      // with ClassCastException rather than returning null.
      ConstraintLayout account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.back;
      RelativeLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.imgNewInvite;
      ImageView imgNewInvite = ViewBindings.findChildViewById(rootView, id);
      if (imgNewInvite == null) {
        break missingId;
      }

      id = R.id.iv_invite_code_arrow;
      ImageView inviteCodeArrow = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeArrow == null) {
        break missingId;
      }

      id = R.id.iv_invite_code_icon;
      ImageView inviteCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeIcon == null) {
        break missingId;
      }

      id = R.id.lineMaterialCommit;
      View lineMaterialCommit = ViewBindings.findChildViewById(rootView, id);
      if (lineMaterialCommit == null) {
        break missingId;
      }

      id = R.id.llAllTab;
      LinearLayout llAllTab = ViewBindings.findChildViewById(rootView, id);
      if (llAllTab == null) {
        break missingId;
      }

      id = R.id.llInviteLogs;
      LinearLayout llInviteLogs = ViewBindings.findChildViewById(rootView, id);
      if (llInviteLogs == null) {
        break missingId;
      }

      // Cast only, with no lookup. A root that is not a ConstraintLayout throws ClassCastException
      // here, after the first eight lookups have passed.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title_content;
      RelativeLayout titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      id = R.id.tv_privilin_produce;
      TextView tvProduce = ViewBindings.findChildViewById(rootView, id);
      if (tvProduce == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_invite_code_tip;
      TextView tvInviteCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCodeTip == null) {
        break missingId;
      }

      id = R.id.tv_me_info_logout;
      TextView tvMeInfoLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvMeInfoLogout == null) {
        break missingId;
      }

      id = R.id.tv_me_platform_protocol;
      TextView tvMePlatformProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvMePlatformProtocol == null) {
        break missingId;
      }

      id = R.id.tv_me_service;
      TextView tvMeService = ViewBindings.findChildViewById(rootView, id);
      if (tvMeService == null) {
        break missingId;
      }

      id = R.id.tv_my_invite_code;
      TextView tvMyInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMyInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_invite_code;
      ConstraintLayout vInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (vInviteCode == null) {
        break missingId;
      }

      id = R.id.v_me_platform_protocol;
      ConstraintLayout vMePlatformProtocol = ViewBindings.findChildViewById(rootView, id);
      if (vMePlatformProtocol == null) {
        break missingId;
      }

      id = R.id.v_me_service;
      ConstraintLayout vMeService = ViewBindings.findChildViewById(rootView, id);
      if (vMeService == null) {
        break missingId;
      }

      id = R.id.v_my_invite_code;
      LinearLayout vMyInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (vMyInviteCode == null) {
        break missingId;
      }

      id = R.id.v_setting_contribute;
      ConstraintLayout vSettingContribute = ViewBindings.findChildViewById(rootView, id);
      if (vSettingContribute == null) {
        break missingId;
      }

      id = R.id.viewInviteNew;
      View inviteNew = ViewBindings.findChildViewById(rootView, id);
      if (inviteNew == null) {
        break missingId;
      }

      // Reached only when all 23 lookups have succeeded. The root is passed in effect twice, as
      // rootView and as root.
      return new ActivitySettingBinding((ConstraintLayout) rootView, account, back, imgNewInvite,
          inviteCodeArrow, inviteCodeIcon, lineMaterialCommit, llAllTab, llInviteLogs,
          root, titleContent, tvProduce, tvInviteCode, tvInviteCodeTip, tvMeInfoLogout,
          tvMePlatformProtocol, tvMeService, tvMyInviteCode, tvTitle, vInviteCode,
          vMePlatformProtocol, vMeService, vMyInviteCode, vSettingContribute, inviteNew);
    }
    // Turns the numeric id of the failed lookup into its full resource name, in the form
    // package:type/entry, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
