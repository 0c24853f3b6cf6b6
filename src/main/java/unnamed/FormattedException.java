/*
 * Exception whose message is either given directly or built from a pattern and arguments by
 * ListItem.format.
 */
package unnamed;

public final class FormattedException extends FormatException2 {
    public FormattedException(String message, Object[] args) {
        super(ListItem.format(message, args));
    }

    public FormattedException(String message) {
        super(message);
    }

    public FormattedException() {}
}
