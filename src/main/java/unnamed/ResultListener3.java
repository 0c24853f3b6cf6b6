/*
 * Callbacks for an operation's start, its result, progress reported as a SubscriptionHandle, and
 * failure.
 */
package unnamed;

public interface ResultListener3 {
    void onStart();

    void onResult(Object data);

    void onProgress(SubscriptionHandle result);

    void onError(Throwable error);
}
