/*
 * Drives Main2Activity under Robolectric to check its bottom navigation. Each test builds the
 * activity from an intent, where NAV_TYPE_EXTRA picks the first tab, then looks in the nav host
 * fragment's child manager, where each tab fragment is tagged with its destination id as a string.
 * showsOnly checks that the tagged fragment has the expected class, is visible, and has no visible
 * sibling. visiblePage goes one level deeper, into the topic tab's own children, and starts again
 * from the activity on every call so that it still works after a recreate. Every check is passed
 * to waitUntil from the base class rather than asserted once.
 */
package com.privilin.lumos.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import art.xlens.lumos.R;

import com.privilin.lumos.fragment.Home2Fragment;
import com.privilin.lumos.fragment.MeV2Fragment;
import com.privilin.lumos.fragment.PageFragment;
import com.privilin.lumos.fragment.PhotographFragment;
import com.privilin.lumos.fragment.TopicFragment;
import com.privilin.lumos.viewmode.BackendTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The older main screen, from its intent: each bottom tab shows its fragment alone. */
public class Main2ActivityTest extends BackendTestBase {

    @Test
    public void tabsFromItsIntentShowTheirFragments() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class)
                .putExtra(Main2Activity.NAV_TYPE_EXTRA, Main2Activity.NAV_TYPE_TOPIC);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
        // The tab fragments live in the nav host's child manager, not the activity's own, so tag
        // lookups must go through it. This test never recreates the activity, so the manager is
        // captured once and reused for every check.
        FragmentManager tabs = main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        waitUntil(() -> showsOnly(tabs, R.id.navigation_topic, TopicFragment.class));
        // This is read right after the topic tab is shown, so the fragment exists; the wait below
        // then polls its child manager for a visible PageFragment.
        Fragment topic = tabs.findFragmentByTag(String.valueOf(R.id.navigation_topic));
        // The topic tab's pages come from the server's tags.
        waitUntil(() -> topic.getChildFragmentManager().getFragments().stream()
                .anyMatch(page -> page instanceof PageFragment && page.isVisible()));
        // Each click on a nav item is followed by a wait, because showsOnly also requires the
        // previous tab to be hidden, not just the new one to be visible.
        main.binding.navView.findViewById(R.id.navigation_photograph).performClick();
        waitUntil(() -> showsOnly(tabs, R.id.navigation_photograph, PhotographFragment.class));
        main.binding.navView.findViewById(R.id.navigation_me).performClick();
        waitUntil(() -> showsOnly(tabs, R.id.navigation_me, MeV2Fragment.class));
        main.binding.navView.findViewById(R.id.navigation_home).performClick();
        waitUntil(() -> showsOnly(tabs, R.id.navigation_home, Home2Fragment.class));
    }

    /** A topic page that the system builds again on a recreate still loads its tag's scenes. */
    @Test
    public void aRecreatedTopicPageLoadsItsScenes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class)
                .putExtra(Main2Activity.NAV_TYPE_EXTRA, Main2Activity.NAV_TYPE_TOPIC);
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class, intent).setup();
        // Waiting for a visible page first means the topic tab and its pages existed before the
        // recreate, so there is a page for the system to build again.
        waitUntil(() -> visiblePage(controller.get()) != null);
        // After the recreate, controller.get() returns the new activity instance, which is why the
        // check below calls visiblePage(controller.get()) on each poll instead of keeping the old
        // one.
        controller.recreate();
        waitUntil(() -> {
            PageFragment page = visiblePage(controller.get());
            // An adapter with at least one item shows that the rebuilt page fetched its scenes,
            // not merely that it was attached.
            return page != null && page.adapter.getItemCount() > 0;
        });
    }

    /**
     * Returns null when the topic tab fragment is absent or none of its children is a visible
     * PageFragment; if several are visible, the first in the manager's list wins.
     */
    private static PageFragment visiblePage(Main2Activity main) {
        Fragment topic = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.navigation_topic));
        return topic == null ? null : (PageFragment) topic.getChildFragmentManager().getFragments().stream()
                .filter(page -> page instanceof PageFragment && page.isVisible()).findFirst().orElse(null);
    }

    /** An intent brings back the home tab after an earlier intent switched to the photo tab. */
    @Test
    public void intentsSwitchToATabAndBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class);
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class, intent).setup();
        FragmentManager tabs = controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        // With no NAV_TYPE_EXTRA in the starting intent, the activity opens on the home tab.
        waitUntil(() -> showsOnly(tabs, R.id.navigation_home, Home2Fragment.class));
        // newIntent delivers to the running activity. new Intent(intent) copies the base intent,
        // so the component stays the same, only the extra differs, and the original keeps no
        // NAV_TYPE_EXTRA for the later copy.
        controller.newIntent(new Intent(intent).putExtra(Main2Activity.NAV_TYPE_EXTRA, Main2Activity.NAV_TYPE_PHOTO));
        waitUntil(() -> showsOnly(tabs, R.id.navigation_photograph, PhotographFragment.class));
        controller.newIntent(new Intent(intent).putExtra(Main2Activity.NAV_TYPE_EXTRA, Main2Activity.NAV_TYPE_HOME));
        waitUntil(() -> showsOnly(tabs, R.id.navigation_home, Home2Fragment.class));
    }

    /** Whether the tab's fragment, tagged with its destination id, is the only one shown. */
    private static boolean showsOnly(FragmentManager tabs, int id, Class<?> type) {
        Fragment tab = tabs.findFragmentByTag(String.valueOf(id));
        // isInstance is false for null, so a missing tag fails the check instead of throwing.
        // other != tab compares identity, so exactly one visible fragment is allowed.
        return type.isInstance(tab) && tab.isVisible()
                && tabs.getFragments().stream().noneMatch(other -> other != tab && other.isVisible());
    }
}
