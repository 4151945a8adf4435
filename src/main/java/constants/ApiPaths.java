/*
 * Groups the client's endpoint paths, header names, type strings and numeric codes as interface
 * constants, so every field is implicitly public, static and final. Most paths are relative and
 * begin with a slash. releaseHost and submitMaterialUrl hold complete values instead. All values
 * are compile-time constants, so they are inlined into the code that uses them, and a changed
 * value reaches other classes only after those classes are recompiled.
 */
package constants;

public interface ApiPaths {
    // Configuration
    String systemConfig = "/user/system/getConfig";

    // Authentication
    String authLogout = "/auth/logout";
    String smsRequest = "/auth/sms/request";
    String smsVerify = "/auth/sms/verify";
    int CODE_20006 = 20006;
    String changeMobileRequest = "/auth/changeMobile/request";
    String changeMobileVerify = "/auth/changeMobile/verify";
    String firebaseVerify = "/auth/firebase/verify";
    int CODE_20004 = 20004;
    String authLogoff = "/auth/logoff";

    // User
    int CODE_30006 = 30006;
    String infoBasic = "/user/info/basic";
    String rubbingGenerate = "/user/photo/rubbing/generate";
    String rubbingDetail = "/user/photo/rubbing/detail";
    String rubbingRemainCount = "/user/getRubbingRemainCount";
    String rubbingDeleteSourceImage = "/user/photo/rubbing/deleteSourceImage";
    int CODE_30038 = 30038;
    String bindReferralCodeForServiceTimes = "/user/info/bindReferralCodeForServiceTimes";
    int CODE_30039 = 30039;
    String benefitsList = "/user/benefits/list";
    String benefitsClaim = "/user/benefits/claim";
    int CODE_30052 = 30052;
    /**
     * profileTrainA, profileTrainB, profileTrainC and profileTrainD all hold the same path, as do
     * profileRetrainAlias and profileRetrain. Editing one leaves the others unchanged, so they
     * must be updated together.
     */
    String profileTrainA = "/user/profile/train";
    String profileStar = "/user/profile/star";
    String profileList = "/user/profile/list";
    /**
     * The v2 and v3 variants differ from the unversioned path only in the version segment after
     * /user/. They are separate constants, so switching a caller's version means switching
     * constants.
     */
    String profileListV2 = "/user/v2/profile/list";
    String profileListV3 = "/user/v3/profile/list";
    String profileDelete = "/user/profile/delete";
    String updateProfileName = "/user/profile/updateName";
    String profileCoverList = "/user/profile/getProfileCoverList";
    String profileCoverInfo = "/user/photo/getProfileCoverInfo";
    String profileRetrainAlias = "/user/profile/retrain";
    String profileTrainB = "/user/profile/train";
    String profileTrainC = "/user/profile/train";
    String profileProgress = "/user/profile/getProgress";
    String profileRetrain = "/user/profile/retrain";
    String photoStar = "/user/photo/star";
    String photoList = "/user/photo/list";
    String photoWaterfallListV2 = "/user/v2/photo/list/waterfall";
    String photoDeleteBatch = "/user/photo/deleteBatch";
    String photoGenerateV2 = "/user/photo/generateV2";
    String photoCancel = "/user/photo/cancel";
    String photoQuota = "/user/photo/quota";
    String photoProgress = "/user/photo/getProgress";
    String photoWaterfallList = "/user/photo/list/waterfall";

    // Additional user paths
    String photoRegenerate = "/user/photo/regenerate";
    String photoGenerate = "/user/photo/generate";
    String photoWaterfallListV3 = "/user/v3/photo/list/waterfall";
    String processProfileUploadImagesV2 = "/user/v2/profile/processProfileUploadImages";

    // Resource and Upload
    String preSignedObjectUrlV2 = "/user/v2/profile/getPreSignedObjectUrl";
    String deleteSourceImage = "/user/profile/deleteSourceImage";
    String deleteSourceImageV2 = "/user/v2/profile/deleteSourceImage";
    String uploadSourceImageForFace = "/user/profile/uploadSourceImageForFace";
    String listSourceImageV2 = "/user/v2/profile/listSourceImage";
    String topicList = "/user/topic/list";
    String productList = "/user/product/list";
    String taskList = "/user/task/list";
    String resourceRemain = "/user/resource/remain";

    // Orders
    String orderList = "/user/order/list";

    // Agreements / Terms / Versions
    String platformAgreement = "/user/static/agreement/platConv";
    String userGuide = "/user/static/agreement/userGuide";
    String userServiceAgreement = "/user/static/agreement/uServiceAgree";
    String privacyAgreement = "/user/static/agreement/privAgree";
    String logoffAgreement = "/user/static/agreement/uLogoffAgree";
    String checkUpgrade = "/user/system/checkUpgrade";

    // Banners & Info
    String activityInfoPage = "/user/static/activityInfo.html";
    String bannerList = "/user/banner/list";

    /**
     * Members of a nested interface are implicitly static, so these tokens are reached as
     * ApiPaths.ImageSourceType.typeImage, and each is an upper-case word.
     */
    interface ImageSourceType {
        String typeImage = "IMG";
        String typeAll = "ALL";
        String typeHome = "HOME";
        String typeVideo = "VIDEO";
    }

    // Payments & Billing
    String payCommonCreate = "/user/pay/common/create";
    String payGoogleVerify = "/user/pay/google/verify";
    String subscribedProducts = "/user/getSubscribedProducts";
    String payTransactionQuery = "/user/pay/transaction/query";
    String tradeWxCreate = "/user/trade/wx/create";
    String rechargeConvertVipDays = "/user/getRechargeConvertVipDays";
    String convertRechargeToVip = "/user/rechargeConvertToVip";

    // Feedback
    String feedbackList = "/user/feedback/list";
    String feedbackSubmit = "/user/feedback/submit";
    String feedbackReply = "/user/feedback/reply";
    String feedbackListReply = "/user/feedback/listReply";
    String feedbackSubmitImage = "/user/feedback/submitImage";
    String feedbackListWithReply = "/user/feedback/listWithReply";

    // Share
    String shareQrcode = "/user/share/qrcode";
    String shareQrcodeUser = "/user/share/qrcode/user";

    // Diamonds
    String diamondPositionList = "/user/diamondPosition/list";

    // SCENE
    String sceneList = "/user/scene/list";
    String sceneDetail = "/user/scene/detail";
    String sceneCovers = "/user/scene/covers";
    String sceneTags = "/user/scene/tags";

    String photoQuotaChangeLog = "/user/photo/quota/changeLog";
    String profileToppedStateUpdate = "/user/v3/profile/updateProfileToppedState";
    String sessionLogin = "/user/session/login";
    String profileQuotaChangeLog = "/user/profile/quota/changeLog";
    String sceneTotalUsage = "/user/scene/totalUsage";
    String photoQueryUserImageList = "/user/photo/queryUserImageList";
    String photoNumByScene = "/user/photo/numByScene";
    String photoGenerateV3 = "/user/v3/photo/generate";
    String profileCancel = "/user/profile/cancel";
    String photoBatchDelete = "/user/photo/batchDelete";
    String photoTaskDelete = "/user/photo/task/delete";
    String attributionBehavior = "/user/attribution/behavior";
    String photoTaskList = "/user/photo/task/list";
    String photoGenerateAuth = "/user/v3/photo/photoGenerateAuth";

    // Constants
    String resourceImageCPrefix = "/user/resource/image/c/";
    /**
     * Unlike the relative paths, this is a complete URL and is used without releaseHost in front.
     */
    String submitMaterialUrl = "https://site.example/submitMaterial";
    String emptyStringA = "";
    String productsType = "PRODUCTS";
    String mobileLoginType = "MOBILE_LOGIN";
    /**
     * VALUE_ONE, emptyStringB and emptyStringC also exist in ConfigKeys. A class implementing both
     * interfaces that uses one of these simple names gets an ambiguous-reference compile error, so
     * qualify it with the interface name.
     */
    int VALUE_ONE = 1;
    String wxLoginType = "WX_LOGIN";
    int VALUE_ZERO = 0;
    String logoutType = "logout";
    String topicPrefix = "/user/topic/";
    String emptyStringB = "";
    /**
     * releaseHost_ALT holds the same value. It has no trailing slash, so joining it with a path
     * that begins with a slash gives exactly one separator.
     */
    String releaseHost = "https://api.example";
    String releaseHost_ALT = "https://api.example";
    String rubbingPreSignedUrl = "/user/photo/rubbing/getPreSignedObjectUrl";
    int CODE_100999001 = 100999001;
    String emptyStringC = "";
    String emptyStringD = "";
    String resourceImagePrefix = "/user/resource/image/";
    /**
     * Most header names share one prefix. headerOversea is the lower-case exception, and HTTP
     * compares header names case-insensitively, so that spelling still names the same header.
     */
    String headerClientType = "Privilin-ClientType";
    String headerSystemVersion = "Privilin-SystemVersion";
    String headerTimestamp = "Privilin-Timestamp";
    String profileTrainD = "/user/profile/train";
    int CODE_30016 = 30016;
    String headerNonce = "Privilin-Nonce";
    String headerSignature = "Privilin-Signature";
    String headerVersion = "Privilin-Version";
    String headerAcceptCountry = "Accept-Country";
    String headerAcceptTimezone = "Accept-Timezone";
    String headerOversea = "privilin-oversea";
    String headerDid = "Privilin-Did";
    String headerDinfo = "Privilin-Dinfo";
    String headerChannel = "Privilin-Channel";
    String headerAcceptLanguage = "Accept-Language";
    String headerToken = "Privilin-Token";
    String headerImei = "Privilin-Imei";
    String headerOaid = "Privilin-Oaid";
    String profileTrainV2 = "/user/v2/profile/train";
    /**
     * These aliases repeat the values of listSourceImageV2 and processProfileUploadImagesV2, so
     * string equality cannot tell which constant a caller used.
     */
    String listSourceImageV2Alias = "/user/v2/profile/listSourceImage";
    String processProfileUploadImagesV2Alias = "/user/v2/profile/processProfileUploadImages";
    String profileTrainV3 = "/user/v3/profile/train";
    String createProfileAuth = "/user/v3/profile/createProfileAuth";
    String listSourceImage = "/user/profile/listSourceImage";
    String profileTrainAuth = "/user/v3/profile/profileTrainAuth";
    String batchDeleteSourceImage = "/user/profile/batchDeleteSourceImage";
    String batchDeleteSourceImageV2 = "/user/v2/profile/batchDeleteSourceImage";

    // Error Codes
    int CODE_10000 = 10000;
    int CODE_NEG_8888 = -8888;
    int CODE_30050 = 30050;
    /**
     * Same value as CODE_30050, so the two cannot both label cases in one switch, because the
     * compiler rejects duplicate case labels.
     */
    int CODE_30050_ALT = 30050;
    int CODE_30053 = 30053;
    int CODE_30105 = 30105;
    int CODE_30057 = 30057;
    int CODE_30015 = 30015;

}
