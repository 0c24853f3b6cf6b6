/*
 * NullPointerException subtype with only a no-argument constructor and no message.
 */
package unnamed;

public final class NullGuardException extends NullPointerException {
    public NullGuardException() {
    }
}
