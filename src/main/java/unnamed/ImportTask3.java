/*
 * Runs one of two jobs chosen by label and returns a SparseArray: key 0 holds a status, key 1 a
 * message, and key 2 is set to an empty string after an exception. The import job runs two server
 * queries through AppGlobals.settings.runQuery, parses each row with RecordParsers, saves it
 * through fragment.database and shows progress through fragment.activity.dialogs. The export job
 * reads stored branches back from fragment.database and writes them as CSV. Both read
 * AppGlobals.client, and the import temporarily changes the global AppGlobals.countryCode.
 */
package unnamed;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.ui.BranchesFragment;

/**
 * The stores page's menu jobs (BranchDialogClickListener): label 0 imports the client's company and
 * branches from the server into the local database. Any other label exports the company's stored
 * branches to EXPORTS/BRANCHES_company.csv.
 */
public final class ImportTask3 implements Callable {
    public final byte label;
    public final BranchesFragment fragment;

    public ImportTask3(BranchesFragment fragment, byte label) {
        this.label = label;
        this.fragment = fragment;
    }

    @Override
    public final Object call() {
        BranchesFragment fragment = this.fragment;
        switch (this.label) {
            case 0: {
                // Key 0 gets "0" or "X" on the normal path, or whatever ErrorLogger.putError
                // writes on failure; key 1 gets the HTML text shown to the user.
                SparseArray array = new SparseArray<>();
                // Saved so that every exit after the change below can restore it.
                String previousCountryCode = AppGlobals.countryCode;
                try {
                    // Checked before the global is changed, so this early return needs no restore.
                    if (AppGlobals.client == null) {
                        array.put(0, "E-0006");
                        array.put(1, "This app is not registered.");
                        return array;
                    }
                    // Held at "Y" for both queries and restored at the end and in the catch; any
                    // other code reading the global meanwhile sees "Y".
                    AppGlobals.countryCode = "Y";
                    // client.street supplies the company code and client.suburb the branch code,
                    // both uppercased; a null field throws into the catch.
                    String companyCode = AppGlobals.client.street.toUpperCase();
                    String branchCode = AppGlobals.client.suburb.toUpperCase();
                    new ArrayList<>();
                    // messageMessage gathers server error messages and responseMessage the HTML
                    // lines for saved records; the final status depends on which one is non-empty.
                    StringBuilder messageMessage = new StringBuilder();
                    StringBuilder responseMessage = new StringBuilder();

                    // company
                    fragment.activity.dialogs.showMessage("Importing <strong>Company</strong>...", true);
                    // The code is quoted by AppUtils.quote before being concatenated into the SQL
                    // text.
                    String quotedCompany = AppUtils.quote(companyCode);
                    JsonObject companyResult = AppGlobals.settings.runQuery("SELECT [RECID], [CO], [CONAME], [COBUSADDRESS1], [COBUSADDRESS2], [COBUSADDRESS3], [COBUSADDRESS4], [COPOSTADDRESS1], [COPOSTADDRESS2], [COPOSTADDRESS3], [COPOSTADDRESS4], [COPHONE], [COFAX], [COEMAIL], [COREGNO], [COVATNO], [SERIALNO], [BRANCHES], [SHORTNAME], [COGROUP], [COWEBSITE], [COBANKNAME], [COBRANCHNAME], [COBRANCHCODE], [COACCNO], [COACCNAME]  FROM [SYSCompany] WITH(NOLOCK) WHERE [CO]="
                            .concat(quotedCompany), "T", "");
                    // A null result is skipped silently and adds neither records nor a message.
                    if (companyResult != null) {
                        // A CODE of "0", compared case-insensitively, means success; a missing
                        // CODE reads as "" and takes the MESSAGE branch.
                        if (JsonRecords.getStringOrEmpty(companyResult, "CODE").equalsIgnoreCase("0")) {
                            // If RESULT is absent or not an array, nothing is imported and no
                            // message is added.
                            if (companyResult.get("RESULT") instanceof JsonArray) {
                                JsonArray rows = companyResult.getAsJsonArray("RESULT");
                                for (int i = 0; i < rows.size(); i++) {
                                    JsonObject row = rows.get(i).getAsJsonObject();
                                    if (row != null) {
                                        Company company = RecordParsers.parseCompany(row);
                                        // Rows whose parsed code is empty are neither saved nor
                                        // reported.
                                        if (!company.code.isEmpty()) {
                                            responseMessage.append("Company <strong>");
                                            responseMessage.append(company.name);
                                            responseMessage.append("(");
                                            responseMessage.append(company.code);
                                            responseMessage.append(")");
                                            responseMessage.append("</strong> Imported!<br/>");
                                            fragment.database.saveCompany(company);
                                        }
                                    }
                                }
                            }
                        } else {
                            // No <br/> follows this message, unlike the branch one, so a branch
                            // message is appended directly after it.
                            messageMessage.append(JsonRecords.getStringOrEmpty(companyResult, "MESSAGE"));
                        }
                    }

                    // branches
                    fragment.activity.dialogs.showMessage("Importing <strong>Branch</strong>...", true);
                    StringBuilder selectCmd = new StringBuilder();
                    selectCmd.append("SELECT [RECID], [CO], [BRANCH], [BRNAME], [SHORTNAME], [BRBUSADDRESS1], [BRBUSADDRESS2], [BRBUSADDRESS3], [BRBUSADDRESS4], [BRPOSTADDRESS1], [BRPOSTADDRESS2], [BRPOSTADDRESS3], [BRPOSTADDRESS4], [BRTEL], [BRFAX], [BREMAIL], [TRADINGBRANCH], [BRANCHCATEGORY], [BRANCHTYPE], [ONLINE], [LICENCE], [BRWEBSITE], [LOYALTY], [BRBANKNAME], [BRBRANCHNAME], [BRBRANCHCODE], [BRACCNO], [BRACCNAME], [BRREGNO], [BRVATNO], [DISPLAYSEQ], [DCBRANCH] ");
                    selectCmd.append(" ,[Longitude],[Latitude],[GENCHATCO] ");
                    selectCmd.append(" FROM [SYSBranch] WITH(NOLOCK) ");
                    // Filters to the client's own branch only outside select mode and when both
                    // codes are non-empty; with selectMode true, for example, every SYSBranch row
                    // is fetched.
                    if (!fragment.selectMode && !companyCode.isEmpty() && !branchCode.isEmpty()) {
                        selectCmd.append(" WHERE [CO]=");
                        selectCmd.append(AppUtils.quote(companyCode));
                        selectCmd.append(" AND [BRANCH]=");
                        selectCmd.append(AppUtils.quote(branchCode));
                    }
                    JsonObject branchResult = AppGlobals.settings.runQuery(selectCmd.toString(), "T", "");
                    if (branchResult != null) {
                        if (JsonRecords.getStringOrEmpty(branchResult, "CODE").equalsIgnoreCase("0")) {
                            if (branchResult.get("RESULT") instanceof JsonArray) {
                                JsonArray rows = branchResult.getAsJsonArray("RESULT");
                                for (int i = 0; i < rows.size(); i++) {
                                    JsonObject row = rows.get(i).getAsJsonObject();
                                    if (row != null) {
                                        Branch branch = RecordParsers.parseBranch(row);
                                        // Each saved branch is reported as Name(CO/BRANCH), for
                                        // example Main(ABC/001).
                                        if (!branch.companyCode.isEmpty()) {
                                            responseMessage.append("Branch <strong>");
                                            responseMessage.append(branch.name);
                                            responseMessage.append("(");
                                            responseMessage.append(branch.companyCode);
                                            responseMessage.append("/");
                                            responseMessage.append(branch.code);
                                            responseMessage.append(")");
                                            responseMessage.append("</strong> Imported!<br/>");
                                            fragment.database.saveBranch(branch);
                                        }
                                    }
                                }
                            }
                        } else {
                            messageMessage.append(JsonRecords.getStringOrEmpty(branchResult, "MESSAGE"));
                            messageMessage.append("<br/>");
                        }
                    }

                    // Restored before the result is chosen; the catch below does the same for
                    // failures.
                    AppGlobals.countryCode = previousCountryCode;
                    // Any server message makes the status "X" even if some records were already
                    // saved; with no messages the status is "0", and key 1 lists the imports or
                    // says nothing was found.
                    if (messageMessage.toString().isEmpty()) {
                        array.put(0, "0");
                        if (responseMessage.toString().isEmpty()) {
                            array.put(1, "Done, nothing Found To Imported");
                            return array;
                        }
                        array.put(1, responseMessage.toString());
                        return array;
                    }
                    array.put(0, "X");
                    array.put(1, messageMessage.toString());
                    return array;
                } catch (Exception e) {
                    // Records saved before the failure stay saved, and the global is restored here
                    // as well.
                    AppGlobals.countryCode = previousCountryCode;
                    ErrorLogger.putError(e, array, 0, "E-0006", 1);
                    array.put(2, "");
                    return array;
                }
            }
            default: {
                SparseArray array = new SparseArray<>();
                try {
                    // Uses client.street as it is, without the uppercasing the import applies; a
                    // null client throws into the catch.
                    String company = AppGlobals.client.street;
                    ArrayList<Branch> branches = fragment.database.getBranches(company);
                    // For street "ABC" the file is BRANCHES_ABC.csv inside AppGlobals.exportsDir.
                    File file = new File(AppGlobals.exportsDir, "BRANCHES_" + company + ".csv");
                    // try-with-resources closes the writer before success is reported; an existing
                    // file with the same name is truncated.
                    try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
                        out.println("CO,BRANCH,BRNAME,BREMAIL");
                        for (Branch branch : branches) {
                            // Only the name is quoted, with inner quotes doubled, so Main "A"
                            // becomes "Main ""A"""; company code, branch code and email are
                            // written raw.
                            out.println(String.join(",", branch.companyCode, branch.code,
                                    "\"" + branch.name.replace("\"", "\"\"") + "\"", branch.email));
                        }
                    }
                    array.put(0, "0");
                    // With three branches, key 1 reads "3 Stores exported to <b>path</b>".
                    array.put(1, branches.size() + " Stores exported to <b>" + file.getPath() + "</b>");
                } catch (Exception e) {
                    ErrorLogger.putError(e, array, 0, "E-0006", 1);
                    array.put(2, "");
                }
                return array;
            }
        }
    }
}
