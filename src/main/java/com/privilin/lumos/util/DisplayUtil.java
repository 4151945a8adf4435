package com.privilin.lumos.util;

import android.content.Context;
import android.content.res.Resources;

import com.privilin.lumos.LumosApplication;

/**
 * dp to px and the screen size, in whole pixels.
 */
public class DisplayUtil {

    public static int dpTopx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system's status bar height, or 0 where the system names none.
     */
    public static int getStatusBarHeight() {
        Resources res = LumosApplication.getInstance().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
