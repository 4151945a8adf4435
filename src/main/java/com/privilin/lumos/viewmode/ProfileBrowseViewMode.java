/*
 * Backs the photo viewer screen. It preloads the image and a mark image used for sharing, and
 * downloads a photo and registers it with the device media library. Every result is posted to its
 * own LiveData, so all the calls report asynchronously. preloadShareSource starts the photo
 * preload and the mark lookup together; the mark's preload starts only after its URL arrives.
 */
package com.privilin.lumos.viewmode;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.util.DisplayUtil;

import java.io.File;

import app.data.callback.DataCallback;

import photo.PhotoUseCase;
import photo.PhotoUseCaseImpl;
import transform.CornerTransform;

public class ProfileBrowseViewMode extends BaseViewMode {

    private final PhotoUseCase photoUseCase = new PhotoUseCaseImpl();

    private final MutableLiveData<String> saveLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> saveFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> sharePhotoPreloadLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> shareMarkUrlLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> shareMarkPreloadLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> progressLiveData = new MutableLiveData<>();


    public void preloadShareSource(String photoUrl) {
        preloadSharePhoto(photoUrl);
        // The mark URL request and the photo preload run at the same time, and observers get a
        // separate outcome for each.
        getPhotoMarkUrl();
    }


    public String getInvitationCode() {
        return getInviteCode();
    }

    private void getPhotoMarkUrl() {
        photoUseCase.getPhotoMark(new DataCallback<PhotoMark>() {
            @Override
            public void onFail(int code, String clientMsg) {
                // A failed mark lookup is reported on the same LiveData as a failed mark image
                // load, so observers see one false either way.
                shareMarkPreloadLiveData.postValue(false);
            }

            @Override
            public void onData(PhotoMark photoMark) {
                shareMarkUrlLiveData.postValue(photoMark.url);
                // The URL is posted before its image finishes loading, so observers can hold it
                // even if the preload fails later.
                preloadSharePhotoMark(photoMark.url);
            }
        });
    }

    private void preloadSharePhoto(String photoUrl) {
        // 12 dp is converted to pixels on the application context, so the size stays the same
        // across screen densities.
        int dotWidth = DisplayUtil.dpTopx(LumosApplication.getInstance(), 12);
        CornerTransform transformation = new CornerTransform(LumosApplication.getInstance(), dotWidth);
        // The photo and the mark get opposite corner flags.
        transformation.setCorners(true, true, false, false);
        RequestOptions options = new RequestOptions();
        options.transform(transformation);
        Glide.with(LumosApplication.getInstance())
                .load(photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        sharePhotoPreloadLiveData.postValue(false);
                        // Returning false leaves Glide's own failure handling in place; the
                        // listener only reports the outcome.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        sharePhotoPreloadLiveData.postValue(true);
                        return false;
                    }
                })
                .preload();
    }

    private void preloadSharePhotoMark(String photoMarkUrl) {
        int dotWidth = DisplayUtil.dpTopx(LumosApplication.getInstance(), 12);
        CornerTransform transformation = new CornerTransform(LumosApplication.getInstance(), dotWidth);
        transformation.setCorners(false, false, true, true);
        RequestOptions options = new RequestOptions();
        options.transform(transformation);
        Glide.with(LumosApplication.getInstance())
                .load(photoMarkUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        shareMarkPreloadLiveData.postValue(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        shareMarkPreloadLiveData.postValue(true);
                        return false;
                    }
                })
                .preload();
    }


    public MutableLiveData<Boolean> getProgressLiveData() {
        return progressLiveData;
    }

    public void save(Context context, String url) {
        // The progress flag is set back to false on both the success and the failure path.
        progressLiveData.postValue(true);
        photoUseCase.downloadImage(url, new DataCallback<File>() {
            @Override
            public void onFail(int code, String clientMsg) {
                progressLiveData.postValue(false);
                saveFailLiveData.postValue(getNormalError(code, clientMsg));
            }

            @Override
            public void onData(File file) {
                // Runs on whatever thread delivers the callback, before the progress flag is
                // cleared.
                saveGallery(context, file);
                progressLiveData.postValue(false);
            }
        });
    }

    private void saveGallery(final Context context, File file) {
        // The name is captured before scanning because it is what saveLiveData reports.
        String name = file.getName();
        if (Build.VERSION.SDK_INT >= 19) {
            // Scans the single file, then broadcasts the Uri the scanner returned so other apps
            // refresh their media lists.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(uri);
                    context.sendBroadcast(mediaScanIntent);
                }
            });
        } else {
            String relationDir = file.getParent();
            File file1 = new File(relationDir);
            // Older releases get a media-mounted broadcast for the file's parent directory instead
            // of a scan of the file itself.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file1)));
        }
        // Posted right away, without waiting for the scan to finish.
        saveLiveData.postValue(name);
    }


    public MutableLiveData<ErrorInfo> getSaveFailLiveData() {
        return saveFailLiveData;
    }

    public MutableLiveData<String> getSaveLiveData() {
        return saveLiveData;
    }

    public MutableLiveData<Boolean> getSharePhotoPreloadLiveData() {
        return sharePhotoPreloadLiveData;
    }

    public MutableLiveData<String> getShareMarkUrlLiveData() {
        return shareMarkUrlLiveData;
    }

    public MutableLiveData<Boolean> getShareMarkPreloadLiveData() {
        return shareMarkPreloadLiveData;
    }
}
