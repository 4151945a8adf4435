/*
 * Declares the Retrofit endpoints of the profile service, each a POST returning an RxJava
 * Observable of ApiResponse around the payload type. Most take a ready-made RequestBody and
 * declare a JSON content type, so the caller must build the body itself. The upload methods
 * instead use query parameters with multipart or raw bodies. Several operations exist at more than
 * one path version (unversioned, /v2 and /v3), and the caller picks which one to hit.
 */
package app.profile;

import app.network.ApiResponse;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.profile.CosInfo;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfileCover;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.profile.ProfileQuotaDetail;
import com.privilin.lumos.data.entities.profile.ProfileSource;
import com.privilin.lumos.data.entities.profile.TrainProgress;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL, and
 * any path segment in the base URL is dropped.
 */
public interface ProfileRetrofitService {
    /**
     * 创建Profile
     */
    @Headers("Content-Type: application/json")
    @POST("/user/v3/profile/createProfileAuth")
    Observable<ApiResponse<ProfilePreCreate>> createProfileAuth(@Body RequestBody body);

    /**
     * 上传图片文件
     */
    @Multipart
    @POST("/user/profile/uploadSourceImageForFace")
    Observable<ApiResponse<String>> uploadFaceImagePart(@Part MultipartBody.Part file);

    /**
     * Same path as the other two upload methods but not multipart: the map becomes query
     * parameters and the file is the raw request body, and the body's own content type is sent
     * because no header is declared.
     */
    @POST("/user/profile/uploadSourceImageForFace")
    Observable<ApiResponse<String>> uploadFaceImage(
            @QueryMap Map<String, Object> map, @Body RequestBody file);

    /**
     * The variant ProfileRepository uses for both uploads: map entries become query parameters,
     * each value written with toString, and the part carries the file. Retrofit throws when a map
     * key or value is null.
     */
    @Multipart
    @POST("/user/profile/uploadSourceImageForFace")
    Observable<ApiResponse<String>> uploadFaceImageMultipart(
            @QueryMap Map<String, Object> map, @Part MultipartBody.Part file);

    /**
     * 处理已上传的参考图
     */
    @Headers("Content-Type: application/json")
    @POST("/user/v2/profile/processProfileUploadImages")
    Observable<ApiResponse<String>> processUploadImages(@Body RequestBody body);

    /**
     * Profile 训练
     */
    @Headers("Content-Type: application/json")
    @POST("/user/profile/train")
    Observable<ApiResponse<Profile>> train(@Body RequestBody body);

    /**
     * Profile 训练 （新版)
     */
    @Headers("Content-Type: application/json")
    @POST("/user/v2/profile/train")
    Observable<ApiResponse<Profile>> trainV2(@Body RequestBody body);

    /**
     * Profile 训练 (新版新接口)
     */
    @Headers("Content-Type: application/json")
    @POST("/user/v3/profile/train")
    Observable<ApiResponse<Profile>> trainV3(@Body RequestBody body);

    /**
     * 获取Profile列表
     */
    @Headers("Content-Type: application/json")
    @POST("/user/profile/list")
    Observable<ApiResponse<Page<Profile>>> listProfiles(@Body RequestBody body);

    /**
     * 获取Profile列表 (新接口)
     */
    @Headers("Content-Type: application/json")
    @POST("/user/v2/profile/list")
    Observable<ApiResponse<Page<Profile>>> listProfilesV2(@Body RequestBody body);

    /**
     * 获取Profile列表 (新接口)
     */
    @Headers("Content-Type: application/json")
    @POST("/user/v3/profile/list")
    Observable<ApiResponse<Page<Profile>>> listProfilesV3(@Body RequestBody body);

    /**
     * 获取Profile封面列表
     */
    @Headers("Content-Type: application/json")
    @POST("/user/profile/getProfileCoverList")
    Observable<ApiResponse<Page<ProfileCover>>> listProfileCovers(@Body RequestBody body);
    /**
     * 重新训练
     */
    @Headers("Content-Type: application/json")
    @POST("/user/profile/retrain")
    Observable<ApiResponse<Profile>> retrain(@Body RequestBody body);
    /**
     * 更新 Profile 名称
     */
    @Headers("Content-Type: application/json")
    @POST("/user/profile/updateName")
    Observable<ApiResponse<String>> updateName(@Body RequestBody body);

    /**
     * 删除指定Profile
     */
    @Headers("Content-Type: application/json")
    @POST("/user/profile/delete")
    Observable<ApiResponse<String>> deleteProfile(@Body RequestBody body);

    /**
     * The unsuffixed name maps to the /v2 path, while deleteSourceImageV1 below maps to the
     * unversioned one; ProfileRepository picks this one when ApiClient.debugEnabled is set.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/v2/profile/deleteSourceImage")
    Observable<ApiResponse<String>> deleteSourceImage(@Body RequestBody body);

    /**
     * Unversioned path, used by ProfileRepository when ApiClient.debugEnabled is false.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/profile/deleteSourceImage")
    Observable<ApiResponse<String>> deleteSourceImageV1(@Body RequestBody body);

    /**
     * listSourceImages is the /v2 path and listSourceImagesLegacy the unversioned one; both return
     * the same List of ProfileSource, which lets one observer serve either.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/v2/profile/listSourceImage")
    Observable<ApiResponse<List<ProfileSource>>> listSourceImages(@Body RequestBody body);

    /**
     * Unversioned path, chosen when ApiClient.debugEnabled is false.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/profile/listSourceImage")
    Observable<ApiResponse<List<ProfileSource>>> listSourceImagesLegacy(@Body RequestBody body);

    /**
     * 查询训练进度
     */
    @Headers("Content-Type: application/json")
    @POST("/user/profile/getProgress")
    Observable<ApiResponse<TrainProgress>> getTrainProgress(@Body RequestBody body);

    /**
     * Takes a body with profileId and a fileKeys list and returns a List of CosInfo rather than a
     * single entry, even when one key is sent.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/v2/profile/getPreSignedObjectUrl")
    Observable<ApiResponse<List<CosInfo>>> getPreSignedUrls(@Body RequestBody body);

    /**
     * The body passed by authorizeTrain holds both profileId and generateStrategy.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/v3/profile/profileTrainAuth")
    Observable<ApiResponse<String>> authorizeTrain(@Body RequestBody body);

    /**
     * 批量删除参考图 (V2版本接口)
     */
    @Headers("Content-Type: application/json")
    @POST("/user/v2/profile/batchDeleteSourceImage")
    Observable<ApiResponse<String>> batchDeleteSourceImageV2(@Body RequestBody body);

    /**
     * 批量删除参考图
     */
    @Headers("Content-Type: application/json")
    @POST("/user/profile/batchDeleteSourceImage")
    Observable<ApiResponse<String>> batchDeleteSourceImage(@Body RequestBody body);

    /**
     * 设置优先排序
     */
    @Headers("Content-Type: application/json")
    @POST("/user/v3/profile/updateProfileToppedState")
    Observable<ApiResponse<String>> updateToppedState(@Body RequestBody body);

    /**
     * profile点赞请求
     */
    @Headers("Content-Type: application/json")
    @POST("/user/profile/star")
    Observable<ApiResponse<String>> starProfile(@Body RequestBody body);

    /**
     * Profile 次数变更日志
     */
    @Headers("Content-Type: application/json")
    @POST("/user/profile/quota/changeLog")
    Observable<ApiResponse<Page<ProfileQuotaDetail>>> listQuotaChangeLog(@Body RequestBody body);
}
