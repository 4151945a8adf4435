/*
 * Replaces the device's media store with a content provider fixture and checks
 * GallerySelectViewMode against it. The view model should list the gallery images and resolve a
 * content URI back to its file path. The fixture answers the collection query and single-item
 * queries from one table. The row with zero size and dimensions does not appear, so two of three
 * rows come back, in id order.
 */
package com.privilin.lumos.viewmode;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.privilin.lumos.data.entities.GalleryImage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class GallerySelectViewModeTest extends BackendTestBase {
    /** The device's media store as a test fixture: two images and an empty row. */
    public static class MediaStoreFixture extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            List<String> columns = Arrays.asList(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT);
            Object[][] rows = {{7, "a.jpg", "/sdcard/DCIM/a.jpg", 2048, 640, 480}, {8, "empty.jpg", "/sdcard/DCIM/empty.jpg", 0, 0, 0},
                    {9, "b.jpg", "/sdcard/DCIM/b.jpg", 4096, 1080, 1920}};
            // For the whole collection the last segment is "media", which returns every row;
            // otherwise it is an id and only that row matches.
            String id = uri.getLastPathSegment();
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                if (!"media".equals(id) && !String.valueOf(row[0]).equals(id)) continue;
                Object[] values = new Object[projection.length];
                // Values are copied in the order the caller's projection names them, looked up by
                // column name, so any order or subset of the six columns works.
                for (int i = 0; i < projection.length; i++) values[i] = row[columns.indexOf(projection[i])];
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryImagesFromMediaStore() throws Exception {
        // Registering under MediaStore.AUTHORITY sends the view model's media-store queries to the
        // fixture.
        Robolectric.setupContentProvider(MediaStoreFixture.class, MediaStore.AUTHORITY);
        GallerySelectViewMode gallery = new GallerySelectViewMode();
        List<GalleryImage> images = next(gallery.getImagesLiveData(), gallery::galleryImagesUri);
        assertEquals(2, images.size());
        // Item URIs are the external images URI plus the row id, so b.jpg, id 9, ends in /9.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/9", images.get(1).uri);
        assertEquals(1920, images.get(1).height);
        assertEquals("/sdcard/DCIM/a.jpg", gallery.galleryImagePath(Uri.parse(images.get(0).uri)));
    }
}
