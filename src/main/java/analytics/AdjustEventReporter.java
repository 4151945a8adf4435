/*
 * Reports an analytics event to Adjust and then passes the same name and arguments to the
 * tracker's upload. trackAdjustEvent looks up an Adjust event token for the name. If the token is
 * non-empty, it sends one Adjust event that carries each argument as a numbered callback
 * parameter. reportEvent calls trackAdjustEvent, then flushPending, then the upload, in that
 * order.
 */
package analytics;

import app.data.callback.ResultDispatcher;

import gallery2.ResultCallback;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.privilin.lumos.util.AnalyseUtil;
import com.privilin.lumos.util.HmLog;

import app.media.FileUploader;
import app.media.UploadPresenter;

public class AdjustEventReporter extends ResultDispatcher implements EventReporter {


    public FileUploader tracker = new UploadPresenter();


    @Override
    public void reportEvent(String eventName, String... args) {
        trackAdjustEvent(eventName, args);
        flushPending();
        tracker.upload(new ResultCallback<String>() {
            @Override
            public void onData(String s) {
            }

            @Override
            public void onFail(int errCode, String errMessage) {
            }
        }, eventName, args);

    }


    public final void flushPending() {
    }

    public final void trackAdjustEvent(String eventName, String... args) {
        String eventToken = AnalyseUtil.getAdjustEventID(eventName);
        // An empty token skips the Adjust call and its log line, but reportEvent still runs the
        // upload.
        if (!eventToken.isEmpty()) {
            HmLog.logI("event-report", "adjust Report " + eventToken);
            AdjustEvent tempEvent = new AdjustEvent(eventToken);
            int index = 0;
            for (String arg : args) {
                // Keys follow argument order, so arguments ("a", "b") become Params0=a and
                // Params1=b.
                tempEvent.addCallbackParameter("Params" + index, arg);
                index++;
            }
            Adjust.trackEvent(tempEvent);
        }
    }


}
