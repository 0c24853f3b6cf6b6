/*
 * accept never returns normally: a null first argument reaches throw null, which raises
 * NullPointerException, and any other value raises ClassCastException.
 */
package unnamed;

public final class NullCheckingSink implements ObjectEncoder {
    public static final NullCheckingSink INSTANCE = new NullCheckingSink();

    static {
        // Builds an annotation setup through ClassRegistry2 when the class loads and keeps no
        // reference to the result.
        ClassRegistry2.build(ClassRegistry2.annotate(Annotated.class,
                ClassRegistry2.withTag(ClassRegistry2.annotate(Annotated.class, new Factory(1)), 2)));
    }

    @Override
    public final void accept(Object primary, Object secondary) {
        if (primary == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) secondary;
            throw null;
        }
        throw new ClassCastException();
    }
}
