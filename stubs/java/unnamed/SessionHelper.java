package unnamed;

/**
 * STAND-IN for the Google sign-in service's sign-out (MultiCallbackHandler2 kind 0, MainActivity's
 * authClient / authOptions): the sign-in service can't be had on this machine, so no Google account
 * is ever signed in here. Signing out has nothing to end and reports success at once, as
 * {0: "0", 1: message}, to the listener that restarts the app.
 */
public final class SessionHelper {

    public static void signOut(Object authClient, Object authOptions, ResultListener4 listener) {
        listener.onResult(ResultFactory.create("0", 0, 1, "Signed out"));
    }
}
