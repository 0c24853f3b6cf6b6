package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Adapts four kinds of source behind one Iterator. kind picks how hasNext, next and remove treat
 * source, and any value other than 0, 1 or 2 is read as an AsnInputStream.
 */
public final class TypedIterator implements Iterator {
    /**
     * mode:
     *  0: Iterator in collection
     *  1: Iterator in Map.keySet
     *  2: values of a Map.Entry iterator
     *  else: ASN.1 input stream
     */
    public final byte kind;
    public final Object source;


    /**
     * Create Iterator on the collection of a {@link CollectionSource}
     * @param set CollectionSource holding the collection
     */
    public TypedIterator(CollectionSource set) {
        kind = 0;
        source = set.items.iterator();
    }

    /**
     * create Iterator on {@link Map#keySet Map keySet}
     * @param set MapSource with the source Map
     */
    public TypedIterator(MapSource set) {
        kind = 1;
        source = set.map.keySet().iterator();
    }

    @SuppressWarnings("unchecked")
    public TypedIterator(Iterator values) {
        kind = 2;
        source = values;
    }

    /**
     * Create Iterator on an ASN.1 input stream
     * @param in stream to read values from
     */
    public TypedIterator(final AsnInputStream in) {
        kind = 3;
        source = in;
    }



    @Override
    public final boolean hasNext() {
        return switch (kind) {
            default -> {
                try {
                    // An IOException from available() ends iteration with false rather than
                    // reaching the caller.
                    yield ((AsnInputStream) source).available() > 0;
                } catch (IOException ignored) {
                    yield false;
                }
            }

            case 0, 1, 2 -> ((Iterator) source).hasNext();
        };
	}

    @Override
    public final Object next() {
		return switch (kind) {
			case 0 -> ((Iterator) source).next();
			// Keys are cast to String, so a map with other key types fails here with
			// ClassCastException.
			case 1 -> (String) ((Iterator) source).next();
			// Yields only each entry's value, never the entry itself.
			case 2 -> ((Map.Entry) ((Iterator) source).next()).getValue();
			default -> {
				try {
					yield ((AsnInputStream) source).readValue();
				} catch (final Exception e) {
					// Any read failure becomes NoSuchElementException, keeping only the message
					// text.
					throw new NoSuchElementException(e.getMessage());
				}
			}
		};
    }

    @Override
    public final void remove() {
		switch (kind) {
			case 1 -> throw new UnsupportedOperationException("Remove not supported");
			default -> throw new UnsupportedOperationException("Remove not supported on ASN.1 InputStream iterator");
			case 0 -> throw new UnsupportedOperationException();
			// Only kind 2 delegates removal to the wrapped iterator; every other kind throws.
			case 2 -> ((Iterator) source).remove();
		}
    }
}
