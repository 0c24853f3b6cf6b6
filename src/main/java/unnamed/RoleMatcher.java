package unnamed;

import java.util.function.Predicate;

/**
 * Tests one entry of AppGlobals.adminRoles against the user signing in (ProfileLoginTask, kind 0):
 * an entry equal to the user's code (case ignored) marks an admin, whom the till checks skip.
 */
public final class RoleMatcher implements Predicate<String> {
    public final User user;
    public final byte kind;

    public RoleMatcher(User user, byte kind) {
        this.user = user;
        this.kind = kind;
    }

    @Override
    public boolean test(String role) {
        return role != null && role.equalsIgnoreCase(user.userCode);
    }
}
