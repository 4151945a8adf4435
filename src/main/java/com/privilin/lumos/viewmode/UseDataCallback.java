/*
 * Forwards use-data results into HomeViewModel's LiveData. Success posts the UseData to
 * observerUseData, and failure posts an ErrorMsg to getErrorMsg, the same stream HomeViewModel's
 * own request failures use.
 */
package com.privilin.lumos.viewmode;

import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.home.UseData;
import com.privilin.lumos.util.HmLog;

import app.data.callback.DataCallback;

class UseDataCallback implements DataCallback<UseData> {

    private final HomeViewModel homeViewModel;

    public UseDataCallback(HomeViewModel homeViewModel) {
        this.homeViewModel = homeViewModel;
    }

    @Override
    public void onFail(int code, String message) {
        // Shares the error stream with task and retry failures, so observers cannot tell which
        // request failed from the ErrorMsg alone.
        homeViewModel.getErrorMsg().postValue(new ErrorMsg(code, message));
        HmLog.logE("HomeViewModel: loadUseData onFail code = "
                + code + " , message = " + message);
    }

    @Override
    public void onData(UseData data) {
        homeViewModel.observerUseData().postValue(data);
        HmLog.logI("HomeViewModel", "loadUseData taskInfoPage = " + data);
    }
}
