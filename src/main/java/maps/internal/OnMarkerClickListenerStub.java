/*
 * Dispatches code 1 transactions for the marker-click descriptor by passing the parcel's strong
 * binder through zzu.zzg, calling onMarkerClick, and sending its boolean back in the reply.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.maps.zzu;

public abstract class OnMarkerClickListenerStub extends zzb implements OnMarkerClickListener {
    public OnMarkerClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if(code == 1) {
            boolean result = this.onMarkerClick(zzu.zzg(data.readStrongBinder()));
            reply.writeNoException();
            // Must follow writeNoException, because the caller reads the exception header before
            // the result.
            zzc.writeBoolean(reply, result);
            return true;
        } else {
            return false;
        }
    }
}
