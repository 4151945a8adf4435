package maps.internal;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Code 1 calls onSnapshotReady with a Bitmap. Code 2 calls onSnapshotReadyWrapped with an IObjectWrapper.
 */
public abstract interface OnSnapshotReadyCallback
    extends IInterface
{
    public abstract void onSnapshotReadyWrapped(IObjectWrapper snapshot)
        throws RemoteException;

    public abstract void onSnapshotReady(Bitmap snapshot)
        throws RemoteException;
}
