/*
 * Serves a prebuilt list of entries as a DirectoryStream. The stream hands out at most one
 * iterator, and close only sets a flag that makes later iterator calls fail through
 * failIllegalState.
 */
package unnamed;

import java.nio.file.DirectoryStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class ListDirectoryStream implements DirectoryStream {
    public final ArrayList entries;
    public boolean iteratorTaken;
    public boolean closed;

    public ListDirectoryStream(final ArrayList entries) {
        super();
        this.entries = entries;
    }

    @Override
    public final void close() {
        this.closed = true;
    }

    @Override
    public final Iterator iterator() {
        if (this.closed) {
            CommandDispatcher2.failIllegalState("closed");
        }
        else {
            // The first call takes the iterator, and any later call reaches the "iterator already
            // taken" failure.
            if (!this.iteratorTaken) {
                this.iteratorTaken = true;
                return this.entries.iterator();
            }
            CommandDispatcher2.failIllegalState("iterator already taken");
        }
        return null;
    }
}
