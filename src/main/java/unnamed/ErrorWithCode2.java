/*
 * Wraps an exception together with an integer code by handing both to the CodedException
 * constructor.
 */
package unnamed;

public final class ErrorWithCode2 extends CodedException {
    public ErrorWithCode2(final Exception ex, final int code) { super(ex, code); }
}
