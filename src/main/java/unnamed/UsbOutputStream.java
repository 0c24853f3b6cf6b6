/*
 * An OutputStream with two behaviours chosen by the constructor and held in mode. Mode 1 sends
 * bytes to a USB printer's first bulk OUT endpoint, splitting each write into transfers no larger
 * than the max packet size. Mode 0 buffers writes to a FileOutputStream in an array borrowed from
 * a Glide ArrayPool and returns the array on close. The untyped fields change meaning with mode.
 * For USB, buffer, resource and connection hold the interface, endpoint and device connection, and
 * bufferSize is the chunk size. For files they hold the pooled array, the pool and the stream, and
 * bufferSize counts buffered bytes.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;

public final class UsbOutputStream extends OutputStream {

    /**
     * 0 selects the buffered file stream and 1 selects USB; every method switches on it, and any
     * non-zero value takes the USB path.
     */
    public final byte mode;

    public Object buffer;
    public Object resource;
    public Object connection;
    public int bufferSize;

    public UsbOutputStream(UsbManager usbManager, UsbDevice usbPrinter) {
        super();
        this.mode = 1;

        bufferSize = 64;

        UsbInterface iface = UsbPrinterUtils.findPrinterInterface(usbPrinter);
        this.buffer = iface;
        if (iface == null) {
            Logger2.log("Unable to find USB interface.");
            // throw null raises a NullPointerException after logging, so construction fails; the
            // same happens for a missing endpoint, a failed open or a failed claim.
            throw null;
        }

        UsbEndpoint endpoint = null;
        if (iface != null) {
            int count = iface.getEndpointCount();
            for (int i = 0; i < count; i++) {
                UsbEndpoint ep = iface.getEndpoint(i);
                // Takes the first endpoint that is both bulk and host-to-device.
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                        && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    endpoint = ep;
                    break;
                }
            }
        }
        this.resource = endpoint;
        if (endpoint == null) {
            Logger2.log("Unable to find USB endpoint.");
            throw null;
        }

        int maxPkt = endpoint.getMaxPacketSize();
        // A non-positive max packet size falls back to 64 bytes per transfer.
        int bufSize = maxPkt > 0 ? maxPkt : 64;
        this.bufferSize = bufSize;

        android.util.Log.d("USB-PRINT",
                "Interface id=" + ((UsbInterface) this.buffer).getId() +
                " ifClass=" + ((UsbInterface) this.buffer).getInterfaceClass() +
                " endpointAddr=0x" + Integer.toHexString(((UsbEndpoint) this.resource).getAddress()) +
                " dir=" + ((UsbEndpoint) this.resource).getDirection() +
                " type=" + ((UsbEndpoint) this.resource).getType() +
                " maxPkt=" + bufSize);

        // openDevice returns null without permission for the device, which ends construction
        // below.
        UsbDeviceConnection conn = usbManager.openDevice(usbPrinter);
        this.connection = conn;
        if (conn == null) {
            Logger2.log("Unable to open USB connection — no permission or device unavailable.");
            throw null;
        }
        android.util.Log.d("USB-PRINT",
                "openDevice OK vid=0x" + Integer.toHexString(usbPrinter.getVendorId()) +
                " pid=0x" + Integer.toHexString(usbPrinter.getProductId()) +
                " name=" + usbPrinter.getDeviceName());

        // forceClaim=true: disconnect the kernel driver if necessary.
        boolean claimed = conn.claimInterface((UsbInterface) this.buffer, true);
        android.util.Log.d("USB-PRINT", "claimInterface=" + claimed);
        if (!claimed) {
            // The connection is closed before failing so the device is not left open.
            conn.close();
            this.connection = null;
            Logger2.log("Error during claim USB interface.");
            throw null;
        }

        // CLEAR_FEATURE(ENDPOINT_HALT) on the OUT endpoint.
        int clearHalt = conn.controlTransfer(0x02, 0x01, 0, endpoint.getAddress(), null, 0, 5000);
        android.util.Log.d("USB-PRINT", "clearEndpointHalt result=" + clearHalt);
    }

    @Override
    public final void close() throws IOException {
        int mode = this.mode;
        switch (mode) {
            case 0 -> {
                FileOutputStream fileOutputStream = (FileOutputStream) this.connection;
                try {
                    // Buffered bytes are written first, and the finally closes the stream even if
                    // that write throws.
                    flush();
                } finally {
                    fileOutputStream.close();
                }
                byte[] pooled = (byte[]) this.buffer;
                // Nulling buffer returns the array to the pool once, so a second close does not
                // put it back again.
                if (pooled != null) {
                    ((ArrayPool) this.resource).put(pooled);
                    this.buffer = null;
                }
            }
            default -> {
                UsbDeviceConnection connection = (UsbDeviceConnection) this.connection;
                // Clearing all three fields makes later USB writes log and return instead of using
                // a closed connection.
                if (connection != null) {
                    connection.close();
                    this.buffer = null;
                    this.resource = null;
                    this.connection = null;
                }
            }
        }
    }

    @Override
    public void flush() throws IOException {
        int mode = this.mode;
        switch (mode) {
            case 0 -> {
                FileOutputStream fileOutputStream = (FileOutputStream) this.connection;
                int i = this.bufferSize;
                // Writing the pending bytes and resetting the count to 0 makes the array reusable.
                if (i > 0) {
                    byte[] bArr2 = (byte[]) this.buffer;
                    fileOutputStream.write(bArr2, 0, i);
                    this.bufferSize = 0;
                }
                fileOutputStream.flush();
            }
            // USB writes are sent immediately, so nothing is pending, and OutputStream.flush does
            // nothing.
            default -> super.flush();
        }
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        int i = this.mode;
        int i2 = 0;
        switch (i) {
            case 0 -> {
                int remainingBytes = 0;
                FileOutputStream fileOutputStream = (FileOutputStream) this.connection;
                int bytesWritten = 0;
                // Each pass copies as much as fits into the array and writes it out when full. For
                // example, with a 65536-byte array holding 100 bytes, writing 70000 copies 65436,
                // writes the full array, then buffers the remaining 4564.
                do {
                    remainingBytes = length - bytesWritten;
                    // remaining is the source index of the next unwritten byte, not a count.
                    int remaining = bytesWritten + offset;
                    int currentSize = this.bufferSize;
                    // With an empty buffer, a remainder at least the array's size skips the copy
                    // and goes straight to the stream.
                    if (currentSize == 0) {
                        byte[] internalBuffer = (byte[]) this.buffer;
                        if (remainingBytes >= internalBuffer.length) {
                            fileOutputStream.write(bytes, remaining, remainingBytes);
                            return;
                        }
                    }
                    byte[] internalBuffer = (byte[]) this.buffer;
                    int availableBufferSpace = internalBuffer.length - currentSize;
                    int remainingBytes2 = Math.min(remainingBytes, availableBufferSpace);
                    System.arraycopy(bytes, remaining, internalBuffer, currentSize, remainingBytes2);
                    this.bufferSize += remainingBytes2;
                    bytesWritten += remainingBytes2;
                    byte[] currentBuffer = (byte[]) this.buffer;
                    int updatedBufferSize = this.bufferSize;
                    // Writing out at exactly full keeps bufferSize below the array length, which
                    // write(int) relies on.
                    if (updatedBufferSize == currentBuffer.length && updatedBufferSize > 0) {
                        fileOutputStream.write(currentBuffer, 0, updatedBufferSize);
                        this.bufferSize = 0;
                    }
                } while (bytesWritten < length);
            }
            default -> {
                // After close, or with any part missing, the bytes are dropped with only a log
                // message and no exception.
                if (((UsbInterface) this.buffer) == null || ((UsbEndpoint) this.resource) == null || ((UsbDeviceConnection) this.connection) == null) {
                    Logger2.log("Unable to connect to USB device.");
                    return;
                }
                int offset2 = offset;
                while (i2 < length) {
                    // Chunks are at most the endpoint's max packet size: 150 bytes with a 64-byte
                    // packet go out as 64, 64 and 22.
                    int currentChunk = Math.min(this.bufferSize, length - i2);
                    // The chunk is copied into a direct buffer and rewound so the request reads it
                    // from position 0.
                    java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.allocateDirect(currentChunk);
                    byteBuffer.put(bytes, offset2 + i2, currentChunk);
                    ((Buffer) byteBuffer).rewind();
                    UsbRequest request = new UsbRequest();
                    try {
                        boolean initialized = request.initialize((UsbDeviceConnection) this.connection, (UsbEndpoint) this.resource);
                        if (!initialized) {
                            throw new IOException("UsbRequest initialize failed.");
                        }
                        boolean queued = request.queue(byteBuffer, currentChunk);
                        if (!queued) {
                            throw new IOException("UsbRequest queue failed.");
                        }
                        // Each transfer is queued and waited for before the next, so writes are
                        // synchronous; the request is closed in finally whatever the outcome.
                        if (((UsbDeviceConnection) this.connection).requestWait() == null) {
                            throw new IOException("UsbRequest wait returned null.");
                        }
                    } finally {
                        request.close();
                    }
                    i2 += currentChunk;
                }
            }
        }
    }

    @Override
    public final void write(byte[] bArr) throws IOException {
        int i = this.mode;
        switch (i) {
            case 0 -> write(bArr, 0, bArr.length);
            default -> write(bArr, 0, bArr.length);
        }
    }

    @Override
    public final void write(int i) throws IOException {
        int i2 = this.mode;
        switch (i2) {
            case 0 -> {
                byte[] currentBuffer = (byte[]) this.buffer;
                int currentOffset = this.bufferSize;
                this.bufferSize++;
                // Needs bufferSize below the array length, which every file-mode write keeps by
                // writing out a full array at once.
                currentBuffer[currentOffset] = (byte) i;
                byte[] bArr3 = (byte[]) this.buffer;
                int i3 = this.bufferSize;
                if (i3 == bArr3.length && i3 > 0) {
                    FileOutputStream fileOutputStream = (FileOutputStream) this.connection;
                    fileOutputStream.write(bArr3, 0, i3);
                    this.bufferSize = 0;
                }
            }
            // USB sends the single byte as a one-byte transfer.
            default -> write(new byte[]{(byte) i}, 0, 1);
        }
    }

    public UsbOutputStream(FileOutputStream fileOutputStream, ArrayPool buffers) {
        super();
        this.mode = 0;
        this.connection = fileOutputStream;
        this.resource = buffers;
        // ArrayPool may return an array longer than requested, and all buffering uses its actual
        // length; bufferSize starts at 0 because this constructor leaves it unset.
        this.buffer = (byte[]) buffers.get(65536, byte[].class);
    }
}
