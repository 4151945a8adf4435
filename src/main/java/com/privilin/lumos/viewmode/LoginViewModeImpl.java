/*
 * Drives the login screen by checking typed phone numbers and SMS codes, requesting codes, logging
 * in by SMS or Firebase, logging out and running the resend freeze timer, with each outcome
 * reported through its own MutableLiveData. After either login succeeds, control chains through
 * getConfig, then getAbleTransVipDay, then getUserInfo when no convertible days come back. A
 * failed login only posts to loginFailLiveData. The freeze timer lives in a single field, so
 * starting a new countdown cancels the previous one, and isWaitSmsCode reports whether one is
 * running.
 */
package com.privilin.lumos.viewmode;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import art.xlens.lumos.R;

import app.repository.DataRepository;
import app.repository.DataRepositoryImpl;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.MobileNumberCheckState;
import com.privilin.lumos.data.entities.SmsCodeCheckState;
import com.privilin.lumos.data.entities.config.Config;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.util.HmLog;

import app.data.callback.DataCallback;

import app.config.ConfigStore;
import app.config.DefaultConfigStore;

import other.OtherUseCase;
import other.OtherUseCaseImpl;

public class LoginViewModeImpl extends BaseViewMode implements LoginViewMode {
    private static final String TAG = LoginViewModeImpl.class.getSimpleName();

    //用户业务
    private final DataRepository userUseCase = new DataRepositoryImpl();

    private final ConfigStore configUseCase = new DefaultConfigStore();

    private final OtherUseCase otherUseCase = new OtherUseCaseImpl();

    private final MutableLiveData<String> smsCodeLiveData = new MutableLiveData<>();

    private final MutableLiveData<ErrorInfo> smsCodeFailLiveData = new MutableLiveData<>();

    private MutableLiveData<String> mobileLoginLiveData = new MutableLiveData<>();

    private MutableLiveData<ErrorInfo> loginFailLiveData = new MutableLiveData<>();

    //Firebase 登录LiveData
    private MutableLiveData<String> firebaseLoginLiveData ;

    private final MutableLiveData<String> logoutLiveData = new MutableLiveData<>();

    private final MutableLiveData<MobileNumberCheckState> checkMobileNumberLiveData = new MutableLiveData<>();

    private final MutableLiveData<SmsCodeCheckState> checkSmsCodeLiveData = new MutableLiveData<>();

    private final MutableLiveData<Long> freezeSmsCodeLiveData = new MutableLiveData<>();

    private final MutableLiveData<ScoreTransData> transVipDayLiveData = new MutableLiveData<>();

    /**
     * Cached digit limit, where -1 means not yet read; checkMobileNumber fills it from the
     * mobile_number_length_limit resource on its first call and reuses it afterwards.
     */
    private int maxMobileNumberLength = -1;

    //发送验证码冻结计时器
    private FreezeSmsCodeCountDown freezeSmsCodeCountDown;

    /**
     * 验证手机号码是否合法
     *
     * @param mobileNumber
     */
    public void checkMobileNumber(String mobileNumber) {
        // Posts one of three states: 1 when the number is empty or shorter than the limit, 2 when
        // it reaches the limit and starts with "1", and 3 with an error message otherwise. With a
        // limit of 11, "1234567890" gives 1, "12345678901" gives 2 and "22345678901" gives 3;
        // longer input also passes the length test.
        MobileNumberCheckState checkState = new MobileNumberCheckState();
        if (maxMobileNumberLength == -1) {
            maxMobileNumberLength = Integer.parseInt(application.getString(R.string.mobile_number_length_limit));
        }
        if (!TextUtils.isEmpty(mobileNumber) && mobileNumber.length() >= maxMobileNumberLength) {
            if (mobileNumber.startsWith("1")) {
                checkState.state = 2;
                checkMobileNumberLiveData.postValue(checkState);
            } else {
                checkState.state = 3;
                checkState.message = application != null ? application.getString(R.string.login_mobile_number_error) : "";
                checkMobileNumberLiveData.postValue(checkState);
            }
        } else {
            checkState.state = 1;
            checkMobileNumberLiveData.postValue(checkState);
        }
    }

    public void checkSmsCode(String smsCode) {
        // Empty input and any code that parses as an int both post state 1, and only a parse
        // failure posts state 3 with the error text. So "12a" gives 3 while "-5" gives 1, and a
        // code too large for an int, such as ten 9s, also gives 3.
        SmsCodeCheckState checkState = new SmsCodeCheckState();
        if (TextUtils.isEmpty(smsCode)) {
            checkState.state = 1;
            checkSmsCodeLiveData.postValue(checkState);
        } else {
            try {
                Integer.parseInt(smsCode);
                checkState.state = 1;
                checkSmsCodeLiveData.postValue(checkState);
            } catch (NumberFormatException e) {
                checkState.state = 3;
                checkState.message = application != null ? application.getString(R.string.login_sms_verify_code_error) : "";
                checkSmsCodeLiveData.postValue(checkState);
            }
        }

    }

    @Override
    public void firebaseLogin(String mobile) {
        // Success posts nothing here and only starts the getConfig chain, so observers learn of a
        // failure through loginFailLiveData and of a convertible-days result through
        // transVipDayLiveData.
        userUseCase.loginWithFirebase(mobile, new DataCallback<String>() {
            @Override
            public void onFail(int code, String message) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.code = code;
                errorInfo.message = message;
                loginFailLiveData.postValue(errorInfo);
            }

            @Override
            public void onData(String data) {
                getConfig();
            }
        });
    }

    private void getConfig() {
        // getAbleTransVipDay runs whether or not the config loads, but connectIM runs only after a
        // successful load, just before the vip-day request.
        configUseCase.loadConfig(new DataCallback<Config>() {
            @Override
            public void onFail(int code, String message) {
                getAbleTransVipDay();
            }

            @Override
            public void onData(Config config) {
                connectIM();
                getAbleTransVipDay();
            }
        });
    }

    /**
     * 登录是否成功由loginFailLiveData这个观察者的返回情况判断
     *
     * @param mobile
     * @param smsCode
     * @param id
     */
    @Override
    public void mobileLogin(String mobile, String smsCode, String id) {

        // Same success chain as firebaseLogin; the id is passed to loginWithSms along with the
        // mobile number and code.
        userUseCase.loginWithSms(mobile, smsCode, id, new DataCallback<String>() {
            @Override
            public void onFail(int code, String message) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.code = code;
                errorInfo.message = message;
                loginFailLiveData.postValue(errorInfo);
            }

            @Override
            public void onData(String data) {
                getConfig();
            }
        });
    }

    private void getUserInfo() {
        // Both callbacks are empty, so this only starts fetchUserInfo and nothing is posted from
        // this view model.
        userUseCase.fetchUserInfo(new DataCallback<UserInfo>() {
            @Override
            public void onFail(int code, String message) {
            }

            @Override
            public void onData(UserInfo userInfo) {
            }
        });
    }

    public void getAbleTransVipDay() {
        otherUseCase.getAbleTransVipDay(new DataCallback<ScoreTransData>() {
            @Override
            public void onFail(int code, String message) {
                HmLog.logE(TAG, "getAbleTransVipDay  = code = " + code + ": " + message);
                getUserInfo();
            }

            @Override
            public void onData(ScoreTransData data) {
                // Only a non-null result with convertDays above zero is posted; null data or zero
                // days fall through to getUserInfo, as does a failed request.
                if (null != data && data.convertDays > 0) {
                    HmLog.logI(TAG, "getAbleTransVipDay  = " + data);
                    transVipDayLiveData.postValue(data);
                } else {
                    getUserInfo();
                }
            }
        });
    }

    @Override
    public void logout() {
        // An empty string marks success, and on failure the value from getError goes to the same
        // LiveData, so observers tell the two apart by content.
        userUseCase.logout(new DataCallback<String>() {
            @Override
            public void onFail(int code, String message) {
                logoutLiveData.postValue(getError(code, message));
            }

            @Override
            public void onData(String data) {
                logoutLiveData.postValue("");
            }
        });
    }


    @Override
    public void smsVerifyCode(String mobile, String smsCode) {

        // Same convention as logout, with "" on success and getError's value on failure, both on
        // smsCodeLiveData rather than smsCodeFailLiveData.
        userUseCase.requestSmsCode(mobile, smsCode, new DataCallback<String>() {
            @Override
            public void onFail(int code, String message) {
                smsCodeLiveData.postValue(getError(code, message));
            }

            @Override
            public void onData(String data) {
                smsCodeLiveData.postValue("");
            }
        });
    }

    public MutableLiveData<String> getSmsCodeLiveData() {
        return smsCodeLiveData;
    }

    public MutableLiveData<ErrorInfo> getSmsCodeFailLiveData() {
        return smsCodeFailLiveData;
    }

    public MutableLiveData<String> getMobileLoginLiveData() {
        return mobileLoginLiveData;
    }

    public MutableLiveData<String> getFirebaseLoginLiveData() {
        // Created on first request, unlike the other LiveData fields, which exist from
        // construction.
        if(firebaseLoginLiveData == null){
            firebaseLoginLiveData = new MutableLiveData<>();
        }
        return firebaseLoginLiveData;
    }

    public MutableLiveData<ErrorInfo> getLoginFailLiveData() {
        return loginFailLiveData;
    }

    public MutableLiveData<MobileNumberCheckState> getCheckMobileNumberLiveData() {
        return checkMobileNumberLiveData;
    }

    public MutableLiveData<SmsCodeCheckState> getCheckSmsCodeLiveData() {
        return checkSmsCodeLiveData;
    }

    public MutableLiveData<ScoreTransData> getTransVipDayLiveData() {
        return transVipDayLiveData;
    }

    public MutableLiveData<Long> getFreezeSmsCodeLiveData() {
        return freezeSmsCodeLiveData;
    }

    public boolean isUserLogin() {
        return userUseCase.isLoggedIn();
    }

    public void startSmsVerifyCodeFreezeCountDown(long millisInFuture, long countDownInterval) {
        // Any running timer is cancelled and detached first, so at most one countdown posts ticks
        // at a time.
        if (freezeSmsCodeCountDown != null) {
            stopSmsVerifyCodeFreezeCountDown();
        }
        freezeSmsCodeCountDown = new FreezeSmsCodeCountDown(millisInFuture, countDownInterval);
        freezeSmsCodeCountDown.setResendSmsCodeListener(new ResendSmsCodeListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Receives whole seconds, because FreezeSmsCodeCountDown divides by 1000 before
                // calling the listener.
                freezeSmsCodeLiveData.postValue(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // -1 tells observers the freeze is over, and stopping afterwards nulls the field
                // so isWaitSmsCode turns false.
                freezeSmsCodeLiveData.postValue(-1L);
                stopSmsVerifyCodeFreezeCountDown();
            }
        });
        freezeSmsCodeCountDown.start();
    }

    public void stopSmsVerifyCodeFreezeCountDown() {
        if (freezeSmsCodeCountDown != null) {
            // The listener is detached as well as the timer cancelled, so a callback that still
            // arrives finds it null and posts nothing.
            freezeSmsCodeCountDown.cancel();
            freezeSmsCodeCountDown.setResendSmsCodeListener(null);
            freezeSmsCodeCountDown = null;
        }
    }

    public boolean isWaitSmsCode() {
        return freezeSmsCodeCountDown != null;
    }

    /**
     * 验证码发送冻结计时器类
     */
    public static class FreezeSmsCodeCountDown extends CountDownTimer {
        /**
         * Set through setResendSmsCodeListener; while it is null, onTick and onFinish do nothing.
         */
        private ResendSmsCodeListener listener;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public FreezeSmsCodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //返回的是秒数
            if (listener != null) {
                // Integer division truncates, so 59,500 ms remaining reaches the listener as 59.
                listener.onTick(millisUntilFinished / 1000);
            }
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinish();
            }
        }

        public void setResendSmsCodeListener(ResendSmsCodeListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Callback for FreezeSmsCodeCountDown; despite its parameter name, onTick receives whole
     * seconds remaining.
     */
    public interface ResendSmsCodeListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
