/*
 * Checked exception that carries only a message.
 */
package unnamed;

public final class ProcessException extends Exception
{
	public ProcessException(String message) {super(message);}
}
