/*
 * Backs a change-mobile-number screen. It checks typed phone numbers and SMS codes locally, asks
 * the repository to send a code and then to verify the change, and runs a resend cooldown timer.
 * Every result leaves through a LiveData field that only its getter creates. The screen must
 * therefore call each getter before the matching method, or postValue meets a null field.
 * Repository and timer results are posted from callbacks, so they can come from any thread.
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

import app.data.callback.DataCallback;

public class ChangeMobileViewMode extends BaseViewMode {

    private MutableLiveData<SmsCodeCheckState> checkSmsCodeLiveData;


    /**
     * Classifies a typed SMS code. Empty input and any code Integer.parseInt accepts both give
     * state 1, and anything else gives state 3 with an error string. For example, "4821" gives 1
     * and "48a1" gives 3. A digit run too large for an int, such as "99999999999", also fails
     * parsing and gives 3.
     */
    public void checkSmsCode(String verifyCode) {
        SmsCodeCheckState state = new SmsCodeCheckState();
        if (TextUtils.isEmpty(verifyCode)) {
            state.state = 1;
            checkSmsCodeLiveData.postValue(state);
            return;
        }
        try {
            //noinspection all
            Integer.parseInt(verifyCode);
            state.state = 1;
            checkSmsCodeLiveData.postValue(state);
        } catch (NumberFormatException e) {
            state.state = 3;
            state.message = application != null ? application.getString(R.string.login_sms_verify_code_error) : "";
            checkSmsCodeLiveData.postValue(state);
        }
    }


    public MutableLiveData<SmsCodeCheckState> getCheckSmsCodeLiveData() {
        if (checkSmsCodeLiveData == null) {
            checkSmsCodeLiveData = new MutableLiveData<>();
        }
        return checkSmsCodeLiveData;
    }
    /**
     * Digit limit cached from a string resource. The value -1 means it has not been read yet, so
     * the resource is parsed only on the first checkMobileNumber call.
     */
    private int maxMobileNumberLength = -1;

    private MutableLiveData<MobileNumberCheckState> checkMobileNumberLiveData;



    private MutableLiveData<String> mobileLoginLiveData;

    private MutableLiveData<String> smsCodeLiveData;

    private MutableLiveData<Long> freezeSmsCodeLiveData;

    private MutableLiveData<ErrorInfo> loginFailLiveData;

    private MutableLiveData<ErrorInfo> smsCodeFailLiveData;

    private MutableLiveData<String> logoutLiveData;


    private FreezeSmsCodeCountDown freezeSmsCodeCountDown;

    private DataRepository userUseCase = new DataRepositoryImpl();




    /**
     * Gives state 1 while the number is empty or shorter than the limit. Once it reaches the limit
     * it gives state 2 if it starts with "1", and otherwise state 3 with an error string. With a
     * limit of 11, "1380013" gives 1, "13800138000" gives 2 and "23800138000" gives 3. Longer
     * input is not cut off, so a 12-digit number starting with 1 also gives 2.
     */
    public void checkMobileNumber(String mobileNumber) {
        MobileNumberCheckState state = new MobileNumberCheckState();
        if (maxMobileNumberLength == -1) {
            maxMobileNumberLength = Integer.parseInt(application.getString(R.string.mobile_number_length_limit));
        }
        if (TextUtils.isEmpty(mobileNumber) || mobileNumber.length() < maxMobileNumberLength) {
            state.state = 1;
            checkMobileNumberLiveData.postValue(state);
            return;
        }
        if (mobileNumber.startsWith("1")) {
            state.state = 2;
            checkMobileNumberLiveData.postValue(state);
        } else {
            state.state = 3;
            state.message = application != null ? application.getString(R.string.login_mobile_number_error) : "";
            checkMobileNumberLiveData.postValue(state);
        }
    }



    public MutableLiveData<MobileNumberCheckState> getCheckMobileNumberLiveData() {
        if (checkMobileNumberLiveData == null) {
            checkMobileNumberLiveData = new MutableLiveData<>();
        }
        return checkMobileNumberLiveData;
    }

    public MutableLiveData<String> getMobileLoginLiveData() {
        if (mobileLoginLiveData == null) {
            mobileLoginLiveData = new MutableLiveData<>();
        }
        return mobileLoginLiveData;
    }

    public MutableLiveData<String> getSmsCodeLiveData() {
        if (smsCodeLiveData == null) {
            smsCodeLiveData = new MutableLiveData<>();
        }
        return smsCodeLiveData;
    }

    public MutableLiveData<Long> getFreezeSmsCodeLiveData() {
        if (freezeSmsCodeLiveData == null) {
            freezeSmsCodeLiveData = new MutableLiveData<>();
        }
        return freezeSmsCodeLiveData;
    }

    public MutableLiveData<ErrorInfo> getLoginFailLiveData() {
        if (loginFailLiveData == null) {
            loginFailLiveData = new MutableLiveData<>();
        }
        return loginFailLiveData;
    }

    public MutableLiveData<ErrorInfo> getSmsCodeFailLiveData() {
        if (smsCodeFailLiveData == null) {
            smsCodeFailLiveData = new MutableLiveData<>();
        }
        return smsCodeFailLiveData;
    }

    public MutableLiveData<String> getLogoutLiveData() {
        if (logoutLiveData == null) {
            logoutLiveData = new MutableLiveData<>();
        }
        return logoutLiveData;
    }

    /**
     * Success posts the repository's string to mobileLoginLiveData. A failure is wrapped as an
     * ErrorInfo with the raw code and message and posted to loginFailLiveData.
     */
    public void mobileLogin(String mobileNumber, String areaCode, String verifyCode) {
        userUseCase.verifyChangeMobile(mobileNumber, areaCode, verifyCode, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                mobileLoginLiveData.postValue(data);
            }

            @Override
            public void onFail(int code, String message) {
                ErrorInfo info = new ErrorInfo();
                info.code = code;
                info.message = message;
                loginFailLiveData.postValue(info);
            }
        });
    }

    /**
     * Success and failure share smsCodeLiveData: success posts an empty string and failure posts
     * the text built by getError.
     */
    public void smsVerifyCode(String mobileNumber, String areaCode) {
        userUseCase.requestChangeMobile(mobileNumber, areaCode, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                smsCodeLiveData.postValue("");
            }

            @Override
            public void onFail(int code, String message) {
                smsCodeLiveData.postValue(getError(code, message));
            }
        });
    }

    /**
     * Any running cooldown is cancelled first, so two timers do not post to freezeSmsCodeLiveData
     * at the same time.
     */
    public void startSmsVerifyCodeFreezeCountDown(long millisInFuture, long countDownInterval) {
        if (freezeSmsCodeCountDown != null) {
            stopSmsVerifyCodeFreezeCountDown();
        }
        freezeSmsCodeCountDown = new FreezeSmsCodeCountDown(millisInFuture, countDownInterval);
        freezeSmsCodeCountDown.setResendSmsCodeListener(new ResendSmsCodeListener() {
            @Override
            public void onTick(long second) {
                freezeSmsCodeLiveData.postValue(second);
            }

            // Nothing is posted when the timer ends, so observers keep the seconds from the last
            // tick.
            @Override
            public void onFinish() {
            }
        });
        freezeSmsCodeCountDown.start();

    }

    /**
     * Detaching the listener before dropping the timer means any later callback finds no listener
     * and posts nothing.
     */
    public void stopSmsVerifyCodeFreezeCountDown() {
        if (freezeSmsCodeCountDown != null) {
            freezeSmsCodeCountDown.cancel();
            freezeSmsCodeCountDown.setResendSmsCodeListener(null);
            freezeSmsCodeCountDown = null;
        }
    }

    public interface ResendSmsCodeListener {
        void onTick(long second);

        void onFinish();
    }

    public class FreezeSmsCodeCountDown extends CountDownTimer {

        private ResendSmsCodeListener listener;

        public FreezeSmsCodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null) {
                // Integer division rounds down, so 59,600 ms left reports 59 seconds and a final
                // sub-second tick reports 0.
                listener.onTick(millisUntilFinished / 1000);
            }
        }

        public void setResendSmsCodeListener(ResendSmsCodeListener listener) {
            this.listener = listener;
        }
    }
}
