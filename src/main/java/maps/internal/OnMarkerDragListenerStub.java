/*
 * Maps transaction codes 1, 2 and 3 to onMarkerDragStart, onMarkerDrag and onMarkerDragEnd, each
 * given the marker that zzu.zzg builds from the parcel's strong binder.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzu;

public abstract class OnMarkerDragListenerStub extends zzb implements OnMarkerDragListener {
    public OnMarkerDragListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            case 1:
                this.onMarkerDragStart(zzu.zzg(data.readStrongBinder()));
                break;
            case 2:
                this.onMarkerDrag(zzu.zzg(data.readStrongBinder()));
                break;
            case 3:
                this.onMarkerDragEnd(zzu.zzg(data.readStrongBinder()));
                break;
            default:
                // An unknown code returns here, before the shared writeNoException, so no reply is
                // written for it.
                return false;
        }

        reply.writeNoException();
        return true;
    }
}
