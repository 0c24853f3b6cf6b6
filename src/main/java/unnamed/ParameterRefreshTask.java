/*
 * Downloads system parameters page by page from the server, writes them to the local hub database,
 * and reports a status and message. Each page is a form POST carrying company, branch, page number
 * and a 1000-row page size, and the reply's TOTAL_PAGES sets how many pages are fetched. APP rows
 * only overwrite existing unlocked values. Other rows with a positive number become stored
 * parameters, saved one by one, or on reload in one batch per page after the table is cleared.
 */
package unnamed;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.ui.ParametersFragment;

/**
 * ParametersFragment's "Import Parameters" (kind 0): pages through the server's SYS-PARAMETERS
 * of the client's company and branch, as ServerImportActivity's parameter section does, and
 * stores them; with reload (the long press) the stored parameters are cleared first and each page
 * is written as one list. APP parameters only update the app's own unlocked values. The result is
 * {0: "0" or "1", 1: message}.
 */
public final class ParameterRefreshTask implements Callable<SparseArray<String>> {
    public final byte kind;
    public final ParametersFragment fragment;
    public final boolean reload;

    public ParameterRefreshTask(byte kind, ParametersFragment fragment, boolean reload) {
        this.kind = kind;
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    public SparseArray<String> call() {
        final SparseArray<String> result = new SparseArray<>();
        final HubDatabase db = this.fragment.database;
        final String endpoint = AppUtils.buildUrl(AppGlobals.settings.baseUrl + "V2", "LOCAL-GET/SYS-PARAMETERS");
        // Cleared before the first request: if a later page fails, only the pages already written
        // remain.
        if (this.reload) {
            db.clearSysParams();
        }
        int page = 1;
        int totalPages = 1;
        int total = 0;
        // The do-while fetches page 1 before TOTAL_PAGES is known. For example, TOTAL_PAGES 3
        // fetches pages 1, 2 and 3, and a reply of 0 stops after page 1.
        do {
            final RequestParams params = RequestParams.create();
            params.put("co_code", AppGlobals.client.street);
            params.put("branch_code", AppGlobals.client.suburb);
            params.put("page", String.valueOf(page));
            params.put("pagemax", "1000");
            params.put("pagination", "Y");
            AppGlobals.settings.addDefaultParams(params);
            final JsonObject response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, params, "");
            // Any failed page ends the whole import with code "1"; pages saved before it stay
            // saved.
            if (response == null || !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")
                    || !(response.get("RESULT") instanceof JsonArray)) {
                result.put(0, "1");
                result.put(1, response == null ? "No response from the server." : JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                return result;
            }
            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
            final JsonArray rows = response.getAsJsonArray("RESULT");
            final ArrayList<AppParam> list = new ArrayList<>();
            for (int i = 0; i < rows.size(); i++) {
                final JsonObject row = rows.get(i).getAsJsonObject();
                if (row == null) continue;
                final String moduleCode = JsonRecords.getStringOrEmpty(row, "MODCODE");
                final int paramNo = JsonRecords.getIntOrZero(row, "PARAMNO");
                final String paramValue = JsonRecords.getStringOrEmpty(row, "PARAMVALUE");
                if (moduleCode.equalsIgnoreCase("APP")) {
                    // An APP row with no stored match, or whose match is locked with "Y", changes
                    // nothing.
                    final AppParam existing = db.findSysParam(paramNo, "SYS", "SYS");
                    if (existing != null && !existing.locked.equalsIgnoreCase("Y")) {
                        db.updateParamValue(paramNo, paramValue);
                    }
                } else if (paramNo > 0) {
                    final AppParam param = new AppParam();
                    param.company = JsonRecords.getStringOrEmpty(row, "CO");
                    param.branch = JsonRecords.getStringOrEmpty(row, "BRANCH");
                    param.moduleCode = moduleCode;
                    param.paramNo = paramNo;
                    param.value = paramValue;
                    param.description = JsonRecords.getStringOrEmpty(row, "PARAMNAME");
                    if (this.reload) {
                        list.add(param);
                    } else {
                        db.saveSysParam(param);
                    }
                }
                // The count includes every non-null row, even skipped APP rows and rows with
                // paramNo 0, so the message can report more rows than were saved.
                total++;
            }
            if (this.reload) {
                db.saveSysParams(list);
            }
            page++;
        } while (page <= totalPages);
        result.put(0, "0");
        result.put(1, "Parameters <strong>" + total + "</strong> Imported!");
        return result;
    }
}
