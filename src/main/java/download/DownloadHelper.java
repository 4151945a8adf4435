/*
 * Looks up one DownloadManager download by its id and copies its title, status, sizes, local URI
 * and media type into a new DownloadInfo. It reads only the first matching row and holds no state
 * between calls. The id it takes is the one ApkManager.download returns.
 */
package download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import com.privilin.lumos.data.entities.other.DownloadInfo;

/**
 * Reads the state of a DownloadManager download.
 */
public class DownloadHelper {
    private static final DownloadHelper INSTANCE = new DownloadHelper();

    public static DownloadHelper getInstance() {
        return INSTANCE;
    }

    /** The download's state; status 0 when DownloadManager no longer knows it. */
    public DownloadInfo queryDownloadInfo(Context context, long downloadId) {
        DownloadInfo info = new DownloadInfo();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The try-with-resources block closes the cursor even when a column lookup throws.
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            // When no row matches, or query returns null, the DownloadInfo goes back with every
            // field at its default.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException for a column the cursor
                // lacks, so a missing column ends the call instead of reading index -1.
                info.title = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE));
                info.description = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION));
                info.status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                // Comparing bytesDownload with totalSize gives the progress; DownloadManager may
                // report the total as -1 while it is still unknown.
                info.totalSize = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                info.bytesDownload = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                info.localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                info.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_MEDIA_TYPE));
            }
        }
        return info;
    }
}
