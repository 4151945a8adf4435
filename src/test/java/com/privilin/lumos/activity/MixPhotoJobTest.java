/*
 * Exercises the two mix screens against the backend. MixPhotoDetailActivity mixes an uploaded
 * picture into scene 301's formula, and MixPhotoDIYActivity mixes a picked source with a picked
 * formula. pick answers the gallery request that the screen has just started, so it must come
 * after whatever opens the gallery. onlyMix reads back the single batch the backend recorded. The
 * before and after hooks set and clear the process-wide LumosApplication.launched flag, so each
 * test starts as if the splash had run and leaves the flag cleared for the next.
 */
package com.privilin.lumos.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.viewmode.StudioTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import art.xlens.lumos.R;
import backend.PhotoRoutes;

/** Mixing a photo (J8): the mix screens from their intents, a gallery pick, upload and mix against the stand-in. */
public class MixPhotoJobTest extends StudioTestBase {
    @Before
    public void launched() {
        LumosApplication.launched = true; // as the splash leaves it; else BaseActivity restarts the app
    }

    @After
    public void notLaunched() {
        LumosApplication.launched = false;
    }

    /** Answers the gallery the screen has opened with one picture, as GallerySelectActivity does. */
    static byte[] pick(Activity activity, int rgb) throws Exception {
        File file = png(rgb, 32);
        // The uri embeds rgb, so two picks in one test get distinct uris, each with its own
        // registered stream.
        Uri uri = Uri.parse("content://media/external/images/media/" + rgb);
        // Registering the file's stream with Robolectric's content resolver lets the screen read
        // the picture through the content uri.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, Files.newInputStream(file.toPath()));
        GalleryImage picked = new GalleryImage();
        picked.uri = uri.toString();
        picked.filePath = file.getPath();
        picked.width = picked.height = 32;
        ArrayList<GalleryImage> images = new ArrayList<>();
        images.add(picked);

        // Takes the most recent start-for-result and fails unless the screen opened
        // GallerySelectActivity.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GallerySelectActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // The result is delivered under the same intent the screen started, with the list under
        // the select_images key.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("select_images", images));
        // The file's bytes are returned so callers can compare them with what the backend stored
        // after the upload.
        return Files.readAllBytes(file.toPath());
    }

    static PhotoRoutes.Batch onlyMix(PhotoRoutes photos) {
        // Exactly one batch is expected, so a mix sent twice fails here.
        assertEquals(1, photos.batches.size());
        return photos.batches.values().iterator().next();
    }

    @Test
    public void mixAPhotoBySceneFormula() throws Exception {
        signIn("mixer");
        MixPhotoDetailActivity activity = Robolectric.buildActivity(MixPhotoDetailActivity.class,
                MixPhotoDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 301, null)).setup().get();
        // Waits until both the scene's title and the remaining-mix tip have loaded; the tip is
        // then checked for 3 mixes.
        waitUntil(() -> "Ink".contentEquals(activity.binding.tvTitle.getText()) && activity.binding.mixCountTip.isShown());
        assertEquals("3 mixes left Get more", activity.binding.mixCountTip.getText().toString());

        activity.binding.sourceAdd.performClick();
        byte[] picture = pick(activity, 0x00ff00);
        // Waiting for the mix button to enable and then reading the store ties the enabled state
        // to a finished upload of the exact picked bytes under uploadSource's key.
        waitUntil(activity.binding.mixPhoto::isEnabled);
        assertArrayEquals(picture, backend.store.objects.get(activity.uploadSource.cosFileKey));

        // The slider's 70 must reach the backend as the batch's mix value, asserted below.
        activity.binding.mixBar.setProgress(70);
        activity.binding.mixPhoto.performClick();
        // The batch is read only once a dialog with tv_ok appears after the mix click.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        PhotoRoutes.Batch mix = onlyMix(backend.photos);
        assertEquals(301, mix.sceneId);
        assertEquals(70, mix.mix);
        assertEquals(activity.uploadSource.cosFileKey, mix.sourceKey);

        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.tv_ok).performClick();
        // Confirming the dialog leads to a refreshed count, which drops from 3 to 2 after one mix.
        waitUntil(() -> activity.binding.mixCountTip.getText().toString().equals("2 mixes left Get more"));
    }

    @Test
    public void diyMixOfOwnSourceAndFormula() throws Exception {
        signIn("diy");
        Activity activity = Robolectric.buildActivity(MixPhotoDIYActivity.class,
                MixPhotoDIYActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        RecyclerView samples = activity.findViewById(R.id.mix_photo_samples);
        waitUntil(() -> samples.getAdapter() != null); // the DIY detail's samples
        // The DIY detail the backend serves has four samples.
        assertEquals(4, samples.getAdapter().getItemCount());
        byte[] source = pick(activity, 0x00ff00); // a fresh DIY screen opens the gallery for the source at once
        waitUntil(activity.findViewById(R.id.source_reload)::isShown); // uploaded
        activity.findViewById(R.id.formula_add).performClick();
        byte[] formula = pick(activity, 0xff0000);
        View mix = activity.findViewById(R.id.mix_photo);
        waitUntil(mix::isEnabled);
        mix.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);

        PhotoRoutes.Batch batch = onlyMix(backend.photos);
        // The batch must be flagged DIY, and each key must hold the exact bytes picked: the source
        // first, the formula second. Swapping the two fails.
        assertTrue(batch.diy);
        assertArrayEquals(source, backend.store.objects.get(batch.sourceKey));
        assertArrayEquals(formula, backend.store.objects.get(batch.formulaKey));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TextView tip = activity.findViewById(R.id.mix_count_tip);
        waitUntil(() -> tip.getText().toString().equals("2 mixes left Get more"));
    }
}
