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
    public void cancelUpload(String profile) {
        api.cancelUpload(profile);
    }

    /**
     * 删除存档
     *
     * @param id       id
     * @param callback 结果
     */
    public void deleteProfile(long id, RemoteCallback<String> callback) {
        // Forwards id to the repository's deleteProfile; the string that call yields is what
        // callback receives.
        api.deleteProfile(id, new Callback<String>() {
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

    public void batchDeleteSourceImages(List<String> del, RemoteCallback<String> callback) {
        // The list goes to batchDeleteSourceImages as is; an empty or null list is not screened
        // here.
        api.batchDeleteSourceImages(del, new Callback<String>() {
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

    public void deleteSourceImage(String storageId, RemoteCallback<String> callback) {
        // storageId is sent as the argument of deleteSourceImage, and its string result is passed
        // on.
        api.deleteSourceImage(storageId, new Callback<String>() {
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

    public void getCosInfos(long id, String storageId, RemoteCallback<List<CosInfo>> callback) {
        api.getCosInfos(id, storageId, new Callback<List<CosInfo>>() {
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

    public void processUploadedImages(long id, String storageId, String size, RemoteCallback<String> callback) {
        // Sends id, storageId and size to processUploadedImages. size travels as a String and is
        // neither parsed nor range-checked here.
        api.processUploadedImages(id, storageId, size, new Callback<String>() {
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

    public void preCreateProfile(boolean force, RemoteCallback<ProfilePreCreate> callback) {
        // force is passed straight through; what it changes is decided by the repository.
        api.preCreateProfile(force, new Callback<ProfilePreCreate>() {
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
     * @param page     页数
     * @param size     页大小
     * @param callback 返回存档封面分页
     */
    public void getProfileCovers(int page, int size, RemoteCallback<Page<ProfileCover>> callback) {
        // page and size are not validated, so zero or negative values reach the repository.
        api.getProfileCovers(page, size, new Callback<Page<ProfileCover>>() {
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
     * @param page     页数
     * @param size     页大小
     * @param callback 返回存档额度明细列表
     */
    public void getProfileQuotaDetails(int page, int size, RemoteCallback<Page<ProfileQuotaDetail>> callback) {
        api.getQuotaDetails(page, size, new Callback<Page<ProfileQuotaDetail>>() {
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
     * @param status   存档状态
     * @param idList   存档id集合
     * @param callback 结果
     */
    public void setToppedProfiles(int status, List<Long> idList, RemoteCallback<String> callback) {
        // status and idList travel together in a single setToppedProfiles call, so every id shares
        // the one status.
        api.setToppedProfiles(status, idList, new Callback<String>() {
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
     * @param page     页数
     * @param size     每页长度
     * @param keyword  搜索关键字
     * @param callback 存档列表
     */
    public void searchProfiles(int page, int size, List<String> keyword, RemoteCallback<Page<Profile>> callback) {
        api.searchProfiles(page, size, keyword, new Callback<Page<Profile>>() {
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
     * @param id       id
     * @param callback 存档
     */
    public void retrainProfile(long id, RemoteCallback<Profile> callback) {
        api.retrainProfile(id, new Callback<Profile>() {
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

    public void getProfileSources(long id, String type, RemoteCallback<List<ProfileSource>> callback) {
        api.getProfileSources(id, type, new Callback<List<ProfileSource>>() {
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
     * @param id       id
     * @param status   状态
     * @param callback 存档信息
     */
    public void starProfile(long id, int status, RemoteCallback<Profile> callback) {
        // Backed by the repository's starProfile; the Profile that call yields is the result.
        api.starProfile(id, status, new Callback<Profile>() {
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
     * @param id       存档id
     * @param status   存档状态
     * @param callback 存档信息
     */
    public void trainProfile(long id, int status, RemoteCallback<Profile> callback) {
        // Backed by the repository's trainProfile with the same id and status.
        api.trainProfile(id, status, new Callback<Profile>() {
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
     * @param id       存档id
     * @param callback 结果
     */
    public void trainProfileLegacy(long id, RemoteCallback<Profile> callback) {
        // Backed by the repository's trainProfileLegacy.
        api.trainProfileLegacy(id, new Callback<Profile>() {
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
     * @param id       存档id
     * @param status   存档状态
     * @param callback 授权结果
     */
    public void authorizeTrain(long id, int status, RemoteCallback<String> callback) {
        // Backed by the repository's authorizeTrain; its string result is passed on.
        api.authorizeTrain(id, status, new Callback<String>() {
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

    public void renameProfile(long id, String name, RemoteCallback<String> callback) {
        api.renameProfile(id, name, new Callback<String>() {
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
     * @param path     本地文件路径
     * @param bucket   桶地址
     * @param unique   持久路径
     * @param iv       校验值
     * @param callback ,上传结果
     */
    public void uploadProfileFile(File path, String bucket, long unique, String iv, RemoteCallback<String> callback) {
        api.uploadFile(path, bucket, unique, iv, new Callback<String>() {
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
     * @param path     本地文件路径
     * @param bucket   桶地址
     * @param unique   持久路径
     * @param iv       校验值
     * @param callback ,上传结果
     */
    public void uploadProfileFileWithProgress(File path, String bucket, long unique, String iv, ProgressListener<String> callback) {
        // Same transfer arguments as uploadProfileFile, with a ProgressCallback so progress can be
        // forwarded too.
        api.uploadFileWithProgress(path, bucket, unique, iv, new ProgressCallback<String>() {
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
