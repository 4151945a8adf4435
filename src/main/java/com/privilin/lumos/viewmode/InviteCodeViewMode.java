/*
 * Binds a referral code through the data repository and reports the outcome on two LiveData
 * streams. The success string from bindReferralCode goes to bindSuccessLiveData. A failure code
 * and message are turned into an ErrorInfo by the inherited getNormalError and posted to
 * bindFailLiveData. Both fields are final, so observers attached once keep receiving every result.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import app.repository.DataRepository;
import app.repository.DataRepositoryImpl;

import com.privilin.lumos.data.entities.ErrorInfo;

import app.data.callback.DataCallback;

public class InviteCodeViewMode extends BaseViewMode {

    private DataRepository useCase = new DataRepositoryImpl();

    private final MutableLiveData<String> bindSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> bindFailLiveData = new MutableLiveData<>();

    public void bindInviteCode(String code) {
        useCase.bindReferralCode(code, new DataCallback<String>() {
            @Override
            public void onData(String s) {
                bindSuccessLiveData.postValue(s);
            }

            @Override
            public void onFail(int i, String s) {
                bindFailLiveData.postValue(getNormalError(i, s));
            }
        });
    }

    public MutableLiveData<String> getBindSuccessLiveData() {
        return bindSuccessLiveData;
    }

    public MutableLiveData<ErrorInfo> getBindFailLiveData() {
        return bindFailLiveData;
    }
}
