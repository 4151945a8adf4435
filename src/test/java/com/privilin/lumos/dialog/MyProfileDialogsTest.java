/*
 * Opens EditProfileNameDialog on a bare activity and taps confirm twice, once with an empty field
 * and once with a name, recording what reaches the name listener.
 */
package com.privilin.lumos.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The dialogs that MyProfileActivity shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyProfileDialogsTest {

    @Test
    public void nameEditConfirmHandsOnTheNameAndRefusesAnEmptyOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> names = new ArrayList<>();
        EditProfileNameDialog dialog = new EditProfileNameDialog(activity);
        dialog.setOnNameUpdateListener(names::add);
        dialog.show();

        dialog.binding.etName.setText("");
        dialog.binding.tvDialogPositive.performClick();
        // An empty name must neither reach the listener nor close the dialog, which leaves the
        // field open for another entry.
        assertTrue(names.isEmpty());
        assertTrue(dialog.isShowing());

        dialog.binding.etName.setText("Anna2");
        dialog.binding.tvDialogPositive.performClick();
        // A non-empty name is handed on exactly as typed, and the dialog closes.
        assertEquals(List.of("Anna2"), names);
        assertTrue(!dialog.isShowing());
    }
}
