/*
 * Runs photo generation the way a user does it from the main screen, then checks what follows.
 * openScene signs in a user with a trained profile, builds MainActivity, calls startGeneratePhoto
 * from it and builds GeneratePhotoActivity from the intent that screen started. It waits until the
 * generate view is enabled and two covers have loaded, and it leaves home and profileId set for
 * the test's later steps. Scene 101 yields a recorded batch and a success dialog, while 201 and
 * 202 send the user to the VIP page and leave the backend with no batch.
 */
package com.privilin.lumos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.photo.CollectionData;
import com.privilin.lumos.dialog.CustomDialog;
import com.privilin.lumos.dialog.PaymentDialog;
import com.privilin.lumos.viewmode.StudioTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import art.xlens.lumos.R;
import backend.PhotoRoutes;

/** Photo generation for a scene, from the main screen as a user runs it, against the backend stand-in. */
public class GeneratePhotoJobTest extends StudioTestBase {
    /**
     * Kept as a controller so a test can later deliver a new intent to the same MainActivity.
     */
    ActivityController<MainActivity> home;
    long profileId;

    @After
    public void leave() {
        // launched is static and so outlives each test; clearing it here keeps one test's state
        // from reaching the next.
        LumosApplication.launched = false;
    }

    /** Signs in with a trained profile, opens the main screen, then the scene's generate screen from it. */
    GeneratePhotoActivity openScene(String user, long sceneId, String title) throws Exception {
        signIn(user);
        profileId = trainedProfile().id;
        LumosApplication.launched = true; // as the splash leaves it
        home = Robolectric.buildActivity(MainActivity.class).setup();
        GeneratePhotoActivity.startGeneratePhoto(home.get(), title, sceneId, profileId, GeneratePhotoActivity.NO_ID, 70, 3);
        // The generate screen is built from the intent MainActivity actually started, so the
        // extras set by startGeneratePhoto are the ones it reads.
        GeneratePhotoActivity generate = Robolectric.buildActivity(GeneratePhotoActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        waitUntil(() -> generate.binding.vGenerateBlindPhoto.isEnabled() && generate.coverAdapter.getItemCount() == 2);
        return generate;
    }

    /** Whether the Me tab's collection holds the batch, as a task or as one of its photos. */
    static boolean shows(List<CollectionData> items, long batchId) {
        for (CollectionData item : items) {
            if (item.isTask() && item.taskInfo.pid == batchId) return true;
            if (item.isData() && item.photoStream != null && item.photoStream.batchId == batchId) return true;
        }
        return false;
    }

    @Test
    public void generateAPhotoFromASceneToItsResultInTheMeTab() throws Exception {
        GeneratePhotoActivity generate = openScene("generator", 101, "Portrait 1");
        generate.binding.vGenerateBlindPhoto.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // Before the click the backend holds no batches, so the first value is the one this click
        // created.
        PhotoRoutes.Batch batch = backend.photos.batches.values().iterator().next();
        assertEquals(101, batch.sceneId);
        assertEquals(2, batch.imageNum); // one image per cover
        assertEquals(profileId, (long) batch.profileIds.get(0));

        CustomDialog success = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals(generate.getString(R.string.generate_photo_success),
                ((TextView) success.findViewById(R.id.tv_msg)).getText().toString());
        success.findViewById(R.id.tv_cancel).performClick();
        assertTrue(generate.isFinishing());
        // Hands the intent the generate screen started back to the existing MainActivity, as
        // returning to the main screen does.
        home.newIntent(shadowOf(generate).getNextStartedActivity());
        MainActivity main = home.get();
        waitUntil(() -> main.meFragment.isVisible() && shows(main.meFragment.adapter.items, batch.batchId));
        // The Me tab's refresh for the new photos asks for the main tab bar to be shown.
        assertEquals(View.VISIBLE, main.binding.bottomBar.getVisibility());
    }

    @Test
    public void memberSceneForAUserWithoutVipOpensTheVipPage() throws Exception {
        GeneratePhotoActivity generate = openScene("free", 201, "Members' beach");
        generate.binding.tvGeneratePhoto.performClick();
        // peek leaves the started intent in place for the wait; get then takes it off the queue to
        // check which screen it opens.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipBuyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(backend.photos.batches.isEmpty());
    }

    @Test
    public void paidSceneAsksForPaymentAndItsConfirmOpensTheVipPage() throws Exception {
        GeneratePhotoActivity generate = openScene("payer", 202, "Paid city");
        generate.binding.tvGeneratePhoto.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PaymentDialog);
        ((PaymentDialog) ShadowDialog.getLatestDialog()).binding.positiveText.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipBuyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(backend.photos.batches.isEmpty());
    }

    @Test
    public void aUserWithAProfileIsShownItToPickAndNotTheFirstProfilePrompt() throws Exception {
        GeneratePhotoActivity generate = openScene("picker", 101, "Portrait 1");
        // Waits for the profile list to show, then checks that the first-profile prompt stays
        // hidden.
        waitUntil(generate.binding.rvImageList::isShown);
        assertFalse(generate.binding.tvFirstCreate.isShown());
    }
}
