/*
 * Builds an iterator from a SheetHolder and a CharSequence uid.
 */
package unnamed;

import java.util.Iterator;

public interface SequenceIteratorFactory {
    Iterator createIterator(SheetHolder splitter, CharSequence uid);
}
