/*
 * Declares the account operations the app uses. Synchronous getters and setters cover locally
 * stored login state and preferences. Asynchronous server calls report back through a
 * ResultCallback. AccountRepository implements it: its getters read a local store, and a
 * successful login, logout, profile refresh or referral binding updates that store.
 */
package account;

import gallery2.ResultCallback;

import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.pay.UnCheckOrder;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.UserInfo;

import java.util.List;

public interface AccountManager {

    boolean isFirstLaunch();

    boolean hasStoredUser();

    void setLoginType(int type);

    boolean isVip();

    /**
     * In AccountRepository this is true whenever a non-empty token is stored, and a successful
     * logoutRemote or logoff clears it.
     */
    boolean isLoggedIn();

    boolean isAutoLoginEnabled();

    boolean isSyncEnabled();

    /**
     * Assembled from values cached by the last successful refreshUserInfo, with no network call,
     * so it reflects only that refresh.
     */
    UserInfo buildLocalUserInfo();

    void requestChangeMobile(String phone, String countryCode, ResultCallback<String> callback);

    void logoff(String reason, ResultCallback<String> callback);

    void loginWithFirebase(String token, ResultCallback<String> callback);

    void getInviteRewards(int page, ResultCallback<InviteRewardResult> callback);

    void fetchPhotoMark(ResultCallback<PhotoMark> callback);

    void logoutRemote(ResultCallback<String> callback);

    void fetchBanner(String area, ResultCallback<BannerBean> callback);

    void verifyChangeMobile(String phone, String code, String countryCode, ResultCallback<String> callback);

    void loginWithSms(String phone, String countryCode, String code, ResultCallback<String> callback);

    void requestSmsCode(String phone, String countryCode, ResultCallback<String> callback);

    void refreshUserInfo(ResultCallback<UserInfo> callback);

    void claimInviteRewards(List<Integer> ids, ResultCallback<String> callback);

    void convertRechargeToVip(String phone, ResultCallback<String> callback);

    void setInviteCode(String inviteCode);

    void setUncheckedOrder(UnCheckOrder order);

    void setNotificationEnabled(boolean enable);

    void setRememberLogin(boolean enable);

    void bindReferralCode(String inviteCode, ResultCallback<String> callback);

    UnCheckOrder getUncheckedOrder();

    /**
     * Returns the code cached from the profile, not the one passed to setInviteCode, which is
     * stored separately as pending.
     */
    String getInviteCode();

    String getReferralCode();

    String getUid();

    int getLoginType();

    String getToken();

    String getAvatarUrl();

    boolean isEmailVerified();

    boolean isSubscribed();

    boolean isBannerShown();

    boolean isPolicyAccepted();
}
