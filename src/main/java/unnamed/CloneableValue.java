/*
 * Serializable value with a shallow clone; the class implements Cloneable, so the catch branch
 * that raises an assertion error is not expected to run.
 */
package unnamed;

import java.io.Serializable;

public final class CloneableValue implements Serializable, Cloneable {
    @Override
    public final Object clone() {
        try {
            return (CloneableValue)super.clone();
        }
        catch(CloneNotSupportedException e) {
            ApkUpdateErrorConsumer.throwAssertionError();
            return null;
        }
    }
}
