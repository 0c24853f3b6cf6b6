/*
 * Message event kinds, each with a small byte code that count returns.
 */
package unnamed;

public enum MessageEvent implements Countable2
{
	UNKNOWN_EVENT(0),
	MESSAGE_DELIVERED(1),
	MESSAGE_OPEN(2);
	
	public final byte code;
	
	MessageEvent(int code)
	{
		this.code = (byte) code;
	}
	
	@Override
	public final int count()
	{
		return code;
	}
}
