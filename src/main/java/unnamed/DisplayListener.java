/*
 * Forwards every display event to one screen. The byte given at construction picks which activity
 * method runs, and added, removed and changed events all make the same choice and ignore the
 * display id. The stored activity must be of the class that byte expects, because each branch
 * casts it before calling.
 */
package unnamed;

import android.hardware.display.DisplayManager;

import za.co.melsania.genesissystems.views.NFCReaderActivity;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class DisplayListener implements DisplayManager.DisplayListener {
    /**
     * 0 selects SettingsActivity, 1 selects CoreActivity, and any other value, negatives included,
     * selects NFCReaderActivity.
     */
    public final byte actionId;
    public final MyAppActivity activity;

    /**
     * The byte and the activity must match: passing 1 with an activity that is not a CoreActivity
     * makes the first display event throw ClassCastException.
     */
    public DisplayListener(MyAppActivity baseActivity, byte b) {
        this.actionId = b;
        this.activity = baseActivity;
    }

    /**
     * onDisplayRemoved and onDisplayChanged dispatch the same way, so a new branch has to be added
     * to all three methods.
     */
    @Override
    public final void onDisplayAdded(int i) {
        byte b = this.actionId;
        MyAppActivity baseActivity = this.activity;
        switch (b) {
            case 0:
                ((SettingsActivity) baseActivity).showWelcomeMessage();
                return;
            case 1:
                ((CoreActivity) baseActivity).updateDisplays();
                return;
            default:
               int i2 = NFCReaderActivity.DEFAULT_VALUE;
               ((NFCReaderActivity) baseActivity).updateWelcomeText();
               return;
        }
    }

    @Override
    public final void onDisplayRemoved(int i) {
        byte b = this.actionId;
        MyAppActivity baseActivity = this.activity;
        switch (b) {
            case 0:
                ((SettingsActivity) baseActivity).showWelcomeMessage();
                return;
            case 1:
                ((CoreActivity) baseActivity).updateDisplays();
                return;
            default:
               int i2 = NFCReaderActivity.DEFAULT_VALUE;
               ((NFCReaderActivity) baseActivity).updateWelcomeText();
               return;
        }
    }

    @Override
    public final void onDisplayChanged(int i) {
        byte b = this.actionId;
        MyAppActivity baseActivity = this.activity;
        switch (b) {
            case 0:
                ((SettingsActivity) baseActivity).showWelcomeMessage();
                return;
            case 1:
                ((CoreActivity) baseActivity).updateDisplays();
                return;
            default:
               int i2 = NFCReaderActivity.DEFAULT_VALUE;
               ((NFCReaderActivity) baseActivity).updateWelcomeText();
               return;
        }
    }
}
