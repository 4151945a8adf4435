/*
 * Dispatches code 1 transactions for the panorama-ready descriptor by reading a strong binder,
 * resolving it to a StreetViewPanoramaDelegate and passing that to onStreetViewPanoramaReady
 * before writing a no-exception reply. It follows the same steps as OnMapReadyCallbackStub, with
 * i1_2 in place of s1_2 for binders from another process.
 */
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;

public abstract class OnStreetViewPanoramaReadyCallbackStub
        extends zzb
        implements OnStreetViewPanoramaReadyCallback {
    public OnStreetViewPanoramaReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if(code == 1) {
            IBinder iBinder = data.readStrongBinder();
            // Left null when the parcel holds a null binder, so onStreetViewPanoramaReady is then
            // called with null.
            StreetViewPanoramaDelegate streetViewPanoramaDelegateProxy = null;
            if(iBinder != null) {
                // Use the local object directly when the binder lives in this process, else wrap it in a proxy.
                IInterface streetDelegate = iBinder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                // queryLocalInterface gives null for a binder from another process, which fails
                // this instanceof test and selects the else branch.
                if(streetDelegate instanceof StreetViewPanoramaDelegate) {
                    StreetViewPanoramaDelegate panoramaDelegate = (StreetViewPanoramaDelegate)streetDelegate;
                    streetViewPanoramaDelegateProxy = panoramaDelegate;
                } else {
                    streetViewPanoramaDelegateProxy = new i1_2(iBinder);
                }
            }

            this.onStreetViewPanoramaReady(streetViewPanoramaDelegateProxy);
            reply.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
