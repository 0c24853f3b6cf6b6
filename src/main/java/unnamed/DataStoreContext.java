/*
 * Keeps a chain of contexts, each holding a data store instance and a link to its enclosing
 * context. updateData climbs the parent links looking for the same instance, and the other context
 * operations go to shared defaults.
 */
package unnamed;

public final class DataStoreContext implements ContextElement {
	public final DataStoreContext parent;
	public final DataStoreInstance data;

	@Override
	public final Object fold(Object initial, FunctionBase operator) {
		return operator.invoke(initial, this);
	}

	@Override
	public final ExecutionContext minusKey(ContextKey key) {
		return ContextElementDefaults.minusKey(this, key);
	}

	@Override
	public final ContextElement get(ContextKey key) {
		return ContextElementDefaults.get(this, key);
	}

	@Override
	public final ExecutionContext then(ExecutionContext context) {
		return ContextElementDefaults.then(this, context);
	}

	public final void updateData(DataStoreInstance transform) {
		// Compares by identity, so a match anywhere up the chain means this update is nested in
		// one on the same instance. That case is only logged, not thrown, and the root's null
		// parent ends the walk quietly.
		if (data != transform) {
			final DataStoreContext parentContext = parent;
			if (parentContext != null) {
				parentContext.updateData(transform);
			}
		} else {
			LogWarnings.report("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
		}
	}

	@Override
	public final ContextKey getKey() {
		return MiscHolder.TYPE_5;
	}

	public DataStoreContext(DataStoreContext parent, DataStoreInstance data) {
		this.parent = parent;
		this.data = data;
	}
}
