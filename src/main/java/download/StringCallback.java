/*
 * Reads the whole response body into one String using OkHttp's ResponseBody.string().
 */
package download;

import java.io.IOException;

import okhttp3.Response;

/**
 * 下载字符串数据的回调类型
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseResponse(Response response, int attempt) throws IOException {
        return response.body().string();
    }

}
