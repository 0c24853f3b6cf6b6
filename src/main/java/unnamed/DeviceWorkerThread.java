/*
 * Runs one background job chosen by a type byte fixed at construction, casting target to the class
 * that job needs: a network read loop (0), a decoder loop (1), a USB bulk-read loop (2), or, for
 * any other value, a one-shot HTTP ping whose query comes from a map. writeBytes is the matching
 * send path for network and USB targets. It splits data into packetSize chunks with delayTime
 * pauses and maps the outcome to the PRINTER_ constants. The read loops and the writes share the
 * target's state field, 2 meaning connected, and on several failures call the target's getMaxSize
 * before ending.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import com.bixolon.commonlib.common.BXLHelper;
import com.bixolon.commonlib.log.LogService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

public final class DeviceWorkerThread extends Thread {
    public final byte type;
    public final Object target;

    /**
     * Fixes type at 1, so run drives the decoder loop, and gives the thread a fixed name.
     */
    public DeviceWorkerThread(SimpleDecoder target) {
        super("ExoPlayer:SimpleDecoder");
        this.type = 1;
        this.target = target;
    }

    /**
     * run treats 0 as network, 1 as decoder, 2 as USB and any other value as the ping. writeBytes
     * only checks for 0 and treats every other value as a UsbService target, so target must be of
     * the class the chosen branch casts to.
     */
    public DeviceWorkerThread(Object target, byte type) {
        super();
        this.type = type;
        this.target = target;
    }

    /**
     * Sends synchronously on the calling thread rather than on this thread, and returns one of the
     * four PRINTER_ constants: 0 for success, 4, 50 or 1006 for errors.
     */
    public int writeBytes(byte[] data) {
        switch (this.type) {
            default: {
                UsbService target = (UsbService) this.target;
                LogService.LogD(2, "USBService", "++ ConnectedThread -> write() ++");

                try {
                    int offset = 0;

                    // Each bulkTransfer sends at most packetSize bytes starting at offset. With
                    // 5000 bytes and packetSize 2048, the transfers are 2048, 2048 and 904, with a
                    // delayTime sleep between them. A result of zero neither advances offset nor
                    // fails, so the send is retried for as long as state stays 2.
                    do {
                        int length = data.length - offset;
                        if (length > target.packetSize)
                            length = target.packetSize;

                        int result = target.connection.bulkTransfer(target.outEndpoint, data, offset, length, target.interfaceIndex);

                        // result: bytes transferred, -1 = error
                        if (result > 0) {
                            offset += result;
                            if (offset >= data.length) {
                                LogService.DumpTx("[HOST->" + target.deviceName + "]", data, data.length);
                                return PRINTER_SUCCESS;
                            }

                            Thread.sleep(target.delayTime);
                        }

                        // Error
                        if (result < 0) {
                            LogService.LogE(2, "USBService", "Write fail : -1");
                            target.getMaxSize();
                            return PRINTER_ERROR_WRITE;
                        }
                    } while (target.state == 2);

                    // Reached only when state leaves 2 before every byte is sent; this path
                    // returns PRINTER_ERROR_CONNECTION without calling getMaxSize.
                    LogService.LogE(2, "USBService", "Device connection loss");
                } catch (Exception e) {
                    LogService.LogE(2, "USBService", "Write fail : " + e.getMessage());
                    target.getMaxSize();
                    return PRINTER_ERROR_WRITE;
                }
                return PRINTER_ERROR_CONNECTION;
            }
            case 0: {
                NetworkService target = (NetworkService) this.target;
                // A missing socket or a state other than 2 returns PRINTER_ERROR_SOCKET at once,
                // without calling getMaxSize.
                if (target.socket == null || target.state != 2) {
                    return PRINTER_ERROR_SOCKET;
                }

                // When socket.e() returns true, nothing is sent; getMaxSize is called and
                // PRINTER_ERROR_CONNECTION comes back.
                if (target.socket.e()) {
                    LogService.LogE(2, "NetworkService", "Device connection loss");
                    target.getMaxSize();
                    return PRINTER_ERROR_CONNECTION;
                }

                try {
                    int offset = 0;
                    do {
                        int length = data.length - offset;
                        if (length > target.packetSize)
                            length = target.packetSize;
                        byte[] chunk;

                        // Copy is asked for length bytes starting at offset. A null or wrongly
                        // sized result breaks out and ends with PRINTER_ERROR_WRITE without
                        // calling getMaxSize.
                        chunk = BXLHelper.Copy(data, data.length, offset, length);
                        if (chunk == null || chunk.length != length)
                        {
                            break;
                        }

                        int result = target.socket.h(chunk);
                        // A partial send counts as a failure and is not resumed, so offset only
                        // ever moves by whole chunks.
                        if (result != chunk.length) {
                            LogService.LogE(2, "NetworkService", "Write fail");
                            break;
                        }
                        offset += length;
                        if (offset >= data.length) {
                            LogService.DumpTx("[HOST->"+target.deviceName+"]", data, data.length);
                            return PRINTER_SUCCESS;
                        }

                        Thread.sleep(target.delayTime);
                    }
                    while(true);
                }
                catch(Exception e) {
                    // Only this exception path calls getMaxSize; both break paths fall through to
                    // the same return code without it.
                    LogService.LogE(2, "NetworkService", "Write fail : " + e);
                    target.getMaxSize();
                }
                return PRINTER_ERROR_WRITE;
            }
        }
    }

    @Override
    public final void run() {
        int maxSize;

        switch (this.type) {
            case 0: {
                 NetworkService target = (NetworkService) this.target;
                 // Priority 10 is Android's background thread priority.
                 android.os.Process.setThreadPriority(10);
                 while (!Thread.currentThread().isInterrupted()) {
                     try {
                         // State and socket are checked on every pass, so clearing socket or
                         // moving state away from 2 ends the loop on its next pass.
                         if (target.socket == null || target.state != 2) {
                             return;
                         }

                         if (!target.socket.e()) {
                             byte[] data;
                             int dataSize;

                             // d() gives the size passed to g(). A size of zero or less, or a null
                             // or empty result, sleeps 100 ms before the next pass instead of
                             // looping at once.
                             maxSize = target.socket.d();
                            if (maxSize <= 0) {
                                Thread.sleep(100);
                            } else {
                                data = target.socket.g(maxSize);
                                if (data != null && data.length > 0) {
                                    target.processReceived(data);

                                    dataSize = data.length;
                                    LogService.DumpRx("["+target.deviceName+"->HOST]", data, dataSize);
                                    // data is overwritten, first with 0xFF and then with zeros,
                                    // after processReceived and the dump have used it. Any bytes
                                    // processReceived keeps from this same array are therefore
                                    // lost unless it copies them.
                                    Arrays.fill(data, (byte) 0xFF);
                                    Arrays.fill(data, (byte) 0);
                                } else {
                                    Thread.sleep(100);
                                }
                            }
                        } else {
                            // Only this branch calls getMaxSize. The exception handler below just
                            // logs and returns, and that includes an interrupt during a sleep.
                            LogService.LogE(2, "NetworkService", "SessionTerminated : BrokenPipe");
                            target.getMaxSize();
                            return;
                        }
                     } catch (Exception e) {
                         LogService.LogE(2, "NetworkService", "ReadThread Exception : " + e.toString());
                         return;
                     }
                 }
                 return;
            }

            case 1: {
                SimpleDecoder decoder = (SimpleDecoder) this.target;
                // decodeNext is called until it returns false; an InterruptedException is handed
                // to MultiHandler.throwIllegalStateCause.
                try {
                    while (decoder.decodeNext());
                } catch (InterruptedException e) {
                    MultiHandler.throwIllegalStateCause(e);
                }
                return;
            }

            case 2: {
                UsbService target = (UsbService) this.target;
                // One 2048-byte buffer is reused for every read, so a single read delivers at most
                // PRINTER_BULK_BUFFER_SIZE bytes.
                byte[] byte_array = new byte[PRINTER_BULK_BUFFER_SIZE];
                android.os.Process.setThreadPriority(10);
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        if (target.inEndpoint == null || target.state != 2) {
                            break;
                        }
                        maxSize = target.connection.bulkTransfer(target.inEndpoint, byte_array, PRINTER_BULK_BUFFER_SIZE, target.interfaceIndex);
                        if (maxSize >= 0) {
                            if (maxSize > 0) {
                                // Only the first maxSize bytes are passed on as data; the wipe
                                // below clears byte_array itself, not data.
                                byte[] data = BXLHelper.Copy(byte_array, PRINTER_BULK_BUFFER_SIZE, 0, maxSize);
                                if (data != null && data.length > 0) {
                                    int dataSize;
                                    target.processReceived(data);

                                    dataSize = data.length;
                                    LogService.DumpRx("["+target.deviceName+"->HOST]", data, dataSize);
                                    Arrays.fill(byte_array, (byte) 0xFF);
                                    Arrays.fill(byte_array, (byte) 0);
                                }
                            }
                            // Sleeps 100 ms after every non-negative read, an empty one included.
                            Thread.sleep(100);
                        } else {
                            LogService.LogE(2, "USBService", "Fail to read from USB end point");
                            // A failed read is retried after 100 ms while checkTimeout returns a
                            // positive value for this device name. Otherwise getMaxSize is called
                            // and the thread ends, and the getSerial check only decides whether an
                            // extra log line is written.
                            if (ConnectionManager.checkTimeout(target.deviceName) > 0) {
                                Thread.sleep(100);
                            } else if (target.connection == null || target.connection.getSerial() != null) {
                                target.getMaxSize();
                                return;
                            } else {
                                LogService.LogE(2, "USBService", "USB connection loss getSerial() failed");
                                target.getMaxSize();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        LogService.LogE(2, "USBService", "ReadThread Exception : " + e.getMessage());
                        // An interrupt, or any exception once state has left 2, ends the thread
                        // without getMaxSize. Any other exception calls getMaxSize first.
                        if (e instanceof InterruptedException || target.state != 2) {
                            return;
                        } else {
                            target.getMaxSize();
                            return;
                        }
                    }
                }
                return;
            }

            default: {
                // Every key and value in the map must be a String. Each pair becomes one query
                // parameter on the fixed ping URL, in HashMap iteration order, which is not fixed.
                HashMap map = (HashMap) this.target;
                Uri.Builder builder =
                        Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps")
                                .buildUpon();
                for (String key : (Set<String>) map.keySet()) {
                    builder.appendQueryParameter(key, (String) map.get(key));
                }
                String valueOf = builder.build().toString();
                try {
                    HttpURLConnection httpUrlConnection =
                            (HttpURLConnection) new URL(valueOf).openConnection();
                    try {
                        // getResponseCode sends the request; a status outside 200 to 299 is only
                        // logged. disconnect in finally runs whether or not that call throws.
                        int responseCode = httpUrlConnection.getResponseCode();

                        if (responseCode < 200 || responseCode >= 300) {
                            // The capacity of 65 covers the 35 characters of the first text, the
                            // 19 of the second, and 11 for the longest int text, "-2147483648", so
                            // the message fits without the builder growing.
                            StringBuilder sb = new StringBuilder(String.valueOf(valueOf).length() + 65);
                            sb.append("Received non-success response code ");
                            sb.append(responseCode);
                            sb.append(" from pinging URL: ");
                            sb.append(valueOf);
                            Log.w("HttpUrlPinger", sb.toString());
                        }
                    } finally {
                        httpUrlConnection.disconnect();
                    }
                } catch (IndexOutOfBoundsException e) {
                    String message = e.getMessage();
                    // The 32 is the 30-character prefix plus ". ". String.valueOf turns a null
                    // message into "null", the same four characters that append writes.
                    StringBuilder sb = new StringBuilder(String.valueOf(valueOf).length() + 32 + String.valueOf(message).length());
                    sb.append("Error while parsing ping URL: ");
                    sb.append(valueOf);
                    sb.append(". ");
                    sb.append(message);
                    Log.w("HttpUrlPinger", sb.toString(), e);
                } catch (IOException | RuntimeException e2) {
                    String message2 = ((Throwable) e2).getMessage();
                    // The 27 is the 25-character prefix plus ". ", sized the same way as the
                    // parsing message above.
                    StringBuilder sb2 = new StringBuilder(String.valueOf(valueOf).length() + 27 + String.valueOf(message2).length());
                    sb2.append("Error while pinging URL: ");
                    sb2.append(valueOf);
                    sb2.append(". ");
                    sb2.append(message2);
                    Log.w("HttpUrlPinger", sb2.toString(), e2);
                }
                return;
            }
        }
    }

    public static final int PRINTER_ERROR_WRITE = 50;
    public static final int PRINTER_ERROR_CONNECTION = 4;
    public static final int PRINTER_ERROR_SOCKET = 1006;

    /**
     * Sets the largest single USB read in the USB read loop; writes are split by packetSize
     * instead.
     */
    public static final int PRINTER_BULK_BUFFER_SIZE = 2048;
    public static final int PRINTER_SUCCESS = 0;
}
