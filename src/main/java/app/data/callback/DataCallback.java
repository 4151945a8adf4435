package app.data.callback;

/**
 * 回调结果通知接口
 *
 * @param <T>：为请求资料的回调的数据，在 {@link DataCallback#onData(Object)}
 *                 方法实现中对数据接收处理
 * @see DataCallback#onData(Object)
 */
public interface DataCallback<T> {

    void onData(T data); // 请求成功回调

    /**
     * ResultDispatcher.notifyFail calls this only after its handling of code 20006.
     */
    void onFail(int errorCode, String msg); // 请求失败回调
}
