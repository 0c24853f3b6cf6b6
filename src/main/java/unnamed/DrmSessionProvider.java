/*
 * Session manager for formats without DRM support. Formats carrying DRM init data report crypto
 * type 1 and get an error session with code 6001; all others report type 0 and get no session.
 */
package unnamed;

import android.os.Looper;

public final class DrmSessionProvider implements SessionManager {
    @Override
    public final void prepare(Looper looper, Callbacks callbacks) {
    }

    @Override
    public final int getCryptoType(Format format) {
        return format.drmInitData != null ? 1 : 0;
    }

    @Override
    public final Action2 acquireSession(ArgPair argPair, Format format) {
        if (format.drmInitData != null) {
            return new Action2(new CodedIOException(6001, new MediaException()), (byte) 22);
        }
        return null;
    }
}
