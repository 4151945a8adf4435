/*
 * Tracks one image through an upload: its origin, state, local file or gallery image, storage URL
 * and name, progress, server file key and any error. The state moves through the int constants
 * IDLE to ERROR.
 */
package com.privilin.lumos.data.entities.profile;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;

import java.io.File;

public class UploadSource {

    /**
     * The states run from IDLE (0) to ERROR (6), and a new object starts in IDLE.
     */
    public static final int IDLE = 0;

    public static final int QUEUE = 1;

    public static final int UPLOAD = 2;

    public static final int SERVER_CHECK = 3;

    public static final int SUCCESS = 4;

    public static final int CHECK_FAIL = 5;

    public static final int ERROR = 6;

    /**
     * where the image comes from
     */
    public static final int LOCAL_SOURCE = 2;
    public static final int SERVER_SOURCE = 1;


    /**
     * Holds LOCAL_SOURCE (2) or SERVER_SOURCE (1); its default of 0 matches neither value.
     */
    public int source;

    public int state = IDLE;

    public File file;

    public String CosUrl;

    public String CosName;

    public UploadProgress uploadProgress;

    public String fileKey;

    public GalleryImage galleryImage;

    public int position;

    public ErrorInfo errorInfo;
}
