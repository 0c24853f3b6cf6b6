/*
 * Sets light status bar and navigation bar appearance for a window and shows its system bars.
 * applyFlags uses the decor view's system UI visibility bits when the window is set, and the
 * WindowInsetsController appearance otherwise. show first focuses a view through the callbacks'
 * target.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class WindowInsetsHelper2 extends InsetsControllerCompat {
    public final ActionDispatcher callbacks;
    public final WindowInsetsController controller;
    public final Window window;

    public WindowInsetsHelper2(Window window, ActionDispatcher callbacks) {
        WindowInsetsController insetsController = window.getInsetsController();
        new FlagSparseArray(0);
        this.controller = insetsController;
        this.callbacks = callbacks;
        this.window = window;
    }

    @Override
    public void setLightStatusBars(boolean z) {
        applyFlags(8192, 8, z);
    }

    @Override
    public void setLightNavigationBars(boolean z) {
        applyFlags(16, 16, z);
    }

    @Override
    public final void show() {
        ((DispatchAdapter) this.callbacks.target).focusFirstView();
        this.controller.show(0);
    }

    /**
     * i is the bit set or cleared on the decor view, and i2 the appearance bit given to the
     * controller. Clearing ANDs with ~i (written i ^ -1), so only that bit changes.
     */
    public final void applyFlags(int i, int i2, boolean z) {
        Window window = this.window;
        if (window != null) {
            if (z) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(i | decorView.getSystemUiVisibility());
                return;
            }
            View decorView2 = window.getDecorView();
            decorView2.setSystemUiVisibility((i ^ -1) & decorView2.getSystemUiVisibility());
        } else if (z) {
            this.controller.setSystemBarsAppearance(i2, i2);
        } else {
            AppearanceUtils.clearAppearance(this.controller, i2);
        }
    }
}
