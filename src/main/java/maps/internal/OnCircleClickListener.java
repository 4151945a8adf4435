/*
 * Declares a binder callback that receives the clicked circle as a zzh, the type addCircle
 * returns.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzh;

public interface OnCircleClickListener extends IInterface {
    void onCircleClick(zzh circle) throws RemoteException;
}
