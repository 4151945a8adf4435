package imageload;

import android.net.Uri;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * An image URL for Glide that is cached by its address without the query: a presigned URL of
 * the same object differs only in its signature, so each load of it hits the same cache entry.
 */
public class GlideUrlModel extends GlideUrl {
    private final String url;

    public GlideUrlModel(String url) {
        super(url);
        this.url = url;
    }

    @Override
    public String getCacheKey() {
        Uri uri = Uri.parse(url);
        return uri.buildUpon().clearQuery().build().toString();
    }
}
