/*
 * Provides a singleton xu3 whose class initialization registers ErrorCode through a chain of
 * ClassRegistry wrappers, and whose a method always ends by throwing.
 */
package unnamed;

public final class Dq7Acceptor implements xu3 {
  public static final Dq7Acceptor INSTANCE = new Dq7Acceptor();

  static {
    // The wrappers nest innermost-first: EncodingStrategy(1) is wrapped, then indexed 2, wrapped,
    // indexed 3, wrapped, indexed 4 and wrapped again, and finish receives the outermost result.
    ClassRegistry.finish(
            ClassRegistry.wrap(
                            ErrorCode.class,

                    ClassRegistry.withIndex(
                            ClassRegistry.wrap(
                                            ErrorCode.class,

                            ClassRegistry.withIndex(
                                    ClassRegistry.wrap(

                                                    ErrorCode.class,
                            ClassRegistry.withIndex(
                                    ClassRegistry.wrap(

                               ErrorCode.class,
                                    new EncodingStrategy(1)),
                                    2
                                    )),
                                    3)),
                    4)));
              }

  @Override
  public void a(Object keyM, Object executionKey) {
         // With a null first argument, the second is cast to Builder, which fails with
         // ClassCastException for any other type, and then a NullPointerException is thrown; a
         // non-null first argument throws ClassCastException.
         if (keyM == null) {
            Builder builder = (Builder) executionKey;
            throw null;
        }

        throw new ClassCastException();

    }

  }
