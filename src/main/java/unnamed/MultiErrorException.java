/*
 * Exception whose message is baseMessage() followed by each cause's toString, separated by commas
 * and closed with a period. Stack capture is skipped by default and happens only when
 * recordStackTrace is called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class MultiErrorException extends ExceptionBase {

 public ArrayList causes;

 // constructor
 protected MultiErrorException() {
  super(null, null);
 }

 // skips building a stack trace
 @Override
 public final Throwable fillInStackTrace() {
  synchronized (this) {
  }
  return this;
 }

 // getMessage
 @Override
 public final String getMessage() {
  String base = baseMessage();

  ArrayList list = causes;
  if (list == null) {
   return base;
  }

  StringBuilder sb = new StringBuilder(base);

  Iterator<?> itr = list.iterator();
  while (true) {
   if (itr.hasNext()) {
    ObjectHandle s = (ObjectHandle) itr.next();
    String str = s.toString();

    sb.append(str);
    // For two causes A and B, the result is base + "A, B.".
    if (itr.hasNext()) {
     sb.append(", ");
     continue;
    }
   }
   break;
  }

  sb.append('.');
  return sb.toString();
 }

 // fills in the stack trace that fillInStackTrace skips
 public final void recordStackTrace() {
  super.fillInStackTrace();
 }
}
