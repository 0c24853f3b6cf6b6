/*
 * Ties a future to a client call: cancelling the future reports an error to that call, and the
 * future's pending description names the call.
 */
package unnamed;

public final class ClientCallFuture extends BaseFuture {
	public final LockingStateAccessor clientCall;

	public ClientCallFuture(LockingStateAccessor clientCall) {
		this.clientCall = clientCall;
	}

	@Override
	public final void onCancelled() {
		this.clientCall.onError("GrpcFuture was cancelled", null);
	}

	@Override
	public final String pendingToString() {
		ResourceHolder helper = ToStringHelperFactory.create(this);
		helper.addObjectField("clientCall", this.clientCall);
		return helper.toString();
	}
}
