/*
 * Runs a CameraX viewfinder with preview, capture and analysis use cases. It saves each shot to
 * MediaStore, shows it for retake or confirm, and collects confirmed images until the remaining
 * count reaches zero. onCreate reads the arguments. onViewCreated sets up the view model, the
 * executor, the key receiver and the display listener, then posts initDisplay. initDisplay builds
 * the overlay UI and asynchronously obtains the camera provider, which picks a lens and binds the
 * use cases. A shutter press saves through takePhoto, whose callback stores savedUri and switches
 * to the confirm controls. Confirming appends to capturedImages and either calls
 * callback.onCaptureComplete or refreshes the animated remaining-count text. lensFacing, savedUri,
 * capturedImages, uiBinding and the three animator sets are shared across these steps.
 */
package com.privilin.lumos.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowMetricsCalculator;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.CameraUiContainerBinding;
import art.xlens.lumos.databinding.FragmentCameraBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.util.concurrent.ListenableFuture;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.CameraCaptureViewMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback.CaptureCallback;

public class CameraFragment extends BaseFragment {
    /**
     * Milliseconds the white foreground stays on the root view before clearForeground removes it.
     */
    public static final long RESET_DELAY_MS = 50;

    /**
     * Milliseconds between onImageSaved and showCaptureOverlay, measured on the root view's
     * message queue.
     */
    public static final long FLASH_DELAY_MS = 100;

    /**
     * Action captureReceiver is registered for with LocalBroadcastManager; senders put the key
     * code under KEY_EVENT_EXTRA.
     */
    public static final String KEY_EVENT_ACTION = "key_event_action";

    public static final String KEY_EVENT_EXTRA = "key_event_extra";

    /**
     * Argument keys read once in initData; a missing count or max reads as 0 and a missing profile
     * id as -1.
     */
    public static final String KEY_COUNT = "key_count";
    public static final String KEY_MAX = "key_max";
    public static final String KEY_PROFILE_ID = "key_profile_id";

    public static final String TAG = "CameraFragment";
    /**
     * Display name of each saved photo; the millisecond field keeps two shots within one second
     * from sharing a name.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd-HH-mm-ss-SSS";
    public static final String MIME_JPEG = "image/jpeg";
    /**
     * Targets pickAspectRatio measures the screen's long-to-short ratio against.
     */
    public static final double RATIO_4_3 = 4.0 / 3.0;
    public static final double RATIO_16_9 = 16.0 / 9.0;

    public FragmentCameraBinding fragmentBinding;

    public ExecutorService executor;

    public DisplayManager displayManager;
    public WindowInfoTracker windowInfoTracker;
    public LocalBroadcastManager localBroadcastManager;

    /**
     * -1 until initDisplay reads the viewfinder's display, so the display listener ignores every
     * change before then.
     */
    public int displayId = -1;
    /**
     * Starts as front, is reset by onCameraProviderFuture and flipped by toggleLens; takePhoto
     * also uses it to decide mirroring.
     */
    public int lensFacing = CameraSelector.LENS_FACING_FRONT;
    public Preview preview;
    public ImageCapture imageCapture;

    public ImageAnalysis imageAnalysis;

    public Camera camera;

    public ProcessCameraProvider cameraProvider;

    public CameraCaptureViewMode viewModel;

    /**
     * Remaining shots are maxCount - (initialCount + capturedImages.size()); for example, maxCount
     * 9, initialCount 2 and one confirmed image leave 6.
     */
    public int initialCount;
    public int maxCount;

    public CaptureCallback callback;
    public long profileId;

    /**
     * capturedImages holds confirmed images for the callback; deletableImages is a stack that
     * deleteLastImage pops from the end.
     */
    public List<GalleryImage> capturedImages;
    public List<GalleryImage> deletableImages;
    /**
     * Rebuilt by every playScaleAnimation call, so cancelAnimations only reaches the most recent
     * chain.
     */
    public AnimatorSet growAnimator;
    public AnimatorSet shrinkAnimator;
    public AnimatorSet pulseAnimator;
    public CameraUiContainerBinding uiBinding;
    /**
     * Set by the latest successful onImageSaved and read by onConfirmClick; null until the first
     * save.
     */
    public Uri savedUri;


    /**
     * Turns volume-down key codes arriving under KEY_EVENT_ACTION into a shutter click, so they
     * follow the same path as touching the button.
     */
    public BroadcastReceiver captureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent broadcastIntent) {
            // A broadcast without the extra yields KEYCODE_UNKNOWN and is ignored.
            int keyCode = broadcastIntent.getIntExtra(KEY_EVENT_EXTRA, KeyEvent.KEYCODE_UNKNOWN);
            //音量减
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                uiBinding.captureButton.performClick();
            }
        }
    };


    /**
     * Keeps capture and analysis target rotation in step with the display. Preview gets its
     * rotation only when bindUseCases rebuilds it.
     */
    public DisplayManager.DisplayListener displayListener =
            new DisplayManager.DisplayListener() {

                @Override
                public void onDisplayAdded(int displayId) {
                }

                @Override
                public void onDisplayRemoved(int displayId) {
                }

                @Override
                public void onDisplayChanged(int displayId) {
                    // We only care about changes that effect our current window
                    if (displayId == CameraFragment.this.displayId) {
                        // Get new rotation and update the use cases
                        int rotation = getView().getDisplay().getRotation();
                        HmLog.logI(TAG, "Rotation changed: " + rotation);
                        // Null checks are needed because the listener is registered in
                        // onViewCreated, before bindUseCases has created any use case.
                        if (imageCapture != null) {
                            imageCapture.setTargetRotation(rotation);
                        }
                        if (imageAnalysis != null) {
                            imageAnalysis.setTargetRotation(rotation);
                        }
                    }
                }
            };


    /**
     * Runs posted from onViewCreated, so the viewfinder is attached and getDisplay returns its
     * display. The UI is inflated before initCamera so that updateCaptureEnabled in the provider
     * callback finds uiBinding.
     */
    private void initDisplay() {
        displayId = fragmentBinding.viewFinder.getDisplay().getDisplayId();
        setupCameraUi();
        initCamera();
    }

    /**
     * The provider arrives asynchronously; the listener runs on the main executor, so binding and
     * UI updates stay on the main thread.
     */
    public final void initCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(getContext());
        cameraProviderFuture.addListener(() -> {
            onCameraProviderFuture(cameraProviderFuture);
        }, ContextCompat.getMainExecutor(getContext()));
    }

    /**
     * Prefers the front lens and falls back to the back lens, throwing when neither exists.
     * Checked failures are rethrown unchecked, which ends up on the main thread.
     */
    private void onCameraProviderFuture(ListenableFuture<ProcessCameraProvider> cameraProviderFuture) {
        try {
            cameraProvider = cameraProviderFuture.get();
            if (hasFrontCamera()) {
                lensFacing = CameraSelector.LENS_FACING_FRONT;
            } else if (hasBackCamera()) {
                lensFacing = CameraSelector.LENS_FACING_BACK;
            } else {
                throw new IllegalStateException("Back and front camera are unavailable");
            }
            updateCaptureEnabled();
            bindUseCases();
        } catch (ExecutionException | InterruptedException |
                 CameraInfoUnavailableException exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * The switch button is enabled only when both lenses exist. It returns early before the
     * overlay is inflated and disables the button if the camera query fails.
     */
    public final void updateCaptureEnabled() {
        if (uiBinding == null) {
            return;
        }

        try {
            boolean switchingEnabled = hasBackCamera() && hasFrontCamera();
            uiBinding.switchButton.setEnabled(switchingEnabled);
        } catch (CameraInfoUnavailableException exception) {
            uiBinding.switchButton.setEnabled(false);
        }
    }

    /**
     * Rebuilds preview, capture and analysis for the current window's aspect ratio and display
     * rotation, unbinds everything, drops the old camera's state observers and binds the new set
     * to this fragment's lifecycle. It is called at start, on lens toggle and on configuration
     * change.
     */
    public final void bindUseCases() {
        Rect rect = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireActivity()).getBounds();
        HmLog.logI(TAG, "Screen metrics: " + rect.width() + " x " + rect.height());
        int aspectRatio = pickAspectRatio(rect.width(), rect.height());
        HmLog.logI(TAG, "Preview aspect ratio: " + aspectRatio);
        int rotation = fragmentBinding.viewFinder.getDisplay().getRotation();
        // The rotation has already been read at this point; the throw covers any call made before
        // onCameraProviderFuture has stored the provider.
        if (cameraProvider == null) {
            throw new IllegalStateException("Camera initialization failed.");
        }


        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(lensFacing)
                .build();

        preview = new Preview.Builder()
                .setTargetAspectRatio(aspectRatio)
                .setTargetRotation(rotation)
                .build();
        // The minimize-latency mode favours a quick shutter over maximum image quality.
        imageCapture = new ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)

                .setTargetAspectRatio(aspectRatio)
                .setTargetRotation(rotation)
                .build();
        imageAnalysis = new ImageAnalysis.Builder()
                .setTargetAspectRatio(aspectRatio)
                .setTargetRotation(rotation)
                .build();
        // Frames are analysed on the single-thread executor created in onViewCreated.
        imageAnalysis.setAnalyzer(executor, new RotationAnalyzer());


        // Releases the previous lens's use cases before the new set is bound to the lifecycle.
        cameraProvider.unbindAll();
        // Removes the old camera's state observers so its later OPEN events don't restart the
        // count animation twice.
        if (null != camera) {
            removeCameraObservers(camera.getCameraInfo());
        }
        try {
            // A variable number of use-cases can be passed here -
            // camera provides access to CameraControl & CameraInfo
            camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageCapture, imageAnalysis);
            // Attach the viewfinder's surface provider to preview use case
            preview.setSurfaceProvider(fragmentBinding.viewFinder.getSurfaceProvider());

            observeCameraState(camera.getCameraInfo());
        } catch (Exception exc) {
            // Binding failures are only logged; camera keeps its previous value because the
            // assignment never happened.
            HmLog.logI(TAG, "Use case binding failed " + exc);
        }
    }

    /**
     * Observes with the view lifecycle owner, so the observer stops with the view. Only the OPEN
     * state does work: in multi-shot mode, where maxCount > 1, it restarts the remaining-count
     * animation from scratch.
     */
    public final void observeCameraState(CameraInfo cameraInfo) {
        cameraInfo.getCameraState().observe(getViewLifecycleOwner(), new Observer<CameraState>() {

            @Override
            public void onChanged(CameraState cameraState) {
                CameraState.StateError error = cameraState.getError();
                if (error != null) {
                    error.getCode();
                } else {
                    CameraState.Type type = cameraState.getType();
                    switch (type) {
                        // Once the camera is open, animate the remaining photo count
                        case OPEN:
                            // In single-shot mode the count text stays INVISIBLE, because only the
                            // grow animation makes it visible.
                            if (maxCount > 1) {
                                cancelAnimations();
                                startCountAnimation(uiBinding.photoCountText);
                            }
                            break;
                        case OPENING:
                            break;
                        case CLOSING:
                            break;
                        case PENDING_OPEN:
                            break;
                        case CLOSED:
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Removes every observer this view lifecycle owner added to the camera state, which currently
     * means the one from observeCameraState.
     */
    public final void removeCameraObservers(CameraInfo cameraInfo) {
        cameraInfo.getCameraState().removeObservers(getViewLifecycleOwner());
    }

    /**
     * Uses long side over short side, so orientation does not matter, and returns whichever ratio
     * is nearer; a tie goes to 4:3. 1080x2400 gives 2.222, which is 0.889 from 4:3 and 0.444 from
     * 16:9, so the result is 16:9. 1536x2048 gives 1.333, so the result is 4:3. A zero side makes
     * the ratio infinite, and infinity <= infinity selects 4:3.
     */
    public final int pickAspectRatio(int width, int height) {
        double previewRatio = (double) Math.max(width, height) / Math.min(width, height);
        if (Math.abs(previewRatio - RATIO_4_3) <= Math.abs(previewRatio - RATIO_16_9)) {
            return AspectRatio.RATIO_4_3;
        }
        return AspectRatio.RATIO_16_9;
    }

    /**
     * Without arguments the screen is single-shot (maxCount 1) and profileId keeps its default 0.
     * Both lists are created here in onCreate, so they outlive a view recreation.
     */
    public final void initData() {
        Bundle args = getArguments();
        if (args == null) {
            initialCount = 0;
            maxCount = 1;
        } else {
            initialCount = args.getInt(KEY_COUNT);
            maxCount = args.getInt(KEY_MAX);
            profileId = args.getLong(KEY_PROFILE_ID, -1L);
        }
        // New lists are created here, so any images from an earlier run are not carried over.
        capturedImages = new ArrayList<>();
        deletableImages = new ArrayList<>();
    }

    /**
     * Detaches any earlier overlay before inflating a new one into the root, which prevents
     * stacked copies when initDisplay runs again. It then resets to capture controls; the switch
     * button stays disabled until updateCaptureEnabled runs.
     */
    public final void setupCameraUi() {
        if (uiBinding != null) {
            ViewParent viewParent = uiBinding.getRoot().getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(uiBinding.getRoot());
            }
        }
        uiBinding = CameraUiContainerBinding.inflate(LayoutInflater.from(mContext), fragmentBinding.getRoot(), true);

        // The highlight phrase is inserted into the tip format and coloured at its first
        // occurrence; setSpan needs indexOf to find it, otherwise the start is -1.
        String tipStr = String.format(Locale.CHINA, getString(R.string.camera_capture_tip), getString(R.string.camera_capture_high_light_tip));
        int tipStrColor = getResources().getColor(R.color.color_FFCD63, null);
        ForegroundColorSpan tipStrSpan = new ForegroundColorSpan(tipStrColor);
        int startIndex = tipStr.indexOf(getString(R.string.camera_capture_high_light_tip));
        int len = getString(R.string.camera_capture_high_light_tip).length();
        SpannableString tipSpannable = new SpannableString(tipStr);
        tipSpannable.setSpan(tipStrSpan, startIndex, startIndex + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        uiBinding.captureTipText.setText(tipSpannable);

        // The example tip and the rounded sample image appear only in multi-shot mode; 12 dp is
        // converted to pixels for the corner radius.
        if (maxCount > 1) {
            String exampleStr = String.format(Locale.CHINA, getString(R.string.camera_capture_example_tip), getString(R.string.camera_capture_example_high_light_tip));
            int exampleColor = getResources().getColor(R.color.color_FFCD63, null);
            ForegroundColorSpan exampleSpan = new ForegroundColorSpan(exampleColor);
            int exampleIndex = exampleStr.indexOf(getString(R.string.camera_capture_example_high_light_tip));
            int exampleLen = getString(R.string.camera_capture_example_high_light_tip).length();
            SpannableString exampleSpannable = new SpannableString(exampleStr);
            exampleSpannable.setSpan(exampleSpan, exampleIndex, exampleIndex + exampleLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            uiBinding.exampleTipText.setText(exampleSpannable);
            uiBinding.exampleTipText.setVisibility(View.VISIBLE);
            uiBinding.simpleImage.setVisibility(View.VISIBLE);
            Glide.with(uiBinding.simpleImage).load(R.drawable.pro_example)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtil.dpTopx(getContext(), 12))))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(uiBinding.simpleImage);
        } else {
            uiBinding.exampleTipText.setVisibility(View.GONE);
            uiBinding.simpleImage.setVisibility(View.GONE);
        }

        uiBinding.closeLayout.setOnClickListener(this::onBackClick);

        uiBinding.captureLayout.setVisibility(View.VISIBLE);
        uiBinding.optLayout.setVisibility(View.GONE);
        uiBinding.photoImage.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the text's layout space, so starting the grow animation
        // does not shift the layout.
        uiBinding.photoCountText.setVisibility(View.INVISIBLE);
        if (maxCount > 1) {
            // Same computation as updateCountText; for example, maxCount 9 and nothing captured
            // yet show "9" with the camera_capture_count text, coloured at the first place the
            // digits appear.
            int count = maxCount - (initialCount + capturedImages.size());
            String countStr = String.valueOf(count);
            String photoCountStr = String.format(Locale.CHINA, selectCountText(count), countStr);
            int countColor = getResources().getColor(R.color.color_FFCD63, null);
            ForegroundColorSpan countTipSpan = new ForegroundColorSpan(countColor);
            int countIndex = photoCountStr.indexOf(countStr);
            int countLen = countStr.length();
            SpannableString countTipSpannable = new SpannableString(photoCountStr);
            countTipSpannable.setSpan(countTipSpan, countIndex, countIndex + countLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            uiBinding.photoCountText.setText(countTipSpannable);
        }
        uiBinding.recapturePhotoButton.setOnClickListener(this::showCaptureControls);
        uiBinding.savePhotoButton.setOnClickListener(this::onConfirmClick);
        uiBinding.captureButton.setOnClickListener(this::takePhoto);
        // Stays disabled until the provider reports which lenses exist.
        uiBinding.switchButton.setEnabled(false);
        uiBinding.switchButton.setOnClickListener(this::toggleLens);
    }

    /**
     * 9 to 7 remaining use the first text and 6 to 4 the continue text. Every other value,
     * including 3 to 1, 0, negatives and counts above 9, uses the complete text; a count of 5, for
     * example, picks camera_capture_count_continue.
     */
    public final String selectCountText(int count) {
        switch (count) {
            case 7:
            case 8:
            case 9:
                return getString(R.string.camera_capture_count);
            case 4:
            case 5:
            case 6:
                return getString(R.string.camera_capture_count_continue);
            default:
                return getString(R.string.camera_capture_count_complete);
        }
    }

    /**
     * The captured list goes to onImagesSelected even when it is empty.
     */
    private void onBackClick(View v) {
        // Single-shot and multi-shot use different event codes; in multi-shot the profile id -1 is
        // reported as the string "null" together with the confirmed count.
        if (maxCount == 1) {
            viewModel.report("B1001-503");
        } else {
            viewModel.report("B1001-504", profileId == -1 ? "null" : String.valueOf(profileId), String.valueOf(capturedImages.size()));
        }
        if (null != callback) {
            callback.onImagesSelected(capturedImages);
        }
    }

    /**
     * Returns to capture controls without touching capturedImages; savedUri is simply replaced by
     * the next successful save.
     */
    private void showCaptureControls(View v) {
        uiBinding.captureLayout.setVisibility(View.VISIBLE);
        uiBinding.optLayout.setVisibility(View.GONE);
        uiBinding.photoImage.setVisibility(View.GONE);
    }

    /**
     * Needs savedUri to be set, since createGalleryImage dereferences it. The confirm button sits
     * in optLayout, which becomes visible only in showCaptureOverlay after a save.
     */
    private void onConfirmClick(View v) {
        if (maxCount == 1) {
            viewModel.report("B1001-501");
        } else {
            viewModel.report("B1001-502", profileId == -1 ? "null" : String.valueOf(profileId), String.valueOf(capturedImages.size()));
        }
        GalleryImage galleryImage = createGalleryImage(savedUri);
        capturedImages.add(galleryImage);
        // Completion needs an exact match; for example, initialCount 2 and maxCount 3 complete on
        // the first confirm. Otherwise the count is refreshed and capture controls return.
        if (getTotalCount() == maxCount) {
            if (null != callback) {
                callback.onCaptureComplete(capturedImages);
            }
        } else {
            updateCountText();
            uiBinding.captureLayout.setVisibility(View.VISIBLE);
            uiBinding.optLayout.setVisibility(View.GONE);
            uiBinding.photoImage.setVisibility(View.GONE);
        }
    }

    /**
     * Counts images the caller already had plus those confirmed here.
     */
    public final int getTotalCount() {
        return initialCount + capturedImages.size();
    }

    /**
     * Cancels the running chain first, because playScaleAnimation overwrites the animator fields
     * and the old pulse would otherwise keep running out of cancelAnimations' reach.
     */
    public final void updateCountText() {
        cancelAnimations();
        int count = maxCount - (initialCount + capturedImages.size());
        String countStr = String.valueOf(count);
        String photoCountStr = String.format(Locale.CHINA, selectCountText(count), countStr);
        int countColor = getResources().getColor(R.color.color_FFCD63, null);
        ForegroundColorSpan countTipSpan = new ForegroundColorSpan(countColor);
        int countIndex = photoCountStr.indexOf(countStr);
        int countLen = countStr.length();
        SpannableString countTipSpannable = new SpannableString(photoCountStr);
        countTipSpannable.setSpan(countTipSpan, countIndex, countIndex + countLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        uiBinding.photoCountText.setText(countTipSpannable);

        startCountAnimation(uiBinding.photoCountText);
    }

    /**
     * Names the photo by timestamp and writes a JPEG into external MediaStore images, mirrored
     * horizontally for the front lens. The save callback runs on the executor thread, so its UI
     * work is posted to views.
     */
    private void takePhoto(View v) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        String photoName = simpleDateFormat.format(System.currentTimeMillis());

        ContentResolver resolver = getContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, photoName);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, MIME_JPEG);
        // RELATIVE_PATH exists from API 29, hence the check for anything above P; older versions
        // use MediaStore's default location.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/" + getResources().getString(R.string.photo_save_dir));
        }
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        // Mirroring the front-lens image makes the saved photo match the mirrored preview the user
        // framed.
        metadata.setReversedHorizontal(lensFacing == CameraSelector.LENS_FACING_FRONT);
        ImageCapture.OutputFileOptions fileOptions = new ImageCapture.OutputFileOptions.Builder(
                resolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values)
                .setMetadata(metadata)
                .build();
        // Callbacks run on the executor, not the main thread.
        imageCapture.takePicture(fileOptions, executor, new ImageCapture.OnImageSavedCallback() {

            // Flashes the root white, switches to confirm controls and clears the flash after
            // RESET_DELAY_MS. It returns early when onDestroyView has already cleared the binding
            // before this delayed runnable runs.
            private void showCaptureOverlay() {
                if (null == fragmentBinding) {
                    return;
                }
                fragmentBinding.getRoot().setForeground(new ColorDrawable(Color.WHITE));
                uiBinding.captureLayout.setVisibility(View.INVISIBLE);
                uiBinding.optLayout.setVisibility(View.VISIBLE);
                uiBinding.photoImage.setVisibility(View.VISIBLE);
                fragmentBinding.getRoot().postDelayed(() -> clearForeground(), RESET_DELAY_MS);
            }

            private void clearForeground() {
                if (null == fragmentBinding) {
                    return;
                }
                fragmentBinding.getRoot().setForeground(null);
            }

            @Override
            public void onError(@NonNull ImageCaptureException e) {
                // Only logged; the UI stays in capture mode and savedUri keeps any earlier value.
                HmLog.logE(TAG, "Photo capture failed: " + e.getMessage());
            }

            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                // Kept for onConfirmClick, which builds the confirmed image from it.
                savedUri = outputFileResults.getSavedUri();
                HmLog.logI(TAG, "Photo capture succeeded: " + savedUri);
                GalleryImage galleryImage = createGalleryImage(savedUri);
                HmLog.logI(TAG, "Photo capture target rotation: " + imageCapture.getTargetRotation());
                if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
                    String filePath = galleryImage.filePath;
                    boolean isEmpty = TextUtils.isEmpty(filePath);
                }
                // The preview load is posted to photoImage, because Glide must target views from
                // the main thread.
                if (Build.VERSION.SDK_INT >= 23) {
                    postPreviewImage(savedUri.toString());
                }
                // Before API 24 the legacy new-picture broadcast announces the saved image through
                // the activity; it is skipped if the fragment is detached.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Activity activity = getActivity();
                    if (null != activity) {
                        activity.sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE", savedUri));
                    }
                }
                // The local copy means the null check and the post use the same binding, even if
                // onDestroyView clears the field meanwhile.
                FragmentCameraBinding binding = fragmentBinding;
                if (binding != null) {
                    binding.getRoot().postDelayed(() -> showCaptureOverlay(), FLASH_DELAY_MS);
                }
            }
        });
    }

    /**
     * Pairs the uri string with the file path the view model resolves for it; uri must be
     * non-null.
     */
    public final GalleryImage createGalleryImage(Uri uri) {
        GalleryImage galleryImage = new GalleryImage();
        galleryImage.uri = uri.toString();
        galleryImage.filePath = viewModel.galleryImagePath(uri);
        return galleryImage;
    }

    public final void postPreviewImage(String uri) {
        uiBinding.photoImage.post(() -> loadPreviewImage(uri));
    }

    private void loadPreviewImage(String uri) {
        Glide.with(uiBinding.photoImage).load(uri).apply(RequestOptions.centerCropTransform()).into(uiBinding.photoImage);
    }

    /**
     * Flips between front and back and rebinds. The switch button that calls this is enabled only
     * when both lenses exist.
     */
    private void toggleLens(View v) {
        if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            lensFacing = CameraSelector.LENS_FACING_FRONT;
        } else {
            lensFacing = CameraSelector.LENS_FACING_BACK;
        }
        bindUseCases();
    }

    /**
     * Returns false instead of querying while the provider is not yet available.
     */
    public final boolean hasBackCamera() throws CameraInfoUnavailableException {

        return null != cameraProvider && cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA);
    }

    public final boolean hasFrontCamera() throws CameraInfoUnavailableException {
        return null != cameraProvider && cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA);
    }


    /**
     * The binding is inflated unattached, because the fragment machinery adds the returned root to
     * the container itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        fragmentBinding = FragmentCameraBinding.inflate(inflater, container, false);

        return fragmentBinding.getRoot();
    }

    /**
     * The binding is cleared first so posted capture runnables see null and return. The executor
     * is shut down, and the key receiver and display listener registered in onViewCreated are
     * removed.
     */
    @Override
    public void onDestroyView() {
        cancelAnimations();
        fragmentBinding = null;
        super.onDestroyView();

        executor.shutdown();
        localBroadcastManager.unregisterReceiver(captureReceiver);

        displayManager.unregisterDisplayListener(displayListener);
    }

    /**
     * Drops the host callback so it is not invoked after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        callback = null;
    }

    /**
     * Rebinds for the new window size and rotation, then refreshes the switch button.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        bindUseCases();
        updateCaptureEnabled();
    }

    /**
     * The display manager is fetched here because onViewCreated registers displayListener with it;
     * the arguments are read once per fragment instance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayManager = (DisplayManager) getContext().getSystemService(Context.DISPLAY_SERVICE);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Each uri the view model emits replaces the most recently tracked deletable image. It is
     * added to capturedImages and then goes through the same completion-or-count step as
     * onConfirmClick.
     */
    public final void setupViewModel() {
        viewModel = createViewModel(CameraCaptureViewMode.class);

        viewModel.getUriLiveData().observe(getViewLifecycleOwner(), uri -> {
            GalleryImage galleryImage = createGalleryImage(uri);
            deleteLastImage();
            capturedImages.add(galleryImage);
            if (getTotalCount() == maxCount) {
                if (null != callback) {
                    callback.onCaptureComplete(capturedImages);
                }
            } else {
                updateCountText();
                uiBinding.captureLayout.setVisibility(View.VISIBLE);
                uiBinding.optLayout.setVisibility(View.GONE);
                uiBinding.photoImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Order matters here: the view model first, then the executor that bindUseCases hands to the
     * analyzer, then receivers. initDisplay is posted last so the viewfinder has a display.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewModel();
        executor = Executors.newSingleThreadExecutor();
        localBroadcastManager = LocalBroadcastManager.getInstance(view.getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(KEY_EVENT_ACTION);
        localBroadcastManager.registerReceiver(captureReceiver, filter);
        // With a null handler, display callbacks arrive on the calling thread's looper, which here
        // is the main thread.
        displayManager.registerDisplayListener(displayListener, null);
        // Initialize the WindowInfoTracker
        windowInfoTracker = WindowInfoTracker.getOrCreate(view.getContext());
        fragmentBinding.viewFinder.post(() -> initDisplay());
    }

    /**
     * Pops the most recently tracked image and asks the view model to delete it, by file path when
     * there is one and otherwise by parsed uri. An empty stack or a null entry does nothing.
     */
    public final void deleteLastImage() {
        if (deletableImages.isEmpty()) {
            return;
        }
        GalleryImage lastImage = deletableImages.remove(deletableImages.size() - 1);
        if (null == lastImage) {
            return;
        }
        if (!TextUtils.isEmpty(lastImage.filePath)) {
            viewModel.delete(lastImage.filePath);
        } else if (!TextUtils.isEmpty(lastImage.uri)) {
            Uri uri = Uri.parse(lastImage.uri);
            if (null != uri) {
                viewModel.delete(uri);
            }
        }
    }

    /**
     * Null images are ignored, so deleteLastImage only pops real entries.
     */
    public final void trackDeletableImage(GalleryImage galleryImage) {
        if (null == galleryImage) {
            return;
        }
        deletableImages.add(galleryImage);
    }

    /**
     * Plays the grow, shrink and pulse chain on the given text view.
     */
    public final void startCountAnimation(TextView textView) {
        playScaleAnimation(textView);
    }

    /**
     * Grow scales from 1 to 1.5 and makes the view visible on start. Its end starts shrink from
     * 1.5 back to 1, and shrink's end starts the pulse between 1 and 1.2. The pulse reverses
     * forever with 700 ms per leg; grow and shrink use the default 300 ms duration.
     */
    public final void playScaleAnimation(TextView textView) {
        ObjectAnimator scaleXUpAnimator = ObjectAnimator.ofFloat(textView, "scaleX", 1f, 1.5f);
        ObjectAnimator scaleYUpAnimator = ObjectAnimator.ofFloat(textView, "scaleY", 1f, 1.5f);

        ObjectAnimator scaleXDownAnimator = ObjectAnimator.ofFloat(textView, "scaleX", 1.5f, 1f);
        ObjectAnimator scaleYDownAnimator = ObjectAnimator.ofFloat(textView, "scaleY", 1.5f, 1f);

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(textView, "scaleX", 1.0f, 1.2f);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(textView, "scaleY", 1.0f, 1.2f);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);

        pulseAnimator = new AnimatorSet();
        pulseAnimator.play(scaleXAnimator).with(scaleYAnimator);
        pulseAnimator.setDuration(700);

        shrinkAnimator = new AnimatorSet();
        shrinkAnimator.play(scaleXDownAnimator).with(scaleYDownAnimator);
        shrinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                pulseAnimator.start();
            }
        });

        growAnimator = new AnimatorSet();
        growAnimator.play(scaleXUpAnimator).with(scaleYUpAnimator);
        growAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                textView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                shrinkAnimator.start();
            }
        });
        growAnimator.start();
    }

    /**
     * Cancelling a running set fires its onAnimationEnd, which starts the next set in the chain.
     * Cancelling in grow, shrink, pulse order stops whatever the previous cancel just started.
     */
    public final void cancelAnimations() {
        if (growAnimator != null) {
            growAnimator.cancel();
        }
        if (shrinkAnimator != null) {
            shrinkAnimator.cancel();
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
    }

    /**
     * Lays the view out at its current size and draws it into an ARGB_8888 bitmap, which costs 4
     * bytes per pixel; 1080x1920 needs about 8.3 MB. A zero width or height makes createBitmap
     * throw.
     */
    public final Bitmap captureViewBitmap(View view) {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);
        view.requestLayout();
        return bitmap;
    }

    /**
     * Stored until onDestroy clears it; every completion and back path goes through it.
     */
    public void setCallback(CaptureCallback<GalleryImage> aCallback) {
        this.callback = aCallback;
    }

    /**
     * Hands over the confirmed images as they are, like the close button, but reports no event.
     */
    public void onBackPressed() {
        if (null != callback) {
            callback.onImagesSelected(capturedImages);
        }
    }


    /**
     * This logs each frame's rotation degrees and closes the frame. It runs on the executor thread.
     */
    public static class RotationAnalyzer implements ImageAnalysis.Analyzer {
        /**
         * Closing each frame lets ImageAnalysis deliver the next one; without it the analyzer
         * would stop receiving frames.
         */
        @Override
        public void analyze(@NonNull ImageProxy image) {
            ImageInfo imageInfo = image.getImageInfo();
            HmLog.logI(TAG, "image analysis rotation degrees: " + imageInfo.getRotationDegrees());
            image.close();
        }
    }

    /**
     * Maps EXIF orientation to 90, 180 or 270 degrees. A missing tag, normal orientation or any
     * flipped variant gives 0, and so does an unreadable file, after its stack trace is printed.
     */
    public int getExifRotation(String filePath) {
        int degree = 0;

        try {
            //读取图片中相机方向信息
            ExifInterface exifInterface = new ExifInterface(filePath);
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Mirrors the decoded image horizontally and overwrites the same file as a quality-100 JPEG.
     * If the file cannot be decoded, decodeFile returns null and getWidth throws.
     */
    public final void rotatePicture(String filePath) {
        HmLog.logI(TAG, "[rotatePicture]-" + filePath);

        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        Matrix matrix = new Matrix();
        //图片镜像
        matrix.postScale(-1f, 1f);
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File file = new File(filePath);
        // Declared outside the try so the finally block can close whatever stream was opened.
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
