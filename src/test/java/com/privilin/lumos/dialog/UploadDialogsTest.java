/*
 * Opens ProfileSourceChoiceDialog on a bare activity and taps the gallery source, then the camera
 * source, recording which callback each tap reaches.
 */
package com.privilin.lumos.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The source choice that UploadHeadFragment and UploadOtherFragment show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadDialogsTest {

    @Test
    public void cameraAndGalleryReachTheirOwnCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        ProfileSourceChoiceDialog dialog = new ProfileSourceChoiceDialog(activity);
        // onConfirm stands for the camera and onAlternate for the gallery. onCancel is recorded
        // too, so a stray cancel would show up in the list.
        dialog.setListener(new ProfileSourceChoiceDialog.ChoiceListener() {
            @Override
            public void onConfirm() {
                calls.add("camera");
            }

            @Override
            public void onAlternate() {
                calls.add("gallery");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        dialog.show();
        dialog.binding.vGallerySource.performClick();
        // Showing the dialog again before the second tap gives the camera tap an open dialog.
        dialog.show();
        dialog.binding.vCameraSource.performClick();
        // Order matters: gallery was tapped first, and no cancel may appear.
        assertEquals(List.of("gallery", "camera"), calls);
    }
}
