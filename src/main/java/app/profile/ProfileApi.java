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

    void preCreateProfile(boolean isAuto, Callback<ProfilePreCreate> callback);

    void authorizeTrain(long profileId, int generateStrategy, Callback<String> callback);

    void getQuotaDetails(int pageNum, int pageSize, Callback<Page<ProfileQuotaDetail>> callback);

    void getTrainProgress(long profileId, Callback<TrainProgress> callback);

    /**
     * Sets the topped state of several profiles at once. Only the ids are sent; the state value
     * is not used.
     */
    void setToppedProfiles(int state, List<Long> profileIds, Callback<String> callback);

    void deleteSourceImage(String fileKey, Callback<String> callback);

    void getProfileSources(long profileId, String type, Callback<List<ProfileSource>> callback);

    /**
     * Cancels the upload registered under fileKey; the only method with no callback.
     */
    void cancelUpload(String fileKey);

    void trainProfileLegacy(long profileId, Callback<Profile> callback);

    void starProfile(long profileId, int stars, Callback<Profile> callback);

    void trainProfile(long profileId, int generateStrategy, Callback<Profile> callback);

    void deleteProfile(long profileId, Callback<String> callback);

    /**
     * The states filter is passed as a list, not as a single string.
     */
    void searchProfiles(int pageNum, int pageSize, List<String> states, Callback<Page<Profile>> callback);

    void retrainProfile(long profileId, Callback<Profile> callback);

    void uploadFile(File file, String fileKey, long profileId, String type, Callback<String> callback);

    void renameProfile(long profileId, String newName, Callback<String> callback);

    void getCosInfos(long profileId, String fileKey, Callback<List<CosInfo>> callback);

    void batchDeleteSourceImages(List<String> fileKeys, Callback<String> callback);

    void processUploadedImages(long profileId, String type, String objectName, Callback<String> callback);

    void getProfileCovers(int pageNum, int pageSize, Callback<Page<ProfileCover>> callback);

    /**
     * The one method that reports progress, so it takes a ProgressCallback instead of a Callback.
     */
    void uploadFileWithProgress(File file, String fileKey, long profileId, String type, ProgressCallback<String> callback);
}
