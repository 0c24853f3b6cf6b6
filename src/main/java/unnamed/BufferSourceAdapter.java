/*
 * Adapts a Buffer2 to the ReadableBufferBase reading interface. End-of-data failures from reads
 * and skips are routed to CommandDispatcher2.failIndexOutOfBounds instead of being thrown to the
 * caller.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;

public final class BufferSourceAdapter extends ReadableBufferBase {

    public final Buffer2 buffer;

    public BufferSourceAdapter(Buffer2 buffer) {
        this.buffer = buffer;
    }

    @Override
    public final int readByte() {
        try {
            if (false) {
                throw (EOFException) null;
            }
            // Masking with 0xFF turns the signed byte into 0..255, so a stored -1 is returned as
            // 255.
            return buffer.readByte() & 0xFF;
        } catch (EOFException e) {
            CommandDispatcher2.failIndexOutOfBounds(e.getMessage());
            return 0;
        }
    }

    @Override
    public final void readFully(int offset, byte[] dest, int length) {
        // Loops because one read may return fewer bytes than asked; asking for 10 and getting 4
        // leaves length 6 and moves offset forward by 4.
        while (length > 0) {
            int gotten = buffer.read(dest, offset, length);
            // A -1 from read means the buffer ran out; the count still missing goes into the
            // message and the loop stops.
            if (gotten == -1) {
                String msg = StringUtils2.format(length, "EOF trying to read ", " bytes");
                CommandDispatcher2.failIndexOutOfBounds(msg);
                break;
            }
            length -= gotten;
            offset += gotten;
        }
    }

    @Override
    public final void skip(int count) {
        try {
            if (false) {
                throw (EOFException) null;
            }
            buffer.skip(count);
        } catch (EOFException e) {
            CommandDispatcher2.failIndexOutOfBounds(e.getMessage());
        }
    }

    @Override
    public final void writeTo(OutputStream sink, int count) throws IOException {
        buffer.writeTo(sink, count);
    }

    @Override
    public final int size() {
        // The buffer's size is narrowed to int to fit this interface.
        return (int) buffer.size;
    }

    @Override
    public final ReadableBufferBase slice(int byteCount) {
        Buffer2 slice = new Buffer2();
        // The returned adapter wraps its own new Buffer2, filled by copyFrom with byteCount bytes,
        // rather than the source buffer.
        slice.copyFrom(byteCount, buffer);
        return new BufferSourceAdapter(slice);
    }

    @Override
    public final void close() {
        buffer.clear();
    }
}
