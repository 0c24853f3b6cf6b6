/*
 * Completes the wrapped task source with a message's value when the message state is 3, 4 or 5,
 * returning true only then; shouldRetry always declines exceptions.
 */
package unnamed;

public final class StatusResultHandler implements StatusListener {

	public final TaskCompletionSourceWrapper sink;

	public StatusResultHandler(TaskCompletionSourceWrapper tcs) {
		sink = tcs;
	}

	@Override
	public final boolean shouldRetry(Exception e) {
		return false;
	}

	@Override
	public final boolean handleMessage(Message4 m) {
		int state = m.state;
		// States 3, 4 and 5 complete the result with the message's value.
		if (state == 3 || state == 4 || state == 5) {
			sink.trySetResult(m.value);
			return true;
		}
		return false;
	}
}
