/*
 * Uploads a file with an HTTP PUT to a given presigned URL through one shared OkHttpClient. A
 * malformed URL is reported at once on the caller's thread. Otherwise the call is enqueued, and
 * the callback runs later on an OkHttp thread with either the status code as text or a failure
 * code and message.
 */
package com.privilin.lumos.util;

import androidx.annotation.NonNull;

import com.privilin.lumos.server.errorhandler.ExceptionHandle;

import java.io.File;
import java.io.IOException;

import app.data.callback.DataCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts a file to the object store at a presigned URL (from the getPreSignedObjectUrl endpoints).
 * The request runs on OkHttp's threads; the callback hears the HTTP status text or the failure.
 */
public class CosUtil {
    /**
     * One shared client, so uploads reuse its connection pool and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void UploadFileToCos(String putUrl, File file, DataCallback<String> callback) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for an unparsable URL; this is
            // caught so the caller hears HTTP_ERROR instead of an exception.
            request = new Request.Builder().url(putUrl)
                    .put(RequestBody.create(file, MediaType.parse("application/octet-stream"))).build();
        } catch (IllegalArgumentException e) {
            callback.onFail(ExceptionHandle.ErrorCode.HTTP_ERROR, e.getMessage());
            return;
        }
        // enqueue returns at once, and both callbacks run on OkHttp's threads, so any UI work in
        // the callback must move to the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(ExceptionHandle.ErrorCode.NETWORK_ERROR, e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Closing releases the connection. code and message are already read from the
                // status line, so they remain usable after close.
                response.close();
                if (response.isSuccessful()) {
                    // A 2xx response hands the status as text, e.g. 200 becomes "200".
                    callback.onData(String.valueOf(response.code()));
                } else {
                    // For a non-2xx response the HTTP status itself is the failure code, e.g. 403
                    // with its reason phrase.
                    callback.onFail(response.code(), response.message());
                }
            }
        });
    }
}
