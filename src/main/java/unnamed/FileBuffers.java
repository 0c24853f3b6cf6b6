/*
 * Moves whole files and streams into ByteBuffers and back. Files are memory-mapped read-only, and
 * streams are copied through a pooled 16 KiB scratch array. Buffers can be turned into byte arrays
 * or written to files. rewindBuffer resets position to zero for both the stream reader and the
 * file writer.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class FileBuffers {
    /**
     * Holds at most one spare scratch array. getAndSet(null) hands it to one caller at a time, and
     * a caller that finds it empty allocates its own.
     */
    public static final AtomicReference sharedBufferRef = new AtomicReference();

    public static MappedByteBuffer mapFileToMemory(File file) throws IOException {
        FileChannel fc = null;
        RandomAccessFile raf = null;

        try {
            long fsize = file.length();
            // A single MappedByteBuffer cannot exceed Integer.MAX_VALUE bytes, and a zero-length
            // file is rejected as well.
            if (fsize > 2147483647L) {
                throw new IOException("File too large to map into memory");
            }

            if (fsize == 0L) {
                throw new IOException("File unsuitable for memory mapping");
            }

            raf = new RandomAccessFile(file, "r");
            fc = raf.getChannel();
            // load() pages the contents in now. The mapping stays usable after the channel and
            // file are closed in finally.
            return fc.map(FileChannel.MapMode.READ_ONLY, 0L, fsize).load();
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                }
            }

            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                }
            }

        }
    }

    public static ByteBuffer readStreamToBuffer(InputStream input, boolean forceHeap) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(16384);
        byte[] buffer = (byte[]) sharedBufferRef.getAndSet(null);
        if (buffer == null) {
            buffer = new byte[16384];
        }

        try {
            while (true) {
                int n = input.read(buffer);
                if (n < 0) {
                    break;
                }

                baos.write(buffer, 0, n);
            }
        } finally {
            // Returning the array in finally keeps it pooled even when read throws.
            sharedBufferRef.set(buffer);
        }

        byte[] bytes = baos.toByteArray();
        // After put, the direct buffer's position equals its length, so it is rewound; wrap
        // already starts at zero.
        ByteBuffer result = forceHeap ? ByteBuffer.wrap(bytes) : rewindBuffer(ByteBuffer.allocateDirect(bytes.length).put(bytes));
        return result;
    }

    public static ByteBuffer rewindBuffer(ByteBuffer buffer) {
        // The Buffer cast binds the call to Buffer.position(int), which exists on every runtime,
        // rather than the covariant ByteBuffer override. The limit is left unchanged.
        return (ByteBuffer) ((Buffer) buffer).position(0);
    }

    public static byte[] bufferToBytes(ByteBuffer input) {
        ByteAccumulator backingByteArray;
        if (!input.isReadOnly() && input.hasArray()) {
            byte[] array = input.array();
            int offset = input.arrayOffset();
            int limit = input.limit();
            backingByteArray = new ByteAccumulator(offset, array, limit);
        } else {
            backingByteArray = null;
        }

        // The backing array can be returned as is when it covers exactly the buffer's contents.
        if (backingByteArray != null && backingByteArray.size == 0 && backingByteArray.capacity == backingByteArray.data.length) {
            return input.array();
        } else {
            // The copy always spans index 0 to limit, ignoring the current position. It reads
            // through a read-only view, so the caller's position does not move.
            ByteBuffer bufCopy = input.asReadOnlyBuffer();
            byte[] result = new byte[bufCopy.limit()];
            ((Buffer) bufCopy).position(0);
            bufCopy.get(result);
            return result;
        }
    }

    public static void writeBufferToFile(ByteBuffer input, File output) throws IOException {
        // Because of this rewind, writing starts at index 0, and the caller's buffer is changed
        // too.
        rewindBuffer(input);
        RandomAccessFile raf = null;
        FileChannel fc = null;

        try {
            raf = new RandomAccessFile(output, "rw");
            fc = raf.getChannel();
            fc.write(input);
            // Truncating at the end of what was written removes any tail left by a longer earlier
            // file. force(false) flushes content without metadata.
            fc.truncate(fc.position());
            fc.force(false);
            // Closing inside try lets a close failure propagate; the repeat closes in finally then
            // do nothing.
            fc.close();
            raf.close();
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                }
            }

            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                }
            }

        }

    }
}
