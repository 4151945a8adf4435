/*
 * Forwards each profile operation to the remote client in the client field: listing, starring,
 * renaming, training and deleting profiles, uploading and deleting reference images, and reading
 * quotas, covers and sources. Each method makes one client call and hands it a fresh anonymous
 * listener that captures the caller's callback. The listener sends a success value to handleData
 * and a failure code and message to handleError. The progress upload also sends counts to
 * handleProgress. No state is kept between calls apart from the client, so calls may be made in
 * any order.
 */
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
 * Thin bridge from ProfileApi to app.remote.ProfileApi. Each method passes its arguments through
 * unchanged and wraps the caller's callback. Data goes to handleData and failures go to
 * handleError from BaseModel. Nothing here retries, validates or transforms a result.
 */
public class ProfileService extends BaseModel implements ProfileApi {
	/**
	 * This field is public and can be reassigned. Whatever client it holds at call time
	 * serves every request.
	 */
	public app.remote.ProfileApi client;

	/**
	 * Each service builds its own client, so two services never share one.
	 */
	public ProfileService() {
		client = new app.remote.ProfileApi();
	}
	/** 批量删除参考图 */
	@Override
	public void batchDeleteSourceImages(List<String> fileKeys, ResultCallback<String> callback) {
		// The listener captures callback, so the caller's callback stays reachable for as long as
		// the client keeps this listener.
		client.batchDeleteSourceImages(fileKeys, new RemoteCallback<String>() {
			@Override
			public void onData(String s) {
				// This class never invokes callback directly; success is delivered only through
				// BaseModel's handleData, with the value as received.
				handleData(s, callback);
			}

			@Override
			public void onFail(int errorCode, String errorMessage) {
				// The error code and message reach handleError exactly as the client reported
				// them, with no mapping to local codes.
				handleError(errorCode, errorMessage, callback);
			}
		});
	}
	/** 重命名 */
	@Override
	public void renameProfile(long profileId, String newName, ResultCallback<String> callback) {
		// newName is not trimmed or checked here; an empty string is forwarded like any other.
		client.renameProfile(profileId, newName, new RemoteCallback<String>() {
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
	 * This is the upload without progress reporting.
	 */
	@Override
	public void uploadFile(File file, String fileKey, long profileId, String type, ResultCallback<String> callback) {
		// Calls the client's uploadProfileFile with a plain RemoteCallback, so the caller gets
		// only the final result or a failure and never any progress.
		client.uploadProfileFile(file, fileKey, profileId, type, new RemoteCallback<String>() {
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
	/** 处理已上传的参考图 */
	@Override
	public void processUploadedImages(long profileId, String type, String objectName, ResultCallback<String> callback) {
		// profileId, type and objectName are forwarded without checks; this class does not confirm
		// that an upload finished first.
		client.processUploadedImages(profileId, type, objectName, new RemoteCallback<String>() {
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
	public void deleteProfile(long profileId, ResultCallback<String> callback) {
		// Deletion takes only the id and reports a plain string result; nothing in this class
		// drops any data it holds about the profile.
		client.deleteProfile(profileId, new RemoteCallback<String>() {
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
	/** 设置优先排序 */
	@Override
	public void setToppedProfiles(int state, List<Long> profileIds, ResultCallback<String> callback) {
		// state and profileIds are forwarded unchanged. An empty or null list is not rejected here.
		client.setToppedProfiles(state, profileIds, new RemoteCallback<String>() {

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
	/** 点赞 */
	@Override
	public void starProfile(long profileId, int stars, ResultCallback<Profile> callback) {
		// stars is forwarded as given with no range clamp, and the reply is a full Profile rather
		// than a string.
		client.starProfile(profileId, stars, new RemoteCallback<Profile>() {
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
	/** 训练授权 */
	@Override
	public void authorizeTrain(long profileId, int generateStrategy, ResultCallback<String> callback) {
		// generateStrategy is forwarded unchanged, the same parameter trainProfile passes to its
		// own client call.
		client.authorizeTrain(profileId, generateStrategy, new RemoteCallback<String>() {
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
	public void uploadFileWithProgress(File file, String fileKey, long profileId, String type, DownloadConsumer<String> callback) {
		// ProgressListener adds onProgress to the usual pair, and the same DownloadConsumer
		// callback is handed to all three helpers.
		client.uploadProfileFileWithProgress(file, fileKey, profileId, type, new ProgressListener<String>() {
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
				// progress and max pass as raw counts; no percentage is computed here, so a max of
				// zero reaches handleProgress unchanged.
				handleProgress(progress, max, callback);
			}
		});
	}

	/**
	 * cancelUpload returns nothing and takes no callback, so this method gives the caller no
	 * report of whether anything was cancelled.
	 */
	@Override
	public void cancelUpload(String fileKey) {
		// Only the fileKey reaches the client. This class keeps no record of which requests are
		// pending.
		client.cancelUpload(fileKey);
	}
	/** 查询所有配额信息 */
	@Override
	public void getQuotaDetails(int pageNum, int pageSize, ResultCallback<Page<ProfileQuotaDetail>> callback) {
		// pageNum and pageSize are not range-checked here, so zero or negative values reach
		// the client as they are.
		client.getProfileQuotaDetails(pageNum, pageSize, new RemoteCallback<Page<ProfileQuotaDetail>>() {
			@Override
			public void onData(Page<ProfileQuotaDetail> page) {
				// The page object goes to handleData whole; its paging fields are neither read nor
				// adjusted here.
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
	public void getCosInfos(long profileId, String fileKey, ResultCallback<List<CosInfo>> callback) {
		client.getCosInfos(profileId, fileKey, new RemoteCallback<List<CosInfo>>() {
			@Override
			public void onData(List<CosInfo> list) {
				// An empty list is passed to handleData like any other value; this class does not
				// treat it as a failure.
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
	public void getProfileSources(long profileId, String type, ResultCallback<List<ProfileSource>> callback) {
		// type is forwarded unchanged; an empty or unknown value is not rejected here.
		client.getProfileSources(profileId, type, new RemoteCallback<List<ProfileSource>>() {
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
	public void getProfileCovers(int pageNum, int pageSize, ResultCallback<Page<ProfileCover>> callback) {
		// pageNum and pageSize are forwarded without bounds checks.
		client.getProfileCovers(pageNum, pageSize, new RemoteCallback<Page<ProfileCover>>() {
			@Override
			public void onData(Page<ProfileCover> page) {
				handleData(page, callback);
			}

			@Override
			public void onFail(int errorCode, String errorMessage) {
				handleError(errorCode, errorMessage, callback);
			}
		});
	}
	/** 查询素材列表 */
	@Override
	public void getProfiles(int pageNum, int pageSize, List<String> states, ResultCallback<Page<Profile>> callback) {
		// states is forwarded as it is, whether null, empty or containing duplicates.
		client.searchProfiles(pageNum, pageSize, states, new RemoteCallback<Page<Profile>>() {
			@Override
			public void onData(Page<Profile> page) {
				handleData(page, callback);
			}

			@Override
			public void onFail(int code, String msg) {
				handleError(code, msg, callback);
			}
		});
	}
	/** 删除参考图 */
	@Override
	public void deleteSourceImage(String fileKey, ResultCallback<String> callback) {
		// Deletes by a single key; batchDeleteSourceImages sends a whole list of keys through its
		// own client call instead.
		client.deleteSourceImage(fileKey, new RemoteCallback<String>() {
			@Override
			public void onData(String data) {
				handleData(data, callback);
			}

			@Override
			public void onFail(int code, String message) {
				handleError(code, message, callback);
			}
		});
	}
	/** 重新训练 */
	@Override
	public void retrainProfile(long profileId, ResultCallback<Profile> callback) {
		// Retraining needs only the profile id, with no generateStrategy, unlike trainProfile.
		client.retrainProfile(profileId, new RemoteCallback<Profile>() {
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
	/** 训练 (旧接口) */
	@Override
	public void trainProfileLegacy(long profileId, ResultCallback<Profile> callback) {
		// The legacy training call also takes only the id; trainProfile below is the variant that
		// adds generateStrategy.
		client.trainProfileLegacy(profileId, new RemoteCallback<Profile>() {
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
	public void preCreateProfile(boolean isAuto, ResultCallback<ProfilePreCreate> callback) {
		// The isAuto flag is passed through unchanged.
		client.preCreateProfile(isAuto, new RemoteCallback<ProfilePreCreate>() {
			@Override
			public void onData(ProfilePreCreate profilePreCreate) {
				// The pre-create result reaches handleData as received; isAuto has no effect on
				// how it is delivered here.
				handleData(profilePreCreate, callback);
			}

			@Override
			public void onFail(int code, String message) {
				handleError(code, message, callback);
			}
		});
	}
	/** 训练 (v3 接口) */
	@Override
	public void trainProfile(long profileId, int generateStrategy, ResultCallback<Profile> callback) {
		// Forwards generateStrategy alongside profileId, the same pair that authorizeTrain sends
		// to its own client call.
		client.trainProfile(profileId, generateStrategy, new RemoteCallback<Profile>() {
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
