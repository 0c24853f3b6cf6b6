/*
 * Registers a schema chain nested eight levels deep when the class initializes, and exposes a
 * singleton Acceptor2 whose accept5 always throws.
 */
package unnamed;

public final class ReflectionSchemaInit implements Acceptor2 {
    public static final ReflectionSchemaInit INSTANCE = new ReflectionSchemaInit();

    static {
        // Read from the innermost call outwards. Field tag 1 is wrapped as annotated, and each
        // tagged-then-annotated pair adds one level with tags 2 to 8, so the outermost wrapper
        // holds tag 8.
        SchemaChain.register(SchemaChain.annotated(Annotated.class,
                SchemaChain.tagged(SchemaChain.annotated(Annotated.class,
                SchemaChain.tagged(SchemaChain.annotated(Annotated.class,
                SchemaChain.tagged(SchemaChain.annotated(Annotated.class,
                SchemaChain.tagged(SchemaChain.annotated(Annotated.class,
                SchemaChain.tagged(SchemaChain.annotated(Annotated.class,
                SchemaChain.tagged(SchemaChain.annotated(Annotated.class,
                SchemaChain.tagged(SchemaChain.annotated(Annotated.class, new FieldTag(1)),
                2)), 3)), 4)), 5)), 6)), 7)), 8)));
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
