/*
 * Dispatches transactions for the map long-click descriptor: code 1 decodes a LatLng with
 * LatLng.CREATOR, passes it to onMapLongClick and writes a no-exception reply; other codes return
 * false.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.LatLng;

public abstract class OnMapLongClickListenerStub extends zzb implements OnMapLongClickListener {
    public OnMapLongClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if(code == 1) {
            LatLng latLng = zzc.zza(data, LatLng.CREATOR);
            this.onMapLongClick(latLng);
            // Reached only after onMapLongClick returns; if the listener throws, no reply header
            // is written here.
            reply.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
