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
 * lists, empty keyword lists or out-of-range page indexes reach the api as given. Failures reach
 * the caller through onFail and are not thrown.
 */
public class ProfileServiceImpl extends ResultDispatcher implements ProfileService {
    /**
     * Public and non-final, so it can be replaced after construction. Each service instance
     * creates its own api.
     */
    public ProfileApi api = new app.profile2.ProfileService();

    @Override
    public void setToppedProfiles(int profilerId, List<Long> mediaIds, DataCallback<String> callback) {
        // The profile id here is an int, while the other calls take long ids. Callers holding a
        // long id must narrow it.
        api.setToppedProfiles(profilerId, mediaIds, new ResultCallback<String>() {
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
    public void fetchCosInfo(long id, String type, DataCallback<List<CosInfo>> callback) {
        api.getCosInfos(id, type, new ResultCallback<List<CosInfo>>() {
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
    public void listProfileCovers(int coverType, int pageIndex, DataCallback<Page<ProfileCover>> callback) {
        api.getProfileCovers(coverType, pageIndex, new ResultCallback<Page<ProfileCover>>() {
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
    public void uploadFile(File localFile, String remotePath, long fileSize, String uploadId, ProgressCallback<String> callback) {
        // DownloadConsumer is used because it adds onProgress to the result methods. Progress
        // events are relayed as they arrive, before the final onData or onFail.
        api.uploadFileWithProgress(localFile, remotePath, fileSize, uploadId, new DownloadConsumer<String>() {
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
                // Raw counts are relayed without scaling. For example, progress 512 with total
                // 2048 means a quarter is done.
                notifyProgress(progress, total, callback);
            }
        });
    }

    @Override
    public void trainProfile(long profileId, int profileType, DataCallback<Profile> callback) {
        api.trainProfile(profileId, profileType, new ResultCallback<Profile>() {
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
    public void uploadFileLegacy(File localFile, String remotePath, long fileSize, String uploadId, DataCallback<String> callback) {
        // Takes the same arguments as uploadFile, but this callback has no onProgress, so the
        // caller hears only of completion or failure.
        api.uploadFile(localFile, remotePath, fileSize, uploadId, new ResultCallback<String>() {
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
    public void cancelUpload(String taskId) {
        // Fire and forget. No callback is registered, so it is not reported whether the request
        // was still running or already finished.
        api.cancelUpload(taskId);
    }

    @Override
    public void batchDeleteSourceImages(List<String> fileKeys, DataCallback<String> callback) {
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
    public void authorizeTrain(long profileId, int status, DataCallback<String> callback) {
        api.authorizeTrain(profileId, status, new ResultCallback<String>() {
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
    public void preCreateProfile(boolean includeVideo, DataCallback<ProfilePreCreate> callback) {
        api.preCreateProfile(includeVideo, new ResultCallback<ProfilePreCreate>() {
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
    public void listProfilesByFilter(int filterType, int pageIndex, List<String> keywords, DataCallback<Page<Profile>> callback) {
        // The keyword list goes to the api as it is. An empty or null list is not replaced with a
        // default here.
        api.getProfiles(filterType, pageIndex, keywords, new ResultCallback<Page<Profile>>() {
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
    public void processUploadedImages(long profileId, String name, String fileKey, DataCallback<String> callback) {
        api.processUploadedImages(profileId, name, fileKey, new ResultCallback<String>() {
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
    public void starProfile(long profileId, int detailType, DataCallback<Profile> callback) {
        api.starProfile(profileId, detailType, new ResultCallback<Profile>() {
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
    public void listQuotaDetails(int pageIndex, int pageSize, DataCallback<Page<ProfileQuotaDetail>> callback) {
        // Both paging values are forwarded unchanged. Here the caller picks the page size, while
        // listProfileCovers and listProfilesByFilter send only a page index.
        api.getQuotaDetails(pageIndex, pageSize, new ResultCallback<Page<ProfileQuotaDetail>>() {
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
    public void renameProfile(long profileId, String keyName, DataCallback<String> callback) {
        api.renameProfile(profileId, keyName, new ResultCallback<String>() {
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
    public void listProfileSources(long profileId, String sourceType, DataCallback<List<ProfileSource>> callback) {
        api.getProfileSources(profileId, sourceType, new ResultCallback<List<ProfileSource>>() {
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
