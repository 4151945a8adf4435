/*
 * Declares the remote operations on profiles and their source images. These cover creating,
 * training, renaming, starring, pinning and deleting profiles, listing them with their covers and
 * quota details in pages, and uploading or deleting source files by file key. Every call is
 * asynchronous and reports through a ResultCallback, except uploadFileWithProgress, which uses a
 * DownloadConsumer.
 */
package app.profile2;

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

public interface ProfileApi {

    /**
     * Takes the same fileKey that was passed to uploadFile or uploadFileWithProgress.
     */
    void cancelUpload(String fileKey);

    void trainProfileLegacy(long profileId, ResultCallback<Profile> callback);

    void getCosInfos(long profileId, String fileKey, ResultCallback<List<CosInfo>> callback);

    void getProfileSources(long profileId, String type, ResultCallback<List<ProfileSource>> callback);

    /**
     * pageNum and pageSize page the results, which come back as a Page.
     */
    void getProfileCovers(int pageNum, int pageSize, ResultCallback<Page<ProfileCover>> callback);

    void deleteSourceImage(String fileKey, ResultCallback<String> callback);

    void preCreateProfile(boolean isAuto, ResultCallback<ProfilePreCreate> callback);

    /**
     * objectName identifies the uploaded object and is passed together with the profile id and
     * type.
     */
    void processUploadedImages(long profileId, String type, String objectName, ResultCallback<String> callback);

    /**
     * Shares its parameters with uploadFileWithProgress and differs only in the callback type.
     */
    void uploadFile(File file, String fileKey, long profileId, String type, ResultCallback<String> callback);

    void uploadFileWithProgress(File file, String fileKey, long profileId, String type, DownloadConsumer<String> callback);

    void retrainProfile(long profileId, ResultCallback<Profile> callback);

    /**
     * states is a list of state strings.
     */
    void getProfiles(int pageNum, int pageSize, List<String> states, ResultCallback<Page<Profile>> callback);

    void starProfile(long profileId, int stars, ResultCallback<Profile> callback);

    /**
     * Takes the same int generateStrategy as trainProfile.
     */
    void authorizeTrain(long profileId, int generateStrategy, ResultCallback<String> callback);

    void deleteProfile(long profileId, ResultCallback<String> callback);

    void renameProfile(long profileId, String newName, ResultCallback<String> callback);

    void trainProfile(long profileId, int generateStrategy, ResultCallback<Profile> callback);

    /**
     * fileKeys are strings here, while setToppedProfiles takes Long profile ids.
     */
    void batchDeleteSourceImages(List<String> fileKeys, ResultCallback<String> callback);

    /**
     * state is an int here, while getProfiles filters by a list of state strings.
     */
    void setToppedProfiles(int state, List<Long> profileIds, ResultCallback<String> callback);
    /**
     * Paged the same way as getProfileCovers and getProfiles.
     */
    void getQuotaDetails(int pageNum, int pageSize, ResultCallback<Page<ProfileQuotaDetail>> callback);
}
