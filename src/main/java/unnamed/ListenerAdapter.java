/*
 * A ByteSource whose skip does nothing, whatever count it is given.
 */
package unnamed;

public final class ListenerAdapter extends ByteSource
{
    @Override
    public final void skip(int n) {
    }
}
