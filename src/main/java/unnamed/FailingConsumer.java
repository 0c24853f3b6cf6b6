/*
 * Encoder whose accept never returns normally; any non-null value raises ClassCastException.
 * Loading the class first registers a KotlinClassRef entry with ClassRegistry.
 */
package unnamed;

public final class FailingConsumer implements ObjectEncoder {
    public static final FailingConsumer INSTANCE = new FailingConsumer();

    static {
        ClassRegistry.register(ClassRegistry.create(KotlinClassRef.class, new Arg(1)));
    }

    @Override // unnamed.ObjectEncoder
    public final void accept(Object value, Object target) {
        if (value == null) {
            Builder builder = (Builder) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
