package download;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载回调
 */
public abstract class Callback<T> {
    /**
     * No-op callback that parses nothing, returns null and ignores all results and failures.
     */
    public static Callback DEFAULT = new Callback() {

        @Override
        public Object parseResponse(Response response, int attempt) throws Exception {
            return null;
        }

        @Override
        public void onResponse(Object response, int attempt) {
        }


        @Override
        public void onFailure(Call call, Exception e, int attempt) {
        }
    };

    /**
     * 重新请求时的回调
     *
     * @param id 请求 id
     */
    public void onRetry(int id) {
    }

    /**
     * 请求之前的回调，可以修改request
     *
     * @param id 请求 id
     */
    public void onRequest(Request request, int id) {
    }

    /**
     * 解析response转换为T类型对象
     *
     * @param response 响应体
     * @param id       请求 id
     * @return T类型对象
     * @throws Exception 任何异常
     */
    public abstract T parseResponse(Response response, int id) throws Exception;

    /**
     * 检查返回是否成功
     *
     * @param response 响应体
     * @param id       请求 id
     * @return 是否成功
     */
    public boolean checkSuccessful(Response response, int id) {
        // By default any HTTP status from 200 to 299 counts as success; override this for other
        // rules.
        return response.isSuccessful();
    }

    /**
     * 请求到的数据
     */
    public abstract void onResponse(T t, int id);

    /**
     * 请求失败回调
     */
    public abstract void onFailure(Call call, Exception e, int id);

    /**
     * 下载进度回调
     *
     * @param progress 当前进度。0.00 到 1.00
     * @param total    总大小。 当返回为 -1，不能确定总大小
     * @param id       请求 id
     */
    public void onProgress(float progress, long total, int id) {
    }
}
