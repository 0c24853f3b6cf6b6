/*
 * Two flags, each owning one bit taken from its ordinal (1 and 2). Neither is enabled by default,
 * so the default mask is 0, and enabledIn tests the flag's bit inside a combined int.
 */
package unnamed;

public enum FeatureFlag3 implements EventData
{
	READ_ENUM_KEYS_USING_INDEX,
	WRITE_ENUMS_TO_LOWERCASE;

	public final int _mask;

	private FeatureFlag3() {
		_mask = (1 << ordinal());
	}

	@Override
	public final boolean isEnabledByDefault()
	{
		return false;
	}

	@Override
	public final int getMask() {
		return _mask;
	}

	@Override
	public final boolean enabledIn(int flags) { return (flags & _mask) != 0; }

	@Override
	public final int getDefaultMask()
	{
		return 0;
	}
}
