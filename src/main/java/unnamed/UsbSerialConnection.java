/*
 * Sends bytes to a USB device through an output stream kept in the inherited handle, with pending
 * bytes in the inherited buffer. duplicate opens the stream, writeBuffer and flush send the buffer
 * and empty it, and detach empties the buffer and closes the stream. Writing assumes duplicate has
 * set the handle.
 */
package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.io.OutputStream;

public final class UsbSerialConnection extends BaseConnection
{
    public final UsbManager usbManager;
    public final UsbDevice usbDevice;

    public UsbSerialConnection(final UsbManager usbManager, final UsbDevice usbDevice) {
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
    }

    @Override
    public final BaseConnection duplicate() throws ProcessException {
        // An open connection is returned as is, without opening a second stream.
        if (this.isConnected()) {
            return this;
        }
        try {
            if (false) {
                throw (IOException) null;
            }
            super.handle = new UsbOutputStream(this.usbManager, this.usbDevice);
            // The buffer is reset, so bytes left from an earlier session are not sent.
            super.buffer = new byte[0];
            return this;
        }
        catch (IOException ex) {
            ((Throwable)ex).fillInStackTrace();
            // On failure the handle is cleared and the IOException is reported as a
            // ProcessException with a fixed message.
            super.handle = null;
            throw new ProcessException("Unable to connect to USB device.");
        }
    }
    
    @Override
    public final void flush() throws ProcessException {
        // The count is ignored by writeBuffer, so flush sends the whole buffer.
        this.writeBuffer(0);
    }

    @Override
    public final BaseConnection detach() {
        // Returns this same object after closing, so it can be reopened with duplicate.
        this.reset();
        return this;
    }
    
    @Override
    public final void writeBuffer(final int n) throws ProcessException {
        // The whole buffer is written whatever n is; on IOException the buffer is kept, so the
        // same bytes are still pending.
        try {
            ((OutputStream) super.handle).write((byte[]) super.buffer);
            super.buffer = new byte[0];
        }
        catch (IOException ex) {
            ((Throwable)ex).fillInStackTrace();
            // Only the message of the IOException is kept in the ProcessException.
            throw new ProcessException(ex.getMessage());
        }
    }
    
    public final void reset() {
        // Pending bytes are dropped even when no stream is open.
        super.buffer = new byte[0];
        if (this.isConnected()) {
            try {
                ((OutputStream) super.handle).close();
            }
            catch (IOException ex) {
                ((Throwable)ex).fillInStackTrace();
            }
            // Errors from close are ignored, and the handle is cleared whether or not close
            // succeeded.
            super.handle = null;
        }
    }
}
