/*
 * Connects a TokenStore's state updates to a TaskCompletionSourceWrapper: failures become an
 * exception on the task, and a usable token becomes a TokenResult. The boolean each method returns
 * says whether this update settled the request.
 */
package unnamed;

public final class TokenRequestListener implements TokenStateListener
{
    public final TokenStore tokenManager;
    public final TaskCompletionSourceWrapper callback;
    
    public TokenRequestListener(final TokenStore tokenManager, final TaskCompletionSourceWrapper callback) {
        this.tokenManager = tokenManager;
        this.callback = callback;
    }
    
    @Override
    public final boolean onFailure(final Exception exception) {
        // Any failure completes the task with the exception, and returning true marks the update
        // as consumed.
        this.callback.trySetException(exception);
        return true;
    }
    
    @Override
    public final boolean onTokenReceived(final Message4 message4) {
        // Any other status, or an expired token, returns false and leaves the task pending for a
        // later update.
        if (message4.status != 4 || this.tokenManager.isExpired(message4)) {
            return false;
        }
        final String token = message4.token;
        if (token != null) {
            // The result carries 1, the message's tokenExpiration and the token string.
            final TokenResult result = new TokenResult(1, message4.tokenExpiration, token);
            this.callback.setResult(result);
            return true;
        }
        // With status 4 but no token, an error is reported and false is returned, so the task is
        // still not completed.
        Preconditions5.reportError("Null token");
        return false;
    }
}
