package storage;

import android.app.Application;
import android.net.Uri;

import com.privilin.lumos.data.entities.GalleryImage;

import java.util.List;

import base.BaseApi;
import base.RemoteCallback;
import gallery2.LocalGalleryDataSource;
import gallery2.ResultCallback;

/**
 * The device's images, as GalleryRepositoryImpl asks for them: hands each request to the
 * MediaStore source and its results on to a RemoteCallback.
 */
public class ImageStore extends BaseApi {
    public LocalGalleryDataSource source;

    public ImageStore(Application application) {
        source = new LocalGalleryDataSource(application);
    }

    public void loadImages(RemoteCallback<List<GalleryImage>> callback) {
        source.loadGalleryImages(forward(callback));
    }

    public String resolveImagePath(Uri imageUri) {
        return source.getImagePath(imageUri);
    }

    public void removeImage(String imagePath, RemoteCallback<Boolean> callback) {
        source.deleteImageFile(imagePath, forward(callback));
    }

    /** The store's one Uri call: the source removes the image behind the Uri. */
    public void removeImageByUri(Uri imageUri, RemoteCallback<Boolean> callback) {
        source.deleteImageByUri(imageUri, forward(callback));
    }

    private <T> ResultCallback<T> forward(RemoteCallback<T> callback) {
        return new ResultCallback<T>() {
            @Override
            public void onData(T data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        };
    }
}
