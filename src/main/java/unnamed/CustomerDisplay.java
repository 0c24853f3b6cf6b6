package unnamed;

import android.graphics.Bitmap;
import android.os.RemoteException;

/**
 * The customer-facing display service that PoleDisplayController hands its text and pictures to
 * (ConnectivityRunnable kinds 7 and 8, each on its own thread). A remote call may fail with
 * RemoteException.
 */
public interface CustomerDisplay {
    void showText(String text) throws RemoteException;

    void showBitmap(Bitmap bitmap) throws RemoteException;
}
