/*
 * Declares the binder interface for a Street View panorama: camera animation and queries,
 * positioning, gesture toggles, conversions between screen points and orientations, and listener
 * registration. Each gesture has an enable setter paired with an is query: panning with
 * isPanningGestureEnabled, and zoom, tilt and user navigation with their matching queries.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;
import com.google.android.gms.maps.model.StreetViewSource;

public interface StreetViewPanoramaDelegate extends IInterface {
    /**
     * The duration here is a long, whereas GoogleMapDelegate.animateCameraWithDurationAndCallback
     * takes an int.
     */
    void animateTo(StreetViewPanoramaCamera camera, long duration) throws RemoteException;

    /**
     * setPosition and its three variants cover every combination of an optional int radius and an
     * optional StreetViewSource added to the LatLng.
     */
    void setPositionWithRadius(LatLng position, int radius) throws RemoteException;

    void enablePanning(boolean enabled) throws RemoteException;

    void enableZoom(boolean enabled) throws RemoteException;

    /**
     * Takes z0_2, which OnStreetViewPanoramaClickListenerStub implements; that stub decodes an
     * orientation for each code 1 transaction.
     */
    void setOnStreetViewPanoramaClickListener(z0_2 
        listener) throws RemoteException;

    void enableUserNavigation(boolean enabled) throws RemoteException;

    boolean isPanningGestureEnabled() throws RemoteException;

    void setPanoramaId(String panoramaId) throws RemoteException;

    /**
     * This listener's stub decodes the same StreetViewPanoramaOrientation type that the click stub
     * receives.
     */
    void setOnStreetViewPanoramaLongClickListener(OnStreetViewPanoramaLongClickListener 
        listener) throws RemoteException;

    /**
     * Takes an IObjectWrapper and returns an orientation. orientationToPoint below goes the other way.
     */
    StreetViewPanoramaOrientation getStreetViewPanoramaOrientation(IObjectWrapper point) throws RemoteException;

    void setPositionWithSource(LatLng position, StreetViewSource source) throws RemoteException;

    StreetViewPanoramaCamera getStreetViewPanoramaCamera() throws RemoteException;

    void enableTilt(boolean enabled) throws RemoteException;

    StreetViewPanoramaLocation getStreetViewPanoramaLocation() throws RemoteException;

    IObjectWrapper orientationToPoint(StreetViewPanoramaOrientation orientation) throws RemoteException;

    void setPositionWithRadiusAndSource(LatLng position, int radius, StreetViewSource source) throws RemoteException;

    void setOnStreetViewPanoramaCameraChangeListener(x0_2
        listener) throws RemoteException;

    boolean isZoomEnabled() throws RemoteException;

    void setPosition(LatLng position) throws RemoteException;

    boolean isUserNavigationEnabled() throws RemoteException;

    void setOnStreetViewPanoramaChangeListener(v0_2
        listener) throws RemoteException;

    boolean isTiltEnabled() throws RemoteException;
}
