/*
 * Serializable contract for a log record's throwable, format pattern, message and arguments.
 */
package unnamed;

import java.io.Serializable;

public interface FormattedLogRecord extends Serializable {
    Throwable getThrowable();
    
    String getFormat();
    
    String getMessage();
    
    Object[] getArguments();
}
