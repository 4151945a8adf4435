/*
 * Dispatches code 1 transactions for the panorama click descriptor by decoding a
 * StreetViewPanoramaOrientation with its CREATOR and passing it to C, then writing a no-exception
 * reply; other codes return false.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

/**
 * Implements z0_2, the type that StreetViewPanoramaDelegate.setOnStreetViewPanoramaClickListener
 * accepts.
 */
public abstract class OnStreetViewPanoramaClickListenerStub extends zzb implements z0_2 {
    public OnStreetViewPanoramaClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            StreetViewPanoramaOrientation streetViewPanoramaOrientation = zzc.zza(data, StreetViewPanoramaOrientation.CREATOR);
            this.C(streetViewPanoramaOrientation);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
