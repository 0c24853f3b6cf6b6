/*
 * StringBuilder with initial capacity MessageConfig2.INITIAL_BUFFER, paired with a pending flag
 * that starts false.
 */
package unnamed;

public final class TextBuffer {

    public final StringBuilder buffer;
    public boolean hasPending;

    public TextBuffer() {
        this.buffer = new StringBuilder(MessageConfig2.INITIAL_BUFFER);
        this.hasPending = false;
    }
}
