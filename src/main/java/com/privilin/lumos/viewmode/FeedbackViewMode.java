/*
 * Submits a feedback form with attached files through the feedback repository. It reports the
 * outcome on two LiveData fields: the server's result string on success and an ErrorInfo on
 * failure.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.util.HmLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.data.callback.DataCallback;

import feedback.FeedbackApi;
import feedback.FeedbackRepository;

public class FeedbackViewMode extends BaseViewMode {

    private FeedbackApi useCase = new FeedbackRepository();

    private MutableLiveData<String> submitLiveData = new MutableLiveData<>();

    private MutableLiveData<ErrorInfo> submitFailLiveData = new MutableLiveData<>();

    public MutableLiveData<ErrorInfo> getSubmitFailLiveData() {
        return submitFailLiveData;
    }

    public MutableLiveData<String> getSubmitLiveData() {
        return submitLiveData;
    }

    public void submit(List<File> files, Long feedbackType, Long relatedId, Integer profileCount, String content) {
        useCase.submitFeedback(files, feedbackType, relatedId, profileCount, content, new DataCallback<String>() {
            @Override
            public void onData(String s) {
                HmLog.logI("submit result: " + s);
                submitLiveData.postValue(s);
            }

            @Override
            public void onFail(int code, String message) {
                // The log line takes its text from getError, while observers receive the ErrorInfo
                // built by getNormalError.
                HmLog.logI("submit fail: " + getError(code, message));
                submitFailLiveData.postValue(getNormalError(code, message));
            }
        });
    }

    /**
     * Maps gallery picks to File objects by their stored paths, one per image, in the same order.
     * The files are not checked for existence, and a null list throws.
     */
    private List<File> convertToFileList(List<GalleryImage> images) {
        List<File> fileList = new ArrayList<>();
        for (GalleryImage image : images) {
            fileList.add(new File(image.filePath));
        }
        return fileList;
    }
}
