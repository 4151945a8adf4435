/*
 * Checks two dialogs on a bare activity by tapping their views directly. The delete question's OK
 * must call onConfirm only and close the dialog. The star rating's submit must report the two
 * chosen scores.
 */
package com.privilin.lumos.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The dialogs that PhotoBrowseActivity shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoBrowseDialogsTest {

    @Test
    public void deleteConfirmReachesTheListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        DeletePhotoDialog dialog = new DeletePhotoDialog(activity);
        dialog.setListener(new DeletePhotoDialog.PhotoDeleteListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        dialog.show();
        dialog.binding.okText.performClick();
        // onCancel must not fire as well.
        assertEquals(List.of("confirm"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void starSubmitHandsOnTheTappedScores() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> scores = new ArrayList<>();
        PhotoBrowseStarDialog dialog = new PhotoBrowseStarDialog(activity);
        dialog.setOnStarSubmitListener((profile, scene) -> scores.add(profile + "/" + scene));
        dialog.show();
        // Each star is worth ten points: the second profile star gives 20 and the fifth scene star
        // gives 50.
        dialog.binding.ivProfileS2.performClick();
        dialog.binding.ivSceneS5.performClick();
        dialog.binding.tvDialogPositive.performClick();
        // Both scores reach the listener in one call, profile first, and are joined here as
        // "20/50".
        assertEquals(List.of("20/50"), scores);
    }
}
