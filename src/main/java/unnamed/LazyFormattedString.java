/*
 * Wraps one string so it can serve as a log message, a string appender and a char sequence. No
 * arguments or throwable are carried. Character access, length and hashing use the transient text,
 * while message and format use resolved, which getMessage fills from text when it is null.
 */
package unnamed;

import java.util.Objects;

public final class LazyFormattedString implements FormattedLogRecord, StringAppender, CharSequence {
	public String resolved;
	public final transient String text;

	public LazyFormattedString(String charSequence) {
		this.resolved = charSequence;
		this.text = charSequence;
	}

	@Override
	public final Throwable getThrowable() {
		return null;
	}

	@Override
	public final void appendTo(StringBuilder stringBuilder) {
		String current = this.resolved;
		// Falls back to text when resolved is null, but unlike getMessage it does not fill
		// resolved.
		stringBuilder.append(current == null ? (CharSequence)this.text : (CharSequence)current);
	}

	@Override
	public final char charAt(int index) {
		return this.text.charAt(index);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof LazyFormattedString) {
				LazyFormattedString other = (LazyFormattedString)obj;
				if (Objects.equals(this.text, other.text)) {
					return true;
				}

				// Texts that differ can still be equal here through getMessage, which turns a null
				// text into the string "null".
				return this.getMessage().equals(other.getMessage());
			}

			return false;
		} else {
			return true;
		}
	}

	@Override
	public final String getFormat() {
		return this.resolved;
	}

	@Override
	public final int hashCode() {
		String value = this.text;
		return value != null ? value.hashCode() : 0;
	}

	@Override
	public final String getMessage() {
		String message = this.resolved;
		// String.valueOf maps a null text to "null"; the result is cached in resolved, so later
		// calls skip this branch.
		if (message == null) {
			message = String.valueOf(this.text);
		}

		this.resolved = message;
		return message;
	}

	@Override
	public final int length() {
		String value = this.text;
		// A null text counts as length 0.
		int  length = value == null ? 0 : value.length();
		return length;
	}

	@Override
	public final CharSequence subSequence(int start, int end) {
		return this.text.subSequence(start, end);
	}

	@Override
	public final Object[] getArguments() {
		return null;
	}

	@Override
	public final String toString() {
		return this.getMessage();
	}
}
