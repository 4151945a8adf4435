/*
 * Holds one download's title, total size and downloaded byte count, an int status, local URI,
 * description and MIME type.
 */
package com.privilin.lumos.data.entities.other;

public class DownloadInfo {
    public String title;
    public long totalSize;
    public int status;
    public String localUri;
    public long bytesDownload;
    public String description;
    public String mimeType;
}
