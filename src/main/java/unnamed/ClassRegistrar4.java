/*
 * ValueEncoder singleton whose accept throws for every input: NullPointerException via throw null
 * when obj is null, and ClassCastException otherwise. Loading the class registers KotlinClassRef
 * with ClassRegistry.
 */
package unnamed;

public final class ClassRegistrar4 implements ValueEncoder {
    public static final ClassRegistrar4 INSTANCE = new ClassRegistrar4();

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            MessageType messageType = (MessageType) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        ClassRegistry.register(ClassRegistry.forType(KotlinClassRef.class, new Arg(1)));
    }
}
