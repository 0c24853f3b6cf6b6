/*
 * Singleton acceptor that is created and registered for Annotated2 with Arg(1) when the class
 * loads. accept always throws. A null target throws NullPointerException through throw null,
 * unless the cast of value to Input fails first. Any other target throws ClassCastException.
 */
package unnamed;

public final class ReflectionRegistrar2 implements Acceptor2 {
    public static final ReflectionRegistrar2 INSTANCE;

    static {
        ReflectionRegistrar2 instance = new ReflectionRegistrar2();
        INSTANCE = instance;
        Arg arg = new Arg(1);
        ClassRegistry2.register(ClassRegistry2.entry(Annotated2.class, arg));
    }

    @Override
    public final void accept(Object target, Object value) {
        if (target == null) {
            Input input = (Input) value;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
