/*
 * Checks the player pool behind LumosExoVideoView. At most four views hold a player at once. When
 * a fifth view prepares, or a released view resumes, it takes the player of the view that has held
 * one longest, even while a released player sits free. A view that lost its player keeps its URL,
 * so resume can play again.
 */
package com.privilin.lumos.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LumosExoVideoViewTest {

    @Test
    public void atMostFourViewsHoldPlayersAndTheOldestGivesItsPlayerUp() {
        LumosExoVideoView[] views = new LumosExoVideoView[5];
        for (int i = 0; i < 4; i++) {
            views[i] = new LumosExoVideoView(RuntimeEnvironment.getApplication());
            views[i].prepare("http://127.0.0.1:9/" + i + ".mp4");
            assertTrue(views[i].hasPlayerIns());
        }
        // player(null) returns the view's current player, or null once it was taken, so assertSame
        // shows which view a player moved from.
        Player first = views[0].player(null);
        assertNotNull(first);

        views[4] = new LumosExoVideoView(RuntimeEnvironment.getApplication());
        views[4].prepare("http://127.0.0.1:9/4.mp4");
        assertSame(first, views[4].player(null));
        assertFalse(views[0].hasPlayerIns());
        assertNull(views[0].player(null));

        // A released view keeps its URL: resuming borrows the next oldest player.
        Player second = views[1].player(null);
        views[0].resume(null);
        assertSame(second, views[0].player(null));
        assertFalse(views[1].hasPlayerIns());

        // Players go round by age even when one has been released and is free.
        views[0].release();
        assertFalse(views[0].hasPlayerIns());
        Player third = views[2].player(null);
        views[1].resume(null);
        assertSame(third, views[1].player(null));
        assertFalse(views[2].hasPlayerIns());
    }
}
