package app.profile.create;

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

/**
 * Asynchronous profile operations. No method returns data: each result or failure arrives later
 * through the callback passed in.
 */
public interface ProfileService {
    void setToppedProfiles(int profilerId, List<Long> mediaIds, DataCallback<String> callback);

    void fetchCosInfo(long id, String type, DataCallback<List<CosInfo>> callback);

    void listProfileCovers(int coverType, int pageIndex, DataCallback<Page<ProfileCover>> callback);

    void retrainProfile(long profileId, DataCallback<Profile> callback);

    /**
     * Reports progress while the file uploads, then the final string result or a failure code and
     * message.
     */
    void uploadFile(File file, String uploadUrl, long profileId, String mediaType, ProgressCallback<String> callback);

    /**
     * Takes the same arguments as uploadFile but delivers only the final result, with no progress
     * updates.
     */
    @Deprecated
    void uploadFileLegacy(File file, String uploadUrl, long profileId, String mediaType, DataCallback<String> callback);

    void getTrainProgress(long profileId, DataCallback<TrainProgress> callback);

    void trainProfileLegacy(long profileId, DataCallback<Profile> callback);

    void deleteSourceImage(String fileKey, DataCallback<String> callback);

    /**
     * Has no callback, so the caller gets no confirmation that the task was cancelled.
     */
    void cancelUpload(String taskId);

    void batchDeleteSourceImages(List<String> fileKeys, DataCallback<String> callback);

    void authorizeTrain(long profileId, int status, DataCallback<String> callback);

    void deleteProfile(long profileId, DataCallback<String> callback);

    void preCreateProfile(boolean includeVideo, DataCallback<ProfilePreCreate> callback);

    void listProfilesByFilter(int filterType, int pageIndex, List<String> keywords, DataCallback<Page<Profile>> callback);

    void processUploadedImages(long profileId, String name, String fileKey, DataCallback<String> callback);

    void starProfile(long profileId, int detailType, DataCallback<Profile> callback);

    void listQuotaDetails(int pageIndex, int pageSize, DataCallback<Page<ProfileQuotaDetail>> callback);

    void renameProfile(long profileId, String keyName, DataCallback<String> callback);

    void listProfileSources(long profileId, String sourceType, DataCallback<List<ProfileSource>> callback);

    void trainProfile(long profileId, int type, DataCallback<Profile> callback);
}
