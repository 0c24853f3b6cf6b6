/*
 * Encoder that takes the requests list from a log batch and adds it to the output context under
 * the "logRequest" attribute key.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class LogRequestEncoder implements Acceptor2 {
   public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
   public static final AttributeKey logRequestKey = AttributeKey.of("logRequest");

   @Override
   public void encode(Object value, Object context) throws IOException {
      ArrayList requests = ((LogBatchValue)((LogBatch)value)).requests;
      ((Input)context).add(logRequestKey, requests);
   }
}
