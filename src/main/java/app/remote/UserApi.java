package app.remote;

import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.entities.user.UserInfo;

import java.util.List;

import app.network.Callback;
import base.BaseApi;
import base.RemoteCallback;
import user.UserApiImpl;

/**
 * Adapter from user.UserApi callbacks to RemoteCallback. Arguments go through unchanged and
 * results are forwarded through BaseApi's dispatch methods.
 */
public class UserApi extends BaseApi {
    /**
     * Qualified as user.UserApi because the simple name UserApi means this class. Public and not
     * final, so it can be replaced.
     */
    public user.UserApi api = new UserApiImpl();

    /**
     * 绑定邀请码
     *
     * @param inviteCode 邀请人的邀请码
     * @param callback   结果
     */
    public void bindReferralCode(String inviteCode, RemoteCallback<String> callback) {
        // inviteCode is neither formatted nor checked before sending.
        api.bindReferralCode(inviteCode, new Callback<String>() {
            @Override
            public void onData(String result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 获取Banner广告
     *
     * @param area     area
     * @param callback 返回广告
     */
    public void getBanner(String area, RemoteCallback<BannerBean> callback) {
        api.getBanner(area, new Callback<BannerBean>() {
            @Override
            public void onData(BannerBean bannerBean) {
                dispatchData(bannerBean, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * Firebase登录
     *
     * @param token    Firebase id token
     * @param callback 结果
     */
    public void loginWithFirebase(String token, RemoteCallback<LoginInfo> callback) {
        // Only the token is sent; no phone number is part of this call.
        api.loginWithFirebase(token, new Callback<LoginInfo>() {
            @Override
            public void onData(LoginInfo data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param callback 用户信息
     */
    public void getUserInfo(RemoteCallback<UserInfo> callback) {
        api.getUserInfo(new Callback<UserInfo>() {
            @Override
            public void onData(UserInfo data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 获取邀请奖励
     *
     * @param page     页码
     * @param callback 邀请信息
     */
    public void getInviteRewards(int page, RemoteCallback<InviteRewardResult> callback) {
        // page is an int here, unlike the String arguments taken by getBanner and
        // loginWithFirebase.
        api.getInviteRewards(page, new Callback<InviteRewardResult>() {
            @Override
            public void onData(InviteRewardResult result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 领取邀请奖励
     */
    public void claimInviteRewards(List<Integer> ids, RemoteCallback<String> callback) {
        // An empty or null list is forwarded as is.
        api.claimBenefits(ids, new Callback<String>() {
            @Override
            public void onData(String result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 注销账号
     *
     * @param reason   注销原因
     * @param callback 结果
     */
    public void logoff(String reason, RemoteCallback<String> callback) {
        api.logoff(reason, new Callback<String>() {
            @Override
            public void onData(String result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });

    }

    /**
     * 登出
     *
     * @param callback ,结果
     */
    public void logout(RemoteCallback<String> callback) {
        // Nothing local is cleared by this method; only the repository's logout runs, and its
        // outcome reaches callback.
        api.logout(new Callback<String>() {
            @Override
            public void onData(String result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 短信验证码登录
     *
     * @param phone       手机号
     * @param countryCode 国家区号
     * @param code        验证码
     * @param callback    返回结果
     */
    public void loginWithSms(String phone, String countryCode, String code, RemoteCallback<LoginInfo> callback) {
        // code is forwarded as the third argument, after phone and countryCode, in the same order
        // as declared.
        api.loginWithSms(phone, countryCode, code, new Callback<LoginInfo>() {
            @Override
            public void onData(LoginInfo info) {
                dispatchData(info, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 验证更换手机号
     *
     * @param countryCode 国家区号
     * @param phone       新手机号
     * @param code        验证码
     * @param callback    结果
     */
    public void verifyChangeMobile(String countryCode, String phone, String code, RemoteCallback<String> callback) {
        // The change-mobile check takes phone and code first, then countryCode.
        api.verifyChangeMobile(phone, code, countryCode, new Callback<String>() {
            @Override
            public void onData(String result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 发送登录验证码
     *
     * @param phone       手机号
     * @param countryCode 国家区号
     * @param callback    结果
     */
    public void requestSmsCode(String phone, String countryCode, RemoteCallback<String> callback) {
        // The result is whatever String api.requestSmsCode yields, passed on unchanged.
        api.requestSmsCode(phone, countryCode, new Callback<String>() {
            @Override
            public void onData(String result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    public void getPhotoMark(RemoteCallback<PhotoMark> callback) {
        api.getQrCode(new Callback<PhotoMark>() {
            @Override
            public void onData(PhotoMark data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 请求更换手机号验证码
     *
     * @param countryCode 国家区号
     * @param phone       新手机号
     * @param callback    结果
     */
    public void requestChangeMobile(String countryCode, String phone, RemoteCallback<String> callback) {
        // Only countryCode and phone are sent; no verification code is part of this call.
        api.requestChangeMobile(phone, countryCode, new Callback<String>() {
            @Override
            public void onData(String result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * 充值余额转为VIP
     *
     * @param account  用户名
     * @param callback 结果
     */
    public void convertRechargeToVip(String account, RemoteCallback<String> callback) {
        api.convertRechargeToVip(account, new Callback<String>() {
            @Override
            public void onData(String result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }
}
