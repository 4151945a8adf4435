/*
 * Runs the launch path end to end: the launcher intent opens AdvertisingActivity, the activity it
 * starts next is captured, and that intent builds MainActivity. Its home, mixer and topic tabs are
 * then switched by clicks on the binding's menu items. A second test signs in, waits until the
 * backend's IM socket registry holds the user, builds MainActivity, and pushes a photo command to
 * check the Me tab's new-photos bar. firstCard walks the home tab's ViewPager2 down to the first
 * scene card, and every check on asynchronous work goes through waitUntil from the base class.
 */
package com.privilin.lumos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import art.xlens.lumos.R;

import com.privilin.lumos.data.repository.im.IMRepoImpl;
import com.privilin.lumos.viewmode.BackendTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.ImSocket;
import config.ConfigManager;

/** The main screens, from the launcher and from their intents, against the backend stand-in. */
public class MainCycleTest extends BackendTestBase {

    @Test
    public void startReachesTheMainScreensFourTabs() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AdvertisingActivity splash = Robolectric.buildActivity(AdvertisingActivity.class, launcher).setup().get();
        Intent next = null;
        // Polls up to 100 times and advances the main looper 100 ms each round, so the splash gets
        // up to about 10 seconds of simulated time to start its next activity. The assignment
        // inside the condition keeps the intent that was found.
        for (int i = 0; i < 100 && (next = shadowOf(splash).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("the splash opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> main.homeFragment.isVisible());
        // The home tab shows the stand-in's catalogue on screen: a page per home tag, the first
        // tag's first scene as the first page's first card.
        ViewPager2 topics = main.homeFragment.requireView().findViewById(R.id.vpTopic);
        waitUntil(() -> firstCard(topics) != null);
        assertEquals(2, topics.getAdapter().getItemCount());
        TextView name = firstCard(topics).findViewById(R.id.tv_name);
        assertEquals(backend.scenes.scenes.get(101L).name, name.getText().toString());
        // getGlobalVisibleRect returns true only if some part of the card lies on screen, so a
        // card that is laid out but clipped away fails.
        assertTrue(firstCard(topics).getGlobalVisibleRect(new Rect()));
        main.binding.menuMixer.performClick();
        // Switching to the mixer must also hide the home tab, not merely show the mixer.
        waitUntil(() -> main.mixerFragment.isVisible() && !main.homeFragment.isVisible());
        main.binding.menuTopic.performClick();
        waitUntil(() -> main.topicFragment.isVisible());
        main.binding.menuHome.performClick();
        waitUntil(() -> main.homeFragment.isVisible());
    }

    @Test
    public void aPhotoPushShowsTheMeTabsNewPhotosBarUnderItsHeader() throws Exception {
        // The IM connection lives as long as the process, here longer than one test's application.
        IMRepoImpl.getInstance().configManager = new ConfigManager(RuntimeEnvironment.getApplication());
        signIn("maker");
        // The user id comes from the backend's record for the id token used at sign-in, and it is
        // the key of the socket map.
        long userId = backend.start.byIdToken.get("maker").userId;
        // Waiting for the socket before building the activity means the push below has a
        // connection to travel on.
        waitUntil(() -> backend.im.sockets.containsKey(userId));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.menuMe.performClick();
        waitUntil(() -> main.meFragment.isVisible());
        View bar = main.meFragment.binding.newMessageContent;
        // The bar starts hidden, so a visible bar afterwards can only come from the push.
        assertEquals(View.GONE, bar.getVisibility());
        // What the stand-in's generation sends when a batch finishes.
        backend.im.push(userId, ImSocket.CMD_PHOTO_NEW, "1");
        waitUntil(() -> bar.getVisibility() == View.VISIBLE);
        // Shown for the first time, the bar was placed at the header's bottom edge.
        assertTrue(((ConstraintLayout.LayoutParams) bar.getLayoutParams()).topMargin > 0);
    }

    /**
     * ViewPager2's first child is its internal RecyclerView: position 0 there is the first page,
     * and position 0 of that page's ryTopic list is the first card. Returns null while either
     * layer is not yet laid out, which lets waitUntil poll it.
     */
    private static View firstCard(ViewPager2 topics) {
        View page = ((RecyclerView) topics.getChildAt(0)).getLayoutManager().findViewByPosition(0);
        RecyclerView scenes = page == null ? null : page.findViewById(R.id.ryTopic);
        return scenes == null ? null : scenes.getLayoutManager().findViewByPosition(0);
    }
}
