/*
 * Implements AccountManager by pairing a remote user API with a local preference store. Each
 * asynchronous method calls UserApi with an anonymous RemoteCallback. On success that callback may
 * write results into prefs and then hands the value to the caller through BaseModel's postData; on
 * failure it passes the code and message unchanged to postFail. Logins store token and uid and
 * then trigger refreshUserInfo, whose success copies profile fields into prefs for
 * buildLocalUserInfo and the plain getters to read later. The remember-login flag lives in a
 * separate SettingsStore keyed by the current uid.
 */
package account;

import android.text.TextUtils;

import base.BaseModel;
import gallery2.ResultCallback;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.pay.UnCheckOrder;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.entities.user.UserInfo;

import java.util.List;

import app.remote.UserApi;
import base.RemoteCallback;
import td.DeviceIdProvider;
import settings.SettingsStore;

public class AccountRepository extends BaseModel implements AccountManager {

    /**
     * Client for every remote account request; each call here supplies its own RemoteCallback.
     */
    public UserApi userApi = new UserApi();
    /**
     * Shared singleton store holding token, uid, login type and the cached profile; every getter
     * here reads from it.
     */
    public DeviceIdProvider prefs = DeviceIdProvider.getInstance();
    /**
     * Built on the application context and keyed by uid; it backs only hasStoredUser and
     * setRememberLogin.
     */
    public SettingsStore tokenStore = new SettingsStore(LumosApplication.getInstance());

    @Override
    public void convertRechargeToVip(String phone, ResultCallback<String> callback) {
        // No local state changes on either outcome; the server's string is passed straight
        // through.
        userApi.convertRechargeToVip(phone, new RemoteCallback<String>() {
            @Override
            public void onData(String data) {
                postData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                postFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public void loginWithFirebase(String token, ResultCallback<String> callback) {
        userApi.loginWithFirebase(token, new RemoteCallback<LoginInfo>() {
            @Override
            public void onData(LoginInfo data) {
                // Token and uid are stored before the caller is notified, so a callback that
                // queries isLoggedIn or getUid already sees the new session. The numeric userId is
                // kept in string form, so 42 becomes "42".
                prefs.setToken(data.token);
                prefs.setUid(String.valueOf(data.userId));
                postData(data.token, callback);
                // Starts a second request after the caller has been answered, so the cached
                // profile fills in later. If that request fails, the token and uid stored above
                // stay in place.
                refreshUserInfo(null);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                postFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public void setLoginType(int type) {
        prefs.setLoginType(type);
    }

    @Override
    public boolean hasStoredUser() {
        // Looks up the flag for whichever uid is stored now, so after another account logs in the
        // answer refers to that account.
        return tokenStore.isEnabledFor(prefs.getUid());
    }

    @Override
    public boolean isVip() {
        return prefs.isVip();
    }

    @Override
    public void logoutRemote(ResultCallback<String> callback) {
        userApi.logout(new RemoteCallback<String>() {
            @Override
            public void onData(String data) {
                // Local state is cleared only after the server confirms. On failure the token
                // stays and isLoggedIn keeps returning true.
                prefs.setToken("");
                // Zero resets the login type that an SMS login sets to 1.
                prefs.setLoginType(0);
                postData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                postFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public void fetchBanner(String area, ResultCallback<BannerBean> callback) {
        userApi.getBanner(area, new RemoteCallback<BannerBean>() {
            @Override
            public void onData(BannerBean data) {
                postData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                postFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public boolean isAutoLoginEnabled() {
        return prefs.isAutoLoginEnabled();
    }

    @Override
    public boolean isLoggedIn() {
        // TextUtils.isEmpty counts null as well as "" as empty, so either value reads as logged
        // out.
        return !TextUtils.isEmpty(prefs.getToken());
    }

    @Override
    public void loginWithSms(final String phone, String countryCode, String code, final ResultCallback<String> callback) {
        userApi.loginWithSms(phone, countryCode, code, new RemoteCallback<LoginInfo>() {
            @Override
            public void onData(LoginInfo data) {
                prefs.setToken(data.token);
                prefs.setUid(String.valueOf(data.userId));
                // Only this login path records type 1. loginWithFirebase leaves the stored type
                // untouched.
                prefs.setLoginType(1);
                postData(data.token, callback);
                // The same follow-up as in loginWithFirebase: a profile refresh with no listener,
                // run for its caching effect.
                refreshUserInfo(null);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                postFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public UserInfo buildLocalUserInfo() {
        // Only cached values are used, so every field holds whatever the last successful
        // refreshUserInfo wrote. The new-user order flag, which the refresh stores separately, is
        // not set here.
        UserInfo info = new UserInfo();
        info.userName = prefs.getUserName();
        info.profileNum = prefs.getProfileNum();
        info.photoBatchNum = prefs.getPhotoBatchNum();
        info.inviteCode = prefs.getInviteCode();
        info.referralCode = prefs.getReferralCode();
        info.setVip(prefs.isVip());
        info.vipExpireTimeTimestamp = prefs.getVipExpireTime();
        return info;
    }

    @Override
    public void requestChangeMobile(String phone, String countryCode, final ResultCallback<String> callback) {
        // UserApi takes the country code before the phone number, so the two arguments are swapped
        // relative to this method's signature.
        userApi.requestChangeMobile(countryCode, phone, new RemoteCallback<String>() {
            @Override
            public void onData(String data) {
                postData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                postFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public void fetchPhotoMark(ResultCallback<PhotoMark> callback) {
        userApi.getPhotoMark(new RemoteCallback<PhotoMark>() {
            @Override
            public void onData(PhotoMark data) {
                postData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                postFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public void verifyChangeMobile(String phone, String code, String countryCode, final ResultCallback<String> callback) {
        // Same reordering as requestChangeMobile, with the verification code added last; nothing
        // local, including the cached profile, is updated on success.
        userApi.verifyChangeMobile(countryCode, phone, code, new RemoteCallback<String>() {
            @Override
            public void onData(String data) {
                postData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                postFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public void bindReferralCode(final String inviteCode, ResultCallback<String> callback) {
        userApi.bindReferralCode(inviteCode, new RemoteCallback<String>() {
            @Override
            public void onData(String data) {
                // The referral code is saved only after the server accepts it, so a rejected code
                // never reaches the cache; a later refreshUserInfo overwrites it with the server's
                // value.
                prefs.setReferralCode(inviteCode);
                postData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                postFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public void getInviteRewards(int page, ResultCallback<InviteRewardResult> callback) {
        userApi.getInviteRewards(page, new RemoteCallback<InviteRewardResult>() {
            @Override
            public void onData(InviteRewardResult data) {
                postData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                postFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public void refreshUserInfo(final ResultCallback<UserInfo> callback) {
        // When called from the login paths the callback is null, and only the caching below
        // matters.
        userApi.getUserInfo(new RemoteCallback<UserInfo>() {
            // The new-user flag is stored inverted: newUserOrderExists true from the server is
            // written as newUserOrderAvailable false.
            @Override
            public void onData(UserInfo data) {
                // Cache the fetched profile locally before delivering it
                prefs.setNewUserOrderAvailable(!data.newUserOrderExists);
                prefs.setUserName(data.userName);
                prefs.setProfileNum(data.profileNum);
                prefs.setPhotoBatchNum(data.photoBatchNum);
                prefs.setInviteCode(data.inviteCode);
                prefs.setReferralCode(data.referralCode);
                prefs.setVip(data.isVip());
                prefs.setVipExpireTime(data.vipExpireTimeTimestamp);
                postData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                postFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public void logoff(String reason, final ResultCallback<String> callback) {
        userApi.logoff(reason, new RemoteCallback<String>() {
            @Override
            public void onData(String data) {
                // Unlike logoutRemote, only the token is cleared. The uid and login type stay
                // stored, so getLoginType still returns the old value afterwards.
                prefs.setToken("");
                postData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                postFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public void requestSmsCode(String phone, String countryCode, final ResultCallback<String> callback) {
        userApi.requestSmsCode(phone, countryCode, new RemoteCallback<String>() {
            @Override
            public void onData(String data) {
                postData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                postFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public void claimInviteRewards(List<Integer> ids, final ResultCallback<String> callback) {
        // The id list goes to the server as given, and nothing is updated locally on success.
        userApi.claimInviteRewards(ids, new RemoteCallback<String>() {
            @Override
            public void onData(String data) {
                postData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                postFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public void setInviteCode(String inviteCode) {
        // Written to a pending slot that getInviteCode never reads; getInviteCode returns the code
        // cached from the profile.
        prefs.setPendingInviteCode(inviteCode);
    }

    @Override
    public void setUncheckedOrder(UnCheckOrder order) {
        prefs.setUnCheckOrder(order);
    }

    @Override
    public void setNotificationEnabled(boolean enable) {
        prefs.setNotificationEnabled(enable);
    }

    @Override
    public void setRememberLogin(boolean enable) {
        // The uid should already be stored, as after a login; if called earlier, the flag attaches
        // to whatever uid prefs holds.
        tokenStore.setEnabledFor(prefs.getUid(), enable);
    }

    @Override
    public UnCheckOrder getUncheckedOrder() {
        return prefs.getUnCheckOrder();
    }

    @Override
    public int getLoginType() {
        // 1 after an SMS login, 0 after logoutRemote; a Firebase login leaves the previous value.
        return prefs.getLoginType();
    }

    @Override
    public String getInviteCode() {
        return prefs.getInviteCode();
    }

    @Override
    public String getReferralCode() {
        return prefs.getReferralCode();
    }

    @Override
    public String getUid() {
        return prefs.getUid();
    }

    @Override
    public boolean isFirstLaunch() {
        return prefs.isFirstLaunch();
    }

    @Override
    public boolean isSyncEnabled() {
        return prefs.isSyncEnabled();
    }

    @Override
    public String getToken() {
        return prefs.getToken();
    }

    @Override
    public String getAvatarUrl() {
        return prefs.getAvatarUrl();
    }

    @Override
    public boolean isEmailVerified() {
        return prefs.isEmailVerified();
    }

    @Override
    public boolean isSubscribed() {
        return prefs.isSubscribed();
    }

    @Override
    public boolean isBannerShown() {
        return prefs.isBannerShown();
    }

    @Override
    public boolean isPolicyAccepted() {
        return prefs.isPolicyAccepted();
    }
}
