package unnamed;

public final class TypeRegistrar implements Acceptor2 {
	public static final TypeRegistrar INSTANCE = new TypeRegistrar();

	// Always throws: a null first argument gives a NullPointerException, any other a ClassCastException.
	@Override
	public final void accept(Object obj1, Object obj2) {
		if (obj1 == null) {
			Input builder = (Input)obj2;
			throw null;
		} else {
			throw new ClassCastException();
		}
	}

	static {
		// Loading this class runs the registration: Annotated is bound three times, with nested
		// indices 2 and 3 around a Factory(1), then built.
		Class annotatedClass = Annotated.class;
		Class c = Annotated.class;
		ClassRegistry2.build(ClassRegistry2.bind(Annotated.class, ClassRegistry2.withIndex(ClassRegistry2.bind(c, ClassRegistry2.withIndex(ClassRegistry2.bind(annotatedClass, new Factory(1)), 2)), 3)));
	}
}
