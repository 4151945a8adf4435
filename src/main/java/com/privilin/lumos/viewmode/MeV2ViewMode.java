/*
 * Acts as a view model that loads the user's info, profile covers and a paged grid of generation
 * tasks and photo streams, and publishes each result through MutableLiveData for observers.
 * initData runs a fixed chain: user info, then profiles, then the collection, where each step
 * starts the next whether it succeeds or fails. The grid is a flat list of cells: task entries,
 * stream entries grouped by day, placeholder cells that pad each day to a multiple of three, and a
 * footer per day. The first page goes straight to the LiveData for its collection type. The next
 * page is prefetched into the moreCollection buffer and handed out by moreCollection or
 * dataFollow, which then prefetch again, with all task pages read before any stream page. Push
 * messages from the registered message callback are reduced to three message types on
 * pushMessageLiveData.
 */
package com.privilin.lumos.viewmode;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import app.repository.DataRepository;
import app.repository.DataRepositoryImpl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.photo.CollectionData;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.data.entities.photo.parameter.RubbingDetailParameter;
import com.privilin.lumos.data.entities.product.SubscribedProduct;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfileCover;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.websocket.ServerMessage;
import com.privilin.lumos.websocket.ServerMessageData;

import app.data.callback.DataCallback;

import app.profile.create.ProfileService;
import app.profile.create.ProfileServiceImpl;

import cache.ProfileCoverCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import payment.PaymentUseCase;
import payment.PaymentUseCaseImpl;

import photo.PhotoUseCase;
import photo.PhotoUseCaseImpl;

import message.MessageCallback;

public class MeV2ViewMode extends BaseViewMode {
    private static final String TAG = MeV2ViewMode.class.getSimpleName();
    /**
     * This is the page size for task requests; stream requests use COLLECTION_PAGE_SIZE.
     */
    private static final int PAGE_SIZE = 30;
    private static final int COLLECTION_PAGE_SIZE = 30;
    /**
     * Receives the last element of the subscribed product list, or null when the list is empty or
     * the request fails.
     */
    public final MutableLiveData<SubscribedProduct> subscribedProductLiveData = new MutableLiveData<>();
    /**
     * Not read by the shown methods; getTaskData clears it, but pages are built in local lists.
     */
    private final List<TaskInfo> taskInfos = new ArrayList<>();
    /**
     * Groups first-page cells by day stamp. LinkedHashMap keeps insertion order, so the order in
     * which days are first put decides the order of day groups in the posted list.
     */
    private final LinkedHashMap<Long, List<CollectionData>> collectionMap = new LinkedHashMap<>();
    /**
     * The same day grouping for the page being prefetched. It is cleared each time the buffer is
     * handed out, so grouping starts again with every page.
     */
    private final LinkedHashMap<Long, List<CollectionData>> moreCollectionMap = new LinkedHashMap<>();
    private final DataRepository userUseCase = new DataRepositoryImpl();
    private final ProfileService profileUseCase = new ProfileServiceImpl();
    private final PhotoUseCase photoUseCase = new PhotoUseCaseImpl();
    private final MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> userInfoFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> sharePhotoPreloadLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ProfileCover>> profilesLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ProfileCover>> updateProfilesLiveData = new MutableLiveData<>();
    private final MutableLiveData<ProfilePreCreate> createProfileLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> createProfileFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<CollectionData>> allCollectionLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> allCollectionFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<CollectionData>> videoCollectionLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> videoCollectionFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<CollectionData>> photoCollectionLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> photoCollectionFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<CollectionData>> otherCollectionLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> otherCollectionFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<CollectionData>> moreCollectionLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> deleteTaskLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> deleteTaskFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> pushMessageLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> retryGeneratePhotoFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> trainingProfileLiveData = new MutableLiveData<>();
    /**
     * Values for the from argument of internalUserInfo; only INIT_STREAM chains on into the
     * profile and collection loads.
     */
    private static final int USER_INFO_NORMAL = 1;
    private static final int USER_INFO_INIT_STREAM = 3;
    /**
     * Values for the from argument of internalProfiles: UPDATE posts to updateProfilesLiveData,
     * and INIT_STREAM also starts the collection load afterwards.
     */
    private static final int PROFILE_NORMAL = 1;
    private static final int PROFILE_INIT_STREAM = 2;
    private static final int PROFILE_UPDATE = 3;
    /**
     * Message types posted to pushMessageLiveData and tested by isProfileMessage, isPhotoMessage
     * and isInviteMessage.
     */
    private static final int MESSAGE_TYPE_PROFILE = 1;
    private static final int MESSAGE_TYPE_PHOTO = 2;
    private static final int MESSAGE_TYPE_INVITE = 3;
    /**
     * Buffer of ready-built cells for the next page. The private moreCollection overload and
     * moreTask fill it; the public moreCollection and dataFollow post a copy and clear it.
     */
    private List<CollectionData> moreCollection;
    /**
     * The filter from the last collection call, saved so that paging, task deletion and retry
     * reuse it without the caller passing it again.
     */
    private long formIdForMore;
    private int collectionForMore;
    private List<Long> profileIdsForMore;
    private List<ProfileCover> profiles;
    /**
     * Raw stream records from every loaded page in load order, nulls included, so indices from
     * findPositionInSource match the records the server returned.
     */
    private List<PhotoStream> sourceCollection;
    /**
     * True while the server still reports more task pages; paging then fetches tasks, and once it
     * is false paging fetches stream pages.
     */
    private boolean moreTaskData;
    /**
     * Each background page fetch calls start before its request and done on every outcome; the
     * public moreCollection consults hold so it does not hand out a buffer that is still being
     * filled.
     */
    private final PrefetchHold prefetch = new PrefetchHold();
    /**
     * The last task page and stream page requested, counting prefetched pages; each is reset to 1
     * when a fresh load starts.
     */
    private int taskPageNum;
    private int collectionPageNum;
    private PaymentUseCase paymentUseCase;
    /**
     * Turns server push messages into a message type. A null message or null payload is ignored.
     * The payload is cast to ServerMessageData, so any other payload type throws
     * ClassCastException. Three command codes map to the MESSAGE_TYPE constants, and any other
     * code posts nothing.
     */
    private MessageCallback<ServerMessage> messageCallback = new MessageCallback<ServerMessage>() {
        @Override
        public void onMessage(ServerMessage serverMessage) {
            if (serverMessage == null) {
                return;
            }
            Object data = serverMessage.data;
            if (data == null) {
                return;
            }
            int cmdType = ((ServerMessageData) data).cmdType;
            switch (cmdType) {
                case 103001:
                    pushMessageLiveData.postValue(MESSAGE_TYPE_PHOTO);
                    break;
                case 103002:
                    pushMessageLiveData.postValue(MESSAGE_TYPE_PROFILE);
                    break;
                case 103010:
                    pushMessageLiveData.postValue(MESSAGE_TYPE_INVITE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onReconnectFail() {
        }
    };


    /**
     * The page counters start at 1 because both task and stream paging are 1-based. The callback
     * registered here is removed again in onCleared.
     */
    public MeV2ViewMode() {
        profiles = new ArrayList<>();
        sourceCollection = new ArrayList<>();
        taskPageNum = 1;
        collectionPageNum = 1;
        moreCollection = new ArrayList<>();
        paymentUseCase = new PaymentUseCaseImpl();
        addMessageCallback(messageCallback);
    }

    /**
     * Empties every collection structure so a fresh load does not mix with cells from an earlier
     * one.
     */
    private void cleanData() {
        sourceCollection.clear();
        collectionMap.clear();
        moreCollection.clear();
        moreCollectionMap.clear();
    }

    private void userStateStream() {
        internalUserInfo(USER_INFO_INIT_STREAM);
    }

    /**
     * With from equal to INIT_STREAM, both success and failure go on to load profiles, and a
     * failure is not posted, so the chain never stops at the user step. In the success branch, the
     * profile load is started before userInfoLiveData is posted.
     */
    private void internalUserInfo(final int from) {
        userUseCase.fetchUserInfo(new DataCallback<UserInfo>() {
            @Override
            public void onData(UserInfo data) {
                if (from == USER_INFO_INIT_STREAM) {
                    internalProfiles(PROFILE_INIT_STREAM);
                }
                userInfoLiveData.postValue(data);
            }

            @Override
            public void onFail(int code, String message) {
                ErrorInfo info = getErrorInfo(code, message);
                if (from != USER_INFO_INIT_STREAM) {
                    userInfoFailLiveData.postValue(info);
                } else {
                    internalProfiles(PROFILE_INIT_STREAM);
                }

            }
        });
    }

    public void checkUserState() {
        internalUserInfo(USER_INFO_NORMAL);
    }

    public void preCreateProfile() {
        profileUseCase.preCreateProfile(true, new DataCallback<ProfilePreCreate>() {
            @Override
            public void onData(ProfilePreCreate data) {
                createProfileLiveData.postValue(data);
            }

            @Override
            public void onFail(int code, String message) {
                createProfileFailLiveData.postValue(getNormalError(code, message));
            }
        });
    }

    /**
     * Reloads profile covers on their own and posts them to profilesLiveData, without starting the
     * collection load.
     */
    public void profiles() {
        internalProfiles(PROFILE_NORMAL);
    }

    /**
     * Lists the first 1000 profile covers in one request. On success, or for INIT_STREAM also on
     * failure, the next step runs; for the other modes a failure posts nothing.
     */
    private void internalProfiles(final int from) {
        // Cleared before the request, so isEmptyProfile reports true until the response arrives.
        profiles.clear();
        List<String> listStatus = new ArrayList<>();
        listStatus.add("TRAINED");

        profileUseCase.listProfileCovers(1, 1000, new DataCallback<Page<ProfileCover>>() {
            @Override
            public void onData(Page<ProfileCover> data) {
                if (data != null && data.recordList != null) {
                    // A null page or null record list adds nothing, but observers still receive
                    // null.
                    profiles.addAll(data.recordList);
                }
                if (from == PROFILE_UPDATE) {
                    updateProfilesLiveData.postValue(data == null ? null : data.recordList);
                } else {
                    profilesLiveData.postValue(data == null ? null : data.recordList);
                }
                if (from == PROFILE_INIT_STREAM) {
                    // The initial chain always loads the type-1 (ALL) collection with no profile
                    // ids.
                    collection(1, null, -1L);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (from == PROFILE_INIT_STREAM) {
                    collection(1, null, -1L);
                }
            }
        });
    }

    /* Reloads the collection from the first page, starting with the pending tasks. */
    public void collection(int collectionForMore, List<Long> profileIdsForMore, long formIdForMore) {
        sourceCollection.clear();
        collectionMap.clear();
        moreCollection.clear();
        moreCollectionMap.clear();
        // Stored before the request so that paging triggered while it runs already uses the new
        // filter.
        this.collectionForMore = collectionForMore;
        this.profileIdsForMore = profileIdsForMore;
        this.formIdForMore = formIdForMore;
        getTaskData(collectionForMore, profileIdsForMore, formIdForMore);
    }

    /**
     * Loads the first task page and picks one of three paths. If there are no tasks or the request
     * fails, the first stream page is loaded alone. If there is a single task page, it is merged
     * with the first stream page. If there are more task pages, the tasks are posted on their own
     * and the next task page is prefetched.
     */
    private void getTaskData(final int collectionType, final List<Long> profileIds, final long formId) {
        // Assumed true until the first response says otherwise.
        moreTaskData = true;
        taskInfos.clear();
        moreCollection.clear();
        final String requestCollectionType = getRequestCollectionType(collectionType);
        // The first task page is always page 1, so the counter restarts here for every reload.
        taskPageNum = 1;
        photoUseCase.listTaskInfos(1, PAGE_SIZE, requestCollectionType, new DataCallback<Page<TaskInfo>>() {
            @Override
            public void onData(Page<TaskInfo> taskInfoPage) {
                HmLog.logI(TAG, "getTaskData taskInfoPage = " + taskInfoPage);
                if (taskInfoPage == null || taskInfoPage.recordList == null || taskInfoPage.recordList.isEmpty()) {
                    moreTaskData = false;
                    internalCollection(null, collectionType, profileIds, formId);
                } else {
                    List<CollectionData> taskInfos = new ArrayList<>();
                    for (TaskInfo taskInfo : taskInfoPage.recordList) {
                        CollectionData data = new CollectionData();
                        data.taskInfo = taskInfo;
                        // task entry
                        data.type = 1;
                        taskInfos.add(data);
                    }
                    // A more value of 1 means the server has another task page.
                    moreTaskData = taskInfoPage.more == 1;
                    if (!moreTaskData) {
                        internalCollection(taskInfos, collectionType, profileIds, formId);
                    } else {
                        // With more task pages to come, the first post holds only task cells, with
                        // no footer or padding, and streams wait until the tasks run out.
                        internalCollectionResult(collectionType, taskInfos);
                        // Example: after page 1 the counter becomes 2 and page 2 is prefetched
                        // into the buffer.
                        int pageNum = taskPageNum + 1;
                        taskPageNum = pageNum;
                        moreTask(pageNum, collectionType, profileIds, formId);
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                HmLog.logE(TAG + ": getTaskData onFail code = " + code + " , message = " + message);
                moreTaskData = false;
                internalCollection(null, collectionType, profileIds, formId);
            }
        });
    }

    /**
     * Prefetches one task page into the buffer. When tasks run out, or this last task page is
     * reached, loading switches to stream paging through the private moreCollection overload,
     * which then owns the prefetch.done call.
     */
    private void moreTask(int pageNum, final int collectionType, final List<Long> profileIds, final long formId) {
        final String requestCollectionType = getRequestCollectionType(collectionType);
        prefetch.start();
        photoUseCase.listTaskInfos(pageNum, PAGE_SIZE, requestCollectionType, new DataCallback<Page<TaskInfo>>() {
            @Override
            public void onData(Page<TaskInfo> taskInfoPage) {
                HmLog.logI(TAG, "getTaskData taskInfoPage = " + taskInfoPage);
                // With no tasks left, or on failure below, loading moves on to the first
                // photo-stream page if streams have not started yet, else to the next one.
                if (taskInfoPage == null || taskInfoPage.recordList == null || taskInfoPage.recordList.isEmpty()) {
                    // Example: if moreTaskData was true, streams have not started and page 1 is
                    // requested; if it was false and collectionPageNum is 1, page 2 is requested.
                    int num = moreTaskData ? 1 : collectionPageNum + 1;
                    moreTaskData = false;
                    collectionPageNum = num;
                    moreCollection(num, null, collectionType, profileIds, formId);
                } else {
                    List<CollectionData> taskInfos = new ArrayList<>();
                    for (TaskInfo taskInfo : taskInfoPage.recordList) {
                        CollectionData data = new CollectionData();
                        data.taskInfo = taskInfo;
                        // task entry
                        data.type = 1;
                        taskInfos.add(data);
                    }
                    moreTaskData = taskInfoPage.more == 1;
                    if (!moreTaskData) {
                        // The last task page is carried into stream page 1 so it is grouped with
                        // that page's streams.
                        collectionPageNum = 1;
                        moreCollection(1, taskInfos, collectionType, profileIds, formId);
                    } else {
                        moreCollection.addAll(taskInfos);
                        // Ends the prefetch only in this branch; the other branches leave it to
                        // moreCollection, which calls done itself.
                        prefetch.done();
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                HmLog.logE(TAG + ": getTaskData onFail code = " + code + " , message = " + message);
                int num = moreTaskData ? 1 : collectionPageNum + 1;
                moreTaskData = false;
                collectionPageNum = num;
                moreCollection(num, null, collectionType, profileIds, formId);
            }
        });
    }

    /**
     * Loads stream page 1, merges any carried tasks into it and posts the result to the LiveData
     * for the collection type. On success it always starts the next prefetch; on failure it only
     * posts an error.
     */
    private void internalCollection(final List<CollectionData> taskInfos, final int collectionType,
                                    final List<Long> profileIds, final long formId) {
        final String requestCollectionType = getRequestCollectionType(collectionType);
        // Page 1 resets the stream counter, so later paging counts up from here.
        collectionPageNum = 1;
        photoUseCase.listPhotoStreams(collectionPageNum, COLLECTION_PAGE_SIZE, requestCollectionType, profileIds, formId, new DataCallback<Page<PhotoStream>>() {
            @Override
            public void onData(Page<PhotoStream> photoStreamPage) {
                List<CollectionData> allData = new ArrayList<>();
                // The day stamp used as the map key for task cells, so tasks form their own day
                // group.
                long stamp = formatDayOfTime(System.currentTimeMillis());
                if (photoStreamPage == null || photoStreamPage.recordList == null || photoStreamPage.recordList.isEmpty()) {
                    // With no streams, carried tasks are still shown, followed by one footer and
                    // no placeholder padding.
                    if (taskInfos != null && !taskInfos.isEmpty()) {
                        allData.addAll(taskInfos);
                        CollectionData footData = new CollectionData();
                        // day footer
                        footData.type = 3;
                        footData.dayOfTime = formatDayOfTime(stamp);
                        allData.add(footData);
                    }
                    // Posts even when allData is empty, then keeps paging tasks; when moreTask
                    // finds no more tasks it moves on to stream pages.
                    internalCollectionResult(collectionType, allData);
                    final int num = taskPageNum + 1;
                    taskPageNum = num;
                    moreTask(num, collectionType, profileIds, formId);
                } else {
                    if (taskInfos != null && !taskInfos.isEmpty()) {
                        // Put before any stream, so the task group comes first in the map's
                        // insertion order.
                        collectionMap.put(stamp, taskInfos);
                    }
                    // Every record is kept raw for findPositionInSource, including nulls that the
                    // loop below skips.
                    sourceCollection.addAll(photoStreamPage.recordList);
                    for (PhotoStream photoStream : photoStreamPage.recordList) {
                        if (photoStream == null) {
                            continue;
                        }
                        // Streams with more than one profile have their covers fetched into
                        // ProfileCoverCache ahead of time, keyed by image id.
                        if (photoStream.profileNum > 1) {
                            doubleSceneProfile(photoStream.imageId, photoStream.batchId);
                        }
                        CollectionData data = new CollectionData();
                        data.photoStream = photoStream;
                        // Cells whose createTime converts to the same stamp land in the same day
                        // group.
                        long time = data.convertTimeStr(photoStream.createTime);
                        data.dayOfTime = time;
                        HmLog.logI(TAG, "data time-stamp: " + new Date(time));
                        // Appends to the day's existing list or starts a new one; a mapped null
                        // list is replaced by a new list.
                        if (collectionMap.containsKey(time)) {
                            List<CollectionData> op = collectionMap.get(time);
                            if (op == null) {
                                op = new ArrayList<>();
                            }
                            op.add(data);
                            collectionMap.put(time, op);
                        } else {
                            List<CollectionData> op = new ArrayList<>();
                            op.add(data);
                            collectionMap.put(time, op);
                        }
                    }
                    List<Long> keySet = new ArrayList<>(collectionMap.keySet());
                    for (long key : keySet) {
                        List<CollectionData> op = collectionMap.get(key);
                        // Empty groups are skipped, so they get no footer.
                        if (op == null || op.isEmpty()) {
                            continue;
                        }
                        allData.addAll(op);
                        // pad each day's group to a multiple of three cells
                        int holderCount = 0;
                        // Example: 1 cell gets 2 placeholders, 3 cells get none, 5 cells get 1 (5
                        // % 3 = 2), and 6 cells get none.
                        if (op.size() <= 3) {
                            holderCount = 3 - op.size();
                        } else {
                            int adapterPadding = op.size() % 3;
                            if (adapterPadding > 0) {
                                holderCount = 3 - adapterPadding;
                            }
                        }
                        if (holderCount > 0) {
                            for (int i = 0; i < holderCount; i++) {
                                CollectionData adapterData = new CollectionData();
                                // empty placeholder cell
                                adapterData.type = 4;
                                allData.add(adapterData);
                            }
                        }
                        CollectionData footData = new CollectionData();
                        // day footer
                        footData.type = 3;
                        footData.dayOfTime = key;
                        allData.add(footData);
                    }
                    internalCollectionResult(collectionType, allData);
                    // After page 1 is posted, page 2 is prefetched into the buffer, ready for the
                    // first moreCollection call.
                    final int num = collectionPageNum + 1;
                    collectionPageNum = num;
                    moreCollection(num, null, collectionType, profileIds, formId);
                }

            }

            @Override
            public void onFail(int code, String message) {
                // Only the error is posted; no prefetch starts, so paging stays idle until
                // collection is called again.
                internalCollectionError(collectionType, getErrorInfo(code, message));
            }
        });
    }

    /**
     * Uses the same type codes as getRequestCollectionType: 2, 3 and 4 have their own failure
     * LiveData, and any other value goes to the ALL one.
     */
    private void internalCollectionError(int collectionType, ErrorInfo errorInfo) {
        switch (collectionType) {
            case 2:
                videoCollectionFailLiveData.postValue(errorInfo);
                break;
            case 3:
                photoCollectionFailLiveData.postValue(errorInfo);
                break;
            case 4:
                otherCollectionFailLiveData.postValue(errorInfo);
                break;
            case 1:
            default:
                allCollectionFailLiveData.postValue(errorInfo);
                break;

        }
    }

    /**
     * Routes a page to the LiveData for its collection type, with any unknown type falling back to
     * ALL.
     */
    private void internalCollectionResult(int collectionType, List<CollectionData> allData) {
        switch (collectionType) {
            case 2:
                videoCollectionLiveData.postValue(allData);
                break;
            case 3:
                photoCollectionLiveData.postValue(allData);
                break;
            case 4:
                otherCollectionLiveData.postValue(allData);
                break;
            case 1:
            default:
                allCollectionLiveData.postValue(allData);
                break;
        }
    }

    /**
     * Clears the time-of-day fields to local midnight, so cells of the same day share one map key.
     */
    private long formatDayOfTime(long stamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stamp);
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Does nothing while the buffer is empty. Otherwise it hands out a copy and fetches the next
     * task page using the saved filter from collection. Unlike moreCollection, it does not check
     * prefetch.hold and does not switch to stream pages.
     */
    public void dataFollow(final int collectionType, List<Long> profileIds, long formId) {
        if (moreCollection != null && !moreCollection.isEmpty()) {
            // A copy is posted because postValue delivers later on the main thread, and the clear
            // below would otherwise empty the delivered list.
            List<CollectionData> allData = new ArrayList<>(moreCollection);
            moreCollectionLiveData.postValue(allData);
            moreCollection.clear();
            moreCollectionMap.clear();
            int num = taskPageNum + 1;
            taskPageNum = num;
            moreTask(num, collectionForMore, profileIdsForMore, formIdForMore);
        }

    }

    /**
     * Hands out the buffered next page and prefetches the following one from the saved filter. A
     * call made while a fetch is in progress is deferred through prefetch.hold and runs again,
     * with this same logic, once the fetch ends.
     */
    public void moreCollection() {
        // While the next page is still being fetched, the call is held and served once it ends.
        if (prefetch.hold(this::moreCollection)) {
            return;
        }
        List<CollectionData> allData = new ArrayList<>(moreCollection);
        moreCollectionLiveData.postValue(allData);
        moreCollection.clear();
        moreCollectionMap.clear();
        // Task pages come before stream pages; moreTaskData says which one to fetch next.
        if (moreTaskData) {
            int num = taskPageNum + 1;
            taskPageNum = num;
            moreTask(num, collectionForMore, profileIdsForMore, formIdForMore);
        } else {
            int num = collectionPageNum + 1;
            collectionPageNum = num;
            moreCollection(num, null, collectionForMore, profileIdsForMore, formIdForMore);
        }
    }

    /**
     * Prefetches one stream page into the buffer, grouping by day like internalCollection, with
     * carried tasks put first under today's stamp. An empty page or a failure ends the prefetch
     * and leaves the buffer as it was.
     */
    private void moreCollection(int pageNum, final List<CollectionData> taskInfos, final int collectionType,
                                List<Long> profileIds, long formId) {
        final String requestCollectionType = getRequestCollectionType(collectionType);
        // Every stream page uses the full page size so page offsets stay aligned; carried task
        // entries are shown in addition to these streams.
        final int size = COLLECTION_PAGE_SIZE;
        prefetch.start();
        photoUseCase.listPhotoStreams(pageNum, size, requestCollectionType, profileIds,
                formId, new DataCallback<Page<PhotoStream>>() {
                    @Override
                    public void onData(Page<PhotoStream> photoStreamPage) {
                        if (photoStreamPage == null || photoStreamPage.recordList == null || photoStreamPage.recordList.isEmpty()) {
                            prefetch.done();
                            return;
                        }
                        if (taskInfos != null && !taskInfos.isEmpty()) {
                            long stamp = formatDayOfTime(System.currentTimeMillis());
                            // Put first, so the carried tasks lead this page's group order.
                            moreCollectionMap.put(stamp, taskInfos);
                        }
                        sourceCollection.addAll(photoStreamPage.recordList);
                        for (PhotoStream photoStream : photoStreamPage.recordList) {
                            if (photoStream == null) {
                                continue;
                            }
                            if (photoStream.profileNum > 1) {
                                doubleSceneProfile(photoStream.imageId, photoStream.batchId);
                            }
                            CollectionData data = new CollectionData();
                            data.photoStream = photoStream;
                            long time = data.convertTimeStr(photoStream.createTime);
                            data.dayOfTime = time;
                            HmLog.logI(TAG, "data time-stamp: " + new Date(time));
                            if (moreCollectionMap.containsKey(time)) {
                                List<CollectionData> op = moreCollectionMap.get(time);
                                if (op == null) {
                                    op = new ArrayList<>();
                                }
                                op.add(data);
                                moreCollectionMap.put(time, op);
                            } else {
                                List<CollectionData> op = new ArrayList<>();
                                op.add(data);
                                moreCollectionMap.put(time, op);
                            }
                        }
                        List<Long> keySet = new ArrayList<>(moreCollectionMap.keySet());
                        for (long key : keySet) {
                            List<CollectionData> op = moreCollectionMap.get(key);
                            // Groups are appended after anything already in the buffer, such as
                            // task cells buffered earlier.
                            moreCollection.addAll(op);
                            int holderCount = 0;
                            // pad each day's group to a multiple of three cells
                            holderCount = (3 - op.size() % 3) % 3;
                            if (holderCount > 0) {
                                for (int i = 0; i < holderCount; i++) {
                                    CollectionData adapterData = new CollectionData();
                                    // empty placeholder cell
                                    adapterData.type = 4;
                                    moreCollection.add(adapterData);
                                }
                            }
                            CollectionData footData = new CollectionData();
                            // day footer
                            footData.type = 3;
                            footData.dayOfTime = key;
                            moreCollection.add(footData);
                        }
                        // Called only after the buffer is complete, so a deferred moreCollection
                        // call sees the whole page.
                        prefetch.done();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        prefetch.done();
                    }
                });
    }

    /**
     * On success the whole collection reloads from page 1 with the saved filter, so the deleted
     * task disappears from a fresh list. On failure only the error is posted.
     */
    public void deleteTask(long taskId) {
        photoUseCase.deleteTask(taskId, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                collection(collectionForMore, profileIdsForMore, formIdForMore);
            }

            @Override
            public void onFail(int code, String message) {
                deleteTaskFailLiveData.postValue(getErrorInfo(code, message));
            }
        });
    }

    /**
     * As with deleteTask, success reloads the whole collection so the retried task shows its new
     * state, and failure only posts the error.
     */
    public void retryGeneratePhoto(long taskId) {
        photoUseCase.retryGeneratePhotoTask(taskId, new DataCallback<RetryPhotoResult>() {
            @Override
            public void onData(RetryPhotoResult data) {
                collection(collectionForMore, profileIdsForMore, formIdForMore);
            }

            @Override
            public void onFail(int code, String message) {
                retryGeneratePhotoFailLiveData.postValue(getErrorInfo(code, message));
            }
        });
    }

    /**
     * Linear search over the raw stream records of all loaded pages; it returns the first index
     * whose imageId matches, or -1 if there is none.
     */
    public int findPositionInSource(long imageId) {
        for (int i = 0, size = sourceCollection.size(); i < size; i++) {
            PhotoStream photoStream = sourceCollection.get(i);
            if (photoStream == null) {
                continue;
            }
            if (photoStream.imageId == imageId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Caches the rubbing detail under the image id; a null result and failures leave the cache
     * unchanged.
     */
    private void rubbingDetail(final long imageId, long batchId) {
        RubbingDetailParameter parameter = new RubbingDetailParameter();
        parameter.imageId = imageId;
        parameter.batchId = batchId;
        photoUseCase.getRubbingDetail(parameter, new DataCallback<PhotoRubbingDetail>() {
            @Override
            public void onData(PhotoRubbingDetail data) {
                if (data == null) {
                    return;
                }
                ProfileCoverCache.getInstance().saveRubbingDetail(imageId, data);
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    /**
     * Fetches covers by batch id but caches them under the image id. An empty result or a failure
     * leaves the cache unchanged and does not affect the page being built.
     */
    private void doubleSceneProfile(long imageId, long batchId) {
        photoUseCase.getProfileCovers(batchId, new DataCallback<List<ProfileCoverData>>() {
            @Override
            public void onData(List<ProfileCoverData> data) {
                if (data == null || data.isEmpty()) {
                    return;
                }
                ProfileCoverCache.getInstance().saveProfileCovers(imageId, data);
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    /**
     * Downloads and decodes the image into Glide's cache without a view. It posts the URL once the
     * image is ready, or null if the load fails, so observers can tell when it is ready.
     */
    private void preloadSharePhoto(final String targetUrl) {
        // The corner radius is 12 dp converted to pixels for the current display.
        int px4 = DisplayUtil.dpTopx(LumosApplication.getInstance(), 12);
        Glide.with(LumosApplication.getInstance())
                .load(targetUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(px4)))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        sharePhotoPreloadLiveData.postValue(null);
                        // Returning false lets Glide go on with its normal failure and success
                        // handling after the LiveData is posted.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        sharePhotoPreloadLiveData.postValue(targetUrl);
                        return false;
                    }
                })
                .preload();
    }

    /**
     * Converts the numeric collection type into the server's type string; any value other than 2,
     * 3 or 4 requests ALL.
     */
    private String getRequestCollectionType(int collectionType) {
        String collectionTypeStr = "ALL";
        switch (collectionType) {
            case 2:
                collectionTypeStr = "VIDEO";
                break;
            case 3:
                collectionTypeStr = "IMG";
                break;
            case 4:
                collectionTypeStr = "OTHER";
                break;
            default:
                collectionTypeStr = "ALL";
        }
        return collectionTypeStr;
    }

    public MutableLiveData<UserInfo> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    public MutableLiveData<ErrorInfo> getUserInfoFailLiveData() {
        return userInfoFailLiveData;
    }

    public MutableLiveData<List<ProfileCover>> getProfilesLiveData() {
        return profilesLiveData;
    }

    public MutableLiveData<List<ProfileCover>> getUpdateProfilesLiveData() {
        return updateProfilesLiveData;
    }

    public MutableLiveData<ProfilePreCreate> getCreateProfileLiveData() {
        return createProfileLiveData;
    }

    public MutableLiveData<ErrorInfo> getCreateProfileFailLiveData() {
        return createProfileFailLiveData;
    }

    public MutableLiveData<List<CollectionData>> getAllCollectionLiveData() {
        return allCollectionLiveData;
    }

    public MutableLiveData<ErrorInfo> getAllCollectionFailLiveData() {
        return allCollectionFailLiveData;
    }

    public MutableLiveData<List<CollectionData>> getVideoCollectionLiveData() {
        return videoCollectionLiveData;
    }

    public MutableLiveData<ErrorInfo> getVideoCollectionFailLiveData() {
        return videoCollectionFailLiveData;
    }

    public MutableLiveData<List<CollectionData>> getPhotoCollectionLiveData() {
        return photoCollectionLiveData;
    }

    public MutableLiveData<ErrorInfo> getPhotoCollectionFailLiveData() {
        return photoCollectionFailLiveData;
    }

    public MutableLiveData<List<CollectionData>> getOtherCollectionLiveData() {
        return otherCollectionLiveData;
    }

    public MutableLiveData<ErrorInfo> getOtherCollectionFailLiveData() {
        return otherCollectionFailLiveData;
    }

    public MutableLiveData<List<CollectionData>> getMoreCollectionLiveData() {
        return moreCollectionLiveData;
    }

    public MutableLiveData<String> getDeleteTaskLiveData() {
        return deleteTaskLiveData;
    }

    public MutableLiveData<ErrorInfo> getDeleteTaskFailLiveData() {
        return deleteTaskFailLiveData;
    }

    public MutableLiveData<Integer> getPushMessageLiveData() {
        return pushMessageLiveData;
    }

    public MutableLiveData<ErrorInfo> getRetryGeneratePhotoFailLiveData() {
        return retryGeneratePhotoFailLiveData;
    }

    public boolean isInviteMessage(int messageType) {
        return MESSAGE_TYPE_INVITE == messageType;
    }

    public boolean isPhotoMessage(int messageType) {
        return MESSAGE_TYPE_PHOTO == messageType;
    }

    public boolean isProfileMessage(int messageType) {
        return MESSAGE_TYPE_PROFILE == messageType;
    }

    /**
     * Delegates to the user repository, which stores this flag.
     */
    public boolean isNewInviteDotRead() {
        return userUseCase.isInviteDotRead();
    }

    public void setNewInviteDot(boolean isCheckIn) {
        userUseCase.setInviteDotRead(isCheckIn);
    }

    public String getShareInviteCode() {
        return getInviteCode();
    }

    /**
     * Returns the live list, not a copy, so later page loads and reloads change what the caller
     * holds.
     */
    public List<PhotoStream> getCollectionSourceData() {
        return sourceCollection;
    }

    /**
     * Reflects the last profile load; it is also true while a reload is in progress, because
     * internalProfiles clears the list first.
     */
    public boolean isEmptyProfile() {
        return profiles.isEmpty();
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    /**
     * Starts the full chain of user info, then profiles, then collection, after clearing any
     * previous collection state.
     */
    public void initData() {
        cleanData();
        userStateStream();
    }

    /**
     * Looks up the share image. A missing URL or a failure posts null at once; otherwise the image
     * is preloaded and the URL is posted when it is ready.
     */
    public void getShareInviteUrl() {
        userUseCase.fetchPhotoMark(new DataCallback<PhotoMark>() {
            @Override
            public void onData(PhotoMark data) {
                if (data != null && !TextUtils.isEmpty(data.url)) {
                    preloadSharePhoto(data.url);
                } else {
                    sharePhotoPreloadLiveData.postValue(null);
                }
            }

            @Override
            public void onFail(int code, String message) {
                sharePhotoPreloadLiveData.postValue(null);
            }
        });
    }

    public MutableLiveData<String> getSharePhotoPreloadLiveData() {
        return sharePhotoPreloadLiveData;
    }

    /**
     * Returns the last stream page requested, which can be a prefetched page not yet handed out.
     */
    public int getPageNum() {
        return collectionPageNum;
    }

    public MutableLiveData<Boolean> getTrainingProfileLiveData() {
        return trainingProfileLiveData;
    }

    /**
     * Posts true if the first 1000 profiles filtered by the TRAINING status include any record,
     * false otherwise. A failure posts nothing.
     */
    public void trainingProfile() {
        List<String> listStatus = new ArrayList<>();
        listStatus.add("TRAINING");
        profileUseCase.listProfilesByFilter(1, 1000, listStatus, new DataCallback<Page<Profile>>() {
            @Override
            public void onData(Page<Profile> data) {
                boolean isTraining = false;
                if (data != null && data.recordList != null && !data.recordList.isEmpty()) {
                    isTraining = true;
                }
                trainingProfileLiveData.postValue(isTraining);
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    /**
     * Reloads profiles into updateProfilesLiveData, so observers can tell a refresh apart from the
     * initial load.
     */
    public void updateProfiles() {
        internalProfiles(PROFILE_UPDATE);
    }

    /**
     * Posts the last product in the returned list, or null for an empty list or a failure.
     */
    public void getSubscribedProduct() {
        paymentUseCase.getSubscribedProducts(new DataCallback<List<SubscribedProduct>>() {
            @Override
            public void onData(List<SubscribedProduct> subscribedProducts) {
                if (subscribedProducts != null && subscribedProducts.size() > 0) {
                    subscribedProductLiveData.postValue(subscribedProducts.get(subscribedProducts.size() - 1));
                } else {
                    subscribedProductLiveData.postValue(null);
                }
            }

            @Override
            public void onFail(int code, String message) {
                subscribedProductLiveData.postValue(null);
            }
        });
    }

    /**
     * Removes the callback added in the constructor before the base cleanup, so push messages stop
     * reaching this instance.
     */
    @Override
    public void onCleared() {
        removeMessageCallback(messageCallback);
        super.onCleared();
    }
}
