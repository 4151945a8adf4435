package app.network;

/**
 * A Callback that also hears how far a transfer has got.
 */
public interface ProgressCallback<T> extends Callback<T> {
    void onProgress(long progress, long max);
}
