package unnamed;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.view.SelectProjectActivity;
import com.solrinix.genservicedesk.view.SelectTechBillCodesActivity;
import com.solrinix.genservicedesk.view.SelectTechnicianActivity;
import com.solrinix.genservicedesk.view.SelectVehicleActivity;
import com.solrinix.genservicedesk.view.TaskTimerActivity;
import com.solrinix.genservicedesk.view.TicketTeamActivity;
import com.solrinix.genservicedesk.view.ViewItemsActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import za.co.melsania.genesissystems.services.StartUpWorker;
import za.co.melsania.genesissystems.views.ServerImportActivity;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.TillPickUpsActivity;
import za.co.melsania.genesissystems.views.TillStatsActivity;
import za.co.melsania.genesissystems.views.selects.SelectReportActivity;
import za.co.melsania.genesissystems.views.selects.WeighProductActivity;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * Background job for one of several screens; {@link #kind} selects the job that
 * {@link #call()} runs against {@link #target}.
 */
public final class ImportTask2 implements Callable {
    /**
     * Job selector, fixed at construction. Values 0 to 15 each have their own case in call(). Any
     * other byte value, including a negative one, falls through to the default case, which opens
     * the weighing scale.
     */
    public final byte kind;
    /**
     * Every job begins by casting this object to a screen type. Most of those casts sit outside
     * any try block, so if the kind and the target don't match, a ClassCastException leaves call()
     * instead of producing an error result.
     */
    public final Object target;

    /**
     * @param obj  the activity, fragment or worker the job works on
     * @param kind which job to run
     */
    public ImportTask2(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Prepares the settings screen. It refreshes store globals when the app is configured, loads
     * the client's access options into the screen's cache, and decides menuVisible. It returns
     * "0"/"Ready" or "E-0006" with a retry message. Because it catches Throwable rather than
     * Exception, Errors also end up as the failure result instead of escaping call().
     */
    private final Object prepareSettings()
    {
        SettingsActivity settingsActivity = (SettingsActivity)target;
        int i = SettingsActivity.DEFAULT_FLAGS;
        SparseArray sparseArray;
        sparseArray = new SparseArray<>();
        try
        {
            // The globals are reinitialised with the current account and store IDs, and store
            // settings are reloaded through the screen's own settings manager. This happens only
            // when AppGlobals reports that it is configured. Otherwise the existing globals are
            // used as they are.
            if(AppGlobals.isConfigured())
            {
                AppGlobals.initialize(settingsActivity.activityInstance, AppGlobals.accountId,
                        AppGlobals.storeId);
                AppGlobals.loadStoreSettings(settingsActivity.settingsManager, null);
            }
            // With no registered client the lookup is skipped and the screen's cache keeps its
            // earlier value. The access check further down then reads index 1 of that earlier
            // cache.
            SiteInfo registration = AppGlobals.client;
            if(registration != null)
            {
                // The access options are looked up by the client's street and suburb, the current
                // user name and the fixed code "UTL". The result is kept on the screen as cache,
                // and index 1 of it can turn the menu on below.
                settingsActivity.cache = settingsActivity.settingsManager.findAccessOptions(registration.street, registration.suburb, AppGlobals.userName, "UTL");
            }
            // An empty cart settings array leaves menuVisible as it was. Otherwise entry 2 decides
            // it: "Y" in any case sets it to true, and any other text sets it to false. The checks
            // that follow can still switch it on.
            SparseArray cartSettings = AppGlobals.cartSettings;
            if(cartSettings.size() > 0)
            {
                settingsActivity.menuVisible = AppUtils.getString(cartSettings, 2).equalsIgnoreCase("Y");
            }
            // Without bypass, the sign-in code becomes the user name. The menu is then forced
            // visible for three fixed sign-in codes, or when access option 1 is "Y". These checks
            // can only turn the menu on, so a false from the cart setting above may still be
            // overridden here.
            if(!settingsActivity.bypassEnabled)
            {
                // If userName were null, the equalsIgnoreCase call on the next line would throw.
                // The Throwable catch would then turn that into the "page didn't load" result,
                // with menuVisible possibly half updated.
                AppGlobals.signInCode = AppGlobals.userName;
                if(AppGlobals.signInCode.equalsIgnoreCase("MORGAN") ||
                        AppGlobals.signInCode.equalsIgnoreCase("ROOT") || AppGlobals.signInCode.equalsIgnoreCase("SYSADMIN")) {
                    settingsActivity.menuVisible = true;
                }
                if(AppUtils.getString(settingsActivity.cache, 1).equalsIgnoreCase("Y")) {
                    settingsActivity.menuVisible = true;
                }
            } else {
                // Bypass mode shows the menu unconditionally and signs in as "ROOT". It skips the
                // user-name and access-option checks entirely, whatever the cart setting said.
                settingsActivity.menuVisible = true;
                AppGlobals.signInCode = "ROOT";
            }
            sparseArray.put(0, "0");
            sparseArray.put(1, "Ready");
        }
        catch(Throwable throwable)
        {
            // fillInStackTrace only refreshes the throwable's own trace and writes nothing
            // anywhere. The failure reaches the caller solely through the E-0006 status and
            // message put into the array below.
            throwable.fillInStackTrace();
            sparseArray.put(0, "E-0006");
            sparseArray.put(1, "The page didn't load. Please try again.");
        }
        return sparseArray;
    }

    /**
     * Saves the screen's timesheet task. On success it records a "SVMSHEET" update entry, cancels
     * the notification tied to the task's start time, and reruns the timesheet checks. The result
     * holds "0"/"Task Saved", or "E-0006" when the save returns false or anything throws.
     */
    private final Object saveTask()
    {
        TaskTimerActivity taskTimerActivity = (TaskTimerActivity)target;
        int i = TaskTimerActivity.DEFAULT_FLAG;
        SparseArray sparseArray;
        sparseArray = new SparseArray<>();
        try
        {
            // When upsertTimeSheet returns false, none of the follow-up steps run. No update entry
            // is written and notifications are left alone; the method returns the "Whoops" failure
            // directly.
            if(taskTimerActivity.database.upsertTimeSheet(taskTimerActivity.task))
            {
                // The update entry passes the task's company and branch codes, the fixed type
                // "SVMSHEET", three empty strings, the technician code in two positions, the
                // account, the date, the time and the sequence number converted to text.
                taskTimerActivity.database.saveUpdate(taskTimerActivity.task.companyCode, taskTimerActivity.task.branchCode, "SVMSHEET", "", "", "", taskTimerActivity.task.technicianCode, taskTimerActivity.task.account, taskTimerActivity.task.technicianCode, taskTimerActivity.task.date, taskTimerActivity.task.time, String.valueOf(taskTimerActivity.task.seqNo));
                sparseArray.put(0, "0");
                sparseArray.put(1, "Task Saved");
                int[] iArr;
                // The notification ID is the task's date and time, joined with a space, parsed as
                // "yyyy/MM/dd HH:mm:ss" and taken in epoch milliseconds. The cast to int keeps
                // only the low 32 bits. For example, 1,700,000,000,000 ms becomes -807,049,216,
                // because it wraps past the int range.
                iArr = new int[] {(int)(AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", taskTimerActivity.task.date + " " + taskTimerActivity.task.time).getTime())};
                NotificationHelper.cancelNotifications(taskTimerActivity.currentActivity, iArr);
                // This runs after the database save, so the checks see the newly stored task. They
                // receive the screen's preferences, the technician's textL value and the same
                // database.
                NotificationHelper.runTimesheetChecks(taskTimerActivity.currentActivity, taskTimerActivity.preferences, taskTimerActivity.technician.textL, taskTimerActivity.database);
                return sparseArray;
            }
            sparseArray.put(0, "E-0006");
            sparseArray.put(1, "Whoops, Failed to save Task");
            return sparseArray;
        }
        catch(Exception exception)
        {
            // Exceptions from the save, the date parse or the notification calls are handed to
            // ErrorLogger with the code "E-0006" and keys 0 and 1. Unlike the import jobs, this
            // path does not set key 2.
            ErrorLogger.putError(sparseArray, 0, "E-0006", exception, 1);
            return sparseArray;
        }
    }

    /**
     * Imports system tender types with a SQL query on SYSTENDER and saves each row that has a code
     * through the fragment's dataStore. The result is "0" with a count summary or the
     * nothing-found message, "X" with failure lines, or "E-0006" when the app has no client or
     * something throws.
     */
    private final Object importTenders()
    {
        TenderTypesFragment tenderTypesFragment = (TenderTypesFragment)target;
        SparseArray sparseArray;
        // The current country code is captured before the try. That way the catch can restore it
        // even when the failure happens before the second capture inside the registered branch.
        String s2 = AppGlobals.countryCode;
        String s5;
        String s6;
        StringBuilder stringBuilder;
        StringBuilder stringBuilder2;
        sparseArray = new SparseArray<>();
        try
        {
            if(AppGlobals.client != null)
            {
                s2 = AppGlobals.countryCode;
                // The global stays "Y" for the whole import. The value captured just above is
                // written back both after the row loop and in the catch, so neither the normal
                // path nor a thrown exception leaves it at "Y".
                AppGlobals.countryCode = "Y";
                // The client's street and suburb, uppercased, are the company and branch values.
                // Here the street filters T0.[CO] and fills in a blank tender company, while the
                // suburb is used only in the emptiness test below.
                s5 = AppGlobals.client.street.toUpperCase();
                s6 = AppGlobals.client.suburb.toUpperCase();
                // stringBuilder2 collects errors, stringBuilder the import summary
                stringBuilder2 = new StringBuilder();
                stringBuilder = new StringBuilder();
                // The progress dialog is shown before the query and is not closed by this method.
                tenderTypesFragment.activity.dialogs.show("Importing <strong>System Tenders</strong>...", true);
                StringBuilder stringBuilder1;
                stringBuilder1 = new StringBuilder("SELECT T0.[CO], T0.[TENDERTYPE], T0.[TENDERDESC], T0.[ALLOWSUBTYPES], T0.[GLACNO], T0.[CODETYPE], T0.[DISPLAYSEQ], T0.[TENDERFORM]   FROM [SYSTENDER] T0 WITH(NOLOCK) ");
                // The company filter is added only when both values are non-empty. For example,
                // street "ABC" with an empty suburb sends no WHERE clause, so tenders for every
                // company are returned and saved.
                if(!s5.isEmpty() && !s6.isEmpty()) {
                    stringBuilder1.append(" WHERE T0.[CO]=");
                    stringBuilder1.append(AppUtils.quote(s5));
                    stringBuilder1.append(" ");
                }
                JsonObject jsonObject;
                // If runQuery returns null, the loop and the error text are both skipped. The job
                // then ends with status "0" and "Done, nothing Found To Imported" rather than a
                // failure.
                jsonObject = AppGlobals.settings.runQuery(stringBuilder1.toString(), "T", "");
                if(jsonObject != null)
                {
                    // A CODE of "0" means the server answered successfully. Any other code copies
                    // the server's MESSAGE into the error text, giving status "X". If that MESSAGE
                    // is empty, the job still reports success with the nothing-found message.
                    if(JsonRecords.getStringOrEmpty(jsonObject, "CODE").equalsIgnoreCase("0"))
                    {
                        // A successful response whose RESULT is missing or not an array adds
                        // neither a summary nor an error, so it also ends with the nothing-found
                        // message.
                        if(jsonObject.get("RESULT") instanceof JsonArray)
                        {
                            JsonArray jsonArray;
                            jsonArray = jsonObject.getAsJsonArray("RESULT");
                            for(int i = 0; i < jsonArray.size(); i++)
                            {
                                JsonObject jsonObject2;
                                jsonObject2 = jsonArray.get(i).getAsJsonObject();
                                if(jsonObject2 != null)
                                {
                                    TenderRecord tenderRecord;
                                    tenderRecord = RecordParsers.parseTender(jsonObject2);
                                    // Rows with an empty code are skipped without an error line,
                                    // yet the summary below counts the full array. For example, 10
                                    // rows with 2 blank codes report "10 Imported" while 8 were
                                    // offered to the store.
                                    if(!tenderRecord.code.isEmpty())
                                    {
                                        if(tenderRecord.company.isEmpty())
                                        {
                                            tenderRecord.company = s5;
                                        }
                                        // A failed local save adds an HTML line with the tender's
                                        // name and code. A single such line switches the whole
                                        // result to "X" and drops the success summary, even if the
                                        // other rows saved.
                                        if(!tenderTypesFragment.dataStore.saveSystemTender(tenderRecord))
                                        {
                                            stringBuilder2.append("Failed Local Save <strong>");
                                            stringBuilder2.append(tenderRecord.name);
                                            stringBuilder2.append("(");
                                            stringBuilder2.append(tenderRecord.code);
                                            stringBuilder2.append(")");
                                            stringBuilder2.append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            stringBuilder.append("System Tenders <strong>");
                            stringBuilder.append(jsonArray.size());
                            stringBuilder.append("</strong> Imported!<br/>");
                        }
                    } else {
                        stringBuilder2.append(JsonRecords.getStringOrEmpty(jsonObject, "MESSAGE"));
                    }
                }
                // On failure the catch below writes the earlier value back instead.
                AppGlobals.countryCode = s2;
                // The outcome depends on the error text first. If it is empty, the status is "0"
                // with the summary, or with the nothing-found message when no summary was built.
                // If it is not empty, the status is "X" and only the error lines are returned.
                if(stringBuilder2.toString().isEmpty())
                {
                    sparseArray.put(0, "0");
                    if(stringBuilder.toString().isEmpty())
                    {
                        sparseArray.put(1, "Done, nothing Found To Imported");
                        return sparseArray;
                    }
                    sparseArray.put(1, stringBuilder.toString());
                    return sparseArray;
                }
                sparseArray.put(0, "X");
                sparseArray.put(1, stringBuilder2.toString());
                return sparseArray;
            }
            // This is reached when AppGlobals.client is null. The country code is never changed on
            // this path, so there is nothing to restore.
            sparseArray.put(0, "E-0006");
            sparseArray.put(1, "This app is not registered.");
            return sparseArray;
        }
        catch(Exception exception)
        {
            // After restoring the country code, the exception is passed to ErrorLogger with the
            // code "E-0006" and keys 0 and 1. Key 2 is then set to an empty string, as in the
            // other import jobs' catch blocks.
            AppGlobals.countryCode = s2;
            ErrorLogger.putError(exception, sparseArray, 0, "E-0006", 1);
            sparseArray.put(2, "");
        }
        return sparseArray;
    }

    /**
     * Imports till history for the screen's till with a SQL query on POSTILLHISTORY, filtered by
     * company, branch and till number. It saves each row through displayPolicy.updateTillHistory,
     * then runs two duplicate-removal passes before building the usual status result.
     */
    private final Object importTillHistory()
    {
        TillHistoryActivity tillHistoryActivity = (TillHistoryActivity)target;
        int i = TillHistoryActivity.DEFAULT_INDEX;
        SparseArray sparseArray6;
        sparseArray6 = new SparseArray<>();
        // The country code is captured before the try so that the catch can restore it even if the
        // failure comes before the branch below.
        String s2 = AppGlobals.countryCode;
        try
        {
            if(AppGlobals.client != null)
            {
                String s4;
                String s5;
                String s6;
                s2 = AppGlobals.countryCode;
                AppGlobals.countryCode = "Y";
                // s4 and s5 hold the uppercased company and branch. They serve both as query
                // filters and as fallback values for records that arrive without a title.
                s4 = AppGlobals.client.street.toUpperCase();
                s5 = AppGlobals.client.suburb.toUpperCase();
                // stringBuilder collects errors, stringBuilder2 the import summary
                StringBuilder stringBuilder;
                stringBuilder = new StringBuilder();
                StringBuilder stringBuilder2;
                stringBuilder2 = new StringBuilder();
                tillHistoryActivity.hostActivity.dialogs.show("Importing <strong>Till Masters</strong>...", true);
                String s7;
                // Unlike importTenders, the company, branch and till filters are always added. An
                // empty value is still quoted into the WHERE clause instead of removing the
                // filter.
                s7 = AppUtils.quote(s4);
                s6 = AppUtils.quote(s5);
                String s8;
                s8 = AppUtils.quote(tillHistoryActivity.till.label);
                JsonObject jsonObject;
                // TOP 100 with a descending sort on cash-up date and record ID imports only the
                // newest 100 rows. For example, a till with 250 history rows brings in its latest
                // 100.
                jsonObject = AppGlobals.settings.runQuery("SELECT TOP 100 [RECID], [CO], [BRANCH], [TILLNO], [CASHUPDATE], [CASHUPNO], [NAME], [OPENFLOAT], [CLOSEFLOAT], [CASH], [CHEQUES], [CREDITCARDS], [VOUCHERS], [TRANSFERS], [TENDERAMOUNT1], [TENDERAMOUNT2], [TENDERAMOUNT3], [TENDERAMOUNT4], [CASHCOUNT], [CHEQUESCOUNT], [CREDITCARDSCOUNT], [VOUCHERSCOUNT], [TRANSFERSCOUNT], [TENDER1COUNT], [TENDER2COUNT], [TENDER3COUNT], [TENDER4COUNT], [TENDERCODE1], [TENDERCODE2], [TENDERCODE3], [TENDERCODE4], [PICKUPS], [PAYOUTS], [OVERUNDER], [LASTCASHUPDATE], [LASTCASHUPTIME], [LASTTXTP], [LASTDOCNO], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [TILLMESSAGE], [SEALNO], [SEALSECURITY], [DEFAULTFLOAT], [VOIDCOUNT], [ROUNDINGUP], [ROUNDINGDOWN], [CASHCOUNTGROSS], [TENDERFORM1], [TENDERFORM2], [TENDERFORM3], [TENDERFORM4], [MANDISCOUNT], [MANTOTAL], [RETURNTILL], [RETURNVOUCHERS], [DEPOSITSLIPNO], [DEPOSITDATE], [DEPOSITTIME], [RELIEFTILL], [ADMINTILL], [SYSLOCK], [DEFAULTNAME], [EXPRESSTILL], [EXPRESSSTATUS], [TELLERTILL], [EXPRESSCALLTIME], [EXPRESSCALLTILL], [WALLETS], [WALLETSCOUNT], [COFTILLNO], [OFFLINETILL], [CASHIERID], [CASHDEVICE], [PARKSALESONLY], [PARKSALESMAXLIMIT], [CCYAMOUNT1], [CCYAMOUNT2], [CCYAMOUNT3], [CCYAMOUNT4], [CCYAMOUNT5], [CCYCOUNT1], [CCYCOUNT2], [CCYCOUNT3], [CCYCOUNT4], [CCYCOUNT5], [CCYCODE1], [CCYCODE2], [CCYCODE3], [CCYCODE4], [CCYCODE5], [BIOID], [OTLLICKEY] FROM [POSTILLHISTORY] WITH(NOLOCK)  WHERE [CO]=" + s7 + " AND [BRANCH]=" + s6 + "  AND [TILLNO]=" + s8 + "  ORDER BY [CASHUPDATE] DESC,[RECID] DESC ", "T", "");
                if(jsonObject != null)
                {
                    if(JsonRecords.getStringOrEmpty(jsonObject, "CODE").equalsIgnoreCase("0"))
                    {
                        if(jsonObject.get("RESULT") instanceof JsonArray)
                        {
                            JsonArray jsonArray;
                            jsonArray = jsonObject.getAsJsonArray("RESULT");
                            for(int i1 = 0; i1 < jsonArray.size(); i1++)
                            {
                                JsonObject jsonObject1;
                                jsonObject1 = jsonArray.get(i1).getAsJsonObject();
                                if(jsonObject1 != null)
                                {
                                    RecordEntry recordEntry;
                                    recordEntry = RecordParsers.parseTill(jsonObject1);
                                    // Rows with an empty label are skipped without an error line
                                    // but still counted in the summary, which reports the full
                                    // array size.
                                    if(!recordEntry.label.isEmpty())
                                    {
                                        // When the title is blank, the title and the subtitle are
                                        // both replaced with the company and branch, even if the
                                        // subtitle already had a value.
                                        if(recordEntry.title.isEmpty())
                                        {
                                            recordEntry.title = s4;
                                            recordEntry.subtitle = s5;
                                        }
                                        if(!tillHistoryActivity.displayPolicy.updateTillHistory(recordEntry))
                                        {
                                            stringBuilder.append("Failed Local Save <strong>");
                                            stringBuilder.append(recordEntry.tillName);
                                            stringBuilder.append("(");
                                            stringBuilder.append(recordEntry.label);
                                            stringBuilder.append(")");
                                            stringBuilder.append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            stringBuilder2.append("Till History <strong>");
                            stringBuilder2.append(jsonArray.size());
                            stringBuilder2.append("</strong> Imported!<br/>");
                        }
                    } else {
                        stringBuilder.append(JsonRecords.getStringOrEmpty(jsonObject, "MESSAGE"));
                    }
                }
                // The two duplicate cleanups run after the fetch on every registered path,
                // including a null response or a server error. Any exception they throw goes to
                // the catch, which restores the country code.
                tillHistoryActivity.displayPolicy.deletePosTillMasterDuplicates();
                tillHistoryActivity.displayPolicy.deleteDuplicateTillHistory();
                AppGlobals.countryCode = s2;
                // Same outcome rule as the tender import: no error text gives "0" with the summary
                // or the nothing-found message, and any error text gives "X" with only the errors.
                if(stringBuilder.toString().isEmpty())
                {
                    sparseArray6.put(0, "0");
                    if(stringBuilder2.toString().isEmpty())
                    {
                        sparseArray6.put(1, "Done, nothing Found To Imported");
                        return sparseArray6;
                    }
                    sparseArray6.put(1, stringBuilder2.toString());
                    return sparseArray6;
                }
                sparseArray6.put(0, "X");
                sparseArray6.put(1, stringBuilder.toString());
                return sparseArray6;
            }
            sparseArray6.put(0, "E-0006");
            sparseArray6.put(1, "This app is not registered.");
            return sparseArray6;
        }
        catch(Exception exception)
        {
            AppGlobals.countryCode = s2;
            ErrorLogger.putError(exception, sparseArray6, 0, "E-0006", 1);
            sparseArray6.put(2, "");
        }
        return sparseArray6;
    }

    /**
     * Refreshes the pick-ups of the screen's till master for its cash-up. It deletes the local
     * pick-ups, fetches POSTILLPICKUPS rows by company, branch, till and cash-up number, saves
     * each one, then recomputes the master's total from what is stored locally.
     */
    private final Object importPickUps()
    {
        TillPickUpsActivity tillPickUpsActivity = (TillPickUpsActivity)target;
        int i = TillPickUpsActivity.DEFAULT_VALUE;
        SparseArray sparseArray7;
        sparseArray7 = new SparseArray<>();
        String s2 = AppGlobals.countryCode;
        try
        {
            if(AppGlobals.client != null)
            {
                s2 = AppGlobals.countryCode;
                AppGlobals.countryCode = "Y";
                AppGlobals.client.street.toUpperCase();
                AppGlobals.client.suburb.toUpperCase();
                // stringBuilder collects errors, stringBuilder2 the import summary
                StringBuilder stringBuilder;
                stringBuilder = new StringBuilder();
                StringBuilder stringBuilder2;
                stringBuilder2 = new StringBuilder();
                // Local pick-ups for this master are deleted before the fetch. A failed or empty
                // fetch therefore leaves no local pick-ups for it, and the recompute below sums
                // over that empty set.
                tillPickUpsActivity.displayPolicy.deleteTillPickup(tillPickUpsActivity.posTillMaster.title, tillPickUpsActivity.posTillMaster.startTime, tillPickUpsActivity.posTillMaster.subtitle, tillPickUpsActivity.posTillMaster.label);
                tillPickUpsActivity.hostActivity.dialogs.show("Importing <strong>Pick Ups</strong>...", true);
                JsonObject jsonObject;
                StringBuilder stringBuilder1;
                stringBuilder1 = new StringBuilder("SELECT T0.[RECID], T0.[CO], T0.[BRANCH], T0.[TILLNO], T0.[CASHUPNO], T0.[PICKUPDATE], T0.[PICKUPTIME], T0.[CASH], T0.[CHEQUES], T0.[CREDITCARDS], T0.[VOUCHERS], T0.[TRANSFERS], T0.[TENDERAMOUNT1], T0.[TENDERAMOUNT2], T0.[TENDERAMOUNT3], T0.[TENDERAMOUNT4], T0.[CASHOFFICETILL], T0.[DTODATE], T0.[DTOTIME], T0.[DTOUSER], T0.[DTOMACID], T0.[COFTILLNO], T0.[PICKUPNOTES], T0.[PICKUPCOINS], T0.[WALLETS]  FROM [POSTILLPICKUPS] T0  WITH(NOLOCK) ");
                // Every filter comes from posTillMaster: title is the CO, subtitle the BRANCH,
                // label the TILLNO and startTime the CASHUPNO. These match the arguments given to
                // deleteTillPickup above.
                stringBuilder1.append(" WHERE T0.[CO]=" + AppUtils.quote(tillPickUpsActivity.posTillMaster.title) + " AND T0.[BRANCH]=" + AppUtils.quote(tillPickUpsActivity.posTillMaster.subtitle) + " ");
                stringBuilder1.append(" AND T0.[TILLNO]=" + AppUtils.quote(tillPickUpsActivity.posTillMaster.label) + " ");
                stringBuilder1.append(" AND T0.[CASHUPNO]=" + AppUtils.quote(tillPickUpsActivity.posTillMaster.startTime) + " ");
                // Unlike the other SQL imports, the second runQuery argument here is the current
                // user name instead of "T".
                jsonObject = AppGlobals.settings.runQuery(stringBuilder1.toString(), AppGlobals.userName, "");
                // A null or non-zero CODE response adds error text, so the job ends with status
                // "X".
                if(jsonObject != null && JsonRecords.getStringOrEmpty(jsonObject, "CODE").equalsIgnoreCase("0"))
                {
                    if(jsonObject.get("RESULT") instanceof JsonArray)
                    {
                        JsonArray jsonArray;
                        jsonArray = jsonObject.getAsJsonArray("RESULT");
                        for(int i1 = 0; i1 < jsonArray.size(); i1++)
                        {
                            JsonObject jsonObject1;
                            jsonObject1 = jsonArray.get(i1).getAsJsonObject();
                            if(jsonObject1 != null)
                            {
                                TillPickup tillPickup;
                                // Each non-null row is parsed and saved with no empty-key check.
                                // The return value of saveTillPickup does not affect the result,
                                // so a failed local save still counts as success.
                                tillPickup = RecordParsers.parsePickup(jsonObject1);
                                tillPickUpsActivity.displayPolicy.saveTillPickup(tillPickup);
                            }
                        }
                        // The summary is fixed text without a count. An empty RESULT array still
                        // reports "Pick Ups Updated." with status "0".
                        stringBuilder2.append("Pick Ups Updated.");
                    }
                } else {
                    stringBuilder.append("Failed to import <strong>Pick Ups</strong>!<br/>");
                    if(jsonObject != null) {
                        stringBuilder.append(JsonRecords.getStringOrEmpty(jsonObject, "MESSAGE"));
                    }
                }
                // The master's total is recomputed from the local pick-ups only when a cash-up
                // number is set and the till is not closed ("C"). It is then saved back through
                // saveTillMaster.
                if(tillPickUpsActivity.posTillMaster.startTime > 0L && !tillPickUpsActivity.posTillMaster.status.equalsIgnoreCase("C"))
                {
                    RecordEntry recordEntry;
                    recordEntry = tillPickUpsActivity.posTillMaster;
                    // The recomputed sum goes into the altitude field of the screen's own
                    // posTillMaster object, changed in place, so the screen sees the new value
                    // without reloading. It is keyed by cash-up number, company, branch and till,
                    // with an empty final argument.
                    recordEntry.altitude = tillPickUpsActivity.displayPolicy.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "");
                    tillPickUpsActivity.displayPolicy.updateTillMaster(tillPickUpsActivity.posTillMaster);
                }
                // Restored after the master update, so updateTillMaster also runs with the country
                // code still set to "Y".
                AppGlobals.countryCode = s2;
                if(stringBuilder.toString().isEmpty())
                {
                    sparseArray7.put(0, "0");
                    if(stringBuilder2.toString().isEmpty())
                    {
                        sparseArray7.put(1, "Done, nothing Found To Imported");
                        return sparseArray7;
                    }
                    sparseArray7.put(1, stringBuilder2.toString());
                    return sparseArray7;
                }
                sparseArray7.put(0, "X");
                sparseArray7.put(1, stringBuilder.toString());
                return sparseArray7;
            }
            sparseArray7.put(0, "E-0006");
            sparseArray7.put(1, "This app is not registered.");
            return sparseArray7;
        }
        catch(Exception exception)
        {
            AppGlobals.countryCode = s2;
            ErrorLogger.putError(exception, sparseArray7, 0, "E-0006", 1);
            sparseArray7.put(2, "");
        }
        return sparseArray7;
    }

    /**
     * Runs the job chosen by kind on the calling thread and returns its result as a plain Object.
     * The caller must know from kind which type comes back: a SparseArray, an ArrayList, an
     * Integer, or whatever a delegated screen method returns.
     */
    @Override
    public final Object call() {
        switch(kind){
            // Imports projects. It POSTs to the base URL plus "V2" at LOCAL-SVM/SVMPROJECTS, with
            // co, branch and an empty keyword as parameters and the database payload JSON as the
            // body. Rows are saved through displayPolicy.saveProject.
            case 0:
            {
                SelectProjectActivity selectProjectActivity = (SelectProjectActivity)target;
                int i = SelectProjectActivity.DEFAULT_MODE;
                SparseArray sparseArray;
                sparseArray = new SparseArray<>();
                // Captured before the try so the catch can put the country code back even if the
                // failure comes before the branch below.
                String s2 = AppGlobals.countryCode;
                try
                {
                    if(AppGlobals.client != null)
                    {
                        String s3;
                        String s4;
                        String s5;
                        s2 = AppGlobals.countryCode;
                        AppGlobals.countryCode = "Y";
                        s4 = AppGlobals.client.street.toUpperCase();
                        s5 = AppGlobals.client.suburb.toUpperCase();
                        StringBuilder stringBuilder;
                        stringBuilder = new StringBuilder();
                        // "V2" is appended with no separator, so any slash between the base URL
                        // and "V2" has to be part of baseUrl already.
                        s3 = AppGlobals.settings.baseUrl + "V2";
                        // RequestParams.init() runs before the payload and the parameter object
                        // are built. Kinds 2, 3 and 4 keep the same order.
                        RequestParams.init();
                        JSONObject jsonObject1;
                        jsonObject1 = CloudApi.buildDbPayload();
                        selectProjectActivity.dialogs.publishStatus("Importing <strong>Projects</strong>...");
                        String url = AppUtils.buildUrl(s3, "LOCAL-SVM/SVMPROJECTS");
                        RequestParams params = new RequestParams();
                        CloudApi.addDefaultParams(params);
                        params.put("co", s4);
                        params.put("branch", s5);
                        params.put("keyword", "");
                        JsonObject jsonObject2;
                        // A null reply from postGson adds no error text, so the job ends with
                        // "0"/"Done" exactly as if every row had been saved.
                        jsonObject2 = AppGlobals.settings.httpClient.postGson(url, params, jsonObject1.toString());
                        if(jsonObject2 != null)
                        {
                            if(JsonRecords.getStringOrEmpty(jsonObject2, "CODE").equalsIgnoreCase("0"))
                            {
                                if(jsonObject2.get("RESULT") instanceof JsonArray)
                                {
                                    JsonArray jsonArray;
                                    int i1;
                                    jsonArray = jsonObject2.getAsJsonArray("RESULT");
                                    for(i1 = 0; i1 < jsonArray.size(); i1++)
                                    {
                                        JsonObject jsonObject3;
                                        jsonObject3 = jsonArray.get(i1).getAsJsonObject();
                                        if(jsonObject3 != null)
                                        {
                                            TextRecord textRecord;
                                            textRecord = RecordParsers.parseProject(jsonObject3);
                                            // Rows with an empty branchCode are skipped without an
                                            // error line. For the others, code and coCode are
                                            // overwritten from the session's upperBlank and branch
                                            // fields, replacing whatever the server sent.
                                            if(!textRecord.branchCode.isEmpty())
                                            {
                                                AppPreferences appSession = selectProjectActivity.appSession;
                                                textRecord.code = appSession.upperBlank;
                                                textRecord.coCode = appSession.branch;
                                                if(!selectProjectActivity.displayPolicy.saveProject(textRecord))
                                                {
                                                    stringBuilder.append("Failed Local Save <strong>");
                                                    stringBuilder.append(textRecord.number);
                                                    stringBuilder.append("(");
                                                    stringBuilder.append(textRecord.branchCode);
                                                    stringBuilder.append(")");
                                                    stringBuilder.append("</strong>!<br/>");
                                                }
                                            }
                                        }
                                    }

                                    jsonArray.size();
                                }
                            } else
                            {
                                stringBuilder.append(JsonRecords.getStringOrEmpty(jsonObject2, "MESSAGE"));
                            }
                        }
                        AppGlobals.countryCode = s2;
                        // Unlike the SQL imports, success always reports plain "Done", with no
                        // count and no nothing-found variant, even when RESULT was empty.
                        if(stringBuilder.toString().isEmpty())
                        {
                            sparseArray.put(0, "0");
                            sparseArray.put(1, "Done");
                        } else
                        {
                            sparseArray.put(0, "X");
                            sparseArray.put(1, stringBuilder.toString());
                        }
                    } else
                    {
                        sparseArray.put(0, "E-0006");
                        // The unregistered message differs in wording from the one the SQL imports
                        // use, although the status code is the same.
                        sparseArray.put(1, "Sorry, App is Not Registered!");
                    }
                }
                catch(Exception exception)
                {
                    AppGlobals.countryCode = s2;
                    // Besides filling the result, the HTTP imports log the exception under the tag
                    // "DESK", as its simple class name followed by ": ". The SQL imports don't do
                    // this.
                    ErrorLogger.logError(new StringBuilder(exception.getClass().getSimpleName()), ": ", exception, "DESK", exception);
                    ErrorLogger.putError(sparseArray, 0, "E-0006", exception, 1);
                    sparseArray.put(2, "");
                }
                return sparseArray;
            }
            // Searches locally stored report templates for the client's street and suburb, the
            // screen's database name and search text, an empty fourth filter, and two zero
            // arguments. It returns the matches as an ArrayList rather than a status array.
            case 1:
            {
                SelectReportActivity selectReportActivity = (SelectReportActivity)target;
                int i1 = SelectReportActivity.DEFAULT_FLAG;
                ArrayList arraylist = new ArrayList<>();
                try
                {
                    HubDatabase database = selectReportActivity.displayPolicy;
                    SiteInfo registration = AppGlobals.client;
                    arraylist = database.searchReportTemplates(registration.street, registration.suburb, selectReportActivity.databaseName, "", selectReportActivity.searchText, 0, 0);
                }
                catch(Exception exception)
                {
                    // A failure, including a null client, returns the same empty list as a search
                    // with no matches. No error status reaches the caller.
                    exception.fillInStackTrace();
                }
                return arraylist;
            }
            // Imports technician bill codes with the same HTTP flow, status rules and error
            // logging as kind 0, posting to LOCAL-SVM/SVMTECHBILLCODES with co, branch and an
            // empty keyword.
            case 2:
            {
                SelectTechBillCodesActivity selectTechBillCodesActivity = (SelectTechBillCodesActivity)target;
                int i2 = SelectTechBillCodesActivity.DEFAULT_MODE;
                SparseArray sparsearray;
                sparsearray = new SparseArray<>();
                String s7 = AppGlobals.countryCode;
                try
                {
                    if(AppGlobals.client != null)
                    {
                        String s8;
                        String s9;
                        String s10;
                        s7 = AppGlobals.countryCode;
                        AppGlobals.countryCode = "Y";
                        s8 = AppGlobals.client.street.toUpperCase();
                        s10 = AppGlobals.client.suburb.toUpperCase();
                        StringBuilder stringBuilder1;
                        stringBuilder1 = new StringBuilder();
                        s9 = AppGlobals.settings.baseUrl + "V2";
                        RequestParams.init();
                        JSONObject jsonObject5;
                        jsonObject5 = CloudApi.buildDbPayload();
                        selectTechBillCodesActivity.dialogs.publishStatus("Importing <strong>Bill Codes</strong>...");
                        String url = AppUtils.buildUrl(s9, "LOCAL-SVM/SVMTECHBILLCODES");
                        RequestParams params = new RequestParams();
                        CloudApi.addDefaultParams(params);
                        params.put("co", s8);
                        params.put("branch", s10);
                        params.put("keyword", "");
                        JsonObject jsonObject6;
                        jsonObject6 = AppGlobals.settings.httpClient.postGson(url, params, jsonObject5.toString());
                        if(jsonObject6 != null)
                        {
                            if(JsonRecords.getStringOrEmpty(jsonObject6, "CODE").equalsIgnoreCase("0"))
                            {
                                if(jsonObject6.get("RESULT") instanceof JsonArray)
                                {
                                    JsonArray jsonArray1;
                                    int i4;
                                    jsonArray1 = jsonObject6.getAsJsonArray("RESULT");
                                    for(i4 = 0; i4 < jsonArray1.size(); i4++)
                                    {
                                        JsonObject jsonObject7;
                                        jsonObject7 = jsonArray1.get(i4).getAsJsonObject();
                                        if(jsonObject7 != null)
                                        {
                                            JobHeader svmjobheader;
                                            svmjobheader = RecordParsers.parseTravelBill(jsonObject7);
                                            // Rows with an empty phone value are skipped.
                                            // jobNumber is overwritten from the session's
                                            // upperBlank before saving, and a failed save is
                                            // reported with the phone value in both the name and
                                            // the code positions.
                                            if(!svmjobheader.phone.isEmpty())
                                            {
                                                svmjobheader.jobNumber = selectTechBillCodesActivity.appSession.upperBlank;
                                                if(!selectTechBillCodesActivity.displayPolicy.saveTechBillCode(svmjobheader))
                                                {
                                                    stringBuilder1.append("Failed Local Save <strong>");
                                                    stringBuilder1.append(svmjobheader.phone);
                                                    stringBuilder1.append("(");
                                                    stringBuilder1.append(svmjobheader.phone);
                                                    stringBuilder1.append(")");
                                                    stringBuilder1.append("</strong>!<br/>");
                                                }
                                            }
                                        }
                                    }

                                    jsonArray1.size();
                                }
                            } else
                            {
                                stringBuilder1.append(JsonRecords.getStringOrEmpty(jsonObject6, "MESSAGE"));
                            }
                        }
                        AppGlobals.countryCode = s7;
                        if(stringBuilder1.toString().isEmpty())
                        {
                            sparsearray.put(0, "0");
                            sparsearray.put(1, "Done");
                        } else
                        {
                            sparsearray.put(0, "X");
                            sparsearray.put(1, stringBuilder1.toString());
                        }
                    } else
                    {
                        sparsearray.put(0, "E-0006");
                        sparsearray.put(1, "Sorry, App is Not Registered!");
                    }
                }
                catch(Exception exception1)
                {
                    AppGlobals.countryCode = s7;
                    ErrorLogger.logError(new StringBuilder(exception1.getClass().getSimpleName()), ": ", exception1, "DESK", exception1);
                    ErrorLogger.putError(sparsearray, 0, "E-0006", exception1, 1);
                    sparsearray.put(2, "");
                }
                return sparsearray;
            }
            // Imports technicians with the same HTTP flow and status rules as kind 0, posting to
            // LOCAL-SVM/SVMTECH with co, branch and an empty keyword.
            case 3:
            {
                SelectTechnicianActivity selectTechnicianActivity = (SelectTechnicianActivity)target;
                int i5 = SelectTechnicianActivity.defaultCode;
                SparseArray sparsearray1;
                sparsearray1 = new SparseArray<>();
                String s13 = AppGlobals.countryCode;
                try
                {
                    if(AppGlobals.client != null)
                    {
                        String s14;
                        String s15;
                        String s16;
                        s13 = AppGlobals.countryCode;
                        AppGlobals.countryCode = "Y";
                        s14 = AppGlobals.client.street.toUpperCase();
                        s16 = AppGlobals.client.suburb.toUpperCase();
                        StringBuilder stringBuilder2;
                        stringBuilder2 = new StringBuilder();
                        s15 = AppGlobals.settings.baseUrl + "V2";
                        RequestParams.init();
                        JSONObject jsonObject8;
                        jsonObject8 = CloudApi.buildDbPayload();
                        selectTechnicianActivity.dialogs.publishStatus("Importing <strong>Technicians</strong>...");
                        String url = AppUtils.buildUrl(s15, "LOCAL-SVM/SVMTECH");
                        RequestParams params = new RequestParams();
                        CloudApi.addDefaultParams(params);
                        params.put("co", s14);
                        params.put("branch", s16);
                        params.put("keyword", "");
                        JsonObject jsonObject9;
                        jsonObject9 = AppGlobals.settings.httpClient.postGson(url, params, jsonObject8.toString());
                        if(jsonObject9 != null)
                        {
                            if(JsonRecords.getStringOrEmpty(jsonObject9, "CODE").equalsIgnoreCase("0"))
                            {
                                if(jsonObject9.get("RESULT") instanceof JsonArray)
                                {
                                    JsonArray jsonArray2;
                                    int i7;
                                    jsonArray2 = jsonObject9.getAsJsonArray("RESULT");
                                    for(i7 = 0; i7 < jsonArray2.size(); i7++)
                                    {
                                        JsonObject jsonObject10;
                                        jsonObject10 = jsonArray2.get(i7).getAsJsonObject();
                                        if(jsonObject10 != null)
                                        {
                                            TextRecord2 textRecord2;
                                            textRecord2 = RecordParsers.parseTechnician(jsonObject10);
                                            // Rows with an empty textL are skipped. textC and
                                            // textH are overwritten from the helper's upperBlank
                                            // and branch, and a failed save is reported as textM
                                            // followed by textL in brackets.
                                            if(!textRecord2.textL.isEmpty())
                                            {
                                                AppPreferences helper = selectTechnicianActivity.helper;
                                                textRecord2.textC = helper.upperBlank;
                                                textRecord2.textH = helper.branch;
                                                if(!selectTechnicianActivity.displayPolicy.saveTechnician(textRecord2))
                                                {
                                                    stringBuilder2.append("Failed Local Save <strong>");
                                                    stringBuilder2.append(textRecord2.textM);
                                                    stringBuilder2.append("(");
                                                    stringBuilder2.append(textRecord2.textL);
                                                    stringBuilder2.append(")");
                                                    stringBuilder2.append("</strong>!<br/>");
                                                }
                                            }
                                        }
                                    }

                                    jsonArray2.size();
                                }
                            } else
                            {
                                stringBuilder2.append(JsonRecords.getStringOrEmpty(jsonObject9, "MESSAGE"));
                            }
                        }
                        AppGlobals.countryCode = s13;
                        if(stringBuilder2.toString().isEmpty())
                        {
                            sparsearray1.put(0, "0");
                            sparsearray1.put(1, "Done");
                        } else
                        {
                            sparsearray1.put(0, "X");
                            sparsearray1.put(1, stringBuilder2.toString());
                        }
                    } else
                    {
                        sparsearray1.put(0, "E-0006");
                        sparsearray1.put(1, "Sorry, App is Not Registered!");
                    }
                }
                catch(Exception exception2)
                {
                    AppGlobals.countryCode = s13;
                    ErrorLogger.logError(new StringBuilder(exception2.getClass().getSimpleName()), ": ", exception2, "DESK", exception2);
                    ErrorLogger.putError(sparsearray1, 0, "E-0006", exception2, 1);
                    sparsearray1.put(2, "");
                }
                return sparsearray1;
            }
            // Imports fleet vehicles with the HTTP flow of kind 0, posting to
            // LOCAL-GET/FLTVEHICLES. Only co and keyword are sent; no branch parameter is added.
            case 4:
            {
                SelectVehicleActivity selectVehicleActivity = (SelectVehicleActivity)target;
                int i8 = SelectVehicleActivity.defaultCode;
                SparseArray sparsearray2;
                sparsearray2 = new SparseArray<>();
                String s19 = AppGlobals.countryCode;
                try
                {
                    if(AppGlobals.client != null)
                    {
                        String s20;
                        String s21;
                        s19 = AppGlobals.countryCode;
                        AppGlobals.countryCode = "Y";
                        s20 = AppGlobals.client.street.toUpperCase();
                        AppGlobals.client.suburb.toUpperCase();
                        StringBuilder stringBuilder3;
                        stringBuilder3 = new StringBuilder();
                        // Produces the same base URL plus "V2" as the other HTTP jobs, built with
                        // an explicit StringBuilder.
                        s21 = (new StringBuilder()).append(AppGlobals.settings.baseUrl).append("V2").toString();
                        RequestParams.init();
                        JSONObject jsonObject11;
                        jsonObject11 = CloudApi.buildDbPayload();
                        selectVehicleActivity.dialogs.publishStatus("Importing <strong>Fleet Masters</strong>...");
                        String url = AppUtils.buildUrl(s21, "LOCAL-GET/FLTVEHICLES");
                        RequestParams params = new RequestParams();
                        CloudApi.addDefaultParams(params);
                        params.put("co", s20);
                        params.put("keyword", "");
                        JsonObject jsonObject12;
                        jsonObject12 = AppGlobals.settings.httpClient.postGson(url, params, jsonObject11.toString());
                        if(jsonObject12 != null)
                        {
                            if(JsonRecords.getStringOrEmpty(jsonObject12, "CODE").equalsIgnoreCase("0"))
                            {
                                if(jsonObject12.get("RESULT") instanceof JsonArray)
                                {
                                    JsonArray jsonArray3;
                                    int i9;
                                    jsonArray3 = jsonObject12.getAsJsonArray("RESULT");
                                    for(i9 = 0; i9 < jsonArray3.size(); i9++)
                                    {
                                        JsonObject jsonObject13;
                                        jsonObject13 = jsonArray3.get(i9).getAsJsonObject();
                                        if(jsonObject13 != null)
                                        {
                                            Vehicle vehicle;
                                            vehicle = RecordParsers.parseVehicle(jsonObject13);
                                            // Vehicles with an empty registration are skipped. A
                                            // blank company is filled with the uppercased client
                                            // street before saving, and a failed save is reported
                                            // by description and registration.
                                            if(!vehicle.registration.isEmpty())
                                            {
                                                if(vehicle.company.isEmpty())
                                                {
                                                    vehicle.company = s20;
                                                }
                                                if(!selectVehicleActivity.displayPolicy.saveVehicle(vehicle))
                                                {
                                                    stringBuilder3.append("Failed Local Save <strong>");
                                                    stringBuilder3.append(vehicle.description);
                                                    stringBuilder3.append("(");
                                                    stringBuilder3.append(vehicle.registration);
                                                    stringBuilder3.append(")");
                                                    stringBuilder3.append("</strong>!<br/>");
                                                }
                                            }
                                        }
                                    }

                                    jsonArray3.size();
                                }
                            } else
                            {
                                stringBuilder3.append(JsonRecords.getStringOrEmpty(jsonObject12, "MESSAGE"));
                            }
                        }
                        AppGlobals.countryCode = s19;
                        if(stringBuilder3.toString().isEmpty())
                        {
                            sparsearray2.put(0, "0");
                            sparsearray2.put(1, "Done");
                        } else
                        {
                            sparsearray2.put(0, "X");
                            sparsearray2.put(1, stringBuilder3.toString());
                        }
                    } else
                    {
                        sparsearray2.put(0, "E-0006");
                        sparsearray2.put(1, "Sorry, App is Not Registered!");
                    }
                }
                catch(Exception exception3)
                {
                    AppGlobals.countryCode = s19;
                    ErrorLogger.logError(new StringBuilder(exception3.getClass().getSimpleName()), ": ", exception3, "DESK", exception3);
                    ErrorLogger.putError(sparsearray2, 0, "E-0006", exception3, 1);
                    sparsearray2.put(2, "");
                }
                return sparsearray2;
            }
            // Delegates entirely to the import screen. Its result is returned unchanged, with no
            // country-code handling or catch here.
            case 5:
            {
                ServerImportActivity serverImportActivity = (ServerImportActivity)target;
                int i3 = ServerImportActivity.DEFAULT_MODE;
                return serverImportActivity.importAll();
            }
            // Runs the settings preparation, which has its own catch and always returns a status
            // array.
            case 6:
            {
                return prepareSettings();
            }
            case 7:
            {
                // Returns whatever the start-up worker's performStartUp returns. Nothing here
                // catches exceptions from it.
                StartUpWorker s = (StartUpWorker)target;
                AtomicBoolean running = StartUpWorker.running;
                return s.performStartUp();
            }
            // Saves the timer screen's task and returns its status array.
            case 8:
            {
                return saveTask();
            }
            // Runs the tender import; the cast to the fragment type happens inside that method.
            case 9:
            {
                return importTenders();
            }
            // Connectivity probe that returns an Integer. 0 means no network. 1 means a network
            // but no settings object, or a failed server check. 2 means the server check passed.
            // -1 means an exception was thrown and logged.
            case 10:
            {
                TicketTeamActivity ticketTeamActivity = (TicketTeamActivity)target;
                int i25 = TicketTeamActivity.DEFAULT_FLAG;
                try
                {
                    if(AppUtils.isNetworkAvailable(ticketTeamActivity.activity))
                    {
                        CloudApi settings = AppGlobals.settings;
                        // The null test comes first, so a missing settings object yields 1 instead
                        // of a NullPointerException.
                        if(settings != null && settings.checkConnection())
                            return 2;
                        return 1;
                    } else
                    {
                        return 0;
                    }
                }
                catch(Exception exception5)
                {
                    ErrorLogger.logError(new StringBuilder(exception5.getClass().getSimpleName()), ": ", exception5, "DESK", exception5);
                }
                return -1;
            }
            // Runs the till history import for the history screen's selected till.
            case 11:
            {
                return importTillHistory();
            }
            // Runs the pick-up refresh for the pick-ups screen's till master.
            case 12:
            {
                return importPickUps();
            }
            // Delegates to the stats screen's cash-up import and returns its result unchanged.
            case 13:
            {
                TillStatsActivity stillstatsactivity = (TillStatsActivity)target;
                int i37 = TillStatsActivity.DEFAULT_INDEX;
                return stillstatsactivity.importCashup();
            }
            // Exports system users from the local database for the client's street and suburb,
            // passing an empty array as the first argument. The array the database returns
            // replaces the one created here.
            case 14:
            {
                UsersFragment usersFragment = (UsersFragment)target;
                SparseArray sparsearray8;
                sparsearray8 = new SparseArray<>();
                try
                {
                    HubDatabase database = usersFragment.database;
                    SiteInfo registration = AppGlobals.client;
                    sparsearray8 = database.exportSysUsers(new String[0], registration.street, registration.suburb);
                }
                catch(Exception exception17)
                {
                    // If the client is null or the export throws, the freshly created empty array
                    // receives the error, and key 2 is set to an empty string as in the import
                    // jobs.
                    ErrorLogger.putError(exception17, sparsearray8, 0, "E-0006", 1);
                    sparsearray8.put(2, "");
                }
                return sparsearray8;
            }
            // Delegates to the items screen's stock import and returns its result unchanged.
            case 15:
            {
                ViewItemsActivity viewItemsActivity = (ViewItemsActivity)target;
                int i38 = ViewItemsActivity.DEFAULT_VALUE;
                return viewItemsActivity.importStockData();
            }
            // Opens the weighing scale. It is reached for any kind outside 0 to 15, and it returns
            // "0"/"Ready." or an ErrorLogger result; key 2 is never set here.
            default:
            {
                WeighProductActivity weighProductActivity = (WeighProductActivity)target;
                int i39 = WeighProductActivity.DEFAULT_MODE;
                SparseArray sparsearray9;
                sparsearray9 = new SparseArray<>();
                try
                {
                    // The scale is opened only when the screen has no device yet, using entries 66
                    // and 67 of the global settings map. Later runs on the same screen reuse the
                    // existing device.
                    if(weighProductActivity.usbDevice == null)
                        weighProductActivity.usbDevice = AppUtils.openScale(weighProductActivity.hostActivity, AppUtils.getString(AppGlobals.settingsMap, 66), AppUtils.getString(AppGlobals.settingsMap, 67));
                    sparsearray9.put(0, "0");
                    sparsearray9.put(1, "Ready.");
                }
                catch(Exception exception18)
                {
                    ErrorLogger.putError(exception18, sparsearray9, 0, "E-0006", 1);
                }
                return sparsearray9;
            }
        }
    }
}
