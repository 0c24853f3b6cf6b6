/*
 * Manages one Bluetooth socket connection on top of ConnectionManager. computeTimeout connects to
 * an address: it validates state, resolves the device, runs a ConnectCallable on the executor and,
 * on success, registers the disconnect receiver, sets state 2 and starts a ReadThread.
 * findPacketLength sends bytes through that ReadThread, and getMaxSize disconnects.
 * initializePortReadListener is the shared teardown, run from the constructor, before and after
 * connect attempts and on disconnect; computeTimeout and findPacketLength lock on this instance,
 * getMaxSize only after its state check.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.IntentFilter;

import com.bixolon.commonlib.log.LogService;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;

public final class BluetoothConnection3 extends ConnectionManager {
    /* 블루투스 SPP 사용할 때 필요한 UUID */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * This class only ever assigns null to the socket and both streams; initializePortReadListener
     * closes whichever are set.
     */
    public BluetoothSocket socket;

    public InputStream inputStream;
    public OutputStream outputStream;

    public ConnectCallable connectTask;
    public ReadThread readThread;
    /**
     * Registered for ACL disconnect broadcasts on each successful connect and unregistered in
     * getMaxSize.
     */
    public final AppEventReceiver receiver;

    /**
     * initializePortReadListener also fills bluetoothAdapter with the default adapter when it is
     * null, so a null adapter later means the device has no Bluetooth.
     */
    public BluetoothConnection3(Context context) {
        super(context);
        this.socket = null;
        this.inputStream = null;
        this.outputStream = null;
        this.connectTask = null;
        this.readThread = null;
        this.receiver = new AppEventReceiver(this, (byte) 3);
        initializePortReadListener();
    }

    @Override
    public final int computeTimeout(String addr) {
        // Checks run in a fixed order, so a null address while already connected returns 1 rather
        // than 1004; other results are 1021, 1022, 1004, 1000 on failure and 0 on success.
        synchronized (this) {
            if (bluetoothAdapter == null) {
                LogService.LogE(2, "BluetoothService", "Bluetooth is not available");
                return 1021;
            }
            if (!bluetoothAdapter.isEnabled()) {
                LogService.LogE(2, "BluetoothService", "Bluetooth is not enabled");
                return 1022;
            }
            if (connectionState == 2) {
                LogService.LogE(2, "BluetoothService", "Device already opened");
                return 1;
            }
            if (addr == null || addr.isEmpty()) {
                LogService.LogE(2, "BluetoothService", "Invalid parameter");
                return 1004;
            }
            LogService.LogD(2, "BluetoothService", "Bluetooth Connect to : " + addr + ", 0, false");
            // Clears any leftover socket, streams and thread before the new attempt.
            initializePortReadListener();
            boolean port = true;
            try {
                // getRemoteDevice rejects lowercase hex digits, so the address is uppercased; any
                // other malformed address throws into the outer catch and returns 1000.
                device = bluetoothAdapter.getRemoteDevice(addr.toUpperCase(Locale.getDefault()));
                connectTask = new ConnectCallable(this);
                try {
                    setConnectionState(1);
                    // get() blocks while this lock is held until the task finishes; state stays 1
                    // during the attempt, and an exception or a false result both count as
                    // failure.
                    port = ((Boolean) executor.submit(connectTask).get()).booleanValue();
                } catch (Exception e) {
                    LogService.LogE(2, "BluetoothService", "Connection fail : " + e);
                    port = false;
                }
                // The executor is shut down after every attempt, successful or not.
                shutdownExecutor();
                if (port) {
                    Context applicationContext = context.getApplicationContext();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");
                    intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
                    // Uses the application context, the same one getMaxSize unregisters from.
                    applicationContext.registerReceiver(receiver, intentFilter);
                    setConnectionState(2);
                    lastData = device.getAddress();
                    readThread = new ReadThread(this);
                    readThread.start();
                    return 0;
                }
                initializePortReadListener();
                return 1000;
            } catch (Exception e2) {
                LogService.LogE(2, "BluetoothService", "Connection fail : " + e2);
                return 1000;
            }
        }
    }

    @Override
    public final int getMaxSize() {
        // The not-connected check runs outside the lock and returns 1006.
        if (connectionState != 2) {
            LogService.LogE(1, "BluetoothService", "Device not connected");
            return 1006;
        }
        synchronized (this) {
            LogService.LogD(2, "BluetoothService", "Disconnect to " + lastData);
            // State drops to 0 before teardown; a failed unregister is only logged, so the call
            // still returns 0.
            setConnectionState(0);
            initializePortReadListener();
            try {
                context.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                LogService.LogE(1, "BluetoothService", "unregisterReceiver : " + e);
            }
        }
        return 0;
    }

    @Override
    public final void initializePortReadListener() {
        // Whether or not a close throws, the finally block nulls every field and runs the base
        // reset.
        try {
            if (bluetoothAdapter == null) {
                // Filled lazily; stays null on a device without Bluetooth, which computeTimeout
                // reports as 1021.
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            if (readThread != null) {
                readThread.running = false;
            }
            ConnectionManager.shutdownThread(readThread);
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            device = null;
            socket = null;
            inputStream = null;
            outputStream = null;
            connectTask = null;
            readThread = null;
            super.initializePortReadListener();
        }
    }

    @Override
    public final int findPacketLength(byte[] data) {
        synchronized (this) {
            // Returns 1006 when not connected or when no read thread exists, 1004 for an empty
            // array, otherwise whatever readThread.writeBytes returns; a null array throws.
            if (connectionState != 2) {
                return 1006;
            }
            if (readThread == null) {
                return 1006;
            }
            if (data.length == 0) {
                return 1004;
            }
            return readThread.writeBytes(data);
        }
    }
}
