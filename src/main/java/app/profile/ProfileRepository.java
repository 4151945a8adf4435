/*
 * Turns profile operations into HTTP calls on ProfileRetrofitService and reports each outcome
 * through the caller's Callback or ProgressCallback. A request method builds its request, hands
 * the service Observable to ApiClient.applySchedulers together with an anonymous BaseObserver, and
 * returns at once, so results arrive later through handleSuccess or handleFailure. The two upload
 * methods send their fields as query parameters with the file as a multipart part. They give the
 * observer the fileKey, the same key cancelUpload looks up in DisposableRegistry. Four methods
 * pick between two endpoint versions by ApiClient.debugEnabled, taking the /v2 path when it is
 * true.
 */
package app.profile;

import app.network.ApiClient;
import app.network.ApiResponse;
import app.network.BaseObserver;
import app.network.Callback;
import app.network.DisposableRegistry;
import app.network.ProgressCallback;
import app.network.ProgressRequestBody;
import app.network.RequestBodyFactory;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.profile.CosInfo;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfileCover;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.profile.ProfileQuotaDetail;
import com.privilin.lumos.data.entities.profile.ProfileSource;
import com.privilin.lumos.data.entities.profile.TrainProgress;
import com.privilin.lumos.util.HmLog;

import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements ProfileApi over the ProfileRetrofitService interface. Each call puts its fields into a
 * map, turns the map into a request body with buildRequestBody, and passes the outcome to the
 * caller's callback: response.data on success, code and message on failure.
 */
public class ProfileRepository extends RequestBodyFactory implements ProfileApi {

    /**
     * Set once in the constructor; every request made in this class goes through this instance.
     */
    public ProfileRetrofitService apiService;

    public ProfileRepository() {
        super();
        // ApiClient.createBusinessService supplies the ProfileRetrofitService implementation, so
        // the field is ready before any request method can run.
        apiService = ApiClient.createBusinessService(ProfileRetrofitService.class);
    }

    @Override
    public void getProfiles(Callback<Profile> callback) {

    }

    @Override
    public void uploadFile(File file, String fileKey, long profileId, String type, Callback<String> callback) {
        // These three fields do not go into a JSON body: uploadFaceImageMultipart takes them
        // through @QueryMap, so they become URL query parameters, e.g. profileId=42 written from
        // the long's decimal form.
        Map<String, Object> map = new HashMap<>();
        map.put("fileKey", fileKey);
        map.put("profileId", profileId);
        map.put("type", type);
        // The whole file becomes the part body under the multipart/form-data media type; the part
        // is named "file" and takes the file's own name as its filename, e.g. photo.jpg.
        RequestBody body = RequestBody.create(file, MediaType.parse("multipart/form-data"));
        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "file", file.getName(), body);
        // The fileKey given to BaseObserver is the key cancelUpload uses in DisposableRegistry;
        // the value returned by compose is not kept, so stopping this upload goes through
        // cancelUpload with the same fileKey.
        apiService.uploadFaceImageMultipart(map, part)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>(fileKey) {
                    @Override
                    protected void handleSuccess(ApiResponse<String> response) {
                        // The log lines name the file rather than the fileKey, so two uploads of
                        // files with the same name log alike.
                        HmLog.logI(file.getName() + " upload success");
                        dispatchData(response.data, callback);
                    }

                    @Override
                    protected void handleFailure(int code, String message) {
                        HmLog.logI(file.getName() + " upload fail");
                        dispatchFail(code, message, callback);
                    }
                }));
    }

    @Override
    public void uploadFileWithProgress(File file, String fileKey, long profileId, String type, ProgressCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("fileKey", fileKey);
        map.put("profileId", profileId);
        map.put("type", type);
        // Unlike uploadFile, the part body is a ProgressRequestBody wrapping the file, which calls
        // the listener as bytes are written; no media type is passed here.
        ProgressRequestBody requestBody = new ProgressRequestBody(file,
                new ProgressRequestBody.ProgressListener() {
                    @Override
                    public void onProgress(long total, long progress) {
                        // The listener gets total first and bytes sent second, while the log
                        // prints sent before total, e.g. onProgress(2048, 512) logs "upload:
                        // 512/2048" and forwards (2048, 512) to dispatchProgress.
                        HmLog.logI("upload: " + progress + "/" + total);
                        dispatchProgress(total, progress, callback);
                    }
                });

        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "file", file.getName(), requestBody);
        // Same endpoint, query fields and fileKey-keyed observer as uploadFile; only the body
        // differs, and success and failure are passed on without logging.
        apiService.uploadFaceImageMultipart(map, part)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>(fileKey) {
                    @Override
                    protected void handleSuccess(ApiResponse<String> response) {
                        dispatchData(response.data, callback);
                    }

                    @Override
                    protected void handleFailure(int code, String message) {
                        dispatchFail(code, message, callback);
                    }
                }));
    }

    @Override
    public void cancelUpload(String fileKey) {
        // The entry is taken out of the registry before the checks; dispose runs only for a
        // non-null Disposable not yet disposed. For an unknown key or an already disposed upload,
        // nothing is disposed or logged.
        Disposable disposable = DisposableRegistry.getInstance().remove(fileKey);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            HmLog.logI(fileKey + "cancel upload");
        }
    }

    @Override
    public void trainProfileLegacy(long profileId, Callback<Profile> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("profileId", profileId);
        RequestBody requestBody = buildRequestBody(map);
        // The observer and transformer are built before the endpoint is chosen, so both branches
        // below report to the callback in the same way.
        ObservableTransformer<ApiResponse<Profile>, Object> transform = ApiClient.applySchedulers(new BaseObserver<ApiResponse<Profile>>() {
            @Override
            protected void handleSuccess(ApiResponse<Profile> response) {
                dispatchData(response.data, callback);
            }

            @Override
            protected void handleFailure(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });

        // With debugEnabled the body goes to /user/v2/profile/train, otherwise to
        // /user/profile/train; either way it holds only profileId, unlike trainProfile, which adds
        // a strategy and uses /v3.
        if (ApiClient.debugEnabled) {
            apiService.trainV2(requestBody).compose(transform);
        } else {
            apiService.train(requestBody).compose(transform);
        }
    }

    @Override
    public void starProfile(long profileId, int stars, Callback<Profile> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("profileId", profileId);
        map.put("stars", stars);
        // The body carries profileId and stars for /user/profile/star, whose reply data is a
        // String.
        RequestBody body = buildRequestBody(map);
        apiService.starProfile(body)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
                    @Override
                    protected void handleSuccess(ApiResponse<String> response) {
                        // The reply's data is ignored; the callback gets a new Profile holding the
                        // arguments, e.g. starProfile(7, 5, cb) delivers a Profile with id 7 and
                        // stars 5, other fields being whatever new Profile() leaves them.
                        Profile profile = new Profile();
                        profile.id = profileId;
                        profile.stars = stars;
                        dispatchData(profile, callback);
                    }

                    @Override
                    protected void handleFailure(int code, String message) {
                        dispatchFail(code, message, callback);
                    }
                }));
    }

    @Override
    public void getTrainProgress(long profileId, Callback<TrainProgress> callback) {

    }

    @Override
    public void trainProfile(long profileId, int generateStrategy, Callback<Profile> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("profileId", profileId);
        // Only 1 maps to NORMAL; every other value, including 0 and 3, becomes PRO. authorizeTrain
        // maps the same argument the other way round (only 2 gives PRO), so 3 yields PRO here but
        // NORMAL there.
        map.put("generateStrategy", generateStrategy == Profile.NORMAL ? Profile.STRATEGY_NORMAL : Profile.STRATEGY_PRO);
        RequestBody body = buildRequestBody(map);
        // Sent to /user/v3/profile/train; the Profile from the reply goes to the callback
        // unchanged.
        apiService.trainV3(body)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<Profile>>() {
                    @Override
                    protected void handleSuccess(ApiResponse<Profile> response) {
                        dispatchData(response.data, callback);
                    }

                    @Override
                    protected void handleFailure(int code, String message) {
                        dispatchFail(code, message, callback);
                    }
                }));

    }

    @Override
    public void deleteProfile(long profileId, Callback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("profileId", profileId);
        // The one-field body goes to /user/profile/delete and the server's String reply is passed
        // on as is.
        RequestBody body = buildRequestBody(map);
        apiService.deleteProfile(body)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
                    @Override
                    protected void handleSuccess(ApiResponse<String> response) {
                        dispatchData(response.data, callback);
                    }

                    @Override
                    protected void handleFailure(int code, String message) {
                        dispatchFail(code, message, callback);
                    }
                }));
    }

    @Override
    public void searchProfiles(int pageNum, int pageSize, List<String> states, Callback<Page<Profile>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // states is put in the map as given, with no check for null or empty, next to pageNum and
        // pageSize; the request goes to the /v3 list endpoint.
        map.put("states", states);
        RequestBody body = buildRequestBody(map);
        apiService.listProfilesV3(body)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<Page<Profile>>>() {
                    @Override
                    protected void handleSuccess(ApiResponse<Page<Profile>> response) {
                        dispatchData(response.data, callback);
                    }

                    @Override
                    protected void handleFailure(int code, String message) {
                        dispatchFail(code, message, callback);
                    }
                }));
    }

    @Override
    public void retrainProfile(long profileId, Callback<Profile> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("profileId", profileId);
        // Only profileId is sent to /user/profile/retrain; the Profile in the reply goes to the
        // callback.
        RequestBody body = buildRequestBody(map);
        apiService.retrain(body)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<Profile>>() {
                    @Override
                    protected void handleSuccess(ApiResponse<Profile> response) {
                        dispatchData(response.data, callback);
                    }

                    @Override
                    protected void handleFailure(int code, String message) {
                        dispatchFail(code, message, callback);
                    }
                }));
    }

    @Override
    public void renameProfile(long profileId, String newName, Callback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("profileId", profileId);
        map.put("newName", newName);
        // newName is sent without checks to /user/profile/updateName; the callback gets the
        // server's String reply, not a Profile.
        RequestBody body = buildRequestBody(map);
        apiService.updateName(body)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
                    @Override
                    protected void handleSuccess(ApiResponse<String> response) {
                        dispatchData(response.data, callback);
                    }

                    @Override
                    protected void handleFailure(int code, String message) {
                        dispatchFail(code, message, callback);
                    }
                }));
    }

    @Override
    public void getCosInfos(long profileId, String fileKey, Callback<List<CosInfo>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("profileId", profileId);
        // The one fileKey is wrapped in a one-element fileKeys list for getPreSignedObjectUrl, so
        // the callback receives a List of CosInfo even though a single key was asked for.
        List<String> fileKeys = new ArrayList<>();
        fileKeys.add(fileKey);
        map.put("fileKeys", fileKeys);
        RequestBody body = buildRequestBody(map);
        apiService.getPreSignedUrls(body)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<List<CosInfo>>>() {
                    @Override
                    protected void handleSuccess(ApiResponse<List<CosInfo>> response) {
                        dispatchData(response.data, callback);
                    }

                    @Override
                    protected void handleFailure(int code, String message) {
                        dispatchFail(code, message, callback);
                    }
                }));
    }

    @Override
    public void authorizeTrain(long profileId, int generateStrategy, Callback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("profileId", profileId);
        // Here the fallback is STRATEGY_NORMAL: only Profile.PRO yields STRATEGY_PRO, and the body
        // with profileId and the mapped strategy goes to /user/v3/profile/profileTrainAuth.
        map.put("generateStrategy", generateStrategy == Profile.PRO ? Profile.STRATEGY_PRO : Profile.STRATEGY_NORMAL);
        RequestBody body = buildRequestBody(map);
        apiService.authorizeTrain(body)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
                    @Override
                    protected void handleSuccess(ApiResponse<String> response) {
                        dispatchData(response.data, callback);
                    }

                    @Override
                    protected void handleFailure(int code, String message) {
                        dispatchFail(code, message, callback);
                    }
                }));

    }

    @Override
    public void batchDeleteSourceImages(List<String> fileKeys, Callback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("fileKeys", fileKeys);
        RequestBody body = buildRequestBody(map);
        ObservableTransformer<ApiResponse<String>, Object> transform = ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
            @Override
            protected void handleSuccess(ApiResponse<String> response) {
                dispatchData(response.data, callback);
            }

            @Override
            protected void handleFailure(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
        // With debugEnabled the fileKeys list goes to /user/v2/profile/batchDeleteSourceImage,
        // otherwise to the unversioned path; the list itself is sent as given.
        if (ApiClient.debugEnabled) {
            apiService.batchDeleteSourceImageV2(body).compose(transform);
        } else {
            apiService.batchDeleteSourceImage(body).compose(transform);
        }

    }

    @Override
    public void setToppedProfiles(int state, List<Long> profileIds, Callback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("profileIds", profileIds);
        // The body holds profileIds under that key and goes to
        // /user/v3/profile/updateProfileToppedState.
        RequestBody body = buildRequestBody(map);
        apiService.updateToppedState(body)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
                    @Override
                    protected void handleSuccess(ApiResponse<String> response) {
                        dispatchData(response.data, callback);
                    }

                    @Override
                    protected void handleFailure(int code, String message) {
                        dispatchFail(code, message, callback);
                    }
                }));
    }

    @Override
    public void deleteSourceImage(String fileKey, Callback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("fileKey", fileKey);
        RequestBody body = buildRequestBody(map);
        ObservableTransformer<ApiResponse<String>, Object> transform = ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
            @Override
            protected void handleSuccess(ApiResponse<String> response) {
                dispatchData(response.data, callback);
            }

            @Override
            protected void handleFailure(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
        // The unsuffixed service method is the /v2 path and deleteSourceImageV1 the unversioned
        // one, so debugEnabled again selects /v2.
        if (ApiClient.debugEnabled) {
            apiService.deleteSourceImage(body).compose(transform);
        } else {
            apiService.deleteSourceImageV1(body).compose(transform);
        }
    }

    @Override
    public void processUploadedImages(long profileId, String type, String objectName, Callback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("profileId", profileId);
        // The single objectName is wrapped in a one-element "objectNames" list, because the
        // endpoint takes a list.
        map.put("type", type);
        List<String> values = new ArrayList<>();
        values.add(objectName);
        map.put("objectNames", values);
        RequestBody body = buildRequestBody(map);
        // Posted to /user/v2/profile/processProfileUploadImages with profileId, type and
        // objectNames; the String reply is passed through.
        apiService.processUploadImages(body)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
                    @Override
                    protected void handleSuccess(ApiResponse<String> response) {
                        dispatchData(response.data, callback);
                    }

                    @Override
                    protected void handleFailure(int code, String message) {
                        dispatchFail(code, message, callback);
                    }
                }));

    }

    @Override
    public void getProfileSources(long profileId, String type, Callback<List<ProfileSource>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("profileId", profileId);
        map.put("type", type);
        RequestBody body = buildRequestBody(map);
        ObservableTransformer<ApiResponse<List<ProfileSource>>, Object> transform = ApiClient.applySchedulers(new BaseObserver<ApiResponse<List<ProfileSource>>>() {
            @Override
            protected void handleSuccess(ApiResponse<List<ProfileSource>> response) {
                dispatchData(response.data, callback);
            }

            @Override
            protected void handleFailure(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
        // listSourceImages is the /v2 path and listSourceImagesLegacy the unversioned one; both
        // reply with a List of ProfileSource, so the one observer fits either branch.
        if (ApiClient.debugEnabled) {
            apiService.listSourceImages(body).compose(transform);
        } else {
            apiService.listSourceImagesLegacy(body).compose(transform);
        }
    }

    @Override
    public void getProfileCovers(int pageNum, int pageSize, Callback<Page<ProfileCover>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // pageNum and pageSize are sent as given, with no range check, to
        // /user/profile/getProfileCoverList.
        RequestBody body = buildRequestBody(map);
        apiService.listProfileCovers(body)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<Page<ProfileCover>>>() {
                    @Override
                    protected void handleSuccess(ApiResponse<Page<ProfileCover>> response) {
                        dispatchData(response.data, callback);
                    }

                    @Override
                    protected void handleFailure(int code, String message) {
                        dispatchFail(code, message, callback);
                    }
                }));
    }

    @Override
    public void preCreateProfile(boolean isAuto, Callback<ProfilePreCreate> callback) {
        Map<String, Object> map = new HashMap<>();
        // The map stays empty, so buildRequestBody is called with no fields and createProfileAuth
        // gets that body.
        RequestBody body = buildRequestBody(map);
        apiService.createProfileAuth(body)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<ProfilePreCreate>>() {
                    @Override
                    protected void handleSuccess(ApiResponse<ProfilePreCreate> response) {
                        dispatchData(response.data, callback);
                    }

                    @Override
                    protected void handleFailure(int code, String message) {
                        dispatchFail(code, message, callback);
                    }
                }));
    }

    @Override
    public void getQuotaDetails(int pageNum, int pageSize, Callback<Page<ProfileQuotaDetail>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Paging values go as given to /user/profile/quota/changeLog, and the Page of
        // ProfileQuotaDetail in the reply is passed on unchanged.
        RequestBody body = buildRequestBody(map);
        apiService.listQuotaChangeLog(body)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<Page<ProfileQuotaDetail>>>() {
                    @Override
                    protected void handleSuccess(ApiResponse<Page<ProfileQuotaDetail>> response) {
                        dispatchData(response.data, callback);
                    }

                    @Override
                    protected void handleFailure(int code, String message) {
                        dispatchFail(code, message, callback);
                    }
                }));
    }
}
