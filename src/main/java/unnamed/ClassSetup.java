/*
 * Provides a shared Acceptor2 whose accept always ends in an exception, and registers a five-level
 * nested ClassRegistry2 structure for Annotated2 when the class is initialised.
 */
package unnamed;

public final class ClassSetup implements Acceptor2 {
    public static final ClassSetup INSTANCE = new ClassSetup();

    static {
        // Static initialisers run in textual order, so INSTANCE already exists when this
        // registration runs.
        ClassRegistry2.build(ClassRegistry2.of(
                Annotated2.class, ClassRegistry2.at(ClassRegistry2.of(
                        Annotated2.class, ClassRegistry2.at(ClassRegistry2.of(
                                Annotated2.class, ClassRegistry2.at(ClassRegistry2.of(
                                        Annotated2.class, ClassRegistry2.at(ClassRegistry2.of(
                                                Annotated2.class, new Entry(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void accept(Object impl, Object item) {
        if (impl == null) {
            Lens lens = (Lens) item;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
