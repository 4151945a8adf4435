package gallery;

import android.net.Uri;

import com.privilin.lumos.data.entities.GalleryImage;

import java.util.List;

import app.data.callback.DataCallback;

/**
 * The device's images for the gallery picker and the camera.
 */
public interface GalleryUseCase {
    void loadGalleryImages(DataCallback<List<GalleryImage>> callback);

    String getImagePath(Uri uri);

    /** Deletes the image file at the path and its media store row. */
    void deleteImage(String path, DataCallback<Boolean> callback);

    void deleteImage(Uri uri, DataCallback<Boolean> callback);
}
