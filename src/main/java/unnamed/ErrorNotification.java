/*
 * Wraps a Throwable in a serializable value whose equality follows the wrapped throwable.
 */
package unnamed;

import java.io.Serializable;

public final class ErrorNotification implements Serializable {
    public final Throwable throwable;

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ErrorNotification) {
            Throwable other = ((ErrorNotification) obj).throwable;
            // Equal when both hold the same reference, or when equals() matches the two
            // throwables; two null throwables count as equal.
            return this.throwable == other || (this.throwable != null && this.throwable.equals(other));
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.throwable.hashCode();
    }

    @Override
    public final String toString() {
        return "NotificationLite.Error[" + this.throwable + ']';
    }

    public ErrorNotification(Throwable throwable) {
        this.throwable = throwable;
    }
}
