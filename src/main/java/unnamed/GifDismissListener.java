/*
 * Stops a GIF animation and clears the drawing cache of the owner's gifImage view when a dialog is
 * dismissed. Each step has its own try block, so a failure in stopping the GIF still lets the
 * cache cleanup run. Mode 0 drops any caught throwable silently. Every other mode refills its
 * stack trace and then also swallows it.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

public final class GifDismissListener implements DialogInterface.OnDismissListener {
    public final byte mode;
    public final DialogHost owner;
    public final pl.droidsonroids.gif.GifDrawable gifDrawable;

    public GifDismissListener(DialogHost owner, pl.droidsonroids.gif.GifDrawable gifDrawable, byte mode) {
        this.mode = mode;
        this.owner = owner;
        this.gifDrawable = gifDrawable;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        byte mode = this.mode;
        pl.droidsonroids.gif.GifDrawable gif = this.gifDrawable;
        DialogHost z = this.owner;
        switch (mode) {
            case 0: {
                try {
                    gif.stop();
                } catch (Throwable t1) {
                }
                try {
                    View view = z.gifImage;
                    // gifImage is read at dismiss time and may be null, in which case there is no
                    // cache to clear.
                    if (view != null) {
                        view.destroyDrawingCache();
                    }
                } catch (Throwable t2) {
                }
                return;
            }
            default: {
                try {
                    gif.stop();
                } catch (Throwable t1) {
                    t1.fillInStackTrace();
                }
                try {
                    View view = z.gifImage;
                    if (view != null) {
                        view.destroyDrawingCache();
                    }
                } catch (Throwable t2) {
                    t2.fillInStackTrace();
                }
            }
        }
    }
}
