/*
 * Typed references into the camera_ui_container layout: capture and switch controls, photo and
 * sample images, recapture and save controls, and three tip or count texts. It also binds
 * sub-layouts for capture, close, cover, options and photo selection. Both inflate overloads
 * produce a tree and pass it to bind, which also works on a tree inflated elsewhere. bind runs
 * fourteen lookups in a fixed order and throws a NullPointerException naming the first absent id,
 * so no partial binding is ever built. The ConstraintLayout root is kept as both root and
 * container.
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

public final class CameraUiContainerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView captureButton;

    /**
     * Bound as a LinearLayout despite the field name, so calls on it go to that view group.
     */
    @NonNull
    public final LinearLayout switchButton;

    /**
     * Points at the root itself, the same object as root.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView photoImage;

    @NonNull
    public final ImageView simpleImage;

    @NonNull
    public final LinearLayout recapturePhotoButton;

    @NonNull
    public final ImageView savePhotoButton;

    @NonNull
    public final TextView captureTipText;

    @NonNull
    public final TextView exampleTipText;

    @NonNull
    public final TextView photoCountText;

    /**
     * The v_ views have mixed types: captureLayout and photoSelectLayout are ConstraintLayouts,
     * closeLayout a RelativeLayout, coverImage an ImageView and optLayout a LinearLayout; each
     * must match the layout's element, or the generic result of findChildViewById fails with
     * ClassCastException on assignment.
     */
    @NonNull
    public final ConstraintLayout captureLayout;

    @NonNull
    public final RelativeLayout closeLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final LinearLayout optLayout;

    @NonNull
    public final ConstraintLayout photoSelectLayout;

    public CameraUiContainerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView captureButton,
            @NonNull LinearLayout switchButton,
            @NonNull ConstraintLayout container,
            @NonNull ImageView photoImage,
            @NonNull ImageView simpleImage,
            @NonNull LinearLayout recapturePhotoButton,
            @NonNull ImageView savePhotoButton,
            @NonNull TextView captureTipText,
            @NonNull TextView exampleTipText,
            @NonNull TextView photoCountText,
            @NonNull ConstraintLayout captureLayout,
            @NonNull RelativeLayout closeLayout,
            @NonNull ImageView coverImage,
            @NonNull LinearLayout optLayout,
            @NonNull ConstraintLayout photoSelectLayout
    ) {
        this.root = rootView;
        this.captureButton = captureButton;
        this.switchButton = switchButton;
        this.container = container;
        this.photoImage = photoImage;
        this.simpleImage = simpleImage;
        this.recapturePhotoButton = recapturePhotoButton;
        this.savePhotoButton = savePhotoButton;
        this.captureTipText = captureTipText;
        this.exampleTipText = exampleTipText;
        this.photoCountText = photoCountText;
        this.captureLayout = captureLayout;
        this.closeLayout = closeLayout;
        this.coverImage = coverImage;
        this.optLayout = optLayout;
        this.photoSelectLayout = photoSelectLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CameraUiContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent provides layout params only; the addView below runs only when attachToParent is true
     * and needs a non-null parent.
     */
    @NonNull
    public static CameraUiContainerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        View root = inflater.inflate(R.layout.camera_ui_container, parent, false);

        if (attachToParent) {

            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static CameraUiContainerBinding bind(@NonNull View rootView) {

        int id;

        // The labelled block gives every failed lookup one exit, and id keeps the last id tried;
        // if the first four lookups succeed but recapture_photo_button is absent, id equals
        // R.id.recapture_photo_button, the message names it, and the nine views after it are not
        // searched.
        missingId:
        {
            id = R.id.camera_capture_button;
            ImageView captureButton = ViewBindings.findChildViewById(rootView, id);
            if (captureButton == null) {
                break missingId;
            }

            id = R.id.camera_switch_button;
            LinearLayout switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            // The cast sits between lookups: a root that is not a ConstraintLayout throws
            // ClassCastException here, after both camera buttons were found but before the
            // remaining twelve are searched.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.iv_photo_view;
            ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            id = R.id.iv_simple;
            ImageView simpleImage = ViewBindings.findChildViewById(rootView, id);
            if (simpleImage == null) {
                break missingId;
            }

            id = R.id.recapture_photo_button;
            LinearLayout recapturePhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (recapturePhotoButton == null) {
                break missingId;
            }

            id = R.id.save_photo_button;
            ImageView savePhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (savePhotoButton == null) {
                break missingId;
            }

            id = R.id.tv_capture_tip;
            TextView captureTipText = ViewBindings.findChildViewById(rootView, id);
            if (captureTipText == null) {
                break missingId;
            }

            id = R.id.tv_example_tip;
            TextView exampleTipText = ViewBindings.findChildViewById(rootView, id);
            if (exampleTipText == null) {
                break missingId;
            }

            id = R.id.tv_photo_count;
            TextView photoCountText = ViewBindings.findChildViewById(rootView, id);
            if (photoCountText == null) {
                break missingId;
            }

            id = R.id.v_capture;
            ConstraintLayout captureLayout = ViewBindings.findChildViewById(rootView, id);
            if (captureLayout == null) {
                break missingId;
            }

            id = R.id.v_close;
            RelativeLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
            if (closeLayout == null) {
                break missingId;
            }

            id = R.id.v_cover;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.v_opt;
            LinearLayout optLayout = ViewBindings.findChildViewById(rootView, id);
            if (optLayout == null) {
                break missingId;
            }

            id = R.id.v_photo_select;
            ConstraintLayout photoSelectLayout = ViewBindings.findChildViewById(rootView, id);
            if (photoSelectLayout == null) {
                break missingId;
            }

            // Every id resolved; rootView is passed for both root and container.
            return new CameraUiContainerBinding(
                    (ConstraintLayout) rootView,
                    captureButton,
                    switchButton,
                    container,
                    photoImage,
                    simpleImage,
                    recapturePhotoButton,
                    savePhotoButton,
                    captureTipText,
                    exampleTipText,
                    photoCountText,
                    captureLayout,
                    closeLayout,
                    coverImage,
                    optLayout,
                    photoSelectLayout
            );
        }

        // Full resource name, for example one ending in id/v_cover when that view is missing,
        // joined to the fixed message.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
