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
     * 发送登录验证码
     *
     * @param phone    手机号
     * @param callback 结果
     */
    public void sendVerificationCode(String phone, RemoteCallback<String> callback) {
        // phone is neither formatted nor checked before sending.
        api.bindReferralCode(phone, new Callback<String>() {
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
     * @param code     code
     * @param callback 返回广告
     */
    public void getBanner(String code, RemoteCallback<BannerBean> callback) {
        api.getBanner(code, new Callback<BannerBean>() {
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
     * 验证码登录
     *
     * @param code     验证码
     * @param callback 结果
     */
    public void loginWithCode(String code, RemoteCallback<LoginInfo> callback) {
        // Only the code is sent; this method does not resend the phone given to
        // sendVerificationCode.
        api.loginWithFirebase(code, new Callback<LoginInfo>() {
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
     * @param code     code
     * @param callback 邀请信息
     */
    public void getInviteReward(int code, RemoteCallback<InviteRewardResult> callback) {
        // code is an int here, unlike the String code taken by getBanner and loginWithCode.
        api.getInviteRewards(code, new Callback<InviteRewardResult>() {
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
     * 更新偏好标签
     */
    public void updateUserTags(List<Integer> tags, RemoteCallback<String> callback) {
        // An empty or null list is forwarded as is.
        api.claimBenefits(tags, new Callback<String>() {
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
     * 更换手机使用
     *
     * @param phone    手机
     * @param callback 结果
     */
    public void bindPhone(String phone, RemoteCallback<String> callback) {
        api.logoff(phone, new Callback<String>() {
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
     * 密码登录
     *
     * @param account  用户名
     * @param password 密码
     * @param callback 返回结果
     */
    public void loginWithPassword(String account, String password, String token, RemoteCallback<LoginInfo> callback) {
        // token is forwarded as the third argument, after account and password, in the same order
        // as declared.
        api.loginWithSms(account, password, token, new Callback<LoginInfo>() {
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
     * 重设密码
     *
     * @param password 密码
     * @param phone    手机号
     * @param code     验证码
     * @param callback 结果
     */
    public void resetPassword(String password, String phone, String code, RemoteCallback<String> callback) {
        // The change-mobile check takes phone and code first; password carries the country code.
        api.verifyChangeMobile(phone, code, password, new Callback<String>() {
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
     * 注册
     *
     * @param account  用户名
     * @param password 密码
     * @param callback 返回token
     */
    public void register(String account, String password, RemoteCallback<String> callback) {
        // The result is whatever String api.requestSmsCode yields, passed on unchanged.
        api.requestSmsCode(account, password, new Callback<String>() {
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
     * 更改密码
     *
     * @param password 密码
     * @param phone    手机号
     * @param callback 结果
     */
    public void changePassword(String password, String phone, RemoteCallback<String> callback) {
        // Only password and phone are sent; no verification code is part of this call.
        api.requestChangeMobile(phone, password, new Callback<String>() {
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
     * 检查用户名
     *
     * @param account  用户名
     * @param callback 结果
     */
    public void checkAccount(String account, RemoteCallback<String> callback) {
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
