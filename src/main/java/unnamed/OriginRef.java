/*
 * Wraps a required origin object and prints itself as OriginRef[origin].
 */
package unnamed;

import java.util.Objects;

public final class OriginRef extends OriginBase {
    public final Object origin;

    public OriginRef(Object origin) {
        super();
        // A null origin fails here with the message "origin", rather than later inside toString.
        Objects.requireNonNull(origin, "origin");
        this.origin = origin;
    }

    @Override
    public final String toString() {
        return (new StringBuilder(OriginRef.class.getSimpleName())).append("[").append(this.origin.toString()).append("]").toString();
    }
}
