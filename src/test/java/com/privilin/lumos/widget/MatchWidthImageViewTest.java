/*
 * Checks that the view's height follows the image's aspect ratio when its width is exact and its
 * height only bounded, and that an exact height is kept as given.
 */
package com.privilin.lumos.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MatchWidthImageViewTest {

    @Test
    public void heightFollowsTheImageRatioUnlessGivenExactly() {
        MatchWidthImageView view = new MatchWidthImageView(RuntimeEnvironment.getApplication());
        GradientDrawable image = new GradientDrawable();
        image.setSize(750, 1334);
        view.setImageDrawable(image);

        // 1080 × 1334 / 750 is 1920.96, which fits under the 5000 bound and is measured as 1920.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        assertEquals(1080, view.getMeasuredWidth());
        assertEquals(1920, view.getMeasuredHeight());

        // An exact 600 wins over the 1920 the ratio would give.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        assertEquals(600, view.getMeasuredHeight());

    }
}
