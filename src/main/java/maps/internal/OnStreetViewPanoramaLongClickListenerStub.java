/*
 * Dispatches code 1 transactions for the panorama long-click descriptor: the orientation is
 * decoded with StreetViewPanoramaOrientation.CREATOR and handed to onStreetViewPanoramaLongClick,
 * then a no-exception reply is written; other codes return false.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public abstract class OnStreetViewPanoramaLongClickListenerStub extends zzb implements OnStreetViewPanoramaLongClickListener {
    public OnStreetViewPanoramaLongClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaLongClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if(code == 1) {
            // Decoded the same way as in the click stub, so click and long-click callbacks receive
            // the same orientation type.
            StreetViewPanoramaOrientation orientation = zzc.zza(data, StreetViewPanoramaOrientation.CREATOR);
            this.onStreetViewPanoramaLongClick(orientation);
            reply.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
