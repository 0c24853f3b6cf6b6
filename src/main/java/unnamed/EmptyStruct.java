/*
 * A shared StructValue singleton whose string form is empty braces.
 */
package unnamed;

public final class EmptyStruct extends StructValue
{
	public static final EmptyStruct INSTANCE = new EmptyStruct();
	
	@Override
	public final String toString()
	{
		return "{}";
	}
}
