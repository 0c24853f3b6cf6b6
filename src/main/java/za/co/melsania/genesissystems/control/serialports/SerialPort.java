package za.co.melsania.genesissystems.control.serialports;

import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SerialPort {

    public FileOutputStream mFileOutputStream;

    public String status = "";
    public String error_message = "";

    public boolean serialLibLoaded = false;

    public boolean isOpened = false;

    public SerialPort(File device, int baudrate)  {
        try {
            System.loadLibrary("serial_port");
            serialLibLoaded = true;
        } catch (Throwable ls) {
            Log.e("SerialPort", ls.getMessage());
            status = "EX";
            error_message = ls.getMessage();
        }

        //Check permission
        if (!device.canRead() || !device.canWrite()) {
            try {
                // Missing read/write permission, trying to chmod the file
                Process su = Runtime.getRuntime().exec("/system/bin/su");
                String cmd = "chmod 666 " + device.getAbsolutePath() + "\n"
                        + "exit\n";
                su.getOutputStream().write(cmd.getBytes());
                if ((su.waitFor() != 0) || !device.canRead()
                        || !device.canWrite()) {
                    status = "EX";
                    error_message ="Missing Security Permission";
                }
            } catch (Exception e) {
                Log.e("GENESIS-SYSTEMS", e.getMessage());
                status = "EX";
                error_message = e.getMessage();
                if (error_message.isEmpty())
                    error_message = "Missing read/write permission, trying to chmod the file";
            }
        }

        try {
            if (this.serialLibLoaded) {
                FileDescriptor mFd = open(device.getAbsolutePath(), baudrate, 0, true);
                if (mFd == null) {
                    Log.e("SerialPort", "native open returns null");
                    status = "EX";
                    error_message = "native open returns null";
                    throw new IOException();
                }
                FileInputStream mFileInputStream = new FileInputStream(mFd);
                mFileOutputStream = new FileOutputStream(mFd);
                isOpened = true;
            } else {
                Log.e("SerialPort", "serial library not loaded");
                status = "EX";
                error_message = "serial library not loaded";
            }
        } catch (Exception e) {
            status = "EX";
            error_message = e.getMessage();
            if (error_message == null || error_message.isEmpty())
                error_message = "native open returns null";
        }
    }

    // JNI
    private native static FileDescriptor open(String path, int baudrate, int flags, boolean mode);
    public native void close();
}
