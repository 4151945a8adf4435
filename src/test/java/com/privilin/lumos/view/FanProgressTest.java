package com.privilin.lumos.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import art.xlens.lumos.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FanProgressTest {

    /** 100x100, fill red, track blue, progress from the layout attributes; returns the drawing. */
    private static Bitmap draw(String progress, String startAngle) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fillColor, "#FFFF0000")
                .addAttribute(R.attr.trackColor, "#FF0000FF")
                .addAttribute(R.attr.progress, progress)
                .addAttribute(R.attr.startAngle, startAngle)
                .build();
        FanProgress view = new FanProgress(RuntimeEnvironment.getApplication(), attrs);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void progressCutsItsSectorOutOfTheFill() {
        // No progress: the fill covers the whole view.
        Bitmap none = draw("0", "315");
        assertEquals(Color.RED, none.getPixel(90, 50));
        assertEquals(Color.RED, none.getPixel(10, 50));

        // A quarter from 315 degrees sweeps over the right side and shows the track there only.
        Bitmap quarter = draw("25", "315");
        assertEquals(Color.BLUE, quarter.getPixel(90, 50));
        assertEquals(Color.RED, quarter.getPixel(10, 50));
        assertEquals(Color.RED, quarter.getPixel(50, 90));

        // From 90 degrees (straight down) a half turn passes through the left side: the left half
        // shows the track, the right half is still filled.
        Bitmap half = draw("50", "90");
        assertEquals(Color.BLUE, half.getPixel(10, 50));
        assertEquals(Color.RED, half.getPixel(90, 50));
    }
}
