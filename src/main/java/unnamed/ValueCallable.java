/*
 * A Callable that wraps one value of a ValuePair: kind 0 selects first, and any other kind selects
 * second. The pair is read when call runs, not when the callable is built.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ValueCallable implements Callable {
    public final byte kind;
    public final ValuePair source;

    public ValueCallable(ValuePair source, byte b) {
        this.kind = b;
        this.source = source;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return new WrappedValue(this.source.first);
            default:
                return new WrappedValue(this.source.second);
        }
    }
}
