package unnamed;

/**
 * The set-up screen's helper (SetupActivity.helper, kind 20): keeps the screen it works for.
 * MultiRoleHandler2 checks it before it sends the follow-up set-up request.
 */
public final class AppWorker {
    public final Object activity;
    public final byte kind;

    public AppWorker(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
