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

/**
 * Every method returns void; results and failures reach the supplied callback.
 */
public interface ProfileApi {

    void cancelUpload(String tag);

    void trainProfileLegacy(long profileId, ResultCallback<Profile> callback);

    void getCosInfos(long profileId, String cosPath, ResultCallback<List<CosInfo>> callback);

    void getProfileSources(long profileId, String qualityType, ResultCallback<List<ProfileSource>> callback);

    /**
     * offset and limit page the results, which come back as a Page.
     */
    void getProfileCovers(int offset, int limit, ResultCallback<Page<ProfileCover>> callback);

    void deleteSourceImage(String name, ResultCallback<String> callback);

    void preCreateProfile(boolean shortAudio, ResultCallback<ProfilePreCreate> callback);

    void processUploadedImages(long profileId, String cosPath, String altCosPath, ResultCallback<String> callback);

    void uploadFile(File file, String mediaType, long fileId, String partName, ResultCallback<String> callback);

    /**
     * Same arguments as uploadFile, but reports through a DownloadConsumer instead of a
     * ResultCallback.
     */
    void uploadFileWithProgress(File file, String mediaType, long fileId, String partName, DownloadConsumer<String> callback);

    void retrainProfile(long profileId, ResultCallback<Profile> callback);

    /**
     * filterStatus is a list of status strings.
     */
    void getProfiles(int offset, int limit, List<String> filterStatus, ResultCallback<Page<Profile>> callback);

    void starProfile(long profileId, int filterType, ResultCallback<Profile> callback);

    void authorizeTrain(long profileId, int status, ResultCallback<String> callback);

    void deleteProfile(long profileId, ResultCallback<String> callback);

    void renameProfile(long profileId, String aliasName, ResultCallback<String> callback);

    void trainProfile(long index, int filterType, ResultCallback<Profile> callback);

    /**
     * fileKeys are strings here, while setToppedProfiles takes Long profile ids.
     */
    void batchDeleteSourceImages(List<String> profileIds, ResultCallback<String> callback);

    void setToppedProfiles(int groupType, List<Long> cosInfos, ResultCallback<String> callback);
    void getQuotaDetails(int offset, int limit, ResultCallback<Page<ProfileQuotaDetail>> callback);
}
