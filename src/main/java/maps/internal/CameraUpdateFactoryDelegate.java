package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Every factory returns an h4.d_2 instead of a camera value. That handle is what
 * GoogleMapDelegate.moveCamera and the animateCamera methods accept.
 */
public interface CameraUpdateFactoryDelegate
extends IInterface {
    public h4.d_2 zoomIn() throws RemoteException;

    public h4.d_2 zoomOut() throws RemoteException;

    public h4.d_2 scrollBy(float xPixel, float yPixel) throws RemoteException;

    public h4.d_2 zoomTo(float zoom) throws RemoteException;

    public h4.d_2 zoomBy(float amount) throws RemoteException;

    public h4.d_2 zoomByAround(float amount, int focusX, int focusY) throws RemoteException;

    public h4.d_2 newCameraPosition(CameraPosition cameraPosition) throws RemoteException;

    public h4.d_2 newLatLng(LatLng latLng) throws RemoteException;

    public h4.d_2 newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;

    public h4.d_2 newLatLngBounds(LatLngBounds bounds, int padding) throws RemoteException;

    /**
     * Same as newLatLngBounds, but also takes an explicit width and height before the padding.
     */
    public h4.d_2 newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) throws RemoteException;
}
