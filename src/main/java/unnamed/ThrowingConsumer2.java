/*
 * Registers a factory for Annotated when the class loads, and provides an accept that never
 * returns normally.
 */
package unnamed;

public final class ThrowingConsumer2 implements Acceptor2 {
	public static final ThrowingConsumer2 INSTANCE = new ThrowingConsumer2();

	static {
		ClassRegistry2.register(ClassRegistry2.entry(Annotated.class, new Factory(1)));
	}

	@Override
	public final void accept(Object entry, Object writer) {
		if(entry == null) {
			Input input = (Input) writer;
			// Throwing null raises a NullPointerException, so a null entry fails here and any
			// other entry fails with ClassCastException.
			throw null;
		} else {
			throw new ClassCastException();
		}
	}
}
