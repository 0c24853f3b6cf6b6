/*
 * An unchecked exception carrying a message and, optionally, its cause.
 */
package unnamed;

public class TransportRuntimeException extends RuntimeException
{

	public TransportRuntimeException(String message)
	{
		super(message);
	}

	public TransportRuntimeException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
