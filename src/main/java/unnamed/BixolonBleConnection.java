/*
 * Bluetooth LE link to a device, built on the Bixolon common library: it connects through a GATT
 * callback, writes data in packets and buffers incoming notifications. connectionState is shared:
 * this class sets 1 before connecting and 0 on disconnect, treats 2 as connected, and waits for
 * some other party to move it from 1. A write splits data into queued chunks, sends the first and
 * blocks on writeLock until notifyWriteResult stores a result and wakes it.
 * initializePortReadListener resets all link state, and runs on construction, after a failed
 * connect and on disconnect.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.bixolon.commonlib.common.BXLHelper;
import com.bixolon.commonlib.emul.EscPosEmul;
import com.bixolon.commonlib.log.LogService;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedList;

public final class BixolonBleConnection extends ConnectionManager {
    public final BleGattCallback gattCallback;
    public BluetoothGatt gatt;
    public short result;
    public BluetoothGattCharacteristic writeCharacteristic;
    public final LinkedList writeQueue;
    public int writeRetries;
    public String btVersion;
    public final Object writeLock;

    public BixolonBleConnection(Context context) {
        super(context);
        result = 0;
        writeLock = new Object();
        writeQueue = new LinkedList();
        btVersion = "";
        gattCallback = new BleGattCallback(this);
        this.initializePortReadListener();
    }

    public static void refreshGatt(BluetoothGatt gatt) {
        // Hidden API: clears the cached GATT services
        try {
            // Finds the no-argument refresh method by reflection and logs its Boolean result; any
            // lookup or invocation failure is only logged, so callers always continue.
            final Method method = BluetoothGatt.class.getMethod("refresh");
            if (method != null) {
                final Object invoke = method.invoke(gatt);
                LogService.LogV(2, "BluetoothLEService", "Refreshing result: " + (boolean) invoke);
            }
        } catch (Exception ex) {
            LogService.LogE(2, "BluetoothLEService", ex.toString());
        }
    }

    /**
     * Opens an LE connection to the address s and returns a status: 0 on success, 1 if already
     * connected, 1004 for a null or empty address, 1022 when Bluetooth is off, 1021 without an
     * adapter, 1000 on any connect failure. It holds this monitor throughout, so it cannot overlap
     * a write or disconnect.
     */
    @Override
    public int computeTimeout(final String s) {
        synchronized (this) {
            LogService.LogV(2, "BluetoothLEService", "connect to: " + s);
            if (this.bluetoothAdapter != null) {
                if (!this.bluetoothAdapter.isEnabled()) {
                    LogService.LogE(2, "BluetoothLEService", "Bluetooth is not enabled");
                    return 1022;
                }
                if (this.connectionState == 2) {
                    LogService.LogE(2, "BluetoothLEService", "Device already opened");
                    return 1;
                }
                if (s != null && !s.isEmpty()) {
                    try {
                        if (this.bluetoothAdapter.isDiscovering()) {
                            this.bluetoothAdapter.cancelDiscovery();
                        }
                        this.device = this.bluetoothAdapter.getRemoteDevice(s);
                        if (this.device == null) {
                            LogService.LogV(2, "BluetoothLEService", "Unable to connect device");
                            return 1000;
                        }
                        this.setConnectionState(1);
                        // autoConnect false requests a direct connection and transport 2 is
                        // BluetoothDevice.TRANSPORT_LE.
                        this.gatt = this.device.connectGatt(this.context, false, this.gattCallback, 2);
                        if (this.gatt == null) {
                            this.setConnectionState(0);
                            return 1000;
                        }
                        // Polls every 300 ms until the state leaves 1: 2 succeeds, 0 aborts, and
                        // more than 5000 ms gives up. Example: a link reaching state 2 at 1.1 s is
                        // seen on the fifth check, at about 1.2 s.
                        final long currentTimeMillis = System.currentTimeMillis();
                        while (true) {
                            final byte connectionState = this.connectionState;
                            if (connectionState == 2) {
                                // The interval query and version read both write through
                                // findPacketLength, which needs state 2, so they can only run
                                // after this check.
                                Thread.sleep(300L);
                                this.lastData = this.device.getAddress();
                                this.setDelayTime(this.getLeConnectionInterval2());
                                this.readBtVersion();
                                return 0;
                            }
                            if (connectionState == 0) {
                                break;
                            }
                            Thread.sleep(300L);
                            if (System.currentTimeMillis() - currentTimeMillis > 5000L) {
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        LogService.LogE(2, "BluetoothLEService", "Connection fail : " + ex);
                    }
                    this.initializePortReadListener();
                    return 1000;
                }
                LogService.LogE(2, "BluetoothLEService", "Invalid parameter");
                return 1004;
            }
            LogService.LogE(2, "BluetoothLEService", "BluetoothLE is not available");
        }
        return 1021;
    }

    /**
     * Disconnects, returning 1006 when not connected and 0 otherwise. notifyWriteResult runs
     * before synchronized(this) because a writer blocked in findPacketLength still holds this
     * while waiting on writeLock; waking it first lets this method take the monitor, then set
     * state 0, refresh and close the GATT, and wait 500 ms.
     */
    @Override
    public int getMaxSize() {
        if (this.connectionState != 2) {
            LogService.LogE(1, "BluetoothLEService", "Device not connected");
            return 1006;
        }
        this.notifyWriteResult(this.result);
        synchronized (this) {
            LogService.LogD(2, "ConnectivityManager", "++ initializePortReadListener() ++");
            LogService.LogD(2, "BluetoothLEService", "Disconnect to " + this.lastData);
            this.setConnectionState(0);
            refreshGatt(this.gatt);
            this.initializePortReadListener();
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Closes any open GATT, then in finally restores a 20-byte packet size and clears device,
     * GATT, pending chunks and version, so the reset completes even if disconnect or close throws.
     * The default adapter is fetched only when none is held.
     */
    @Override
    public void initializePortReadListener() {
        try {
            if (this.bluetoothAdapter == null) {
                this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            if (this.gatt != null) {
                this.gatt.disconnect();
                this.gatt.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            this.setMaxPacketSize(20);
            this.device = null;
            this.gatt = null;
            this.writeQueue.clear();
            this.btVersion = "";
            super.initializePortReadListener();
        }
    }

    /**
     * Writes array and returns 1006 when not connected or without a GATT, 1004 for null or empty
     * data, otherwise the result stored by notifyWriteResult. Example: 45 bytes with maxPacketSize
     * 20 are queued as chunks of 20, 20 and 5.
     */
    @Override
    public int findPacketLength(final byte[] array) {
        synchronized (this) {
            if (this.connectionState == 2) {
                if (this.gatt == null) {
                    return 1006;
                }
                if (array != null && array.length != 0) {
                    int i = 0;
                    do {
                        int length = array.length - i;
                        if (length > this.maxPacketSize) {
                            length = this.maxPacketSize;
                        }
                        final byte[] copy = BXLHelper.Copy(array, array.length, i, length);
                        if (copy != null) {
                            this.writeQueue.add(copy);
                        }
                        i += length;
                    } while (i < array.length);
                    // Only the first chunk is sent here; the rest stay in writeQueue while the
                    // thread waits, releasing writeLock but not this.
                    synchronized (this.writeLock) {
                        try {
                            this.writeNextChunk();
                            this.writeLock.wait();
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (this.result == 0) {
                        LogService.DumpTx("[HOST->" + this.lastData + "]", array, array.length);
                    }
                    return this.result;
                }
                return 1004;
            }
        }
        return 1006;
    }

    /**
     * Non-empty values go to writeBuffer and the receive log, then the array is overwritten in
     * place with -1 and then 0 bytes; exceptions are printed, not thrown.
     */
    public final void handleNotification(final BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        try {
            final byte[] value = bluetoothGattCharacteristic.getValue();
            if (value != null && value.length > 0) {
                this.writeBuffer(value);
                LogService.DumpRx("[" + this.lastData + "->HOST]", value, value.length);
                Arrays.fill(value, (byte) (-1));
                Arrays.fill(value, (byte) 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends a fixed 4-byte query, then gathers replies for up to 5 s, each read waiting up to 1000
     * ms. Collected bytes are accepted once there are more than 3, starting with 55 then 66 and
     * ending with 0. The version is the bytes after the first three, minus the trailing zero: 8
     * collected bytes give a 4-character string. A failed send leaves btVersion empty.
     */
    public final void readBtVersion() {
        LogService.LogD(2, "BluetoothLEService", " ++ checkBluetoothVersion() ++");
        if (this.findPacketLength(new byte[]{31, 31, 105, 118}) == 0) {
            ByteAccumulator outputStream = new ByteAccumulator();
            final long currentTimeMillis = System.currentTimeMillis();
            do {
                final byte[] response = this.readResponse(1000);
                if (response != null && response.length > 0) {
                    outputStream.append(response);
                }
                final int size = outputStream.size;
                if (size <= 3 || outputStream.data[0] != 55 || outputStream.data[1] != 66 || outputStream.data[size - 1] != 0) {
                    continue;
                }
                final byte[] array = new byte[size - 4];
                int n;
                if (size == 0) {
                    n = 0;
                } else {
                    n = size;
                }
                byte[] copy = null;
                if (n != 0) {
                    copy = BXLHelper.Copy(outputStream.data, n);
                    outputStream.reset();
                }
                System.arraycopy(copy, 3, array, 0, copy.length - 4);
                this.btVersion = new String(array);
                LogService.LogD(2, "BluetoothLEService", "--> btVersion : " + this.btVersion);
                return;
            } while (System.currentTimeMillis() - currentTimeMillis < 5000L);
        }
    }

    public final void notifyWriteResult(final int data) {
        synchronized (this.writeLock) {
            this.result = (short) data;
            this.writeQueue.clear();
            this.writeLock.notify();
        }
    }

    /**
     * Returns the last byte, read as 0 to 255, of a reply longer than 5 bytes arriving within 3000
     * ms; returns 19 when the command is empty, the send fails or no such reply comes.
     */
    public final int getLeConnectionInterval2() {
        int n = 19;
        LogService.LogD(2, "BluetoothLEService", " ++ getLeConnectionInterval() ++");
        final EscPosEmul bxlCommand = new EscPosEmul();
        bxlCommand.BufferClear();
        if (bxlCommand.AddUSUSg_GetConnectionInterval() > 0L && this.findPacketLength(bxlCommand.PopAll()) == 0) {
            final byte[] response = this.readResponse(3000);
            if (response != null && response.length > 5) {
                n = (response[response.length - 1] & 0xFF);
            }
        }
        return n;
    }

    /**
     * An empty queue sets result 1004 without writing. Write type 1 is WRITE_TYPE_NO_RESPONSE,
     * chosen when no version is known or its first digit is below 4; a non-empty btVersion must
     * start with a digit, or parseInt throws NumberFormatException.
     */
    public final void writeNextChunk() {
        if (this.writeQueue.size() == 0) {
            this.result = 1004;
        } else {
            this.result = 0;
            final byte[] array = (byte[]) this.writeQueue.poll();
            this.writeCharacteristic.setValue(array);
            if (this.btVersion.length() != 0) {
                if (Integer.parseInt(this.btVersion.substring(0, 1)) < 4) {
                    this.writeCharacteristic.setWriteType(1);
                }
            } else {
                this.writeCharacteristic.setWriteType(1);
            }
            // Tries the write 19 times (n runs from 19 down to 1) and returns on the first
            // accepted one; it sleeps delayTime between tries only when writeRetries is 4. If
            // every try is refused, result 50 is posted through notifyWriteResult.
            for (int n = 20; --n > 0; ) {
                if (gatt.writeCharacteristic(writeCharacteristic)) {
                    return;
                }
                try {
                    if (writeRetries == 4) {
                        Thread.sleep(this.delayTime);
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
            LogService.LogE(2, "BluetoothLEService", "Write Fail!!!!!!!");
            this.notifyWriteResult(50);
        }
    }
}
