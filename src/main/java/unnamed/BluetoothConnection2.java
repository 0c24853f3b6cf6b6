/*
 * Holds a Bluetooth peer's address and name on top of the BaseAddress connect/reset cycle. connect
 * stops adapter discovery, runs the base connect, then looks up the device by deviceAddress to
 * fill deviceName. reset waits five seconds when connected, then clears the name and delegates.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import lombok.SneakyThrows;

/**
 * Bluetooth connection to the device with the given address.
 */
public final class BluetoothConnection2  extends BaseAddress {
    public String deviceName;
    public String deviceAddress;


    @Override
    public final void reset() {
        if (connected)  {
            if(HandshakeCallback.instance == null)
                HandshakeCallback.instance = new HandshakeCallback((byte)20);
            try {
                // Blocks the calling thread for five seconds. An interrupt ends the wait early and
                // is swallowed, leaving the interrupt flag cleared.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
            }
        }
        deviceName = "";
        super.reset();
    }


    @SneakyThrows
    @Override
    public final void connect() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        super.connect();
        try {
            if (bluetoothAdapter == null) {
                throw new ConnectionException("Bluetooth adapter not available");
            }
            // getRemoteDevice rejects a malformed address with IllegalArgumentException, which the
            // catch below turns into a ConnectionException.
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceAddress);
            deviceName = device.getName();
        } catch (IllegalArgumentException e) {
            throw new ConnectionException("Error reading from connection: " + e.getMessage());
        }
    }

    @Override
    public final String toString() {
        return "Bluetooth:" + deviceAddress + ":" + deviceName ;
    }
}
