/*
 * Declares the calls that drive a codec: setting parameters, queueing plain or encrypted input
 * buffers, and flush, start, reset and shutdown.
 */
package unnamed;

import android.os.Bundle;

public interface CodecControl {
    void setParameters3(Bundle params);

    void queueSecureInputBuffer3(int index, BufferCryptoInfo info, long presentationTimeUs, int flags);

    void queueInputBuffer3(int index, int offset, long presentationTimeUs, int flags);

    void flush();

    void shutdown();

    void start();

    void reset();
}
