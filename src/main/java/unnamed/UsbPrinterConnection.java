/*
 * USB transport for a printer connection manager. computeTimeout connects: it resets resources,
 * hands the address to a task run on the executor, and on success sets state 2, starts a worker
 * thread and writes one zero byte. getMaxSize disconnects by setting state 0 and resetting.
 * executor() releases the interface and connection and clears every handle, and findPacketLength
 * writes bytes through the worker thread. State 2 is the opened state that writes and disconnects
 * require.
 */
package unnamed;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.bixolon.commonlib.log.LogService;

public final class UsbPrinterConnection extends ConnectionManager {
    public UsbDeviceConnection mConnection;
    public UsbInterface mInterface;
    public UsbEndpoint mInputEndPoint;
    public UsbEndpoint mOutputEndPoint;
    public UsbManager mUsbManager;
    public MultiTaskCallable getAddressTask;
    public int mInterfaceCount;
    public DeviceWorkerThread reaThread;

    public UsbPrinterConnection(Context context) {
        super(context);
    }

    @Override
    public final int computeTimeout(String str) {
        // Return codes: 202 when the UsbManager field is unset, 1 when the state is already 2,
        // 1000 on failure and 0 on success.
        synchronized (this) {
            LogService.LogI(2, "USBService", "++ connect(address : " + str + ", port : 9100, timeout : 0, secure : false) ++");
            if (this.mUsbManager == null) {
                LogService.LogE(2, "USBService", "USB is not available");
                return 202;
            } else if (this.connectionState == 2) {
                LogService.LogE(2, "USBService", "Device already opened");
                return 1;
            } else {
                // Any earlier connection is reset first, so stale handles and a live worker thread
                // are cleared before the new attempt.
                this.executor();
                MultiTaskCallable task = this.getAddressTask;
                LogService.LogI(3, "USBService", "++ setAddress( " + str + " )++");
                task.address = str;

                boolean connected;
                try {
                    this.setConnectionState(1);
                    // Blocks until the address task finishes. Any exception, including
                    // interruption, shuts the executor down, resets resources and returns 1000.
                    connected = (Boolean)this.executor.submit(this.getAddressTask).get();
                } catch (Exception e) {
                    LogService.LogE(2, "USBService", "Connection fail : " + e);
                    this.shutdownExecutor();
                    this.executor();
                    return 1000;
                }

                // The executor is shut down whether or not the task reported success.
                this.shutdownExecutor();
                // Both endpoint fields must be set after the task, or resources are reset and 1000
                // is returned even when the task reported true.
                if (!connected || this.mOutputEndPoint == null || this.mInputEndPoint == null) {
                    this.executor();
                    return 1000;
                }

                this.setConnectionState(2);
                this.reaThread = new DeviceWorkerThread(this, (byte)2);
                this.reaThread.start();
                // A single zero byte is written as soon as the worker starts, and its status is
                // discarded.
                this.findPacketLength(new byte[]{0});
                return 0;
            }
        }
    }

    @Override
    public final int getMaxSize() {
        // The state check runs outside the lock, so only the state change and the reset are
        // serialized.
        if (this.connectionState != 2) {
            LogService.LogE(1, "USBService", "Device not connected");
            return 1006;
        } else {
            synchronized (this) {
                LogService.LogD(2, "USBService", "Disconnect to " + this.lastData);
                this.setConnectionState(0);
                this.executor();
                return 0;
            }
        }
    }

    @Override
    public final void executor() {
        LogService.LogI(2, "USBService", "++ initializeResource() ++");

        // The worker thread is interrupted first, then the interface is released before the
        // connection is closed.
        try {
            if (this.mUsbManager == null) {
                // The UsbManager is fetched from the context once and kept across resets.
                this.mUsbManager = (UsbManager)this.context.getSystemService("usb");
            }

            if (this.reaThread != null && this.reaThread.isAlive()) {
                this.reaThread.interrupt();
                this.reaThread = null;
            }

            if (this.mConnection != null) {
                if (this.mInterface != null) {
                    this.mConnection.releaseInterface(this.mInterface);
                }

                this.mConnection.close();
            }

            this.mInterfaceCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.mConnection = null;
            this.mInterface = null;
            this.mOutputEndPoint = null;
            this.mInputEndPoint = null;
            this.reaThread = null;
            super.executor();
        }

    }

    @Override
    public final int findPacketLength(byte[] data) {
        LogService.LogD(2, "USBService", "++ write() ++");
        synchronized (this) {
            // Returns 1006 when not connected or with no worker thread, 1004 for empty data, and
            // otherwise the worker's write status.
            if (this.connectionState != 2) {
                return 1006;
            } else if (this.reaThread == null) {
                return 1006;
            } else {
                int length = data.length;
                int status = 1004;
                if (length == 0) {
                    return status;
                } else {
                    DeviceWorkerThread thread = this.reaThread;
                    status = thread.writeBytes(data);
                    return status;
                }
            }
        }
    }
}
