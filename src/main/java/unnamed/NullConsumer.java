/*
 * A shared Acceptor2 whose accept never returns normally. A null value raises NullPointerException
 * through throw null, and any other value raises ClassCastException.
 */
package unnamed;

public final class NullConsumer implements Acceptor2 {
    public static final NullConsumer INSTANCE = new NullConsumer();

    static {
        Class<FieldTag> tagType = FieldTag.class;
        Descriptors.build(Descriptors.withTag(FieldTag.class,
                Descriptors.withIndex(Descriptors.withTag(tagType, new TagId(1)), 2)));
    }

    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            Input input = (Input) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
