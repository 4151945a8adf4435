package app.remote;

import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.other.UpgradePackage;
import com.privilin.lumos.data.entities.user.ScoreTransData;

import app.network.Callback;
import app.network.ProgressCallback;
import upgrade.UpgradeApi;
import upgrade.UpgradeApiImpl;
import base.BaseApi;
import base.ProgressListener;
import base.RemoteCallback;

/**
 * The upgrade service.
 */
public class UpgradeService extends BaseApi {

    public UpgradeApi upgradeApi;

    public UpgradeService() {
        this.upgradeApi = new UpgradeApiImpl();
    }

    /**
     * report the upgrade.
     *
     * @param currentVersion    The current version.
     * @param targetVersion     The target version.
     * @param downloadStartTime The download start time.
     * @param downloadEndTime   The download end time.
     * @param result            The upgrade result.
     * @param callback          The callback for the result.
     */
    public void reportUpgrade(String currentVersion, String targetVersion, Long downloadStartTime,
                              Long downloadEndTime, Integer result, final RemoteCallback<String> callback) {
        // The boxed times and result may be null. They are forwarded unchanged, along with both
        // version strings.
        this.upgradeApi.reportUpgrade(currentVersion, targetVersion, downloadStartTime, downloadEndTime, result, new Callback<String>() {
            @Override
            public void onData(String data) {
                dispatchSuccess(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

    /**
     * get upgrade info.
     *
     * @param callback The callback for the result.
     */
    public void fetchUpgradeInfo(final RemoteCallback<UpgradeInfo> callback) {
        // The UpgradeInfo is dispatched as received. This method checks no version fields.
        this.upgradeApi.getUpgradeInfo(new Callback<UpgradeInfo>() {
            @Override
            public void onData(UpgradeInfo upgradeInfo) {
                dispatchSuccess(upgradeInfo, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

    /**
     * download upgrade package.
     *
     * @param packageUrl The package url to be downloaded.
     * @param callback   The callbacks for the result.
     */
    public void downloadUpgradePackage(String packageUrl, final ProgressListener<UpgradePackage> callback) {
        // ProgressCallback adds onProgress, so the listener gets progress updates as well as the
        // final package or error.
        this.upgradeApi.downloadPackage(packageUrl, new ProgressCallback<UpgradePackage>() {
            @Override
            public void onData(UpgradePackage result) {
                dispatchSuccess(result, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }

            @Override
            public void onProgress(long present, long total) {
                // Counts are forwarded raw with no ratio computed here. For example, 512 of 2048
                // is a quarter. A total of 0 also reaches the listener unchanged.
                dispatchProgress(present, total, callback);
            }
        });
    }

    /**
     * get score transition.
     *
     * @param callback The callbacks for the result.
     */
    public void fetchScoreTrans(final RemoteCallback<ScoreTransData> callback) {
        // The ScoreTransData is relayed untouched. Failures pass their code and message to
        // dispatchError.
        this.upgradeApi.getScoreTrans(new Callback<ScoreTransData>() {
            @Override
            public void onData(ScoreTransData transData) {
                dispatchSuccess(transData, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

}
