/*
 * Immutable value holding a continuation's result together with its cancellation handler,
 * cancellation callback, idempotent-resume token and cancellation cause. The flag constructor and
 * copy use bit masks to decide which of those parts are dropped or taken from an existing
 * instance. equals, hashCode and toString all cover the same five fields.
 */
package unnamed;

public final class CompletedContinuation {
    public final Object result;
    public final CancelHandler cancelHandler;
    public final CancelFunction onCancellation;
    public final Object idempotentResume;
	public final Throwable cancelCause;

    public CompletedContinuation(Object result, CancelHandler cancelHandler, CancelFunction onCancellation, Object idempotentResume, Throwable cancelCause) {
		this.result = result;
		this.cancelHandler = cancelHandler;
		this.onCancellation = onCancellation;
		this.idempotentResume = idempotentResume;
		this.cancelCause = cancelCause;
    }

    /**
     * Flag bits clear parts: 2 drops the handler, 4 the cancellation callback, 0x10 the cause; the
     * resume token is always null here. Example: flag 6 keeps only result and cause.
     */
    public CompletedContinuation(Object result, CancelHandler cancelHandler, CancelFunction onCancellation, Throwable exception, int flag) {
        this(result, (flag & 2) != 0 ? null : cancelHandler, (flag & 4) != 0 ? null : onCancellation, null, (flag & 0x10) != 0 ? null : exception);
    }

    /**
     * Result, cancellation callback and resume token always come from the original. Mask bit 2
     * takes the original handler in place of the passed one, bit 0x10 the original cause in place
     * of the passed one; mask 0 uses both passed values.
     */
    public static CompletedContinuation copy(CompletedContinuation copyContinuation, CancelHandler exception, Throwable cause, int mask) {
        Object result2 = copyContinuation.result;
        if ((mask & 2) != 0) {
            exception = copyContinuation.cancelHandler;
        }
        CancelFunction cancelFunction = copyContinuation.onCancellation;
        Object idempotentResume = copyContinuation.idempotentResume;
        if ((mask & 0x10) != 0) {
            cause = copyContinuation.cancelCause;
        }
        return new CompletedContinuation(result2, exception, cancelFunction, idempotentResume, cause);
    }

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof CompletedContinuation)) {
			return false;
		}
		CompletedContinuation completedContinuation = (CompletedContinuation) other;
		if (!Equator.areEqual(this.result, completedContinuation.result)) {
			return false;
		}
		if (!Equator.areEqual(this.cancelHandler, completedContinuation.cancelHandler)) {
			return false;
		}
		if (!Equator.areEqual(this.onCancellation, completedContinuation.onCancellation)) {
			return false;
		}
		if (!Equator.areEqual(this.idempotentResume, completedContinuation.idempotentResume)) {
			return false;
		}
		if (!Equator.areEqual(this.cancelCause, completedContinuation.cancelCause)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		Object resultValue = this.result;
		int hash = (resultValue == null ? 0 : resultValue.hashCode()) * 31;
		Object handler = this.cancelHandler;
		hash = (hash + (handler == null ? 0 : handler.hashCode())) * 31;
		Object cancellation = this.onCancellation;
		hash = (hash + (cancellation == null ? 0 : cancellation.hashCode())) * 31;
		Object resume = this.idempotentResume;
		hash = (hash + (resume == null ? 0 : resume.hashCode())) * 31;
		Throwable cause = this.cancelCause;
		return hash + (cause != null ? cause.hashCode() : 0);
	}

	@Override
	public final String toString() {
		return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
	}
}
