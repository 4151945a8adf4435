/*
 * Declares a binder callback that receives the position of a map long click as a LatLng.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface OnMapLongClickListener extends IInterface {
    void onMapLongClick(LatLng latLng) throws RemoteException;
}
