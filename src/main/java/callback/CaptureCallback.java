package callback;

import android.os.Bundle;

import java.util.List;

/**
 * How the camera screens report back to CameraActivity: the permission step's outcome and the
 * images taken.
 */
public interface CaptureCallback<T> {
    /** The permission step passed; the bundle holds the capture's arguments. */
    void onPermissionGranted(Bundle bundle);

    /** The user left the camera with these images. */
    void onImagesSelected(List<T> images);

    /** As many images were taken as were asked for. */
    void onCaptureComplete(List<T> images);

    /** The camera could not be used (permission refused). */
    void onCancel();
}
