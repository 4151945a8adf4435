/*
 * Passes each gallery request to GalleryRepository, wrapping the screen's callback with forward
 * from ResultDispatcher. It keeps no state besides the repository.
 */
package gallery;

import android.net.Uri;

import com.privilin.lumos.data.entities.GalleryImage;

import java.util.List;

import app.data.callback.DataCallback;
import app.data.callback.ResultDispatcher;

/**
 * Hands each request to GalleryRepository and its results on to the screen's callback.
 */
public class GalleryUseCaseImpl extends ResultDispatcher implements GalleryUseCase {
    /**
     * Public and assigned at construction, so another repository can be set in its place.
     */
    public GalleryRepository repository = new GalleryRepositoryImpl();

    @Override
    public void loadGalleryImages(DataCallback<List<GalleryImage>> callback) {
        repository.loadImages(forward(callback));
    }

    @Override
    public String getImagePath(Uri uri) {
        // Returns synchronously from the repository, unlike the callback-based methods.
        return repository.resolveImagePath(uri);
    }

    @Override
    public void deleteImage(String path, DataCallback<Boolean> callback) {
        repository.removeImage(path, forward(callback));
    }

    @Override
    public void deleteImage(Uri uri, DataCallback<Boolean> callback) {
        // Deletes by content URI rather than file path, using the repository's separate URI
        // method.
        repository.removeImageByUri(uri, forward(callback));
    }

}
