/*
 * Declares an upload of zero or more file strings on a channel, with a String result.
 */
package app.media;

import gallery2.ResultCallback;

public interface FileUploader {
    void upload(ResultCallback<String> callback, String channel, String... files);
}
