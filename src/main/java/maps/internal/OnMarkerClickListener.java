/*
 * Declares a binder callback that receives a clicked marker as a zzt and returns a boolean.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzt;

public interface OnMarkerClickListener extends IInterface {
    boolean onMarkerClick(zzt marker) throws RemoteException;
}
