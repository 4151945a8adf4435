/*
 * Dispatches transactions for the camera-move descriptor: code 1 calls onCameraMove with nothing
 * read from the parcel and writes a no-exception reply; other codes return false.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;

public abstract class OnCameraMoveListenerStub extends zzb implements OnCameraMoveListener {
    public OnCameraMoveListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            this.onCameraMove();
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
