/*
 * IllegalArgumentException whose message can be built by ListItem.format from a template and
 * arguments.
 */
package unnamed;

public class FormatException2 extends IllegalArgumentException {

    public FormatException2(String template, Object[] args) {
        super(ListItem.format(template, args));
    }

    public FormatException2() {}

    public FormatException2(String message) {
        super(message);
    }
}
