/*
 * Backs a settings screen: login state, user-info fetch, logout, preloading an invite share image,
 * invite and profile dot flags, and a server-message listener. Results are posted on LiveData
 * fields. The listener is registered in the constructor and removed in onCleared.
 * loginStateLiveData, meInfoLiveData and meInfoLiveFailData are only created by their getters, so
 * each getter must be called before checkUserState() or meInfo() posts to that field.
 */
package com.privilin.lumos.viewmode;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import app.repository.DataRepository;
import app.repository.DataRepositoryImpl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.config.SystemConfig;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.websocket.ServerMessage;

import app.data.callback.DataCallback;

import message.MessageCallback;

import other.OtherUseCase;
import other.OtherUseCaseImpl;

import app.config.ConfigStore;
import app.config.DefaultConfigStore;

public class SettingViewMode extends BaseViewMode {
    /**
     * Holder posted by checkUserState(); state holds OUT (1) or IN (2).
     */
    public static class LoginState {
        public static final int OUT = 1;
        public static final int IN = 2;

        public int state;
    }

    private DataRepository userUseCase;
    private OtherUseCase otherUseCase;
    private ConfigStore configUseCase;
    private MutableLiveData<String> sharePhotoPreloadLiveData;
    /**
     * Created lazily in getLoginStateLiveData(); null until that getter runs.
     */
    private MutableLiveData<LoginState> loginStateLiveData;
    /**
     * Created lazily in getMeInfoLiveData(); meInfo() posts to it directly.
     */
    private MutableLiveData<UserInfo> meInfoLiveData;
    /**
     * Created lazily in getMeInfoErrorLiveData(); meInfo() posts failures to it directly.
     */
    private MutableLiveData<ErrorInfo> meInfoLiveFailData;
    /**
     * Receives 1 each time a matching server message arrives; the value carries no count.
     */
    private MutableLiveData<Integer> inviteNewLiveData;
    private MutableLiveData<String> logoutLiveData;
    private MutableLiveData<ErrorInfo> logoutFailLiveData;
    /**
     * Only messages whose data has cmdType 103010 raise the invite signal, and a null message or
     * null data is ignored. data is read as a ServerMessageData.
     */
    private MessageCallback<ServerMessage> messageCallback = new MessageCallback<ServerMessage>() {
        @Override
        public void onMessage(ServerMessage message) {
            if (null == message) {
                return;
            }
            if (null == message.data) {
                return;
            }
            if (message.data.cmdType == 103010) {
                inviteNewLiveData.postValue(1);
            }
        }

        // Reconnect failures are ignored by this screen.
        @Override
        public void onReconnectFail() {

        }
    };

    public SettingViewMode() {
        userUseCase = new DataRepositoryImpl();
        otherUseCase = new OtherUseCaseImpl();
        configUseCase = new DefaultConfigStore();
        sharePhotoPreloadLiveData = new MutableLiveData<>();
        inviteNewLiveData = new MutableLiveData<>();
        logoutLiveData = new MutableLiveData<>();
        logoutFailLiveData = new MutableLiveData<>();
        // Balanced by removeMessageCallback in onCleared.
        addMessageCallback(messageCallback);
    }

    /**
     * Preloads the image into Glide's cache with rounded corners, using the application context,
     * then posts targetUrl when it is ready or null when loading fails; returning false from both
     * listener methods lets Glide continue its own handling.
     */
    private void preloadSharePhoto(String targetUrl) {
        // The 12 dp corner radius is converted to pixels for the current display.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtil.dpTopx(LumosApplication.getInstance(), 12)));
        Glide.with(LumosApplication.getInstance())
                .load(targetUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        sharePhotoPreloadLiveData.postValue(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        sharePhotoPreloadLiveData.postValue(targetUrl);
                        return false;
                    }
                }).preload();


    }

    public void checkUserState() {
        LoginState loginState = new LoginState();
        if (this.userUseCase.isLoggedIn()) {
            // The literals match LoginState.IN (2) and LoginState.OUT (1).
            loginState.state = 2;
        } else {
            loginState.state = 1;
        }

        // Posts to the lazily created field, so getLoginStateLiveData() must have been called
        // first.
        loginStateLiveData.postValue(loginState);
    }

    /**
     * The outcome always arrives on sharePhotoPreloadLiveData: null when the fetch fails, the mark
     * is null or its url is empty, otherwise the url once the preload finishes.
     */
    public void getInviteCodeShareUrl() {
        userUseCase.fetchPhotoMark(new DataCallback<PhotoMark>() {
            @Override
            public void onData(PhotoMark value) {
                if (value == null || TextUtils.isEmpty(value.url)) {
                    sharePhotoPreloadLiveData.postValue(null);
                } else {
                    preloadSharePhoto(value.url);
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                sharePhotoPreloadLiveData.postValue(null);
            }
        });

    }

    public MutableLiveData<Integer> getInviteNewLiveData() {
        return inviteNewLiveData;
    }

    public UserInfo getLocalUserInfo() {

        return userUseCase.getUserInfo();
    }

    public MutableLiveData<LoginState> getLoginStateLiveData() {
        if (loginStateLiveData == null) {
            loginStateLiveData = new MutableLiveData<>();
        }
        return loginStateLiveData;
    }

    public MutableLiveData<ErrorInfo> getLogoutErrorLiveData() {
        return logoutFailLiveData;
    }

    public MutableLiveData<String> getLogoutLiveData() {
        return logoutLiveData;
    }

    public MutableLiveData<ErrorInfo> getMeInfoErrorLiveData() {
        if (meInfoLiveFailData == null) {
            meInfoLiveFailData = new MutableLiveData<>();
        }
        return meInfoLiveFailData;
    }

    public MutableLiveData<UserInfo> getMeInfoLiveData() {
        if (meInfoLiveData == null) {
            meInfoLiveData = new MutableLiveData<>();
        }
        return meInfoLiveData;
    }

    /**
     * Delegates to the base class getInviteCode().
     */
    public String getShareInviteCode() {


        return getInviteCode();
    }

    public MutableLiveData<String> getSharePhotoPreloadLiveData() {
        return sharePhotoPreloadLiveData;
    }

    /**
     * Returns null when no system config is stored.
     */
    public String getSubmitMaterialUrl() {
        SystemConfig config = configUseCase.getSystemConfig();
        return config == null ? null : config.submitMaterialUrl;
    }

    /**
     * False when the bound invite code is null or empty.
     */
    public boolean isBindInviteCode() {
        return !TextUtils.isEmpty(getBindInviteCode());
    }

    public boolean isNewInviteDotRead() {
        return this.userUseCase.isInviteDotRead();
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    public void logout() {
        userUseCase.logout(new DataCallback<String>() {
            @Override
            public void onData(String value) {
                logoutLiveData.postValue(value);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                logoutFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }
        });
    }

    /**
     * Unlike logout, the error is built directly from the code and message rather than through
     * getNormalError.
     */
    public void meInfo() {
        userUseCase.fetchUserInfo(new DataCallback<UserInfo>() {
            @Override
            public void onData(UserInfo userInfo) {
                meInfoLiveData.postValue(userInfo);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ErrorInfo error = new ErrorInfo();
                error.code = errorCode;
                error.message = errorMsg;
                meInfoLiveFailData.postValue(error);
            }
        });
    }

    @Override
    public void onCleared() {
        // Removing the callback registered in the constructor stops server messages reaching this
        // ViewModel after it is cleared.
        removeMessageCallback(messageCallback);
        super.onCleared();
    }

    public void profileCreatedDotRead() {
        otherUseCase.markProfileCreatedDotRead();
    }

    /**
     * isClick is stored as the invite-dot read flag that isNewInviteDotRead() returns.
     */
    public void setNewInviteDot(boolean isClick) {
        this.userUseCase.setInviteDotRead(isClick);
    }
}
