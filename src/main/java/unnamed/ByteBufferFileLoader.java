/*
 * Delivers data to a callback according to the kind byte. Kind 0 treats the source as a File,
 * memory-maps it through FileBuffers and passes the ByteBuffer to onDataReady, or passes any
 * IOException to onLoadFailed. Any other kind hands the source object over unchanged.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferFileLoader
implements Task2 {
    public final byte kind;
    public final Object source;

    public ByteBufferFileLoader(Object object, byte by) {
        this.kind = by;
        this.source = object;
    }

    private final void close() {
    }

    private final void finish() {
    }

    private final void prepare() {
    }

    private final void reset() {
    }

    @Override
    public final void cancel() {
        int n = this.kind;
    }

    @Override
    public final Class getDataClass() {
        // Kind 0 reports ByteBuffer because handle maps the file. Other kinds report the runtime
        // class of the source object.
        switch (this.kind) {
            case 0:
                return ByteBuffer.class;
            default:
                return this.source.getClass();
        }
    }

    @Override
    public final void handle(Provider2 providerState, ContextCallbackTask contextCallbackTask) {
        int n = this.kind;
        Object object = this.source;
        switch (n) {
            case 0:
                try {
                    // For kind 0 the source must be a File, or the cast throws ClassCastException,
                    // which the IOException handler does not catch.
                    contextCallbackTask.onDataReady(FileBuffers.mapFileToMemory((File)object));
                }
                catch (IOException iOException) {
                    // Logging only happens at debug level (3), but the failure is sent to the
                    // callback either way.
                    if (Log.isLoggable("ByteBufferFileLoader", 3)) {
                        Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", iOException);
                    }
                    contextCallbackTask.onLoadFailed(iOException);
                }
                return;
            default:
                contextCallbackTask.onDataReady(object);
                return;
        }
    }

    @Override
    public final int getPriority() {
        int n = this.kind;
        return 1;
    }

    @Override
    public final void run() {
        int n = this.kind;
    }
}
