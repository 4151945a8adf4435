/*
 * Drives the list of the user's profiles: it loads them 20 at a time and runs create, delete,
 * rename, star, retrain and pin requests, posting each result or error to its own LiveData. Paging
 * keeps one page ahead: profiles loads page 1 and, when the server reports more, cacheMyProfile
 * prefetches the next page into cacheData. moreProfiles hands that cached page out and starts the
 * next prefetch. cacheData, pageNum and the prefetch holder are shared between moreProfiles and
 * the prefetch callbacks, which lock on this instance. On success, retrain and pin do not post a
 * result but reload from page 1.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import app.config.ConfigStore;
import app.config.DefaultConfigStore;
import app.data.callback.DataCallback;
import app.profile.create.ProfileService;
import app.profile.create.ProfileServiceImpl;
import app.repository.DataRepository;
import app.repository.DataRepositoryImpl;

import com.privilin.lumos.activity.me.MyProfileActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;

import java.util.ArrayList;
import java.util.List;

public class MyProfileViewMode extends BaseViewMode implements LifecycleObserver {
    private final MutableLiveData<List<Profile>> myProfileLiveData;
    private final MutableLiveData<ErrorInfo> myProfileFailLiveData;
    private final MutableLiveData<List<Profile>> moreProfileLiveData;
    /**
     * useCase serves every profile request; configUseCase is used only to load the profile config.
     */
    private final ProfileService useCase;
    private final ConfigStore configUseCase;

    private DataRepository userUseCase = new DataRepositoryImpl();

    private final MutableLiveData<MyProfileActivity.NameUpdateResult> updateNameLiveData;
    private final MutableLiveData<ErrorInfo> updateNameFailLiveData;
    private final MutableLiveData<Integer> deleteProfileLiveData;
    private final MutableLiveData<ErrorInfo> deleteProfileFailLiveData;
    private final MutableLiveData<ProfilePreCreate> createProfileLiveData;
    private final MutableLiveData<ErrorInfo> createProfileFailLiveData;
    private final MutableLiveData<Profile> starLiveData;
    private final MutableLiveData<ErrorInfo> starFailLiveData;
    private final MutableLiveData<MyProfileActivity.RetrainResult> retrainLiveData;
    private final MutableLiveData<ErrorInfo> retrainFailLiveData;
    private final MutableLiveData<ProfileConfig> profileConfigLiveData;
    private final MutableLiveData<ErrorInfo> topFailLiveData;

    /**
     * The number of the last page requested, including the prefetched one; after profiles loads
     * page 1 and prefetches page 2, it holds 2.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    /**
     * Holds the prefetched next page. It is emptied when handed out and set to null when a
     * prefetch fails, which moreProfiles treats the same as an empty page.
     */
    private List<Profile> cacheData = new ArrayList<>();
    /**
     * start is called as a prefetch begins and done in both of its callbacks, inside the lock, so
     * each start is paired with one done.
     */
    private final PrefetchHold prefetch = new PrefetchHold();

    public MyProfileViewMode() {
        useCase = new ProfileServiceImpl();
        configUseCase = new DefaultConfigStore();
        myProfileLiveData = new MutableLiveData<>();
        myProfileFailLiveData = new MutableLiveData<>();
        moreProfileLiveData = new MutableLiveData<>();
        updateNameLiveData = new MutableLiveData<>();
        updateNameFailLiveData = new MutableLiveData<>();
        deleteProfileLiveData = new MutableLiveData<>();
        deleteProfileFailLiveData = new MutableLiveData<>();
        createProfileLiveData = new MutableLiveData<>();
        createProfileFailLiveData = new MutableLiveData<>();
        starLiveData = new MutableLiveData<>();
        starFailLiveData = new MutableLiveData<>();
        retrainLiveData = new MutableLiveData<>();
        retrainFailLiveData = new MutableLiveData<>();
        profileConfigLiveData = new MutableLiveData<>();
        topFailLiveData = new MutableLiveData<>();
    }

    private synchronized void cacheMyProfile(int pageNo, List<String> status) {
        // Marked as started before the request is sent, ahead of either callback that calls done.
        prefetch.start();
        useCase.listProfilesByFilter(pageNo, pageSize, status, new DataCallback<Page<Profile>>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                // The callback can run after the synchronized method has returned, so it takes the
                // same lock before touching cacheData and prefetch.
                synchronized (MyProfileViewMode.this) {
                    // Null here makes the next moreProfiles post an empty list without
                    // prefetching, which ends paging after a failed fetch.
                    cacheData = null;
                    prefetch.done();
                }
            }

            @Override
            public void onData(Page<Profile> page) {
                synchronized (MyProfileViewMode.this) {
                    // The list is reused when present and recreated after a failure has set it to
                    // null. Earlier contents are dropped, so the cache holds one page at a time.
                    if (cacheData != null) {
                        cacheData.clear();
                    } else {
                        cacheData = new ArrayList<>();
                    }
                    cacheData.addAll(page.recordList);
                    prefetch.done();
                }
            }
        });
    }

    /**
     * The status filter sent with every list request, so only profiles in these five states are
     * listed; a new list is built on each call.
     */
    private List<String> getStates() {
        List<String> status = new ArrayList<>();
        status.add("PREPROCESSING");
        status.add("TRAINING");
        status.add("QUEUED");
        status.add("TRAINED");
        status.add("FAILED");
        return status;
    }

    public void createNormal() {
        // Both create methods send the same request and differ only in the type stamped on the
        // result, 1 here and 2 in createPro, which lets observers of createProfileLiveData tell
        // them apart.
        useCase.preCreateProfile(true, new DataCallback<ProfilePreCreate>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                createProfileFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }

            @Override
            public void onData(ProfilePreCreate profilePreCreate) {
                profilePreCreate.type = 1;
                createProfileLiveData.postValue(profilePreCreate);
            }
        });
    }

    public void createPro() {
        useCase.preCreateProfile(true, new DataCallback<ProfilePreCreate>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                createProfileFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }

            @Override
            public void onData(ProfilePreCreate profilePreCreate) {
                profilePreCreate.type = 2;
                createProfileLiveData.postValue(profilePreCreate);
            }
        });
    }

    /**
     * 删除
     */
    public void delete(final int pos, final long profileId) {
        useCase.deleteProfile(profileId, new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                deleteProfileFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }

            @Override
            public void onData(String result) {
                // The position passed in is echoed back, not the id, so the observer can act on
                // that row; the server's result string is ignored.
                deleteProfileLiveData.postValue(pos);
            }
        });
    }

    public MutableLiveData<ErrorInfo> getCreateProfileFailLiveData() {
        return createProfileFailLiveData;
    }

    public MutableLiveData<ProfilePreCreate> getCreateProfileLiveData() {
        return createProfileLiveData;
    }

    public MutableLiveData<ErrorInfo> getDeleteProfileFailLiveData() {
        return deleteProfileFailLiveData;
    }

    public MutableLiveData<Integer> getDeleteProfileLiveData() {
        return deleteProfileLiveData;
    }

    public MutableLiveData<List<Profile>> getMoreProfileLiveData() {
        return moreProfileLiveData;
    }

    public MutableLiveData<ErrorInfo> getMyProfileFailLiveData() {
        return myProfileFailLiveData;
    }

    public MutableLiveData<List<Profile>> getMyProfileLiveData() {
        return myProfileLiveData;
    }

    /**
     * 获取配置
     */
    public void getProfileConfig() {
        // A logged-out user gets nothing posted at all, while a failed load posts null.
        if (!isLogin()) {
            return;
        }
        configUseCase.loadProfileConfig(new DataCallback<ProfileConfig>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                profileConfigLiveData.postValue(null);

            }

            @Override
            public void onData(ProfileConfig profileConfig) {
                profileConfigLiveData.postValue(profileConfig);
            }
        });

    }

    public MutableLiveData<ProfileConfig> getProfileConfigLiveData() {
        return profileConfigLiveData;
    }

    public MutableLiveData<ErrorInfo> getRetrainFailLiveData() {
        return retrainFailLiveData;
    }

    public MutableLiveData<MyProfileActivity.RetrainResult> getRetrainLiveData() {
        return retrainLiveData;
    }

    public MutableLiveData<ErrorInfo> getStarFailLiveData() {
        return starFailLiveData;
    }

    public MutableLiveData<Profile> getStarLiveData() {
        return starLiveData;
    }

    public MutableLiveData<ErrorInfo> getTopFailLiveData() {
        return topFailLiveData;
    }

    public MutableLiveData<ErrorInfo> getUpdateNameFailLiveData() {
        return updateNameFailLiveData;
    }

    public MutableLiveData<MyProfileActivity.NameUpdateResult> getUpdateNameLiveData() {
        return updateNameLiveData;
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    public synchronized void moreProfiles() {
        // While the next page is still being fetched, the call is held and served once it ends.
        if (prefetch.hold(this::moreProfiles)) {
            return;
        }
        // A fresh list is posted, so clearing cacheData below does not change what observers
        // received.
        List<Profile> data = new ArrayList<>();
        if (cacheData != null && !cacheData.isEmpty()) {
            data.addAll(cacheData);
            cacheData.clear();
            moreProfileLiveData.postValue(data);
            // Example: after profiles, pageNum is 2 and cacheData holds page 2; this call posts
            // page 2, sets pageNum to 3 and prefetches page 3. If page 3 comes back empty, the
            // next call posts an empty list and stops.
            pageNum++;
            cacheMyProfile(pageNum, getStates());
            return;
        }
        // The empty list, posted when the cache is null or empty, is the signal that no further
        // pages remain.
        moreProfileLiveData.postValue(data);
    }

    public void profileStar(long profileId, final int stars) {
        useCase.starProfile(profileId, stars, new DataCallback<Profile>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                starFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }

            @Override
            public void onData(Profile profile) {
                starLiveData.postValue(profile);
            }
        });
    }

    /**
     * Runs on each ON_START of a lifecycle this object observes, so returning to the screen
     * reloads from page 1.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void profiles() {
        // When logged out, observers get null instead of a list, which differs from the empty list
        // that moreProfiles posts.
        if (!isLogin()) {
            myProfileLiveData.postValue(null);
            return;
        }
        // The inline assignment resets paging to page 1 on every call, so a reload after retrain
        // or pin restarts from the top.
        useCase.listProfilesByFilter(pageNum = 1, pageSize, getStates(), new DataCallback<Page<Profile>>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                myProfileFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }

            @Override
            public void onData(Page<Profile> page) {
                myProfileLiveData.postValue(page.recordList);

                // A more value of 0 marks the last page, so any leftover prefetched page is
                // cleared and no prefetch starts; otherwise pageNum advances to 2 and that page is
                // prefetched.
                if (page.more == 0) {
                    if (cacheData != null) {
                        cacheData.clear();
                    }
                    return;
                }
                cacheMyProfile(++pageNum, getStates());
            }
        });
    }

    public void retrain(int pos, Profile profile) {
        useCase.trainProfileLegacy(profile.id, new DataCallback<Profile>() {

            @Override
            public void onFail(int errorCode, String errorMsg) {
                retrainFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }

            @Override
            public void onData(Profile profile) {
                // On success the list is reloaded through profiles, which also restarts paging and
                // prefetching.
                profiles();
            }
        });
    }

    public void topProfile(long profileId) {
        List<Long> ids = new ArrayList<>();
        ids.add(profileId);
        // Passes 1 and a one-element id list; failures are wrapped by getErrorInfo, not the
        // getNormalError used elsewhere in this class.
        useCase.setToppedProfiles(1, ids, new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                topFailLiveData.postValue(getErrorInfo(errorCode, errorMsg));
            }

            @Override
            public void onData(String result) {
                profiles();
            }
        });
    }

    public void updateName(final int pos, long profileId, final String name) {
        useCase.renameProfile(profileId, name, new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                updateNameFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }

            @Override
            public void onData(String showName) {
                MyProfileActivity.NameUpdateResult nameUpdateResult = new MyProfileActivity.NameUpdateResult();
                nameUpdateResult.position = pos;
                // The name posted is the one requested, not the string the server returned, paired
                // with the row position.
                nameUpdateResult.name = name;
                updateNameLiveData.postValue(nameUpdateResult);
            }
        });
    }
}
