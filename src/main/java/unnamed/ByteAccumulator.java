package unnamed;

import java.util.Arrays;

/** A simple class to keep track of a growing byte array
 *
 */
public final class ByteAccumulator
{
	public byte[] data = null;
	public int size;
	public int capacity;

	private static final int ALLOC_INCREMENT = 64;

	public ByteAccumulator()
	{
		reset();
	}

	/**
	 * Takes the array as given; capacity is not checked against data.length.
	 */
	public ByteAccumulator(final int dataLength, final byte[] data,
			final int capacity)
	{

		this.data = data;

		this.size = dataLength;

		this.capacity = capacity;
	}

	/**
	 * Zeroes any old buffer before dropping it, then starts over with 64 empty bytes.
	 */
	public void reset()
	{
		if (data != null)
		{
			// wipe the old contents
			if (data != null)
			{
				java.util.Arrays.fill(data, (byte) 0x0);
				data = null;
			}
		}

		data = new byte[ALLOC_INCREMENT];
		size = 0;
		capacity = ALLOC_INCREMENT;
	}

	public void append(final byte[] newBytes)
	{
		final int addedSize = newBytes.length;
		// A null newBytes throws here. A length is never negative, so only empty arrays return
		// early.
		if (addedSize <= 0)
		{
			return;
		}
		// Does it fit in the currently allocated buffer?
		if (capacity >= (size + addedSize))
		{
			// It fits - just append;
			System.arraycopy(newBytes, 0, data, size, addedSize);
			size += addedSize;
		} else
		{
			// Doesn't fit; allocate a bigger one
			final int newSize = size + addedSize;
			final byte[] newData = new byte[newSize];
			java.util.Arrays.fill(newData, (byte) 0x0);

			System.arraycopy(data, 0, newData, 0, size);
			// wipe the old contents
			if (data != null)
			{
				java.util.Arrays.fill(data, (byte) 0x0);
				data = null;
			}

			// set data
			data = newData;

			System.arraycopy(newBytes, 0, newData, size, addedSize);
			size += addedSize;

			capacity = size;
		}
	}
}
