/*
 * A Transformer that also exposes a ContextKey through getKey.
 */
package unnamed;

public interface KeyedEntry extends Transformer
{
    ContextKey getKey();
}
