/*
 * Drives the profile screens. It covers creating a first profile from an empty MyProfileActivity
 * through CreateProfileActivity's head step, opening an uploaded body picture, PRO training, the
 * VIP page past the free profiles, paging My Profiles with a pull-up, and CameraActivity over a
 * camera configured through Robolectric's shadows. bodyStep creates a profile through
 * GeneratePhotoViewModel and moves CreateProfileActivity on to its body fragment, and
 * pickBodyPictures answers the gallery it opens with generated pictures. await and started are
 * this class's own polling helpers, and each fails with an assertion when nothing comes. The after
 * hook clears LumosApplication.launched, which all but the camera test set.
 */
package com.privilin.lumos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

import androidx.camera.core.CameraState;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.me.CreateProfileActivity;
import com.privilin.lumos.activity.me.MyProfileActivity;
import com.privilin.lumos.activity.me.SimplePictureBrowseActivity;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.dialog.ProfileSourceChoiceDialog;
import com.privilin.lumos.fragment.CameraFragment;
import com.privilin.lumos.fragment.UploadHeadFragment;
import com.privilin.lumos.fragment.UploadOtherFragment;
import com.privilin.lumos.viewmode.GeneratePhotoViewModel;
import com.privilin.lumos.viewmode.StudioTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Profiles from the screens' intents, against the backend stand-in. */
public class ProfileJobTest extends StudioTestBase {

    @After
    public void leave() {
        LumosApplication.launched = false;
    }

    @Test
    public void createAProfileAndSeeItInMyProfiles() throws Exception {
        LumosApplication.launched = true; // as the splash leaves it
        signIn("profiler");
        Context app = RuntimeEnvironment.getApplication();
        // A new user has no profiles, so the empty layout appears, and its create text is the
        // entry point.
        MyProfileActivity empty = Robolectric.buildActivity(MyProfileActivity.class, MyProfileActivity.newIntent(app)).setup().get();
        await(() -> empty.binding.emptyLayout.getVisibility() == View.VISIBLE);
        empty.binding.createFirstNormalText.performClick();
        // started polls for the activity that the click opened and returns its intent, which then
        // builds the next screen.
        Intent create = started(empty);
        assertEquals(CreateProfileActivity.class.getName(), create.getComponent().getClassName());

        CreateProfileActivity activity = Robolectric.buildActivity(CreateProfileActivity.class, create).setup().get();
        UploadHeadFragment head = activity.headFragment;
        await(head::isResumed);
        head.binding.addImageLayout.performClick();
        ((ProfileSourceChoiceDialog) ShadowDialog.getLatestDialog()).binding.vGallerySource.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GallerySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // the gallery's answer: the chosen image, with its path on the device
        File face = png(0x000000, 32);
        GalleryImage chosen = new GalleryImage();
        chosen.filePath = face.getPath();
        chosen.uri = Uri.fromFile(face).toString();
        ArrayList<GalleryImage> images = new ArrayList<>();
        images.add(chosen);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("select_images", images));
        // uploaded, then its check state polled until the face is found
        await(() -> UploadHeadFragment.TAG_NORMAL_TRAIN.equals(head.binding.uploadImagesText.getTag()));
        // Once the tag is TAG_NORMAL_TRAIN, a click on the same text view sends the profile on,
        // after which the activity finishes.
        head.binding.uploadImagesText.performClick();
        await(activity::isFinishing);

        MyProfileActivity mine = Robolectric.buildActivity(MyProfileActivity.class, MyProfileActivity.newIntent(app)).setup().get();
        await(() -> mine.adapter.getItemCount() == 1);
        // The single listed profile must be the one the head step created.
        assertEquals(head.profileId, mine.adapter.getItem(0).id);
    }

    @Test
    public void anUploadedBodyPictureOpensInThePicturePager() throws Exception {
        LumosApplication.launched = true; // as the splash leaves it
        signIn("uploader");
        CreateProfileActivity activity = bodyStep();
        UploadOtherFragment body = activity.otherFragment;
        pickBodyPictures(activity, 1);
        // countUploaded reaching 1 means the picture was uploaded before its item is clicked.
        await(() -> body.uploadAdapter.countUploaded() == 1);

        body.binding.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(SimplePictureBrowseActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void aProProfileTrainsFromCreateOnceItsBodyPicturesAreUploaded() throws Exception {
        LumosApplication.launched = true; // as the splash leaves it
        signIn("pro");
        backend.start.byIdToken.get("pro").vip = true; // PRO training is for members
        CreateProfileActivity activity = bodyStep();
        UploadOtherFragment body = activity.otherFragment;
        pickBodyPictures(activity, 20); // the stand-in's sourceImageMaxNumOfOther
        // The button must be shown and also have a non-zero height, so the click lands on a
        // laid-out view.
        await(() -> body.binding.tvCreateProfile.isShown() && body.binding.tvCreateProfile.getHeight() > 0);

        body.binding.tvCreateProfile.performClick();
        // The profile leaves NOT_TRAINED once training is requested, and its strategy must then be
        // PRO.
        await(() -> !"NOT_TRAINED".equals(backend.profiles.profiles.get(body.profileId).state));
        assertEquals("PRO", backend.profiles.profiles.get(body.profileId).generateStrategy);
    }

    /** A new profile's body step, as CreateProfileActivity shows it once the head step's face is accepted. */
    private static CreateProfileActivity bodyStep() throws Exception {
        GeneratePhotoViewModel generate = new GeneratePhotoViewModel();
        long profileId = next(generate.getProfileId(), generate::createNewProfile).id;
        CreateProfileActivity activity = Robolectric.buildActivity(CreateProfileActivity.class, CreateProfileActivity
                .newIntentWithExtra(RuntimeEnvironment.getApplication(), profileId, 2, new CreateProfileExtra())).setup().get();
        // onNextStep moves the screen on to its body fragment, which is awaited until resumed
        // before it is returned.
        activity.onNextStep();
        await(activity.otherFragment::isResumed);
        return activity;
    }

    /** Taps "Upload images", picks the gallery and answers with that many pictures. */
    private static void pickBodyPictures(CreateProfileActivity activity, int count) throws Exception {
        activity.otherFragment.binding.tvUploadImages.performClick();
        ((ProfileSourceChoiceDialog) ShadowDialog.getLatestDialog()).binding.vGallerySource.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<GalleryImage> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            GalleryImage chosen = new GalleryImage();
            // Adding i to the value gives each generated picture its own content.
            File picture = png(0x336699 + i, 32);
            chosen.filePath = picture.getPath();
            chosen.uri = Uri.fromFile(picture).toString();
            images.add(chosen);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("select_images", images));
    }

    @Test
    public void creatingPastTheFreeProfilesOpensTheVipPage() throws Exception {
        LumosApplication.launched = true; // as the splash leaves it
        signIn("collector");
        // With one trained profile already made, the create click opens VipBuyActivity instead of
        // creating another.
        trainedProfile();
        MyProfileActivity mine = Robolectric.buildActivity(MyProfileActivity.class, MyProfileActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        await(() -> mine.adapter.getItemCount() == 1);
        mine.binding.createNormalText.performClick();
        assertEquals(VipBuyActivity.class.getName(), started(mine).getComponent().getClassName());
        // Still one profile, so the click created none.
        assertEquals(1, backend.profiles.profiles.size());
    }

    @Test
    public void aPullUpAtTheEndOfMyProfilesLoadsTheNextPage() throws Exception {
        LumosApplication.launched = true; // as the splash leaves it
        signIn("pager");
        backend.start.byIdToken.get("pager").vip = true; // members make more profiles
        for (int i = 0; i < 21; i++) queuedProfile(); // a page holds 20
        MyProfileActivity mine = Robolectric.buildActivity(MyProfileActivity.class, MyProfileActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The first page stops at 20 of the 21.
        await(() -> mine.adapter.getItemCount() == 20);
        mine.binding.recyclerView.scrollToPosition(19);
        // canScrollVertically(1) being false means the list sits at its bottom, where a pull-up
        // applies.
        await(() -> !mine.binding.recyclerView.canScrollVertically(1));

        View list = mine.binding.refreshLayout;
        // Drags from the vertical middle up by 100 pixels, at times 0, 50 and 100 ms, as a pull-up
        // on the refresh layout.
        float middle = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, middle, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, middle - 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, middle - 100, 0));
        // 21 items means the second page, holding the one profile left, was appended.
        await(() -> mine.adapter.getItemCount() == 21);
    }

    /** CameraX sets up over a camera of Robolectric's and opens it; the view finder gets no surface here, so no frame comes. */
    @Test
    public void cameraScreenOpensTheFrontCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics camera = Shadow.extract(front);
        // Lens facing, orientation, hardware level and capabilities are set one by one on the bare
        // characteristics; the facing is front, the camera this screen opens.
        camera.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        camera.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        camera.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        camera.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder();
        for (int format : new int[]{0x21, 0x22, 0x23}) { // JPEG (blob), private (preview), YUV
            sizes.addOutputSize(format, new Size(320, 240)).addOutputSize(format, new Size(640, 480));
        }
        // Each of the three formats offers 320x240 and 640x480 outputs.
        camera.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
        ((ShadowCameraManager) Shadow.extract(app.getSystemService(CameraManager.class))).addCamera("0", front);

        ActivityController<CameraActivity> screen = Robolectric.buildActivity(CameraActivity.class, CameraActivity.createIntent(app, 0, 1, 1)).setup();
        CameraFragment[] shown = new CameraFragment[1];
        // shown is an array so the lambda can store the fragment it finds. The wait ends once the
        // camera_capture fragment has a bound camera whose state is OPEN.
        await(() -> (shown[0] = (CameraFragment) screen.get().getSupportFragmentManager().findFragmentByTag("camera_capture")) != null
                && shown[0].camera != null && shown[0].camera.getCameraInfo().getCameraState().getValue().getType() == CameraState.Type.OPEN);
        shown[0].uiBinding.captureButton.performClick(); // hands ImageCapture the picture request
        // Drives the activity's lifecycle through pause, stop and destroy, so the screen is taken
        // down at the end of the test.
        screen.pause().stop().destroy();
    }

    /** Waits, letting the main thread's clock run on, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds: each sleeps 10 ms of real time for background threads and advances
        // the main looper 100 ms, so up to 30 s of simulated time.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more after the loop, so a condition that turns true in the last round still
        // passes.
        assertEquals("timed out", true, condition.getAsBoolean());
    }

    static Intent started(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 300 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(10);
            // Unlike await, idle runs only what is already due, without moving the clock on.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("nothing started", next);
        return next;
    }
}
