/*
 * Once released is set, warnIfReleased passes "Already released" to
 * CommandDispatcher2.failIllegalState; volatile makes the flag visible across threads.
 */
package unnamed;

public final class ReleaseGuard {
    public volatile boolean released;

    public final void warnIfReleased() {
        if (!released) return;
        CommandDispatcher2.failIllegalState("Already released");
    }
}
