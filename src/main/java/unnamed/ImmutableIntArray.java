/*
 * An int sequence backed by a plain array plus a size, so the array may be longer than the values
 * it holds. equals, hashCode and toString read only the first size slots.
 */
package unnamed;

import java.io.Serializable;

public final class ImmutableIntArray implements Serializable
{
	public static final ImmutableIntArray EMPTY = new ImmutableIntArray(new int[0], 0);
	
	public final int[] elements;
	public final int size;
	
	public ImmutableIntArray(int[] elements, int length)
	{
		// The array is stored as passed in, not copied.
		this.elements = elements;
		this.size = length;
	}
	
	public static ImmutableIntArray of(int... values)
	{
		// The limit keeps 1 + values.length from overflowing: 2147483646 + 1 is exactly
		// Integer.MAX_VALUE.
		Assertions.checkArgument("the total number of elements must fit in an int", values.length <= 2147483646);
		int newLen = 1+values.length;
		int[] temp = new int[newLen];
		temp[0] = 0;
		System.arraycopy(values, 0, temp, 1, values.length);
		return new ImmutableIntArray(temp, newLen);
	}
	
	public final int get(int index)
	{
		Assertions.checkElementIndex(index, size);
		return elements[index];
	}
	
	@Override
	public final boolean equals(Object o)
	{
		if (o == this)
			return true;
		if (o instanceof ImmutableIntArray)
		{
			ImmutableIntArray that = (ImmutableIntArray) o;
			
			// Arrays of different lengths but equal leading values still compare equal when their
			// sizes match.
			int n = size;
			if (n == that.size)
			{
				for (int index = 0; index < n; ++index)
				{
					if (this.get(index) != that.get(index))
						return false;
				}
				
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public final int hashCode()
	{
		int hash = 1;
		
		for (int index = 0; index < size; ++index)
		{
			// This is a polynomial hash with base 31. For [2, 3]: 1*31+2 = 33, then 33*31+3 =
			// 1026.
			hash = hash*31+Integer.hashCode(elements[index]);
		}
		
		return hash;
	}
	
	@Override
	public final String toString()
	{
		int n = size;
		if (n == 0)
			return "[]";
		
		// Reserves about five characters per element as a starting capacity.
		StringBuilder builder = new StringBuilder(n*5);
		builder.append('[');
		int[] arr = this.elements;
		builder.append(arr[0]);
		
		for (int index = 1; index < n; ++index)
		{
			builder.append(", ");
			builder.append(arr[index]);
		}
		
		builder.append(']');
		return builder.toString();
	}
}
