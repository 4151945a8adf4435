/*
 * Builds HomeSceneFilterPopWindow with ALL as the current filter and a listener that records each
 * filter it receives, then taps two rows of its view binding.
 */
package com.privilin.lumos.popwindow;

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

/** The scene filter that Home2Fragment drops down. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeSceneFilterPopWindowTest {

    @Test
    public void aNewFilterReachesTheListenerAndTheCheckedOneDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> filters = new ArrayList<>();
        HomeSceneFilterPopWindow pop = new HomeSceneFilterPopWindow(activity, "ALL", filters::add);

        // ALL is already the current filter, so this tap must not reach the listener.
        pop.getViewBinding().allLayout.performClick();
        pop.getViewBinding().videoLayout.performClick();
        // Only the tap that changes the filter is reported, with the value VIDEO.
        assertEquals(List.of("VIDEO"), filters);
        // The check marks follow the change: video is checked and all is cleared.
        assertEquals(true, pop.getViewBinding().videoCheckBox.isChecked());
        assertEquals(false, pop.getViewBinding().allCheckBox.isChecked());
    }
}
