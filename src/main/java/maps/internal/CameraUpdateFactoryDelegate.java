/*
 * Declares the binder interface that builds camera changes: zoom in or out, scroll, zoom to or by
 * a level, and target a CameraPosition, a LatLng with or without a zoom, or LatLngBounds with
 * padding. Every method may throw RemoteException, since each one is a remote call.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Every factory returns an IObjectWrapper instead of a camera value. That handle is what
 * GoogleMapDelegate.moveCamera and the animateCamera methods accept.
 */
public interface CameraUpdateFactoryDelegate
extends IInterface {
    public IObjectWrapper zoomIn() throws RemoteException;

    public IObjectWrapper zoomOut() throws RemoteException;

    public IObjectWrapper scrollBy(float xPixel, float yPixel) throws RemoteException;

    public IObjectWrapper zoomTo(float zoom) throws RemoteException;

    public IObjectWrapper zoomBy(float amount) throws RemoteException;

    /**
     * The focus point is passed as two ints, while amount stays a float as in zoomBy.
     */
    public IObjectWrapper zoomByAround(float amount, int focusX, int focusY) throws RemoteException;

    public IObjectWrapper newCameraPosition(CameraPosition cameraPosition) throws RemoteException;

    public IObjectWrapper newLatLng(LatLng latLng) throws RemoteException;

    public IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;

    public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) throws RemoteException;

    /**
     * Unlike newLatLngBounds, this variant also takes an explicit int width and height alongside
     * the padding.
     */
    public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) throws RemoteException;
}
