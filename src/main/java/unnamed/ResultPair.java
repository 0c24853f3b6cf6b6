/*
 * Immutable pair of a value holder and a handler future, both set once in the constructor.
 */
package unnamed;

public final class ResultPair {
    public final ValueHolder first;
    public final HandlerFuture second;

    public ResultPair(ValueHolder result, HandlerFuture readHandler) {
        this.first = result;
        this.second = readHandler;
    }
}
