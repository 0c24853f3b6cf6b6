/*
 * Base for a Bluetooth printer link that keeps adapter and device references, transfer settings, a
 * single-thread executor and a shared byte accumulator. Incoming bytes enter through writeBuffer,
 * and readResponse polls the accumulator until data arrives or the timeout passes, then takes a
 * copy and empties it. initializePortReadListener prepares the executor and clears state before
 * use, and shutdownExecutor tears the executor down again. Subclasses supply the timeout, maximum
 * size and packet-length rules.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.bixolon.commonlib.common.BXLHelper;
import com.bixolon.commonlib.log.LogService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class ConnectionManager {
    public final Context context;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDevice device;
    public ExecutorService executor;
    public String lastData;
    public int maxPacketSize;
    public int delayTime;
    public byte connectionState;
    /**
     * Shared between writeBuffer and readResponse; every access in this class holds its monitor so
     * appends, copies and resets never interleave.
     */
    public final ByteAccumulator buffer;

    /**
     * Starts with a 2048-byte maximum packet size, no delay, state 0 and an empty lastData.
     */
    public ConnectionManager(Context context) {
        this.bluetoothAdapter = null;
        this.device = null;
        this.lastData = "";
        this.maxPacketSize = 2048;
        this.delayTime = 0;
        this.connectionState = 0;
        this.context = context;
        this.buffer = new ByteAccumulator();
    }

    // static methods

    public static int checkTimeout(String data) {
        String tag = "ConnectivityManager";
        LogService.LogD(2, tag, "++ [S] checkNoNullPacket( " + data + " ) ++");
        int timeout = 0;
        // Matching is by substring anywhere in data, which must be non-null; any listed code gives
        // 3000.
        if (data.contains("0005") ||
                data.contains("008E") ||
                data.contains("008F") ||
                data.contains("0096") ||
                data.contains("0143") ||
                data.contains("0016") ||
                data.contains("0057") ||
                data.contains("0059") ||
                data.contains("006E") ||
                data.contains("0153") ||
                data.contains("014E") ||
                data.contains("014F") ||
                data.contains("014B") ||
                data.contains("014C") ||
                data.contains("014D") ||
                data.contains("015A") ||
                data.contains("015B")) {
            timeout = 3000;
        }
        // This check runs second, so it overrides the first: data holding both "0005" and "0149"
        // yields 1000, and data with no listed code yields 0.
        if (data.contains("0149") ||
                data.contains("014A")) {
            timeout = 1000;
        }
        LogService.LogD(2, tag, "++ [E] checkNoNullPacket() nTimeout : " + timeout + " ++");
        return timeout;
    }

    /**
     * Interrupts the thread and polls every 100 ms for it to die, giving up with a log entry after
     * about 5 seconds. A null or already-dead thread returns at once, and an interrupt of the
     * caller while waiting is printed and the wait goes on.
     */
    public static void shutdownThread(Thread thread) {
        String tag = "ConnectivityManager";
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
            long startTime = System.currentTimeMillis();
            while (true) {
                if (!thread.isAlive()) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (System.currentTimeMillis() - startTime > 5000) {
                    LogService.LogE(2, tag, "Fail to ShutdownThread(timeout)");
                    break;
                }
            }
        }
    }

    // Lock - on write
    public final void writeBuffer(final byte[] data) {
        // Uses the same monitor as readResponse and initializePortReadListener.
        synchronized (this.buffer) {
            this.buffer.append(data);
        }
    }

    public void initializePortReadListener() {
        String tag = "ConnectivityManager";
        LogService.LogD(2, tag, "++ initializePortReadListener() ++");
        // Created only when absent, so repeated calls reuse the same executor until
        // shutdownExecutor clears it.
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        synchronized (this.buffer) {
            this.buffer.reset();
        }
        this.connectionState = 0;
        this.lastData = "";
    }

    /**
     * Returns the first non-empty snapshot, or null on timeout or error. The do-while makes at
     * least one check even for a timeout of 0 or less. With a timeout of 120, checks fall at about
     * 0, 50 and 100 ms, and null returns after about 150 ms.
     */
    public final byte[] readResponse(final int timeout) {
        long startTime = System.currentTimeMillis();
        byte[] response = null;
        do {
            try {
                int size = 0;
                synchronized (this.buffer) {
                    size = this.buffer.size;
                }
                if (size > 0) {
                    // Size is read again under the second lock because data may have been taken or
                    // reset between the two locks.
                    synchronized (this.buffer) {
                        ByteAccumulator b = this.buffer;
                        int size2 = b.size;
                        if (size2 <= 0) {
                            return null;
                        }
                        if (size2 == 0) {
                            return null;
                        }
                        byte[] p1 = b.data;
                        // Only the first size2 bytes are copied, since the backing array may be
                        // longer than the data held. The reset that follows means the next call
                        // sees only newer bytes.
                        byte[] response2 = BXLHelper.Copy(p1, size2);
                        b.reset();
                        response = response2;
                    }
                    return response;
                }
                // An interrupt here lands in the catch below, which logs and returns null.
                Thread.sleep(50);
            } catch (Exception e) {
                LogService.LogE(1, "ConnectivityManager", "No response data");
                return null;
            }
        } while (System.currentTimeMillis() - startTime < timeout);
        return null;
    }

    public final void setConnectionState(int v) {
        LogService.LogD(1, "ConnectivityManager", "ConnectionState : " + this.connectionState + " -> " + v);
        // Only the low 8 bits are kept, so 300 is stored as 44.
        this.connectionState = (byte) v;
    }

    public final void setDelayTime(int time) {
        LogService.LogD(1, "ConnectivityManager", "++ setDelayTime : " + time);
        this.delayTime = time;
    }

    public final void setMaxPacketSize(int size) {
        LogService.LogD(1, "ConnectivityManager", "++ setMaxPacketSize : " + size);
        this.maxPacketSize = size;
    }

    /**
     * Requires a non-null executor, so initializePortReadListener must run first. The graceful
     * shutdown gets 1 second. The finally block then forces shutdownNow and polls up to about 5
     * more seconds, even after an interrupt. It always clears the field so a new executor can be
     * made later.
     */
    public final void shutdownExecutor() {
        String tag = "ConnectivityManager";
        try {
            this.executor.shutdown();
            this.executor.awaitTermination(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogService.LogE(1, tag, "shutdownExecutor : " + e.toString());
        } finally {
            if (!this.executor.isTerminated()) {
                this.executor.shutdownNow();
                long startTime = System.currentTimeMillis();
                while (!this.executor.isTerminated()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                    if (System.currentTimeMillis() - startTime > 5000) {
                        LogService.LogE(3, "ConnectivityManager", "Failed to terminate thread pool");
                        break;
                    }
                }
            }
            this.executor = null;
        }
    }

    // abstract methods

    public abstract int computeTimeout(String data);

    public abstract int getMaxSize();

    public abstract int findPacketLength(byte[] data);

}
