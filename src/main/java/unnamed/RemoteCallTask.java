/*
 * Base for a remote call that subclasses run against a ClientHandle, reporting back through
 * onResult, onError and onConnected; kind is a byte tag fixed at construction.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class RemoteCallTask {
    public final byte kind;

    public RemoteCallTask(int kind) {
        this.kind = (byte) kind;
    }

    /**
     * Wraps the exception as a Status with code 19 and the message "SimpleName: localized
     * message", which becomes "DeadObjectException: null" when there is no message.
     */
    static public Status toStatus(RemoteException remoteException) {
        String message =
                new StringBuilder()
                        .append(remoteException.getClass().getSimpleName())
                        .append(": ")
                        .append(remoteException.getLocalizedMessage())
                        .toString();
        return new Status(19, message, null, null);
    }

    public abstract FeatureVersion[] getFeatures(ClientHandle connection);

    public abstract int getMinVersion(ClientHandle connection);

    public abstract void onConnected(TaggedHolder callback, boolean errored);

    public abstract void onError(Exception error);

    public abstract void execute(ClientHandle connection) throws DeadObjectException;

    public abstract void onResult(Status status);

    public abstract boolean isAvailable(ClientHandle connection);
}
