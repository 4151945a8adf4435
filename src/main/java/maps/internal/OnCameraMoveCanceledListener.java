/*
 * Declares a binder callback with one argumentless method, onCameraMoveCanceled.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnCameraMoveCanceledListener extends IInterface {
    void onCameraMoveCanceled() throws RemoteException;
}
