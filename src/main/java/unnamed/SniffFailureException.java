/*
 * Exception carrying an immutable copy of a failure list. getMessage returns the plain message
 * when the list is empty; otherwise it appends a newline, "sniff failures: " and the list's string
 * form.
 */
package unnamed;

public final class SniffFailureException extends BaseException {
	public final ImmutableList2 failures;

	public SniffFailureException(String message, EmptyListConstant failures) {
		super(message, null, false, 1);
		this.failures = ImmutableList2.copyOf(failures);
	}

	@Override
	public final String getMessage() {
		String message = super.getMessage();
		ImmutableList2 immutableList2 = this.failures;
		if (immutableList2.isEmpty()) {
			return message;
		} else {
			String flags = String.valueOf(immutableList2);
			StringBuilder builder = new StringBuilder(message);
			builder.append("\nsniff failures: ");
			builder.append(flags);
			return builder.toString();
		}
	}
}
