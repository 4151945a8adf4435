package base;

/**
 * A RemoteCallback that also hears how far a transfer has got.
 */
public interface ProgressListener<T> extends RemoteCallback<T> {
    void onProgress(long progress, long max);
}
