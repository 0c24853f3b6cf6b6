/*
 * Null guards for returned values: null calls Preconditions5.fail with a message naming the method
 * kind, and any other value passes untouched.
 */
package unnamed;

public abstract class NullReturnChecks {

  public static void checkComponentReturn(final Object component) {
    if (component == null) {
      Preconditions5.fail("Cannot return null from a non-@Nullable component method");
    }
  }

  public static void checkProvidesReturn(final Object binding) {
    if (binding == null) {
      Preconditions5.fail("Cannot return null from a non-@Nullable @Provides method");
    }
  }

}
