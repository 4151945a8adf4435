/*
 * Loads what the photo generation screen shows and submits generation requests. sceneCovers
 * fetches the covers for a scene and, only after that succeeds, calls profiles to load the user's
 * trained profiles, so a cover failure leaves the profile list unloaded. generatePhotoAuth and
 * generatePhoto take a profile id, a file list and a cover id, and sort each failure code into its
 * own LiveData, so the UI can react to payment, free-limit and plain errors separately. Callers
 * fill the public selection fields and read results through the getters. Every result goes through
 * postValue because callbacks may arrive off the main thread.
 */
package com.privilin.lumos.viewmode;

import photo.PhotoUseCase;
import photo.PhotoUseCaseImpl;
import app.profile.create.ProfileService;
import app.profile.create.ProfileServiceImpl;
import scene.SceneUseCase;
import scene.SceneUseCaseImpl;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.List;

import app.data.callback.DataCallback;

public class GeneratePhotoViewModel extends BaseViewMode {

    private static final String TAG = "GeneratePhotoViewModel";
    private static final int PAGE_NUM = 1;
    /**
     * Only page PAGE_NUM is requested, so at most 127 profiles reach the list and any beyond that
     * are never loaded.
     */
    private static final int PAGE_SIZE = 127;
    public static final int DEFAULT_SIMILARITY = 70;
    public static final int DEFAULT_GENERATE_NUM = 3;
    /**
     * Initial value for the selection ids and scene ids below, which hold -1 until a caller
     * assigns a real id.
     */
    public static final long DEFAULT_ID = -1;

    private SceneUseCase sceneUseCase = new SceneUseCaseImpl();
    private ProfileService profileUseCase = new ProfileServiceImpl();
    private PhotoUseCase photoUseCase = new PhotoUseCaseImpl();

    private MutableLiveData<List<SceneCover>> sceneCoverLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorMsg> errorMsg = new MutableLiveData<>();
    private MutableLiveData<List<Profile>> profilesListData = new MutableLiveData<>();
    private MutableLiveData<ProfilePreCreate> profileId = new MutableLiveData<>();

    // 生成照片结果
    private MutableLiveData<GeneratedPhoto> generatePhotoResult = new MutableLiveData<>();
    /**
     * Public, unlike the other LiveData fields, and separate from errorMsg, so generation failures
     * that match no special code are observed apart from loading failures.
     */
    public MutableLiveData<ErrorMsg> generateErrorLiveData = new MutableLiveData<>();
    private MutableLiveData<Long> needToPayLiveData = new MutableLiveData<>();
    private MutableLiveData<String> limitFreeUpperLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> normalProfileLiveData = new MutableLiveData<>();
    private MutableLiveData<Long> generateAuthLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorInfo> generateAuthFailLiveData = new MutableLiveData<>();
    /**
     * Receives the cover id when generation or its authorization fails with code 30050.
     */
    private MutableLiveData<Long> paymentLiveData = new MutableLiveData<>();

    /**
     * 生成照片需要参数
     */
    public MutableLiveData<Profile> imageSelect = new MutableLiveData<>();
    public MutableLiveData<Profile> imageSelectSecond = new MutableLiveData<>();
    /**
     * Plain long ids kept next to the LiveData selections; they start at DEFAULT_ID and change
     * only when callers assign them.
     */
    public long imageSelectId = DEFAULT_ID;
    public long imageSelectIdSecond = DEFAULT_ID;
    public MutableLiveData<Integer> generateNum = new MutableLiveData<>(DEFAULT_GENERATE_NUM);
    public MutableLiveData<Integer> similarityPercent =
            new MutableLiveData<>(DEFAULT_SIMILARITY);
    public MutableLiveData<Long> sceneId = new MutableLiveData<>(DEFAULT_ID);
    public MutableLiveData<Long> sceneIdSecond = new MutableLiveData<>(DEFAULT_ID);

    /**
     * Builds a new one-element filter list on each call, so profiles asks only for profiles in
     * state "TRAINED".
     */
    private List<String> getRequestState() {
        List<String> queryStateList = new ArrayList<>();
        queryStateList.add("TRAINED");
        return queryStateList;
    }

    /**
     * 获取场景封面列表
     */
    public void sceneCovers(long sceneId) {
        HmLog.logI(TAG, "getShowPhotoList sceneId = " + sceneId);
        sceneUseCase.getSceneCovers(sceneId, new DataCallback<List<SceneCover>>() {
            @Override
            public void onData(List<SceneCover> sceneCovers) {
                // Posted before profiles runs, so observers can see the covers before the profile
                // list arrives.
                sceneCoverLiveData.postValue(sceneCovers);
                HmLog.logI(TAG, "getShowPhotoList onData sceneCover  " + sceneCovers);
                profiles(); //获取场景照片成功后，再获取Profile列表
            }

            @Override
            public void onFail(int code, String message) {
                errorMsg.postValue(new ErrorMsg(code, message));
                HmLog.logE(TAG, "getShowPhotoList  onFail code " + code + " , message = " + message);
            }
        });
    }

    /**
     * 获取生成的记录profile列表
     */
    public void profiles() {
        // When logged out nothing is posted, so observers of profilesListData and
        // normalProfileLiveData keep their previous values.
        if (isLogin()) {
            profileUseCase.listProfilesByFilter(PAGE_NUM, PAGE_SIZE, getRequestState(),
                    new DataCallback<Page<Profile>>() {
                        @Override
                        public void onData(Page<Profile> profilePage) {
                            if (profilePage != null && profilePage.recordList != null) {
                                boolean hasNormal = false; //是否存在普通风格的训练照片
                                // Scans until the first non-null profile with generate strategy 2.
                                // For strategies [1, null, 2, 3] it skips the null, stops at the
                                // third entry and posts true; an empty list posts false.
                                for (Profile profile : profilePage.recordList) {
                                    if (profile != null) {
                                        // 2: 普通风格
                                        if (profile.getGenerateStrategy() == 2) {
                                            hasNormal = true;
                                            break;
                                        }
                                    }
                                }
                                normalProfileLiveData.postValue(hasNormal);
                                profilesListData.postValue(profilePage.recordList);
                                HmLog.logI(TAG, "getImageList onData profilePage  " + profilePage);
                            } else {
                                // A null page or record list yields an empty list, but
                                // normalProfileLiveData is not posted in this branch.
                                profilesListData.postValue(new ArrayList<>());
                            }
                        }

                        @Override
                        public void onFail(int code, String message) {
                            errorMsg.postValue(new ErrorMsg(code, message));
                            HmLog.logE(TAG, "getImageList  onFail code " + code + " , message = " + message);
                        }
                    });
        } else {
            HmLog.logI(TAG, "user is not login");
        }
    }

    /**
     * 创建一个新的空的Profile，生成ProfileId
     */
    public void createNewProfile() {
        // Passes true to preCreateProfile and forwards the result unchanged to profileId; failures
        // go to the shared errorMsg.
        profileUseCase.preCreateProfile(true, new DataCallback<ProfilePreCreate>() {
            @Override
            public void onData(ProfilePreCreate profilePreCreate) {
                profileId.postValue(profilePreCreate);
                HmLog.logI(TAG, "createNewProfile onData profilePage  " + profilePreCreate.id);
            }

            @Override
            public void onFail(int code, String message) {
                errorMsg.postValue(new ErrorMsg(code, message));
                HmLog.logE(TAG, "createNewProfile  onFail code " + code + " , message = " + message);
            }
        });
    }

    /**
     * 开始生成
     */
    public void generatePhoto(long profileIdSelect, List<Long> fileNameList, int genPicSize,
                              int lumosCoefficient, long coverId) {
        // The third argument is always an empty string here. Success reports event D1001-106 with
        // "1" and then posts the result.
        photoUseCase.generatePhoto(profileIdSelect,
                fileNameList,
                "",
                genPicSize,
                lumosCoefficient,
                coverId,
                new DataCallback<GeneratedPhoto>() {
                    @Override
                    public void onData(GeneratedPhoto generatedPhoto) {
                        report("D1001-106", String.valueOf(1));
                        generatePhotoResult.postValue(generatedPhoto);
                        HmLog.logI(TAG, "generatePhoto onData generatedPhoto  " + generatedPhoto);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Failure reports the same event with "0" plus the message, sending a null
                        // or empty message as "".
                        report("D1001-106",
                                String.valueOf(0),
                                TextUtils.isEmpty(message) ? "" : message);
                        // Routes by code: 30050 goes to paymentLiveData and 30006 to
                        // needToPayLiveData, both carrying coverId; 30052 and 30053 pass the
                        // server message to limitFreeUpperLiveData; any other code goes to
                        // generateErrorLiveData. For example, code 30006 with coverId 42 posts 42
                        // to needToPayLiveData and nothing else.
                        switch (code) {
                            case 30050:
                                paymentLiveData.postValue(coverId);
                                break;
                            case 30006:
                                needToPayLiveData.postValue(coverId);
                                break;
                            case 30052:
                            case 30053:
                                // 获取限制免费用户信息提示语
                                limitFreeUpperLiveData.postValue(message);
                                break;
                            default:
                                generateErrorLiveData.postValue(new ErrorMsg(code, message));
                                break;
                        }
                        HmLog.logE(TAG, "generatePhoto  onFail code " + code + " , message = " + message);
                    }
                });
    }


    /**
     * Takes the same ids as generatePhoto but no size or coefficient. Success posts the coverId,
     * not the returned string, to generateAuthLiveData, so observers know which cover was
     * authorized.
     */
    public void generatePhotoAuth(long profileIdSelect, List<Long> fileNameList, long coverId) {
        photoUseCase.generatePhotoAuth(profileIdSelect, fileNameList, coverId, new DataCallback<String>() {
            @Override
            public void onData(String s) {
                generateAuthLiveData.postValue(coverId);
            }

            @Override
            public void onFail(int code, String message) {
                // Unlike generatePhoto there is no 30006 branch, so that code ends in
                // generateAuthFailLiveData through getErrorInfo; no event is reported here.
                if (code == 30050) {
                    paymentLiveData.postValue(coverId);
                } else if (code == 30052 ||
                        code == 30053) {
                    // 获取限制免费用户信息提示语
                    limitFreeUpperLiveData.postValue(message);
                } else {
                    generateAuthFailLiveData.postValue(getErrorInfo(code, message));
                }
            }
        });
    }

    private void photoError(int error, int percentage) {
    }

    /**
     * The getters return the mutable instances themselves, so a caller can post into them as well
     * as observe them.
     */
    public MutableLiveData<List<SceneCover>> getSceneCoverLiveData() {
        return sceneCoverLiveData;
    }

    public MutableLiveData<ErrorMsg> getErrorMsg() {
        return errorMsg;
    }

    public MutableLiveData<List<Profile>> getProfilesListData() {
        return profilesListData;
    }

    public MutableLiveData<ProfilePreCreate> getProfileId() {
        return profileId;
    }

    public MutableLiveData<GeneratedPhoto> getGeneratePhotoResult() {
        return generatePhotoResult;
    }

    /**
     * Exposes the inherited isLogin check, the same one profiles depends on.
     */
    public boolean isUserLogin(){
        return isLogin();
    }

    public MutableLiveData<Long> getNeedToPayLiveData() {
        return needToPayLiveData;
    }

    public MutableLiveData<String> getLimitFreeUpperLiveData() {
        return limitFreeUpperLiveData;
    }

    public MutableLiveData<Boolean> getNormalProfileLiveData() {
        return normalProfileLiveData;
    }

    public boolean isVipUser() {
        return isVip();
    }

    public MutableLiveData<Long> getGenerateAuthLiveData() {
        return generateAuthLiveData;
    }

    public MutableLiveData<ErrorInfo> getGenerateAuthFailLiveData() {
        return generateAuthFailLiveData;
    }

    public MutableLiveData<Long> getPaymentLiveData() {
        return paymentLiveData;
    }
}
