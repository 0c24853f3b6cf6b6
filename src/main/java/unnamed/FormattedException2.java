/*
 * Unchecked exception whose message is built with String.format from a pattern and arguments,
 * optionally wrapping a cause; the single-string constructor skips formatting.
 */
package unnamed;

public final class FormattedException2 extends RuntimeException {
    public FormattedException2(String format, Object... varArgs) {
        super(String.format(format, varArgs));
    }

    public FormattedException2(Exception e, String format, Object... varArgs) {
        super(String.format(format, varArgs), e);
    }

    public FormattedException2(String s) {
        super(s);
    }
}
