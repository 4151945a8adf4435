/*
 * Declares the asynchronous profile operations: listing, creating, training, rating, renaming and
 * deleting profiles, and uploading or deleting their source images. Every method returns void and
 * reports through a callback, except cancelUpload, which takes only a fileKey.
 */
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

public interface ProfileService {
    void setToppedProfiles(int state, List<Long> profileIds, DataCallback<String> callback);

    void fetchCosInfo(long profileId, String fileKey, DataCallback<List<CosInfo>> callback);

    /**
     * pageNum and pageSize page the results, as in listProfilesByFilter and listQuotaDetails.
     */
    void listProfileCovers(int pageNum, int pageSize, DataCallback<Page<ProfileCover>> callback);

    void retrainProfile(long profileId, DataCallback<Profile> callback);

    /**
     * The only operation with a ProgressCallback. It takes the same arguments as the deprecated
     * uploadFileLegacy, which reports only the final result.
     */
    void uploadFile(File file, String fileKey, long profileId, String type, ProgressCallback<String> callback);

    @Deprecated
    void uploadFileLegacy(File file, String fileKey, long profileId, String type, DataCallback<String> callback);

    void getTrainProgress(long profileId, DataCallback<TrainProgress> callback);

    /**
     * Differs from trainProfile only by lacking the generateStrategy argument, which
     * authorizeTrain also takes.
     */
    void trainProfileLegacy(long profileId, DataCallback<Profile> callback);

    void deleteSourceImage(String fileKey, DataCallback<String> callback);

    /**
     * Takes the same kind of fileKey as the upload methods and reports nothing back.
     */
    void cancelUpload(String fileKey);

    /**
     * Deletes several source images by fileKey in one call, with one callback for the whole batch.
     */
    void batchDeleteSourceImages(List<String> fileKeys, DataCallback<String> callback);

    void authorizeTrain(long profileId, int generateStrategy, DataCallback<String> callback);

    void deleteProfile(long profileId, DataCallback<String> callback);

    void preCreateProfile(boolean isAuto, DataCallback<ProfilePreCreate> callback);

    void listProfilesByFilter(int pageNum, int pageSize, List<String> states, DataCallback<Page<Profile>> callback);

    void processUploadedImages(long profileId, String type, String objectName, DataCallback<String> callback);

    void starProfile(long profileId, int stars, DataCallback<Profile> callback);

    void listQuotaDetails(int pageNum, int pageSize, DataCallback<Page<ProfileQuotaDetail>> callback);

    void renameProfile(long profileId, String newName, DataCallback<String> callback);

    void listProfileSources(long profileId, String type, DataCallback<List<ProfileSource>> callback);

    void trainProfile(long profileId, int generateStrategy, DataCallback<Profile> callback);
}
