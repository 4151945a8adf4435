package base;

import gallery2.ResultCallback;

/**
 * A ResultCallback that also hears how far a transfer has got.
 */
public interface DownloadConsumer<T> extends ResultCallback<T> {
    void onProgress(long progress, long max);
}
