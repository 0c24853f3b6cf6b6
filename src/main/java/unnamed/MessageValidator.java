/*
 * Holds one shared instance. Its static block registers Annotated2.class three times through
 * nested register and withId calls, with Arg(1) and ids 2 and 3, then seals the result. accept
 * never returns normally: a null argument ends in a NullPointerException from throw null, and any
 * other argument throws ClassCastException.
 */
package unnamed;

public final class MessageValidator implements Acceptor2 {
    public static final MessageValidator INSTANCE;
    static {
        INSTANCE = new MessageValidator();
        ClassRegistry2.seal(ClassRegistry2.register(
                Annotated2.class, ClassRegistry2.withId(ClassRegistry2.register(
                        Annotated2.class,
                        ClassRegistry2.withId(ClassRegistry2.register(Annotated2.class, new Arg(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object argument, Object input) {
        if (argument == null) {
            Input pending = (Input) input;
            throw null;
        }
        throw new ClassCastException();
    }
}
