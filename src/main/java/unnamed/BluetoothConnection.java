/*
 * Keeps a Bluetooth RFCOMM connection to one device, exposing the socket's output stream as the
 * inherited handle. duplicate performs the actual connect: it picks a service UUID, calls
 * createSocket and stores the stream, then returns the same object. detach and each failure after
 * the connect attempt go through disconnect, which closes the stream before the socket and clears
 * both fields. isConnected requires a device, a connected socket and the superclass's own
 * connected check.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Log;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

public final class BluetoothConnection extends BaseConnection {
    /**
     * Default service UUID. It is replaced only when the device reports UUIDs that do not include
     * it.
     */
    public static final UUID SPP_UUID = UUID.fromString("");
    public final BluetoothDevice device;
    public BluetoothSocket socket = null;
    public final Context context;

    @Override
    public final BaseConnection duplicate() throws ProcessException {
        // An already connected instance is returned unchanged, without reconnecting.
        if (!isConnected()) {
            BluetoothDevice bluetoothDevice = this.device;
            if (bluetoothDevice == null) {
                Log.e("GENBluetooth", "NULL");
                throw new ProcessException("Bluetooth device is not connected.");
            }
            try {
                if (this.socket != null) {
                    // Any leftover socket is closed first; an error while closing does not stop
                    // the new attempt.
                    disconnect();
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            int i = Build.VERSION.SDK_INT;
            String str = "android.permission.BLUETOOTH_CONNECT";
            UUID uuid = SPP_UUID;
            if (i < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(this.context, str) == PackageManager.PERMISSION_GRANTED) {
                ParcelUuid[] uuids = bluetoothDevice.getUuids();
                // When the device advertises UUIDs but not the default one, the first advertised
                // UUID is used instead. A null or empty list keeps the default.
                if (uuids != null && uuids.length > 0 && !Arrays.asList(uuids).contains(new ParcelUuid(uuid))) {
                    uuid = uuids[0].getUuid();
                }
            }
            try {
                // On API level S and higher, without BLUETOOTH_CONNECT permission, the call
                // returns without connecting and without throwing. isConnected then stays false.
                if (i >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this.context, str) != PackageManager.PERMISSION_GRANTED) {
                    return this;
                }
                int bondState = bluetoothDevice.getBondState();
                // State 12 is BluetoothDevice.BOND_BONDED. An unpaired device is only logged, and
                // the connect is still attempted.
                if (bondState != 12) {
                    Log.e("GENBluetooth", "Device[" + bluetoothDevice.getAddress() + "] is not paired");
                } else {
                    Log.i("GENBluetooth", "Device[" + bluetoothDevice.getAddress() + "] paired..." + uuid.toString());
                }
                if (defaultAdapter.isDiscovering()) {
                    defaultAdapter.cancelDiscovery();
                }
                BluetoothSocket createSocket = createSocket(bluetoothDevice, uuid.toString());
                this.socket = createSocket;
                // A null socket means every connect strategy failed, so the call throws after
                // cleanup.
                if (createSocket == null) {
                    disconnect();
                    throw new ProcessException("bluetooth device's socket is null.");
                } else if (createSocket.isConnected()) {
                    Log.i("PRINTER", "SOCKET CONNECTED");
                    // The output stream becomes the handle used for writing, and the inherited
                    // buffer is reset to empty.
                    this.handle = this.socket.getOutputStream();
                    this.buffer = new byte[0];
                    Log.i("PRINTER", "OUTPUT READY");
                } else {
                    // An unconnected socket is closed but no exception is thrown. The caller must
                    // check isConnected.
                    disconnect();
                    this.socket = null;
                    Log.e("GENBluetooth", "Could not connect, closing socket");
                }
            } catch (IOException e2) {
                e2.fillInStackTrace();
                Log.e("GENBluetooth", "" + e2.getMessage());
                disconnect();
                throw new ProcessException("Unable to connect to bluetooth device.");
            } catch (Throwable th) {
                th.fillInStackTrace();
                Log.e("GENBluetooth", th.getMessage());
                disconnect();
                throw new ProcessException("bluetooth device's socket is null.");
            }
        }
        return this;
    }

    @Override
    public final BaseConnection detach() {
        disconnect();
        return this;
    }

    @Override
    public final boolean isConnected() {
        BluetoothSocket bluetoothSocket;
        if (this.device == null || (bluetoothSocket = this.socket) == null || !bluetoothSocket.isConnected() || !super.isConnected()) {
            return false;
        }
        return true;
    }

    public BluetoothConnection(BluetoothDevice device, Context context) {
        this.device = device;
        this.context = context;
    }

    /**
     * Returns a connected socket, or null if both connect strategies fail or if a scan is running
     * without BLUETOOTH_SCAN permission.
     */
    public final BluetoothSocket createSocket(BluetoothDevice bluetoothDevice, String str) {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter.isDiscovering() && ContextCompat.checkSelfPermission(this.context, "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        defaultAdapter.cancelDiscovery();
        BluetoothSocket bluetoothSocket = null;
        try {
            // First attempt: an insecure RFCOMM socket resolved through the service record for the
            // given UUID.
            bluetoothSocket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString(str));
            bluetoothSocket.connect();
            Log.d("GENBluetooth", "Connected normally");
            return bluetoothSocket;
        } catch (IOException unused) {
            Log.w("GENBluetooth", "Normal connect failed, trying fallback...");
            if (bluetoothSocket != null) {
                try {
                    // The failed socket is closed before the fallback, so two sockets are never
                    // left open.
                    bluetoothSocket.close();
                } catch (Exception unused2) {
                }
            }
            BluetoothSocket bluetoothSocket2 = null;
            try {
                // Fallback: calls the device's createRfcommSocket method by reflection on RFCOMM
                // channel 1, bypassing the service lookup.
                bluetoothSocket2 = (BluetoothSocket) bluetoothDevice.getClass().getMethod("createRfcommSocket", Integer.TYPE).invoke(bluetoothDevice, 1);
                bluetoothSocket2.connect();
                Log.d("GENBluetooth", "Connected with fallback (channel 1)");
                return bluetoothSocket2;
            } catch (Exception e) {
                e.fillInStackTrace();
                Log.e("GENBluetooth", "Bluetooth connect completely failed");
                if (bluetoothSocket2 != null) {
                    try {
                        bluetoothSocket2.close();
                    } catch (Exception unused3) {
                    }
                }
                return null;
            }
        }
    }

    /**
     * Waits half a second, empties the buffer, then closes the output stream and the socket, in
     * that order. Each field is set to null even when closing it fails, so a later duplicate
     * starts from a clean state.
     */
    public final void disconnect() {
        try {
            Thread.sleep(500L);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        this.buffer = new byte[0];
        Log.e("GENBluetooth", "DISCONNECTING");
        try {
            OutputStream outputStream = (OutputStream) this.handle;
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                    Log.e("GENBluetooth", "OUTPUT:" + e2.getMessage());
                    e2.fillInStackTrace();
                }
                this.handle = null;
            }
        } catch (Exception e3) {
            e3.fillInStackTrace();
            this.handle = null;
        }
        try {
            BluetoothSocket bluetoothSocket = this.socket;
            if (bluetoothSocket != null) {
                try {
                    bluetoothSocket.close();
                } catch (IOException e4) {
                    Log.e("GENBluetooth", "SOCKET:" + e4.getMessage());
                    e4.fillInStackTrace();
                }
                this.socket = null;
            }
        } catch (Exception e5) {
            e5.fillInStackTrace();
            this.socket = null;
        }
    }
}
