/*
 * Retrofit declarations for the account endpoints, each returning an RxJava Observable of an
 * ApiResponse that wraps the expected data. Every endpoint except getQrCode is a POST that takes a
 * prebuilt RequestBody, while getQrCode is a GET with no body. Paths under /auth cover SMS,
 * Firebase, logoff, logout and mobile change. Paths under /user cover session login, profile,
 * banners, referral, recharge conversion, benefits and the share QR code. All endpoints declare a
 * JSON content type header.
 */
package user;

import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.entities.user.UserInfo;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import app.network.ApiResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserService {


    // 登录用户
    @Headers("Content-Type: application/json")
    @POST("/user/session/login")
    Observable<ApiResponse<LoginInfo>> login(@Body RequestBody body);

    /**
     * Takes the mobile number, country code and SMS code, and returns LoginInfo on success.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/sms/verify")
    Observable<ApiResponse<LoginInfo>> verifySms(@Body RequestBody body);

    /**
     * Triggers the SMS code that the verify endpoint later checks.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/sms/request")
    Observable<ApiResponse<String>> requestSms(@Body RequestBody body);

    /**
     * Exchanges an idToken for LoginInfo, like the SMS verify endpoint.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/firebase/verify")
    Observable<ApiResponse<LoginInfo>> verifyFirebase(@Body RequestBody body);

    /**
     * Banners come back as a list, of which UserApiImpl keeps only the first.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/banner/list")
    Observable<ApiResponse<List<BannerBean>>> listBanners(@Body RequestBody body);


    // 注销用户
    @Headers("Content-Type: application/json")
    @POST("/auth/logoff")
    Observable<ApiResponse<String>> logoff(@Body RequestBody body);

    // 登出用户
    @POST("/auth/logout")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<String>> logoutSession(@Body RequestBody body);

    /**
     * Takes the referral code in the body's referralCode field.
     */
    @POST("/user/info/bindReferralCodeForServiceTimes")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<String>> bindReferralCodeForServiceTimes(@Body RequestBody body);

    /**
     * Fetched by POST even though the caller sends no fields.
     */
    @POST("/user/info/basic")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<UserInfo>> getUserInfoBasic(@Body RequestBody body);


    /**
     * The body carries a userId field.
     */
    @POST("/user/rechargeConvertToVip")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<String>> convertRechargeToVip(@Body RequestBody body);


    /**
     * Paged through the pageNum and pageSize fields of the body.
     */
    @POST("/user/benefits/list")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<InviteRewardResult>> listBenefits(@Body RequestBody body);

    /**
     * The body carries the ids of the benefits to claim as a list.
     */
    @POST("/user/benefits/claim")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<String>> claimBenefits(@Body RequestBody body);

    /**
     * The only GET here; it takes no parameters.
     */
    @GET("/user/share/qrcode/user")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<PhotoMark>> getQrCode();

    /**
     * First half of the mobile change: sends newMobile and countryCode to request a code.
     */
    @POST("/auth/changeMobile/request")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<String>> requestChangeMobileCode(@Body RequestBody body);

    /**
     * Second half: sends the same number with smsCode and countryCode to confirm the change.
     */
    @POST("/auth/changeMobile/verify")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<String>> verifyChangeMobileCode(@Body RequestBody body);
}
