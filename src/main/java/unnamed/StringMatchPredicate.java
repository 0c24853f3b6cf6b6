package unnamed;

import java.util.function.Predicate;

/**
 * Matches a name against the one it was made with: kind 6, a table of the import checklist
 * against the screen's excluded names (exact); kind 8, a user code against the reserved admin
 * roles (case ignored, as ByteFilter matches roles).
 */
public final class StringMatchPredicate implements Predicate<String> {
    public final String value;
    public final byte kind;

    public StringMatchPredicate(String value, byte kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public boolean test(String candidate) {
        switch (kind) {
            case 8:
                return value.equalsIgnoreCase(candidate);
            default:
                return value.equals(candidate);
        }
    }
}
