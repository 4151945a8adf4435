/*
 * Covers profile creation: a trained profile's cover computed from its uploads, an upload of a
 * missing file and of a non-image, and the slot rules of ProfileCreateQueue. The first two tests
 * run the view models against the test backend; the queue test works on the queue alone, with a
 * service that records each batch of sources it is given.
 */
package com.privilin.lumos.viewmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.UploadSource;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.profile.create.ProfileCreateQueue;
import backend.ObjectStore;

public class ProfileViewModelsTest extends StudioTestBase {

    @Test
    public void createProfileUploadTwoImagesTrainAndList() throws Exception {
        signIn("creator");
        Profile profile = trainedProfile();
        assertEquals("TRAINED", profile.state);
        // the cover was rendered from the two uploaded images: red and blue average to purple
        String coverKey = profile.coverUris.get(0).url.substring(profile.coverUris.get(0).url.indexOf(ObjectStore.PREFIX) + ObjectStore.PREFIX.length());
        java.awt.image.BufferedImage cover = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(backend.store.objects.get(coverKey)));
        int rgb = cover.getRGB(0, 0);
        // Red above 100, blue above 100 and green below 60 match an even blend of 0xff0000 and
        // 0x0000ff, about (127, 0, 127).
        assertTrue(((rgb >> 16) & 0xff) > 100 && (rgb & 0xff) > 100 && ((rgb >> 8) & 0xff) < 60);
    }

    @Test
    public void uploadOfUnreadableFileFails() throws Exception {
        signIn("uploader");
        GeneratePhotoViewModel generate = new GeneratePhotoViewModel();
        long profileId = next(generate.getProfileId(), generate::createNewProfile).id;
        UploadHeadViewMode upload = new UploadHeadViewMode();
        UploadSource missing = source(new File("/nonexistent/face.png"), "face.png");
        // A file that does not exist never uploads and posts error code 1002 on the fail LiveData.
        ErrorInfo error = next(upload.getSourceUploadFailLiveData(), () -> upload.uploadProfileSourceByCos(missing, profileId, "FRONTAL"));
        assertEquals(1002, error.code);
        // a file that is no image is taken but fails the face check
        File text = File.createTempFile("note", ".png");
        java.nio.file.Files.write(text.toPath(), "not an image".getBytes());
        next(upload.getSourceUploadLiveData(), () -> upload.uploadProfileSourceByCos(source(text, "note.png"), profileId, "FRONTAL"));
        // The source state for note.png is read from the server's state map and turned into a
        // number by checkSourceState.
        String state = next(upload.getStateUpdateLiveData(), () -> upload.uploadSourceState(profileId, "FRONTAL")).get("note.png").state;
        assertEquals(5, upload.checkSourceState(state));
    }

    /** The queue holds at most maxConcurrent uploads at once, none while over it, and the next as each finishes. */
    @Test
    public void createQueueSlots() {
        ProfileCreateQueue queue = new ProfileCreateQueue();
        List<List<UploadSource>> fired = new ArrayList<>();
        queue.setService(fired::add);
        // Two slots for three sources: the first batch handed to the service holds two of them and
        // the third waits as pending.
        queue.setMaxConcurrent(2);
        UploadSource a = source(new File("a"), "a"), b = source(new File("b"), "b"), c = source(new File("c"), "c");
        queue.enqueue(Arrays.asList(a, b, c));
        // Both slots are taken after enqueueing three sources.
        assertEquals(0, queue.availableSlots());
        // A third active entry beyond the limit still reports zero slots, not a negative count.
        queue.active.put("x", new ProfileCreateQueue.QueueItem());
        assertEquals(0, queue.availableSlots());
        queue.active.remove("x");
        // Finishing a frees a slot, which the pending c takes, leaving b and c active and nothing
        // pending.
        queue.onUploadFinished(a);
        assertEquals(new HashSet<>(Arrays.asList("b", "c")), new HashSet<>(queue.active.keySet()));
        assertEquals(2, fired.get(0).size());
        assertTrue(queue.pending.isEmpty());
    }
}
