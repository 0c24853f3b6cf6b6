/*
 * Fails through Preconditions5.fail when a @Provides method yields null.
 */
package unnamed;

public abstract class NullChecks {

    public static void checkNonNull(Object nullable) {
        if (nullable == null) {
            Preconditions5.fail("Cannot return null from a non-@Nullable @Provides method");
        }
    }

}
