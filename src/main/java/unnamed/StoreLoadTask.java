package unnamed;

import za.co.melsania.genesissystems.views.MyStoreActivity;

/**
 * MyStoreActivity's start-up on its background executor: kind 0 reads the branch from the extras
 * and loads the store settings, then hands kind 1 to the UI thread, which binds the form.
 */
public final class StoreLoadTask implements Runnable {
    public final MyStoreActivity activity;
    public final byte kind;

    public StoreLoadTask(MyStoreActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        MyStoreActivity activity = this.activity;
        if (this.kind == 0) {
            try {
                activity.loadBranch();
                activity.runOnUiThread(new StoreLoadTask(activity, (byte) 1));
            } catch (Exception e) {
                activity.runOnUiThread(() -> activity.dialogs.showError(e.getMessage()));
            }
            return;
        }
        try {
            activity.bindViews();
        } catch (Exception e) {
            activity.dialogs.showError(e.getMessage());
        }
    }
}
