/*
 * Keeps a message's default instance, an encoded info string and its object table, and decodes a
 * flags value from the start of the string. getSyntax maps those flags to 1, 3 or 2.
 */
package unnamed;

public final class RawMessageInfo {
    public final int flags;
    public final String info;
    public final Object[] objects;
    public final ProtoWriter2 defaultInstance;

    public RawMessageInfo(ProtoWriter2 defaultInstance, String info, Object[] objects) {
        int decoded;
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        char first = info.charAt(0);
        // Chars at or above 0xD800 hold 13 bits each and continue into the next char.
        if (first >= '\ud800') {
            int result = first & 8191;
            int shift = 13;
            int index = 1;
            while (true) {
                int nextIndex = index + 1;
                char next = info.charAt(index);
                if (next >= '\ud800') {
                    result |= (next & 8191) << shift;
                    shift += 13;
                    index = nextIndex;
                } else {
                    // The first char below 0xD800 ends the value and fills the remaining high
                    // bits. For example, 0xE005 followed by 0x0002 gives 5 | (2 << 13) = 16389.
                    decoded = result | (next << shift);
                    break;
                }
            }
        } else {
            decoded = first;
        }
        this.flags = decoded;
    }

    public final int getSyntax() {
        // Bit 0 gives 1 and wins even if bit 2 is also set; otherwise bit 2 gives 3; otherwise the
        // result is 2.
        return (this.flags & 1) != 0 ? 1 : (this.flags & 4) == 4 ? 3 : 2;
    }
}
