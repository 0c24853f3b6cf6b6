/*
 * Finds a data map inside a font file's 'meta' table and returns a FallbackWrapper positioned on
 * the offset-based root table stored there. It reads the big-endian table directory of the mapped
 * file and takes the offset of the meta record. It then scans that table's map records for either
 * accepted tag and switches to little-endian to resolve the root and its vtable. If the directory
 * is too large or no matching record is found, it logs "Cannot read metadata." and returns null.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public abstract class MetadataReader {
    public static FallbackWrapper readMetadata(MappedByteBuffer mappedByteBuffer) {
        // duplicate shares the bytes but has its own position and byte order, so the caller's
        // buffer keeps its state.
        ByteBuffer buf = mappedByteBuffer.duplicate();
        buf.order(ByteOrder.BIG_ENDIAN);
        // Skips a 4-byte header field, then reads the entry count as an unsigned 16-bit value.
        buf.position(buf.position() + 4);
        int totalSections = buf.getShort() & 65535;
        // A directory with more than 100 entries is treated as unreadable.
        if (totalSections <= 100) {
            buf.position(buf.position() + 6);
            long flag;
            int i = 0;
            while (true) {
                if (i >= totalSections) {
                    flag = -1L;
                    break;
                }
                // Each 16-byte record holds a tag, a skipped int, an unsigned offset and another
                // skipped int. flag stays -1 when no record matches.
                int type = buf.getInt();
                buf.position(buf.position() + 4);
                flag = ((long) buf.getInt()) & 4294967295L;
                buf.position(buf.position() + 4);
                // 'meta' table tag
                if (1835365473 == type) {
                    break;
                }
                i++;
            }
            if (flag != -1L) {
                // This amounts to moving to the absolute offset held in flag, which is the start
                // of the meta table.
                buf.position(buf.position() + (int) (flag - buf.position()));
                buf.position(buf.position() + 12);
                // Each map record that follows is 12 bytes: a tag, an offset relative to the meta
                // table start, and a skipped int.
                long count = ((long) buf.getInt()) & 4294967295L;
                for (long i2 = 0; i2 < count; i2++) {
                    int limit = buf.getInt();
                    long offset = ((long) buf.getInt()) & 4294967295L;
                    buf.getInt();
                    // 'Emji' or 'emji' entry tag
                    if (1164798569 == limit || 1701669481 == limit) {
                        buf.position((int) (flag + offset));
                        FallbackWrapper reader = new FallbackWrapper();
                        buf.order(ByteOrder.LITTLE_ENDIAN);
                        // In little-endian order, the int at the data start is the root offset.
                        // The root position minus the int stored there gives the vtable start, and
                        // the short at that start is the vtable size.
                        int offset2 = buf.getInt(buf.position() + 0);
                        reader.position = buf.position() + offset2;
                        reader.buffer = buf;
                        reader.vtableStart = reader.position - buf.getInt(reader.position);
                        reader.vtableSize = ((ByteBuffer) reader.buffer).getShort(reader.vtableStart);
                        return reader;
                    }
                }
            }
            Logger2.log("Cannot read metadata.");
            return null;
        }
        Logger2.log("Cannot read metadata.");
        return null;
    }
}
