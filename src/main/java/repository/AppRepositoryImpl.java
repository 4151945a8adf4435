/*
 * Implements AppRepository by splitting work between two members built in the constructor.
 * Settings and token getters and setters go straight to SettingsStore. Each remote operation goes
 * to UpgradeService with an anonymous RemoteCallback or ProgressListener. That listener relays the
 * outcome to the caller's callback through BaseModel's notifyData, notifyFail and notifyProgress,
 * so results reach the caller only through that callback.
 */
package repository;

import base.BaseModel;
import base.DownloadConsumer;
import gallery2.ResultCallback;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.other.UpgradePackage;
import com.privilin.lumos.data.entities.user.ScoreTransData;

import app.remote.UpgradeService;

import base.ProgressListener;
import base.RemoteCallback;

import settings.SettingsStore;

/**
 * Extends BaseModel to get the notifyData, notifyFail and notifyProgress helpers that every remote
 * method here relies on.
 */
public class AppRepositoryImpl extends BaseModel implements AppRepository {
     public UpgradeService apiService;
     public SettingsStore settingsStore;

    /**
     * Each instance gets its own service and store, and the store is built on whatever
     * LumosApplication.getInstance() returns at construction time.
     */
    public AppRepositoryImpl() {
        apiService = new UpgradeService();
        settingsStore = new SettingsStore(LumosApplication.getInstance());
    }

    @Override
    public boolean isAutoUpdateEnabled() {
        return settingsStore.readAutoUpdateEnabled();
    }

    @Override
    public boolean isAutoBackupEnabled() {
        return settingsStore.readAutoBackupEnabled();
    }

    /**
     * Writes true unconditionally; unlike setMobileDataAllowed and setAutoBackupEnabled, it takes
     * no flag.
     */
    @Override
    public void enableNotifications() {
        settingsStore.writeNotificationEnabled(true);
    }

    @Override
    public void fetchScoreTransactions(ResultCallback<ScoreTransData> resultCallback) {
        // The anonymous RemoteCallback holds on to resultCallback. onData passes the data through,
        // and onFail passes the code and message on unchanged, so the caller sees the service's
        // own error codes.
        apiService.fetchScoreTrans(new RemoteCallback<ScoreTransData>() {
            @Override
            public void onData(ScoreTransData scoreTransData) {
                notifyData(scoreTransData, resultCallback);
            }


            @Override
            public void onFail(int code, String message) {
                notifyFail(code, message, resultCallback);
            }
        });
    }

    @Override
    public void setMobileDataAllowed(boolean allowed) {
        settingsStore.writeMobileDataAllowed(allowed);
    }

    @Override
    public void fetchUpgradeInfo(ResultCallback<UpgradeInfo> resultCallback) {
        // Uses the same relay pattern as fetchScoreTransactions, here carrying UpgradeInfo.
        apiService.fetchUpgradeInfo(new RemoteCallback<UpgradeInfo>() {
            @Override
            public void onData(UpgradeInfo upgradeInfo) {
                notifyData(upgradeInfo, resultCallback);
            }

            @Override
            public void onFail(int code, String message) {
                notifyFail(code, message, resultCallback);
            }
        });
    }

    /**
     * Reads the token from the same store that saveUserToken writes to.
     */
    @Override
    public String getUserToken() {
        return settingsStore.readUserToken();
    }

    @Override
    public boolean isNotificationEnabled() {
        return settingsStore.readNotificationEnabled();
    }

    @Override
    public void reportInstallBehavior(String googleInstallReport, String appsFlyerInstallReport, Long startTime, Long endTime, Integer type, ResultCallback<String> resultCallback) {
        // All arguments are passed on without checks, so null boxed times or type reach the
        // service as null.
        apiService.reportUpgrade(googleInstallReport, appsFlyerInstallReport, startTime, endTime, type, new RemoteCallback<String>() {
            @Override
            public void onData(String result) {
                notifyData(result, resultCallback);
            }

            @Override
            public void onFail(int code, String message) {
                notifyFail(code, message, resultCallback);
            }
        });
    }

    @Override
    public void saveUserToken(String token) {
        settingsStore.writeUserToken(token);
    }

    @Override
    public void downloadUpgradePackage(String url, DownloadConsumer<UpgradePackage> downloadConsumer) {
        // onProgress forwards progress and max exactly as given, with no ratio computed. The
        // consumer therefore receives raw counts, and it also receives the final package or the
        // failure.
        apiService.downloadUpgradePackage(url, new ProgressListener<UpgradePackage>() {
            @Override
            public void onProgress(long progress, long max) {
                notifyProgress(progress, max, downloadConsumer);
            }

            @Override
            public void onData(UpgradePackage upgradePackage) {
                notifyData(upgradePackage, downloadConsumer);
            }

            @Override
            public void onFail(int code, String message) {
                notifyFail(code, message, downloadConsumer);
            }
        });
    }

    @Override
    public boolean isPrivacyAccepted() {
        return settingsStore.readPrivacyAccepted();
    }

    @Override
    public void setAutoBackupEnabled(boolean enabled) {
        settingsStore.writeAutoBackupEnabled(enabled);
    }

    /**
     * Like enableNotifications, writes only true.
     */
    @Override
    public void enableAutoUpdate() {
        settingsStore.writeAutoUpdateEnabled(true);
    }
}
