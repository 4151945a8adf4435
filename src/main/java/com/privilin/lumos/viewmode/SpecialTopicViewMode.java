/*
 * Loads special topics in pages of PAGE_SIZE. topics() fetches page 1 and publishes it through
 * topicLiveData. moreCosSubjects() publishes the page already buffered in moreData and starts
 * fetching the next page into that buffer, so load-more output runs one request behind. pageNum
 * and moreData are shared by both paths, and topics() resets them, so it has to run before any
 * load-more call. Failures from either request go to topicFailLiveData.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.cos.SpecialTopic;
import com.privilin.lumos.data.entities.cos.parameter.SpecialTopicParameter;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.callback.DataCallback;

import app.config.ConfigStore;
import app.config.DefaultConfigStore;
import app.cos3.CosRepository;
import app.cos3.CosRepositoryImpl;

/**
 * 专题viewmodel
 */
public class SpecialTopicViewMode extends BaseViewMode {

    private static final String TAG = SpecialTopicViewMode.class.getSimpleName();
    /**
     * Public and not final, and used as the page size by both the first-page request and the
     * load-more request.
     */
    public static int PAGE_SIZE = 20;

    /**
     * Number of the page last requested: topics() sets it to 1, and each moreCosSubjects() call
     * raises it before asking for the next page.
     */
    private int pageNum = 1;
    private CosRepository cosUseCase = new CosRepositoryImpl();
    private ConfigStore configCase = new DefaultConfigStore();
    /**
     * Prefetch buffer that the moreCosSubject callback fills and moreCosSubjects() drains.
     */
    private List<SpecialTopic> moreData = new ArrayList<>();

    private final MutableLiveData<List<SpecialTopic>> topicLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> topicFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<SpecialTopic>> moreTopicLiveData = new MutableLiveData<>();

    /**
     * Only appends the fetched page to moreData and posts nothing, so its result reaches observers
     * on the next moreCosSubjects() call.
     */
    private void moreCosSubject(int page) {

        SpecialTopicParameter parameter = new SpecialTopicParameter();
        parameter.pageNum = page;
        parameter.pageSize = PAGE_SIZE;

        cosUseCase.getSpecialTopics(parameter, new DataCallback<List<SpecialTopic>>() {

            @Override
            public void onFail(int code, String message){

                topicFailLiveData.postValue(getErrorInfo(code, message));
            }

            @Override
            public void onData(List<SpecialTopic> data){

                // An empty or null page leaves the buffer as it is, but pageNum stays advanced, so
                // the next call requests the page after it.
                if (data == null || data.isEmpty()) {

                    return;
                }
                moreData.addAll(data);
            }
        });
    }

    public MutableLiveData<List<SpecialTopic>> getMoreTopicLiveData() {
        return moreTopicLiveData;
    }

    public MutableLiveData<ErrorInfo> getTopicFailLiveData() {
        return topicFailLiveData;
    }

    public MutableLiveData<List<SpecialTopic>> getTopicLiveData(){

        return topicLiveData;
    }

    public void moreCosSubjects() {

        // The copy is needed because moreData is cleared just below, while postValue hands the
        // list to observers later on the main thread.
        List<SpecialTopic> list = new ArrayList<>(moreData);
        moreTopicLiveData.postValue(list);
        moreData.clear();
        // Example: after topics(), pageNum is 1 and the buffer is empty. The first call posts an
        // empty list and requests page 2. The second call posts page 2, if it has arrived, and
        // requests page 3.
        moreCosSubject(++pageNum);
    }

    public void topics(){

        // Drops items prefetched during earlier paging so they are not posted after a refresh.
        moreData.clear();
        SpecialTopicParameter parameter = new SpecialTopicParameter();
        pageNum = 1;
        parameter.pageNum = 1;
        parameter.pageSize = PAGE_SIZE;
        cosUseCase.getSpecialTopics(parameter, new DataCallback<List<SpecialTopic>>() {

            @Override
            public void onFail(int code, String message) {

                topicFailLiveData.postValue(getErrorInfo(code, message));
            }

            @Override
            public void onData(List<SpecialTopic> data) {

                if (data == null || data.isEmpty()) {

                    HmLog.logI(TAG, "get special topic data: null");
                } else {

                    HmLog.logI(TAG, "get special topic data: " + Arrays.toString(data.toArray()));
                }

                // Posts null and empty results as well, so observers of topicLiveData must handle
                // both.
                topicLiveData.postValue(data);
            }
        });
    }
}
