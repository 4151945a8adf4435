/*
 * Implements UserApi over a Retrofit UserService proxy created in the constructor. Most methods
 * put named fields into a map, turn it into a request body with the inherited buildRequestBody,
 * and call the matching service endpoint. Each then applies the shared schedulers and observes the
 * response with a BaseObserver. Failures go to dispatchFail with the error code and message, and
 * successes pass the response's data field to dispatchData. getBanner is the one method that
 * reshapes the response before dispatching it.
 */
package user;

import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.entities.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ApiClient;
import static app.network.ApiClient.applySchedulers;
import app.network.ApiResponse;
import app.network.BaseObserver;
import app.network.Callback;
import app.network.RequestBodyFactory;

import okhttp3.RequestBody;

/**
 * 登录, retrofit实现
 */
public class UserApiImpl extends RequestBodyFactory implements UserApi {

    /**
     * Every request method calls through this proxy, so it must be set before any call; the
     * constructor does this.
     */
    public UserService service;

    public UserApiImpl() {
        // Created once per instance and reused by all requests.
        service = ApiClient.createBusinessService(UserService.class);
    }

    @Override
    public void getQrCode(Callback<PhotoMark> callback) {
        // The QR code endpoint is a GET with no request body, so no map is built here.
        service.getQrCode().compose(applySchedulers(new BaseObserver<ApiResponse<PhotoMark>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<PhotoMark> bean) {
                dispatchData(bean.data, callback);
            }
        }));
    }

    @Override
    public void verifyChangeMobile(String phone, String smsCode, String countryCode, Callback<String> callback) {
        // newMobile, smsCode and countryCode are the body keys. verifyChangeMobile resends the
        // number given to requestChangeMobile together with the code received for it.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("newMobile", phone);
        queryMap.put("smsCode", smsCode);
        queryMap.put("countryCode", countryCode);
        RequestBody body = buildRequestBody(queryMap);
        service.verifyChangeMobileCode(body).compose(applySchedulers(new BaseObserver<ApiResponse<String>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<String> bean) {
                dispatchData(bean.data, callback);
            }
        }));
    }

    @Override
    public void logoff(String reason, Callback<String> callback) {
        Map<String, String> queryMap = new HashMap<>();
        // The reason text is the only field sent to the logoff endpoint.
        queryMap.put("reason", reason);
        RequestBody body = buildRequestBody(queryMap);
        service.logoff(body).compose(applySchedulers(new BaseObserver<ApiResponse<String>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<String> bean) {
                dispatchData(bean.data, callback);
            }
        }));
    }

    @Override
    public void getBanner(String area, Callback<BannerBean> callback) {
        // The map holds Object values because areas is sent as a list, here a single-element list
        // holding the given area.
        Map<String, Object> queryMap = new HashMap<>();
        List<String> areas = new ArrayList<>();
        areas.add(area);
        queryMap.put("areas", areas);
        RequestBody body = buildRequestBody(queryMap);
        service.listBanners(body).compose(applySchedulers(new BaseObserver<ApiResponse<List<BannerBean>>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<List<BannerBean>> response) {
                // Only the first banner is delivered. A null or empty list is reported as failure
                // -1 with the message "banner empty" rather than as null data; for example, three
                // returned banners yield the first.
                if (response.data != null && response.data.size() != 0) {
                    dispatchData(response.data.get(0), callback);
                } else {
                    dispatchFail(-1, "banner empty", callback);
                }
            }
        }));
    }

    @Override
    public void loginWithSms(String phone, String countryCode, String code, Callback<LoginInfo> callback) {
        Map<String, String> queryMap = new HashMap<>();
        // Login uses the key mobile, while the change-mobile calls send the number under
        // newMobile.
        queryMap.put("mobile", phone);
        queryMap.put("countryCode", countryCode);
        queryMap.put("smsCode", code);
        RequestBody body = buildRequestBody(queryMap);
        service.verifySms(body).compose(applySchedulers(new BaseObserver<ApiResponse<LoginInfo>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<LoginInfo> bean) {
                dispatchData(bean.data, callback);
            }
        }));
    }

    @Override
    public void getInviteRewards(int pageNum, Callback<InviteRewardResult> callback) {
        Map<String, String> queryMap = new HashMap<>();
        // pageNum is sent as a string and pageSize is fixed at "100"; for example,
        // getInviteRewards(2, cb) asks for page 2 of up to 100 rewards.
        queryMap.put("pageNum", String.valueOf(pageNum));
        queryMap.put("pageSize", "100");
        RequestBody body = buildRequestBody(queryMap);
        service.listBenefits(body).compose(applySchedulers(new BaseObserver<ApiResponse<InviteRewardResult>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<InviteRewardResult> response) {
                // The whole InviteRewardResult is passed on without checking whether data is null.
                dispatchData(response.data, callback);
            }
        }));
    }

    @Override
    public void convertRechargeToVip(String token, Callback<String> callback) {
        Map<String, String> queryMap = new HashMap<>();
        // The token argument is sent under the key userId.
        queryMap.put("userId", token);
        RequestBody body = buildRequestBody(queryMap);
        service.convertRechargeToVip(body).compose(applySchedulers(new BaseObserver<ApiResponse<String>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<String> response) {
                dispatchData(response.data, callback);
            }
        }));
    }

    @Override
    public void requestChangeMobile(String phone, String countryCode, Callback<String> callback) {
        Map<String, String> queryMap = new HashMap<>();
        // Requests a code for the new number; verifyChangeMobile later completes the change with
        // that code.
        queryMap.put("newMobile", phone);
        queryMap.put("countryCode", countryCode);
        RequestBody body = buildRequestBody(queryMap);
        service.requestChangeMobileCode(body).compose(applySchedulers(new BaseObserver<ApiResponse<String>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<String> response) {
                dispatchData(response.data, callback);
            }
        }));
    }

    @Override
    public void loginWithFirebase(String token, Callback<LoginInfo> callback) {
        Map<String, String> queryMap = new HashMap<>();
        // The token goes out as idToken, and the endpoint answers with LoginInfo, the same type as
        // SMS login.
        queryMap.put("idToken", token);
        RequestBody body = buildRequestBody(queryMap);
        service.verifyFirebase(body).compose(applySchedulers(new BaseObserver<ApiResponse<LoginInfo>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<LoginInfo> bean) {
                dispatchData(bean.data, callback);
            }
        }));
    }

    @Override
    public void bindReferralCode(String inviteCode, Callback<String> callback) {
        Map<String, String> queryMap = new HashMap<>();
        // The invite code is sent under the key referralCode.
        queryMap.put("referralCode", inviteCode);
        RequestBody body = buildRequestBody(queryMap);
        service.bindReferralCodeForServiceTimes(body).compose(applySchedulers(new BaseObserver<ApiResponse<String>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<String> bean) {
                dispatchData(bean.data, callback);
            }
        }));
    }

    @Override
    public void getUserInfo(Callback<UserInfo> callback) {
        // The basic info request sends no fields, so a null map is handed to buildRequestBody.
        RequestBody body = buildRequestBody(null);
        service.getUserInfoBasic(body).compose(applySchedulers(new BaseObserver<ApiResponse<UserInfo>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<UserInfo> bean) {
                dispatchData(bean.data, callback);
            }
        }));
    }

    @Override
    public void logout(Callback<String> callback) {
        // Logout likewise sends no fields, only the POST itself.
        RequestBody body = buildRequestBody(null);
        service.logoutSession(body).compose(applySchedulers(new BaseObserver<ApiResponse<String>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<String> bean) {
                dispatchData(bean.data, callback);
            }
        }));
    }


    @Override
    public void requestSmsCode(String phone, String countryCode, Callback<String> callback) {
        Map<String, String> queryMap = new HashMap<>();
        // Uses the same mobile and countryCode keys that loginWithSms sends to the verify endpoint
        // along with smsCode.
        queryMap.put("mobile", phone);
        queryMap.put("countryCode", countryCode);
        RequestBody body = buildRequestBody(queryMap);
        service.requestSms(body).compose(applySchedulers(new BaseObserver<ApiResponse<String>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<String> bean) {
                dispatchData(bean.data, callback);
            }
        }));
    }

    @Override
    public void claimBenefits(List<Integer> idList, Callback<String> callback) {
        Map<String, Object> queryMap = new HashMap<>();
        // ids carries the list itself, hence the Object-valued map.
        queryMap.put("ids", idList);
        RequestBody body = buildRequestBody(queryMap);
        service.claimBenefits(body).compose(applySchedulers(new BaseObserver<ApiResponse<String>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<String> apiResponse) {
                // Success data is passed on as the server's string.
                dispatchData(apiResponse.data, callback);
            }
        }));
    }
}
