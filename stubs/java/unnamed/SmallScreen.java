package unnamed;

import android.os.IInterface;

/**
 * STAND-IN for the Topwise POS terminal's small customer screen (the vendor's AIDL interface
 * com.topwise.cloudpos.aidl.smallscreen.AidlSmallScreen, not served by any registry; this machine
 * has no such terminal). PoleDisplayController keeps it as its customer display (TaskDispatcher
 * kind 4 initialises it), so it is a CustomerDisplay.
 */
public interface SmallScreen extends IInterface, CustomerDisplay {
}
