package unnamed;

public final class Dq7TypeSetup implements Acceptor2 {
    public static final Dq7TypeSetup INSTANCE = new Dq7TypeSetup();

    // Chains the descriptors for tags 2 to 11 on top of the first one; the result is not kept.
    static {
        Descriptors.build(Descriptors.property(TagAnnotation.class,
                Descriptors.tag(Descriptors.property(TagAnnotation.class,
                Descriptors.tag(Descriptors.property(TagAnnotation.class,
                Descriptors.tag(Descriptors.property(TagAnnotation.class,
                Descriptors.tag(Descriptors.property(TagAnnotation.class,
                Descriptors.tag(Descriptors.property(TagAnnotation.class,
                Descriptors.tag(Descriptors.property(TagAnnotation.class,
                Descriptors.tag(Descriptors.property(TagAnnotation.class,
                Descriptors.tag(Descriptors.property(TagAnnotation.class,
                Descriptors.tag(Descriptors.property(TagAnnotation.class,
                Descriptors.tag(Descriptors.property(TagAnnotation.class, new Factory(1)), 2)),
                3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // The cast of obj2 runs first, so a non-Input obj2 gives ClassCastException. Otherwise
        // throw null raises NullPointerException.
        if (obj == null) {
            Input input = (Input) obj2;
            throw null;
        }
        // A non-null obj always fails, so accept never returns normally.
        throw new ClassCastException();
    }
}
