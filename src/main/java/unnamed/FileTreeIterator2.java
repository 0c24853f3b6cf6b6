/*
 * Walks a file tree lazily as an iterator. The root, taken from the config's first value, seeds a
 * stack with a directory walker or a single-file entry, and each advance pulls the next file from
 * the entry on top. When that entry yields a directory other than its own, a walker for it is
 * pushed, so descent is depth-first, and exhausted entries are popped. The byte state marks a file
 * ready (1), not yet computed (0), finished (2) or mid-advance (3), and hasNext and next both call
 * advance to fill current.
 */
package unnamed;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;

public final class FileTreeIterator2 implements Iterator, KotlinIterable {
    public byte state;
    public File current;
    public final SequenceSource config;
    public final ArrayDeque stack;
    
    public FileTreeIterator2(final SequenceSource onEnter) {
        this.config = onEnter;
        this.stack = new ArrayDeque<>();
        final File original = (File) onEnter.first;
        if (original.isDirectory()) {
            this.stack.push(this.createWalker(original));
        }
        else if (original.isFile()) {
            this.stack.push(new SingleFileEntry(original));
        }
        else {
            // A root that is neither a directory nor a file leaves the stack empty and marks the
            // iterator finished from the start.
            this.state = 2;
        }
    }
    
    public final FileEntryBase createWalker(final File file) {
        // Ordinal 0 gets a FileTreeIterator walker and ordinal 1 a BottomUpWalker. Any other
        // ordinal goes to the unexpected-branch helper.
        final int ordinal = ((TraversalOrder) this.config.second).ordinal();
        if(ordinal != 0) {
            if(ordinal == 1) {
               return new BottomUpWalker(file);
            }
            Logger2.throwUnexpectedBranch();
            return null;
        } else {
           return new FileTreeIterator(file);
        }
    }

    public final boolean advance() {
        // State 3 stays set if getFile or createWalker throws, so a later hasNext reports the
        // failed state.
        this.state = 3;
        File file;
        while(true) {
           ArrayDeque deque = this.stack;
           FileHolder holder = (FileHolder)deque.peek();
           if(holder == null) {
              file = null;
              break;
           }

           file = holder.getFile();
           if(file == null) {
              deque.pop();
           } else {
              // The loop stops on the entry's own directory or on a non-directory. Only other
              // directories push a new walker and loop again.
              if(file.equals(holder.file) || !file.isDirectory() || deque.size() >= Integer.MAX_VALUE) {
                 break;
              }

              deque.push(this.createWalker(file));
           }
        }

        if(file != null) {
           this.current = file;
           this.state = 1;
           return true;
        } else {
           this.state = 2;
           return false;
        }
    }
    
    @Override
    public final boolean hasNext() {
        final int state = this.state;
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    return false;
                }
                ThrowHelper2.throwIllegalArgument("hasNext called when the iterator is in the FAILED state.");
                return false;
            }
            return true;
        }
        else {
            return this.advance();
        }
    }
    
    @Override
    public final Object next() {
        final byte state = this.state;
        if (state == 1) {
            // Resetting to 0 makes the next hasNext call advance again instead of reusing current.
            this.state = 0;
            return this.current;
        }
        // States 0 and 3 advance here, so next works without a prior hasNext.
        if (state != 2 && this.advance()) {
            this.state = 0;
            return this.current;
        }
        MultiRoleHandler.throwNoSuchElement();
        return null;
    }
    
    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
