/*
 * Checks that the me tab's collection list first shows a just-started one-photo generation as a
 * queued task, and later shows the finished photo in its place.
 */
package com.privilin.lumos.viewmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.privilin.lumos.data.entities.photo.CollectionData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeV2ViewModeTest extends StudioTestBase {

    @Test
    public void meTabCollectsTasksThenPhotos() throws Exception {
        signIn("collector");
        List<Long> profileIds = Collections.singletonList(trainedProfile().id);
        GeneratePhotoViewModel generate = new GeneratePhotoViewModel();
        // Only the start of the generation is awaited, so the batch is still queued when the
        // collection is first loaded.
        next(generate.getGeneratePhotoResult(), () -> generate.generatePhoto(103, profileIds, 0, 1, 0));
        MeV2ViewMode me = new MeV2ViewMode();
        List<CollectionData> first = next(me.getAllCollectionLiveData(), () -> me.collection(1, null, 0));
        assertNotNull(first.get(0).taskInfo);
        assertEquals("QUEUED", first.get(0).taskInfo.state);
        List<CollectionData> later = new ArrayList<>();
        // At most four reloads, stopping as soon as the first entry carries a photo stream, give
        // the backend time to finish the batch.
        for (int i = 0; i < 4 && (later.isEmpty() || later.get(0).photoStream == null); i++) {
            later = next(me.getAllCollectionLiveData(), () -> me.collection(1, null, 0));
        }
        assertNotNull(later.get(0).photoStream);
        assertNotEquals(0, later.get(0).photoStream.imageId);
    }
}
