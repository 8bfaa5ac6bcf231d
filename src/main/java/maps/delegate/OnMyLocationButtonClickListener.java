package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * An interface for callbacks after clicking the my-location button present on the map.
 */
public interface OnMyLocationButtonClickListener extends IInterface {

    /**
     * Called on the OnMyLocationButtonClickListener when the my-location button is clicked.
     *
     * @return the result written back to the caller
     */
    boolean onMyLocationButtonClick() throws RemoteException;
}
