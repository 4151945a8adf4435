/*
 * Contract for reading and deleting gallery images; results come through ResultCallback, except
 * getImagePath, which returns directly.
 */
package gallery2;

import android.net.Uri;

import com.privilin.lumos.data.entities.GalleryImage;

import java.util.List;

public interface GalleryDataSource {

    void deleteImageByUri(Uri uri, ResultCallback<Boolean> callback);

    String getImagePath(Uri uri);

    void loadGalleryImages(ResultCallback<List<GalleryImage>> callback);

    void deleteImageFile(String path, ResultCallback<Boolean> callback);
}
