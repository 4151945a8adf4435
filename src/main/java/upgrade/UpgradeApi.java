/*
 * Declares the four calls as callback-based operations. Each call reports either its data or a
 * failure code and message through the callback it is given. The download also reports its
 * progress as it goes.
 */
package upgrade;

import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.other.UpgradePackage;
import com.privilin.lumos.data.entities.user.ScoreTransData;

import app.network.Callback;
import app.network.ProgressCallback;

/**
 * The upgrade check, the behaviour report, the package download and the recharge-to-VIP days.
 */
public interface UpgradeApi {
    /**
     * The times and the result are boxed, so a caller may pass null for any of them.
     */
    void reportUpgrade(String currentVersion, String targetVersion, Long downloadStartTime,
                       Long downloadEndTime, Integer result, Callback<String> callback);

    void getUpgradeInfo(Callback<UpgradeInfo> callback);

    /**
     * The callback hears onProgress while bytes arrive, and then success or failure once.
     */
    void downloadPackage(String packageUrl, ProgressCallback<UpgradePackage> callback);

    void getScoreTrans(Callback<ScoreTransData> callback);
}
