/*
 * Binder callback stub for the module-install callbacks interface: handleTransaction reads the
 * typed values for each transaction code from the incoming parcel and passes the result to a
 * TaskCompletionSourceWrapper. The mode byte set at construction decides which transaction may
 * complete the callback. Mode 0 accepts code 1 and mode 1 accepts code 2. Codes 3 and 4 always end
 * in ThrowHelper.throwUnsupported, and any other code is left unhandled.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public final class ModuleInstallCallbackStub extends RemoteStub implements IInterface
{
    public final TaskCompletionSourceWrapper callback;
    public final byte mode2;
    
    public ModuleInstallCallbackStub(final ModuleClient client, final TaskCompletionSourceWrapper callback, final byte mode) {
        // The interface descriptor string goes to RemoteStub together with the byte 0.
        super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks", (byte)0);
        this.mode2 = mode;
        this.callback = callback;
    }
    
    @Override
    public final boolean handleTransaction(final int n, final Parcel parcel, final Parcel parcel2) {
        final TaskCompletionSourceWrapper callback = this.callback;
        final byte mode2 = this.mode2;
        // Returning false for an unknown code tells the caller this stub did not handle the
        // transaction.
        switch (n) {
            default: {
                return false;
            }
            case 1: {
                // The values are read in a fixed order, Status first, then the payload; the sender
                // must write them in the same order.
                final Status status = (Status)Serializer.readTyped(parcel, Status.CREATOR);
                final ModuleResponseData responseData = (ModuleResponseData)Serializer.readTyped(parcel, ModuleResponseData.CREATOR);
                Serializer.finishReading(parcel);
                // A code-1 transaction reaching a stub whose mode is not 0 throws
                // UnsupportedOperationException after the parcel has been read.
                switch (mode2) {
                    default: {
                        throw new UnsupportedOperationException();
                    }
                    case 0: {
                        StatusResults.complete(status, responseData, callback);
                        return true;
                    }
                }
            }
            case 2: {
                final Status status2 = (Status)Serializer.readTyped(parcel, Status.CREATOR);
                final VersionedFlag versionedFlag = (VersionedFlag)Serializer.readTyped(parcel, VersionedFlag.CREATOR);
                Serializer.finishReading(parcel);
                // Only mode 1 completes the callback with the VersionedFlag; any other mode
                // throws.
                switch (mode2) {
                    default: {
                        throw new UnsupportedOperationException();
                    }
                    case 1: {
                        StatusResults.complete(status2, versionedFlag, callback);
                        return true;
                    }
                }
            }
            case 3: {
                final Status status3 = (Status)Serializer.readTyped(parcel, Status.CREATOR);
                final ModuleStatusData statusData = (ModuleStatusData)Serializer.readTyped(parcel, ModuleStatusData.CREATOR);
                // The parcel is still read to the end before the call throws; the return after it
                // is reached only if throwUnsupported returns normally.
                Serializer.finishReading(parcel);
                ThrowHelper.throwUnsupported();
                return false;
            }
            case 4: {
                final Status status4 = (Status)Serializer.readTyped(parcel, Status.CREATOR);
                Serializer.finishReading(parcel);
                ThrowHelper.throwUnsupported();
                return false;
            }
        }
    }
}
