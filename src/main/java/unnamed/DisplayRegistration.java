package unnamed;

import android.util.SparseArray;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.ui.DisplaysFragment;

/**
 * Registers a display of the displays screen in the background (DialogClickListener3 4, kind 1):
 * the record is stored, or its row updated by hardware id, in the device's displays
 * (HubDatabase.saveDisplayRecord). The result {0: code, 1: message} goes to AgentDbHandler, whose
 * "0" reloads the list.
 */
public final class DisplayRegistration implements Callable<Object> {
    public final DisplaysFragment fragment;
    public final DisplayRecord display;
    public final byte kind;

    public DisplayRegistration(DisplaysFragment fragment, DisplayRecord display, byte kind) {
        this.fragment = fragment;
        this.display = display;
        this.kind = kind;
    }

    @Override
    public Object call() {
        SparseArray<String> result = new SparseArray<>();
        try {
            if (fragment.database.saveDisplayRecord(display)) {
                result.put(0, "0");
                result.put(1, "Display " + display.hardwareId + " registered.");
            } else {
                result.put(0, "X");
                result.put(1, "Couldn't save the display. Please try again.");
            }
        } catch (Exception e) {
            result.put(0, "X");
            result.put(1, e.getMessage());
        }
        return result;
    }
}
