package app.profile2;

import base.BaseModel;
import base.DownloadConsumer;
import gallery2.ResultCallback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.profile.CosInfo;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfileCover;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.profile.ProfileQuotaDetail;
import com.privilin.lumos.data.entities.profile.ProfileSource;

import java.io.File;
import java.util.List;

import base.ProgressListener;
import base.RemoteCallback;


/**
 * Thin bridge from ProfileApi to ProfileClient. Each method passes its arguments through unchanged
 * and wraps the caller's callback. Data goes to handleData and failures go to handleError from
 * BaseModel. Nothing here retries, validates or transforms a result.
 */
public class ProfileService extends BaseModel implements ProfileApi {
	/**
	 * This field is public and can be reassigned. Whatever ProfileClient it holds at call time
	 * serves every request.
	 */
	public app.remote.ProfileApi client;

	/**
	 * Each service builds its own ProfileClient, so two services never share one.
	 */
	public ProfileService() {
		client = new app.remote.ProfileApi();
	}
	/** 删除素材 */
	@Override
	public void deleteProfiles(List<String> tokens, ResultCallback<String> callback) {
		// The anonymous callback captures the caller's callback, so that object stays referenced
		// until the client answers.
		client.submitProfiles(tokens, new RemoteCallback<String>() {
			@Override
			public void onData(String s) {
				handleData(s, callback);
			}

			@Override
			public void onFail(int errorCode, String errorMessage) {
				handleError(errorCode, errorMessage, callback);
			}
		});
	}
	/** 重命名 */
	@Override
	public void renameProfile(long profileId, String name, ResultCallback<String> callback) {
		client.renameProfile(profileId, name, new RemoteCallback<String>() {
			@Override
			public void onData(String s) {
				handleData(s, callback);
			}

			@Override
			public void onFail(int errorCode, String errorMessage) {
				handleError(errorCode, errorMessage, callback);
			}
		});
	}
	/**
	 * This is the upload without progress reporting. fileSize is passed in separately and is not
	 * read from the File here.
	 */
	@Override
	public void uploadFile(File file, String profileToken, long fileSize, String title, ResultCallback<String> callback) {
		client.uploadProfileFile(file, profileToken, fileSize, title, new RemoteCallback<String>() {
			@Override
			public void onData(String s) {
				handleData(s, callback);
			}

			@Override
			public void onFail(int errorCode, String errorMessage) {
				handleError(errorCode, errorMessage, callback);
			}
		});
	}
	/** 查询目标格式上传地址 */
	@Override
	public void saveCosObject(long profileId, String key, String format, ResultCallback<String> callback) {
		client.getProfileUploadUrl(profileId, key, format, new RemoteCallback<String>() {
			@Override
			public void onData(String s) {
				handleData(s, callback);
			}

			@Override
			public void onFail(int errorCode, String errorMessage) {
				handleError(errorCode, errorMessage, callback);
			}
		});
	}
	/** 删除 */
	@Override
	public void deleteProfile(long profileUserId, ResultCallback<String> callback) {
		client.getProfileShareLink(profileUserId, new RemoteCallback<String>() {
			@Override
			public void onData(String s) {
				handleData(s, callback);
			}

			@Override
			public void onFail(int errorCode, String errorMessage) {
				handleError(errorCode, errorMessage, callback);
			}
		});
	}
	/** 移动或者删除空间文件 */
	@Override
	public void deleteProfileFiles(int action, List<Long> ids, ResultCallback<String> callback) {
		// action and ids are forwarded unchanged. An empty or null list is not rejected here.
		client.removeProfiles(action, ids, new RemoteCallback<String>() {

			@Override
			public void onData(String s) {
				handleData(s, callback);
			}

			@Override
			public void onFail(int errorCode, String errorMessage) {
				handleError(errorCode, errorMessage, callback);
			}
		});
	}
	/** 公开、隐藏 */
	@Override
	public void fetchProfile(long uid, int action, ResultCallback<Profile> callback) {
		client.updateProfileStatus(uid, action, new RemoteCallback<Profile>() {
			@Override
			public void onData(Profile profile) {
				handleData(profile, callback);
			}

			@Override
			public void onFail(int errorCode, String errorMessage) {
				handleError(errorCode, errorMessage, callback);
			}
		});
	}
	/** 取消分享 */
	@Override
	public void updateProfileStatus(long shareUserId, int action, ResultCallback<String> callback) {
		client.setProfileState(shareUserId, action, new RemoteCallback<String>() {
			@Override
			public void onData(String data) {
				handleData(data, callback);
			}

			@Override
			public void onFail(int code, String errorMessage) {
				handleError(code, errorMessage, callback);
			}
		});
	}
	/** 上传 */
	@Override
	public void uploadFileWithProgress(File file, String profileToken, long fileSize, String title, DownloadConsumer<String> callback) {
		// Unlike the other calls, this one wraps a ProgressListener, which adds an onProgress path
		// beside data and failure.
		client.uploadProfileFileWithProgress(file, profileToken, fileSize, title, new ProgressListener<String>() {
			@Override
			public void onData(String data) {
				handleData(data, callback);
			}

			@Override
			public void onFail(int code, String errorMessage) {
				handleError(code, errorMessage, callback);
			}

			@Override
			public void onProgress(long progress, long max) {
				// progress and max are passed on as given, with no scaling, clamping or zero check
				// on max.
				handleProgress(progress, max, callback);
			}
		});
	}

	@Override
	public void cancelRequest(String uuid) {
		// Only the id reaches the client. This class keeps no record of which requests are
		// pending.
		client.removeLocalProfile(uuid);
	}
	/** 查询所有配额信息 */
	@Override
	public void getQuotaDetails(int currentPage, int pageSize, ResultCallback<Page<ProfileQuotaDetail>> callback) {
		// currentPage and pageSize are not range-checked here, so zero or negative values reach
		// the client as they are.
		client.getProfileQuotaDetails(currentPage, pageSize, new RemoteCallback<Page<ProfileQuotaDetail>>() {
			@Override
			public void onData(Page<ProfileQuotaDetail> page) {
				handleData(page, callback);
			}

			@Override
			public void onFail(int code, String message) {
				handleError(code, message, callback);
			}
		});
	}
	/** 查询类型查询预制素材 */
	@Override
	public void getCosInfos(long profileId, String profileToken, ResultCallback<List<CosInfo>> callback) {
		client.getCosInfos(profileId, profileToken, new RemoteCallback<List<CosInfo>>() {
			@Override
			public void onData(List<CosInfo> list) {
				handleData(list, callback);
			}

			@Override
			public void onFail(int code, String msg) {
				handleError(code, msg, callback);
			}
		});
	}
	/** 查询类型预制素材缩略图 */
	@Override
	public void getProfileSources(long id, String source, ResultCallback<List<ProfileSource>> callback) {
		client.getProfileSources(id, source, new RemoteCallback<List<ProfileSource>>() {
			@Override
			public void onData(List<ProfileSource> list) {
				handleData(list, callback);
			}

			@Override
			public void onFail(int code, String msg) {
				handleError(code, msg, callback);
			}
		});
	}
	/** 查询素材封面集合 */
	@Override
	public void getProfileCovers(int from, int limitSize, ResultCallback<Page<ProfileCover>> callback) {
		// from and limitSize are forwarded without bounds checks.
		client.getProfileCovers(from, limitSize, new RemoteCallback<Page<ProfileCover>>() {
			@Override
			public void onData(Page<ProfileCover> o) {
				handleData(o, callback);
			}

			@Override
			public void onFail(int errorCode, String errorMessage) {
				handleError(errorCode, errorMessage, callback);
			}
		});
	}
	/** 查询素材列表 */
	@Override
	public void getProfiles(int currentPage, int pageSize, List<String> includes, ResultCallback<Page<Profile>> callback) {
		// includes is forwarded as it is, whether null, empty or containing duplicates.
		client.searchProfiles(currentPage, pageSize, includes, new RemoteCallback<Page<Profile>>() {
			@Override
			public void onData(Page<Profile> pageLive) {
				handleData(pageLive, callback);
			}

			@Override
			public void onFail(int code, String msg) {
				handleError(code, msg, callback);
			}
		});
	}
	/** 校验重名 */
	@Override
	public void checkProfileName(String name, ResultCallback<String> callback) {
		client.requestProfileToken(name, new RemoteCallback<String>() {
			@Override
			public void onData(String token) {
				handleData(token, callback);
			}

			@Override
			public void onFail(int code, String message) {
				handleError(code, message, callback);
			}
		});
	}
	/** 查询精简信息 */
	@Override
	public void fetchProfileSummary(long id, ResultCallback<Profile> callback) {
		client.getProfile(id, new RemoteCallback<Profile>() {
			@Override
			public void onData(Profile profile) {
				handleData(profile, callback);
			}

			@Override
			public void onFail(int code, String msg) {
				handleError(code, msg,callback);
			}
		});
	}
	/** 查看详情 */
	@Override
	public void fetchProfileDetail(long id, ResultCallback<Profile> callback) {
		client.getProfileDetail(id, new RemoteCallback<Profile>() {
			@Override
			public void onData(Profile profile) {
				handleData(profile, callback);
			}

			@Override
			public void onFail(int code, String msg) {
				handleError(code, msg,callback);
			}
		});
	}
	/** 创建素材token */
	@Override
	public void preCreateProfile(boolean encryption, ResultCallback<ProfilePreCreate> callback) {
		// The encryption flag is passed through unchanged.
		client.preCreateProfile(encryption, new RemoteCallback<ProfilePreCreate>() {
			@Override
			public void onData(ProfilePreCreate profilePreCreate) {
				handleData(profilePreCreate, callback);
			}

			@Override
			public void onFail(int code, String message) {
				handleError(code, message, callback);
			}
		});
	}
	/** 根据类型查询素材 */
	@Override
	public void fetchProfileByType(long id, int type, ResultCallback<Profile> callback) {
		client.getProfileByType(id, type, new RemoteCallback<Profile>() {
			@Override
			public void onData(Profile profile) {
				handleData(profile, callback);
			}

			@Override
			public void onFail(int code, String msg) {
				handleError(code, msg,callback);
			}
		});
	}
}
