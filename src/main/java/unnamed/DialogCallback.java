package unnamed;

/**
 * Told when a dialog that was shown with it closes.
 */
public interface DialogCallback {
    void onClose();
}
