package app.repository;

import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.pay.UnCheckOrder;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.UserInfo;

import java.util.List;

import app.data.callback.DataCallback;

/**
 * The user use cases the view models call: sign-in, account, invites and the locally kept user
 * flags. Remote calls answer through the callback; the others answer from what is stored.
 */
public interface DataRepository {
    void fetchUserInfo(DataCallback<UserInfo> callback);

    UserInfo getUserInfo();

    /** Asks for an SMS sign-in code. */
    void requestSmsCode(String mobile, String region, DataCallback<String> callback);

    /** Signs in with the SMS code. */
    void loginWithSms(String mobile, String region, String smsCode, DataCallback<String> callback);

    /** Signs in with a Firebase id token. */
    void loginWithFirebase(String token, DataCallback<String> callback);

    /** Logs out. */
    void logout(DataCallback<String> callback);

    /** Logs off (deletes the account) for the given reason. */
    void logoff(String reason, DataCallback<String> callback);

    /** Binds the invite code of the user who invited this one. */
    void bindReferralCode(String inviteCode, DataCallback<String> callback);

    /** One page of the invite rewards. */
    void getInviteRewards(int page, DataCallback<InviteRewardResult> callback);

    /** Claims the invite rewards with these ids. */
    void claimInviteRewards(List<Integer> ids, DataCallback<String> callback);

    /** The user's invite share image. */
    void fetchPhotoMark(DataCallback<PhotoMark> callback);

    void fetchBanner(String area, DataCallback<BannerBean> callback);

    /** Converts the recharge balance into VIP days. */
    void convertRechargeToVip(String code, DataCallback<String> callback);

    /** Asks for the SMS code to change the mobile number. */
    void requestChangeMobile(String mobile, String region, DataCallback<String> callback);

    /** Changes the mobile number with the SMS code. */
    void verifyChangeMobile(String mobile, String region, String smsCode, DataCallback<String> callback);

    /** Whether a user is signed in. */
    boolean isLoggedIn();

    UnCheckOrder getPendingOrder();

    void savePendingOrder(UnCheckOrder order);

    void saveUnCheckOrder(UnCheckOrder order);

    /** The day ("yyyy-MM-dd") the VIP page was last shown. */
    String getVipPageShownDay();

    void saveVipPageShownDay(String day);

    /** Whether the new-invite dot has been seen. */
    boolean isInviteDotRead();

    void setInviteDotRead(boolean read);

    /** Whether the bind-invite-code dialog is still to be shown. */
    boolean shouldShowBindInviteDialog();

    void setShowBindInviteDialog(boolean show);

    /** 1 when the sign-in state changed since the flag was last reset. */
    int getLoginType();

    void setLoginType(int state);

    /** Whether the user may still buy the new-user package. */
    boolean isNewUserOrderAvailable();
}
