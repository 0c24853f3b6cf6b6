/*
 * Provides one shared ObjectEncoder whose encode never returns normally. A static initializer runs
 * once when the class loads and nests four annotation layers over KotlinClassRef, carrying the
 * values 1 to 4 from the innermost layer outward.
 */
package unnamed;

public final class ConstantHolder implements ObjectEncoder {
    public static final ConstantHolder INSTANCE = new ConstantHolder();

    static {
        // Built for its side effects only; the result is discarded.
        Class<KotlinClassRef> n = KotlinClassRef.class;
        Class<KotlinClassRef> cls = KotlinClassRef.class;
        Class<KotlinClassRef> cls_ = KotlinClassRef.class;
        Annotations.finish(
                Annotations.of(
                        KotlinClassRef.class,
                        Annotations.withInt(Annotations.of(cls_,
                                Annotations.withInt(Annotations.of(cls, Annotations.withInt(Annotations.of(n, new Arg(1)), 2)), 3)), 4)));
    }

    // Encoding is unsupported: null throws NullPointerException, anything else ClassCastException.
    @Override
    public final void encode(final Object __, Object what1) {
        if (__ == null) {
            // The cast runs first, so a what1 of another type fails with ClassCastException before
            // the null throw is reached.
            ObjectEncoderContext arg__ = (ObjectEncoderContext) what1;
            throw null;
        }
        throw new ClassCastException();
    }
}
