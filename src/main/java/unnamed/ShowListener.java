package unnamed;

import android.content.DialogInterface;
import android.widget.Spinner;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Runs when a dialog appears: the loader dialogs start their GIF animation (kinds 0 and 1); the
 * trigger dialog moves the focus to its status spinner.
 */
public final class ShowListener implements DialogInterface.OnShowListener {
    public final byte kind;
    public final Object owner;
    public final Object target;

    public ShowListener(GifDrawable gifDrawable, byte kind) {
        this.kind = kind;
        this.owner = null;
        this.target = gifDrawable;
    }

    public ShowListener(Object owner, Spinner spinner) {
        this.kind = (byte) 2;
        this.owner = owner;
        this.target = spinner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        switch (kind) {
            case 0:
            case 1:
                try {
                    ((GifDrawable) target).start();
                } catch (Throwable t) {
                    t.fillInStackTrace();
                }
                break;
            default:
                ((Spinner) target).requestFocus();
                break;
        }
    }
}
