/*
 * A singleton Acceptor2 whose class initializer registers a nested field descriptor built from
 * ProtoField annotations over a FieldTag of 1, with indexes 2 and 3. accept never returns
 * normally: a null value throws NullPointerException through throw null, and any other value
 * throws ClassCastException.
 */
package unnamed;

public final class TypeRegistrar2 implements Acceptor2 {

    public static final TypeRegistrar2 INSTANCE = new TypeRegistrar2();

    static {
        // Runs once when the class loads, after INSTANCE has been created.
        FieldDescriptors.register(
                FieldDescriptors.annotate(ProtoField.class,
                        FieldDescriptors.withIndex(
                                FieldDescriptors.annotate(ProtoField.class,
                                        FieldDescriptors.withIndex(
                                                FieldDescriptors.annotate(ProtoField.class, new FieldTag(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object output) {
        if (value == null) {
            Input input = (Input) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
