/*
 * Declares a binder callback with one argumentless method, onCameraMove.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnCameraMoveListener extends IInterface {
    void onCameraMove() throws RemoteException;
}
