/*
 * A Continuation that also accepts subscriptions with a cancel callback and can be completed with
 * a value.
 */
package unnamed;

public interface Producer extends Continuation {
    HandlerNode trySubscribe(Object obj, CancelFunction cancelFunction);

    void subscribeTo(Object obj, CancelFunction cancelFunction);

    void complete(Object obj);
}
