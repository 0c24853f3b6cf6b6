package unnamed;

public final class SingleSchemaInit implements Acceptor2 {
    public static final SingleSchemaInit INSTANCE = new SingleSchemaInit();

    static {
        // Registers tag 1 wrapped by tag 2, each level with an Annotated check.
        SchemaChain.register(SchemaChain.annotated(Annotated.class,
                SchemaChain.tagged(SchemaChain.annotated(Annotated.class, new FieldTag(1)), 2)));
    }

    @Override
    public final void accept5(Object value, Object context) {
        // Not supported: a null value fails with a NullPointerException, any other with a ClassCastException.
        if (value == null) {
            // The context cast runs before the throw and can fail first with ClassCastException.
            MessageSchema schema = (MessageSchema) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
