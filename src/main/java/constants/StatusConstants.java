/*
 * Holds status, state and part strings, int step, type, kind and rank values, and marker
 * annotations. Each annotation has SOURCE retention, so it is dropped at compile time and can
 * guide only lint and IDE checks, never runtime code.
 */
package constants;

import androidx.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface StatusConstants {
    // Step Values
    int STEP_ONE = 1;

    /**
     * Step restricts annotated ints to 1 through 4 under lint. STEP_FIVE and STEP_SIX fall outside
     * that range, so passing them where a Step is expected would be flagged.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 1, to = 4)
    @interface Step {}

    String statusRunning = "RUNNING";
    String statusRetry = "RETRY";

    /**
     * statusSuccess and resultSuccess hold the same string, so a value read back cannot show which
     * constant produced it.
     */
    String statusSuccess = "SUCCESS";
    String statusNormal = "NORMAL";

    String newUserPackage = "NEW_USER_PACKAGE";

    // Status Values
    String resultSuccess = "SUCCESS";

    String payResultSuccess = "PAY_SUCCESS";

    String userGenerateImage = "USER_GENERATE_IMAGE";
    String userGenerateImageFailed = "USER_GENERATE_IMAGE_FAILED";
    String newUser = "NEW_USER";
    String invitedNewUser = "INVITED_NEW_USER";
    String acceptedInvitation = "ACCEPTED_INVITATION";

    // Training Status
    String trainStateNotTrained = "NOT_TRAINED";

    String userGenerateProfile = "USER_GENERATE_PROFILE";
    String statePreprocessing = "PREPROCESSING";
    String userGenerateProfileFailed = "USER_GENERATE_PROFILE_FAILED";
    String stateTraining = "TRAINING";

    String activityReward = "ACTIVITY_REWARD";

    String stateQueued = "QUEUED";

    int DEFAULT_VALUE = 1;
    String stateTrained = "TRAINED";
    String stateFailed = "FAILED";
    String stateCanceled = "CANCELED";

    String stateOverFitting = "OVER_FITTING";

    String stateUnderFitting = "UNDER_FITTING";
    String stateWellFitted = "WELL_FITTED";

    // Body Parts
    String partHead = "HEAD";
    String partBody = "BODY";

    String partFullBody = "FULL_BODY";

    String partFrontal = "FRONTAL";
    String partOther = "OTHER";

    // Status Values
    String stateCreated = "CREATED";
    String detectSubmitFailed = "DETECT_SUBMIT_FAILED";

    String detectFailed = "DETECT_FAILED";
    String detectSuccess = "DETECT_SUCCESS";

    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int TYPE_THREE = 3;
    int TYPE_FOUR = 4;
    int TYPE_FIVE = 5;

    // Status Values
    String stateWaiting = "WAITING";
    String stateDealing = "DEALING";

    /**
     * Kind, Size, Level, Status, Mode, Marker, Tag and Category carry no range, so unlike Step and
     * Rank they put no check on what they annotate.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Kind {}

    /**
     * Defined through TYPE_ONE, so it follows that value. KIND_TWO and KIND_THREE are plain
     * literals that equal TYPE_TWO and TYPE_THREE.
     */
    int KIND_ONE = TYPE_ONE;

    // Step Values
    int STEP_TWO = 2;

    int KIND_TWO = 2;
    int KIND_THREE = 3;
    String statusFinished = "FINISHED";
    int STEP_THREE = 3;
    int STEP_FOUR = 4;

    @Retention(RetentionPolicy.SOURCE)
    @interface Size {}

    /**
     * Rank allows 1 through 5, while the RANK constants run from 1 to 4.
     */
    @IntRange(from = 1, to = 5)
    @Retention(RetentionPolicy.SOURCE)
    @interface Rank {}

    // Rank Values
    int RANK_ONE = 1;
    int RANK_TWO = 2;
    int RANK_THREE = 3;
    int RANK_FOUR = 4;

    @Retention(RetentionPolicy.SOURCE)
    @interface Level {}

    int STEP_FIVE = 5;
    int STEP_SIX = 6;

    @Retention(RetentionPolicy.SOURCE)
    @interface Status {}

    @Retention(RetentionPolicy.SOURCE)
    @interface Mode {}

    @Retention(RetentionPolicy.SOURCE)
    @interface Marker {}

    @Retention(RetentionPolicy.SOURCE)
    @interface Tag {}

    @Retention(RetentionPolicy.SOURCE)
    @interface Category {}
}
