/*
 * Passes an exception and an int code straight to CodedException.
 */
package unnamed;

public final class WrappedError extends CodedException
{
    public WrappedError(Exception exception, int i)
    {
        super(exception, i);
    }
    
}
