/*
 * A named option made of a non-empty key, a value and a KeyUpdater. Options are compared and
 * hashed by key alone, so Option2.of("a", 1) equals Option2.of("a", 2).
 */
package unnamed;

import android.text.TextUtils;

public final class Option2 {
    public static final ServiceKind DEFAULT_TRANSFORMER = new ServiceKind((byte)17);
    public final String key;
    public final Object value;
    public final KeyUpdater callback;
    public volatile byte[] keyBytes;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Option{key='");
        // The value is not passed to the builder, so the text shows only the key.
        return StringBuilderUtil.appendTail(key, "'}", sb);
    }

    public Option2(String key, Object value, KeyUpdater callback) {
        if (TextUtils.isEmpty(key)) {
            ThrowHelper2.throwIllegalArgument("Must not be null or empty");
            // throw null ends construction with a NullPointerException if the helper returns.
            throw null;
        }
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    public static Option2 of(String key, Object value) {
        // of always uses the shared DEFAULT_TRANSFORMER as the callback.
        ServiceKind DEFAULT_TRANSFORMER = Option2.DEFAULT_TRANSFORMER;
        return new Option2(key, value, DEFAULT_TRANSFORMER);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof Option2) {
            Option2 n = (Option2) obj;
            result = key.equals(n.key);
            return result;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }
}
