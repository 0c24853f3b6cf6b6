/*
 * Acts as both a keyed entry and its own key, a singleton whose combine, lookup and removal calls
 * are delegated to ContextElementHelper. apply folds the single element into an accumulated value
 * with the given operation.
 */
package unnamed;

public final class NoContextElement implements KeyedEntry, ContextKey {
	public static final NoContextElement INSTANCE = new NoContextElement();

	@Override
	public final Transformer then(Transformer context) {
		return ContextElementHelper.then(this, context);
	}

	@Override
	public final KeyedEntry create(ContextKey key) {
		return ContextElementHelper.create(this, key);
	}

	@Override
	public final ContextKey getKey() {
		// Being its own key means lookups by INSTANCE match this element.
		return this;
	}

	@Override
	public final Object apply(Object initial, BinaryFunction operation) {
		return operation.invoke(initial, this);
	}

	@Override
	public final Transformer with(ContextKey key) {
		return ContextElementHelper.with(this, key);
	}
}
