/*
 * Contract for listing gallery images, deleting one by file path or content Uri, and resolving a
 * Uri to a path. Results arrive through ResultCallback, except resolveImagePath, which returns
 * directly.
 */
package gallery;

import android.net.Uri;

import gallery2.ResultCallback;

import com.privilin.lumos.data.entities.GalleryImage;

import java.util.List;

public interface GalleryRepository {
    void loadImages(ResultCallback<List<GalleryImage>> callback);

    void removeImage(String imagePath, ResultCallback<Boolean> callback);

    void removeImageByUri(Uri imageUri, ResultCallback<Boolean> callback);

    String resolveImagePath(Uri imageUri);
}
