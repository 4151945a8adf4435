package other;

import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.user.ScoreTransData;

import app.data.callback.DataCallback;

/**
 * App services the view models call: the upgrade check, the recharge-to-VIP days, the
 * install-behaviour report, and the app's local flags (red dots, permission prompts).
 */
public interface OtherUseCase {
    void getAbleTransVipDay(DataCallback<ScoreTransData> callback);

    void checkUpgrade(DataCallback<UpgradeInfo> callback);

    String getInstallApkUri();

    void reportInstallBehavior(String googleInstallReport, String appsFlyerInstallReport, Long startTime,
                               Long endTime, Integer type, DataCallback<String> callback);

    /** True while an install-behaviour report is still owed (the last one failed). */
    boolean isReportInstallBehavior();

    void setReportInstallBehavior(boolean report);

    boolean isAllowRequestPhoneStatePermission();

    void setAllowRequestPhoneStatePermission(boolean allow);

    /** Marks the new-photo dot as read. */
    void markPhotoDotRead();

    boolean isPhotoDotRead();

    void markProfileCreatedDotRead();

    boolean isProfileCreatedDotRead();
}
