/*
 * Exposes one shared INSTANCE, and loading the class registers a chain of four bindings of
 * Annotated.class through ClassRegistry2.
 */
package unnamed;

public final class ConverterRegistry implements Acceptor2
{
	public static final ConverterRegistry INSTANCE = new ConverterRegistry();

	static {
		final Class<Annotated> firstType = Annotated.class;
		final Class<Annotated> secondType = Annotated.class;
		final Class<Annotated> thirdType = Annotated.class;
		ClassRegistry2.commit(ClassRegistry2.bind(Annotated.class, ClassRegistry2.attach(ClassRegistry2.bind(thirdType, ClassRegistry2.attach(ClassRegistry2.bind(secondType, ClassRegistry2.attach(ClassRegistry2.bind(firstType, new Factory(1)), 2)), 3)), 4)));
	}

	// Never completes normally: both paths throw.
	@Override
	public final void accept(final Object receiver, final Object argument) {
		if (receiver == null) {
			// The cast runs first, so an argument that is not an Input2 fails with
			// ClassCastException before throw null can raise NullPointerException.
			final Input2 input = (Input2) argument;
			throw null;
		}
		throw new ClassCastException();
	}
}
