/*
 * Unchecked exception that pairs a ConnectivityState error with the HttpRequest involved. Its
 * message comes from ConnectivityState.describe and its cause is the error's own cause.
 */
package unnamed;

public final class ApiException extends RuntimeException {
   public final ConnectivityState error;
   public final HttpRequest details;

   public ApiException(ConnectivityState error, HttpRequest details) {
      super(ConnectivityState.describe(error), error.cause);
      this.error = error;
      this.details = details;
   }
}
