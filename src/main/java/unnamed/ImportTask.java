/*
 * Runs one of several background import or load jobs for the screen object passed as target, with
 * taskType choosing the job. call() is the only entry point. Cases 4, 0 and 2 return a
 * SparseArray<String>: key 0 holds a status code ("0" for success, "X" for collected errors,
 * "E-0006" when the app has no client), key 1 holds a message, and key 2 is set only when an
 * exception was caught. Cases 4 and 0 set the shared AppGlobals.signInCode to "Y" around the
 * remote call and restore the earlier value on both the normal and the exception path. Case 3
 * returns a list of JobTeam records, case 1 returns what the PDF or Excel writer yields, and any
 * other value delegates to the users screen.
 */
package unnamed;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.view.TicketTeamActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.views.ui.ParametersFragment;
import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;

public final class ImportTask implements Callable {
    /**
     * Selects the branch in call(): 4 till masters, 0 system parameters, 3 job teams, 2 queue
     * masters, 1 report export, and any other value the users import.
     */
    public final byte taskType;
    /**
     * Cast in call() to the screen type that matches taskType. Every cast happens before its try
     * block, so a mismatched pair throws ClassCastException out of call() instead of producing a
     * result.
     */
    public final Object target;
    /**
     * Meaning depends on the case: case 4 clears local tills first, case 0 adds a mem-reset
     * request parameter, case 3 refreshes from the server before reading locally, case 2 discards
     * the current items, case 1 picks PDF over Excel, and the default passes it to importUsers.
     */
    public final boolean reset;

    public ImportTask(byte taskType, Object target, boolean reset)
    {
        this.taskType = taskType;
        this.target = target;
        this.reset = reset;
    }

    @Override
    public final Object call() {
        byte type = this.taskType;
        boolean reset = this.reset;
        Object target = this.target;

        switch (type) {

            // Till masters: reads the POSTillMaster table through settings.runQuery, saves each
            // usable row locally, then removes duplicate tills and till history.
            case 4: {
                TillMastersFragment fragment = (TillMastersFragment)target;
                SparseArray<String> result = new SparseArray();
                String company;
                String branch;
                StringBuilder errorLog;
                StringBuilder successLog;
                // Read before the try so the catch block has a value to restore, even if the
                // failure happens before signInCode is changed.
                String originalCode = AppGlobals.signInCode;
                JsonObject response;
                JsonArray records;

                try {
                    // The unregistered check returns before signInCode is touched, so nothing
                    // needs restoring on this path.
                    if (AppGlobals.client == null) {
                        result.put(0, "E-0006");
                        result.put(1, "This app is not registered.");
                        return result;
                    }

                    originalCode = AppGlobals.signInCode;
                    AppGlobals.signInCode = "Y";
                    // Company and branch come from the client's street and suburb fields,
                    // upper-cased. A null field throws NullPointerException here, and the catch
                    // block handles it.
                    company = AppGlobals.client.street.toUpperCase();
                    branch = AppGlobals.client.suburb.toUpperCase();
                    errorLog = new StringBuilder();
                    successLog = new StringBuilder();

                    // The clear runs before the query and is not undone if the query later fails
                    // or returns nothing.
                    if (reset) {
                        fragment.database.clearTillMasters();
                    }

                    fragment.hostActivity.dialogs.showProgress("Importing <strong>Till Masters</strong>...", true);
                    StringBuilder query = new StringBuilder(
                        "SELECT [RECID], [CO], [BRANCH], [TILLNO], [CASHUPNO], [NAME], [STATUS], [DOCPREFIX], [OPENFLOAT], [CLOSEFLOAT], [CASH], [CHEQUES], [CREDITCARDS], [VOUCHERS], [TRANSFERS], [TENDERAMOUNT1], [TENDERAMOUNT2], [TENDERAMOUNT3], [TENDERAMOUNT4], [CASHCOUNT], [CHEQUESCOUNT], [CREDITCARDSCOUNT], [VOUCHERSCOUNT], [TRANSFERSCOUNT], [TENDER1COUNT], [TENDER2COUNT], [TENDER3COUNT], [TENDER4COUNT], [TENDERCODE1], [TENDERCODE2], [TENDERCODE3], [TENDERCODE4], [PICKUPS], [PAYOUTS], [LASTCASHUPDATE], [LASTCASHUPTIME], [LASTTXTP], [LASTDOCNO], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [TILLMESSAGE], [SEALNO], [SEALSECURITY], [DEFAULTFLOAT], [VOIDCOUNT], [ROUNDINGUP], [ROUNDINGDOWN], [CASHCOUNTGROSS], [UNLOCKKEY], [RELIEFTILL], [TENDERFORM1], [TENDERFORM2], [TENDERFORM3], [TENDERFORM4], [MANDISCOUNT], [MANTOTAL], [RETURNTILL], [RETURNVOUCHERS], [ADMINTILL], [UNDEROVER], [SYSLOCK], [DEFAULTNAME], [PARKSALESONLY], [EXPRESSTILL], [EXPRESSSTATUS], [TELLERTILL], [EXPRESSCALLTIME], [EXPRESSCALLTILL], [WALLETS], [WALLETSCOUNT], [WALLETKEY], [WALLETPIN], [COFTILLNO], [OFFLINETILL], [CASHIERID], [CASHDEVICE], [PARKSALESMAXLIMIT], [CCYAMOUNT1], [CCYAMOUNT2], [CCYAMOUNT3], [CCYAMOUNT4], [CCYAMOUNT5], [CCYCOUNT1], [CCYCOUNT2], [CCYCOUNT3], [CCYCOUNT4], [CCYCOUNT5], [CCYCODE1], [CCYCODE2], [CCYCODE3], [CCYCODE4], [CCYCODE5], [ENDPOINTURL], [BIOID], [OTLLICKEY]  FROM [POSTillMaster] WITH(NOLOCK) "
                    );
                    // The filter is added only when both codes are non-empty. For example, company
                    // "ABC" with an empty branch requests every row of the table.
                    if (!company.isEmpty() && !branch.isEmpty()) {
                        query.append(" WHERE [CO]=")
                             .append(AppUtils.quote(company))
                             .append(" AND [BRANCH]=")
                             .append(AppUtils.quote(branch))
                             .append(" ");
                    }

                    // A null response adds nothing to either log, so the result becomes "0" with
                    // the nothing-found message.
                    response = AppGlobals.settings.runQuery(query.toString(), "T", "");
                    if (response != null) {
                        // A CODE other than "0" (compared ignoring case) copies MESSAGE into the
                        // error log. If that message is empty, the error log stays empty and the
                        // result still reports success.
                        if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                            // A RESULT that is not a JSON array is skipped without adding to
                            // either log.
                            if (response.get("RESULT") instanceof JsonArray) {
                                records = response.getAsJsonArray("RESULT");
                                for (int i = 0; i < records.size(); ++i) {
                                    JsonObject row = records.get(i).getAsJsonObject();
                                    if (row != null) {
                                        RecordEntry till = RecordParsers.parseTill(row);
                                        // Rows whose parsed label is empty are skipped silently. A
                                        // row with an empty title takes the company as its title
                                        // and the branch as its subtitle.
                                        if (!till.label.isEmpty()) {
                                            if (till.title.isEmpty()) {
                                                till.title = company;
                                                till.subtitle = branch;
                                            }
                                            // A failed local save is logged with the till's status
                                            // and label, and the loop goes on to the next row.
                                            if (!fragment.database.updateTillMaster(till)) {
                                                errorLog.append("Failed Local Save <strong>")
                                                        .append(till.status)
                                                        .append("(")
                                                        .append(till.label)
                                                        .append(")</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                                // The count is records.size() and includes rows that were skipped
                                // or failed: 10 rows with 2 empty labels still reports 10. When
                                // any save failed, errors take priority below, so the caller sees
                                // "X" and the error text instead of this count.
                                successLog.append("Till Masters <strong>")
                                          .append(records.size())
                                          .append("</strong> Imported!<br/>");
                            }
                        } else {
                            errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                        }
                    }

                    // The duplicate cleanup runs on every path that does not throw, including a
                    // null response and a server error.
                    fragment.database.deletePosTillMasterDuplicates();
                    fragment.database.deleteDuplicateTillHistory();
                    AppGlobals.signInCode = originalCode;

                    // Any error text wins over the success text. Success text is present only when
                    // RESULT was an array.
                    if (!errorLog.toString().isEmpty()) {
                        result.put(0, "X");
                        result.put(1, errorLog.toString());
                    } else {
                        result.put(0, "0");
                        if (!successLog.toString().isEmpty()) {
                            result.put(1, successLog.toString());
                        } else {
                            result.put(1, "Done, nothing Found To Imported");
                        }
                    }
                } catch (Exception ex) {
                    AppGlobals.signInCode = originalCode;
                    // On exception the result is filled by ErrorLogger.putError with "E-0006" and
                    // keys 0 and 1, and key 2 is set to an empty string.
                    ErrorLogger.putError(ex, result, 0, "E-0006", 1);
                    result.put(2, "");
                }

                return result;
            }

            // System parameters: loads the current local parameters, posts to the
            // LOCAL-GET/SYS-PARAMETERS endpoint under the base URL plus "V2", and stores the
            // returned rows.
            case 0: {
                ParametersFragment fragment = (ParametersFragment) target;
                SparseArray<String> result = new SparseArray();
                String company;
                String branch;
                StringBuilder errorLog;
                StringBuilder successLog;
                String originalCode = AppGlobals.signInCode;
                JsonObject response;
                JsonArray records;

                try {
                    if (AppGlobals.client == null) {
                        result.put(0, "E-0006");
                        result.put(1, "This app is not registered.");
                        return result;
                    }

                    originalCode = AppGlobals.signInCode;
                    AppGlobals.signInCode = "Y";
                    company = AppGlobals.client.street.toUpperCase();
                    branch = AppGlobals.client.suburb.toUpperCase();
                    errorLog = new StringBuilder();
                    successLog = new StringBuilder();

                    String baseUrl = AppGlobals.settings.baseUrl;
                    String cloudUrl = baseUrl + "V2";
                    RequestParams.prepare();
                    JSONObject payload = CloudApi.buildDbPayload();

                    AppGlobals.settings.loadSysParams(fragment.database);
                    fragment.hostActivity.dialogs.showProgress("Importing <strong>System Parameters</strong>...", true);

                    String endpoint = "LOCAL-GET/SYS-PARAMETERS";
                    cloudUrl = AppUtils.buildUrl(cloudUrl, endpoint);
                    RequestParams requestParams = new RequestParams();
                    CloudApi.addDefaultParams(requestParams);
                    requestParams.put("co_code", company);
                    requestParams.put("branch_code", branch);
                    // The flag is sent as a parameter whose presence matters; its value is empty.
                    if (reset) {
                        requestParams.put("mem-reset", "");
                    }

                    response = AppGlobals.settings.httpClient.postGson(cloudUrl, requestParams, payload.toString());
                    if (response != null) {
                        if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                records = response.getAsJsonArray("RESULT");

                                // clearParameters(company) runs only when at least one record came
                                // back. An empty array keeps the existing parameters and writes no
                                // success text, so the caller gets "Done, nothing Found To
                                // Imported".
                                if (!records.isEmpty()) {
                                    fragment.database.clearParameters(company);
                                    for (int i = 0; i < records.size(); ++i) {
                                        JsonObject row = records.get(i).getAsJsonObject();
                                        if (row != null) {
                                            String module = JsonRecords.getStringOrEmpty(row, "MODCODE");
                                            int paramNo = JsonRecords.getIntOrZero(row, "PARAMNO");
                                            String value = JsonRecords.getStringOrEmpty(row, "PARAMVALUE");
                                            String name = JsonRecords.getStringOrEmpty(row, "PARAMNAME");

                                            // APP rows go through the two-argument saveParameter
                                            // only when the IntEqualsPredicate built from paramNo
                                            // matches none of AppGlobals.featureIds, and the local
                                            // SYS/SYS parameter with that number does not hold "Y"
                                            // (ignoring case). A local value of "y" therefore
                                            // keeps the server value out.
                                            if (module.equalsIgnoreCase("APP")) {
                                                if (Arrays.stream(AppGlobals.featureIds).noneMatch(new IntEqualsPredicate(paramNo, (byte) 0))) {
                                                    AppParam param = fragment.database.findAppParam(paramNo, "SYS", "SYS");
                                                    if (!param.value.equalsIgnoreCase("Y")) {
                                                        fragment.database.saveParameter(paramNo, value);
                                                    }
                                                }
                                            } else {
                                                // Other modules are stored as a full AppParam. It
                                                // uses the row's own CO and BRANCH rather than the
                                                // client's codes, and rows with paramNo zero or
                                                // below are dropped.
                                                AppParam param = new AppParam();
                                                param.company = JsonRecords.getStringOrEmpty(row, "CO");
                                                param.branch = JsonRecords.getStringOrEmpty(row, "BRANCH");
                                                param.moduleCode = module;
                                                param.paramNo = paramNo;
                                                param.value = value;
                                                param.description = name;
                                                if (param.paramNo > 0) {
                                                    fragment.database.saveParameter(param);
                                                }
                                            }
                                        }
                                    }
                                    // The reported count is the full array size, including APP
                                    // rows that were skipped and rows with no positive paramNo.
                                    successLog.append("System Parameters <strong>")
                                              .append(records.size())
                                              .append("</strong> Imported!<br/>");
                                }
                            }
                        } else {
                            // Unlike the till case, "<br/>" is always appended, so any non-"0"
                            // CODE makes the result "X", even when MESSAGE is empty.
                            errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"))
                                    .append("<br/>");
                        }
                    }

                    AppGlobals.signInCode = originalCode;
                    // applyParameters runs after the saves on every path that does not throw, so
                    // the values it reads include the ones just imported. It is not called when an
                    // exception is caught.
                    AppGlobals.applyParameters(fragment.database, fragment.preferences);
                    if (!errorLog.toString().isEmpty()) {
                        result.put(0, "X");
                        result.put(1, errorLog.toString());
                    } else {
                        result.put(0, "0");
                        if (!successLog.toString().isEmpty()) {
                            result.put(1, successLog.toString());
                        } else {
                            result.put(1, "Done, nothing Found To Imported");
                        }
                    }
                } catch (Exception ex) {
                    AppGlobals.signInCode = originalCode;
                    ErrorLogger.putError(ex, result, 0, "E-0006", 1);
                    result.put(2, "");
                }

                return result;
            }

            // Job teams: returns the team list for tta.job. It prefers the local pagination store
            // and falls back to the server when the store is empty.
            case 3: {
                TicketTeamActivity tta = (TicketTeamActivity) target;
                int flag = TicketTeamActivity.DEFAULT_FLAG;
                ArrayList chunk = new ArrayList();
                int batchSize = 1000;

                try {
                    // With reset, the server list (last argument true) is saved locally first, so
                    // the local read that follows includes those rows.
                    if (reset) {
                        ArrayList<JobTeam> customers1 = AppGlobals.settings.getJobTeams(
                            tta.teamHelper.upperBlank,
                            tta.teamHelper.branch,
                            tta.job.jobNo,
                            "",
                            1,
                            batchSize,
                            false,
                            true
                        );
                        for (Object record : customers1) {
                            JobTeam customer = (JobTeam) record;
                            // A record with no positive jobNo takes the job number. It is
                            // saved only if that value is positive.
                            if (customer.jobNo <= 0) {
                                customer.jobNo = tta.job.jobNo;
                            }
                            if (customer.jobNo > 0) {
                                tta.pagination.saveJobTeam(customer);
                            }
                        }
                    }
                    // The local store is read first. If it is empty, the server list (last
                    // argument false) is fetched and saved, and that list itself is returned.
                    // Records whose jobNo is still not positive stay in it unsaved: with job.jobNo
                    // 0, every fetched record is returned but none is stored.
                    chunk = tta.pagination.getJobTeams(tta.job.jobNo, tta.teamHelper.upperBlank, tta.teamHelper.branch);
                    if (chunk.isEmpty()) {
                        chunk = AppGlobals.settings.getJobTeams(
                            tta.teamHelper.upperBlank,
                            tta.teamHelper.branch,
                            tta.job.jobNo,
                            "",
                            1,
                            batchSize,
                            false,
                            false
                        );
                        for (Object record : chunk) {
                            JobTeam customer = (JobTeam) record;
                            if (customer.jobNo <= 0) {
                                customer.jobNo = tta.job.jobNo;
                            }
                            if (customer.jobNo > 0) {
                                tta.pagination.saveJobTeam(customer);
                            }
                        }
                    }
                    // When nothing was found and the job has a technician, one record is built
                    // from the job. It is queued as an SVMTEAM UPDATE and added to the list only
                    // if the local save succeeded.
                    if (chunk.isEmpty() && !tta.job.techCode.isEmpty()) {
                        JobTeam contactRecord = new JobTeam();
                        contactRecord.companyCode = tta.job.company;
                        contactRecord.branchCode = tta.job.branch;
                        contactRecord.jobNo = tta.job.jobNo;
                        contactRecord.techCode = tta.job.techCode;
                        contactRecord.techName = tta.job.techName;
                        contactRecord.phone = tta.job.techPhone;
                        contactRecord.email = tta.job.techEmail;

                        // With a jobNo of zero or below, nothing is saved or queued and the
                        // returned list stays empty.
                        if (contactRecord.jobNo > 0) {
                            boolean isSaved = tta.pagination.saveJobTeam(contactRecord);
                            if (isSaved) {
                                tta.pagination.queueSync(
                                    tta.job.company,
                                    tta.job.branch,
                                    "SVMTEAM",
                                    "UPDATE",
                                    tta.job.jobNo + "",
                                    "",
                                    tta.job.jobNo + "",
                                    contactRecord.techCode,
                                    "Y"
                                );
                                chunk.add(contactRecord);
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Exceptions are logged under "DESK" and not rethrown. The list is returned as
                    // it stood, which may be the initial empty list or a partly saved server list.
                    ErrorLogger.logError(
                        new StringBuilder(ex.getClass().getSimpleName()),
                        ": ",
                        ex,
                        "DESK",
                        ex
                    );
                }
                return chunk;
            }

            // Queue masters for the setup screen: they are reused if already present, otherwise
            // loaded from the server into displayPolicy and read back into sa.items.
            case 2: {
                SetupActivity sa = (SetupActivity) target;
                int count = SetupActivity.DEFAULT_INDEX;

                SparseArray<String> result = new SparseArray<>();
                String original = AppGlobals.signInCode;

                try {
                    // Without reset, items are re-read from displayPolicy. With reset, the current
                    // list is cleared, which forces the server load below.
                    if (!reset) {
                        sa.items = sa.displayPolicy.getRabbitMqMasters();
                    } else {
                        sa.items.clear();
                    }

                    // Existing items return "Ready" at once, with no server call and no change to
                    // signInCode.
                    if (!sa.items.isEmpty()) {
                        result.put(0, "0");
                        result.put(1, "Ready");
                        return result;
                    }

                    if (AppGlobals.client != null) {
                        original = AppGlobals.signInCode;
                        AppGlobals.signInCode = "Y";
                        // loadQueueMaster runs at most twice, the second time only when the first
                        // left no items. The result is "Done" even if both attempts leave the list
                        // empty.
                        AppGlobals.settings.loadQueueMaster(sa.displayPolicy);
                        sa.items = sa.displayPolicy.getRabbitMqMasters();
                        if (sa.items.isEmpty()) {
                            AppGlobals.settings.loadQueueMaster(sa.displayPolicy);
                            sa.items = sa.displayPolicy.getRabbitMqMasters();
                        }
                        AppGlobals.signInCode = original;
                        result.put(0, "0");
                        result.put(1, "Done");
                    } else {
                        // Without a client, sa.items keeps whatever the reload or clear above left
                        // in it.
                        result.put(0, "E-0006");
                        result.put(1, "This app is not registered.");
                    }
                } catch (Exception ex) {
                    AppGlobals.signInCode = original;
                    ErrorLogger.putError(ex, result, 0, "E-0006", 1);
                    result.put(2, "");
                }

                return result;
            }

            // Report export: looks up the branch for the template's id and title, then writes the
            // report through PdfReportBuilder.
            case 1: {
                ReportViewerActivity rv = (ReportViewerActivity) target;
                int count = ReportViewerActivity.DEFAULT_FLAG;

                try {
                    rv.displayPolicy.findBranch(rv.template.id, rv.template.title);
                    // reset true writes a PDF and false writes an Excel file. The builder's return
                    // value is passed straight back to the caller.
                    if (reset) {
                        PdfReportBuilder builder = new PdfReportBuilder(rv);
                        return builder.writePdf();
                    } else {
                        PdfReportBuilder builder = new PdfReportBuilder(rv);
                        return builder.writeExcel();
                    }
                } catch (Exception ex) {
                    // A failure is not reported beyond the null returned below, so callers must
                    // handle a null result.
                    ex.fillInStackTrace();
                }

                return null;
            }

            default:
                // Any taskType outside 0 to 4, such as 5 or -1, reaches here, and target must then
                // be a UsersFragment.
                return ((UsersFragment)target).importUsers(reset);
        }
    }
}
