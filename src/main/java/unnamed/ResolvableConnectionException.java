/*
 * A checked exception that carries a ConnectionOutcome with both a nonzero error code and a
 * resolution.
 */
package unnamed;

public final class ResolvableConnectionException extends Exception {

    public final ConnectionOutcome connectionResult;

    public ResolvableConnectionException(ConnectionOutcome connectionResult) {
        // An error code of 0 or a null resolution is rejected through Preconditions2 before the
        // field is assigned.
        Preconditions2.checkArgument(
                "ResolvableConnectionException can only be created"
                        + " with a connection result containing a resolution.",
                connectionResult.errorCode != 0 && connectionResult.resolution != null);
        this.connectionResult = connectionResult;
    }
}
