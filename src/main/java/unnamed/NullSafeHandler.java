package unnamed;

public final class NullSafeHandler implements Acceptor2{
	public static final NullSafeHandler INSTANCE=new NullSafeHandler();

	static{
		ClassRegistry2.register(ClassRegistry2.bind(Annotated.class, ClassRegistry2.withIndex(ClassRegistry2.bind(Annotated.class, ClassRegistry2.withIndex(ClassRegistry2.bind(Annotated.class, new Factory(1)),2)),3)));}

	@Override
	public final void accept(Object mapped,Object argument){
		// never completes: a null value fails with a NullPointerException, any other with a ClassCastException
		if(mapped==null){
			// The cast runs first, so an argument that is not an AcceptTarget fails with
			// ClassCastException.
			AcceptTarget target=(AcceptTarget)argument;
			// Throwing null raises a NullPointerException.
			throw null;
		}
		throw new ClassCastException();
	}
}
