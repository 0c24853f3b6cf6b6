/*
 * Keeps one shared marker node and writes values into arrays by masking the index, which wraps
 * correctly only for power-of-two lengths.
 */
package unnamed;

public abstract class ArrayAccess
{
	public final static HandlerNode NO_VALUE = new HandlerNode("NO_VALUE", (byte)4);

	public final static void setAt(Object[] store, long index, Object value)
	{
		// Example: a length of 8 gives mask 7, so index 11 lands in slot 3; the long index is cut
		// to int before masking.
		store[(int)(index) & (store.length - 1)] = value;
	}
}
