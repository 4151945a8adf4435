/*
 * Drives ProfilePop inside a Robolectric activity with three profiles (ids 1 to 3) and a listener
 * that appends every callback to reports in order. The first click on the all entry leaves all,
 * and dismissing then reports a selection of profile 1 alone. The second click returns to all,
 * which fires onSelectAllRequested, and that dismissal reports null.
 */
package com.privilin.lumos.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import com.privilin.lumos.data.entities.profile.ProfileCover;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfilePopTest {

    @Test
    public void dismissReportsThePartialSelectionOrNullForAll() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProfilePop pop = new ProfilePop(activity, activity);
        List<ProfileCover> covers = new ArrayList<>();
        for (long id = 1; id <= 3; id++) {
            ProfileCover cover = new ProfileCover();
            cover.profileId = id;
            covers.add(cover);
        }
        pop.setProfiles(covers);
        List<Object> reports = new ArrayList<>();
        pop.setListener(new ProfilePop.ProfileSelectListener() {
            @Override
            public void onSelectionDismissed(List<Long> selIds) {
                reports.add(selIds);
            }

            @Override
            public void onSelectAllRequested() {
                reports.add("all requested");
            }
        });

        // Leaving "all" keeps only the first profile selected.
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        pop.binding.all.performClick();
        pop.dismiss();
        // Idling the main looper runs any work the dismissal posted, so the listener has been
        // called before reports is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1L), reports.get(0));

        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        pop.binding.all.performClick();
        pop.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The list holds both rounds in order: the first round's [1], then the select-all request,
        // then the null selection from the second dismissal.
        assertEquals(Arrays.asList(Arrays.asList(1L), "all requested", null), reports);
    }
}
