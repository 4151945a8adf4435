/*
 * Dispatches transactions for the snapshot-ready descriptor to the two OnSnapshotReadyCallback
 * methods, decoding either a parceled Bitmap or a wrapped binder from the data.
 */
package maps.internal;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class OnSnapshotReadyCallbackStub extends zzb implements OnSnapshotReadyCallback {
    public OnSnapshotReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.ISnapshotReadyCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            case 1:
                // Decoded with Bitmap.CREATOR, so the bitmap arrives as a parceled value rather
                // than as a binder, as in the code 2 case.
                Bitmap result = zzc.zza(data, Bitmap.CREATOR);
                this.onSnapshotReady(result);
                break;
            case 2:
                this.onSnapshotReadyWrapped(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            default:
                return false;
        }

        reply.writeNoException();
        return true;
    }
}
