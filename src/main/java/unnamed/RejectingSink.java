package unnamed;

/**
 * Logger variant that reports no connection as ready and rejects any connection by throwing
 * SmbV1NotSupportedException.
 */
public final class RejectingSink extends AbstractLogger {
    @Override
    public final boolean isReady(BaseConnection exchange) {
        return false;
    }

    @Override
    public final void reject(BaseConnection exchange) throws SmbV1NotSupportedException {
        throw new SmbV1NotSupportedException();
    }
}
