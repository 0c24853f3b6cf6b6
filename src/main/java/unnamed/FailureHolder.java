/*
 * Wraps a failure cause, and getClass() makes a null cause throw NullPointerException; the static
 * block builds one holder with a TaggedException.
 */
package unnamed;

public final class FailureHolder {
   public final Throwable cause;

   static {
      new FailureHolder(new TaggedException("Failure occurred while trying to finish a future.", (byte)3));
   }

   public FailureHolder(Throwable cause) {
      cause.getClass();
      this.cause = cause;
   }
}
