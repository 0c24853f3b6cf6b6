/*
 * Same accept contract as NullSafeConverter: a null receiver leads to a cast of the argument to
 * Input and then NullPointerException, and anything else leads to ClassCastException. The static
 * block builds and seals an Annotated2 chain with slots 2 and 3.
 */
package unnamed;

public final class NullSafeConverter2 implements Acceptor2 {
    public static final NullSafeConverter2 INSTANCE = new NullSafeConverter2();

    static {
        Annotated annotated = ClassRegistry2.bind(Annotated2.class, new Arg(1));
        Annotated indexed = ClassRegistry2.withSlot(annotated, 2);
        annotated = ClassRegistry2.bind(Annotated2.class, indexed);
        indexed = ClassRegistry2.withSlot(annotated, 3);
        annotated = ClassRegistry2.bind(Annotated2.class, indexed);
        ClassRegistry2.seal(annotated);
    }

    @Override
    public final void accept(Object receiver, Object argument) {
        if (receiver == null) {
            Input input = (Input)argument;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
