/*
 * Holds an eagerly created singleton xu3 whose static initializer registers ErrorCode through the
 * same four nested ClassRegistry wrappers as Dq7Acceptor; its a method always ends by throwing an
 * exception.
 */
package unnamed;

public final class Dq7Binder implements xu3 {
    public static final Dq7Binder INSTANCE;

    static {
        INSTANCE = new Dq7Binder();
        ClassRegistry.finish(ClassRegistry.wrap(ErrorCode.class,  ClassRegistry.withIndex(ClassRegistry.wrap(ErrorCode.class, ClassRegistry.withIndex(ClassRegistry.wrap(ErrorCode.class, ClassRegistry.withIndex(ClassRegistry.wrap(ErrorCode.class, new EncodingStrategy(1)), 2)), 3)), 4)));
    }

    @Override
    public void a(Object obj, Object obj2) {
        if (obj == null) {
            Builder builder = (Builder) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

}
