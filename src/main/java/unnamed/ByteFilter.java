package unnamed;

import java.util.function.Predicate;

/**
 * Tests one entry of AppGlobals.adminRoles against the code of the user signed in to the
 * settings: a page unlocks its admin-only parts when any role matches (case ignored). The kind
 * tells which page asks.
 */
public final class ByteFilter implements Predicate<String> {
    public final byte kind;

    public ByteFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(String role) {
        return role != null && role.equalsIgnoreCase(AppGlobals.signInCode);
    }
}
