/*
 * Shared SchemaIndex instance built from the TagLogger class itself.
 */
package unnamed;

public final class TagLogger extends SchemaIndex {
    public static final TagLogger instance = new TagLogger(TagLogger.class);

    public TagLogger(Class cls) {
        super(cls);
    }
}
