package com.privilin.lumos.viewmode;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import art.xlens.lumos.R;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.server.errorhandler.ExceptionHandle;
import com.privilin.lumos.websocket.ServerMessage;

import account.AccountManager;
import account.AccountRepository;
import analytics.AdjustEventReporter;
import app.im.ImClient;
import app.im.ImClientImpl;
import message.MessageCallback;

/**
 * Base of the view models: the signed-in user's state, the error texts, event reports, and the
 * IM connection with its message callbacks.
 */
public class BaseViewMode extends ViewModel implements MessageCallback<ServerMessage> {

    protected Application application = LumosApplication.getInstance();

    private final AccountManager account = new AccountRepository();

    private final ImClient imClient = new ImClientImpl();

    public void setContext(Application application) {
        this.application = application;
    }

    public boolean isLogin() {
        return account.isLoggedIn();
    }

    public boolean isVip() {
        return account.isVip();
    }

    public UserInfo getUserData() {
        return account.buildLocalUserInfo();
    }

    public String getUserToken() {
        return account.getToken();
    }

    /** The user's own invite code. */
    public String getInviteCode() {
        return account.getInviteCode();
    }

    /** The invite code this user has bound, empty if none. */
    public String getBindInviteCode() {
        return account.getReferralCode();
    }

    /**
     * True until the first-use guide has been shown once; "key_guide" keeps the time it was shown
     * (ConfigViewModel resets it to 0).
     */
    public boolean needFirstGuide() {
        SharedPreferences sp = application.getSharedPreferences("lumos_sp", Context.MODE_PRIVATE);
        if (sp.getLong("key_guide", 0L) != 0L) {
            return false;
        }
        sp.edit().putLong("key_guide", System.currentTimeMillis()).apply();
        return true;
    }

    public ErrorInfo getErrorInfo(int code, String message) {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.code = code;
        errorInfo.message = message;
        return errorInfo;
    }

    /**
     * The error as the user sees it: failures of the connection itself (ExceptionHandle's codes
     * below the business range) and answers without a message read as the network error; the
     * server's own codes keep its message.
     */
    public ErrorInfo getNormalError(int code, String message) {
        boolean local = code >= ExceptionHandle.ErrorCode.UNKNOWN_ERROR && code < ExceptionHandle.ErrorCode.BUSINESS_ERROR;
        if (local || TextUtils.isEmpty(message)) {
            message = application.getString(R.string.normal_network_error);
        }
        return getErrorInfo(code, message);
    }

    public String getError(int code, String message) {
        return getNormalError(code, message).message;
    }

    public void report(String code, String... args) {
        new AdjustEventReporter().reportEvent(code, args);
    }

    /** Connects the IM websocket of the signed-in user. */
    public void connectIM() {
        imClient.connect();
    }

    public void disconnectIM() {
        imClient.disconnect();
    }

    public void addMessageCallback(MessageCallback<ServerMessage> callback) {
        imClient.addMessageListener(callback);
    }

    public void removeMessageCallback(MessageCallback<ServerMessage> callback) {
        imClient.removeMessageListener(callback);
    }

    @Override
    public void onMessage(ServerMessage message) {
    }

    @Override
    public void onReconnectFail() {
    }
}
