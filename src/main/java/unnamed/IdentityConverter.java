/*
 * A shared singleton ObjectEncoder whose accept never returns normally; its static block passes
 * Annotated.class, with a Factory(1) and the value 2, through ClassRegistry2 calls when the class
 * loads.
 */
package unnamed;

public final class IdentityConverter implements ObjectEncoder {
    public static final IdentityConverter INSTANCE = new IdentityConverter();

    @Override
    public final void accept(Object key, Object value) {
        if(key == null) {
            Input output = (Input)value;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }

    static {
        Class<Annotated> o = Annotated.class;
        ClassRegistry2.build(ClassRegistry2.attach(Annotated.class, ClassRegistry2.withValue(ClassRegistry2.attach(o, new Factory(1)), 2)));
    }
}
