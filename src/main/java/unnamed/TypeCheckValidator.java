/*
 * Exposes a single Acceptor2 whose accept never returns normally: a null first value ends in a
 * NullPointerException and any other in a ClassCastException. Loading the class installs a
 * ClassRegistry2 chain before INSTANCE is set.
 */
package unnamed;

public final class TypeCheckValidator implements Acceptor2 {

    public static final TypeCheckValidator INSTANCE;

    @Override
    public final void accept(Object firstValue, Object secondValue) {
        assertMatches(firstValue, secondValue);
    }

    public final void assertMatches(Object firstValue, Object secondValue) {
        if (firstValue == null) {
            Input second = (Input) secondValue;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        TypeCheckValidator validator = new TypeCheckValidator();
        // The chain starts from Factory(1) and alternates bind on Annotated.class with withIndex,
        // using indices 2 and then 3.
        ClassRegistry2 clazz0 = ClassRegistry2.bind(Annotated.class, new Factory(1));
        ClassRegistry2 clazz1 = ClassRegistry2.withIndex(clazz0, 2);
        ClassRegistry2 clazz2 = ClassRegistry2.bind(Annotated.class, clazz1);
        ClassRegistry2 clazz3 = ClassRegistry2.withIndex(clazz2, 3);
        ClassRegistry2 clazz4 = ClassRegistry2.bind(Annotated.class, clazz3);
        ClassRegistry2.install(clazz4);
        INSTANCE = validator;
    }
}
