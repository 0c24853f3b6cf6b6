/*
 * Pairs a MessageInfo with its encoded string and object array, and decodes a flags word from the
 * start of the string, 13 bits per char.
 */
package unnamed;

public final class MessageSchemaInfo {
    public final MessageInfo info;
    public final String encodedInfo;
    public final Object[] objects;
    public final int flagsWord;

    public MessageSchemaInfo(MessageInfo info, String encodedInfo, Object[] objects) {
        this.info = info;
        this.encodedInfo = encodedInfo;
        this.objects = objects;
        // Precondition: encodedInfo is not empty, or charAt(0) throws
        // StringIndexOutOfBoundsException. A first char below 0xD800 is the whole flags word.
        char charAt = encodedInfo.charAt(0);
        if (charAt < '\ud800') {
            this.flagsWord = charAt;
            return;
        }
        // Characters at or above 0xD800 carry 13 more bits each of the flags word
        int value = charAt & 8191;
        int shift = 13;
        int position = 1;
        while (true) {
            int nextPosition = position + 1;
            char charAt2 = encodedInfo.charAt(position);
            if (charAt2 >= 55296) {
                value |= (charAt2 & 8191) << shift;
                shift += 13;
                position = nextPosition;
            } else {
                // The first char below 0xD800 ends the run and supplies the top bits. Example:
                // 0xD805 followed by 0x0002 gives 5 | (2 << 13) = 16389.
                this.flagsWord = value | (charAt2 << shift);
                return;
            }
        }
    }

    /**
     * Bit 1 wins and gives 1. Otherwise bit 4 gives 3, and neither gives 2. For example, flags 5
     * gives 1, 4 gives 3, and 0 gives 2.
     */
    public final int getKind() {
        if ((this.flagsWord & 1) != 0) {
            return 1;
        }
        return (this.flagsWord & 4) == 4 ? 3 : 2;
    }
}
