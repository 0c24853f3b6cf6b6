package unnamed;

/**
 * The actions of the generated auth-code dialog (the code as text and as a QR image): TaggedHolder2's
 * share role answers them.
 */
public interface ShareCallback {
    void onStart();

    void shareText();

    void onStop();

    void showAuthError();

    void shareBitmap();
}
