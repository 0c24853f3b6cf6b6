/*
 * SchemaEntry subtype that adds nothing and passes its node and name to super.
 */
package unnamed;

public final class ResourceSource extends SchemaEntry {
    public ResourceSource(SchemaNode data, String name) {
        super(data, name);
    }
}
