/*
 * Gives typed access to the views of the layout_me_v3 layout, so callers reach each view through a
 * field instead of looking it up again. `inflate` builds the view tree from that layout,
 * optionally adds it to a parent, and passes the root to `bind`. `bind` looks up fifty-five child
 * ids below the root in a fixed order, stops at the first one that is absent, and otherwise builds
 * the binding with the root and every found view. Each field is final and set once in the
 * constructor, so a binding keeps pointing at the same views for its whole life.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.google.android.material.appbar.AppBarLayout;
import com.privilin.lumos.widget.refresh.SwipeRefreshLoadLayout;

/**
 * Implements the `ViewBinding` contract, whose only required member is `getRoot`. An instance is
 * normally obtained through `inflate` or `bind`, which check that every view exists before calling
 * the constructor.
 */
public final class LayoutMeV3Binding implements ViewBinding {
  /**
   * Top view of the layout. `bind` casts the passed root to `ConstraintLayout` to fill this field,
   * and `getRoot` returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView allCollection;

  @NonNull
  public final RelativeLayout avatar;

  @NonNull
  public final ConstraintLayout collectionOpt;

  @NonNull
  public final TextView collectionTitle;

  @NonNull
  public final ScrollView emptyContent;

  @NonNull
  public final ConstraintLayout emptyPhoto;

  @NonNull
  public final ConstraintLayout emptyProfile;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ConstraintLayout headerContent;

  @NonNull
  public final ImageView imgShareIcon;

  @NonNull
  public final ImageView ivPhotoEmpty;

  @NonNull
  public final ImageView ivProfileEmpty;

  @NonNull
  public final ImageView ivUserNameArrow;

  /**
   * Typed as `RecyclerView`, so a caller can set an adapter or layout manager on it without
   * casting.
   */
  @NonNull
  public final RecyclerView meData;

  @NonNull
  public final ConstraintLayout memberContent;

  @NonNull
  public final TextView newMessage;

  @NonNull
  public final RelativeLayout newMessageContent;

  @NonNull
  public final TextView otherCollection;

  @NonNull
  public final TextView photoCollection;

  /**
   * Declared as plain `View`, so its lookup in `bind` matches any view class under that id, but
   * callers only get `View` methods without a cast.
   */
  @NonNull
  public final View popUpCover;

  @NonNull
  public final ImageView profile1;

  @NonNull
  public final ImageView profile2;

  @NonNull
  public final ImageView profile3;

  @NonNull
  public final ConstraintLayout profilePop;

  /**
   * Like `popUpCover`, held only as a `View`, so it accepts whatever view class the layout puts
   * under that id.
   */
  @NonNull
  public final View profilesDot;

  @NonNull
  public final View profilesTraining;

  @NonNull
  public final RelativeLayout refreshContent;

  /**
   * The one field whose type comes from outside the Android, AndroidX and Material libraries. Its
   * lookup in `bind` fails with a `ClassCastException` if the view under refresh_layout is of
   * another class.
   */
  @NonNull
  public final SwipeRefreshLoadLayout refreshLayout;

  @NonNull
  public final ImageView refreshLoading;

  @NonNull
  public final TextView refreshText;

  @NonNull
  public final LinearLayout refreshingContent;

  @NonNull
  public final ConstraintLayout rlHasVip;

  @NonNull
  public final ConstraintLayout rlNoVip;

  @NonNull
  public final ConstraintLayout rlVipSubscribed;

  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final RelativeLayout setting;

  @NonNull
  public final View settingDot;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final TextView tvPhotoEmpty;

  @NonNull
  public final TextView tvPhotoEmptyTip;

  @NonNull
  public final TextView tvProfileEmpty;

  @NonNull
  public final TextView tvProfileEmptyTip;

  @NonNull
  public final TextView tvSubIntro;

  @NonNull
  public final TextView tvSubTime;

  @NonNull
  public final TextView tvSubscribeType;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipTime;

  @NonNull
  public final ConstraintLayout userContent;

  @NonNull
  public final RelativeLayout vHeaderTitle;

  /**
   * The layout's `AppBarLayout`. It is kept apart from the `ConstraintLayout` header fields
   * because it has a distinct type.
   */
  @NonNull
  public final AppBarLayout vHeaders;

  @NonNull
  public final LinearLayout vProfiles;

  @NonNull
  public final LinearLayout vShare;

  @NonNull
  public final LinearLayout vUser;

  @NonNull
  public final TextView videoCollection;

  public LayoutMeV3Binding(@NonNull ConstraintLayout rootView, @NonNull TextView allCollection,
      @NonNull RelativeLayout avatar, @NonNull ConstraintLayout collectionOpt,
      @NonNull TextView collectionTitle, @NonNull ScrollView emptyContent,
      @NonNull ConstraintLayout emptyPhoto, @NonNull ConstraintLayout emptyProfile,
      @NonNull ImageView filterIcon, @NonNull ConstraintLayout header,
      @NonNull ConstraintLayout headerContent, @NonNull ImageView imgShareIcon,
      @NonNull ImageView ivPhotoEmpty, @NonNull ImageView ivProfileEmpty,
      @NonNull ImageView ivUserNameArrow, @NonNull RecyclerView meData,
      @NonNull ConstraintLayout memberContent, @NonNull TextView newMessage,
      @NonNull RelativeLayout newMessageContent, @NonNull TextView otherCollection,
      @NonNull TextView photoCollection, @NonNull View popUpCover, @NonNull ImageView profile1,
      @NonNull ImageView profile2, @NonNull ImageView profile3,
      @NonNull ConstraintLayout profilePop, @NonNull View profilesDot,
      @NonNull View profilesTraining, @NonNull RelativeLayout refreshContent,
      @NonNull SwipeRefreshLoadLayout refreshLayout, @NonNull ImageView refreshLoading,
      @NonNull TextView refreshText, @NonNull LinearLayout refreshingContent,
      @NonNull ConstraintLayout rlHasVip, @NonNull ConstraintLayout rlNoVip,
      @NonNull ConstraintLayout rlVipSubscribed, @NonNull ConstraintLayout scrollContent,
      @NonNull RelativeLayout setting, @NonNull View settingDot, @NonNull ImageView settingIcon,
      @NonNull TextView tvPhotoEmpty, @NonNull TextView tvPhotoEmptyTip,
      @NonNull TextView tvProfileEmpty, @NonNull TextView tvProfileEmptyTip,
      @NonNull TextView tvSubIntro, @NonNull TextView tvSubTime, @NonNull TextView tvSubscribeType,
      @NonNull TextView tvUserName, @NonNull TextView tvVipTime,
      @NonNull ConstraintLayout userContent, @NonNull RelativeLayout vHeaderTitle,
      @NonNull AppBarLayout vHeaders, @NonNull LinearLayout vProfiles, @NonNull LinearLayout vShare,
      @NonNull LinearLayout vUser, @NonNull TextView videoCollection) {
    // The assignments are independent of one another, so their order has no effect. Each one
    // copies a parameter into the same-named final field.
    this.rootView = rootView;
    this.allCollection = allCollection;
    this.avatar = avatar;
    this.collectionOpt = collectionOpt;
    this.collectionTitle = collectionTitle;
    this.emptyContent = emptyContent;
    this.emptyPhoto = emptyPhoto;
    this.emptyProfile = emptyProfile;
    this.filterIcon = filterIcon;
    this.header = header;
    this.headerContent = headerContent;
    this.imgShareIcon = imgShareIcon;
    this.ivPhotoEmpty = ivPhotoEmpty;
    this.ivProfileEmpty = ivProfileEmpty;
    this.ivUserNameArrow = ivUserNameArrow;
    this.meData = meData;
    this.memberContent = memberContent;
    this.newMessage = newMessage;
    this.newMessageContent = newMessageContent;
    this.otherCollection = otherCollection;
    this.photoCollection = photoCollection;
    this.popUpCover = popUpCover;
    this.profile1 = profile1;
    this.profile2 = profile2;
    this.profile3 = profile3;
    this.profilePop = profilePop;
    this.profilesDot = profilesDot;
    this.profilesTraining = profilesTraining;
    this.refreshContent = refreshContent;
    this.refreshLayout = refreshLayout;
    this.refreshLoading = refreshLoading;
    this.refreshText = refreshText;
    this.refreshingContent = refreshingContent;
    this.rlHasVip = rlHasVip;
    this.rlNoVip = rlNoVip;
    this.rlVipSubscribed = rlVipSubscribed;
    this.scrollContent = scrollContent;
    this.setting = setting;
    this.settingDot = settingDot;
    this.settingIcon = settingIcon;
    this.tvPhotoEmpty = tvPhotoEmpty;
    this.tvPhotoEmptyTip = tvPhotoEmptyTip;
    this.tvProfileEmpty = tvProfileEmpty;
    this.tvProfileEmptyTip = tvProfileEmptyTip;
    this.tvSubIntro = tvSubIntro;
    this.tvSubTime = tvSubTime;
    this.tvSubscribeType = tvSubscribeType;
    this.tvUserName = tvUserName;
    this.tvVipTime = tvVipTime;
    this.userContent = userContent;
    this.vHeaderTitle = vHeaderTitle;
    this.vHeaders = vHeaders;
    this.vProfiles = vProfiles;
    this.vShare = vShare;
    this.vUser = vUser;
    this.videoCollection = videoCollection;
  }

  /**
   * Returns the same `rootView` reference on every call. This is the view a fragment or activity
   * would hand to the framework as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching. Because
   * `LayoutInflater` gets a null parent, it cannot build layout params for the root from a parent,
   * so the caller must supply them when adding the root somewhere.
   */
  @NonNull
  public static LayoutMeV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout with `attachToRoot` false even when attaching is requested, then adds the
   * view by hand. `LayoutInflater.inflate` returns the parent rather than the inflated root when
   * it attaches itself. Doing it this way keeps `root` pointing at the layout's own top view,
   * which `bind` needs.
   */
  @NonNull
  public static LayoutMeV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `parent` here, even without attaching, lets the inflater create layout params for
    // the root that match the parent's type.
    View root = inflater.inflate(R.layout.layout_me_v3, parent, false);
    // When `attachToParent` is true, `parent` must be non-null. Otherwise the next line throws a
    // `NullPointerException` before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // All view lookups happen in `bind`. If an id is absent, the exception there reaches the
    // caller after the root may already have been added to `parent`.
    return bind(root);
  }

  /**
   * Can wrap a view tree that was inflated elsewhere, as long as its root is a `ConstraintLayout`
   * holding every required id. Each lookup uses `ViewBindings.findChildViewById`, which searches
   * below `rootView` and returns null when no match is found.
   */
  @NonNull
  public static LayoutMeV3Binding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so when the labeled block is left early it holds the id of
    // the view that was not found. The error path after the block reads it from there.
    int id;
    // A labeled block stands in for a chain of nested ifs. Any failed lookup `break`s out past the
    // `return` at the end, straight to the exception. Only a run where every lookup succeeds
    // reaches the constructor call.
    missingId: {
      id = R.id.all_collection;
      // The generic return type is inferred from the local variable. If the view under this id is
      // not a `TextView`, the assignment throws a `ClassCastException` rather than yielding null,
      // so only a missing id takes the break path.
      TextView allCollection = ViewBindings.findChildViewById(rootView, id);
      if (allCollection == null) {
        break missingId;
      }

      // Lookups run in a fixed order, and the first absent id ends the search. For example, if
      // both avatar and setting were missing, the exception would name only avatar, because avatar
      // is checked first and setting is never reached.
      id = R.id.avatar;
      RelativeLayout avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.collection_opt;
      ConstraintLayout collectionOpt = ViewBindings.findChildViewById(rootView, id);
      if (collectionOpt == null) {
        break missingId;
      }

      id = R.id.collection_title;
      TextView collectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionTitle == null) {
        break missingId;
      }

      id = R.id.empty_content;
      ScrollView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.empty_photo;
      ConstraintLayout emptyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (emptyPhoto == null) {
        break missingId;
      }

      id = R.id.empty_profile;
      ConstraintLayout emptyProfile = ViewBindings.findChildViewById(rootView, id);
      if (emptyProfile == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_content;
      ConstraintLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.imgShareIcon;
      ImageView imgShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgShareIcon == null) {
        break missingId;
      }

      id = R.id.iv_photo_empty;
      ImageView ivPhotoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoEmpty == null) {
        break missingId;
      }

      id = R.id.iv_profile_empty;
      ImageView ivProfileEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileEmpty == null) {
        break missingId;
      }

      id = R.id.iv_user_name_arrow;
      ImageView ivUserNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUserNameArrow == null) {
        break missingId;
      }

      // Only the id and the declared type matter here. Where in the tree the view sits below the
      // root does not affect the lookup.
      id = R.id.me_data;
      RecyclerView meData = ViewBindings.findChildViewById(rootView, id);
      if (meData == null) {
        break missingId;
      }

      id = R.id.member_content;
      ConstraintLayout memberContent = ViewBindings.findChildViewById(rootView, id);
      if (memberContent == null) {
        break missingId;
      }

      id = R.id.new_message;
      TextView newMessage = ViewBindings.findChildViewById(rootView, id);
      if (newMessage == null) {
        break missingId;
      }

      id = R.id.new_message_content;
      RelativeLayout newMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (newMessageContent == null) {
        break missingId;
      }

      id = R.id.other_collection;
      TextView otherCollection = ViewBindings.findChildViewById(rootView, id);
      if (otherCollection == null) {
        break missingId;
      }

      id = R.id.photo_collection;
      TextView photoCollection = ViewBindings.findChildViewById(rootView, id);
      if (photoCollection == null) {
        break missingId;
      }

      // Asks only for `View`, so any view class under pop_up_cover passes. By contrast, the typed
      // lookups above throw on a class mismatch.
      id = R.id.pop_up_cover;
      View popUpCover = ViewBindings.findChildViewById(rootView, id);
      if (popUpCover == null) {
        break missingId;
      }

      id = R.id.profile_1;
      ImageView profile1 = ViewBindings.findChildViewById(rootView, id);
      if (profile1 == null) {
        break missingId;
      }

      id = R.id.profile_2;
      ImageView profile2 = ViewBindings.findChildViewById(rootView, id);
      if (profile2 == null) {
        break missingId;
      }

      id = R.id.profile_3;
      ImageView profile3 = ViewBindings.findChildViewById(rootView, id);
      if (profile3 == null) {
        break missingId;
      }

      id = R.id.profile_pop;
      ConstraintLayout profilePop = ViewBindings.findChildViewById(rootView, id);
      if (profilePop == null) {
        break missingId;
      }

      id = R.id.profiles_dot;
      View profilesDot = ViewBindings.findChildViewById(rootView, id);
      if (profilesDot == null) {
        break missingId;
      }

      id = R.id.profiles_training;
      View profilesTraining = ViewBindings.findChildViewById(rootView, id);
      if (profilesTraining == null) {
        break missingId;
      }

      id = R.id.refresh_content;
      RelativeLayout refreshContent = ViewBindings.findChildViewById(rootView, id);
      if (refreshContent == null) {
        break missingId;
      }

      // Same pattern as the others, but the target type is `SwipeRefreshLoadLayout`. The view
      // declared under refresh_layout must be that class or a subclass for this assignment to
      // succeed.
      id = R.id.refresh_layout;
      SwipeRefreshLoadLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refresh_loading;
      ImageView refreshLoading = ViewBindings.findChildViewById(rootView, id);
      if (refreshLoading == null) {
        break missingId;
      }

      id = R.id.refresh_text;
      TextView refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      id = R.id.refreshing_content;
      LinearLayout refreshingContent = ViewBindings.findChildViewById(rootView, id);
      if (refreshingContent == null) {
        break missingId;
      }

      // Id names mix camelCase and snake_case, for example rlHasVip beside refresh_text. The
      // `R.id` constant name must match the name in the layout exactly, while field names use
      // camelCase in both cases.
      id = R.id.rlHasVip;
      ConstraintLayout rlHasVip = ViewBindings.findChildViewById(rootView, id);
      if (rlHasVip == null) {
        break missingId;
      }

      id = R.id.rlNoVip;
      ConstraintLayout rlNoVip = ViewBindings.findChildViewById(rootView, id);
      if (rlNoVip == null) {
        break missingId;
      }

      id = R.id.rlVipSubscribed;
      ConstraintLayout rlVipSubscribed = ViewBindings.findChildViewById(rootView, id);
      if (rlVipSubscribed == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.setting;
      RelativeLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.setting_dot;
      View settingDot = ViewBindings.findChildViewById(rootView, id);
      if (settingDot == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.tv_photo_empty;
      TextView tvPhotoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoEmpty == null) {
        break missingId;
      }

      id = R.id.tv_photo_empty_tip;
      TextView tvPhotoEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_profile_empty;
      TextView tvProfileEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEmpty == null) {
        break missingId;
      }

      id = R.id.tv_profile_empty_tip;
      TextView tvProfileEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEmptyTip == null) {
        break missingId;
      }

      // From here on, each id is looked up and checked the same way. A null result at any point
      // still reports that id through the shared error path below.
      id = R.id.tvSubIntro;
      TextView tvSubIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvSubIntro == null) {
        break missingId;
      }

      id = R.id.tvSubTime;
      TextView tvSubTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTime == null) {
        break missingId;
      }

      id = R.id.tvSubscribeType;
      TextView tvSubscribeType = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeType == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvVipTime;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
        break missingId;
      }

      id = R.id.user_content;
      ConstraintLayout userContent = ViewBindings.findChildViewById(rootView, id);
      if (userContent == null) {
        break missingId;
      }

      id = R.id.v_header_title;
      RelativeLayout vHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderTitle == null) {
        break missingId;
      }

      // Requires the view under v_headers to be an `AppBarLayout`. A plain `ViewGroup` there would
      // throw a `ClassCastException` at this assignment.
      id = R.id.v_headers;
      AppBarLayout vHeaders = ViewBindings.findChildViewById(rootView, id);
      if (vHeaders == null) {
        break missingId;
      }

      id = R.id.v_profiles;
      LinearLayout vProfiles = ViewBindings.findChildViewById(rootView, id);
      if (vProfiles == null) {
        break missingId;
      }

      id = R.id.v_share;
      LinearLayout vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      id = R.id.v_user;
      LinearLayout vUser = ViewBindings.findChildViewById(rootView, id);
      if (vUser == null) {
        break missingId;
      }

      // The last lookup. Reaching the `return` below means all fifty-five child ids resolved to
      // non-null views of the expected types.
      id = R.id.video_collection;
      TextView videoCollection = ViewBindings.findChildViewById(rootView, id);
      if (videoCollection == null) {
        break missingId;
      }

      // The cast of `rootView` happens only after every lookup has succeeded. A root that is not a
      // `ConstraintLayout` therefore fails with a `ClassCastException` here, not with the
      // missing-view message.
      return new LayoutMeV3Binding((ConstraintLayout) rootView, allCollection, avatar,
          collectionOpt, collectionTitle, emptyContent, emptyPhoto, emptyProfile, filterIcon,
          header, headerContent, imgShareIcon, ivPhotoEmpty, ivProfileEmpty, ivUserNameArrow,
          meData, memberContent, newMessage, newMessageContent, otherCollection, photoCollection,
          popUpCover, profile1, profile2, profile3, profilePop, profilesDot, profilesTraining,
          refreshContent, refreshLayout, refreshLoading, refreshText, refreshingContent, rlHasVip,
          rlNoVip, rlVipSubscribed, scrollContent, setting, settingDot, settingIcon, tvPhotoEmpty,
          tvPhotoEmptyTip, tvProfileEmpty, tvProfileEmptyTip, tvSubIntro, tvSubTime, tvSubscribeType,
          tvUserName, tvVipTime, userContent, vHeaderTitle, vHeaders, vProfiles, vShare, vUser,
          videoCollection);
    }
    // Reached only through a `break`. `getResourceName` turns the numeric id into its full
    // "package:type/entry" name, so the message names the view rather than a raw number. It throws
    // `Resources.NotFoundException` if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A `NullPointerException` is unchecked, so callers of `bind` and `inflate` need not declare
    // it. A missing view fails at bind time rather than later, when a field would have been
    // dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
