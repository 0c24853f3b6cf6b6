/*
 * Value object for an unmet-constraint result that carries an int reason; equality, hashing and
 * the string form all depend on reason alone.
 */
package unnamed;

public final class ConstraintsNotMet extends Constraint {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ConstraintsNotMet)) {
            return false;
        } else {
            ConstraintsNotMet party = (ConstraintsNotMet) other;
            // Two separately created instances with the same reason are equal, which matches
            // hashCode.
            return this.reason == party.reason;
        }
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.reason);
    }

    @Override
    public final String toString() {
        return StringUtils2.format(this.reason, "ConstraintsNotMet(reason=", ")");
    }
}
