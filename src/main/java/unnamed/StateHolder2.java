/*
 * Holds a HistoryStack, an index that starts at -1 before any position is set, and a dirty flag.
 */
package unnamed;

public final class StateHolder2
{
	public final HistoryStack history;
	public int index;
	public boolean dirty;

	public StateHolder2()
	{
		this.history = new HistoryStack();
		this.index = -1;
	}
}
