/*
 * Reverse-order view of another immutable list, with no elements copied. Position i maps to source
 * position size-1-i, so searches swap roles: indexOf uses the source's lastIndexOf and lastIndexOf
 * its indexOf. reverse hands back the source itself, and subList reverses a matching source range.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class ReversedList extends ImmutableList2
{
	public final transient ImmutableList2 source;

	public ReversedList(ImmutableList2 list)
	{
		source = list;
	}

	@Override
	public final boolean contains(Object o_)
	{
		return source.contains(o_);
	}

	@Override
	public final boolean isPartialView()
	{
		return source.isPartialView();
	}

	@Override
	public final Object get(int i_)
	{
		ImmutableList2 list = source;
		// The index is checked against the size before mapping. Example: with size 4, get(0) reads
		// source position 3.
		Preconditions3.checkElementIndex(i_, list.size());
		return list.get(list.size()-1-i_);
	}

	@Override
	public final int indexOf(Object o_)
	{
		ImmutableList2 list = source;
		// The first match in reverse order is the last match in the source. Example: source [a, b,
		// a] gives lastIndexOf 2, mapped to 0.
		int i = list.lastIndexOf(o_);
		return i>=0? list.size()-1-i : -1;
	}

	@Override
	public final Iterator iterator()
	{
		return listIterator(0);
	}

	@Override
	public final int lastIndexOf(Object o_)
	{
		ImmutableList2 list = source;
		int i = list.indexOf(o_);
		return i>=0? list.size()-1-i : -1;
	}

	@Override
	public final ListIterator listIterator()
	{
		return listIterator(0);
	}

	@Override
	public final int size()
	{
		return source.size();
	}

	@Override
	public final ImmutableList2 reverse()
	{
		return source;
	}

	@Override
	public final ImmutableList2 subList(int i0, int i1)
	{
		ImmutableList2 list = source;
		Preconditions3.checkPositionIndexes(i0, i1, list.size());
		// Range [i0, i1) maps to source range [size-i1, size-i0), then reversed. Example: size 5
		// and subList(1, 3) take source [2, 4) reversed, giving source positions 3 then 2.
		return list.subList(list.size()-i1, list.size()-i0).reverse();
	}
}
