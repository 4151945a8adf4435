/*
 * Binds the dialog_invite_code layout. It holds the EditText for the code, six TextView cells with
 * six matching state views, OK and cancel texts, and the loading, content and container groups.
 * inflate builds the tree and passes it to bind. bind resolves all twenty children in a fixed
 * order and stops at the first absent one, throwing a NullPointerException with that child's
 * resource name. The class itself writes no text and changes no visibility; it only keeps
 * references.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class DialogInviteCodeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etInviteCode;

  @NonNull
  public final ImageView ivLoading;

  /**
   * The field name follows the id tv_cancle used in bind. The layout must keep that exact id for
   * the lookup to succeed.
   */
  @NonNull
  public final TextView tvCancle;

  /**
   * tvCode1 through tvCode6, and vCodeState1 through vCodeState6, are separate fields rather than
   * arrays. Code that walks the six positions therefore has to name each field by its index.
   */
  @NonNull
  public final TextView tvCode1;

  @NonNull
  public final TextView tvCode2;

  @NonNull
  public final TextView tvCode3;

  @NonNull
  public final TextView tvCode4;

  @NonNull
  public final TextView tvCode5;

  @NonNull
  public final TextView tvCode6;

  @NonNull
  public final TextView tvOk;

  /**
   * The state views are typed as plain View, so bind accepts any view class under these ids. The
   * TextView and layout fields, by contrast, fail with ClassCastException if the type differs.
   */
  @NonNull
  public final View vCodeState1;

  @NonNull
  public final View vCodeState2;

  @NonNull
  public final View vCodeState3;

  @NonNull
  public final View vCodeState4;

  @NonNull
  public final View vCodeState5;

  @NonNull
  public final View vCodeState6;

  @NonNull
  public final LinearLayout vContent;

  @NonNull
  public final RelativeLayout vEtContainer;

  @NonNull
  public final LinearLayout vInviteCode;

  /**
   * vLoading is a RelativeLayout separate from ivLoading, and both must exist in the layout even
   * while hidden. The id lookup in bind does not depend on visibility and requires every listed
   * id.
   */
  @NonNull
  public final RelativeLayout vLoading;

  public DialogInviteCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etInviteCode, @NonNull ImageView ivLoading, @NonNull TextView tvCancle,
      @NonNull TextView tvCode1, @NonNull TextView tvCode2, @NonNull TextView tvCode3,
      @NonNull TextView tvCode4, @NonNull TextView tvCode5, @NonNull TextView tvCode6,
      @NonNull TextView tvOk, @NonNull View vCodeState1, @NonNull View vCodeState2,
      @NonNull View vCodeState3, @NonNull View vCodeState4, @NonNull View vCodeState5,
      @NonNull View vCodeState6, @NonNull LinearLayout vContent,
      @NonNull RelativeLayout vEtContainer, @NonNull LinearLayout vInviteCode,
      @NonNull RelativeLayout vLoading) {
    this.rootView = rootView;
    this.etInviteCode = etInviteCode;
    this.ivLoading = ivLoading;
    this.tvCancle = tvCancle;
    this.tvCode1 = tvCode1;
    this.tvCode2 = tvCode2;
    this.tvCode3 = tvCode3;
    this.tvCode4 = tvCode4;
    this.tvCode5 = tvCode5;
    this.tvCode6 = tvCode6;
    this.tvOk = tvOk;
    this.vCodeState1 = vCodeState1;
    this.vCodeState2 = vCodeState2;
    this.vCodeState3 = vCodeState3;
    this.vCodeState4 = vCodeState4;
    this.vCodeState5 = vCodeState5;
    this.vCodeState6 = vCodeState6;
    this.vContent = vContent;
    this.vEtContainer = vEtContainer;
    this.vInviteCode = vInviteCode;
    this.vLoading = vLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params, because attachToRoot is false. Attachment
    // happens through the guarded addView, which requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteCodeBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that it names the failing child after a break. For example,
    // if et_invite_code through tv_code_3 resolve but tv_code_4 does not, the message names
    // tv_code_4 and the remaining ids are never checked.
    int id;
    missingId: {
      id = R.id.et_invite_code;
      EditText etInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (etInviteCode == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_code_1;
      TextView tvCode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCode1 == null) {
        break missingId;
      }

      id = R.id.tv_code_2;
      TextView tvCode2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCode2 == null) {
        break missingId;
      }

      id = R.id.tv_code_3;
      TextView tvCode3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCode3 == null) {
        break missingId;
      }

      id = R.id.tv_code_4;
      TextView tvCode4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCode4 == null) {
        break missingId;
      }

      id = R.id.tv_code_5;
      TextView tvCode5 = ViewBindings.findChildViewById(rootView, id);
      if (tvCode5 == null) {
        break missingId;
      }

      id = R.id.tv_code_6;
      TextView tvCode6 = ViewBindings.findChildViewById(rootView, id);
      if (tvCode6 == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The six state views are looked up after tv_ok. A layout missing both tv_ok and
      // v_code_state_1 therefore reports only tv_ok.
      id = R.id.v_code_state_1;
      View vCodeState1 = ViewBindings.findChildViewById(rootView, id);
      if (vCodeState1 == null) {
        break missingId;
      }

      id = R.id.v_code_state_2;
      View vCodeState2 = ViewBindings.findChildViewById(rootView, id);
      if (vCodeState2 == null) {
        break missingId;
      }

      id = R.id.v_code_state_3;
      View vCodeState3 = ViewBindings.findChildViewById(rootView, id);
      if (vCodeState3 == null) {
        break missingId;
      }

      id = R.id.v_code_state_4;
      View vCodeState4 = ViewBindings.findChildViewById(rootView, id);
      if (vCodeState4 == null) {
        break missingId;
      }

      id = R.id.v_code_state_5;
      View vCodeState5 = ViewBindings.findChildViewById(rootView, id);
      if (vCodeState5 == null) {
        break missingId;
      }

      id = R.id.v_code_state_6;
      View vCodeState6 = ViewBindings.findChildViewById(rootView, id);
      if (vCodeState6 == null) {
        break missingId;
      }

      id = R.id.v_content;
      LinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      id = R.id.v_et_container;
      RelativeLayout vEtContainer = ViewBindings.findChildViewById(rootView, id);
      if (vEtContainer == null) {
        break missingId;
      }

      id = R.id.v_invite_code;
      LinearLayout vInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (vInviteCode == null) {
        break missingId;
      }

      id = R.id.v_loading;
      RelativeLayout vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      // This point is reached only after all twenty lookups succeed. The cast to RelativeLayout
      // requires the layout's root element to be one.
      return new DialogInviteCodeBinding((RelativeLayout) rootView, etInviteCode, ivLoading,
          tvCancle, tvCode1, tvCode2, tvCode3, tvCode4, tvCode5, tvCode6, tvOk, vCodeState1,
          vCodeState2, vCodeState3, vCodeState4, vCodeState5, vCodeState6, vContent, vEtContainer,
          vInviteCode, vLoading);
    }
    // The numeric id is turned into its full resource name, so the message identifies the missing
    // child by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
