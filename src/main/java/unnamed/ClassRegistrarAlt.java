/*
 * Loading the class registers Annotated with ClassRegistry2 three times: first with Factory(1),
 * then twice more, each tagged 2 or 3 from the previous registration. The last registration is
 * then built. accept never returns normally.
 */
package unnamed;

public final class ClassRegistrarAlt implements Acceptor2 {
    public static final ClassRegistrarAlt INSTANCE = new ClassRegistrarAlt();

    static {
        ClassRegistry2<Annotated> reg = ClassRegistry2.register(Annotated.class, new Factory(1));

        ClassRegistry2<Annotated> reg2 = ClassRegistry2.register(Annotated.class, ClassRegistry2.tag(reg, 2));

        ClassRegistry2.build(ClassRegistry2.register(Annotated.class, ClassRegistry2.tag(reg2, 3)));
    }
    @Override
    public final void accept(Object element, Object type) {
        if (element == null) {
            Input out = (Input) type;
            throw null;
        }
        throw new ClassCastException();
    }
}
