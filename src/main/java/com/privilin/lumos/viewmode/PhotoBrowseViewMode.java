/*
 * Backs the photo browsing screen: it pages through photo streams with one page fetched ahead and
 * reports the outcome of each action through LiveData. setPagNum fetches the first page into
 * cache, and each loadMorePhotoStream posts a copy of that cache and fetches the next page.
 * PrefetchHold defers a call made while a fetch is still running. The filter setters must run
 * before setPagNum, because the fetch reads them at that moment. Sharing preloads the photo and a
 * mark image through Glide, saving downloads a file and hands it to the media scanner, and
 * starring, deleting and rubbing detail go through PhotoUseCase callbacks.
 */
package com.privilin.lumos.viewmode;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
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
import com.privilin.lumos.activity.PhotoBrowseActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.data.entities.photo.parameter.PhotoShareParameter;
import com.privilin.lumos.data.entities.photo.parameter.RubbingDetailParameter;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.data.callback.DataCallback;

import transform.CornerTransform;
import app.profile.create.ProfileService;
import app.profile.create.ProfileServiceImpl;
import cache.ProfileCoverCache;
import photo.PhotoUseCase;
import photo.PhotoUseCaseImpl;

public class PhotoBrowseViewMode extends BaseViewMode {

    private static final String TAG = "PhotoBrowseViewMode";


    /**
     * Filter sent with every page request and read when cachePhotoStream runs, so a later change
     * only affects later pages.
     */
    private List<Long> profileIds;
    private List<Long> sceneIds;
    private int pageNum;
    /**
     * Holds the page fetched ahead of the next loadMorePhotoStream call. It is emptied at the
     * start of each successful response and set to null on failure, and either way the next load
     * posts an empty list and stops paging.
     */
    private List<PhotoStream> cache = new ArrayList<>();
    /**
     * Tracks whether a page fetch is running. start is called before each request and done after
     * each response, success or failure, so a held load call is always released.
     */
    private final PrefetchHold prefetch = new PrefetchHold();
    /**
     * Number of records asked for in each page request.
     */
    private int pageSize = 20;
    private long formId;
    private int collectionType;


    private final PhotoUseCase photoUseCase = new PhotoUseCaseImpl();
    private final ProfileService profileUseCase = new ProfileServiceImpl();

    /*
    LiveData objects for the results the photo browsing screen reacts to,
    such as photo stream loading, starring, saving, deleting, sharing, creating a profile, and generating a QR code.
     */
    private MutableLiveData<List<PhotoStream>> photoStreamLiveData = new MutableLiveData<>();


    private MutableLiveData<PhotoBrowseActivity.StarResult> starLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorInfo> starFailLiveData = new MutableLiveData<>();

    private MutableLiveData<String> saveLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorInfo> saveFailLiveData = new MutableLiveData<>();


    private MutableLiveData<PhotoBrowseActivity.DeleteResult> deleteLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorInfo> deleteFailLiveData = new MutableLiveData<>();

    /**
     * The two Boolean flags report whether Glide finished preloading the share photo or the mark
     * image. The mark url itself is posted separately, before its preload starts.
     */
    private MutableLiveData<Boolean> sharePhotoPreloadLiveData = new MutableLiveData<>();
    private MutableLiveData<String> shareMarkUrlLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> shareMarkPreloadLiveData = new MutableLiveData<>();

    private final MutableLiveData<ProfilePreCreate> createProfileLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> createProfileFailLiveData = new MutableLiveData<>();

    private MutableLiveData<String> qrCodeUrlLiveData = new MutableLiveData<>();


    public MutableLiveData<PhotoBrowseActivity.StarResult> getStarLiveData() {
        return starLiveData;
    }

    public MutableLiveData<ErrorInfo> getStarFailLiveData() {
        return starFailLiveData;
    }

    public MutableLiveData<String> getSaveLiveData() {
        return saveLiveData;
    }

    public MutableLiveData<ErrorInfo> getSaveFailLiveData() {
        return saveFailLiveData;
    }

    public MutableLiveData<PhotoBrowseActivity.DeleteResult> getDeleteLiveData() {
        return deleteLiveData;
    }

    public MutableLiveData<ErrorInfo> getDeleteFailLiveData() {
        return deleteFailLiveData;
    }

    public MutableLiveData<List<PhotoStream>> getPhotoStreamLiveData() {
        return photoStreamLiveData;
    }

    //public method

    public void setProfileIds(List<Long> profileIds) {
        this.profileIds = profileIds;
    }

    public void setSceneIds(List<Long> sceneIds) {
        this.sceneIds = sceneIds;
    }

    /**
     * Sets the starting page and immediately prefetches it, so profileIds, formId and
     * collectionType must already be set. For example, setPagNum(1) loads page 1 into cache, and
     * the first loadMorePhotoStream then posts it and fetches page 2.
     */
    public void setPagNum(int pagNum) {
        this.pageNum = pagNum;

        cachePhotoStream(pagNum, profileIds, sceneIds, formId);
    }

    public void setFormId(long formId) {
        this.formId = formId;
    }

    public void setCollectionType(int type) {
        this.collectionType = type;
    }

    public synchronized void loadMorePhotoStream() {
        // While a page is still being fetched, the call is held and served once the fetch ends.
        if (prefetch.hold(this::loadMorePhotoStream)) {
            return;
        }
        // A fresh list is posted rather than cache itself, because cache is cleared and refilled
        // by the next response while observers may still hold the posted list.
        ArrayList<PhotoStream> list = new ArrayList<>();
        // Null means the last fetch failed, and empty means the last page returned no records.
        // Both post an empty list and leave pageNum unchanged, so no further fetch is started from
        // here.
        if (cache == null || cache.isEmpty()) {
            photoStreamLiveData.postValue(list);
        } else {
            list.addAll(cache);
            photoStreamLiveData.postValue(list);

            // pageNum is incremented before the call, so the fetch targets the page after the one
            // just posted.
            cachePhotoStream(++pageNum, profileIds, sceneIds, formId);
        }
    }

    // Fetches the given page into the cache for the next loadMorePhotoStream call; sceneIds is not sent.
    private synchronized void cachePhotoStream(int pageNum,
                                  List<Long> profileIds,
                                  List<Long> sceneIds,
                                  long formId) {

        // Resolved from the field at call time, not passed in as a parameter.
        String type = getRequestCollectionType(collectionType);
        // Marked as started before the request, so a loadMorePhotoStream arriving meanwhile is
        // held instead of posting a stale cache.
        prefetch.start();

        photoUseCase.listPhotoStreams(pageNum, pageSize, type,
                profileIds, formId, new DataCallback<Page<PhotoStream>>() {
                    @Override
                    public void onData(Page<PhotoStream> data) {
                        // Locks the same monitor as the synchronized methods, so filling the cache
                        // never interleaves with loadMorePhotoStream copying it.
                        synchronized (PhotoBrowseViewMode.this) {
                            try {
                                // The previous page is dropped first. A null or record-less
                                // response therefore leaves an empty cache, which ends paging on
                                // the next load.
                                if (cache != null) {
                                    cache.clear();
                                } else {
                                    cache = new ArrayList<>();
                                }
                                if (data == null) {
                                    return;
                                }
                                if (data.recordList == null) {
                                    return;
                                }
                                /*
                                The method iterates over a list of fetched PhotoStream objects and checks if each one has more than one profile.
                                If so, it loads the profile covers for that photo.
                                After this, it adds all the fetched photo streams to the cached list.
                                 */
                                if (!data.recordList.isEmpty()) {
                                    for (PhotoStream photoStream : data.recordList) {
                                        if (photoStream == null) {
                                            continue;
                                        }
                                        if (photoStream.profileNum <= 1) { // only process if more than one profile.
                                            continue;
                                        }
                                        long imageId = photoStream.imageId;
                                        long batchId = photoStream.batchId;
                                        // Cover lookups start asynchronously and are not awaited.
                                        // The record is cached whatever their outcome.
                                        doubleSceneProfile(imageId, batchId);
                                    }
                                }
                                cache.addAll(data.recordList);
                            } finally {
                                // Placed in finally so that the early returns above still release
                                // a held load call.
                                prefetch.done();
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        synchronized (PhotoBrowseViewMode.this) {
                            // Set to null, not emptied, so a failure differs from a successful
                            // empty page, although loadMorePhotoStream treats both the same way.
                            cache = null;
                            prefetch.done();
                        }
                    }
                });
    }

    /**
     * Maps the screen's collection type to the request filter: 2 gives VIDEO, 3 gives IMG, 4 gives
     * OTHER, and any other value, such as 0 or 1, gives ALL.
     */
    private String getRequestCollectionType(int type) {
        if (type != 2) {
            if (type != 3) {
                if (type != 4) {
                    return "ALL";
                }
                return "OTHER";
            }
            return "IMG";
        }
        return "VIDEO";
    }

    private void doubleSceneProfile(final long imageId, long batchId) {
        // Covers are stored under the image id, named profileId here, so readers of
        // ProfileCoverCache must look them up by image id.
        final long profileId = imageId;
        photoUseCase.getProfileCovers(batchId, new DataCallback<List<ProfileCoverData>>() {
            @Override
            public void onData(List<ProfileCoverData> data) {
                // Null or empty results and failures leave the cache untouched, and nothing is
                // posted to the screen.
                if (data == null) {
                    return;
                }
                if (data.isEmpty()) {
                    return;
                }
                ProfileCoverCache.getInstance().putProfileCovers(profileId, data);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    public void preloadShareSource(String photoUrl) {
        // preload the photo url, then fetch and preload the mark url.
        preloadSharePhoto(photoUrl);
        getPhotoMarkUrl();
    }

    private void preloadSharePhoto(String photoUrl) {
        int dp = 12;
        int radius = DisplayUtil.dpTopx(LumosApplication.getInstance(), dp);
        CornerTransform transform = new CornerTransform(LumosApplication.getInstance(), radius);
        // Only the first two corner flags are set here. The mark image sets the other two, so the
        // photo and the mark are rounded on complementary corners.
        transform.setCorners(true, true, false, false);
        RequestOptions options = new RequestOptions().transform(transform); // corner radius transform.
        Glide.with(LumosApplication.getInstance())
                .load(photoUrl)
                /*
                significantly speeds up subsequent loads of the same resource.
                  caches the un-decoded, original image data.
                 */
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        // Returning false lets Glide continue its default failure handling. The
                        // posted flag is the only signal the screen receives.
                        sharePhotoPreloadLiveData.postValue(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        sharePhotoPreloadLiveData.postValue(true);
                        return false;
                    }
                })
                .preload();


    }

    public MutableLiveData<Boolean> getSharePhotoPreloadLiveData() {
        return sharePhotoPreloadLiveData;
    }

    /**
     * Works in two steps: the mark url is posted as soon as it arrives, then its image is
     * preloaded, which later posts to shareMarkPreloadLiveData.
     */
    private void getPhotoMarkUrl() {
        photoUseCase.getPhotoMark(new DataCallback<PhotoMark>() {
            @Override
            public void onData(PhotoMark data) {
                /*
                sends the data to the main or UI thread
                 */
                shareMarkUrlLiveData.postValue(data.url);
                preloadSharePhotoMark(data.url);
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed url lookup reports the mark preload as failed, so an observer waiting
                // on that flag is not left waiting.
                shareMarkPreloadLiveData.postValue(false);
            }
        });
    }

    /*
    Asks the server to prepare the creation of a new profile.
     */
    public void preCreateProfile() {
        profileUseCase.preCreateProfile(true, new DataCallback<ProfilePreCreate>() {
            @Override
            public void onData(ProfilePreCreate data) {
                createProfileLiveData.postValue(data);
            }

            @Override
            public void onFail(int code, String msg) {
                createProfileFailLiveData.postValue(getNormalError(code, msg));
            }
        });
    }

    public MutableLiveData<ErrorInfo> getCreateProfileFailLiveData() {
        return createProfileFailLiveData;
    }

    public MutableLiveData<ProfilePreCreate> getCreateProfileLiveData() {
        return createProfileLiveData;
    }

    private void preloadSharePhotoMark(String url) {
        int dp = 12;
        int radius = DisplayUtil.dpTopx(LumosApplication.getInstance(), dp);
        CornerTransform transform = new CornerTransform(LumosApplication.getInstance(), radius);
        // Sets the last two corner flags, the complement of the two used for the share photo.
        transform.setCorners(false, false, true, true);
        // applying corner radius transformation to bitmap
        RequestOptions options = new RequestOptions().transform(transform);
        Glide.with(LumosApplication.getInstance())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        shareMarkPreloadLiveData.postValue(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        shareMarkPreloadLiveData.postValue(true);
                        return false;
                    }
                }).preload();
    }

    public MutableLiveData<String> getShareMarkUrlLiveData() {
        return shareMarkUrlLiveData;
    }

    public MutableLiveData<Boolean> getShareMarkPreloadLiveData() {
        return shareMarkPreloadLiveData;
    }

    public String getShareInviteCode() {
        return getInviteCode();
    }


    /**
     * Registers a downloaded file with the system gallery, reports a successful save and posts the
     * file name. The name is posted without waiting for the scan callback, so observers may see it
     * before the gallery lists the file.
     */
    private void saveGallery(final Context context, File destFile,
                             final PhotoStream photoStream) {
        final long sceneId = photoStream.sceneId;
        final String name = destFile.getName();
        // On KitKat and newer, the single file is scanned and the resulting uri is broadcast
        // again. Older versions broadcast a mounted event for the file's parent directory instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{destFile.getAbsolutePath()},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            context.sendBroadcast(mediaScanIntent);
                        }
                    });
        } else {
            String relationDir = destFile.getParent();
            File file = new File(relationDir);
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.fromFile(file));
            context.sendBroadcast(intent);
        }
        // The third argument is 1 here and 0 in the failure paths of save and saveVideo, so it
        // records the outcome of the same event.
        report("D1001-100", String.valueOf(sceneId), "1", photoStream.getReportSceneType());
        saveLiveData.postValue(name);
    }

    /**
     * Downloads the full-size image from imageData.originUrl and, on success, passes the file to
     * saveGallery. A failure is reported and posted as an ErrorInfo.
     */
    public void save(final Context context,
                     final PhotoStream photoStream) {
        String url = photoStream.imageData.originUrl;
        final long sceneId = photoStream.sceneId;
        photoUseCase.downloadImage(url, new DataCallback<File>() {
            @Override
            public void onData(File destFile) {
                saveGallery(context, destFile, photoStream);
            }

            @Override
            public void onFail(int code, String msg) {
                report("D1001-100", String.valueOf(sceneId), "0", photoStream.getReportSceneType());
                saveFailLiveData.postValue(getNormalError(code, msg));
            }
        });
    }

    /**
     * Follows the same flow as save, but downloads imageData.originVideoUrl through downloadVideo.
     */
    public void saveVideo(final Context context, final PhotoStream photoStream) {
        String url = photoStream.imageData.originVideoUrl;
        final long sceneId = photoStream.sceneId;
        photoUseCase.downloadVideo(url,
                new DataCallback<File>() {
                    @Override
                    public void onData(File destFile) {
                        saveGallery(context, destFile, photoStream);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        report("D1001-100", String.valueOf(sceneId), "0", photoStream.getReportSceneType());
                        saveFailLiveData.postValue(getNormalError(code, msg));
                    }
                });
    }

    /**
     * On success, the result echoes the position and the scores that were sent, not values from
     * the server reply, so the screen can update the item at that position.
     */
    public void star(final int position, final long imageId, final int profileScore, final int sceneScore) {
        photoUseCase.starPhoto(imageId, profileScore, sceneScore,
                new DataCallback<String>() {

                    @Override
                    public void onData(String s) {
                        PhotoBrowseActivity.StarResult starResult = new PhotoBrowseActivity.StarResult();
                        starResult.position = position;
                        starResult.profileStars = profileScore;
                        starResult.sceneStars = sceneScore;
                        starLiveData.postValue(starResult);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        starFailLiveData.postValue(getNormalError(code, msg));
                    }
                });
    }

    /**
     * Deletes one image by wrapping its id in a one-item list. The returned list of integers is
     * not inspected, and any successful reply posts the position and id so the screen can remove
     * that item.
     */
    public void delete(final int position, final long imageId) {
        List<Long> imageIds = new ArrayList<>();
        imageIds.add(imageId);
        photoUseCase.deletePhotos(imageIds, new DataCallback<List<Integer>>() {
            @Override
            public void onData(List<Integer> data) {
                PhotoBrowseActivity.DeleteResult deleteResult = new PhotoBrowseActivity.DeleteResult();
                deleteResult.position = position;
                deleteResult.imageId = imageId;
                deleteLiveData.postValue(deleteResult);
            }

            @Override
            public void onFail(int code, String msg) {
                deleteFailLiveData.postValue(getNormalError(code, msg));
            }
        });
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    /**
     * Requests a mark with share type rubbing and posts its url. A failure posts nothing, so an
     * observer gets no signal on error.
     */
    public void getQrCodeUrl() {
        PhotoShareParameter shareParameter = new PhotoShareParameter();
        shareParameter.shareType = "rubbing";
        photoUseCase.getPhotoMark(shareParameter, new DataCallback<PhotoMark>() {
            @Override
            public void onData(PhotoMark data) {
                qrCodeUrlLiveData.postValue(data.url);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /*
    Use live data object liveData to notify subscribed objects about an object state changing
     */
    public MutableLiveData<String> getQrCodeUrlLiveData() {
        return qrCodeUrlLiveData;
    }

    /**
     * Fetches rubbing detail for one image and batch and stores it in ProfileCoverCache under the
     * image id. Nothing is posted: a null reply is only logged and a failure is ignored.
     */
    public void rubbingDetail(int position, @NonNull PhotoStream photoStream) {
        final long imageId = photoStream.imageId;
        final long batchId = photoStream.batchId;
        RubbingDetailParameter rubbingDetailParameter = new RubbingDetailParameter();
        rubbingDetailParameter.imageId = imageId;
        rubbingDetailParameter.batchId = batchId;
        photoUseCase.getRubbingDetail(rubbingDetailParameter, new DataCallback<PhotoRubbingDetail>() {
            @Override
            public void onData(PhotoRubbingDetail data) {
                if (data == null) {
                    HmLog.logI(TAG, "rubbing detail is null");
                    return;
                }
                HmLog.logI(TAG, "rubbing detail is: " + data);
                final long profileId = imageId;
                ProfileCoverCache.getInstance().putRubbingDetail(profileId, data);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }
}
