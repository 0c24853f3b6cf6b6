/*
 * WorkResult marking a retry; all instances are equal and share one hash code, taken from the
 * class name.
 */
package unnamed;

public final class RetryMarker extends WorkResult {

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return RetryMarker.class.getName().hashCode();
    }

    @Override
    public final String toString() {
        return "Retry";
    }
}
