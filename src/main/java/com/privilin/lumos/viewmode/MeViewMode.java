/*
 * Backs the user's own page, reporting login state, the user's profile, the invite-code share
 * image and an invite notice to observers through LiveData. Server messages arrive through a
 * callback that the constructor registers and onCleared removes; a message with command type
 * 103010 posts 1 to the invite notice. The share image is prepared in two steps:
 * getInviteCodeShareUrl fetches a photo-mark URL, then Glide preloads it, and observers of the
 * preload LiveData get the URL once the image is cached, or null on any failure. Login state and
 * profile results post to lazily created fields, so their getters must run before checkUserState
 * or meInfo.
 */
package com.privilin.lumos.viewmode;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import app.data.callback.DataCallback;
import message.MessageCallback;
import other.OtherUseCase;
import other.OtherUseCaseImpl;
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
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.websocket.ServerMessage;
import com.privilin.lumos.websocket.ServerMessageData;

public class MeViewMode extends BaseViewMode {
    private DataRepository userUseCase = new DataRepositoryImpl();
    private OtherUseCase otherUseCase = new OtherUseCaseImpl();
    private MutableLiveData<UserInfo> meInfoLiveData;
    private MutableLiveData<ErrorInfo> meInfoLiveFailData;
    private MutableLiveData<LoginState> loginStateLiveData;
    /**
     * These two are created eagerly, unlike the lazy fields around them, since asynchronous
     * callbacks post to them and their getters return them without a null check.
     */
    private MutableLiveData<String> sharePhotoPreloadLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> inviteNewLiveData = new MutableLiveData<>();

    private MessageCallback<ServerMessage> messageCallback = new MessageCallback<ServerMessage>() {
        @Override
        public void onMessage(ServerMessage message) {
            // Null messages and messages without data are dropped before the cast below.
            if (message == null) {
                return;
            }
            Object data = message.data;
            if (data == null) {
                return;
            }

            // The data is cast to ServerMessageData; only command type 103010 leads to a post, and
            // any other type is ignored.
            int cmd = ((ServerMessageData) data).cmdType;
            if (cmd == 103010) {
                inviteNewLiveData.postValue(1);
            }
        }

        @Override
        public void onReconnectFail() {

        }
    };

    public MeViewMode() {
        // Registered here and removed in onCleared, so the callback stays attached for the
        // instance's whole lifetime.
        addMessageCallback(messageCallback);
    }

    private void preloadSharePhoto(final String url) {
        Context ctx = LumosApplication.getInstance();
        // 12 dp is converted to pixels for the corner radius, so the rounding looks the same
        // across screen densities.
        int px = DisplayUtil.dpTopx(ctx, 12);
        // Using the application context ties the load to the app rather than to a screen, and
        // DiskCacheStrategy.DATA caches the downloaded source data on disk.
        Glide.with(ctx)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(px)))
                .addListener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        getSharePhotoPreloadLiveData().postValue(null);
                        // Returning false lets Glide carry on with its normal failure handling;
                        // the listener only reports the outcome.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The URL, not the drawable, is posted, telling observers that the image
                        // for that URL has been preloaded.
                        getSharePhotoPreloadLiveData().postValue(url);
                        return false;
                    }
                }).preload();
    }

    /**
     * 当前用户是否是登录用户
     */
    public void checkUserState() {
        LoginState loginState = new LoginState();
        // The state is read fresh from the repository on each call and mapped to LoginState.IN or
        // LoginState.OUT.
        loginState.state = userUseCase.isLoggedIn() ? LoginState.IN : LoginState.OUT;
        loginStateLiveData.postValue(loginState);

    }

    public void getInviteCodeShareUrl() {
        userUseCase.fetchPhotoMark(new DataCallback<PhotoMark>() {

            @Override
            public void onFail(int errorCode, String errorMsg) {
                getSharePhotoPreloadLiveData().postValue(null);
            }

            @Override
            public void onData(PhotoMark data) {
                // A missing mark or an empty URL ends the flow with null, the same signal as a
                // network or image-load failure, so observers handle a single failure case.
                if (data == null || TextUtils.isEmpty(data.url)) {
                    getSharePhotoPreloadLiveData().postValue(null);
                } else {
                    preloadSharePhoto(data.url);
                }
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

    public String getShareInviteCode() {
        return getInviteCode();
    }

    public MutableLiveData<String> getSharePhotoPreloadLiveData() {
        return sharePhotoPreloadLiveData;
    }

    /**
     * True when the inherited bound invite code is neither null nor empty.
     */
    public boolean isBindInviteCode() {
        return !TextUtils.isEmpty(getBindInviteCode());
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    public void meInfo() {
        userUseCase.fetchUserInfo(new DataCallback<UserInfo>() {
            @Override
            public void onFail(int code, String msg) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.code = code;
                errorInfo.message = msg;
                meInfoLiveFailData.postValue(errorInfo);
            }

            @Override
            public void onData(UserInfo userInfo) {
                meInfoLiveData.postValue(userInfo);
            }
        });
    }


    @Override
    public void onCleared() {
        // Unregisters the callback added in the constructor before the base class does its own
        // clearing.
        removeMessageCallback(messageCallback);
        super.onCleared();
    }


    public void profileCreatedDotRead() {
        otherUseCase.markProfileCreatedDotRead();
    }

    /**
     * Login state posted by checkUserState; state holds OUT (1) or IN (2).
     */
    public static class LoginState {
        public static final int OUT = 1;
        public static final int IN = 2;
        public int state;
    }
}
