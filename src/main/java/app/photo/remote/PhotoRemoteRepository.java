/*
 * Wraps the photo backend's endpoints as PhotoService calls that report results through a Callback
 * instead of returning values. Most methods follow one path: put the arguments into a map, turn it
 * into a request body, call the matching PhotoApi endpoint, and compose the stream with
 * ApiClient.applySchedulers and a BaseObserver. That observer's success branch forwards
 * response.data and its failure branch forwards the code and message, each through a small private
 * deliver method that calls the inherited dispatchData or dispatchFail. The two download methods
 * instead take raw response bytes, write them into shared device storage and report a File. The
 * only state shared across calls is the service proxy.
 */
package app.photo.remote;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import art.xlens.lumos.R;

import app.network.ApiClient;
import app.network.ApiResponse;
import app.network.BaseObserver;
import app.network.Callback;
import app.network.RequestBodyFactory;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.cos.parameter.MixPhotoParameter;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.photo.Photo;
import com.privilin.lumos.data.entities.photo.PhotoBatch;
import com.privilin.lumos.data.entities.photo.PhotoGenerateProgress;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.photo.PhotoQuotaDetail;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.data.entities.photo.parameter.PhotoShareParameter;
import com.privilin.lumos.data.entities.photo.parameter.RubbingDetailParameter;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.util.HmLog;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * buildRequestBody, dispatchData and dispatchFail come from RequestBodyFactory. The class keeps no
 * per-request state, so the Callback passed into each method is the only link between a request
 * and its result.
 */
public class PhotoRemoteRepository extends RequestBodyFactory implements PhotoService {

    /**
     * Built once per repository instance and used by every method below. It is public and
     * non-final, so if another object assigns a different PhotoApi here, every later request goes
     * through that replacement.
     */
    public PhotoApi service = ApiClient.createBusinessService(PhotoApi.class);

    @Override
    public void listPhotos(int pageNum, int pageSize, final Callback<Page<Photo>> callback) {
        // The map keys become the field names of the request body, so renaming a key changes what
        // is sent, not just local naming. pageNum and pageSize are not range-checked here.
        Map<String, Object> param = new HashMap<>();
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);
        // buildRequestBody receives the map as built; the same build-then-call order repeats in
        // every body-based method below.
        RequestBody requestBody = buildRequestBody(param);
        service.listPhotos(requestBody)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<Page<Photo>>>() {
                    @Override
                    public void handleSuccess(ApiResponse<Page<Photo>> pageApiResponse) {
                        // Only the data payload leaves the observer; the rest of ApiResponse is
                        // dropped and data reaches dispatchData with no null check here.
                        deliverPhotoPageSuccess(pageApiResponse.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        // code and message are whatever BaseObserver reports for a failed call and
                        // are passed on unchanged.
                        deliverPhotoPageError(code, message, callback);
                    }
                }));
    }

    /**
     * Like every deliver adapter in this class, this one only forwards to an inherited dispatch
     * method. Changing how results reach callers therefore means changing dispatchFail or
     * dispatchData, not each adapter.
     */
    private void deliverPhotoPageError(final int code, final String message, final Callback<Page<Photo>> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverPhotoPageSuccess(final Page<Photo> page, final Callback<Page<Photo>> callback) {
        dispatchData(page, callback);
    }

    @Override
    public void listWaterfallPhotos(int pageNum, int pageSize, String sceneType, List<Long> profileIds, long fromId, Callback<Page<PhotoStream>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);
        // The list goes into the map as the caller gave it, so a null or empty profileIds list is
        // sent as it is, with no filtering here.
        param.put("profileIds", profileIds);
        param.put("sceneType", sceneType);
        param.put("fromId", fromId);
        RequestBody requestBody = buildRequestBody(param);

        // The observable is held in a local first; the endpoint is fixed here, while
        // listPhotoStreams picks between endpoints the same way.
        Observable<ApiResponse<Page<PhotoStream>>> observable = service.listWaterfallV3(requestBody);
        observable.compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<Page<PhotoStream>>>() {
            @Override
            public void handleSuccess(ApiResponse<Page<PhotoStream>> pageApiResponse) {
                // A successful page goes through its own adapter pair, separate from
                // listPhotoStreams, although both carry Page<PhotoStream>.
                deliverSceneStreamPageSuccess(pageApiResponse.data, callback);
            }

            @Override
            public void handleFailure(int code, String message) {
                deliverSceneStreamPageError(code, message, callback);
            }
        }));
    }

    private void deliverSceneStreamPageError(final int code, final String message, final Callback<Page<PhotoStream>> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverSceneStreamPageSuccess(final Page<PhotoStream> page, final Callback<Page<PhotoStream>> callback) {
        dispatchData(page, callback);
    }

    @Override
    public void listPhotoStreams(int pageNum, int pageSize, List<Long> profileIds, List<Long> sceneIds, long fromId, Callback<Page<PhotoStream>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);
        param.put("profileIds", profileIds);
        param.put("sceneIds", sceneIds);
        param.put("fromId", fromId);
        RequestBody requestBody = buildRequestBody(param);

        Observable<ApiResponse<Page<PhotoStream>>> observable;
        // ApiClient.debugEnabled selects listWaterfallV2 when true and listWaterfall otherwise.
        // Both return the same response type, so one observer serves either endpoint.
        if (ApiClient.debugEnabled) {
            observable = service.listWaterfallV2(requestBody);
        } else {
            observable = service.listWaterfall(requestBody);
        }
        observable.compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<Page<PhotoStream>>>() {
            @Override
            public void handleSuccess(ApiResponse<Page<PhotoStream>> pageApiResponse) {
                // Results from both endpoint choices arrive here and are indistinguishable to the
                // callback.
                deliverProfileStreamPageSuccess(pageApiResponse.data, callback);
            }

            @Override
            public void handleFailure(int code, String message) {
                deliverProfileStreamPageError(code, message, callback);
            }
        }));

    }

    private void deliverProfileStreamPageError(final int code, final String message, final Callback<Page<PhotoStream>> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverProfileStreamPageSuccess(final Page<PhotoStream> page, final Callback<Page<PhotoStream>> callback) {
        dispatchData(page, callback);
    }

    @Override
    public void generatePhotoByProfile(long sceneId, long profileId, String resolution, int resultType, int imageNumber, long originImageId, Callback<GeneratedPhoto> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("sceneId", sceneId);
        param.put("profileId", profileId);
        // The argument names differ from the wire keys: imageNumber is sent as imageNum and
        // originImageId as coverId.
        param.put("imageNum", imageNumber);
        param.put("coverId", originImageId);

        RequestBody requestBody = buildRequestBody(param);
        service.generatePhoto(requestBody)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<GeneratedPhoto>>() {
                    @Override
                    public void handleSuccess(ApiResponse<GeneratedPhoto> response) {
                        // The GeneratedPhoto payload is passed on; polling its progress is a
                        // separate call, getGenerateProgress.
                        deliverBatchGeneratedSuccess(response.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        deliverBatchGeneratedError(code, message, callback);
                    }
                }));
    }

    private void deliverBatchGeneratedError(final int code, final String message, final Callback<GeneratedPhoto> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverBatchGeneratedSuccess(final GeneratedPhoto photo, final Callback<GeneratedPhoto> callback) {
        dispatchData(photo, callback);
    }

    @Override
    public void generatePhotoByIds(long sceneId, List<Long> profileIds, String resolution, int resultType, int imageNumber, long originImageId, Callback<GeneratedPhoto> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("sceneId", sceneId);
        param.put("profileIdList", profileIds);
        param.put("imageNum", imageNumber);
        param.put("coverId", originImageId);

        RequestBody requestBody = buildRequestBody(param);
        service.generatePhotoV3(requestBody)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<GeneratedPhoto>>() {
                    @Override
                    public void handleSuccess(ApiResponse<GeneratedPhoto> response) {
                        deliverSceneGeneratedSuccess(response.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        deliverSceneGeneratedError(code, message, callback);
                    }
                }));
    }

    private void deliverSceneGeneratedError(final int code, final String message, final Callback<GeneratedPhoto> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverSceneGeneratedSuccess(final GeneratedPhoto photo, final Callback<GeneratedPhoto> callback) {
        dispatchData(photo, callback);
    }

    @Override
    public void queryUserImageList(long batchId, Callback<PhotoBatch> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("batchId", batchId);
        RequestBody requestBody = buildRequestBody(param);
        service.queryUserImageList(requestBody)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<PhotoBatch>>() {
                    @Override
                    public void handleSuccess(ApiResponse<PhotoBatch> response) {
                        deliverPhotoBatchSuccess(response.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        deliverPhotoBatchError(code, message, callback);
                    }
                }));

    }

    private void deliverPhotoBatchError(final int code, final String message, final Callback<PhotoBatch> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverPhotoBatchSuccess(final PhotoBatch batch, final Callback<PhotoBatch> callback) {
        dispatchData(batch, callback);
    }

    @Override
    public void downloadVideo(String url, Callback<File> callback) {
        service.downloadImage(url)
                .compose(ApiClient.applySchedulers(new BaseObserver<ResponseBody>() {
                    @Override
                    public void handleSuccess(ResponseBody body) {
                        try {
                            Uri imageUri = null;
                            // A millisecond timestamp gives the file its name, so two downloads in
                            // the same millisecond get the same display name.
                            String newFileName = String.valueOf(System.currentTimeMillis());
                            String fileType = "video/mp4";
                            // The MIME type is fixed to video/mp4 regardless of the response's own
                            // content type.
                            MediaType mediaType = MediaType.parse(fileType);

                            ContentResolver contentResolver = LumosApplication.getInstance().getContentResolver();
                            ContentValues contentValues = new ContentValues();

                            String relativeKey;
                            String relativePath;
                            // On API 29 and above, MediaStore places the file by RELATIVE_PATH
                            // under DCIM. Older releases use the DATA column, which needs the full
                            // absolute path, so the timestamp name and ".mp4" are appended there
                            // only.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                relativeKey = MediaStore.MediaColumns.RELATIVE_PATH;
                                relativePath = Environment.DIRECTORY_DCIM;
                            } else {
                                relativeKey = MediaStore.MediaColumns.DATA;
                                String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                                relativePath = folder + File.separator + newFileName + ".mp4";
                            }
                            // The display name carries no extension on either branch; only the
                            // pre-29 DATA path ends in ".mp4".
                            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, newFileName);
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mediaType.toString());
                            contentValues.put(relativeKey, relativePath);

                            // A null URI means the row could not be created. The failure is
                            // reported with code -8888 and the localized save-failure string, and
                            // the return stops before any write.
                            imageUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                            if (imageUri == null) {
                                String message = LumosApplication.getInstance().getResources().getString(R.string.photo_browse_save_fail);
                                deliverSaveVideoFailure(-8888, message, callback);
                                return;
                            }

                            //将下载的二进制流写入MediaStore中
                            OutputStream stream = null;
                            try {
                                // body.bytes() reads the whole response into memory before
                                // writing. A null stream from openOutputStream causes a
                                // NullPointerException here, which the outer catch reports as code
                                // 2001.
                                stream = contentResolver.openOutputStream(imageUri);
                                stream.write(body.bytes());
                                stream.flush();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Deleting the inserted row on a write error keeps an empty or
                                // partial entry out of the collection. The rethrow then sends the
                                // error to the outer catch, which reports code 2001.
                                contentResolver.delete(imageUri, null, null);
                                throw e;
                            } finally {
                                // A close failure is only logged, so it can neither replace a
                                // write exception nor turn a finished write into a failure.
                                try {
                                    if (stream != null) {
                                        stream.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            HmLog.logI("download file", "file path: " + imageUri.getPath());
                            // The File wraps the path component of the content URI returned by
                            // insert, not a path chosen by this method.
                            File downloadedVideo = new File(imageUri.getPath());
                            deliverDownloadedVideoSuccess(downloadedVideo, callback);
                        } catch (Exception ex) {
                            // Catches everything from the try, including the rethrown IOException.
                            // It reports code 2001 with the exception message, which can be null.
                            HmLog.logE("downloadVideo has exception", ex);
                            deliverDownloadVideoError(2001, ex.getMessage(), callback);
                        }
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        // Reached when the download request itself fails, before any storage work;
                        // code and message come from BaseObserver.
                        deliverDownloadVideoHttpError(code, message, callback);
                    }
                }));
    }

    private void deliverSaveVideoFailure(final int code, final String message, final Callback<File> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverDownloadedVideoSuccess(final File file, final Callback<File> callback) {
        dispatchData(file, callback);
    }

    private void deliverDownloadVideoError(final int code, final String message, final Callback<File> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverDownloadVideoHttpError(final int code, final String message, final Callback<File> callback) {
        dispatchFail(code, message, callback);
    }

    /**
     * These photo adapters serve downloadImage. Storage failures use -8888 through the two save
     * adapters, while exceptions use 2001, so callers can tell a refused insert from a thrown
     * error.
     */
    private void deliverDownloadedPhotoSuccess(final File file, final Callback<File> callback) {
        dispatchData(file, callback);
    }

    private void deliverDownloadPhotoHttpError(final int code, final String message, final Callback<File> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverDownloadPhotoError(final int code, final String message, final Callback<File> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverSavePhotoFailureFile(final int code, final String message, final Callback<File> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverSavePhotoFailureMediaStore(final int code, final String message, final Callback<File> callback) {
        dispatchFail(code, message, callback);
    }

    @Override
    public void downloadImage(String url, final Callback<File> callback) {
        HmLog.logI("download file", url);
        // When ApiClient.debugEnabled is false, only the URL's path goes to the endpoint; scheme,
        // host and query are dropped by Uri.getPath. A URL whose path is /img/a.png therefore
        // sends just /img/a.png.
        String patch = ApiClient.debugEnabled ? url : Uri.parse(url).getPath();
        service.downloadImage(patch).compose(ApiClient.applySchedulers(new BaseObserver<ResponseBody>() {
            @Override
            public void handleSuccess(ResponseBody body) {
                MediaType mediaType = null;
                Uri imageUri = null;
                String newFileName, subType;

                try {
                    // On the debugEnabled branch the name is a millisecond timestamp and the type
                    // is forced to image/jpeg with subtype jpg, whatever the response says.
                    if (ApiClient.debugEnabled) {
                        newFileName = String.valueOf(System.currentTimeMillis());
                        subType = "jpg";
                        mediaType = MediaType.parse("image/jpeg");
                    } else {
                        // Otherwise the type comes from the response. A response with no content
                        // type leaves mediaType null, so the subtype call throws and the outer
                        // catch reports code 2001. For "image/png" the subtype is "png".
                        mediaType = body.contentType();
                        subType = mediaType.subtype();
                        // The name is cut from the original url, not from patch: everything after
                        // the last '/'. For a path ending in /img/a.png that gives "a.png". With
                        // no '/', lastIndexOf returns -1, so start is 0 and the whole url becomes
                        // the name; a query string stays in the name because url is not parsed
                        // here.
                        int start = url.lastIndexOf('/') + 1;
                        int end = url.length();
                        newFileName = url.substring(start, end);
                        HmLog.logI("download file", "file type: " + mediaType.toString());
                    }

                    ContentResolver contentResolver = LumosApplication.getInstance().getContentResolver();
                    ContentValues contentValues = new ContentValues();

                    // Android 10及以上通过MediaStore保存，低版本直接写入公共图片目录
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, newFileName);
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mediaType.toString());
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                        // IS_PENDING set to 1 hides the new row from other apps while the bytes
                        // are written; it is cleared in the finally block below.
                        contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);

                        // The row goes into the primary external volume's image collection. A null
                        // result is reported as -8888 before any stream is opened.
                        imageUri = contentResolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);
                        if (imageUri == null) {
                            String message = LumosApplication.getInstance().getResources().getString(R.string.photo_browse_save_fail);
                            deliverSavePhotoFailureMediaStore(-8888, message, callback);
                            return;
                        }

                        //将下载的二进制流写入MediaStore中
                        OutputStream stream = null;
                        try {
                            // Same write pattern as downloadVideo: the whole body is read into
                            // memory, a write failure deletes the row and rethrows, and a close
                            // failure is only logged.
                            stream = contentResolver.openOutputStream(imageUri);
                            stream.write(body.bytes());
                            stream.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                            contentResolver.delete(imageUri, null, null);
                            throw e;
                        } finally {
                            try {
                                if (stream != null) {
                                    stream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // This runs in the finally block, so the pending flag is cleared and
                            // the entry becomes visible; a failed write has already removed the row.
                            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                            // contentValues still holds the display name, MIME type and relative
                            // path, so this update writes those columns again along with
                            // IS_PENDING 0.
                            contentResolver.update(imageUri, contentValues, null, null);
                        }
                    } else {
                        // Below API 29 the extension is the MIME subtype added to newFileName; on
                        // the debugEnabled branch that gives the timestamp plus ".jpg".
                        String fileType = newFileName + "." + subType;
                        File picture = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        // The mkdirs result is not checked. If the folder still doesn't exist, the
                        // FileOutputStream constructor below throws and the outer catch reports
                        // code 2001.
                        if (!picture.exists()) {
                            picture.mkdirs();
                        }
                        File target = new File(picture, fileType);
                        // The stream is opened outside the inner try, so a failure to open it
                        // skips the delete-and-rethrow step and goes straight to the outer catch.
                        OutputStream stream = new FileOutputStream(target);
                        try {
                            stream.write(body.bytes());
                            stream.flush();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            // A failed write removes the partly written file before the exception
                            // is rethrown to the outer catch.
                            target.delete();
                            throw ex;
                        } finally {
                            try {
                                stream.close();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }

                        // Asks the media scanner to index the new file so it appears in galleries.
                        // With a null callback nothing waits for the scan, so success is reported
                        // before indexing finishes.
                        MediaScannerConnection.scanFile(LumosApplication.getInstance(), new String[]{target.getAbsolutePath()}, null, null);
                        // A file URI's getPath is the target's absolute path, so the File reported
                        // below points at the written file on this branch.
                        imageUri = Uri.fromFile(target);

                        if (imageUri == null) {
                            String message = LumosApplication.getInstance().getResources().getString(R.string.photo_browse_save_fail);
                            deliverSavePhotoFailureFile(-8888, message, callback);
                            return;
                        }
                    }

                    HmLog.logI("download file", "file path: " + imageUri.getPath());
                    // On API 29 and above this wraps the content URI's path; below that, the real
                    // file path.
                    File downloadedFile = new File(imageUri.getPath());
                    deliverDownloadedPhotoSuccess(downloadedFile, callback);
                } catch (Exception ex) {
                    HmLog.logE("downloadPhoto has exception", ex);
                    // Reports any exception from either storage branch with code 2001 and the
                    // exception message.
                    deliverDownloadPhotoError(2001, ex.getMessage(), callback);
                }
            }

            @Override
            public void handleFailure(int code, String message) {
                deliverDownloadPhotoHttpError(code, message, callback);
            }
        }));
    }

    @Override
    public void starPhoto(long imageId, int profileStars, int sceneStars, Callback<String> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("imageId", imageId);
        param.put("profileSimilarityStars", profileStars);
        param.put("sceneSimilarityStars", sceneStars);
        RequestBody requestBody = buildRequestBody(param);
        service.starPhoto(requestBody)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
                    @Override
                    public void handleSuccess(ApiResponse<String> response) {
                        deliverSimilarityResultSuccess(response.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        deliverSimilarityResultError(code, message, callback);
                    }
                }));
    }

    private void deliverSimilarityResultError(final int code, final String message, final Callback<String> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverSimilarityResultSuccess(final String msg, final Callback<String> callback) {
        dispatchData(msg, callback);
    }

    @Override
    public void requestGenerateAuth(long sceneId, List<Long> profileIds, long originImageId, Callback<String> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("sceneId", sceneId);
        param.put("profileIdList", profileIds);
        param.put("coverId", originImageId);
        RequestBody requestBody = buildRequestBody(param);
        service.requestGenerateAuth(requestBody)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
                    @Override
                    public void handleSuccess(ApiResponse<String> response) {
                        deliverGenerateAuthSuccess(response.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        deliverGenerateAuthError(code, message, callback);
                    }
                }));
    }

    private void deliverGenerateAuthError(final int code, final String message, final Callback<String> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverGenerateAuthSuccess(final String msg, final Callback<String> callback) {
        dispatchData(msg, callback);
    }

    @Override
    public void regeneratePhoto(long batchId, Callback<RetryPhotoResult> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("batchId", String.valueOf(batchId));
        RequestBody requestBody = buildRequestBody(param);
        service.regeneratePhoto(requestBody)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<RetryPhotoResult>>() {
                    @Override
                    public void handleSuccess(ApiResponse<RetryPhotoResult> response) {
                        // The RetryPhotoResult payload is forwarded as the server returned it.
                        deliverRetryResultSuccess(response.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        deliverRetryResultError(code, message, callback);
                    }
                }));
    }

    private void deliverRetryResultError(final int code, final String message, final Callback<RetryPhotoResult> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverRetryResultSuccess(final RetryPhotoResult result, final Callback<RetryPhotoResult> callback) {
        dispatchData(result, callback);
    }

    @Override
    public void deleteTask(long id, Callback<String> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("userTaskId", id);
        RequestBody requestBody = buildRequestBody(param);
        service.deleteTask(requestBody)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
                    @Override
                    public void handleSuccess(ApiResponse<String> response) {
                        deliverTaskIdSuccess(response.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        deliverTaskIdError(code, message, callback);
                    }
                }));
    }

    private void deliverTaskIdError(final int code, final String message, final Callback<String> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverTaskIdSuccess(final String msg, final Callback<String> callback) {
        dispatchData(msg, callback);
    }

    @Override
    public void deleteBatch(long batchId, final Callback<String> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("batchId", String.valueOf(batchId));
        RequestBody requestBody = buildRequestBody(param);
        service.deleteBatch(requestBody)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
                    @Override
                    public void handleSuccess(ApiResponse<String> response) {
                        deliverDeleteBatchSuccess(response.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        deliverDeleteBatchError(code, message, callback);
                    }
                }));
    }

    private void deliverDeleteBatchError(final int code, final String message, final Callback<String> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverDeleteBatchSuccess(final String msg, final Callback<String> callback) {
        dispatchData(msg, callback);
    }

    @Override
    public void batchDeletePhotos(List<Long> imageIds, Callback<List<Integer>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("idList", imageIds);
        RequestBody requestBody = buildRequestBody(param);
        service.batchDeletePhotos(requestBody)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<List<Integer>>>() {
                    @Override
                    public void handleSuccess(ApiResponse<List<Integer>> response) {
                        deliverDeletedIdsSuccess(response.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        deliverDeletedIdsError(code, message, callback);
                    }
                }));
    }

    private void deliverDeletedIdsError(final int code, final String message, final Callback<List<Integer>> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverDeletedIdsSuccess(final List<Integer> ids, final Callback<List<Integer>> callback) {
        dispatchData(ids, callback);
    }

    @Override
    public void getTaskPage(int pageNumber, int pageSize, String taskType, Callback<Page<TaskInfo>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("pageNum", pageNumber);
        param.put("pageSize", pageSize);
        param.put("taskType", taskType);
        RequestBody requestBody = buildRequestBody(param);
        service.getTaskPage(requestBody)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<Page<TaskInfo>>>() {
                    @Override
                    public void handleSuccess(ApiResponse<Page<TaskInfo>> response) {
                        deliverTaskPageSuccess(response.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        deliverTaskPageError(code, message, callback);
                    }
                }));
    }

    private void deliverTaskPageError(final int code, final String message, final Callback<Page<TaskInfo>> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverTaskPageSuccess(final Page<TaskInfo> tasks, final Callback<Page<TaskInfo>> callback) {
        dispatchData(tasks, callback);
    }

    @Override
    public void getGenerateProgress(long batchId, Callback<PhotoGenerateProgress> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("batchId", batchId);
        RequestBody requestBody = buildRequestBody(param);
        service.getGenerateProgress(requestBody)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<PhotoGenerateProgress>>() {
                    @Override
                    public void handleSuccess(ApiResponse<PhotoGenerateProgress> response) {
                        deliverGenerateProgressSuccess(response.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        deliverGenerateProgressError(code, message, callback);
                    }
                }));
    }

    private void deliverGenerateProgressError(final int code, final String message, final Callback<PhotoGenerateProgress> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverGenerateProgressSuccess(final PhotoGenerateProgress progress, final Callback<PhotoGenerateProgress> callback) {
        dispatchData(progress, callback);
    }

    @Override
    public void listQuotaDetails(int pageNum, int pageSize, Callback<Page<PhotoQuotaDetail>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);
        RequestBody requestBody = buildRequestBody(param);
        service.getQuotaChangeLog(requestBody)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<Page<PhotoQuotaDetail>>>() {
                    @Override
                    public void handleSuccess(ApiResponse<Page<PhotoQuotaDetail>> response) {
                        deliverPhotoQuotaSuccess(response.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        deliverPhotoQuotaError(code, message, callback);
                    }
                }));
    }

    private void deliverPhotoQuotaError(final int code, final String message, final Callback<Page<PhotoQuotaDetail>> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverPhotoQuotaSuccess(final Page<PhotoQuotaDetail> details, final Callback<Page<PhotoQuotaDetail>> callback) {
        dispatchData(details, callback);
    }

    @Override
    public void getProfileCoverInfo(long batchId, Callback<List<ProfileCoverData>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("batchId", batchId);
        RequestBody requestBody = buildRequestBody(param);
        service.getProfileCoverInfo(requestBody)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<List<ProfileCoverData>>>() {
                    @Override
                    public void handleSuccess(ApiResponse<List<ProfileCoverData>> response) {
                        deliverProfileCoverSuccess(response.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        deliverProfileCoverError(code, message, callback);
                    }
                }));
    }

    private void deliverProfileCoverError(final int code, final String message, final Callback<List<ProfileCoverData>> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverProfileCoverSuccess(final List<ProfileCoverData> data, final Callback<List<ProfileCoverData>> callback) {
        dispatchData(data, callback);
    }

    @Override
    public void sharePhoto(PhotoShareParameter parameter, Callback<PhotoMark> callback) {
        service.getShareQrcodeByType(parameter.shareType)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<PhotoMark>>() {
                    @Override
                    public void handleSuccess(ApiResponse<PhotoMark> response) {
                        deliverSharePhotoSuccess(response.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        deliverSharePhotoError(code, message, callback);
                    }
                }));
    }

    private void deliverSharePhotoError(final int code, final String message, final Callback<PhotoMark> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverSharePhotoSuccess(final PhotoMark mark, final Callback<PhotoMark> callback) {
        dispatchData(mark, callback);
    }

    @Override
    public void getShareQrcode(Callback<PhotoMark> callback) {
        service.getShareQrcode()
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<PhotoMark>>() {
                    @Override
                    public void handleSuccess(ApiResponse<PhotoMark> response) {
                        deliverWatermarkSuccess(response.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        deliverWatermarkError(code, message, callback);
                    }
                }));
    }

    private void deliverWatermarkError(final int code, final String message, final Callback<PhotoMark> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverWatermarkSuccess(final PhotoMark mark, final Callback<PhotoMark> callback) {
        dispatchData(mark, callback);
    }

    @Override
    public void generateMixPhoto(MixPhotoParameter parameter, Callback<GeneratedPhoto> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("diy", parameter.diy);
        // With diy true, sceneId is forced to 0 and the formula file key is sent. With diy false,
        // the parameter's sceneId is sent and userFormulaImgKey is absent from the map.
        if (parameter.diy) {
            param.put("sceneId", 0);
            param.put("userFormulaImgKey", parameter.formulaFileKey);
        } else {
            param.put("sceneId", parameter.sceneId);
        }
        // The source file key and the mix flag are sent on both branches.
        param.put("userSourceImgKey", parameter.sourceFileKey);
        param.put("userMixed", parameter.mix);

        RequestBody requestBody = buildRequestBody(param);
        service.generateRubbing(requestBody)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<GeneratedPhoto>>() {
                    @Override
                    public void handleSuccess(ApiResponse<GeneratedPhoto> response) {
                        deliverMixPhotoSuccess(response.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        deliverMixPhotoError(code, message, callback);
                    }
                }));
    }

    private void deliverMixPhotoError(final int code, final String message, final Callback<GeneratedPhoto> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverMixPhotoSuccess(final GeneratedPhoto photo, final Callback<GeneratedPhoto> callback) {
        dispatchData(photo, callback);
    }

    @Override
    public void getRubbingDetail(RubbingDetailParameter parameter, Callback<PhotoRubbingDetail> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("imageId", parameter.imageId);
        param.put("batchId", parameter.batchId);
        RequestBody requestBody = buildRequestBody(param);
        service.getRubbingDetail(requestBody)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<PhotoRubbingDetail>>() {
                    @Override
                    public void handleSuccess(ApiResponse<PhotoRubbingDetail> response) {
                        // The PhotoRubbingDetail payload reaches the callback through the same
                        // single-step adapter pattern as every other endpoint.
                        deliverRubbingDetailSuccess(response.data, callback);
                    }

                    @Override
                    public void handleFailure(int code, String message) {
                        deliverRubbingDetailError(code, message, callback);
                    }
                }));
    }

    private void deliverRubbingDetailError(final int code, final String message, final Callback<PhotoRubbingDetail> callback) {
        dispatchFail(code, message, callback);
    }

    private void deliverRubbingDetailSuccess(final PhotoRubbingDetail detail, final Callback<PhotoRubbingDetail> callback) {
        dispatchData(detail, callback);
    }
}
