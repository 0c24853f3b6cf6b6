/*
 * Manages one TCP connection to a device through an XTcpSocket, and a DeviceWorkerThread that
 * performs the writes. computeTimeout opens the connection and starts the writer thread, and
 * findPacketLength hands byte arrays to that thread. getMaxSize sets the state back to 0 and tears
 * down, and initializePortReadListener stops the thread and releases the socket before deferring
 * to ConnectionManager. Results are integer codes: 0 for success, and 1, 1000, 1004 or 1006 for
 * the failures each method checks. connectionState 2 marks an open connection.
 */
package unnamed;

import android.content.Context;

import com.bixolon.commonlib.log.LogService;
import com.bixolon.commonlib.network.XTcpSocket;

public final class NetworkService extends ConnectionManager {
    public XTcpSocket socket;
    public DeviceWorkerThread writerThread;

    public NetworkService(Context deviceContext) {
        super(deviceContext);
    }

    @Override
    public final int computeTimeout(String remoteAddress) {
        // Locks this object so two connect attempts cannot interleave; writes and the disconnect
        // path use the same monitor.
        synchronized (this) {
            if (connectionState == 2) {
                LogService.LogE(2, "NetworkService", "Device already opened");
                return 1;
            } else if (remoteAddress == null || remoteAddress.isEmpty()) {
                LogService.LogE(2, "NetworkService", "Invalid parameter");
                return 1004;
            } else {
                LogService.LogD(2, "NetworkService", "Network Connect to : " + remoteAddress + ", " + 9100 + ", " + 0);
                // Clears any earlier socket and thread before a new socket is made.
                initializePortReadListener();
                socket = new XTcpSocket();

                if (!socket.a(remoteAddress)) {
                    // A failed connect tears down again, so no half-open socket stays referenced.
                    initializePortReadListener();
                    return 1000;
                }

                // The address is kept for the disconnect log message.
                lastData = remoteAddress;
                setConnectionState(2);
                writerThread = new DeviceWorkerThread(this, (byte) 0);
                writerThread.start();

                return 0;
            }
        }
    }

    @Override
    public final int getMaxSize() {
        if (connectionState != 2) {
            LogService.LogE(1, "NetworkService", "Device not connected");
            return 1006;
        }

        synchronized (this) {
            LogService.LogD(2, "NetworkService", "Disconnect to " + lastData);
            setConnectionState(0);
            initializePortReadListener();

            return 0;
        }
    }

    @Override
    public final int findPacketLength(byte[] dataBuffer) {
        synchronized (this) {
            if (connectionState == 2 && writerThread != null) {
                if (dataBuffer.length == 0) {
                    return 1004;
                }

                // The result of writeBytes is returned unchanged. An empty array is rejected with
                // 1004 before it reaches the thread, and without a connection and thread the call
                // returns 1006.
                return writerThread.writeBytes(dataBuffer);
            }

            return 1006;
        }
    }

    @Override
    public final void initializePortReadListener() {
        try {
            // Runs on every connect, failed connect and disconnect. The finally block clears
            // writerThread and calls the superclass even when shutdown or socket release throws.
            shutdownThread(writerThread);

            if (socket != null) {
                socket.c();
                socket.b();
                socket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writerThread = null;
            super.initializePortReadListener();
        }

    }
}
