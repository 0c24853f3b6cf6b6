package unnamed;

import za.co.melsania.genesissystems.views.WebActivity;

/**
 * WebActivity's background step: kind 1 loads the app's settings when they are not set up yet, as
 * the other screens do before they read them.
 */
public final class WebTask implements Runnable {
    public final WebActivity activity;
    public final byte kind;

    public WebTask(WebActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 1) {
            try {
                AppGlobals.initialize(this.activity, AppGlobals.accountId, AppGlobals.storeId);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
    }
}
