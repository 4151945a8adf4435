/*
 * Forwards a value, or a failure code and message, to an app.network Callback, and does nothing
 * when the callback is null.
 */
package gallery2;

import app.network.Callback;

public class ResultDispatcher {

    public <T> void deliverData(T data, Callback<T> callback) {
        if (callback != null) {
            callback.onData(data);
        }
    }

    public void deliverFailure(int code, String message, Callback callback) {
        if (callback != null) {
            callback.onFail(code, message);
        }
    }
}
