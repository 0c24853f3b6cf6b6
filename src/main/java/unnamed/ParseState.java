package unnamed;

/**
 * Plain mutable holder whose fields start at 0 and false.
 */
public final class ParseState {
    public int count;
    public boolean closed;
    public int offset;
    public int length;
}
