package maps.internal;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Code 1 calls onSnapshotReady with a Bitmap. Code 2 calls onSnapshotReadyWrapped with an h4.d_2.
 */
public abstract interface OnSnapshotReadyCallback
    extends IInterface
{
    public abstract void onSnapshotReadyWrapped(h4.d_2 snapshot)
        throws RemoteException;

    public abstract void onSnapshotReady(Bitmap snapshot)
        throws RemoteException;
}
