/*
 * Checked exception type that adds no members to Exception.
 */
package unnamed;

public final class MediaException extends Exception {
}
