/*
 * Finds every generated binding class in the listed packages by scanning the compiled class
 * folders. Each class that implements ViewBinding has its static inflate method called
 * reflectively under the app theme, the way screens inflate their layouts. Each failure is
 * collected with its chain of causes. The test then fails once, listing all failures, or fails if
 * no binding class was found at all.
 */
package art.xlens.lumos.databinding;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import art.xlens.lumos.R;

/**
 * Inflates every view-binding class on the build (the app's and the image viewer's) from its
 * layout, the way screens do, and names each binding whose layout lacks a view or a resource.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // layouts need no app start-up
public class BindingInflateTest {
  /**
   * The second package holds the image viewer library's bindings, whose layouts are inflated
   * alongside the app's own.
   */
  private static final String[] PACKAGES = {
      "art.xlens.lumos.databinding", "com.github.iielse.imageviewer.databinding"};

  @Test
  public void everyBindingInflatesFromItsLayout() throws Exception {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // Without the app theme, layouts that use theme attributes would fail to resolve them.
    activity.setTheme(R.style.AppTheme);
    LayoutInflater inflater = activity.getLayoutInflater();
    List<String> failures = new ArrayList<>();
    int count = 0;
    for (String pkg : PACKAGES) {
      // The path is relative to the working directory; a package whose folder is missing is
      // skipped rather than failing here.
      File dir = new File("target/classes/" + pkg.replace('.', '/'));
      String[] names = dir.list();
      if (names == null) {
        continue;
      }
      for (String name : names) {
        // Names containing $ are nested or anonymous classes, not binding classes.
        if (!name.endsWith("Binding.class") || name.contains("$")) {
          continue;
        }
        // Removing the six characters of .class turns ActivityMainBinding.class into
        // ActivityMainBinding.
        Class<?> cls = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
        if (!ViewBinding.class.isAssignableFrom(cls)) {
          continue;
        }
        count++;
        Method inflate = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
        ViewGroup parent = new FrameLayout(activity);
        try {
          // With attachToParent set to false, the parent only supplies layout parameters, and the
          // binding's root is not added to it.
          ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, parent, false);
          if (binding.getRoot() == null) {
            failures.add(cls.getSimpleName() + ": no root view");
          }
        } catch (InvocationTargetException e) {
          Throwable cause = e.getCause();
          StringBuilder why = new StringBuilder(String.valueOf(cause));
          // Stops at a throwable that is its own cause, which keeps the loop from running forever.
          for (Throwable c = cause.getCause(); c != null && c != c.getCause(); c = c.getCause()) {
            why.append(" <- ").append(c);
          }
          failures.add(cls.getSimpleName() + ": " + why);
        }
      }
    }
    // Keeps the test from passing without checking anything when the class folders are missing or
    // empty.
    assertTrue("no binding classes found", count > 0);
    if (!failures.isEmpty()) {
      fail(failures.size() + " of " + count + " bindings fail to inflate:\n" + String.join("\n", failures));
    }
  }
}
