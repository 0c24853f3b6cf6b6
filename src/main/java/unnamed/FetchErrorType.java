/*
 * Four fetch error categories, each with a fixed numeric code from 0 to 3 that getNumber returns.
 */
package unnamed;

public enum FetchErrorType implements NumberedEnum
{

    UNSPECIFIED_FETCH_ERROR(0),
    SERVER_ERROR(1),
    CLIENT_ERROR(2),
    NETWORK_ERROR(3);

    public final byte value;

    private FetchErrorType(int value)
    {
        this.value = (byte)value;
    }

    @Override
    public final int getNumber()
    {
        return value;
    }

}
