/*
 * Handles transactions for the camera idle listener descriptor; code 1 calls r, reading nothing
 * from the parcel, and writes a no-exception reply.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;

public abstract class OnCameraIdleListenerStub extends zzb implements z1_2 {
    public OnCameraIdleListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            this.r();
            reply.writeNoException();
            return true;
        }
        // Any other code is reported as not handled by returning false.
        return false;
    }
}
