package unnamed;

/**
 * The print-run callback of the printer helper's print managers (kind 1: the Bluetooth batches
 * of PrintWorker and the cage/label prints). A failed run is shown to the user.
 */
public final class PrintListener extends AbstractTask {
    public final ActivityLoader loader;
    public final byte kind;

    public PrintListener(ActivityLoader loader, byte kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void onFailure() {
        super.onFailure();
        this.loader.showMessage("The printer did not print. Please check the printer and try again.");
    }
}
