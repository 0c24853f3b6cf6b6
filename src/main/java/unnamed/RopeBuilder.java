/*
 * Builds and edits text held as a slice of a char[], a String or a RopeNode, where a RopeNode
 * joins a left slice of fixed length to a right slice that runs on as far as the reader asks. Each
 * editing method returns the new source object and leaves the slice's offset and length in the
 * start and length fields, so callers must read them before the next call. Short results are
 * copied into chunks carved from a shared buffer by takeBuffer; longer ones become RopeNodes,
 * flattened by flattenRope once a node's length passes 64.
 */
package unnamed;

public final class RopeBuilder {
    public static final ThreadLocal threadBuffer = ThreadLocal.withInitial(new ByteHolderSupplier((byte) 1));
    /**
     * Current chunk source; bufferPos is its first free index, and both reset once every char has
     * been handed out.
     */
    public char[] buffer;
    public int bufferPos;
    public final RopeCursor decoder = new RopeCursor();
    public int length;
    /**
     * Smallest size given to a new buffer; held as a char, so only the low 16 bits of the argument
     * are kept.
     */
    public final char minBufferSize;
    public int start;

    public RopeBuilder(int minBufferSize) {
        this.minBufferSize = (char) minBufferSize;
    }

    /**
     * For a node the range is split at leftLength: leftLength 5, pos 3, length 4 copies 2 chars
     * from left at leftStart+3 and 2 from right at rightStart.
     */
    public static void copyChars(char[] dest, int destPos, Object source, int pos, int length) {
        if (length == 0) {
            return;
        }
        if (source instanceof char[]) {
            System.arraycopy((char[]) source, pos, dest, destPos, length);
            return;
        }
        if (source instanceof String) {
            ((String) source).getChars(pos, pos + length, dest, destPos);
            return;
        }
        RopeNode ropeNode = (RopeNode) source;
        int rightStart = ropeNode.rightStart;
        Object right = ropeNode.right;
        int leftLength = ropeNode.leftLength;
        if (pos >= leftLength) {
            RopeBuilder.copyChars(dest, destPos, right, rightStart + pos - leftLength, length);
            return;
        }
        int leftCount = Math.min(leftLength - pos, length);
        RopeBuilder.copyChars(dest, destPos, ropeNode.left, ropeNode.leftStart + pos, leftCount);
        if (length > leftCount) {
            RopeBuilder.copyChars(dest, destPos + leftCount, right, rightStart, length - leftCount);
        }
    }

    /**
     * A String slice covering the whole string comes back as the same instance; a RopeNode is
     * written into a StringBuffer first.
     */
    public static String toText(int start, Object source, int count) {
        if (count == 0) {
            return "";
        }
        if (source instanceof char[]) {
            return new String((char[]) source, start, count);
        }
        if (source instanceof String) {
            String string = (String) source;
            if (start == 0 && count == string.length()) {
                return string;
            }
            return string.substring(start, count + start);
        }
        StringBuffer stringBuffer = new StringBuffer();
        ((RopeNode) source).appendTo(stringBuffer, start, count);
        return stringBuffer.toString();
    }

    public static void appendTo(StringBuffer stringBuffer, Object source, int start, int count) {
        if (count == 0) {
            return;
        }
        if (source instanceof char[]) {
            stringBuffer.append((char[]) source, start, count);
            return;
        }
        if (source instanceof String) {
            String string = (String) source;
            if (start == 0 && count == string.length()) {
                stringBuffer.append(string);
                return;
            }
            stringBuffer.append(string, start, count + start);
            return;
        }
        ((RopeNode) source).appendTo(stringBuffer, start, count);
    }

    public static boolean isWhitespace(char c) {
        return c == '\t' || c == '\n' || c == '\r' || c == ' ';
    }

    /**
     * Reserves up to size chars and reports them in start and length; with a 100-char buffer at
     * bufferPos 90, a request for 20 yields start 90 and length 10.
     */
    public final char[] takeBuffer(int size) {
        char[] chars = this.buffer;
        if (chars == null) {
            chars = new char[Math.max(size, this.minBufferSize)];
            this.buffer = chars;
            this.bufferPos = 0;
        }
        int pos = this.start = this.bufferPos;
        int taken = this.length = Math.min(chars.length - pos, size);
        char[] current = this.buffer;
        // A fully used buffer is dropped so the next call allocates a fresh one; the returned
        // array stays valid for the caller.
        if ((this.bufferPos += taken) == current.length) {
            this.buffer = null;
            this.bufferPos = 0;
        }
        return current;
    }

    /**
     * Inserts the totalLength chars of right into the rightLen chars of left at offset leftLen:
     * left "abcdef", right "XY", leftLen 2 gives "abXYcdef", length 8.
     */
    public final Object concatenate(int leftLen, Object left, int leftStart, int rightLen, Object right, int rightStart, int totalLength) {
        if (totalLength == 0) {
            this.length = rightLen;
            this.start = leftStart;
            return left;
        }
        if (rightLen == 0) {
            this.length = totalLength;
            this.start = rightStart;
            return right;
        }
        this.length = rightLen + totalLength;
        if (this.length <= 64) {
            char[] charArray = this.buffer;
            int total = this.length;
            // The flat copy runs only when takeBuffer can return the full length, so the three
            // copies fill one contiguous range.
            if (charArray == null || charArray.length - this.bufferPos >= total) {
                charArray = this.takeBuffer(total);
                RopeBuilder.copyChars(charArray, this.start, left, leftStart, leftLen);
                RopeBuilder.copyChars(charArray, this.start + leftLen, right, rightStart, totalLength);
                RopeBuilder.copyChars(charArray, this.start + leftLen + totalLength, left, leftStart + leftLen, rightLen - leftLen);
                return charArray;
            }
        }
        // Offset 0 puts right first, offset at the end appends it, and anything else nests head
        // and insert in one node followed by the rest of left.
        left = leftLen == 0 ? new RopeNode(right, rightStart, totalLength, left, leftStart) : (leftLen == rightLen ? new RopeNode(left, leftStart, rightLen, right, rightStart) : new RopeNode(new RopeNode(left, leftStart, leftLen, right, rightStart), 0, leftLen + totalLength, left, leftStart + leftLen));
        this.start = 0;
        if (((RopeNode) left).length > 64) {
            return this.flattenRope(0, left, this.length);
        }
        return left;
    }

    /**
     * Cutting from either end only moves start or shortens length: deleting 3 at pos 0 from start
     * 10 gives start 13.
     */
    public final Object deleteRange(int pos, int count, int sourceStart, int sourceLength, Object source) {
        int remaining = sourceLength - count;
        this.length = remaining;
        if (remaining == 0) {
            this.start = 0;
            return null;
        }
        if (pos == 0) {
            this.start = sourceStart + count;
            return source;
        }
        if (pos + count == sourceLength) {
            this.start = sourceStart;
            return source;
        }
        if (remaining <= 64) {
            char[] charArray = this.buffer;
            if (charArray == null || charArray.length - this.bufferPos >= remaining) {
                charArray = this.takeBuffer(remaining);
                RopeBuilder.copyChars(charArray, this.start, source, sourceStart, pos);
                RopeBuilder.copyChars(charArray, this.start + pos, source, sourceStart + pos + count, sourceLength - pos - count);
                return charArray;
            }
        }
        // A middle cut becomes a node over the same source: pos chars of head, then the tail after
        // the removed range.
        RopeNode ropeNode = new RopeNode(source, sourceStart, pos, source, sourceStart + pos + count);
        if (ropeNode.length > 64) {
            return this.flattenRope(0, ropeNode, remaining);
        }
        this.start = 0;
        return ropeNode;
    }

    public final Object flattenRope(int offset, Object source, int count) {
        return this.flattenInternal(source, offset, count, null, 0, 0);
    }

    /**
     * Copies count chars of source into buffer chunks and appends them to an optional prefix
     * slice; with prefixLength 0 the prefix is ignored.
     */
    public final Object flattenInternal(Object source, int offset, int count, Object prefix, int prefixStart, int prefixLength) {
        char[] chars = this.takeBuffer(count);
        int chunkStart = this.start;
        int chunkLength = this.length;
        RopeBuilder.copyChars(chars, chunkStart, source, offset, chunkLength);
        Object result = prefix;
        int total = chunkLength + prefixLength;
        int resultStart = 0;
        if (prefixLength == 0) {
            result = chars;
        } else if (prefix != chars || prefixStart + prefixLength != chunkStart) {
            RopeNode ropeNode;
            // The prefix already ends right where the new chunk was written
            if (prefix instanceof RopeNode && (ropeNode = (RopeNode) prefix).right == chars && prefixStart + prefixLength - ropeNode.leftLength + ropeNode.rightStart == chunkStart) {
                // The node's right slice has no stored length, so chars written right after it
                // simply extend its reach.
                chunkStart = prefixStart;
            } else {
                RopeNode joined = new RopeNode(prefix, prefixStart, prefixLength, chars, chunkStart);
                if (joined.length > 64) {
                    result = this.flattenRope(0, joined, total);
                } else {
                    result = joined;
                }
                chunkStart = 0;
            }
        } else {
            chunkStart = prefixStart;
        }
        // A positive rest means the first chunk hit the end of the buffer; the remaining chars go
        // into a second chunk joined after the result.
        int rest = count - chunkLength;
        if (rest > 0) {
            char[] restChars = this.takeBuffer(rest);
            int restStart = this.start;
            RopeBuilder.copyChars(restChars, restStart, source, count - rest + offset, rest);
            RopeNode tail = new RopeNode(result, chunkStart, total, restChars, restStart);
            Object tailObject = tail;
            total += rest;
            result = tail.length > 64 ? this.flattenRope(0, tailObject, total) : tailObject;
            resultStart = result == tailObject ? 0 : this.start;
        } else {
            resultStart = chunkStart;
        }
        this.start = resultStart;
        this.length = total;
        return result;
    }

    /**
     * Walks a cursor back from the end: "ab  " with count 4 checks positions 3, 2 and 1, stopping
     * at 'b' with count 2; an all-whitespace slice returns null with start and length 0.
     */
    public final Object trimTrailingWhitespace(int start, Object text, int count) {
        if (count > 0) {
            RopeCursor cursor = this.decoder;
            cursor.leafString = null;
            cursor.leafChars = null;
            cursor.text = text;
            cursor.start = start;
            cursor.length = count;
            cursor.leafEnd = -1;
            cursor.leafStart = -1;
            cursor.seekTo(count);
            while (true) {
                int position = cursor.position;
                if (position <= 0) {
                    break;
                }
                position--;
                cursor.seekTo(position);
                int index = cursor.leafOffset + cursor.position - cursor.leafStart;
                char[] leafChars = cursor.leafChars;
                if (!RopeBuilder.isWhitespace(leafChars == null ? cursor.leafString.charAt(index) : leafChars[index])) {
                    break;
                }
                count--;
            }
            // References are cleared so the reused cursor does not keep this text reachable.
            cursor.text = null;
            cursor.leafString = null;
            cursor.leafChars = null;
        }
        if (count == 0) {
            this.start = 0;
            this.length = 0;
            return null;
        }
        this.start = start;
        this.length = count;
        return text;
    }
}
