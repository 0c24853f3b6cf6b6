/*
 * Moves bytes over a Bluetooth connection, and runs only while the service's connectionState
 * equals 2. writeBytes splits outgoing data into chunks of maxPacketSize and flushes each one,
 * sleeping delayTime between chunks. It returns 0 when all data is sent, 4 if the state leaves 2
 * before the end, and 50 on any exception. run polls the input stream and reads exactly the number
 * of available bytes into a new buffer. It passes that buffer to the service's writeBuffer, then
 * logs and overwrites it.
 */
package unnamed;

import com.bixolon.commonlib.log.LogService;

import java.io.InputStream;
import java.util.Arrays;

public final class ReadThread extends Thread {
    public final BluetoothConnection3 service;
    public boolean running = true;


    public ReadThread(BluetoothConnection3 service) {
        this.service = service;
    }

    public final int writeBytes(byte[] data) {
        int offset = 0;
        try {
            do {
                // With 1000 bytes and maxPacketSize 400, the chunks are 400, 400 and 200, with a
                // delay after the first two only.
                int chunkSize = Math.min(data.length - offset, this.service.maxPacketSize);
                this.service.outputStream.write(data, offset, chunkSize);
                this.service.outputStream.flush();
                offset += chunkSize;
                if (offset >= data.length) {
                    Thread.sleep(0L);
                    LogService.DumpTx("[HOST->" + this.service.lastData + "]", data, data.length);
                    return 0;
                }
                // The connection state is checked only after each delay, so a loss of connection
                // is noticed between chunks, not during a write.
                Thread.sleep(this.service.delayTime);
            } while (this.service.connectionState == 2);

            LogService.LogE(2, "BluetoothService", "Device connection loss");
            return 4;
        } catch (Exception e) {
            LogService.LogE(2, "BluetoothService", "Write fail : " + e);
            this.service.getMaxSize();
            return 50;
        }
    }

    @Override
    public final void run() {
        this.running = true;
        android.os.Process.setThreadPriority(10);

        // The loop also ends at the break below whenever the stream is null, the state is not 2,
        // or an exception was caught.
        while (!Thread.currentThread().isInterrupted() && this.running) {
            try {
                InputStream input = this.service.inputStream;
                if (input != null && this.service.connectionState == 2) {
                    int available = input.available();
                    if (this.service.inputStream != null && available > 0) {
                        byte[] buffer = new byte[available];
                        int received = 0;

                        while (this.running) {
                            // read may return fewer bytes than requested, so the count builds up
                            // until the buffer holds all the bytes that were available.
                            received += this.service.inputStream.read(buffer, received, available - received);
                            if (received >= available) {
                                this.service.writeBuffer(buffer);
                                LogService.DumpRx("[" + this.service.lastData + "->HOST]", buffer, available);
                                // wipe the received data
                                Arrays.fill(buffer, (byte)-1);
                                Arrays.fill(buffer, (byte)0);
                                break;
                            }
                        }

                        // After a full read the loop polls again at once, without sleeping.
                        continue;
                    }

                    // When no bytes are waiting, the thread waits 50 ms before polling again.
                    Thread.sleep(50L);
                    continue;
                }
            } catch (Exception e) {
                LogService.LogE(2, "BluetoothService", "ReadThread Exception : " + e);
                // getMaxSize is called only for errors other than interruption, and only when the
                // state is no longer 2.
                if (!(e instanceof InterruptedException) && this.service.connectionState != 2) {
                    this.service.getMaxSize();
                }
            }
            break;
        }
    }
}
