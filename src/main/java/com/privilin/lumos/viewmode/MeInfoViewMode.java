/*
 * Exposes the current user's profile and logout results to observers through lazily created
 * LiveData pairs, one for success and one for failure. meInfo and logout start repository requests
 * whose callbacks post into those fields, so the matching getters must be called first to create
 * the fields the callbacks use.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import app.data.callback.DataCallback;
import app.repository.DataRepository;
import app.repository.DataRepositoryImpl;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.user.UserInfo;

public class MeInfoViewMode extends BaseViewMode {

    /**
     * A new DataRepositoryImpl per instance; both requests in this class go through it.
     */
    private DataRepository userUseCase = new DataRepositoryImpl();
    private MutableLiveData<UserInfo> meInfoLiveData;
    private MutableLiveData<ErrorInfo> meInfoFailLiveData;
    private MutableLiveData<ErrorInfo> logoutFailLiveData;
    private MutableLiveData<String> logoutLiveData;

    public MutableLiveData<ErrorInfo> getLogoutErrorLiveData() {
        if (logoutFailLiveData == null) {
            logoutFailLiveData = new MutableLiveData<>();
        }
        return logoutFailLiveData;
    }

    public MutableLiveData<String> getLogoutLiveData() {
        if (logoutLiveData == null) {
            logoutLiveData = new MutableLiveData<>();
        }
        return logoutLiveData;
    }

    public MutableLiveData<ErrorInfo> getMeInfoErrorLiveData() {
        if (meInfoFailLiveData == null) {
            meInfoFailLiveData = new MutableLiveData<>();
        }
        return meInfoFailLiveData;
    }

    public MutableLiveData<UserInfo> getMeInfoLiveData() {
        if (meInfoLiveData == null) {
            meInfoLiveData = new MutableLiveData<>();
        }
        return meInfoLiveData;
    }

    public void logout() {
        userUseCase.logout(new DataCallback<String>() {

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // The failure is wrapped by the inherited getNormalError before it is posted to
                // the field that getLogoutErrorLiveData creates.
                logoutFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }

            @Override
            public void onData(String unused) {
                logoutLiveData.postValue(unused);
            }
        });
    }

    public void meInfo() {
        userUseCase.fetchUserInfo(new DataCallback<UserInfo>() {
            @Override
            public void onFail(int code, String msg) {
                // Unlike logout, the failure here is copied into a new ErrorInfo as received, with
                // code and message unchanged.
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.code = code;
                errorInfo.message = msg;
                meInfoFailLiveData.postValue(errorInfo);
            }

            @Override
            public void onData(UserInfo userInfo) {
                meInfoLiveData.postValue(userInfo);
            }
        });
    }
}
