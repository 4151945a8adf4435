/*
 * Builds HmAlertDialog as the logout question, with a title, a positive button from a resource and
 * a negative button from a plain string. It then taps both buttons and records the which value
 * each listener receives.
 */
package com.privilin.lumos.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import art.xlens.lumos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The logout question that SettingActivity and MeInfoActivity show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingDialogsTest {

    @Test
    public void logoutConfirmAndCancelReachTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        HmAlertDialog dialog = new HmAlertDialog(activity);
        dialog.setTitle(R.string.me_info_logout_dialog_title);
        dialog.setPositiveButton(R.string.me_info_logout_confirm, (d, which) -> calls.add("confirm " + which));
        dialog.setNegativeButton("Cancel", (d, which) -> calls.add("cancel " + which));
        dialog.show();

        assertEquals(activity.getString(R.string.me_info_logout_confirm), dialog.binding.negativeText.getText().toString());
        dialog.binding.positiveText.performClick();
        // The dialog is shown again before the second tap, so that tap lands on an open dialog.
        dialog.show();
        dialog.binding.negativeText.performClick();
        assertEquals(List.of("cancel 1", "confirm 0"), calls);
    }
}
