/*
 * Pages through the user's feedback with replies, keeping one page fetched ahead.
 * feedbackWithReply restarts at page 1 and posts it, then loadToCache fetches page 2 into cache.
 * Each getMoreData posts the cached page and prefetches the next one, and paging stops once a page
 * comes back empty. cache and the prefetch hold are guarded by this instance's lock, which the
 * repository callbacks also take when they swap in a new page.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;

import java.util.ArrayList;
import java.util.List;

import app.data.callback.DataCallback;

import feedback.FeedbackApi;
import feedback.FeedbackRepository;

public class ContractServiceViewMode extends BaseViewMode {

    /**
     * Holds the page fetched ahead. Each fetch replaces it with a new list instead of changing it
     * in place, and volatile makes readers see the latest one.
     */
    private volatile List<FeedbackWithReply> cache = new ArrayList<>();
    private final PrefetchHold prefetch = new PrefetchHold();

    private int pageNum = 1;
    private int pageSize = 10;

    private FeedbackApi useCase = new FeedbackRepository();

    private MutableLiveData<List<FeedbackWithReply>> feedbackWithReplyLiveData = new MutableLiveData<>();

    private MutableLiveData<ErrorInfo> feedbackWithReplyFailLiveData = new MutableLiveData<>();

    private MutableLiveData<List<FeedbackWithReply>> cacheReplyLiveData = new MutableLiveData<>();


    /**
     * A null or empty page and a failed request both leave an empty cache. The next getMoreData
     * then posts an empty list and requests no further page.
     */
    private synchronized void loadToCache(int pageNum, int pageSize) {
        prefetch.start();
        useCase.getFeedbackPage(pageNum, pageSize, new DataCallback<Page<FeedbackWithReply>>() {
            @Override
            public void onData(Page<FeedbackWithReply> feedbackWithReplyPage) {
                List<FeedbackWithReply> fresh = new ArrayList<>();
                if (feedbackWithReplyPage != null && !feedbackWithReplyPage.recordList.isEmpty()) {
                    fresh.addAll(feedbackWithReplyPage.recordList);
                }
                synchronized (ContractServiceViewMode.this) {
                    cache = fresh;
                    prefetch.done();
                }
            }

            @Override
            public void onFail(int code, String message) {
                synchronized (ContractServiceViewMode.this) {
                    cache = new ArrayList<>();
                    prefetch.done();
                }
            }
        });
    }

    public void feedbackWithReply() {
        pageNum = 1;
        useCase.getFeedbackPage(pageNum, pageSize, new DataCallback<Page<FeedbackWithReply>>() {
            @Override
            public void onData(Page<FeedbackWithReply> feedbackWithReplyPage) {
                if (feedbackWithReplyPage != null && !feedbackWithReplyPage.recordList.isEmpty()) {
                    feedbackWithReplyLiveData.postValue(feedbackWithReplyPage.recordList);
                    // Example: page 1 is posted, pageNum becomes 2 and page 2 is prefetched. The
                    // first getMoreData then posts page 2 and prefetches page 3.
                    loadToCache(++pageNum, pageSize);
                } else {
                    // An empty first page posts null rather than an empty list, and no prefetch
                    // starts.
                    feedbackWithReplyLiveData.postValue(null);
                }
            }

            @Override
            public void onFail(int code, String message) {
                feedbackWithReplyFailLiveData.postValue(getNormalError(code, message));
            }
        });
    }

    public MutableLiveData<List<FeedbackWithReply>> getCacheReplyLiveData() {
        return cacheReplyLiveData;
    }

    public MutableLiveData<ErrorInfo> getFeedbackWithReplyFailLiveData() {
        return feedbackWithReplyFailLiveData;
    }

    public MutableLiveData<List<FeedbackWithReply>> getFeedbackWithReplyLiveData() {
        return feedbackWithReplyLiveData;
    }

    public synchronized void getMoreData() {
        // While the next page is still being fetched, the call is held and served once it ends.
        if (prefetch.hold(this::getMoreData)) {
            return;
        }
        // The posted list is the cache object itself; the next loadToCache replaces it with a new
        // list and leaves the posted one untouched.
        cacheReplyLiveData.postValue(cache);
        // An empty cache means the last fetch found nothing or failed, so paging ends here.
        if (cache != null && !cache.isEmpty()) {
            loadToCache(++pageNum, pageSize);
        }
    }
}
