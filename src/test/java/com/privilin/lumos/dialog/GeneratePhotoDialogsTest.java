/*
 * Shows CustomDialog over a bare ComponentActivity and taps its OK view. It then shows the dialog
 * again and destroys the activity while it is open.
 */
package com.privilin.lumos.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.DialogInterface;

import androidx.activity.ComponentActivity;

import art.xlens.lumos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The success question that GeneratePhotoActivity and the mix photo screens show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneratePhotoDialogsTest {

    @Test
    public void okReachesItsListenerAndTheOwnersEndClosesTheDialog() {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        List<Integer> buttons = new ArrayList<>();
        // The activity is passed twice; the second argument is the owner whose destruction must
        // close the dialog.
        CustomDialog dialog = new CustomDialog(controller.get(), controller.get())
                .setMeg(R.string.mix_generate_success, R.string.generate_photo_sub_msg)
                .onOk(R.string.mix_generate_ok, (d, which) -> buttons.add(which));
        dialog.show();
        dialog.findViewById(R.id.tv_ok).performClick();
        // The OK view must report itself as the positive button.
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), buttons);

        // Showing the dialog again gives the destroy step an open dialog to close.
        dialog.show();
        // Driving the lifecycle to destroyed is what must dismiss the dialog; no dismiss call is
        // made here.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }
}
