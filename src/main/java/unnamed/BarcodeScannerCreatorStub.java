/*
 * Binder stub and lookup for the ML Kit barcode scanner creator interface. asInterface gives a
 * local implementation directly when the binder has one in this process and otherwise wraps the
 * binder in a proxy. onTransact handles transaction code 1 by reading a context wrapper and
 * options from the parcel, asking the subclass's newBarcodeScanner for a scanner, and replying
 * with its binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class BarcodeScannerCreatorStub extends RemoteStub2 implements BarcodeScanner
{
	public static BarcodeScanner asInterface(final IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
        if (queryLocalInterface instanceof BarcodeScanner) {
            return (BarcodeScanner)queryLocalInterface;
        }
        return new BarcodeScannerCreatorProxy(binder);
    }

	@Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            final ObjectWrapper context = ObjectWrapperStub.asInterface(data.readStrongBinder());
            final ParcelableCodeFlag options = (ParcelableCodeFlag)ParcelReader.readParcelable(data, ParcelableCodeFlag.CREATOR);
            // Reading must end exactly here, before any work is done on the request.
            ParcelReader.checkEnd(data);
            final IInterface barcodeScanner = this.newBarcodeScanner(context, options);
            reply.writeNoException();
            // A null scanner is still a successful reply: no exception is written, then a null
            // binder.
            if (barcodeScanner == null) {
                reply.writeStrongBinder((IBinder)null);
                return true;
            }
            reply.writeStrongBinder(barcodeScanner.asBinder());
            return true;
        }
        // Any code other than 1 is left unhandled by returning false.
        return false;
    }

	public BarcodeScannerCreatorStub(String descriptor) {
		super(descriptor);
	}
}
