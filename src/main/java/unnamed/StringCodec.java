/*
 * Translates strings through StringTransforms.transform; the map direction is unsupported and
 * always throws.
 */
package unnamed;

public final class StringCodec implements TextTranslator {

    @Override public final String translate(String expr) {
        return StringTransforms.transform(expr);
    }

    @Override public final String map(String expr) {
        throw new RuntimeException("Should not be called");
    }

}
