/*
 * Dispatches code 1 transactions for the camera-move-started descriptor by reading one int and
 * passing it to onCameraMoveStarted; other codes return false.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;

public abstract class OnCameraMoveStartedListenerStub extends zzb implements OnCameraMoveStartedListener {
    public OnCameraMoveStartedListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            // The code variable is reused to hold the reason, which works because code is not read
            // after the check.
            code = data.readInt();
            this.onCameraMoveStarted(code);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
