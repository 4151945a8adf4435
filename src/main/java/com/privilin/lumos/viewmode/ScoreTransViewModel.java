/*
 * Converts a code into VIP status through the repository and reports the outcome on one boolean
 * LiveData. A successful conversion triggers a user-info refetch, and true is posted once that
 * refetch returns, whether it succeeds or fails; only a failed conversion posts false.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import app.repository.DataRepository;
import app.repository.DataRepositoryImpl;

import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.util.HmLog;

import app.data.callback.DataCallback;

public class ScoreTransViewModel extends BaseViewMode {
    private final String TAG = "ScoreTransViewModel";
    private DataRepository userUseCase = new DataRepositoryImpl();

    private MutableLiveData<Boolean> scoreTransLiveData = new MutableLiveData<>();


    public MutableLiveData<Boolean> getScoreTransLiveData() {
        return scoreTransLiveData;
    }

    public void transScore2Vip(String transCode) {
        userUseCase.convertRechargeToVip(transCode, new DataCallback<String>() {
            @Override
            public void onData(String msg) {
                HmLog.logI(TAG, "transScore2Vip  Success" );
                // True is not posted here; it waits until updateUserInfo's fetch completes, so
                // observers see the result after the refresh attempt.
                updateUserInfo();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                scoreTransLiveData.postValue(false);
                HmLog.logI(TAG, "transScore2Vip  Error" + errorCode + ";" + errorMsg);
            }
        });
    }

    public void updateUserInfo(){
        userUseCase.fetchUserInfo(new DataCallback<UserInfo>() {
            @Override
            public void onData(UserInfo userInfo) {
                scoreTransLiveData.postValue(true);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // The conversion already succeeded, so a failed refresh still reports true.
                scoreTransLiveData.postValue(true);
            }
        });
    }
}
