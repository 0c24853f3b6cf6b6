/*
 * Reads unsigned values from a wrapped ByteBuffer and also feeds an integer into a MessageDigest
 * through a small scratch buffer. Reads consume bytes from the buffer's current position, so every
 * read, skip and get call shares that single cursor. The no-argument constructor allocates exactly
 * four bytes, which suits updateDigest writing one int and then hashing the whole backing array.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class ByteBufferReader implements ReusableValue, DataReader, KeyUpdater
{
    public final ByteBuffer buffer;

    @Override
    public void reset() {}

    @Override
    public final int readInt() throws UnexpectedEndOfFileException
    {
        // Combines two unsigned bytes, first one high: bytes 0x12 then 0x34 give 0x1234, which is
        // 4660, so results stay within 0 to 65535.
        int he1 = readShort() << 8;
        return he1 | readShort();
    }

    @Override
    public int read2(byte[] b, int firstByte) {
        ByteBuffer buffer = this.buffer;
        int l = Math.min(firstByte,buffer.remaining());
        // Returns -1 both at end of data and when zero bytes are requested, since l is 0 in either
        // case.
        if (l == 0) return -1;
        else buffer.get(b,0,l);
        return l;
    }

    @Override
    public short readShort() throws UnexpectedEndOfFileException
    {
        if (buffer.remaining() < 1) throw new UnexpectedEndOfFileException();
        // Masking with 0xFF makes the byte unsigned, so the result is always 0 to 255.
        return (short)(buffer.get() & 0xFF);
    }

    @Override
    public long skip(long n) {
        ByteBuffer buffer = this.buffer;
        // Clamps n to what remains, so skipping past the end stops at the limit and reports the
        // shorter count.
        int i = (int)Math.min(buffer.remaining(),n);
        buffer.position(buffer.position() + i);

        return (long)i;
    }

    @Override
    public Object get(){
        ByteBuffer b = this.buffer;
        // Rewinds the position to 0 and hands back the same buffer, so later reads start over from
        // the beginning.
        Buffer buf = b.position(0);
        return buf;
    }

    @Override
    public void updateDigest(byte[] subject, Object object, MessageDigest md) {
        Integer o = (Integer)object;
        if (o == null) return;
        else md.update(subject);

        // Locks the buffer because position and contents are shared scratch state between
        // concurrent digest updates.
        synchronized (buffer) {
            buffer.position(0);
            buffer.putInt(o);
            // array() needs a heap buffer; the digest takes the whole array, which is exactly the
            // four int bytes only for the default-constructed buffer.
            md.update(buffer.array());
        }
    }

    public ByteBufferReader(ByteBuffer byteBuffer, byte b) {
        switch (b){
            case 1:
                buffer = byteBuffer;
                // Kind 1 forces big-endian order; any other kind keeps the incoming buffer's
                // order.
                byteBuffer.order(ByteOrder.BIG_ENDIAN);
                break;
            default:
                buffer = byteBuffer;
        }
    }

    public ByteBufferReader() {
        buffer = ByteBuffer.allocate(4);
    }
}
