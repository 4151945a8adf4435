/*
 * Declares the binder interface for a fragment that hosts a map: it forwards fragment lifecycle
 * events, creates the view, and hands out the map. The map comes either directly from getMap or
 * later from getMapAsync through an OnMapReadyCallback, and isReady reports a boolean. Saved state
 * travels as Bundle arguments to onInflate, onCreate, onCreateView, onSaveInstanceState and
 * onRestoreInstanceState.
 */
package maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

public abstract interface MapFragmentDelegate
    extends IInterface
{
    /**
     * onInflate and onCreateView take IObjectWrapper arguments rather than platform types, and
     * onCreateView returns one too.
     */
    public abstract void onInflate(IObjectWrapper activity, GoogleMapOptions options, Bundle savedInstanceState)
        throws RemoteException;

    public abstract IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, Bundle savedInstanceState)
        throws RemoteException;

    public abstract void onCreate(Bundle savedInstanceState)
        throws RemoteException;

    /**
     * Returns the GoogleMapDelegate within the same call, whereas getMapAsync delivers it through
     * a callback.
     */
    public abstract GoogleMapDelegate getMap()
        throws RemoteException;

    public abstract void onResume()
        throws RemoteException;

    public abstract void onPause()
        throws RemoteException;

    public abstract void onDestroy()
        throws RemoteException;

    /**
     * The one lifecycle call here with no counterpart in GoogleMapDelegate.
     */
    public abstract void onDestroyView()
        throws RemoteException;

    public abstract void onLowMemory()
        throws RemoteException;

    public abstract void onSaveInstanceState(Bundle outState)
        throws RemoteException;

    public abstract void onSuspend()
        throws RemoteException;

    public abstract void getMapAsync(OnMapReadyCallback
        callback)
        throws RemoteException;

    public abstract boolean isReady()
        throws RemoteException;

    public abstract void onStart()
        throws RemoteException;

    public abstract void onStop()
        throws RemoteException;

    public abstract void onRestoreInstanceState(Bundle
        savedInstanceState)
        throws RemoteException;
}
