/*
 * Searches the local document database for POS records of the activity's current till session. The
 * site number comes from client.street and the company number from client.suburb in AppGlobals.
 * Both modes refill the activity's shared valueMap as the criteria map, adding a PAYOUTCODE filter
 * only when the payout has a non-empty code. Mode 0 queries record type "POSDBP" and every other
 * mode "POSDBR". Because valueMap belongs to the activity, tasks running together on one activity
 * overwrite each other's criteria.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.TillStatsActivity;

public final class PosReportTask implements Callable {
    public final byte mode;
    public final TillStatsActivity activity;
    public final CodeMaster payout;
    public PosReportTask(TillStatsActivity a, CodeMaster p, byte m) {
        this.mode = m;
        this.activity = a;
        this.payout = p;
    }

    @Override
    public final Object call() {
        CodeMaster vv = this.payout;
        TillStatsActivity currentActivity = this.activity;
        switch(this.mode) {
            case 0: {
                int count = TillStatsActivity.DEFAULT_INDEX;
                HashMap posPayinCodeSearch = currentActivity.valueMap;
                ArrayList posPayoutList = new ArrayList();
                try {
                    label40: {
                        // Clearing first keeps a filter from an earlier run from narrowing this
                        // search.
                        posPayinCodeSearch.clear();
                        if(vv != null) {
                            String field = vv.code;
                            if(field != null && !field.isEmpty()) {
                                posPayinCodeSearch.put("PAYOUTCODE", vv.code);
                                // The labelled break only leaves the filter block; with or without
                                // a code, execution continues to the search below.
                                break label40;
                            }
                        }
                    }

                    DocumentDb dbManager = currentActivity.localStore;
                    String siteNo = AppGlobals.client.street;
                    String companyNo = AppGlobals.client.suburb;
                    RecordEntry posTillMaster = currentActivity.posTillMaster;
                    // Filters by site, company, the till master's label and start time, the record
                    // type and the criteria map.
                    posPayoutList = dbManager.searchPosPayouts(siteNo, companyNo, posTillMaster.label, posTillMaster.startTime, "POSDBP", posPayinCodeSearch);
                } catch (Exception e) {
                    // Any exception leaves posPayoutList as the empty list created above, so
                    // callers receive an empty result instead of an error.
                    e.fillInStackTrace();
                }

                return posPayoutList;
            }
            default: {
                int payinCount = TillStatsActivity.DEFAULT_INDEX;
                HashMap posPayinCodeSearch = currentActivity.valueMap;
                ArrayList posPayoutList = new ArrayList();
                try {
                    label57: {
                        posPayinCodeSearch.clear();
                        if(vv != null) {
                            String field = vv.code;
                            if(field != null && !field.isEmpty()) {
                                posPayinCodeSearch.put("PAYOUTCODE", vv.code);
                                break label57;
                            }
                        }
                    }

                    DocumentDb db = currentActivity.localStore;
                    String sNo = AppGlobals.client.street;
                    String cNo = AppGlobals.client.suburb;
                    RecordEntry master = currentActivity.posTillMaster;
                    // Same query as mode 0 except for the "POSDBR" record type.
                    posPayoutList = db.searchPosPayouts(sNo, cNo, master.label, master.startTime, "POSDBR", posPayinCodeSearch);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                return posPayoutList;
            }
        }

    }
}
