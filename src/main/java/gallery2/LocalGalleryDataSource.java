/*
 * Reads and deletes images in the device's shared MediaStore image collection through the
 * ContentResolver. Every method runs on the calling thread, and the callback methods call their
 * callback before returning. Failures are reported as onData(false), never through onFail.
 * deleteImageByUri resolves a content URI to a file path with getImagePath and then hands that
 * path to deleteImageFile.
 */
package gallery2;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.util.HmLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LocalGalleryDataSource extends ResultDispatcher implements GalleryDataSource {

    /**
     * Log tag for the messages written by loadGalleryImages.
     */
    public static final String TAG = "d";
    public Application application;

    public LocalGalleryDataSource(@NotNull Application app) {
        this.application = app;
    }

    /**
     * A null uri and a uri whose path lookup finds nothing both end as onData(false); the second
     * case reaches deleteImageFile with a null path.
     */
    @Override
    public void deleteImageByUri(Uri uri, ResultCallback<Boolean> callback) {
        if (uri == null) {
            if (callback != null) {
                callback.onData(false);
            }
            return;
        }

        String path = getImagePath(uri);
        deleteImageFile(path, callback);
    }

    /**
     * Returns null when the query yields no cursor or no rows, and reads only the first row's path
     * when there are several. The finally block closes the cursor even if the column lookup
     * throws.
     */
    @Override
    public String getImagePath(Uri uri) {
        String imagePath = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = application.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    imagePath = cursor.getString(column_index);
                }
            } finally {
                cursor.close();
            }
        }
        return imagePath;
    }

    @Override
    public void loadGalleryImages(ResultCallback<List<GalleryImage>> callback) {

        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        List<GalleryImage> imageList = new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
        };

        ContentResolver contentResolver = application.getContentResolver();
        Cursor cursor = contentResolver.query(collection, projection, null, null, null);

        // Timing starts after the query has returned, so the logged cost covers only the row loop.
        long startTime = System.currentTimeMillis();
        if (cursor != null) {
            int colIndexId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            while (cursor.moveToNext()) {
                GalleryImage image = new GalleryImage();

                Long id = cursor.getLong(colIndexId);
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                // Zero-size rows are skipped, so they never reach the callback.
                if (size == 0) {
                    continue;
                }
                long width = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                long height = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));

                // Builds the per-image content URI; for example, id 42 yields EXTERNAL_CONTENT_URI
                // followed by /42.
                Uri uri = ContentUris.withAppendedId(collection, id);

                image.uri = uri.toString();
                image.width = width;
                image.height = height;
                imageList.add(image);

            }

            cursor.close();
        } else {
            HmLog.logI(TAG, "cursor is null");
        }

        long endTime = System.currentTimeMillis();
        HmLog.logI(TAG, "query cost: " + (endTime - startTime));
        // When the cursor is null, the callback still receives an empty list rather than a
        // failure.
        if (callback != null) {
            callback.onData(imageList);
        }
    }

    @Override
    public void deleteImageFile(String path, ResultCallback<Boolean> callback) {
        if (TextUtils.isEmpty(path)) {
            if (callback != null) {
                callback.onData(false);
            }
            return;
        }

        File file = new File(path);

        // Uses the LumosApplication singleton's resolver rather than the application field set in
        // the constructor.
        ContentResolver resolver = LumosApplication.getInstance().getContentResolver();
        if (resolver == null) {
            if (callback != null) {
                callback.onData(false);
            }
            return;
        }

        // The MediaStore row matching this exact path is removed before the file itself. The
        // reported result comes only from file.delete(), so it is false if the file was already
        // gone, even when a row was deleted.
        resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{path});

        boolean result = file.delete();
        if (callback != null) {
            callback.onData(result);
        }
    }
}
