/*
 * Immutable value of five connectivity flags, with field-by-field equality, a hash that matches
 * it, and a readable string form.
 */
package unnamed;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;
    public final boolean isBlocked;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming, boolean isBlocked) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
        this.isBlocked = isBlocked;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NetworkState)) {
            return false;
        } else {
            NetworkState state = (NetworkState)other;
            // Fields are compared in declaration order, and the first mismatch returns false.
            if (this.isConnected != state.isConnected) {
                return false;
            } else if (this.isValidated != state.isValidated) {
                return false;
            } else if (this.isMetered != state.isMetered) {
                return false;
            } else if (this.isNotRoaming != state.isNotRoaming) {
                return false;
            } else {
                return this.isBlocked == state.isBlocked;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 and adds Boolean.hashCode, which is 1231 for true and 1237
        // for false. With all fields false the result is 1180475285, the largest possible value,
        // so the int never overflows.
        int result = Boolean.hashCode(this.isConnected) * 31;
        result = (result + Boolean.hashCode(this.isValidated)) * 31;
        result = (result + Boolean.hashCode(this.isMetered)) * 31;
        result = (result + Boolean.hashCode(this.isNotRoaming)) * 31;
        return result + Boolean.hashCode(this.isBlocked);
    }

    @Override
    public final String toString() {
        // Gives, for example, NetworkState(isConnected=true, isValidated=false, isMetered=false,
        // isNotRoaming=true, isBlocked=false).
        return "NetworkState(isConnected=" + this.isConnected + ", isValidated=" + this.isValidated + ", isMetered=" + this.isMetered + ", isNotRoaming=" + this.isNotRoaming + ", isBlocked=" + this.isBlocked + ')';
    }
}
