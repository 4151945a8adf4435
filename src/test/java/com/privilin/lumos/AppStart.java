package com.privilin.lumos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.privilin.lumos.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The start (README "Start"): plays the host's part only. It starts the backend stand-in, writes
 * the app's customURL setting, starts the app from its manifest's launcher intent and follows the
 * screens the app itself opens, writing a PNG of each screen and dialog it shows and the app's log
 * to run-out/. Not a test (its name leaves it out of the default run):
 * {@code mvn -B test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    static final File OUT = new File(System.getProperty("start.out", "run-out"));

    @Test
    public void start() throws Exception {
        OUT.mkdirs();
        ShadowLog.stream = new PrintStream(new FileOutputStream(new File(OUT, "app.log")), true);
        BackendServer backend = new BackendServer().start(0);
        try {
            SpUtil.putString(SpUtil.KEY_CUSTOM_URL, backend.url());
            // The application was created before the setting existed: start it again, as a
            // device does on the next launch, so it reads the setting.
            ((LumosApplication) RuntimeEnvironment.getApplication()).onCreate();
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            int shot = 0;
            for (int screen = 0; screen < 4 && intent != null; screen++) {
                Activity activity = launch(intent);
                settle(4);
                shot = shoot(activity, shot);
                for (int i = 0; i < 10 && (intent = shadowOf(activity).getNextStartedActivity()) == null; i++) {
                    settle(1);
                }
                if (intent == null) {
                    shot = shoot(activity, shot); // the last screen once its start-up work is done
                }
            }
        } finally {
            backend.stop();
            ShadowLog.stream.close();
        }
    }

    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main thread and the app's network calls run for about the given seconds. */
    static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Writes the activity's window, then each dialog it shows, as numbered PNG files. */
    static int shoot(Activity activity, int shot) throws Exception {
        String name = activity.getClass().getSimpleName();
        shot = write(activity.getWindow().getDecorView(), shot, name);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shot = write(dialog.getWindow().getDecorView(), shot, name + "-" + dialogName(activity, dialog));
            }
        }
        return shot;
    }

    /** The dialog's class, or that of the DialogFragment that shows it. */
    static String dialogName(Activity activity, Dialog dialog) {
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() == dialog) {
                    return f.getClass().getSimpleName();
                }
            }
        }
        return dialog.getClass().getSimpleName();
    }

    static int write(View view, int shot, String name) throws Exception {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        int width = view.getWidth() > 0 ? view.getWidth() : dm.widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : dm.heightPixels;
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            height = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(OUT, String.format("%02d-%s.png", shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return shot + 1;
    }
}
