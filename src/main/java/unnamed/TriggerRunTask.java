/*
 * A background Callable that runs a TriggersFragment's local trigger and then its server trigger,
 * and reports the outcome as a SparseArray of strings. Key 0 holds a code, "0" on success or
 * "E-0006" when offline or on error. Key 1 holds a message, and key 2 holds an empty string only
 * on failure. Mode 0 and every other mode run the same steps and differ only in the flag passed to
 * runLocal and the TriggerCallback mode.
 */
package unnamed;

import android.util.SparseArray;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;

public final class TriggerRunTask implements Callable {
    public final byte mode;
    public final TriggersFragment fragment;

    public TriggerRunTask(TriggersFragment fragment, byte data) {
        this.mode = data;
        this.fragment = fragment;
    }

    @Override
    public final Object call() {
        byte mode = this.mode;
        TriggersFragment fragment = this.fragment;

        SparseArray parcelledData;
        // Each call builds a new result array, so results never share state between runs.
        switch (mode) {
            case 0:
                parcelledData = new SparseArray();
                try {
                    if (AppGlobals.isConfigured()) {
                        AppGlobals.initialize(fragment.activity, fragment.appPreferences.appId,
                                fragment.appPreferences.appModule);
                    }

                    // The offline check happens before the global flags change, so this early
                    // return has nothing to restore.
                    if (!AppUtils.isNetworkAvailable(fragment.activity)) {
                        parcelledData.put(0, "E-0006");
                        parcelledData.put(1, "It seems like you are offline");
                        parcelledData.put(2, "");
                        return parcelledData;
                    }

                    // Override the global flags while the triggers run, restored afterwards
                    String processLocal = AppGlobals.processLocally;
                    AppGlobals.processLocally = "Y";
                    String sessionMode = AppGlobals.runMode;
                    // A runMode that is already set is kept. Only an empty one is replaced with T
                    // for the duration of the run.
                    if (sessionMode.isEmpty()) {
                        AppGlobals.runMode = "T";
                    }
                    try {

                    // The order matters: the session is refreshed, the license call is made with
                    // the client and 30, and then the local trigger runs, each run preceded by a
                    // status message.
                    fragment.sessionHelper.refresh();

                    AppGlobals.settings.releaseLicense(AppGlobals.client, 30);
                    fragment.activity.dialogs.publishStatus("Running local trigger...");
                    // false with callback mode 1 is what distinguishes mode 0 from the other
                    // branch.
                    fragment.sessionHelper.runLocal(false, new TriggerCallback(fragment, (byte) 1));

                    fragment.activity.dialogs.publishStatus("Running server trigger...");
                    // The server trigger starts only after runLocal has returned.
                    fragment.sessionHelper.runServer();

                    } finally {
                    AppGlobals.processLocally = processLocal;
                    AppGlobals.runMode = sessionMode;
                    }

                    // This point is reached only if every step returned without throwing.
                    parcelledData.put(0, "0");
                    parcelledData.put(1, "Done");
                } catch (Exception e) {
                    // Any exception from these steps becomes an E-0006 result through
                    // ErrorLogger.putError. Key 2 is then set to empty, which gives the same shape
                    // as the offline result.
                    ErrorLogger.putError(e, parcelledData, 0, "E-0006", 1);
                    parcelledData.put(2, "");
                }
                return parcelledData;
            // Repeats case 0 exactly, except that runLocal gets true and the callback gets mode 2.
            default:
                parcelledData = new SparseArray();
                try {
                    if (AppGlobals.isConfigured()) {
                        AppGlobals.initialize(fragment.activity, fragment.appPreferences.appId,
                                fragment.appPreferences.appModule);
                    }

                    if (!AppUtils.isNetworkAvailable(fragment.activity)) {
                        parcelledData.put(0, "E-0006");
                        parcelledData.put(1, "It seems like you are offline");
                        parcelledData.put(2, "");
                        return parcelledData;
                    }

                    // Override the global flags while the triggers run, restored afterwards
                    String processLocal = AppGlobals.processLocally;
                    AppGlobals.processLocally = "Y";
                    String sessionMode = AppGlobals.runMode;
                    if (sessionMode.isEmpty()) {
                        AppGlobals.runMode = "T";
                    }
                    try {

                    fragment.sessionHelper.refresh();

                    AppGlobals.settings.releaseLicense(AppGlobals.client, 30);
                    fragment.activity.dialogs.publishStatus("Running local trigger...");
                    fragment.sessionHelper.runLocal(true, new TriggerCallback(fragment, (byte) 2));

                    fragment.activity.dialogs.publishStatus("Running server trigger...");
                    fragment.sessionHelper.runServer();

                    } finally {
                    AppGlobals.processLocally = processLocal;
                    AppGlobals.runMode = sessionMode;
                    }

                    parcelledData.put(0, "0");
                    parcelledData.put(1, "Done");
                } catch (Exception e) {
                    ErrorLogger.putError(e, parcelledData, 0, "E-0006", 1);
                    parcelledData.put(2, "");
                }
                return parcelledData;
        }
    }
}
