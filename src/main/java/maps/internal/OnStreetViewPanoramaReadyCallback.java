/*
 * Declares a binder callback that receives a StreetViewPanoramaDelegate, which its stub may pass
 * as null.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnStreetViewPanoramaReadyCallback extends IInterface {
    void onStreetViewPanoramaReady(StreetViewPanoramaDelegate delegate) throws RemoteException;
}
