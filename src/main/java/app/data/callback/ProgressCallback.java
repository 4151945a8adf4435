/*
 * Adds progress reports, as current value and maximum, to data callbacks.
 */
package app.data.callback;

/**
 * 具有进度的回调接口
 */
public interface ProgressCallback<T> extends DataCallback<T> {
    void onProgress(long progress, long max);
}
