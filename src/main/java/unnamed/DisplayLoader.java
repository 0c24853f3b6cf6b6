package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import java.util.Date;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.ui.DisplaysFragment;

/**
 * DisplaysFragment's work on the IO scheduler. Kind 0, its load: the stored displays of the chosen
 * type. Kind 1, its menu's "Auto-Add Displays": each display attached to this device besides the
 * built-in one whose hardware id is not stored yet is stored as a CUSTOMER display, as the start-up
 * worker's display check stores them (StartUpWorker.checkForNewDisplays); answers true.
 */
public final class DisplayLoader implements Callable<Object> {
    public final DisplaysFragment fragment;
    public final byte kind;

    public DisplayLoader(DisplaysFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        if (kind == 1) {
            DisplayManager displayManager = (DisplayManager) fragment.hostActivity.getSystemService(Context.DISPLAY_SERVICE);
            for (Display display : displayManager.getDisplays()) {
                if (display.getDisplayId() > Display.DEFAULT_DISPLAY) {
                    String uid = DisplayUtils.getDisplayUniqueId(display);
                    if (fragment.database.getDisplayByHardware(uid) == null) {
                        DisplayRecord record = new DisplayRecord();
                        record.hardwareId = uid;
                        record.name = display.getName();
                        record.orientation = DisplayUtils.getOrientation(display);
                        record.type = "CUSTOMER";
                        record.createdAt = AppGlobals.dateTimeFormat.format(new Date());
                        fragment.database.insertSystemDisplay(record);
                    }
                }
            }
            return Boolean.TRUE;
        }
        return fragment.database.getDisplaysByType(fragment.selectedType);
    }
}
