package unnamed;

import android.bluetooth.BluetoothSocket;

import com.bixolon.commonlib.log.LogService;

import java.util.concurrent.Callable;

/**
 * BluetoothConnection3's connect task: opens an RFCOMM (SPP) socket to the connection's device,
 * connects it and keeps the socket and its streams on the connection. Answers false when the
 * socket can't be opened or connected (the connection then clears itself).
 */
public final class ConnectCallable implements Callable<Boolean> {
    public final BluetoothConnection3 connection;

    public ConnectCallable(BluetoothConnection3 connection) {
        this.connection = connection;
    }

    @Override
    public Boolean call() {
        BluetoothConnection3 conn = this.connection;
        BluetoothSocket socket = null;
        try {
            socket = conn.device.createRfcommSocketToServiceRecord(BluetoothConnection3.SPP_UUID);
            // Discovery slows a connect down; it is stopped first.
            if (conn.bluetoothAdapter != null) {
                conn.bluetoothAdapter.cancelDiscovery();
            }
            socket.connect();
            conn.socket = socket;
            conn.inputStream = socket.getInputStream();
            conn.outputStream = socket.getOutputStream();
            return Boolean.TRUE;
        } catch (Exception e) {
            LogService.LogE(2, "BluetoothService", "Connect task failed : " + e);
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
            }
            return Boolean.FALSE;
        }
    }
}
