/*
 * Dispatches code 1 transactions for the map-ready descriptor by reading a strong binder,
 * resolving it to a GoogleMapDelegate and passing that to onMapReady before writing a no-exception
 * reply; other codes return false.
 */
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;

public abstract class OnMapReadyCallbackStub extends zzb implements OnMapReadyCallback {
    public OnMapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if(code == 1) {
            IBinder iBinder = data.readStrongBinder();
            // Stays null when the parcel carries a null binder, and onMapReady then receives null.
            GoogleMapDelegate delegate = null;
            if(iBinder != null) {
                // Use the local object directly when the binder lives in this process, else wrap it in a proxy.
                IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                // queryLocalInterface gives null for a binder from another process, and instanceof
                // is false for null, so that case takes the else branch.
                if(iInterface instanceof GoogleMapDelegate) {
                    GoogleMapDelegate delegate1 = (GoogleMapDelegate)iInterface;
                    delegate = delegate1;
                } else {
                    delegate = new s1_2(iBinder);
                }
            }

            this.onMapReady(delegate);
            reply.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
