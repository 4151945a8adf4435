/*
 * Adapts an ImageStore to GalleryRepository. Each asynchronous method passes ImageStore an
 * anonymous RemoteCallback whose onData and onFail forward the result to the caller's
 * ResultCallback through BaseModel's postData and postFail. resolveImagePath returns ImageStore's
 * answer directly on the calling thread. The single ImageStore built in the constructor is shared
 * by all calls.
 */
package gallery;

import android.net.Uri;

import base.BaseModel;
import gallery2.ResultCallback;

import base.RemoteCallback;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.GalleryImage;

import java.util.List;

import storage.ImageStore;

public class GalleryRepositoryImpl extends BaseModel implements GalleryRepository {
    public ImageStore imageStore;

    public GalleryRepositoryImpl() {
        // Built from the application instance rather than a caller-supplied context, so the store
        // is not tied to any one screen.
        this.imageStore = new ImageStore(LumosApplication.getInstance());
    }

    @Override
    public void loadImages(final ResultCallback<List<GalleryImage>> callback) {
        imageStore.loadImages(new RemoteCallback<List<GalleryImage>>() {
            @Override
            public void onData(List<GalleryImage> data) {
                // Results are relayed through postData instead of being handed to the callback
                // directly, so delivery follows whatever BaseModel does in postData.
                postData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                postFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public String resolveImagePath(Uri imageUri) {
        // Synchronous pass-through with no callback; any failure handling is left to ImageStore.
        return imageStore.resolveImagePath(imageUri);
    }

    @Override
    public void removeImage(String imagePath, final ResultCallback<Boolean> callback) {
        imageStore.removeImage(imagePath, new RemoteCallback<Boolean>() {
            @Override
            public void onData(Boolean data) {
                postData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                postFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public void removeImageByUri(Uri imageUri, final ResultCallback<Boolean> callback) {
        imageStore.removeImageByUri(imageUri, new RemoteCallback<Boolean>() {
            @Override
            public void onData(Boolean data) {
                postData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                postFail(code, errorMsg, callback);
            }
        });
    }
}
