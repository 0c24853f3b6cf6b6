/*
 * Steps through an array from index 0 to its end. Because iterator() returns this same object,
 * every for-each loop over one instance shares the index, so a second loop after a full pass sees
 * no elements.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayIterator implements Iterator, Iterable {
	public final Object[] array;
	public int index;

	public ArrayIterator(Object[] objArr) {
		array = objArr;
		index = 0;
	}

	// java.util.Iterator
	@Override
	public boolean hasNext() {
		return index < array.length;
	}

	// java.lang.Iterable
	@Override
	public Iterator iterator() {
		return this;
	}

	@Override
	public Object next() {
		int i = index;
		Object[] objArr = array;
		if (i < objArr.length) {
			index = i + 1;
			return objArr[i];
		}
		IteratorErrors.throwNoSuchElement();
		return null;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
