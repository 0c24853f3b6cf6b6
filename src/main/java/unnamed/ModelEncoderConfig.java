/*
 * Shared encoder instance whose class initialisation builds a chain of Annotated2 annotations
 * through ClassRegistry2.
 */
package unnamed;

public final class ModelEncoderConfig
        implements Acceptor2 {
    public static final ModelEncoderConfig INSTANCE;

    @Override
    public final void encode(final Object o, final Object o2) {
        if (o == null) {
            final Input input = (Input) o2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new ModelEncoderConfig();
        // The chain is built inside out: an Annotated2 carrying TagAnnotation(1) is tagged 2,
        // annotated again, and so on up to tag 7, then passed to build.
        ClassRegistry2.build(ClassRegistry2.annotate(Annotated2.class, ClassRegistry2.withTag(ClassRegistry2.annotate(Annotated2.class, ClassRegistry2.withTag(ClassRegistry2.annotate(Annotated2.class, ClassRegistry2.withTag(ClassRegistry2.annotate(Annotated2.class, ClassRegistry2.withTag(ClassRegistry2.annotate(Annotated2.class, ClassRegistry2.withTag(ClassRegistry2.annotate(Annotated2.class, ClassRegistry2.withTag(ClassRegistry2.annotate(Annotated2.class, new TagAnnotation(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }
}
