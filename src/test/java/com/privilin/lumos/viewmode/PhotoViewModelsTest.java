/*
 * Runs the photo view models and PhotoUseCaseImpl against the test backend: generating photos for
 * a scene and profile, mixing an uploaded image with a scene, starring and deleting a photo, and
 * routing refusal codes to the matching prompt LiveData. Each view-model result is taken with
 * next, which runs an action and returns the value its LiveData then gets. waitForPhotos polls the
 * photos tab until a batch has output, and await makes a callback-style use-case call blocking by
 * idling the main looper while it waits.
 */
package com.privilin.lumos.viewmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.cos.CosUploadSource;
import com.privilin.lumos.data.entities.photo.CollectionData;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.data.home.TaskInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.data.callback.DataCallback;
import backend.Renderer;
import photo.PhotoUseCaseImpl;

public class PhotoViewModelsTest extends StudioTestBase {

    /** The photos tab's stream, polling the task list (as the me tab does) until the batch is done. */
    static List<PhotoStream> waitForPhotos(List<Long> profileIds) throws Exception {
        PhotographViewModel photos = new PhotographViewModel();
        // Six tries at most; a null or empty stream means no photo is ready yet, so the task list
        // is fetched before the stream is asked for again.
        for (int i = 0; i < 6; i++) {
            List<PhotoStream> streams = next(photos.getPhotoStreamLiveData(), () -> photos.photoStream(profileIds, null, 0));
            if (streams != null && !streams.isEmpty()) return streams;
            await((DataCallback<Page<TaskInfo>> cb) -> new PhotoUseCaseImpl().listTaskInfos(1, 30, "ALL", cb));
        }
        throw new AssertionError("no photo was made");
    }

    @Test
    public void generatePhotoForSceneAndProfileThroughToItsResult() throws Exception {
        signIn("maker");
        Profile profile = trainedProfile();
        GeneratePhotoViewModel generate = new GeneratePhotoViewModel();
        List<SceneCover> covers = next(generate.getSceneCoverLiveData(), () -> generate.sceneCovers(101));
        long coverId = covers.get(1).coverId;
        List<Long> profileIds = Collections.singletonList(profile.id);
        // A passed authorisation posts back the cover id it was asked about.
        assertEquals(Long.valueOf(coverId), next(generate.getGenerateAuthLiveData(), () -> generate.generatePhotoAuth(101, profileIds, coverId)));
        // The fourth argument, 2, returns as imageNum, and the photos tab later lists two streams
        // of the same batch.
        GeneratedPhoto generated = next(generate.getGeneratePhotoResult(), () -> generate.generatePhoto(101, profileIds, 0, 2, coverId));
        assertEquals(2, generated.imageNum);

        List<PhotoStream> streams = waitForPhotos(profileIds);
        assertEquals(2, streams.size());
        assertEquals(generated.batchId, streams.get(0).batchId);
        // the result was computed from the profile's uploaded images and is served by the object store
        byte[] image = backend.store.objects.get(streams.get(0).imageData.url.replaceAll(".*/cos/", ""));
        assertNotNull(image);
        assertTrue(Renderer.detect(image, Renderer.SIZE));
    }

    @Test
    public void mixSourceImageWithSceneFormula() throws Exception {
        signIn("mixer");
        PhotoMixerViewMode mixer = new PhotoMixerViewMode();
        CosUploadSource source = new CosUploadSource();
        source.file = png(0x00ff00, 32);
        source.fileKey = "source.png";
        CosUploadSource uploaded = next(mixer.getUploadLiveData(), () -> mixer.uploadSource(source));
        // The 50 passed here returns later as the rubbing detail's userMixed.
        GeneratedPhoto mixed = next(mixer.getMixedLiveData(), () -> mixer.mixPhoto(301, 50, uploaded.cosFileKey));
        // The mix names no profile, so the photo is looked up with null profile ids.
        PhotoStream photo = waitForPhotos(null).get(0);
        assertEquals(mixed.batchId, photo.batchId);
        PhotoRubbingDetail detail = next(mixer.getRubbingDetailLiveData(), () -> mixer.rubbingDetail(photo.imageId, photo.batchId));
        assertEquals(50, detail.userMixed);
        assertTrue(detail.beforeUrl.endsWith(uploaded.cosFileKey));
        assertEquals(2, next(mixer.getMixCountLiveData(), mixer::mixCount).count);
    }

    /**
     * onData stores the value and releases the latch; onFail only releases it, so a failed call
     * returns null, as does one that never answers.
     */
    static <T> T await(java.util.function.Consumer<DataCallback<T>> call) throws Exception {
        AtomicReference<T> data = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        call.accept(new DataCallback<T>() {
            public void onData(T value) {
                data.set(value);
                done.countDown();
            }

            public void onFail(int code, String msg) {
                done.countDown();
            }
        });
        // Up to 500 waits of 10 ms, about five seconds, each followed by a main-looper idle so
        // callbacks posted to the main thread get to run.
        for (int i = 0; i < 500 && done.getCount() > 0; i++) {
            done.await(10, TimeUnit.MILLISECONDS);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return data.get();
    }

    @Test
    public void starAndDeletePhoto() throws Exception {
        signIn("keeper");
        List<Long> profileIds = Collections.singletonList(trainedProfile().id);
        GeneratePhotoViewModel generate = new GeneratePhotoViewModel();
        next(generate.getGeneratePhotoResult(), () -> generate.generatePhoto(102, profileIds, 0, 1, 0));
        PhotoStream photo = waitForPhotos(profileIds).get(0);
        PhotoUseCaseImpl photos = new PhotoUseCaseImpl();
        // Star values 5 and 3 are sent; the backend's stored photo then shows 5 as its
        // profile-similarity stars, and the call must return a non-null string.
        assertNotNull(await((DataCallback<String> cb) -> photos.starPhoto(photo.imageId, 5, 3, cb)));
        assertEquals(5, backend.photos.photos.get(0).profileSimilarityStars);
        // Deletion returns the removed ids as ints, hence the cast of the long image id, and the
        // backend's list ends empty.
        assertEquals(Collections.singletonList((int) photo.imageId), await((DataCallback<List<Integer>> cb) -> photos.deletePhotos(Collections.singletonList(photo.imageId), cb)));
        assertTrue(backend.photos.photos.isEmpty());
    }

    /** 30050: a member scene (or PRO training) opens the VIP page; 30006: a paid scene the payment prompt; 30052/30053 the free-limit text; VIP passes. */
    @Test
    public void vipAndPaymentCodesRouteToTheirPrompts() throws Exception {
        signIn("free");
        List<Long> profileIds = Collections.singletonList(trainedProfile().id);
        GeneratePhotoViewModel generate = new GeneratePhotoViewModel();
        // Scene 201 is refused with the VIP-page route and scene 202 with the payment prompt; each
        // LiveData carries the cover id passed in, 7 or 8.
        assertEquals(Long.valueOf(7), next(generate.getPaymentLiveData(), () -> generate.generatePhoto(201, profileIds, 0, 1, 7)));
        assertEquals(Long.valueOf(8), next(generate.getNeedToPayLiveData(), () -> generate.generatePhoto(202, profileIds, 0, 1, 8)));
        // One generation for scene 203 succeeds, after which asking to authorise 203 again gets
        // the free-try text.
        next(generate.getGeneratePhotoResult(), () -> generate.generatePhoto(203, profileIds, 0, 1, 0));
        assertEquals("The free try of this scene is used", next(generate.getLimitFreeUpperLiveData(), () -> generate.generatePhotoAuth(203, profileIds, 0)));
        // Generations for 104 and 105 succeed, and the next one, for 106, gets the free-photos
        // text instead of a result.
        next(generate.getGeneratePhotoResult(), () -> generate.generatePhoto(104, profileIds, 0, 1, 0));
        next(generate.getGeneratePhotoResult(), () -> generate.generatePhoto(105, profileIds, 0, 1, 0));
        assertTrue(next(generate.getLimitFreeUpperLiveData(), () -> generate.generatePhoto(106, profileIds, 0, 1, 0)).startsWith("Free photos are used up"));
        UploadHeadViewMode upload = new UploadHeadViewMode();
        // Authorising PRO training for the free user's profile posts 1 on the upload model's
        // payment LiveData.
        assertEquals(Integer.valueOf(1), next(upload.getPaymentLiveData(), () -> upload.authProProfile(profileIds.get(0))));
        // Setting vip on the backend's record for this id token lets the same scene-201 request
        // pass, posting cover 7 as an authorisation.
        backend.start.byIdToken.get("free").vip = true;
        assertEquals(Long.valueOf(7), next(generate.getGenerateAuthLiveData(), () -> generate.generatePhotoAuth(201, profileIds, 7)));
    }
}
