/*
 * Holds a shared singleton whose accept never returns normally, and at class load registers a
 * chain of Annotated bindings built around a Factory(1).
 */
package unnamed;

public final class AnnotatedInputEncoder implements Acceptor2 {
  public static final AnnotatedInputEncoder INSTANCE =
      new AnnotatedInputEncoder();

  // Registers the nested Annotated bindings, ordered 2 to 6
  static {
    // The innermost bindTo wraps the Factory, and each enclosing withOrder wraps the previous
    // binding.
    ClassRegistry.register(ClassRegistry.bindTo(Annotated.class,
        ClassRegistry.withOrder(ClassRegistry.bindTo(Annotated.class,
            ClassRegistry.withOrder(ClassRegistry.bindTo(Annotated.class, ClassRegistry.withOrder(ClassRegistry
                .bindTo(Annotated.class, ClassRegistry.withOrder(ClassRegistry.bindTo(Annotated.class,
                    ClassRegistry.withOrder(ClassRegistry.bindTo(Annotated.class, new Factory(1)), 2)), 3)), 4)), 5)), 6)));
  }

  @Override
  public final void accept(Object sink, Object encoderOrProcessor) {
    // A null sink casts the second argument to Input and then throws null, which raises
    // NullPointerException. Any other sink raises ClassCastException.
    if (sink == null) {
      Input input = (Input) encoderOrProcessor;
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
