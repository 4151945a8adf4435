/*
 * Has DownloadManager fetch an apk into the public Downloads folder, then opens it with the system
 * installer. Installing from a file path goes through a FileProvider content URI and then through
 * installWithUri. A stored content URI string can also be passed to installWithUri directly.
 */
package download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Downloads an upgrade apk into the public Downloads folder through DownloadManager, and hands a
 * downloaded apk to the package installer.
 */
public class ApkManager {
    /**
     * Created eagerly and holds no state, so every caller shares the same instance.
     */
    private static final ApkManager INSTANCE = new ApkManager();

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    /** Starts the download and returns its DownloadManager id. */
    public long download(Context context, String url, String apkName) {
        // The apk lands in Downloads under apkName, and the system shows its own progress
        // notification.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // The returned id is the key that DownloadHelper.queryDownloadInfo uses to look up this
        // download later.
        return ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    public void install(Context context, String apkPath) {
        // The authority must match a FileProvider declared under this package name, and the file
        // must lie inside that provider's configured paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath));
        installWithUri(context, uri.toString());
    }

    public void installWithUri(Context context, String apkUri) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, and
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(apkUri), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
