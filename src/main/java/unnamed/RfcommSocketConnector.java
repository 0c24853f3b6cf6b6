/*
 * Opens a Bluetooth RFCOMM socket to the device whose address is in the first field, using the
 * UUID string in the second field. The connected socket is wrapped in a CallbackDispatcher4, which
 * is returned as the connection. A cancellation task is posted on the main looper for 35 seconds
 * later and is removed as soon as connect returns or fails. The same two fields also drive the
 * logging helpers, and each constructor sets a kind byte that decides how toString formats the
 * object.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

public final class RfcommSocketConnector implements SocketProvider {
    public String address;
    public String serviceUuid;
    // Set by the constructor that created this instance; toString depends on it.
    public final byte kind;

    public RfcommSocketConnector(String address, String suffix) {
        super();
        this.kind = (byte) 2;
        // Accepts at most 23 characters: a 23-character value is stored, while a 24-character one
        // throws.
        if (address.length() <= 23) {
            this.address = address;
            // A null or empty suffix is stored as null, so prefixMessage then returns messages
            // unchanged.
            this.serviceUuid = (suffix == null || suffix.length() <= 0) ? null : suffix;
            return;
        }
        throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", address, 23));
    }

    public void logInfo(String message) {
        // Level 4 is Log.INFO; the address field is the tag checked here, but the message is
        // logged under a fixed tag.
        if (Log.isLoggable(this.address, 4)) {
            Log.i("AutoZoom", prefixMessage(message));
        }
    }

    public String prefixMessage(String msg) {
        String str = this.serviceUuid;
        return str == null ? msg : str.concat(msg);
    }

    @Override
    public SocketConnection openConnection() {
        try {
            String serviceUuidString = this.serviceUuid;
            try {
                // UUID.fromString throws an unchecked exception on a null or malformed string,
                // which skips the IOException handler and reaches the outer rethrow unchanged.
                BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(this.address).createRfcommSocketToServiceRecord(UUID.fromString(serviceUuidString));
                CallbackDispatcher4 timeoutTask = new CallbackDispatcher4((byte) 24);
                timeoutTask.target = socket;
                CancelTimeoutTask cancellationTask = new CancelTimeoutTask(timeoutTask, (byte) 14);
                // Give up on the connection attempt after 35 seconds.
                Handler connectionHandler = new Handler(Looper.getMainLooper());
                connectionHandler.postDelayed(cancellationTask, 35000L);
                try {
                    socket.connect();
                    return timeoutTask;
                } catch (IOException e) {
                    // Closes the half-opened socket before rethrowing; a failure while closing is
                    // ignored so that the original connect error is the one that propagates.
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                    throw e;
                } finally {
                    // Runs on both success and failure, so the cancellation task can never fire
                    // later against a socket that is already connected.
                    connectionHandler.removeCallbacks(cancellationTask);
                }
            } catch (IOException e) {
                // Only the message of the IOException is carried into the ConnectionException.
                throw new ConnectionException(e.getMessage());
            }
        } catch (Throwable thrown) {
            // Rethrows every throwable as-is, including the ConnectionException built just above,
            // without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override // java.lang.Object
    public String toString() {
        // Only kind 5 prints "address, serviceUuid"; the one-argument-pair constructor sets kind
        // 2, so it falls back to Object.toString.
        switch (this.kind) {
            case 5:
                return this.address + ", " + this.serviceUuid;
            default:
                return super.toString();
        }
    }

    public RfcommSocketConnector(String address, String serviceUuid, byte kind) {
        this.kind = kind;
        this.address = address;
        this.serviceUuid = serviceUuid;
    }

    public RfcommSocketConnector() {
        this.kind = 0;
    }

    public RfcommSocketConnector(MethodNameBuilder builder) {
        this.kind = 3;
        String methodName = builder.buildMethodName();
        String prefix = builder.withPrefix();
        this.address = methodName;
        this.serviceUuid = prefix;
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
