/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package unnamed;

public final class DataException extends RuntimeException {

  public DataException(final String message) {
    super(message);
  }

}
