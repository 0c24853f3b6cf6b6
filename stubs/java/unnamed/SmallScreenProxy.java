package unnamed;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * STAND-IN for the client side of the Topwise small screen service (the vendor SDK's
 * AidlSmallScreen.Stub.Proxy; this machine has no Topwise terminal, so no service hands out such a
 * binder). TaskDispatcher kind 4 sends its init (1) and screen-size (5) transactions through
 * remote. The vendor's codes for text and pictures are not known here: those two calls report
 * that the stand-in does not carry them.
 */
public class SmallScreenProxy implements SmallScreen {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void showText(String text) throws RemoteException {
        throw new RemoteException("The small screen stand-in carries no text call");
    }

    @Override
    public void showBitmap(Bitmap bitmap) throws RemoteException {
        throw new RemoteException("The small screen stand-in carries no picture call");
    }
}
