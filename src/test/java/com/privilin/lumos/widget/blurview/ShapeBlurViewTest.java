/*
 * Lays out a full red backdrop, a blue 100x100 square from x 100 to 200, and a 200x100 blur view
 * over both. The test then checks what the view's capture() returns and which pixel colours it
 * draws.
 */
package com.privilin.lumos.widget.blurview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeBlurViewTest {

    @Test
    public void showsTheBlurredBackdropAndRedrawsOnlyWhenItChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View backdrop = new View(activity);
        backdrop.setBackgroundColor(Color.RED);
        View edge = new View(activity);
        edge.setBackgroundColor(Color.BLUE);
        ShapeBlurView blur = new ShapeBlurView(activity);
        root.addView(backdrop, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout.LayoutParams right = new FrameLayout.LayoutParams(100, 100);
        right.leftMargin = 100;
        root.addView(edge, right);
        root.addView(blur, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        // Running the main looper performs the layout and the first frame before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();

        // The frame drawn on setup captured the backdrop already; unchanged, it asks no redraw.
        assertFalse(blur.capture());

        Bitmap shown = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        blur.draw(new Canvas(shown));
        // x 20 is far from the blue square, so only red from the backdrop reaches this pixel.
        int pixel = shown.getPixel(20, 50);
        // Red under the light dark overlay: 255 * (1 - 0x26 / 255) is 217.
        assertEquals(217, Color.red(pixel), 2);
        assertEquals(0, Color.green(pixel));
        // Beside the red and blue edge, the unchanged capture still shows the blurred mix.
        assertTrue(Color.blue(shown.getPixel(96, 50)) > 0);

        // Changing the colour under the view changes what it would capture, so capture() now
        // reports a redraw.
        backdrop.setBackgroundColor(Color.BLUE);
        assertTrue(blur.capture());
    }
}
