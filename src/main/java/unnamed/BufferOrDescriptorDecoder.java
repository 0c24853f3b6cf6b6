/*
 * Decodes either an in-memory ByteBuffer (kind 0) or a ParcelFileDescriptor (any other kind). The
 * source is wrapped in a holder and handed to the shared DecodeContext together with its parsers,
 * its array pool and the default callbacks. handles decides first whether a source is accepted,
 * and decode then builds the holder that matches the kind.
 */
package unnamed;

import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.nio.ByteBuffer;

public final class BufferOrDescriptorDecoder implements ResourceDecoder {
    public final byte kind;
    public final DecodeContext loader;

    public BufferOrDescriptorDecoder(DecodeContext loader, byte kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public final boolean handles(Object data, Options options) {
        // Kind 0 accepts every input. Other kinds cast data to ParcelFileDescriptor, so any other
        // input type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return true;
            default:
                ParcelFileDescriptor fd = (ParcelFileDescriptor) data;
                String manufacturer = Build.MANUFACTURER;
                if (!"".equalsIgnoreCase(manufacturer)) {
                    if (!"HONOR".equalsIgnoreCase(manufacturer)) {
                        // For any manufacturer outside the checked ones there is no size limit,
                        // and only a Robolectric build fingerprint makes this refuse.
                        return (!"robolectric".equals(Build.FINGERPRINT));
                    }
                }
                // on the listed manufacturers only files up to 512 MB are handled
                if (fd.getStatSize() <= 536870912L) {
                    return (!"robolectric".equals(Build.FINGERPRINT));
                }
                // Larger files reach this line and are refused; for example, a stat size of 600 MB
                // fails the 536870912-byte (512 MiB) test.
                return false;
        }
    }

    @Override
    public final CacheValue decode(Object data, int width, int height, Options options) {
        byte b = this.kind;
        // The kind must agree with the kind that handles was asked about, because each branch
        // casts data to its own type.
        switch (b) {
            case 0:
                return this.loader.decode(new ActivityHolder2((ByteBuffer) data, this.loader.parsers, this.loader.arrayPool, (byte) 13), width, height, options, DecodeContext.DEFAULT_CALLBACKS);
            default:
                return this.loader.decode(new TaggedHolder2((ParcelFileDescriptor) data, this.loader.parsers, this.loader.arrayPool), width, height, options, DecodeContext.DEFAULT_CALLBACKS);
        }
    }
}
