/*
 * Declares app-level operations of two kinds: synchronous reads and writes of stored settings and
 * the user token, and remote calls for score transactions, upgrade info, install reporting and
 * package download, which report back only through callbacks.
 */
package repository;

import base.DownloadConsumer;
import gallery2.ResultCallback;

import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.other.UpgradePackage;
import com.privilin.lumos.data.entities.user.ScoreTransData;

public interface AppRepository {
    boolean isAutoUpdateEnabled();
    boolean isAutoBackupEnabled();
    void enableNotifications();

    void fetchScoreTransactions(ResultCallback<ScoreTransData> resultCallback);

    void setMobileDataAllowed(boolean allowed);

    void fetchUpgradeInfo(ResultCallback<UpgradeInfo> resultCallback);

    String getUserToken();
    boolean isNotificationEnabled();
    void reportInstallBehavior(String googleInstallReport,  String appsFlyerInstallReport, Long startTime, Long endTime, Integer type, ResultCallback<String> resultCallback);
    void saveUserToken(String token);
    /**
     * Takes a DownloadConsumer instead of a ResultCallback, which the implementation also uses to
     * report download progress.
     */
    void downloadUpgradePackage(String url,DownloadConsumer<UpgradePackage> downloadConsumer);
    boolean isPrivacyAccepted();
    void setAutoBackupEnabled(boolean enabled);
    void enableAutoUpdate();
}
