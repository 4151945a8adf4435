/*
 * Declares the binder interface for a fragment that hosts a Street View panorama, in the same
 * shape as MapFragmentDelegate: lifecycle forwarding, view creation from a wrapped inflater and
 * container, and access to the panorama either directly or through an
 * OnStreetViewPanoramaReadyCallback. Unlike MapFragmentDelegate, it has no onSuspend or
 * onRestoreInstanceState.
 */
package maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

public interface StreetViewPanoramaFragmentDelegate extends IInterface {
    /**
     * Takes the same arguments as MapFragmentDelegate.onInflate, a wrapped activity, an options
     * object and a Bundle, under the name create.
     */
    void create(IObjectWrapper activity, StreetViewPanoramaOptions options,
                Bundle savedInstanceState) throws RemoteException;

    IObjectWrapper onCreateView(IObjectWrapper inflater,
                        IObjectWrapper container, Bundle savedInstanceState) throws RemoteException;

    void onCreate(Bundle savedInstanceState) throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onDestroyView() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onSaveInstanceState(Bundle outState) throws RemoteException;

    StreetViewPanoramaDelegate getStreetViewPanorama() throws RemoteException;

    void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback
                                            callback) throws RemoteException;

    boolean isReady() throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;
}
