/*
 * Declares a binder callback for drag start, drag and drag end, each receiving the marker as a
 * zzt.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzt;

public interface OnMarkerDragListener extends IInterface {
    void onMarkerDragStart(zzt marker) throws RemoteException;

    void onMarkerDrag(zzt marker) throws RemoteException;

    void onMarkerDragEnd(zzt marker) throws RemoteException;
}
