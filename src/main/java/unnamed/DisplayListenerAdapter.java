package unnamed;

import android.hardware.display.DisplayManager;

import za.co.melsania.genesissystems.views.NFCReaderActivity;
import za.co.melsania.genesissystems.views.SettingsActivity;

/**
 * Follows displays being added, removed or changed and has the screen that registered it refresh
 * its customer display. The kind picks the screen: 0 SettingsActivity, 1 CoreActivity, 2
 * NFCReaderActivity.
 */
public final class DisplayListenerAdapter implements DisplayManager.DisplayListener {
    public final byte kind;
    public final Object target;

    public DisplayListenerAdapter(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    public final void refresh() {
        switch (kind) {
            case 0:
                ((SettingsActivity) target).updateDisplays();
                return;
            case 1:
                ((CoreActivity) target).setupSecondaryDisplay();
                return;
            default:
                ((NFCReaderActivity) target).updatePresentation();
        }
    }

    @Override
    public void onDisplayAdded(int displayId) {
        refresh();
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        refresh();
    }

    @Override
    public void onDisplayChanged(int displayId) {
        refresh();
    }
}
