/*
 * accept never returns normally: a null value raises NullPointerException through throw null, and
 * any other value raises ClassCastException. When the class loads, the static block builds
 * FieldTag annotations with tags 1, 2 and 3 and does not keep the result.
 */
package unnamed;

public final class NullCheckingConsumer implements Acceptor2 {
    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    public static final NullCheckingConsumer INSTANCE = new NullCheckingConsumer();

    static {
        Class<FieldTag> fieldClass = FieldTag.class;
        Class<FieldTag> fieldClass2 = FieldTag.class;
        FieldTags.build(FieldTags.annotate(FieldTag.class, FieldTags.withTag(FieldTags.annotate(fieldClass2, FieldTags.withTag(FieldTags.annotate(fieldClass, new FieldTagImpl(1)), 2)), 3)));
    }
}
