package gallery;

import android.net.Uri;

import com.privilin.lumos.data.entities.GalleryImage;

import java.util.List;

import app.data.callback.DataCallback;

/**
 * The device's images for the gallery picker.
 */
public interface GalleryUseCase {
    void loadGalleryImages(DataCallback<List<GalleryImage>> callback);

    String getImagePath(Uri uri);
}
