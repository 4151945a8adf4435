/*
 * Opens PhotoBrowseActivity the way the Me tab does, then drives starring, deleting, saving,
 * sharing, paging and create-again against the backend. Setup clears ProfileCoverCache's maps,
 * signs in, and generates two photos for a trained profile. collect then loads them through
 * MeV2ViewMode, and open stores the streams and profile filter in ProfileCoverCache under the keys
 * the activity reads before building it from createCollectionIntent. The activity and streams
 * fields are shared by every test and are replaced whenever collect or open runs again. stored
 * looks up the backend's own copy of a photo.
 */
package com.privilin.lumos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.cos.CosUploadSource;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.dialog.PhotoRubbingShareDialog;
import com.privilin.lumos.dialog.PhotoShareDialog;
import com.privilin.lumos.viewmode.GeneratePhotoViewModel;
import com.privilin.lumos.viewmode.MeV2ViewMode;
import com.privilin.lumos.viewmode.PhotoMixerViewMode;
import com.privilin.lumos.viewmode.StudioTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.data.callback.DataCallback;
import art.xlens.lumos.R;
import backend.PhotoRoutes;
import cache.ProfileCoverCache;
import photo.PhotoUseCaseImpl;

/** The photo browser opened from the Me tab's collection, as MeV3Fragment opens it, against the backend stand-in. */
public class PhotoBrowseJobTest extends StudioTestBase {
    PhotoBrowseActivity activity;
    List<PhotoStream> streams;

    @Before
    public void openBrowser() throws Exception {
        // the process-wide cache outlives a test, and each run's stand-in numbers its images alike
        ((Map<?, ?>) ReflectionHelpers.getField(ProfileCoverCache.getInstance(), "covers")).clear();
        ((Map<?, ?>) ReflectionHelpers.getField(ProfileCoverCache.getInstance(), "rubbingDetails")).clear();
        signIn("browser");
        List<Long> profileIds = Collections.singletonList(trainedProfile().id);
        GeneratePhotoViewModel generate = new GeneratePhotoViewModel();
        // Two photos of scene 103 for the one trained profile; waiting on the generate result
        // means they exist before the collection is loaded.
        next(generate.getGeneratePhotoResult(), () -> generate.generatePhoto(103, profileIds, 0, 2, 0));
        browse(2);
    }

    void browse(int count) throws Exception {
        open(collect(count, null), null);
    }

    /** Loads the Me tab's collection (with its profile filter) until it holds count photos. */
    MeV2ViewMode collect(int count, List<Long> profileIds) throws Exception {
        MeV2ViewMode me = new MeV2ViewMode();
        // Makes up to five tries and stops once the collection holds at least count. The assertion
        // below then demands exactly count, so extra photos fail.
        for (int i = 0; i < 5 && me.getCollectionSourceData().size() < count; i++) {
            // a new view model a try: an earlier try's requests may still add to the one before
            MeV2ViewMode fresh = me = new MeV2ViewMode();
            // fresh is a separate, effectively final variable because me is reassigned and so
            // cannot be captured by the lambda.
            next(fresh.getAllCollectionLiveData(), () -> fresh.collection(1, profileIds, -1));
        }
        streams = me.getCollectionSourceData();
        assertEquals(count, streams.size());
        return me;
    }

    /** Opens the first photo as MeV3Fragment's onPhotoClick does. */
    void open(MeV2ViewMode me, List<Long> profileIds) throws Exception {
        // The activity's photos and filter are put into ProfileCoverCache before the build; a null
        // filter is stored as an empty list.
        ProfileCoverCache.getInstance().put("photo_browse_data", streams);
        ProfileCoverCache.getInstance().put("profile_ids", profileIds == null ? new ArrayList<Long>() : new ArrayList<>(profileIds));
        // The intent carries the first photo's position in the view model's source, the page
        // number reached so far and the first photo's image id.
        Intent intent = PhotoBrowseActivity.createCollectionIntent(RuntimeEnvironment.getApplication(),
                me.findPositionInSource(streams.get(0).imageId), me.getPageNum(), streams.get(0).imageId, 1);
        intent.putExtra("key_click_item_type", streams.get(0).sceneType);
        LumosApplication.launched = true; // as the splash leaves it
        activity = Robolectric.buildActivity(PhotoBrowseActivity.class, intent).setup().get();
        // A primary layout means the pager has set up its current page, which every test then
        // clicks on.
        waitUntil(() -> activity.adapter.getPrimaryLayout() != null);
    }

    @After
    public void closeBrowser() {
        LumosApplication.launched = false;
    }

    PhotoRoutes.PhotoStream stored(long imageId) {
        // A linear scan of the backend's photo list; null means the server no longer holds the
        // photo.
        for (PhotoRoutes.PhotoStream photo : backend.photos.photos) {
            if (photo.imageId == imageId) return photo;
        }
        return null;
    }

    @Test
    public void pagesThroughThePhotosAndStarsOne() throws Exception {
        // Two pages, one for each photo generated in setup.
        assertEquals(2, activity.adapter.getCount());
        activity.binding.viewPager.setCurrentItem(1);
        waitUntil(() -> activity.binding.viewPager.getCurrentItem() == 1);
        activity.adapter.getPrimaryLayout().findViewById(R.id.v_star_big).performClick();
        assertTrue(activity.starDialog.isShowing());
        // The fifth profile star and third scene star reach the backend as 50 and 30, ten per
        // star; the third profile star later gives 30.
        activity.starDialog.binding.ivProfileS5.performClick();
        activity.starDialog.binding.ivSceneS3.performClick();
        activity.starDialog.binding.tvDialogPositive.performClick();
        PhotoStream second = streams.get(1);
        waitUntil(() -> stored(second.imageId).profileSimilarityStars == 50);
        assertEquals(30, stored(second.imageId).sceneSimilarityStars);
        // The page's own data must update too, not only the server's copy.
        waitUntil(() -> activity.adapter.getItemData(1).stream.profileSimilarityStars == 50);
        assertEquals(30, activity.adapter.getItemData(1).stream.sceneSimilarityStars);
        assertEquals(activity.getString(R.string.photo_browse_star_success), ShadowToast.getTextOfLatestToast());

        // The dialog is kept, and a star given on another page goes to that page's photo.
        activity.binding.viewPager.setCurrentItem(0);
        waitUntil(() -> activity.binding.viewPager.getCurrentItem() == 0);
        activity.adapter.getPrimaryLayout().findViewById(R.id.v_star_big).performClick();
        activity.starDialog.binding.ivProfileS3.performClick();
        activity.starDialog.binding.tvDialogPositive.performClick();
        waitUntil(() -> stored(streams.get(0).imageId).profileSimilarityStars == 30);
        // The second photo keeps its 50, so the new star went to the first photo only.
        assertEquals(50, stored(second.imageId).profileSimilarityStars);
    }

    @Test
    public void deletesOneAfterConfirming() throws Exception {
        long first = streams.get(0).imageId;
        View page = activity.adapter.getPrimaryLayout();
        page.findViewById(R.id.tv_delete).performClick();
        assertTrue(activity.deleteDialog.isShowing());
        activity.deleteDialog.binding.okText.performClick();
        // After confirming, the adapter drops to one page and the second photo moves to index 0,
        // as the next asserts check.
        waitUntil(() -> activity.adapter.getCount() == 1);
        assertEquals(null, stored(first));
        assertEquals(1, backend.photos.photos.size());
        assertEquals(streams.get(1).imageId, activity.adapter.getItemData(0).stream.imageId);
        assertFalse(activity.isFinishing());
        // the last one: nothing is left to browse, so the browser closes
        waitUntil(() -> activity.adapter.getPrimaryLayout() != null);
        activity.adapter.getPrimaryLayout().findViewById(R.id.tv_delete).performClick();
        activity.deleteDialog.binding.okText.performClick();
        waitUntil(activity::isFinishing);
        assertTrue(backend.photos.photos.isEmpty());
    }

    @Test
    public void aPhotoDeletedElsewhereCanNeitherBeStarredNorDeleted() throws Exception {
        List<Integer> gone = new ArrayList<>();
        // Deletes the first photo through the use case directly, so its page is still shown in the
        // browser. The callback collects the deleted ids, and the wait below ends once any arrive.
        new PhotoUseCaseImpl().deletePhotos(Collections.singletonList(streams.get(0).imageId), new DataCallback<List<Integer>>() {
            public void onData(List<Integer> data) {
                gone.addAll(data);
            }

            public void onFail(int code, String msg) {
            }
        });
        waitUntil(() -> !gone.isEmpty());
        activity.adapter.getPrimaryLayout().findViewById(R.id.v_star_big).performClick();
        // Both actions must end in their failure toasts, and the count stays at 2 because the
        // browser keeps the page.
        activity.starDialog.binding.tvDialogPositive.performClick();
        waitUntil(() -> activity.getString(R.string.photo_browse_star_fail).equals(ShadowToast.getTextOfLatestToast()));
        activity.adapter.getPrimaryLayout().findViewById(R.id.tv_delete).performClick();
        activity.deleteDialog.binding.okText.performClick();
        waitUntil(() -> activity.getString(R.string.photo_browse_delete_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, activity.adapter.getCount());
    }

    @Test
    public void downloadsThePhotoToTheGallery() throws Exception {
        // Saving to the gallery needs the storage write permission, so it is granted before the
        // click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.adapter.getPrimaryLayout().findViewById(R.id.tv_save).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.photo_browse_save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesThePhotoWithTheServersQrCode() throws Exception {
        // The page keeps its share control hidden; this is the click it hands on.
        activity.adapter.getPrimaryLayout().findViewById(R.id.v_share).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("photo_share_dialog") != null);
        PhotoShareDialog dialog = (PhotoShareDialog) activity.getSupportFragmentManager().findFragmentByTag("photo_share_dialog");
        // The dialog must hold the photo's origin url and the signed-in user's invite code from
        // the backend record.
        assertEquals(streams.get(0).imageData.originUrl, dialog.imagePath);
        assertEquals(backend.start.byIdToken.get("browser").inviteCode, dialog.shareCode);
        // A QR drawable and an enabled save button show that the dialog finished building the
        // code.
        waitUntil(() -> dialog.binding.qrCode.getDrawable() != null && dialog.binding.save.isEnabled());
    }

    @Test
    public void sharesAMixedPhotoWithItsSourceAndQrCode() throws Exception {
        PhotoMixerViewMode mixer = new PhotoMixerViewMode();
        CosUploadSource source = new CosUploadSource();
        source.file = png(0x00ff00, 32);
        source.fileKey = "source.png";
        // Uploads a picture and mixes it into scene 301 at 50 before browsing, so the collection
        // holds three photos, with the mixed one first as asserted below.
        CosUploadSource uploaded = next(mixer.getUploadLiveData(), () -> mixer.uploadSource(source));
        next(mixer.getMixedLiveData(), () -> mixer.mixPhoto(301, 50, uploaded.cosFileKey));
        browse(3);
        PhotoStream mixed = streams.get(0);
        assertTrue(mixed.isRubbing());
        // the page fetches the mix detail it shows and the share dialog needs
        waitUntil(() -> ProfileCoverCache.getInstance().getRubbingDetail(mixed.imageId) != null);
        activity.adapter.getPrimaryLayout().findViewById(R.id.v_share).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("photo_rubbing_share_dialog") != null);
        PhotoRubbingShareDialog dialog = (PhotoRubbingShareDialog) activity.getSupportFragmentManager().findFragmentByTag("photo_rubbing_share_dialog");
        // beforeUrl must end with the uploaded key, which ties the share image to the mix's
        // source.
        assertTrue(dialog.photoShareExtra.beforeUrl.endsWith(uploaded.cosFileKey));
        waitUntil(() -> dialog.binding.ivQrCode.getDrawable() != null);
    }

    @Test
    public void pagingOnKeepsTheMeTabsProfileFilter() throws Exception {
        // The profile of the photos generated in setup; the filter keeps to it.
        long kept = streams.get(0).profileId;
        backend.start.byIdToken.get("browser").vip = true; // members make a second profile and more photos
        trainedProfile(); // a second one, made as the first
        GeneratePhotoViewModel generate = new GeneratePhotoViewModel();
        List<Long> other = new ArrayList<>();
        // Retries the profile list up to five times, until a profile other than the kept one
        // appears.
        for (int i = 0; i < 5 && other.isEmpty(); i++) {
            for (Profile profile : next(generate.getProfilesListData(), generate::profiles)) {
                if (profile.id != kept) other.add(profile.id);
            }
        }
        // One photo of scene 104 for the other profile, so any unfiltered page would include it.
        next(generate.getGeneratePhotoResult(), () -> generate.generatePhoto(104, other, 0, 1, 0));
        // Confirms that the unfiltered collection holds 2 + 1 = 3 photos before more are made.
        collect(3, null);
        List<Long> filter = Collections.singletonList(kept);
        // Three rounds of seven photos of scene 105 for the kept profile make 2 + 21 = 23 photos
        // under the filter.
        for (int i = 0; i < 3; i++) {
            next(generate.getGeneratePhotoResult(), () -> generate.generatePhoto(105, filter, 0, 7, 0));
        }
        // the Me tab, filtered on the first profile, holds its 23 photos and has asked for its next page
        open(collect(23, filter), filter);
        // the browser fetches the page after them; the other profile's photo lies among them unfiltered
        waitUntil(() -> !((List<?>) ReflectionHelpers.getField(activity.viewMode, "cache")).isEmpty());
        activity.binding.viewPager.setCurrentItem(22); // the last pages show what was fetched once the swipe settles
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.binding.viewPager.computeScroll(); // the frame's scroll step, which nothing draws here
            return activity.adapter.getCount() > 23;
        });
        // Every page, including those fetched after the first 23, must belong to the kept profile;
        // the other profile's photo would fail here.
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            assertEquals(kept, activity.adapter.getItemData(i).stream.profileId);
        }
    }

    @Test
    public void createsTheSameSceneAgain() {
        activity.adapter.getPrimaryLayout().findViewById(R.id.tv_browse_create_again).performClick();
        // The started intent is read at once, with no wait, and must carry scene 103 and the first
        // photo's profile.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GeneratePhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, next.getLongExtra(GeneratePhotoActivity.EXTRA_SCENE_ID, 0));
        assertEquals(streams.get(0).profileId, next.getLongExtra(GeneratePhotoActivity.EXTRA_PROFILE_ID, 0));
    }
}
