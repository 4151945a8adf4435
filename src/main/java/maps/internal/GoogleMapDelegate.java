/*
 * Declares the binder interface for one map: queries of camera and map state, toggles and setters,
 * lifecycle forwarding, listener registration, adding shapes and overlays, and camera moves.
 * Camera moves consume IObjectWrapper handles built by CameraUpdateFactoryDelegate, and
 * conversions between screen points and LatLng go through the ProjectionDelegate from
 * getProjection. Some add methods return the same types that click and drag listeners later
 * receive, which lets a caller match an event to a shape it added. Every method declares
 * RemoteException, so any call can fail across the process boundary.
 */
package maps.internal;

import android.location.Location;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zzac;
import com.google.android.gms.internal.maps.zzh;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.internal.maps.zzn;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.internal.maps.zzw;
import com.google.android.gms.internal.maps.zzz;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

/**
 * Extends IInterface, so an implementation can cross a Binder; OnMapReadyCallbackStub receives one
 * either as a local object or built from a raw binder.
 */
public abstract interface GoogleMapDelegate
    extends IInterface
{
    public abstract CameraPosition getCameraPosition()
        throws RemoteException;

    public abstract float getMaxZoomLevel()
        throws RemoteException;

    public abstract float getMinZoomLevel()
        throws RemoteException;

    public abstract Location getMyLocation()
        throws RemoteException;

    public abstract int getMapType()
        throws RemoteException;

    /**
     * The returned ProjectionDelegate converts between wrapped screen points and LatLng values
     * through fromScreenLocation and toScreenLocation.
     */
    public abstract ProjectionDelegate getProjection()
        throws RemoteException;

    public abstract j getUiSettings()
        throws RemoteException;

    public abstract boolean isBuildingsEnabled()
        throws RemoteException;

    public abstract boolean isIndoorEnabled()
        throws RemoteException;

    public abstract boolean isMyLocationEnabled()
        throws RemoteException;

    public abstract boolean isTrafficEnabled()
        throws RemoteException;

    /**
     * onCreate through onSuspend, plus onStart, onStop and onRestoreInstanceState further down,
     * forward lifecycle events; the create, save and restore calls carry a Bundle.
     */
    public abstract void onCreate(Bundle savedInstanceState)
        throws RemoteException;

    /**
     * The result arrives later through OnMapReadyCallback.onMapReady, and that callback's stub
     * passes null when the incoming binder is null.
     */
    public abstract void getMapAsync(OnMapReadyCallback callback)
        throws RemoteException;

    public abstract void onResume()
        throws RemoteException;

    public abstract void onPause()
        throws RemoteException;

    public abstract void onDestroy()
        throws RemoteException;

    public abstract void onLowMemory()
        throws RemoteException;

    public abstract void onSaveInstanceState(Bundle outState)
        throws RemoteException;

    public abstract void onSuspend()
        throws RemoteException;

    public abstract void clear()
        throws RemoteException;

    public abstract void stopAnimation()
        throws RemoteException;

    public abstract void setMapType(int mapType)
        throws RemoteException;

    public abstract void setTrafficEnabled(boolean enabled)
        throws RemoteException;

    /**
     * Unlike the other enable setters here, this one returns a boolean; setMapStyle is the only
     * other setter with a boolean result.
     */
    public abstract boolean setIndoorEnabled(boolean enabled)
        throws RemoteException;

    public abstract void setBuildingsEnabled(boolean enabled)
        throws RemoteException;

    public abstract void setMyLocationEnabled(boolean enabled)
        throws RemoteException;

    public abstract void setLocationSource(c source)
        throws RemoteException;

    public abstract void setOnCameraChangeListener(j2_2 listener)
        throws RemoteException;

    public abstract void setOnMapClickListener(l2_2 listener)
        throws RemoteException;

    /**
     * The listener's stub decodes a LatLng from the code 1 parcel and passes it to onMapLongClick.
     */
    public abstract void setOnMapLongClickListener(OnMapLongClickListener listener)
        throws RemoteException;

    /**
     * OnMarkerClickListenerStub writes the boolean that onMarkerClick returns into the reply, so
     * the remote side receives the listener's answer.
     */
    public abstract void setOnMarkerClickListener(OnMarkerClickListener listener)
        throws RemoteException;

    /**
     * One listener handles three transaction codes, for drag start, drag and drag end, and each
     * carries the marker.
     */
    public abstract void setOnMarkerDragListener(OnMarkerDragListener listener)
        throws RemoteException;

    public abstract void setOnInfoWindowClickListener(k0_2 listener)
        throws RemoteException;

    public abstract void setInfoWindowAdapter(q adapter)
        throws RemoteException;

    /**
     * The add methods each take an options object and return their own type; zzh from addCircle
     * and zzt from addMarker are the types that OnCircleClickListener and the marker listeners
     * receive.
     */
    public abstract zzw addPolygon(PolygonOptions options)
        throws RemoteException;

    public abstract zzz addPolyline(PolylineOptions
        options)
        throws RemoteException;

    public abstract zzh addCircle(CircleOptions options)
        throws RemoteException;

    public abstract zzk addGroundOverlay(GroundOverlayOptions
        options)
        throws RemoteException;

    public abstract zzt addMarker(MarkerOptions
        options)
        throws RemoteException;

    public abstract zzac addTileOverlay(TileOverlayOptions options)
        throws RemoteException;

    /**
     * Takes an IObjectWrapper from CameraUpdateFactoryDelegate. moveCamera and the three animate variants
     * all accept the same handle type.
     */
    public abstract void moveCamera(IObjectWrapper cameraUpdate)
        throws RemoteException;

    /**
     * Takes the same handle as moveCamera; the two variants below add an o1_2 callback and, in the
     * last one, an int duration.
     */
    public abstract void animateCamera(IObjectWrapper cameraUpdate)
        throws RemoteException;

    public abstract void animateCameraWithCallback(IObjectWrapper
        cameraUpdate, o1_2 callback)
        throws RemoteException;

    public abstract void animateCameraWithDurationAndCallback(IObjectWrapper
        cameraUpdate, int durationMs, o1_2 callback)
        throws RemoteException;

    public abstract void setPadding(int left, int top, int right, int bottom)
        throws RemoteException;

    /**
     * Two overloads share this name: this one passes an extra IObjectWrapper after the callback, the other
     * passes the callback alone.
     */
    public abstract void snapshot(OnSnapshotReadyCallback callback, IObjectWrapper bitmap)
        throws RemoteException;

    public abstract void snapshot(OnSnapshotReadyCallback callback)
        throws RemoteException;

    public abstract void setWatermarkEnabled(boolean enabled)
        throws RemoteException;

    public abstract boolean isWatermarkEnabled()
        throws RemoteException;

    public abstract void setOnMyLocationChangeListener(o listener)
        throws RemoteException;

    public abstract void setOnCircleClickListener(OnCircleClickListener listener)
        throws RemoteException;

    public abstract void setOnPolygonClickListener(r0_2 listener)
        throws RemoteException;

    public abstract void setOnPolylineClickListener(t0_2 listener)
        throws RemoteException;

    public abstract void setOnGroundOverlayClickListener(t1_2 listener)
        throws RemoteException;

    public abstract void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener)
        throws RemoteException;

    /**
     * z1_2 is the type OnCameraIdleListenerStub implements; like the other camera listener stubs,
     * that stub handles only transaction code 1.
     */
    public abstract void setOnCameraIdleListener(z1_2 listener)
        throws RemoteException;

    public abstract void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener)
        throws RemoteException;

    public abstract void setOnMapLoadedCallback(p0_2 callback)
        throws RemoteException;

    public abstract void setOnInfoWindowLongClickListener(y_2 listener)
        throws RemoteException;

    public abstract void setOnInfoWindowCloseListener(w_2 listener)
        throws RemoteException;

    public abstract void resetMinMaxZoomPreference()
        throws RemoteException;

    public abstract void setMinZoomPreference(float zoom)
        throws RemoteException;

    public abstract void setMaxZoomPreference(float zoom)
        throws RemoteException;

    public abstract void setLatLngBoundsForCameraTarget(LatLngBounds bounds)
        throws RemoteException;

    /**
     * Of the camera listeners, only this one's callback takes an argument: its stub reads an int
     * reason from the parcel before calling onCameraMoveStarted.
     */
    public abstract void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener)
        throws RemoteException;

    public abstract void setOnCameraMoveListener(OnCameraMoveListener listener)
        throws RemoteException;

    public abstract boolean setMapStyle(MapStyleOptions style)
        throws RemoteException;

    public abstract void setMapId(String mapId)
        throws RemoteException;

    public abstract void onStart()
        throws RemoteException;

    public abstract void onStop()
        throws RemoteException;

    public abstract void onRestoreInstanceState(Bundle
        savedInstanceState)
        throws RemoteException;

    public abstract zzn getFocusedBuilding()
        throws RemoteException;

    public abstract void setOnPoiClickListener(m0_2 listener)
        throws RemoteException;

    public abstract void setOnIndoorStateChangeListener(x1_2 listener)
        throws RemoteException;

    public abstract void setOnStyleLoadedListener(s_2 listener)
        throws RemoteException;
}
