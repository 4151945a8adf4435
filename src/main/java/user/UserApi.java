/*
 * Declares the account operations the app asks of its backend: SMS and Firebase login, SMS codes,
 * logout and account logoff, user info, banners, referral binding, invite rewards and claiming
 * them, the share QR code, and changing the mobile number. Each method returns nothing and reports
 * its result or failure through a Callback typed by the expected data.
 */
package user;

import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.entities.user.UserInfo;

import java.util.List;

import app.network.Callback;

public interface UserApi {

    void requestSmsCode(String phone, String countryCode,
                        Callback<String> callback);

    void loginWithSms(String phone, String countryCode, String code,
                      Callback<LoginInfo> callback);
    void loginWithFirebase(String token, Callback<LoginInfo> callback);

    void getBanner(String area, Callback<BannerBean> callback);

    void logoff(String reason, Callback<String> callback);

    void getUserInfo(Callback<UserInfo> callback);

    void logout(Callback<String> callback);

    void convertRechargeToVip(String token, Callback<String> callback);

    void bindReferralCode(String inviteCode, Callback<String> callback);

    /**
     * The implementation sends pagerNum as pageNum with a fixed page size of 100.
     */
    void getInviteRewards(int pagerNum, Callback<InviteRewardResult> callback);

    void claimBenefits(List<Integer> idList, Callback<String> callback);

    void getQrCode(Callback<PhotoMark> callback);

    void requestChangeMobile(String phone, String countryCode, Callback<String> callback);

    void verifyChangeMobile(String phone, String code, String countryCode,Callback<String> callback);
}
