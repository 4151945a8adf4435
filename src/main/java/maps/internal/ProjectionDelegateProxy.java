/*
 * Implements ProjectionDelegate on the calling side: each method packs its arguments into a
 * parcel, sends it with transaction code 1, 2 or 3, and decodes the result from the reply. The
 * reply is recycled right after decoding, so the value has to be fully read out before then.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public final class ProjectionDelegateProxy extends zza implements ProjectionDelegate {
    public ProjectionDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IProjectionDelegate");
    }

    @Override
    public final LatLng fromScreenLocation(IObjectWrapper point) throws RemoteException {
        Parcel parcel = this.zza();
        zzc.zza(parcel, point);
        // Codes must agree with the receiving side: 1 for fromScreenLocation, 2 for
        // toScreenLocation, 3 for getVisibleRegion.
        Parcel reply = this.zza(1, parcel);
        LatLng latLng = zzc.zza(reply, LatLng.CREATOR);
        reply.recycle();
        return latLng;
    }

    @Override
    public final IObjectWrapper toScreenLocation(LatLng latLng) throws RemoteException {
        Parcel parcel = this.zza();
        zzc.zza(parcel, latLng);
        Parcel reply = this.zza(2, parcel);
        IObjectWrapper point = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return point;
    }

    @Override
    public final VisibleRegion getVisibleRegion() throws RemoteException {
        // No argument is added to the request, and the parcel held here is the reply, not the
        // request.
        Parcel parcel = this.zza(3, this.zza());
        VisibleRegion visibleRegion = zzc.zza(parcel, VisibleRegion.CREATOR);
        parcel.recycle();
        return visibleRegion;
    }
}
