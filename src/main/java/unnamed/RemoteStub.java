/*
 * Binder stub whose mode byte decides how onTransact treats each call. Mode 0 sends the call to
 * handleTransaction, mode 2 reads a Bundle for a BundleCallbackStub, mode 3 goes to
 * handleAltTransaction, and any other mode leaves it to Binder. In modes 0, 2 and 3, codes above
 * 16777215 are first offered to Binder. Every other code must carry the interface token before it
 * is handled.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class RemoteStub
extends Binder
implements IInterface {
    public final byte mode;

    public RemoteStub(String descriptor, byte by) {
        super();
        this.mode = by;
        // The descriptor attached here is what getInterfaceDescriptor returns to enforceInterface
        // in onTransact.
        this.attachInterface(this, descriptor);
    }

    public boolean handleAltTransaction(int n, Parcel parcel, Parcel parcel2) {
        // The base version accepts no codes, and returning false makes onTransact report the code
        // as not handled.
        return false;
    }

    public boolean handleTransaction(int n, Parcel parcel, Parcel parcel2) {
        // Codes 3, 4, 6, 7 and 9 read their parcelables and call ensureConsumed, then discard
        // them. Code 8 is the only one that acts on its data. Each listed code ends by writing a
        // no-exception reply and returning true. Unlisted codes return false without a reply.
        switch (n) {
            case 3: {
                ParcelReader.readParcelable(parcel, MetaInfo.CREATOR);
                ParcelReader.readParcelable(parcel, ActivityResult2.CREATOR);
                ParcelReader.ensureConsumed(parcel);
                break;
            }
            case 4: {
                ParcelReader.readParcelable(parcel, Status.CREATOR);
                ParcelReader.ensureConsumed(parcel);
                break;
            }
            case 6: {
                ParcelReader.readParcelable(parcel, Status.CREATOR);
                ParcelReader.ensureConsumed(parcel);
                break;
            }
            case 7: {
                ParcelReader.readParcelable(parcel, Status.CREATOR);
                ParcelReader.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                ParcelReader.ensureConsumed(parcel);
                break;
            }
            case 8: {
                ResultParcel resultParcel = (ResultParcel) ParcelReader.readParcelable(parcel, ResultParcel.CREATOR);
                ParcelReader.ensureConsumed(parcel);
                // Code 8 requires this stub to be a MainThreadCallback. The ResultParcel is posted
                // to that callback's handler, so it is processed on the handler's thread rather
                // than the binder thread.
                MainThreadCallback callback = (MainThreadCallback) this;
                callback.handler.post(new PostedTask(callback, resultParcel, (byte)17));
                break;
            }
            case 9: {
                ParcelReader.readParcelable(parcel, StringListParcelable.CREATOR);
                ParcelReader.ensureConsumed(parcel);
                break;
            }
            default: {
                return false;
            }
        }
        parcel2.writeNoException();
        return true;
    }

    @Override
    public IBinder asBinder() {
        byte by = this.mode;
        return this;
    }

    @Override
    public boolean onTransact(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
        byte by = this.mode;
        boolean handled = true;
        switch (by) {
            default: {
                return super.onTransact(n, parcel, parcel2, n2);
            }
            case 2: {
                // Codes above LAST_CALL_TRANSACTION are offered to the framework first.
                if (n > 16777215) {
                    if (super.onTransact(n, parcel, parcel2, n2)) return handled;
                } else {
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                BundleCallbackStub stub = (BundleCallbackStub)this;
                if (n == 2) {
                    Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                    int version = ParcelHelper.version;
                    // A leading int of 0 marks a null Bundle. If any bytes remain unread after the
                    // Bundle, BadParcelableException reports the leftover count instead of
                    // delivering.
                    Bundle bundle = parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
                    n = parcel.dataAvail();
                    if (n <= 0) {
                        stub.deliverResult(bundle);
                        return handled;
                    }
                    throw new BadParcelableException(Texts.join(n, "Parcel data not fully consumed, unread size: "));
                }
                // Code 3 is read the same way but goes to deliverExtras. Codes other than 2 and 3
                // return false.
                if (n == 3) {
                    Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                    int version = ParcelHelper.version;
                    Bundle bundle = parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
                    n = parcel.dataAvail();
                    if (n <= 0) {
                        stub.deliverExtras(bundle);
                        return handled;
                    }
                    throw new BadParcelableException(Texts.join(n, "Parcel data not fully consumed, unread size: "));
                }
                return false;
            }
            case 0: {
                if (n > 16777215) {
                    if (super.onTransact(n, parcel, parcel2, n2)) return handled;
                } else {
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.handleTransaction(n, parcel, parcel2);
            }
            // Mode 3 falls out of the switch into the shared token check below and then into
            // handleAltTransaction.
            case 3: 
        }
        if (n > 16777215) {
            if (super.onTransact(n, parcel, parcel2, n2)) return handled;
        } else {
            parcel.enforceInterface(this.getInterfaceDescriptor());
        }
        return this.handleAltTransaction(n, parcel, parcel2);
    }

    public RemoteStub() {
        super();
        // A stub built with no arguments runs in mode 2 and does not call attachInterface.
        this.mode = 2;
    }
}
