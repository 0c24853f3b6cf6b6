/*
 * Random-access list view of a backing entry set's key/value pairs, producing an immutable Map
 * entry for each index.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class EntryList extends ImmutableList2
{
	public final ImmutableEntrySet backing;

	public EntryList(ImmutableEntrySet backing)
	{
		this.backing = backing;
	}

	@Override
	public final Object get(int index)
	{
		ImmutableEntrySet entries = backing;
		IndexChecks.checkElementIndex(index, entries.entryCount);
		Object[] keysAndValues = entries.alternatingKeysAndValues;
		// Keys and values alternate, so entry 2 reads the key from slot 4 and the value from slot
		// 5; the index has already been bounded by entryCount.
		int keyIndex = index * 2;
		Object key = keysAndValues[keyIndex];
		Objects.requireNonNull(key);
		Object value = keysAndValues[keyIndex + 1];
		Objects.requireNonNull(value);
		return new AbstractMap.SimpleImmutableEntry<>(key, value);
	}

	@Override
	public final boolean isPartialView()
	{
		return true;
	}

	@Override
	public final int size()
	{
		return backing.entryCount;
	}
}
