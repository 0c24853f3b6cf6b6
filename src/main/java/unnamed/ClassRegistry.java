package unnamed;

public final class ClassRegistry implements Acceptor2
{
	public static final ClassRegistry INSTANCE = new ClassRegistry();

	public ClassRegistry()
	{
	}

	static
	{
		ClassRegistry2.register(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, new Arg(1)), (int)2)), (int)3)), (int)4)), (int)5)), (int)6)), (int)7)), (int)8)), (int)9)), (int)10)));
	}

	@Override
	public final void accept(Object first, Object second)
	{
		if (first == null)
		{
			throw null;
		}
		throw new ClassCastException();
	}
}
