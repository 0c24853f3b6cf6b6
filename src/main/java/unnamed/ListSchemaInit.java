/*
 * Registers a three-level chain of annotated list schemas when the class initializes, and exposes
 * a singleton Acceptor2 whose accept5 always throws.
 */
package unnamed;

public final class ListSchemaInit implements Acceptor2 {
    public static final ListSchemaInit INSTANCE = new ListSchemaInit();

    static {
        // Read from the inside out: list tag 1 is wrapped as annotated, tagged 2, wrapped again,
        // tagged 3, and then wrapped once more before registration.
        SchemaChain.register(SchemaChain.annotatedList(Annotated2.class,
                SchemaChain.taggedList(SchemaChain.annotatedList(Annotated2.class,
                SchemaChain.taggedList(SchemaChain.annotatedList(Annotated2.class, new ListFieldTag(1)),
                2)), 3)));
    }

    @Override
    public final void accept5(Object value, Object context) {
        // Not supported: a null value fails with a NullPointerException, any other with a ClassCastException.
        if (value == null) {
            MessageSchema schema = (MessageSchema) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
