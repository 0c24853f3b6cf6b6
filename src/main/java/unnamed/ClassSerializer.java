/*
 * An Acceptor2 singleton whose static block registers Annotated with ClassRegistry2 when the class
 * loads.
 */
package unnamed;

public final class ClassSerializer implements Acceptor2 {
    public static final ClassSerializer INSTANCE = new ClassSerializer();

    static {
        Class<Annotated> cls = Annotated.class;
        ClassRegistry2.build(ClassRegistry2.bind(cls, ClassRegistry2.withFlags(ClassRegistry2.bind(cls, new Factory(1)), 2)));
    }

    @Override // unnamed.Acceptor2
    public final void accept(Object value, Object encoder) {
        serialize(value, encoder);
    }

    /**
     * Never returns normally: a null value throws NullPointerException through `throw null`, and
     * any other value throws ClassCastException.
     */
    public final void serialize(Object value, Object encoder) {
        if (value == null) {
            EncoderSink encoderSink = (EncoderSink) encoder;
            throw null;
        }
        throw new ClassCastException();
    }
}
