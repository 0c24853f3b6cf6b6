/*
 * Declares a checked exception with no fields and only the default constructor.
 */
package unnamed;

public final class LoadException extends Exception {
}
