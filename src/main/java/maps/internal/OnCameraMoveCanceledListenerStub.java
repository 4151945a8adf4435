/*
 * Turns incoming transactions for the camera-move-canceled descriptor into calls to
 * onCameraMoveCanceled: code 1 calls it with nothing read from the parcel and writes a
 * no-exception reply, and any other code returns false.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;

public abstract class OnCameraMoveCanceledListenerStub extends zzb implements OnCameraMoveCanceledListener {
    public OnCameraMoveCanceledListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveCanceledListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            this.onCameraMoveCanceled();
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
