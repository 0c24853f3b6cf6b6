/*
 * Shared single instance whose accept never returns normally: a null value ends in a
 * NullPointerException from throw null, any other value in a ClassCastException. Loading the class
 * also registers an argument chain.
 */
package unnamed;

public final class TypeCheckHandler implements Acceptor2 {
    public static final TypeCheckHandler INSTANCE = new TypeCheckHandler();

    // Only a null value gets past the type check; everything else is rejected
    @Override
    public final void accept(Object value, Object context) {
        if (value == null)
        {
            Input input = (Input) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<Annotated2> firstClass = Annotated2.class;
        Class<Annotated2> secondClass = Annotated2.class;
        Class<Annotated2> thirdClass = Annotated2.class;
        Class<Annotated2> fourthClass = Annotated2.class;

        // The chain starts from Arg(1) and alternates withType(Annotated2) with withIndex 2, 3, 4
        // and 5, ending on a fifth type step; each step takes the one before as input.
        Arg arg5 = new Arg(1);
        Arg arg4 = ClassRegistry2.withType(firstClass, arg5);
        Arg arg3 = ClassRegistry2.withIndex(arg4, 2);
        Arg arg2 = ClassRegistry2.withType(secondClass, arg3);
        Arg arg = ClassRegistry2.withIndex(arg2, 3);
        Arg arg0 = ClassRegistry2.withType(thirdClass, arg);
        Arg arg1 = ClassRegistry2.withIndex(arg0, 4);
        Arg arg6 = ClassRegistry2.withType(fourthClass, arg1);
        Arg arg7 = ClassRegistry2.withIndex(arg6, 5);
        Arg arg8 = ClassRegistry2.withType(Annotated2.class, arg7);

        // Only the final link is passed to register.
        ClassRegistry2.register(arg8);
    }
}
