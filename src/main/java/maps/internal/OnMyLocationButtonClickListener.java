/*
 * Declares a binder callback for the my-location button click that returns a boolean.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnMyLocationButtonClickListener extends IInterface {
    boolean onMyLocationButtonClick() throws RemoteException;
}
