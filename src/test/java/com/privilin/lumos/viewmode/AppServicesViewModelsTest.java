/*
 * Covers feedback with an image, the upgrade check, the config fetch at start, the mapping of
 * error codes to shown texts, and event reporting, each through its view model against the local
 * backend server. As in the account tests, each call is paired with next on the live data it
 * posts. Results are checked against what the backend recorded or the app's string resources.
 */
package com.privilin.lumos.viewmode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;
import com.privilin.lumos.data.entities.other.UpgradeInfo;

import com.privilin.lumos.server.errorhandler.ExceptionHandle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import app.config.DefaultConfigStore;
import app.network.ApiClient;
import art.xlens.lumos.R;
import report.DeviceReporter;
import report.ReportApi;

/** Feedback, the upgrade check, the config at start, and the error texts the screens show. */
public class AppServicesViewModelsTest extends BackendTestBase {

    @Test
    public void submitFeedbackWithAnImage() throws Exception {
        signIn("id-token-a");
        // PNG signature bytes then filler: the test only checks that the uploaded bytes come back
        // unchanged, not that they decode.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File image = File.createTempFile("shot", ".png");
        Files.write(image.toPath(), png);
        FeedbackViewMode feedback = new FeedbackViewMode();
        next(feedback.getSubmitLiveData(), () -> feedback.submit(Collections.singletonList(image), -1L, -1L, 2, "crashes at start"));

        ContractServiceViewMode history = new ContractServiceViewMode();
        List<FeedbackWithReply> list = next(history.getFeedbackWithReplyLiveData(), history::feedbackWithReply);
        assertEquals("crashes at start", list.get(0).content);
        assertEquals(2, list.get(0).type);
        // The feedback history lists the uploaded image by id, and the backend's images map
        // returns the exact bytes for that id.
        assertArrayEquals(png, backend.account.images.get(list.get(0).images.get(0).imageId));
    }

    @Test
    public void upgradeCheckOffersANewerRelease() throws Exception {
        UpgradeViewMode upgrade = new UpgradeViewMode();
        // With no release configured, the check posts null on the no-upgrade live data.
        assertNull(next(upgrade.getNoUpgradeLiveData(), upgrade::checkVersion));

        backend.account.release.put("targetVersion", "1.6.0");
        backend.account.release.put("versionCode", 20);
        backend.account.release.put("apkName", "lumos-1.6.0.apk");
        backend.account.release.put("url", backend.url() + "/lumos-1.6.0.apk");
        // Once the backend offers versionCode 20, the same check posts on the download live data
        // instead, marked as needing an upgrade.
        UpgradeInfo info = next(upgrade.getDownloadApkLiveData(), upgrade::checkVersion);
        assertTrue(info.needUpgrade);
        assertEquals(20, info.versionCode);
    }

    @Test
    public void configAtStart() throws Exception {
        AdvertisingViewMode splash = new AdvertisingViewMode();
        assertTrue(next(splash.getConfigLiveData(), splash::getConfig));
        // A fresh DefaultConfigStore reads the heartbeat time of 10 from the config the fetch
        // stored.
        assertEquals(10, new DefaultConfigStore().getSystemConfig().signalingConfig.heartbeatTime);

        splash.showSplashGuideFinish();
        assertFalse(next(splash.getConfigLiveData(), splash::getConfig));
    }

    @Test
    public void errorCodesMapToTheTextsShown() throws Exception {
        String networkError = RuntimeEnvironment.getApplication().getString(R.string.normal_network_error);
        BaseViewMode base = new BaseViewMode();
        assertEquals("invalid invite code", base.getNormalError(20004, "invalid invite code").message);
        // A non-empty server message is kept, an empty one falls back to the generic network text,
        // and a parse error maps to that text too.
        assertEquals(networkError, base.getNormalError(20004, "").message);
        assertEquals(networkError, base.getError(ExceptionHandle.ErrorCode.PARSE_ERROR, "ParseError"));

        signIn("id-token-a");
        // With the backend stopped, the bind fails on the connection and is reported as
        // NETWORK_ERROR with the generic text.
        backend.stop();
        InviteCodeViewMode invite = new InviteCodeViewMode();
        ErrorInfo error = next(invite.getBindFailLiveData(), () -> invite.bindInviteCode("ABCDEF"));
        assertEquals(ExceptionHandle.ErrorCode.NETWORK_ERROR, error.code);
        assertEquals(networkError, error.message);
    }

    @Test
    public void eventReportReachesTheAnalysisService() throws Exception {
        // The reporter is a singleton whose service keeps the URL of the test that first used it.
        DeviceReporter.getInstance().api = ApiClient.createAnalysisService(ReportApi.class);
        new BaseViewMode().report("A1000", "home");
        waitUntil(() -> !backend.account.analysisReports.isEmpty());
        List<String> fields = backend.account.analysisReports.get(0);
        assertEquals("A1000", fields.get(0));
        // The event code is the report's first field and the page name its last.
        assertEquals("home", fields.get(fields.size() - 1));
    }
}
