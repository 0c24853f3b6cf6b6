/*
 * Adds a public text field, set by the constructor, to AbstractLogger.
 */
package unnamed;

public abstract class AbstractNamedEntity extends AbstractLogger {
    public String text;

    public AbstractNamedEntity(ChannelSession connection, String text) {
        super(connection);

        this.text = text;
    }
}
