package unnamed;

/** General guards for public API arguments. */
public abstract class Preconditions {

  /**
   * Checks if the given {@code reference} is not null. If it is null, reports the name of the
   * parameter the caller had passed via {@code name}.
   */
  public static void checkNotNull(String name, Object reference) {
    // Null is reported under the caller's parameter name; nothing is returned.
    if (reference == null) {
      reportNull(name);
    }
  }

  /**
   * Non-null refs pass silently; a null is handed to reportNull with the name.
   */
  public static void checkNotNullArg(final String name, final Object ref) {

    if (ref == null) {
      reportNull(name);
    }

  }

  /**
   * Reports a null argument: throws a NullPointerException whose message is the given name.
   */
  public static void reportNull(String name) {
    throw new NullPointerException(name);
  }

  /**
   * Throws an {@link IllegalArgumentException} if the provided value is not positive.
   */
  public static void checkPositive(int value, String name) {
    // Zero is rejected too; e.g. value 0, name "count" gives "count > 0 required but it was 0".
    if (value <= 0) {
      throw new IllegalArgumentException(new StringBuilder(name).append(" > 0 required but it was ").append(value).toString());
    }
  }
}
