/*
 * Runs on a button click: onClick closes the menu, shows a progress status and hands this object
 * to RxJava. call() then runs on an IO thread and picks import or export by kind. Both read the
 * company and branch from AppGlobals.client's street and suburb fields, and both return a
 * SparseArray that the handler gets back on the main thread. An exception thrown by call() reaches
 * the handler as an error instead.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.ui.SalesRepFragment;

/**
 * The sales rep list's menu buttons (SalesRepClickListener 4): kind 1 "Import Sale Reps" takes the
 * company branch's reps from the server (LOCAL-GET/SALEREP, as the server import does) into the
 * local store; kind 0 "Export To CSV" writes the branch's reps to EXPORTS/SalesReps.csv. The menu
 * closes, the work runs off the main thread, and its {0: status, 1: message} goes to the
 * fragment's result handler (MultiCallbackHandler 23: "0" shows the message and reloads page 1).
 */
public final class SalesRepActionListener implements View.OnClickListener, Callable<SparseArray> {
    public final SalesRepFragment fragment;
    public final AppDialog dialog;
    public final byte kind;

    public SalesRepActionListener(SalesRepFragment fragment, AppDialog dialog, byte kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Only kind 1 gets the import text; every other kind shows "Exporting...".
        fragment.hostActivity.dialogs.showStatus(kind == 1 ? "Importing <strong>Sales Rep</strong>..." : "Exporting...", true);
        // fromCallable runs call() on the IO scheduler and observeOn sends its result back to the
        // main thread for the handler.
        Single.fromCallable(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MultiCallbackHandler(fragment, (byte) 23));
    }

    @Override
    public SparseArray call() throws IOException {
        String company = AppGlobals.client.street;
        String branch = AppGlobals.client.suburb;
        // Any kind other than 1 exports.
        return kind == 1 ? importReps(company, branch) : exportReps(company, branch);
    }

    private SparseArray importReps(String company, String branch) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        RequestParams params = RequestParams.create();
        CloudApi.addDefaultParams(params);
        params.put("co", company);
        params.put("source_branch", branch);
        // The path is built from the base URL plus "V2" and the endpoint, the same base the
        // null-response message reports.
        String url = AppUtils.buildUrl(AppGlobals.settings.baseUrl + "V2", "LOCAL-GET/SALEREP");
        JsonObject response = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, CloudApi.buildDbPayload().toString());
        if (response == null) {
            result.put(0, "X-NULL");
            result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
            return result;
        }
        // The server's code and message are passed on as the result whenever CODE is not "0" (case
        // ignored).
        if (!JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
            result.put(0, JsonRecords.getStringOrEmpty(response, "CODE"));
            result.put(1, JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            return result;
        }
        int saved = 0;
        StringBuilder errors = new StringBuilder();
        // When RESULT is missing or not an array, the loop is skipped and the import reports "0"
        // with a count of 0.
        if (response.get("RESULT") instanceof JsonArray) {
            JsonArray rows = response.getAsJsonArray("RESULT");
            for (int i = 0; i < rows.size(); i++) {
                SalesRep rep = RecordParsers.parseSalesRep(rows.get(i).getAsJsonObject());
                // Rows without a rep code are skipped: they are neither counted nor listed as
                // errors.
                if (rep.repCode.isEmpty()) {
                    continue;
                }
                // The branch is filled only together with an empty company, so a row that has a
                // company keeps its own branch.
                if (rep.company.isEmpty()) {
                    rep.company = company;
                    rep.branch = branch;
                }
                if (fragment.database.saveSalesRep(rep)) {
                    saved++;
                } else {
                    errors.append("Failed Local Save <strong>").append(rep.repName).append("(").append(rep.repCode).append(")</strong>!<br/>");
                }
            }
        }
        // A single failed save turns the code into "X" and the message lists only the failures.
        // For example, 5 rows with 1 failure give "X" and one error line, not a count of 4.
        result.put(0, errors.length() == 0 ? "0" : "X");
        result.put(1, errors.length() == 0 ? "Sales Reps <strong>" + saved + "</strong> Imported!" : errors.toString());
        return result;
    }

    private SparseArray exportReps(String company, String branch) throws IOException {
        SparseArray result = new SparseArray<>();
        ArrayList<SalesRep> reps = fragment.database.findSalesReps(company, branch);
        // The file name is fixed, so each export replaces the previous file.
        File file = new File(AppGlobals.exportsDir, "SalesReps.csv");
        // try-with-resources closes the writer even when a write fails; the IOException then
        // leaves call() and reaches the handler as an error.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("CO,BRANCH,REPCODE,REPNAME\n");
            for (SalesRep rep : reps) {
                writer.write(csv(rep.company) + "," + csv(rep.branch) + "," + csv(rep.repCode) + "," + csv(rep.repName) + "\n");
            }
        }
        result.put(0, "0");
        result.put(1, reps.size() + " sales rep(s) exported to " + file.getPath());
        return result;
    }

    /**
     * Wraps the value in double quotes and doubles any quote inside, so a"b is written as "a""b"
     * and commas in names can't split a column.
     */
    private static String csv(String value) {
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }
}
