/*
 * A background callable for TicketLinesActivity that does one of two jobs, picked by the mode
 * byte. Mode 0 loads the line-of-business list and imports it from the cloud API when the local
 * table is nearly empty. Any other mode probes network and service availability. Both branches log
 * any exception instead of throwing it, and return whatever value they hold at that point.
 */
package unnamed;

import com.solrinix.genservicedesk.view.TicketLinesActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LineOfBusinessLoader implements Callable {
    public final byte mode;
    public final TicketLinesActivity activity;

    public LineOfBusinessLoader(TicketLinesActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        byte mode = this.mode;
        TicketLinesActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    int requestCode = TicketLinesActivity.DEFAULT_CODE;
                    ArrayList<LineOfBusiness> arrayList = new ArrayList<>();
                    activity.dialogs.publishStatus("Getting Line Of Business....");
                    try {
                        activity.dialogs.publishStatus("Getting Line Of Business....");
                        // Reads page 1, up to 1000 rows, for the session company held in
                        // preferences.upperBlank.
                        arrayList = activity.database.getLineOfBusinessPage(1, 1000, activity.preferences.upperBlank);
                        // One row or none counts as not loaded. A table that holds only the
                        // fallback 99 row is therefore imported again on each call.
                        if (arrayList.size() <= 1) {
                            activity.dialogs.publishStatus("Importing Line Of Business....");
                            CloudApi api = AppGlobals.settings;
                            AppPreferences session = activity.preferences;
                            // If this call throws, arrayList keeps the local page, and the catch
                            // lets the method return it.
                            arrayList = api.getLobs(session.upperBlank, 1, 1000, session.branch);
                            for (LineOfBusiness lineOfBusiness : arrayList) {
                                String code = lineOfBusiness.companyCode;
                                // Entries without a company take the session company before insert, so
                                // stored rows match the later local query.
                                if (code == null || code.isEmpty()) {
                                    lineOfBusiness.companyCode = activity.preferences.upperBlank;
                                }
                                activity.database.saveLineOfBusiness(lineOfBusiness);
                            }
                        }
                        // When the list is still empty after the import, a single Unallocated row
                        // with code 99 is saved and returned, so the caller has an entry to
                        // select.
                        if (arrayList.isEmpty()) {
                            LineOfBusiness lineOfBusiness2 = new LineOfBusiness();
                            lineOfBusiness2.companyCode = activity.preferences.upperBlank;
                            lineOfBusiness2.code = "99";
                            lineOfBusiness2.description = "Unallocated";
                            activity.database.saveLineOfBusiness(lineOfBusiness2);
                            arrayList.add(lineOfBusiness2);
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                    }
                    return arrayList;
                }
            default:
                {
                    int requestCode = TicketLinesActivity.DEFAULT_CODE;
                    // 0 = not available, 1 = available, 2 = available and the service reports ready, -1 = error
                    Integer status;
                    try {
                        // A null API counts as available but not ready (1), and so does a
                        // checkConnection that returns false.
                        if (AppUtils.isNetworkAvailable(activity)) {
                            CloudApi api = AppGlobals.settings;
                            status = api != null && api.checkConnection() ? Integer.valueOf(2) : Integer.valueOf(1);
                        } else {
                            status = 0;
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                        status = -1;
                    }
                    return status;
                }
        }
    }
}
