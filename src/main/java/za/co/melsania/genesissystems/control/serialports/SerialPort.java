/*
 * Opens a serial device through a native library and exposes a writable stream on it, reporting
 * failure through fields rather than exceptions. The constructor runs three steps in order: load
 * the serial_port library, make the device node readable and writable (through su and chmod if
 * needed), then open it natively at the given baud rate. Any failure sets status to "EX" with a
 * message and leaves opened false and outputStream null, so callers must check opened before
 * writing.
 */
package za.co.melsania.genesissystems.control.serialports;

import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SerialPort {

    public FileOutputStream outputStream;

    public String status = "";
    public String errorMessage = "";

    /**
     * Set only after loadLibrary succeeds; the native open is skipped while this is false.
     */
    public boolean serialLibLoaded = false;

    public boolean opened = false;

    public SerialPort(File device, int baudrate)  {
        try {
            System.loadLibrary("serial_port");
            serialLibLoaded = true;
        } catch (Throwable ls) {
            // A failed load is recorded, but construction goes on, so the permission step still
            // runs.
            Log.e("SerialPort", ls.getMessage());
            status = "EX";
            errorMessage = ls.getMessage();
        }

        //Check permission
        if (!device.canRead() || !device.canWrite()) {
            try {
                // Missing read/write permission, trying to chmod the file
                Process su = Runtime.getRuntime().exec("/system/bin/su");
                // The trailing exit ends the root shell so that waitFor below can return.
                String cmd = "chmod 666 " + device.getAbsolutePath() + "\n"
                        + "exit\n";
                su.getOutputStream().write(cmd.getBytes());
                // Success needs a zero exit code and both access checks passing again after the
                // chmod.
                if ((su.waitFor() != 0) || !device.canRead()
                        || !device.canWrite()) {
                    status = "EX";
                    errorMessage ="Missing Security Permission";
                }
            } catch (Exception e) {
                Log.e("GENESIS-SYSTEMS", String.valueOf(e.getMessage()));
                status = "EX";
                errorMessage = e.getMessage();
                if (errorMessage == null || errorMessage.isEmpty())
                    errorMessage = "Missing read/write permission, trying to chmod the file";
            }
        }

        try {
            if (this.serialLibLoaded) {
                FileDescriptor mFd = open(device.getAbsolutePath(), baudrate, 0, true);
                if (mFd == null) {
                    Log.e("SerialPort", "native open returns null");
                    status = "EX";
                    errorMessage = "native open returns null";
                    // The empty IOException lands in the catch below, whose null-message fallback
                    // keeps the same "native open returns null" text.
                    throw new IOException();
                }
                FileInputStream mFileInputStream = new FileInputStream(mFd);
                // The output stream wraps the same descriptor the native call returned; opened
                // becomes true only once it exists.
                outputStream = new FileOutputStream(mFd);
                opened = true;
            } else {
                Log.e("SerialPort", "serial library not loaded");
                status = "EX";
                errorMessage = "serial library not loaded";
            }
        } catch (Exception e) {
            status = "EX";
            errorMessage = e.getMessage();
            if (errorMessage == null || errorMessage.isEmpty())
                errorMessage = "native open returns null";
        }
    }

    // JNI
    private native static FileDescriptor open(String path, int baudrate, int flags, boolean mode);
    public native void close();
}
