/*
 * Implements ProfileService on the ProfileApi held in the public api field, which defaults to an
 * app.profile2.ProfileService instance. Each method wraps the caller's callback in an anonymous
 * api callback whose handlers hand off to the inherited notifyData and notifyFail, and also to
 * notifyProgress for uploads. Method names differ from the api's: the list methods map to get
 * methods, fetchCosInfo to getCosInfos, uploadFile to uploadFileWithProgress, and uploadFileLegacy
 * to uploadFile.
 */
package app.profile.create;

import base.DownloadConsumer;
import gallery2.ResultCallback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.profile.CosInfo;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfileCover;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.profile.ProfileQuotaDetail;
import com.privilin.lumos.data.entities.profile.ProfileSource;
import com.privilin.lumos.data.entities.profile.TrainProgress;

import java.io.File;
import java.util.List;

import app.data.callback.DataCallback;
import app.data.callback.ProgressCallback;
import app.data.callback.ResultDispatcher;
import app.profile2.ProfileApi;

/**
 * Every method passes its arguments to the api unchanged and relays the api's onData or onFail to
 * the caller's callback through the dispatcher's notify methods. Nothing is validated here. Null
 * lists, empty states lists or out-of-range page numbers reach the api as given. Failures reach
 * the caller through onFail and are not thrown.
 */
public class ProfileServiceImpl extends ResultDispatcher implements ProfileService {
    /**
     * Public and not final, so a different ProfileApi can be assigned. Each method reads the field
     * when it is called, so a replacement affects only calls made after it.
     */
    public ProfileApi api = new app.profile2.ProfileService();

    @Override
    public void setToppedProfiles(int state, List<Long> profileIds, DataCallback<String> callback) {
        // state is passed down but not sent: the repository puts only the ids in the request.
        api.setToppedProfiles(state, profileIds, new ResultCallback<String>() {
            @Override
            public void onData(String t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override
    public void fetchCosInfo(long profileId, String fileKey, DataCallback<List<CosInfo>> callback) {
        // Maps to the api's getCosInfos. The list the api delivers is handed to notifyData as the
        // same object.
        api.getCosInfos(profileId, fileKey, new ResultCallback<List<CosInfo>>() {
            @Override
            public void onData(List<CosInfo> t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override
    public void listProfileCovers(int pageNum, int pageSize, DataCallback<Page<ProfileCover>> callback) {
        // Named getProfileCovers on the api. The Page goes on whole, so its paging data is
        // whatever the api filled in.
        api.getProfileCovers(pageNum, pageSize, new ResultCallback<Page<ProfileCover>>() {
            @Override
            public void onData(Page<ProfileCover> t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override
    public void retrainProfile(long profileId, DataCallback<Profile> callback) {
        // Like trainProfile, this delivers the resulting Profile through onData rather than a
        // status String.
        api.retrainProfile(profileId, new ResultCallback<Profile>() {
            @Override
            public void onData(Profile t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override
    public void uploadFile(File file, String fileKey, long profileId, String type, ProgressCallback<String> callback) {
        // Uses a DownloadConsumer instead of a ResultCallback because it also needs onProgress.
        // This is the only handler in the class that forwards to notifyProgress.
        api.uploadFileWithProgress(file, fileKey, profileId, type, new DownloadConsumer<String>() {
            @Override
            public void onData(String t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }

            @Override
            public void onProgress(long progress, long total) {
                // progress and total are forwarded as raw longs, so any percentage is left to the
                // callback. For example, 512 of 2048 gives 25%.
                notifyProgress(progress, total, callback);
            }
        });
    }

    @Override
    public void trainProfile(long profileId, int generateStrategy, DataCallback<Profile> callback) {
        // generateStrategy is not range-checked here; whatever int the caller picks reaches the
        // api.
        api.trainProfile(profileId, generateStrategy, new ResultCallback<Profile>() {
            @Override
            public void onData(Profile t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override
    public void uploadFileLegacy(File file, String fileKey, long profileId, String type, DataCallback<String> callback) {
        // The deprecated path calls api.uploadFile, not uploadFileWithProgress, so the caller gets
        // only the final result and no progress updates.
        api.uploadFile(file, fileKey, profileId, type, new ResultCallback<String>() {
            @Override
            public void onData(String t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override
    public void getTrainProgress(long profileId, DataCallback<TrainProgress> callback) {
    }

    @Override
    public void trainProfileLegacy(long profileId, DataCallback<Profile> callback) {
        // Same relay as trainProfile, but with no generateStrategy argument to send.
        api.trainProfileLegacy(profileId, new ResultCallback<Profile>() {
            @Override
            public void onData(Profile t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override
    public void deleteSourceImage(String fileKey, DataCallback<String> callback) {
        // Deletes one image by fileKey. batchDeleteSourceImages covers several keys in one api
        // call.
        api.deleteSourceImage(fileKey, new ResultCallback<String>() {
            @Override
            public void onData(String t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override
    public void cancelUpload(String fileKey) {
        // No callback is passed, so the caller gets no signal about whether the cancellation took
        // effect.
        api.cancelUpload(fileKey);
    }

    @Override
    public void batchDeleteSourceImages(List<String> fileKeys, DataCallback<String> callback) {
        // A single callback covers the whole batch; the caller gets one String result, not a
        // result per key.
        api.batchDeleteSourceImages(fileKeys, new ResultCallback<String>() {
            @Override
            public void onData(String t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override
    public void authorizeTrain(long profileId, int generateStrategy, DataCallback<String> callback) {
        // Shares the generateStrategy parameter with trainProfile. Here the api's reply is a
        // String rather than a Profile.
        api.authorizeTrain(profileId, generateStrategy, new ResultCallback<String>() {
            @Override
            public void onData(String t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override
    public void deleteProfile(long profileId, DataCallback<String> callback) {
        // Only the profile id is sent. Success arrives as the api's String through onData.
        api.deleteProfile(profileId, new ResultCallback<String>() {
            @Override
            public void onData(String t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override
    public void preCreateProfile(boolean isAuto, DataCallback<ProfilePreCreate> callback) {
        // isAuto is forwarded as a plain flag. The ProfilePreCreate the api returns reaches the
        // caller's onData.
        api.preCreateProfile(isAuto, new ResultCallback<ProfilePreCreate>() {
            @Override
            public void onData(ProfilePreCreate t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override
    public void listProfilesByFilter(int pageNum, int pageSize, List<String> states, DataCallback<Page<Profile>> callback) {
        // The states list goes to the api as it is. An empty or null list is not replaced with a
        // default here.
        api.getProfiles(pageNum, pageSize, states, new ResultCallback<Page<Profile>>() {
            @Override
            public void onData(Page<Profile> t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override
    public void processUploadedImages(long profileId, String type, String objectName, DataCallback<String> callback) {
        // type and objectName are forwarded together with the profile id; none of them is checked
        // for null or empty here.
        api.processUploadedImages(profileId, type, objectName, new ResultCallback<String>() {
            @Override
            public void onData(String t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override
    public void starProfile(long profileId, int stars, DataCallback<Profile> callback) {
        // stars is not range-checked here. The updated Profile comes back through onData.
        api.starProfile(profileId, stars, new ResultCallback<Profile>() {
            @Override
            public void onData(Profile t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override
    public void listQuotaDetails(int pageNum, int pageSize, DataCallback<Page<ProfileQuotaDetail>> callback) {
        // Both paging values are forwarded unchanged.
        api.getQuotaDetails(pageNum, pageSize, new ResultCallback<Page<ProfileQuotaDetail>>() {
            @Override
            public void onData(Page<ProfileQuotaDetail> t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override
    public void renameProfile(long profileId, String newName, DataCallback<String> callback) {
        // newName is passed through without trimming or an empty check.
        api.renameProfile(profileId, newName, new ResultCallback<String>() {
            @Override
            public void onData(String t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override
    public void listProfileSources(long profileId, String type, DataCallback<List<ProfileSource>> callback) {
        // Named getProfileSources on the api. type is forwarded unchanged, and the list comes back
        // through onData.
        api.getProfileSources(profileId, type, new ResultCallback<List<ProfileSource>>() {
            @Override
            public void onData(List<ProfileSource> t) {
                notifyData(t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }
}
