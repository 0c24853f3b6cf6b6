/*
 * Contract for creating keyed context elements, applying functions and composing transformers.
 */
package unnamed;

public interface Transformer {
    ContextElement create(ContextKey key);

    Object apply(Object input, BinaryFunction function);

    Transformer then(Transformer next);

    Transformer with(ContextKey key);
}
