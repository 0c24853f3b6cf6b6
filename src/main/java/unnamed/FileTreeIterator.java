package unnamed;

import java.io.File;

/** Steps through a directory: first the directory itself, then each of its direct entries. */
public final class FileTreeIterator extends FileEntryBase {

    public boolean started;
    public File[] children;
    public int index;

    @Override
    public final File next() {
        // The first call returns the directory itself.
        if (!this.started) {
            this.started = true;
            return this.root;
        }
        // All entries have been returned
        if (this.children != null && this.index >= this.children.length)
            return null;

        if (this.children == null) {
            // Entries are listed on first use.
            this.children = this.root.listFiles();

            if (this.children == null || this.children.length == 0)
                // The directory is unreadable or empty.
                return null;
        }

        // The index advances after the read, so the next call moves to the following entry.
        return this.children[this.index++];
    }

    public FileTreeIterator(File file) {
        super(file);
    }
}
