/*
 * Declares a binder interface that converts between wrapped screen points and LatLng values in
 * both directions and reports the VisibleRegion.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public interface ProjectionDelegate extends IInterface {
    LatLng fromScreenLocation(IObjectWrapper point) throws RemoteException;

    IObjectWrapper toScreenLocation(LatLng latLng) throws RemoteException;

    VisibleRegion getVisibleRegion() throws RemoteException;
}
