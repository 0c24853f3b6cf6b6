/*
 * Passes the parser, string and object unchanged to ValueAccessor and adds no behavior.
 */
package unnamed;

public final class BoundValueAccessor extends ValueAccessor {

    public BoundValueAccessor(final JsonParser2 p, final String s, final Object o) {
        super(p, s, o);
    }

}
