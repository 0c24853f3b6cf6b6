/*
 * Four platforms with fixed byte codes 0 to 3; count returns that code, not the ordinal.
 */
package unnamed;

public enum OperatingSystem implements Countable2
{
	UNKNOWN_OS(0), ANDROID(1), IOS(2), WEB(3);

	public final byte code;

	private OperatingSystem(int code)
	{
		this.code = (byte) code;
	}

	@Override
	public final int count()
	{
		return code;
	}
}
