/*
 * Declares a binder callback for a camera move start that receives an int reason.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnCameraMoveStartedListener extends IInterface {
    void onCameraMoveStarted(int reason) throws RemoteException;
}
