/*
 * Singleton encoder. Its class initialiser registers a nested chain of Annotated2 entries with
 * indices 1 through 5, and its accept method always ends in an exception.
 */
package unnamed;

public final class ReflectiveTypeBridge implements ObjectEncoder {
    public static final ReflectiveTypeBridge INSTANCE = new ReflectiveTypeBridge();

    static {
        Class<Annotated2> classA = Annotated2.class;
        Class<Annotated2> classB = Annotated2.class;
        Class<Annotated2> classC = Annotated2.class;
        Class<Annotated2> classD = Annotated2.class;
        ClassRegistry2.register(ClassRegistry2.createEntry(Annotated2.class,
                ClassRegistry2.withIndex(ClassRegistry2.createEntry(classD, ClassRegistry2.withIndex(ClassRegistry2.createEntry(classC, ClassRegistry2.withIndex(ClassRegistry2.createEntry(classB, ClassRegistry2.withIndex(ClassRegistry2.createEntry(classA,
                                        new Arg(1)), 2)), 3)), 4)), 5)));
    }

    /**
     * A null payload reaches throw null, which raises NullPointerException. Any other payload
     * raises ClassCastException, so no call returns normally.
     */
    @Override
    public final void accept(Object payload, Object builderOrNull) {
        if (payload == null) {
            Builder builder = (Builder) builderOrNull;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
