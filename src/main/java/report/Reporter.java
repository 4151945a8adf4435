/*
 * Contract for sending one report with a channel, a user id and extra values, with the result
 * answered through a callback.
 */
package report;

import app.network.Callback;

/**
 * 数据上报接口
 */
public interface Reporter {
    void report(Callback<String> callback, String channel, String userId, String... others);
}
