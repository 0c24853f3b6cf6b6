/*
 * Composes two transformers into one, so callers can treat a pipeline as a single Transformer.
 */
package unnamed;

import java.io.Serializable;

public final class ChainedTransformer extends Transformer implements Serializable {
    public final Transformer first;
    public final Transformer second;

    public ChainedTransformer(Transformer transformer, Transformer transformer1) {
        super(0);
        this.first = transformer;
        this.second = transformer1;
    }

    @Override
    public final String transform(String s) {
        // The second transformer runs first and its output feeds the first, giving
        // first(second(s)); toString lists them in the opposite order to that of application.
        String s1 = this.second.transform(s);
        return this.first.transform(s1);
    }

    @Override
    public final String toString() {
        StringBuilder var1 = new StringBuilder();
        var1.append("[ChainedTransformer(");
        var1.append(this.first);
        var1.append(", ");
        var1.append(this.second);
        var1.append(")]");
        return var1.toString();
    }
}
