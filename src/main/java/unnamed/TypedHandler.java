/*
 * Base handler that accepts only TypedConnection instances and passes each handled connection,
 * cast, to processTyped. handle relies on accepts having been checked first, since any other
 * BaseConnection fails the cast.
 */
package unnamed;

public abstract class TypedHandler extends AbstractLogger {

	@Override
	public boolean accepts(BaseConnection con) {
		return con instanceof TypedConnection;
	}

	@Override
	public final void handle(BaseConnection con) throws PacketReadException {
		this.processTyped((TypedConnection) con);
	}

	public abstract void processTyped(TypedConnection connection) throws PacketReadException;
}
