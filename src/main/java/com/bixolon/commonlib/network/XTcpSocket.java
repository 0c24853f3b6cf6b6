/*
 * Wraps a native TCP socket addressed by an index into a process-wide table of 64 slots. The
 * constructor claims the first free slot and creates the native socket there, and connect then
 * opens it to port 9100 and records the descriptor. An instance counts as open only while it holds
 * a slot and a descriptor other than -1, and sending, the available count and the broken check
 * depend on that. closeConnection frees the slot for later instances.
 */
package com.bixolon.commonlib.network;

import com.bixolon.commonlib.log.LogService;

/**
 * The XTcpSocket class
 */
public class XTcpSocket {

    private native boolean CreateTcpSocket(int socketIndex);

    private native void DeleteTcpSocket(int socketIndex);

    private native boolean Connect(int socketIndex, String server, int destPort, boolean isBlocking, int connectTimeout);

    private native void Disconnect(int socketIndex, boolean isCkIO);

    private native int Send(int socketIndex, byte[] data, int dataSize);

    private native byte[] Receive(int socketIndex, int size, int timeout);

    private native int GetLocalPort(int socketIndex);

    private native int GetSocketFd(int socketIndex);

    private native String GetLocalIp(int socketIndex);

    private native boolean IsSocketBroken(int socketIndex);

    private native int GetRemotePort(int socketIndex);

    private native String GetRemoteAddress(int socketIndex);

    private native int GetAvailable(int socketIndex);

    public int fileDescriptor;
    public int slot;
    /**
     * Static and shared by every instance; slotInUse[i] is true while slot i is claimed.
     */
    public static final boolean[] slotInUse = new boolean[64];

    /**
     * The Constructor of the XTcpSocket class
     */
    public XTcpSocket() {
        // If all 64 slots are taken the loop finds none, slot stays -1 and no native socket is
        // created, so isOpen stays false.
        slot = -1;
        synchronized (slotInUse) {
            for (int i = 0; i < 64; i++) {
                if (!slotInUse[i]) {
                    slot = i;
                    slotInUse[i] = true;
                    CreateTcpSocket(slot);
                    break;
                }
            }
        }

        fileDescriptor = -1;
    }

    /**
     * Connect with the printer
     *
     * @param address : IP or Domain address of the printer
     * @return boolean
     */
    public final boolean connect(String address) {
        // The port is fixed at 9100, in blocking mode with a connect timeout argument of 0.
        boolean ret = Connect(slot, address, 9100, true, 0);
        if (ret) {
            fileDescriptor = GetSocketFd(slot);
            GetLocalIp(slot);
            GetLocalPort(slot);
            GetRemoteAddress(slot);
            GetRemotePort(slot);
            LogService.LogD(2 , "XTcpSocket" , "Socket FileDescriptor : " + fileDescriptor);
        }
        // Returns isOpen rather than ret, so a descriptor of -1 from GetSocketFd also reports
        // failure.
        return isOpen();
    }

    /**
     * Delete the socket and release its slot
     */
    public final void closeConnection() {
        if (slot != -1) {
            DeleteTcpSocket(slot);
            if (slot != -1) {
                slotInUse[slot] = false;
                slot = -1;
            }
        }
    }

    /**
     * Disconnect with the printer
     */
    public final void disconnect() {
        if (isOpen()) {
            Disconnect(slot, false);
            // Resetting the descriptor makes isOpen false while the slot stays claimed until
            // closeConnection releases it.
            fileDescriptor = -1;
        }
    }

    /**
     * Get available count of received data
     *
     * @return integer
     */
    public final int bytesAvailable() {
        if (isOpen()) {
            return GetAvailable(slot);
        } else {
            return 0;
        }
    }

    /**
     * Check to broken
     *
     * @return boolean
     */
    public final boolean isBroken() {
        if (isOpen()) {
            return IsSocketBroken(slot);
        }
        // A closed or never-opened socket is reported as broken.
        return true;
    }

    /**
     * Check to open
     *
     * @return boolean
     */
    public final boolean isOpen() {
        return ((slot != -1) && (fileDescriptor != -1));
    }

    /**
     * Get received data
     *
     * @param size : Size of received data
     * @return byte[]
     */
    public final byte[] receiveData(int size) {
        // Passes a fixed timeout argument of 3000 to the native Receive.
        return Receive(slot, size, 3000);
    }

    /**
     * Send data
     *
     * @param dataBuff : data buffer to send
     * @return integer
     */
    public final int sendData(byte[] dataBuff) {
        if (isOpen()) {
            return Send(slot, dataBuff, dataBuff.length);
        } else {
            return 0;
        }
    }
}
