/*
 * MalformedPacketException subtype built from a message string only.
 */
package unnamed;

public final class NamedString extends MalformedPacketException {
    public NamedString(String str) {
        super(str);
    }
}
