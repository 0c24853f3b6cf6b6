/*
 * Runs one warehouse job and reports it as a SparseArray with the status at 0 and the message at
 * 1. Mode 0 reads the branch's warehouses page by page from the local database and writes them to
 * a quoted CSV file. Any other mode reads the server's LOCAL-GET/WH list page by page and saves
 * each row locally. Both modes take the company and branch from AppGlobals.client and the database
 * from the fragment, so they need a registered client.
 */
package unnamed;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.ui.WarehouseFragment;

/**
 * The warehouse screen's menu jobs (WarehouseStorageClickListener): mode 0 exports the branch's
 * warehouses to a CSV file in the exports folder, any other mode imports them from the server
 * (LOCAL-GET/WH, as ServerImportActivity's warehouse section). The result is a SparseArray with
 * the status at 0 ("0" done) and the message at 1.
 */
public final class WarehouseTask implements Callable {
    public final byte mode;
    public final WarehouseFragment fragment;

    public WarehouseTask(WarehouseFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * The raw Callable returns Object, so callers must cast the answer to a SparseArray.
     */
    @Override
    public final Object call() {
        SparseArray result = new SparseArray();
        try {
            // An unregistered app stops here with E-0006, before the database, the file or the
            // network is touched.
            if (AppGlobals.client == null) {
                result.put(0, "E-0006");
                result.put(1, "This app is not registered.");
                return result;
            }
            // The client's street and suburb serve as the company and branch codes, used both for
            // the query and in the file name.
            String company = AppGlobals.client.street;
            String branch = AppGlobals.client.suburb;
            HubDatabase database = fragment.hubDatabase;
            if (mode == 0) {
                ArrayList<Warehouse> rows = new ArrayList<>();
                // A page shorter than 10 rows ends the loop. With 23 warehouses, the pages hold
                // 10, 10 and 3 rows; with 20, an empty third page is still read.
                for (int page = 1; ; page++) {
                    ArrayList<Warehouse> chunk = database.getWarehousePage(company, branch, "", page);
                    rows.addAll(chunk);
                    if (chunk.size() < 10) {
                        break;
                    }
                }
                // The export falls back to the temp folder when no exports folder is set.
                File folder = AppGlobals.exportsDir != null ? AppGlobals.exportsDir : AppGlobals.tempDir;
                File file = new File(folder, "WAREHOUSES_" + company + "_" + branch + "_" + AppUtils.fileTimestamp() + ".csv");
                // try-with-resources closes the writer even when a write throws, and that
                // exception lands in the catch below.
                try (FileWriter writer = new FileWriter(file)) {
                    writer.write("CO,BRANCH,WH,WHNAME\n");
                    for (Warehouse row : rows) {
                        writer.write(csv(row.companyCode) + "," + csv(row.branchCode) + "," + csv(row.code) + "," + csv(row.name) + "\n");
                    }
                }
                result.put(0, "0");
                result.put(1, "Warehouses <strong>" + rows.size() + "</strong> exported to " + file.getAbsolutePath());
                return result;
            }
            StringBuilder errors = new StringBuilder();
            int imported = 0;
            int currentPage = 1;
            int totalPages = 1;
            String endpoint = AppUtils.buildUrl(StringHelpers.concat(AppGlobals.settings.baseUrl, "V2", new StringBuilder()), "LOCAL-GET/WH");
            // do-while reads at least page 1. After each page, totalPages takes the server's
            // TOTAL_PAGES: with 3, pages 1 to 3 are read, and with 0 the loop stops after the
            // current page.
            do {
                RequestParams params = RequestParams.create();
                params.put("stkco", company);
                params.put("stkbranch", branch);
                params.put("page", String.valueOf(currentPage));
                params.put("pagemax", "1000");
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);
                JsonObject response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, params, "");
                // A missing answer or a refusal is recorded and stops paging, but rows saved from
                // earlier pages stay saved.
                if (response == null) {
                    errors.append("No answer from the server.<br/>");
                    break;
                }
                if (!JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    errors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    break;
                }
                // A RESULT that is not an array ends the loop without an error, so it can finish
                // as "0" with nothing imported.
                if (!(response.get("RESULT") instanceof JsonArray)) {
                    break;
                }
                JsonArray rows = response.getAsJsonArray("RESULT");
                totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                for (int index = 0; index < rows.size(); index++) {
                    Warehouse warehouse = RecordParsers.parseWarehouse(rows.get(index).getAsJsonObject());
                    // Rows without a code are skipped silently and not counted.
                    if (warehouse.code.isEmpty()) {
                        continue;
                    }
                    // The company and branch are filled in together, and only when the row has no
                    // company of its own.
                    if (warehouse.companyCode.isEmpty()) {
                        warehouse.companyCode = company;
                        warehouse.branchCode = branch;
                    }
                    // A failed save is noted, but the remaining rows are still tried.
                    if (database.saveWarehouse(warehouse)) {
                        imported++;
                    } else {
                        errors.append("Failed Local Save <strong>").append(warehouse.name).append("(").append(warehouse.code).append(")</strong>!<br/>");
                    }
                }
                currentPage++;
            } while (currentPage <= totalPages);
            // Any recorded error gives "X" with only the error text, so the count of rows that did
            // import is not reported.
            if (errors.length() == 0) {
                result.put(0, "0");
                result.put(1, imported == 0 ? "Done, nothing Found To Imported" : "Warehouses <strong>" + imported + "</strong> Imported!<br/>");
            } else {
                result.put(0, "X");
                result.put(1, errors.toString());
            }
        } catch (Exception e) {
            // Any exception, from the file, the network or the parsing, is handed to
            // ErrorLogger.putError with code E-0006.
            ErrorLogger.putError(e, result, 0, "E-0006", 1);
        }
        return result;
    }

    /**
     * Every value is quoted, inner quotes are doubled and null becomes empty; for example, Main
     * "A" becomes "Main ""A""".
     */
    private static String csv(String value) {
        String text = value == null ? "" : value;
        return "\"" + text.replace("\"", "\"\"") + "\"";
    }
}
