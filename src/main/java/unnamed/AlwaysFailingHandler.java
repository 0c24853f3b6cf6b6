/*
 * Implements an encoder whose encode never returns normally, and registers, at class load, the
 * result of a chain of ClassRegistry calls with seal.
 */
package unnamed;

/**
 * An encoder which always fails to encode anything handed to it.
 */
public final class AlwaysFailingHandler implements ObjectEncoder {

  public static final AlwaysFailingHandler INSTANCE = new AlwaysFailingHandler();

    @Override
    public final void encode(Object value, Object target) {
        // A null value first casts target to Builder, so a target of another type fails with
        // ClassCastException before throw null raises NullPointerException.
        if (value == null) {
            Builder context = (Builder) target;
            throw null;
        }
        throw new ClassCastException();
    }

  static {
    ClassRegistry.seal(
        ClassRegistry.bind(ErrorCode.class,
            ClassRegistry.tag(
                ClassRegistry.bind(ErrorCode.class,
                    ClassRegistry.tag(ClassRegistry.bind(ErrorCode.class, new EncodingStrategy(3)), 4)),
                5)));
  }
}
