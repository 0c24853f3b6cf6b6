/*
 * Keeps a shared set of classes and, when the class is loaded, runs a one-off registration through
 * ClassRegistry2. The concurrent key set lets register run from several threads without extra
 * locking.
 */
package unnamed;

import io.reactivex.rxjava3.functions.BiConsumer;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ClassRegistry implements BiConsumer
{
	public static final ClassRegistry INSTANCE = new ClassRegistry();
	public static final Set<Class> registered = ConcurrentHashMap.newKeySet();

	/** Keeps a class that registers itself when it is first loaded (CloudApi, DocStats). */
	public static void register(Class cls)
	{
		registered.add(cls);
	}

	public ClassRegistry()
	{
	}

	static
	{
		// Builds a nested chain of Annotated2 entries starting from Arg(1), wraps it with indexes
		// 2 through 10 from the inside outward, and registers it once.
		ClassRegistry2.register(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withType(Annotated2.class, new Arg(1)), (int)2)), (int)3)), (int)4)), (int)5)), (int)6)), (int)7)), (int)8)), (int)9)), (int)10)));
	}

	@Override
	public final void accept(Object first, Object second)
	{
		// A null first argument ends in a NullPointerException, because throwing null raises one;
		// any other input ends in a ClassCastException, so accept never returns normally.
		if (first == null)
		{
			throw null;
		}
		throw new ClassCastException();
	}
}
