package unnamed;

/**
 * Singleton that registers the {@link Annotated} bindings when the class is loaded.
 * {@link #accept(Object, Object)} never completes normally.
 */
@SuppressWarnings({"unchecked"})
public final class ExtendedTypeRegistry implements Acceptor2 {

  /** Exposes a singleton instance */
  public static final ExtendedTypeRegistry INSTANCE = new ExtendedTypeRegistry();

  /**
   * {@inheritDoc}
   * <p>
   * Always throws: a {@code null} visitor with an {@link Input} argument ends in a
   * {@link NullPointerException}, anything else in a {@link ClassCastException}
   */
  @Override
  public final void accept(final Object visitor, final Object argument) {

    if ( visitor == null ) {
      // The cast checks the argument type before failing
      final Input input = (Input) argument;
      throw null;
    }

    throw new ClassCastException();

  }

  static {

    ClassRegistry2.register(ClassRegistry2.bind(Annotated.class,
			            ClassRegistry2.withIndex(ClassRegistry2.bind(Annotated.class,
				            ClassRegistry2.withIndex(ClassRegistry2.bind(Annotated.class,
					            ClassRegistry2.withIndex(ClassRegistry2.bind(Annotated.class,
						            ClassRegistry2.withIndex(ClassRegistry2.bind(Annotated.class,
							            ClassRegistry2.withIndex(ClassRegistry2.bind(Annotated.class,
								            ClassRegistry2.withIndex(ClassRegistry2.bind(Annotated.class, new Factory(1)), 2)), 3)), 4)), 5)), 6)), 7)));

  }

}
