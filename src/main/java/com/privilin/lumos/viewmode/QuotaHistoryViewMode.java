/*
 * Loads two paged quota-history lists, photo and profile, through use-case callbacks and publishes
 * them on LiveData. Each list keeps its own page counter. The plain entry points reset it and
 * request page 1, which is published on the first-page LiveData. The "more" entry points
 * pre-increment it, and later pages go to the "more" LiveData. Records are filtered by reason
 * before publishing, failures of both lists share one error LiveData, and a failed later page
 * rolls its counter back so the next "more" call asks for that page again.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.photo.PhotoQuotaDetail;
import com.privilin.lumos.data.entities.profile.ProfileQuotaDetail;

import java.util.ArrayList;
import java.util.List;

import app.data.callback.DataCallback;

import photo.PhotoUseCase;
import photo.PhotoUseCaseImpl;

import app.profile.create.ProfileService;
import app.profile.create.ProfileServiceImpl;

public class QuotaHistoryViewMode extends BaseViewMode {
    /**
     * Fixed at 20 in the constructor and sent as the page size on every request of both lists.
     */
    private final int pageSize;
    /**
     * Counter for the photo list; photoLogs() sets it back to 1.
     */
    private int pageNum = 1;
    /**
     * Profile counterpart of pageNum: profileLogs() resets it to 1, profileMoreLogs() increments
     * it, and a failed later page decrements it.
     */
    private int profilePageNum = 1;
    private final PhotoUseCase photoUseCase;
    private final ProfileService profileUseCase;
    private final MutableLiveData<List<PhotoQuotaDetail>> photoLogsLiveData;
    private final MutableLiveData<List<PhotoQuotaDetail>> photoMoreLogsLiveData;
    private final MutableLiveData<List<ProfileQuotaDetail>> profileLogsLiveData;
    private final MutableLiveData<List<ProfileQuotaDetail>> profileMoreLogsLiveData;
    /**
     * Shared by both lists, so an observer cannot tell from this LiveData alone whether the photo
     * or the profile request failed.
     */
    private final MutableLiveData<ErrorInfo> logsFailLiveData;

    public QuotaHistoryViewMode() {
        pageSize = 20;
        photoUseCase = new PhotoUseCaseImpl();
        profileUseCase = new ProfileServiceImpl();
        photoLogsLiveData = new MutableLiveData<>();
        photoMoreLogsLiveData = new MutableLiveData<>();
        profileLogsLiveData = new MutableLiveData<>();
        profileMoreLogsLiveData = new MutableLiveData<>();
        logsFailLiveData = new MutableLiveData<>();
    }

    /**
     * Keeps, in their original order, only records whose reason is one of the three listed codes,
     * so a full page of 20 may publish fewer or none; a null reason throws NullPointerException in
     * the String switch.
     */
    private List<PhotoQuotaDetail> photoFilter(List<PhotoQuotaDetail> sourceList) {
        List<PhotoQuotaDetail> list = new ArrayList<>();
        for (PhotoQuotaDetail detail : sourceList) {
            switch (detail.reason) {
                case "USER_GENERATE_IMAGE":
                case "INVITED_NEW_USER":
                case "ACCEPTED_INVITATION":
                    list.add(detail);
                    break;
            }
        }
        return list;
    }

    /**
     * Keeps only USER_GENERATE_PROFILE records; because equals is called on reason, a null reason
     * throws NullPointerException.
     */
    private List<ProfileQuotaDetail> profileFilter(List<ProfileQuotaDetail> sourceList) {
        List<ProfileQuotaDetail> list = new ArrayList<>();
        for (ProfileQuotaDetail detail : sourceList) {
            if (detail.reason.equals("USER_GENERATE_PROFILE")) {
                list.add(detail);
            }
        }
        return list;
    }

    public MutableLiveData<ErrorInfo> getLogsFailLiveData() {
        return logsFailLiveData;
    }

    public MutableLiveData<List<PhotoQuotaDetail>> getPhotoLogsLiveData() {
        return photoLogsLiveData;
    }

    public MutableLiveData<List<PhotoQuotaDetail>> getPhotoMoreLogsLiveData() {
        return photoMoreLogsLiveData;
    }

    public MutableLiveData<List<ProfileQuotaDetail>> getProfileLogsLiveData() {
        return profileLogsLiveData;
    }

    public MutableLiveData<List<ProfileQuotaDetail>> getProfileMoreLogsLiveData() {
        return profileMoreLogsLiveData;
    }

    public void photoLogs() {
        // Resetting before reading makes a fresh load always ask for page 1, so the next
        // photoMoreLogs() continues from page 2.
        pageNum = 1;
        int pageNum = this.pageNum;
        photoLogs(pageNum);
    }

    public void photoMoreLogs() {
        // Pre-increment: after a fresh load the counter is 1, so the first "more" call requests
        // page 2, the next page 3.
        int pageNum = ++this.pageNum;
        photoLogs(pageNum);
    }

    public void profileLogs() {
        profilePageNum = 1;
        int pageNum = this.profilePageNum;
        profileLogs(pageNum);
    }

    public void profileMoreLogs() {
        int pageNum = ++this.profilePageNum;
        profileLogs(pageNum);
    }

    /**
     * The captured pageNum picks the channel: page 1 results go to photoLogsLiveData, any other
     * page to photoMoreLogsLiveData; a null page or null record list posts null to
     * photoLogsLiveData whatever page was asked.
     */
    private void photoLogs(int pageNum) {
        photoUseCase.listPhotoQuotaDetails(pageNum, pageSize, new DataCallback<Page<PhotoQuotaDetail>>() {
            @Override
            public void onData(Page<PhotoQuotaDetail> pageList) {
                if (pageList == null) {
                    photoLogsLiveData.postValue(null);
                    return;
                }
                if (pageList.recordList == null) {
                    photoLogsLiveData.postValue(null);
                    return;
                }
                if (pageNum == 1) {
                    photoLogsLiveData.postValue(photoFilter(pageList.recordList));
                } else {
                    photoMoreLogsLiveData.postValue(photoFilter(pageList.recordList));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Rolls back only if the failed page is above 1 and the counter still equals it;
                // e.g. page 3 fails, counter 3 becomes 2, next "more" asks 3 again, while a reset
                // in between leaves the counter at 1 untouched.
                if (pageNum > 1 && QuotaHistoryViewMode.this.pageNum == pageNum) {
                    QuotaHistoryViewMode.this.pageNum--;
                }
                logsFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }
        });
    }

    /**
     * Same flow as the photo path, using profileFilter and the profile LiveData pair.
     */
    private void profileLogs(int pageNum) {
        profileUseCase.listQuotaDetails(pageNum, pageSize, new DataCallback<Page<ProfileQuotaDetail>>() {
            @Override
            public void onData(Page<ProfileQuotaDetail> pageList) {
                if (pageList == null) {
                    profileLogsLiveData.postValue(null);
                    return;
                }
                if (pageList.recordList == null) {
                    profileLogsLiveData.postValue(null);
                    return;
                }
                if (pageNum == 1) {
                    profileLogsLiveData.postValue(profileFilter(pageList.recordList));
                } else {
                    profileMoreLogsLiveData.postValue(profileFilter(pageList.recordList));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Same rollback rule as the photo list, applied to profilePageNum.
                if (pageNum > 1 && profilePageNum == pageNum) {
                    profilePageNum--;
                }
                logsFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }
        });
    }
}
