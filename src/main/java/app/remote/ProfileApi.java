package app.remote;

import app.network.Callback;
import app.network.ProgressCallback;
import app.profile.ProfileRepository;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.profile.CosInfo;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfileCover;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.profile.ProfileQuotaDetail;
import com.privilin.lumos.data.entities.profile.ProfileSource;
import com.privilin.lumos.util.HmLog;

import java.io.File;
import java.util.List;

import base.BaseApi;
import base.ProgressListener;
import base.RemoteCallback;

/**
 * Thin adapter. Every request method passes its arguments unchanged to the repository in api. It
 * turns that repository's Callback into the RemoteCallback (or ProgressListener) supplied, using
 * BaseApi's dispatchData, dispatchFail and dispatchProgress. No method here checks its arguments.
 */
public class ProfileApi extends BaseApi {

    /**
     * Log tag used only by the failure branch of uploadProfileFile.
     */
    public static final String TAG = "k";

    /**
     * Written fully qualified because the simple name ProfileApi means this class. The field is
     * public and not final, so another implementation can be assigned, and each method reads it at
     * call time.
     */
    public app.profile.ProfileApi api = new ProfileRepository();

    /**
     * Synchronous and takes no callback, so any work the repository does happens before this
     * returns.
     */
    public void cancelUpload(String fileKey) {
        api.cancelUpload(fileKey);
    }

    /**
     * 删除存档
     *
     * @param profileId 存档id
     * @param callback  结果
     */
    public void deleteProfile(long profileId, RemoteCallback<String> callback) {
        // Forwards profileId to the repository's deleteProfile; the string that call yields is
        // what callback receives.
        api.deleteProfile(profileId, new Callback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    public void batchDeleteSourceImages(List<String> fileKeys, RemoteCallback<String> callback) {
        // The list goes to batchDeleteSourceImages as is; an empty or null list is not screened
        // here.
        api.batchDeleteSourceImages(fileKeys, new Callback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    public void deleteSourceImage(String fileKey, RemoteCallback<String> callback) {
        // fileKey is sent as the argument of deleteSourceImage, and its string result is passed
        // on.
        api.deleteSourceImage(fileKey, new Callback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    public void getCosInfos(long profileId, String fileKey, RemoteCallback<List<CosInfo>> callback) {
        api.getCosInfos(profileId, fileKey, new Callback<List<CosInfo>>() {
            @Override
            public void onData(List<CosInfo> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    public void processUploadedImages(long profileId, String type, String objectName, RemoteCallback<String> callback) {
        // Sends profileId, type and objectName to processUploadedImages as they are; none is
        // parsed or checked here.
        api.processUploadedImages(profileId, type, objectName, new Callback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    public void preCreateProfile(boolean isAuto, RemoteCallback<ProfilePreCreate> callback) {
        // isAuto is passed straight through; what it changes is decided by the repository.
        api.preCreateProfile(isAuto, new Callback<ProfilePreCreate>() {
            @Override
            public void onData(ProfilePreCreate data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 获取存档封面列表
     *
     * @param pageNum  页数
     * @param pageSize 页大小
     * @param callback 返回存档封面分页
     */
    public void getProfileCovers(int pageNum, int pageSize, RemoteCallback<Page<ProfileCover>> callback) {
        // pageNum and pageSize are not validated, so zero or negative values reach the repository.
        api.getProfileCovers(pageNum, pageSize, new Callback<Page<ProfileCover>>() {
            @Override
            public void onData(Page<ProfileCover> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 获取存档额度明细列表
     *
     * @param pageNum  页数
     * @param pageSize 页大小
     * @param callback 返回存档额度明细列表
     */
    public void getProfileQuotaDetails(int pageNum, int pageSize, RemoteCallback<Page<ProfileQuotaDetail>> callback) {
        api.getQuotaDetails(pageNum, pageSize, new Callback<Page<ProfileQuotaDetail>>() {
            @Override
            public void onData(Page<ProfileQuotaDetail> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 设置存档优先排序
     *
     * @param state      状态 (未使用)
     * @param profileIds 存档id集合
     * @param callback   结果
     */
    public void setToppedProfiles(int state, List<Long> profileIds, RemoteCallback<String> callback) {
        // state and profileIds travel together in a single setToppedProfiles call; the repository
        // sends only the ids.
        api.setToppedProfiles(state, profileIds, new Callback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 获取存档列表
     *
     * @param pageNum  页数
     * @param pageSize 每页长度
     * @param states   状态列表
     * @param callback 存档列表
     */
    public void searchProfiles(int pageNum, int pageSize, List<String> states, RemoteCallback<Page<Profile>> callback) {
        api.searchProfiles(pageNum, pageSize, states, new Callback<Page<Profile>>() {
            @Override
            public void onData(Page<Profile> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 重新训练存档
     *
     * @param profileId 存档id
     * @param callback  存档
     */
    public void retrainProfile(long profileId, RemoteCallback<Profile> callback) {
        api.retrainProfile(profileId, new Callback<Profile>() {
            @Override
            public void onData(Profile data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    public void getProfileSources(long profileId, String type, RemoteCallback<List<ProfileSource>> callback) {
        api.getProfileSources(profileId, type, new Callback<List<ProfileSource>>() {
            @Override
            public void onData(List<ProfileSource> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 存档点赞
     *
     * @param profileId 存档id
     * @param stars     星数
     * @param callback  存档信息
     */
    public void starProfile(long profileId, int stars, RemoteCallback<Profile> callback) {
        // Backed by the repository's starProfile; the Profile that call yields is the result.
        api.starProfile(profileId, stars, new Callback<Profile>() {
            @Override
            public void onData(Profile data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 存档训练 (v3 接口)
     *
     * @param profileId        存档id
     * @param generateStrategy 生成策略
     * @param callback         存档信息
     */
    public void trainProfile(long profileId, int generateStrategy, RemoteCallback<Profile> callback) {
        // Backed by the repository's trainProfile with the same profileId and generateStrategy.
        api.trainProfile(profileId, generateStrategy, new Callback<Profile>() {
            @Override
            public void onData(Profile data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 存档训练 (旧接口)
     *
     * @param profileId 存档id
     * @param callback  结果
     */
    public void trainProfileLegacy(long profileId, RemoteCallback<Profile> callback) {
        // Backed by the repository's trainProfileLegacy.
        api.trainProfileLegacy(profileId, new Callback<Profile>() {
            @Override
            public void onData(Profile data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 存档训练授权
     *
     * @param profileId        存档id
     * @param generateStrategy 生成策略
     * @param callback         授权结果
     */
    public void authorizeTrain(long profileId, int generateStrategy, RemoteCallback<String> callback) {
        // Backed by the repository's authorizeTrain; its string result is passed on.
        api.authorizeTrain(profileId, generateStrategy, new Callback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    public void renameProfile(long profileId, String newName, RemoteCallback<String> callback) {
        api.renameProfile(profileId, newName, new Callback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 直接上传存档文件
     *
     * @param file      本地文件
     * @param fileKey   文件key
     * @param profileId 存档id
     * @param type      类型
     * @param callback  ,上传结果
     */
    public void uploadProfileFile(File file, String fileKey, long profileId, String type, RemoteCallback<String> callback) {
        api.uploadFile(file, fileKey, profileId, type, new Callback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Only this failure path logs; successes and every other method log nothing.
                HmLog.logI(TAG, "onFail");
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 带进度回调的存档文件上传
     *
     * @param file      本地文件
     * @param fileKey   文件key
     * @param profileId 存档id
     * @param type      类型
     * @param callback  ,上传结果
     */
    public void uploadProfileFileWithProgress(File file, String fileKey, long profileId, String type, ProgressListener<String> callback) {
        // Same transfer arguments as uploadProfileFile, with a ProgressCallback so progress can be
        // forwarded too.
        api.uploadFileWithProgress(file, fileKey, profileId, type, new ProgressCallback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }

            @Override
            public void onProgress(long current, long total) {
                // current and total are forwarded raw. No percentage is computed here, so a total
                // of zero reaches the listener unchanged.
                dispatchProgress(current, total, callback);
            }
        });
    }


}
