/*
 * Loads a paged photo stream for the photo screen and publishes each result through LiveData.
 * photoStream fetches page 1, posts it and starts a background fetch of the next page into cache.
 * morePhotoStream and dataFollow then hand out that cached page and prefetch the one after it. A
 * generation counter keeps responses from an older stream out of the cache, and PrefetchHold
 * defers page requests that arrive while a prefetch is still running. Scene counts, trained
 * profiles and a server push about new photos are loaded alongside through the same LiveData
 * pattern.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.scene.SceneCount;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.websocket.ServerMessage;

import java.util.ArrayList;
import java.util.List;

import app.data.callback.DataCallback;

import photo.PhotoUseCase;
import photo.PhotoUseCaseImpl;
import scene.SceneUseCase;
import scene.SceneUseCaseImpl;
import app.profile.create.ProfileService;
import app.profile.create.ProfileServiceImpl;
import other.OtherUseCase;
import other.OtherUseCaseImpl;
import app.repository.DataRepository;
import app.repository.DataRepositoryImpl;
import cache.ProfileCoverCache;

public class PhotographViewModel extends BaseViewMode implements LifecycleObserver {
    private static final String TAG = "PhotographViewModel";
    /**
     * Number of the page the next prefetch will request; photoStream resets it to 1, so its first
     * prefetch asks for page 2.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    /**
     * Set true once a first page arrives, even an empty one, and cleared on failure or by
     * resetDataStatus.
     */
    private boolean hasRequestData = false;

    private PhotoUseCase photoUseCase = new PhotoUseCaseImpl();

    private SceneUseCase sceneUseCase = new SceneUseCaseImpl();

    private ProfileService profileUseCase = new ProfileServiceImpl();

    private OtherUseCase otherUseCase = new OtherUseCaseImpl();

    /**
     * Used only for the login type flag.
     */
    private DataRepository userUseCase = new DataRepositoryImpl();

    private MutableLiveData<List<Profile>> profilesLiveData = new MutableLiveData<>();

    private MutableLiveData<List<PhotoStream>> allPhotoStreamLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorInfo> allPhotoStreamFailLiveData = new MutableLiveData<>();

    private MutableLiveData<List<PhotoStream>> photoStreamLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorInfo> photoStreamFailLiveData = new MutableLiveData<>();

    private MutableLiveData<List<PhotoStream>> morePhotoStreamLiveData = new MutableLiveData<>();
    private MutableLiveData<List<PhotoStream>> dataFollowStreamLiveData = new MutableLiveData<>();
    private MutableLiveData<List<SceneCount>> sceneTagsLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> photoNewLiveData = new MutableLiveData<>();
    private List<SceneCount> sceneCounts = new ArrayList<>();

    /**
     * Holds the prefetched next page. It is null after a failed prefetch and empty when the server
     * returned no more rows, and callers post an empty list in both cases.
     */
    private List<PhotoStream> cache = new ArrayList<>();

    /**
     * Raised by each photoStream call; prefetch responses started under an older value are ignored.
     */
    private int streamGeneration = 0;
    private final PrefetchHold prefetch = new PrefetchHold();


    /**
     * Registers for server messages here and unregisters in onCleared, so every instance listens
     * for its whole lifetime.
     */
    public PhotographViewModel() {
        addMessageCallback(this);
    }

    public boolean isLoginStateChange() {
        // True only when the stored login type is exactly 1.
        return userUseCase.getLoginType() == 1;
    }

    public void setLoginState(int isLogin) {
        userUseCase.setLoginType(isLogin);
    }

    public String getToken() {
        return getUserToken();
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    @Override
    public void onMessage(ServerMessage message) {
        super.onMessage(message);
        if (message == null) {
            return;
        }
        if (message.data == null) {
            return;
        }
        // server push: new photos are available
        if (message.data.cmdType == 103001) {
            // The posted value is always 1; observers react to the event, not to the number.
            photoNewLiveData.postValue(1);
        }
    }

    public void scenesCount(List<Long> profileIds) {
        HmLog.logI(TAG, profileIds == null ? "null" : profileIds.size() + "");
        sceneUseCase.getSceneCounts(profileIds, new DataCallback<List<SceneCount>>() {
            @Override
            public void onFail(int code, String clientMsg) {
                HmLog.logI(TAG, "get scene count error");
                // sceneTags sets the list to null after handing it out, so a failure after that
                // leaves it null and does nothing.
                if (sceneCounts == null) {
                    return;
                }
                sceneCounts.clear();
            }

            @Override
            public void onData(List<SceneCount> sceneCountList) {
                HmLog.logI(TAG, "get scene count: " + (sceneCountList == null ? "null" : sceneCountList.size()));
                // A new list is built after sceneTags because the old one now belongs to the
                // LiveData observer and must not be cleared under it.
                if (sceneCounts == null) {
                    sceneCounts = new ArrayList<>();
                } else {
                    sceneCounts.clear();
                }
                if (sceneCountList != null) {
                    sceneCounts.addAll(sceneCountList);
                }
            }
        });
    }

    public void preloadAllScenes() {
        scenesCount(null);
    }

    public void preloadAllProfiles() {
        profiles();
    }

    public void sceneTags() {
        sceneTagsLiveData.postValue(sceneCounts);
        // Drops the reference so that a later scenesCount fills a fresh list instead of changing
        // the one just posted; a second call before new data arrives posts null.
        sceneCounts = null;
    }

    public void profiles() {
        List<String> reviews = new ArrayList<>();
        // Lists only profiles whose review state is TRAINED, as a single page of up to 1000
        // records, so anything beyond that is not loaded.
        reviews.add("TRAINED");
        profileUseCase.listProfilesByFilter(1, 1000, reviews, new DataCallback<Page<Profile>>() {
            @Override
            public void onFail(int code, String clientMsg) {

            }

            @Override
            public void onData(Page<Profile> profilePage) {
                // Assumes a non-null page; a failed request posts nothing at all.
                profilesLiveData.postValue(profilePage.recordList);
            }
        });
    }

    public void photoStream(List<Long> profileIds, List<Long> sceneIds, long formId) {
        pageNum = 1;
        // The increment comes before the request, so a prefetch still running from the previous
        // stream sees a different generation and drops its result.
        streamGeneration++;
        // A new list rather than clear(), because a list already posted to observers must stay
        // intact.
        cache = new ArrayList<>();
        prefetch.reset();
        photoUseCase.listPhotoStream(1, pageSize, profileIds, sceneIds, formId, new DataCallback<Page<PhotoStream>>() {
            @Override
            public void onFail(int code, String clientMsg) {
                hasRequestData = false;
                photoStreamFailLiveData.postValue(getNormalError(code, clientMsg));
            }

            @Override
            public void onData(Page<PhotoStream> objectPage) {
                if (objectPage == null) return;
                if (objectPage.recordList == null) return;
                hasRequestData = true;
                List<PhotoStream> data = objectPage.recordList;
                if (!data.isEmpty()) {
                    for (PhotoStream stream : objectPage.recordList) {
                        if (stream == null) continue;
                        // Streams with exactly one profile need no cover lookup; any other count
                        // starts one cover request per stream.
                        if (stream.profileNum == 1) continue;
                        doubleSceneProfile(stream.imageId, stream.batchId);
                    }
                }
                photoStreamLiveData.postValue(objectPage.recordList);
                // pageNum goes from 1 to 2 here, so the page after the one just shown is fetched
                // into the cache right away.
                cachePhotoStream(++pageNum, profileIds, sceneIds, formId);

            }
        });
    }

    /**
     * Covers are looked up by batchId but stored under the image id, so readers of
     * ProfileCoverCache must key by image id. Empty or failed results leave the cache unchanged.
     */
    private void doubleSceneProfile(long id, long batchId) {
        photoUseCase.getProfileCovers(batchId, new DataCallback<List<ProfileCoverData>>() {
            @Override
            public void onData(List<ProfileCoverData> profiles) {
                if (profiles == null || profiles.isEmpty()) {
                    return;
                }
                ProfileCoverCache.getInstance().putCovers(id, profiles);
            }

            @Override
            public void onFail(int code, String clientMsg) {

            }
        });
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * Works like morePhotoStream but posts to dataFollowStreamLiveData.
     */
    public void dataFollow(List<Long> profileIds, List<Long> sceneIds, long batchId) {
        // While the next page is still being fetched, the call is held and served once it ends.
        if (prefetch.hold(() -> dataFollow(profileIds, sceneIds, batchId))) {
            return;
        }
        List<PhotoStream> temp = new ArrayList<>();
        if (cache == null || cache.isEmpty()) {
            dataFollowStreamLiveData.postValue(temp);
            return;
        }
        // Posts a copy because the next prefetch clears cache in place, which would otherwise
        // empty the list observers hold.
        temp.addAll(cache);
        dataFollowStreamLiveData.postValue(temp);
        // Example: after photoStream, pageNum is 2; this call posts page 2 from the cache and
        // raises pageNum to 3 to prefetch page 3.
        cachePhotoStream(++pageNum, profileIds, sceneIds, batchId);
    }


    public void morePhotoStream(List<Long> profileIds, List<Long> sceneIds, long batchId) {
        if (prefetch.hold(() -> morePhotoStream(profileIds, sceneIds, batchId))) {
            return;
        }
        List<PhotoStream> temp = new ArrayList<>();
        // Null follows a failed prefetch and empty follows the last page, so the UI gets an empty
        // list and no further prefetch is started.
        if (cache == null || cache.isEmpty()) {
            morePhotoStreamLiveData.postValue(temp);
            return;
        }
        temp.addAll(cache);
        morePhotoStreamLiveData.postValue(temp);
        cachePhotoStream(++pageNum, profileIds, sceneIds, batchId);
    }

    /**
     * The parameter shadows the field; callers pass the already incremented value. prefetch.done
     * runs only for the current generation, so a stale response neither touches the cache nor ends
     * the current prefetch.
     */
    private void cachePhotoStream(int pageNum, List<Long> profileIds, List<Long> sceneIds, long batchId) {
        final int generation = streamGeneration;
        prefetch.start();
        photoUseCase.listPhotoStream(pageNum, pageSize, profileIds, sceneIds, batchId, new DataCallback<Page<PhotoStream>>() {
            @Override
            public void onFail(int code, String clientMsg) {
                if (generation != streamGeneration) {
                    return;
                }
                cache = null;
                prefetch.done();
            }

            @Override
            public void onData(Page<PhotoStream> objectPage) {
                if (generation != streamGeneration) {
                    return;
                }
                // Cleared in place when it exists, since every posted list is a copy and nothing
                // outside this class holds this one.
                if (cache != null) {
                    cache.clear();
                } else {
                    cache = new ArrayList<>();
                }
                if (objectPage != null && objectPage.recordList != null) {
                    cache.addAll(objectPage.recordList);
                }
                prefetch.done();
            }
        });
    }

    public void markPhotoDotRead() {
        otherUseCase.markPhotoDotRead();
    }

    public boolean isPhotoDotRead() {
        return otherUseCase.isPhotoDotRead();
    }

    public MutableLiveData<List<Profile>> getProfilesLiveData() {
        return profilesLiveData;
    }

    public MutableLiveData<List<PhotoStream>> getAllPhotoStreamLiveData() {
        return allPhotoStreamLiveData;
    }

    public MutableLiveData<ErrorInfo> getAllPhotoStreamFailLiveData() {
        return allPhotoStreamFailLiveData;
    }

    public MutableLiveData<List<PhotoStream>> getPhotoStreamLiveData() {
        return photoStreamLiveData;
    }

    public MutableLiveData<ErrorInfo> getPhotoStreamFailLiveData() {
        return photoStreamFailLiveData;
    }

    public MutableLiveData<List<PhotoStream>> getMorePhotoStreamLiveData() {
        return morePhotoStreamLiveData;
    }


    public MutableLiveData<List<PhotoStream>> getDataFollowStreamLiveData() {
        return dataFollowStreamLiveData;
    }


    public MutableLiveData<List<SceneCount>> getSceneTagsLiveData() {
        return sceneTagsLiveData;
    }

    public MutableLiveData<Integer> getPhotoNewLiveData() {
        return photoNewLiveData;
    }


    public boolean hasRequestData() {
        return hasRequestData;
    }


    public void resetDataStatus() {
        hasRequestData = false;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        removeMessageCallback(this);
    }
}
