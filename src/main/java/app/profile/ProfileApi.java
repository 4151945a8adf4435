package app.profile;

import app.network.Callback;
import app.network.ProgressCallback;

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

/**
 * Every method except cancelUpload reports its outcome through a callback rather than a
 * return value.
 */
public interface ProfileApi {
    void getProfiles(Callback<Profile> callback);

    void preCreateProfile(boolean multiPart, Callback<ProfilePreCreate> callback);

    void authorizeTrain(long profileId, int type, Callback<String> callback);

    void getQuotaDetails(int pageNumber, int pageSize, Callback<Page<ProfileQuotaDetail>> callback);

    void getTrainProgress(long profileId, Callback<TrainProgress> callback);

    /**
     * Sets the topped state of several profiles at once. Only the ids are sent; the state value
     * is not used.
     */
    void setToppedProfiles(int state, List<Long> profileIds, Callback<String> callback);

    void deleteSourceImage(String name, Callback<String> callback);

    void getProfileSources(long profileId, String sourceUuid, Callback<List<ProfileSource>> callback);

    /**
     * The only method that takes a profile UUID instead of a numeric id, and it has no callback.
     */
    void cancelUpload(String profileUuid);

    void trainProfileLegacy(long profileId, Callback<Profile> callback);

    void starProfile(long profileId, int currentStatus, Callback<Profile> callback);

    void trainProfile(long profileId, int status, Callback<Profile> callback);

    void deleteProfile(long profileId, Callback<String> callback);

    /**
     * Search keywords are passed as a list, not as a single string.
     */
    void searchProfiles(int pageNumber, int pageSize, List<String> keyword, Callback<Page<Profile>> callback);

    void retrainProfile(long profileId, Callback<Profile> callback);

    void uploadFile(File file1, String path, long expires, String sha256, Callback<String> callback);

    void renameProfile(long profileId, String name, Callback<String> callback);

    void getCosInfos(long profileId, String sourceUuid, Callback<List<CosInfo>> callback);

    void batchDeleteSourceImages(List<String> cosKeys, Callback<String> callback);

    void processUploadedImages(long profileId, String field, String name, Callback<String> callback);

    void getProfileCovers(int pageNumber, int pageSize, Callback<Page<ProfileCover>> callback);

    /**
     * The one method that reports progress, so it takes a ProgressCallback instead of a Callback.
     */
    void uploadFileWithProgress(File file, String sourceUrl, long progress, String progressType, ProgressCallback<String> callback);
}
