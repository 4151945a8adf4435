/*
 * Decodes the response body stream into a Bitmap; BitmapFactory gives null when the bytes are not
 * a decodable image.
 */
package download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

/**
 * 下载图片数据的回调类型
 */
public abstract class BitmapCallback extends Callback<Bitmap> {
    @Override
    public Bitmap parseResponse(Response response, int attempt) throws Exception {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
