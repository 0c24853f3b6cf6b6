/*
 * An immutable hedging policy made of a maximum attempt count, a hedging delay in nanoseconds and
 * a set of non-fatal status codes. Equality, hashing and the string form all use exactly these
 * three fields, so two policies built from equal inputs compare equal and can share map keys.
 */
package unnamed;

import java.util.Objects;
import java.util.Set;

public final class HedgingPolicy {
    public final int maxAttempts;
    public final long hedgingDelayNanos;

    public final ImmutableSetBase nonFatalStatusCodes;

    public HedgingPolicy(
        int maxAttempts, long hedgingDelayNanos, Set nonFatalStatusCodes) {
        this.maxAttempts = maxAttempts;
        this.hedgingDelayNanos = hedgingDelayNanos;
        // The caller's Set is stored only in the form returned by ImmutableSetBase.copyOf.
        this.nonFatalStatusCodes = ImmutableSetBase.copyOf(nonFatalStatusCodes);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            boolean equal;
            if (other != null) {
                Class otherClass = other.getClass();
                // Matches the class exactly rather than using instanceof. The class is final, so a
                // subclass can never reach this check.
                if (HedgingPolicy.class == otherClass) {
                    HedgingPolicy that = (HedgingPolicy)other;
                    equal = this.maxAttempts == that.maxAttempts &&
                        this.hedgingDelayNanos == that.hedgingDelayNanos &&
                        Objects.equals(this.nonFatalStatusCodes, that.nonFatalStatusCodes);
                } else {
                    equal = false;
                }
            } else {
                equal = false;
            }

            return equal;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal policies always have equal
        // hash codes.
        return Objects.hash(maxAttempts, hedgingDelayNanos, nonFatalStatusCodes);
    }

    @Override
    public final String toString() {
        // maxAttempts is added as a string and the delay through the long adder. Fields appear in
        // the output in call order.
        ResourceHolder holder = ToStringHelperFactory.create(this);
        String valueStr = String.valueOf(maxAttempts);
        holder.addField("maxAttempts", valueStr);
        holder.addLongField(hedgingDelayNanos, "hedgingDelayNanos");
        holder.addObjectField("nonFatalStatusCodes", nonFatalStatusCodes);
        return holder.toString();
    }
}
