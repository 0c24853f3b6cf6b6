package unnamed;

public final class TypeCheckConverter implements Acceptor2 {
    public static final TypeCheckConverter INSTANCE;

    static {
        // INSTANCE is assigned only after the build below completes, so a failure there fails
        // class initialization.
        TypeCheckConverter instance = new TypeCheckConverter();
        Class cls = Annotated.class;
        // Builds the descriptor chain for Annotated once at class initialization; the result is not kept.
        ClassRegistry2.build(ClassRegistry2.annotate(cls, ClassRegistry2.withTag(ClassRegistry2.annotate(cls, ClassRegistry2.withTag(ClassRegistry2.annotate(cls, ClassRegistry2.withTag(ClassRegistry2.annotate(cls, ClassRegistry2.withTag(ClassRegistry2.annotate(cls, new Factory(1)), 2)), 4)), 5)), 6)));
        INSTANCE = instance;
    }

    @Override
    public final void accept(Object value, Object context) {
        // Every value fails: null with a NullPointerException, anything else with a ClassCastException.
        if (value == null) {
            // The cast runs before the throw, so a context that is not an Input fails with
            // ClassCastException even for a null value.
            Input input = (Input) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
