package unnamed;

public abstract class Preconditions {

  /**
   * Non-null refs pass silently; a null is handed to reportNull with the name.
   */
  public static void checkNotNullArg(final String name, final Object ref) {

    if (ref == null) {
      NullChecks.reportNull(name);
    }

  }
  
}
