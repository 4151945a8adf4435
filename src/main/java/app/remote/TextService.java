package app.remote;

import app.network.Callback;
import report.DeviceReporter;
import report.Reporter;
import base.BaseApi;
import base.RemoteCallback;

/**
 * Forwards key/value reports to the shared DeviceReporter and relays the outcome through BaseApi
 * dispatching.
 */
public class TextService extends BaseApi {

    public Reporter textApi;

    public TextService() {
        this.textApi = DeviceReporter.getInstance();
    }

    /**
     * send text.
     *
     * @param callback The callback for the result.
     * @param key      The key.
     * @param value    The value.
     * @param more     More values.
     */
    public void sendText(final RemoteCallback<String> callback, String key, String value, String... more) {
        // more is passed through as the same varargs array. With no extra values it is an empty
        // array, not null.
        textApi.report(new Callback<String>() {
            @Override
            public void onData(String data) {
                dispatchSuccess(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        }, key, value, more);
    }

}
