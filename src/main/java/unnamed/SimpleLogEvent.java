/*
 * Log record that holds one fixed message and an optional cause, with no format arguments.
 */
package unnamed;

public final class SimpleLogEvent implements FormattedLogRecord
{

    public final String message;
    public final Throwable cause;

    public SimpleLogEvent(final String message, final Throwable cause)
    {
        this.message = message;
        this.cause = cause;
    }

    @Override
    public final Throwable getThrowable()
    {
        return cause;
    }

    @Override
    public final String getFormat()
    {
        // The format and the message are the same string, so nothing is substituted into it.
        return message;
    }

    @Override
    public final String getMessage()
    {
        return message;
    }

    @Override
    public final Object[] getArguments()
    {
        // Null means there are no arguments to apply.
        return null;
    }
}
