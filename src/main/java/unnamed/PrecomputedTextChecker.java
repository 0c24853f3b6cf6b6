/*
 * Tagged handler whose rejectsText is true only for PrecomputedText; null and any other
 * CharSequence return false.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedTextChecker extends TaggedValueHandler {
    @Override
    public boolean rejectsText(final CharSequence charSequence) {
        return charSequence instanceof PrecomputedText;
    }

    public PrecomputedTextChecker(final byte b) {
        super(b);
    }
}
