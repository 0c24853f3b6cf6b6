/*
 * Runs one of many background tasks, chosen by a byte code, against a target object that is a
 * screen, fragment, service or print job. call() switches on taskType and hands off to one private
 * task method. Each task casts target to the class it expects and returns what it builds, so the
 * return type depends on the code. Most tasks return a SparseArray with a status code under key 0
 * ("0" on success) and a message under key 1, often HTML marked up with <strong> and <br/>. Others
 * return an Integer network state, a list, a Boolean or a Bitmap. The import tasks pull records
 * from a remote service and save them to local stores reached through the target, while
 * temporarily changing the shared AppGlobals.countryCode and filling AppGlobals.branchShare once
 * for later runs.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.SparseArray;

import androidx.work.impl.WorkDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.view.JobLineImagesActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import za.co.melsania.genesissystems.services.MqttForegroundService;
import za.co.melsania.genesissystems.views.AuditActivity;
import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.CalenderActivity;
import za.co.melsania.genesissystems.views.MyStoreActivity;
import za.co.melsania.genesissystems.views.NFCReaderActivity;
import za.co.melsania.genesissystems.views.NewsRoomActivity;
import za.co.melsania.genesissystems.views.PasswordActivity;
import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelManuActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;
import za.co.melsania.genesissystems.views.selects.SelectCRDContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;
import za.co.melsania.genesissystems.views.ui.BlueLabelLogsFragment;
import za.co.melsania.genesissystems.views.ui.BlueLabelMetersFragment;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.ReportTemplatesFragment;
import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;

/**
 * The job keeps no state beyond its two final fields, so one instance runs one task. Running a
 * different task, or the same task on another target, needs a new instance. The Callable is raw,
 * so callers receive a plain Object and must cast it according to the code they passed.
 */
public final class BackgroundJob implements Callable {
   /**
    * Selects the task in call(). Codes 0 to 4, 7, 11 to 20 and 22 to 28 have their own case. Every
    * other value, including 5, 6, 8, 9, 10, 21, any negative value and anything above 28, falls to
    * the default debtor data import.
    */
   public final byte taskType;
   /**
    * The object the selected task works on. Each task casts it before entering any try block, so a
    * target of the wrong class makes call() throw ClassCastException instead of returning an error
    * array.
    */
   public final Object target;

   /**
    * Takes the target first and the task code second. Nothing runs until call() is invoked.
    */
   public BackgroundJob(Object o, byte b) {
      this.taskType = b;
      this.target = o;
   }


   /**
    * Uploads each audit that the local store lists as not yet uploaded for the registered client,
    * and marks each one through updateAudit. Network availability is checked again before every
    * entry. Entries met while offline are skipped and stay listed for the next run, yet the result
    * is still "0"/"Done". Without a registered client the result is E-0006 with a message. An
    * exception is handed to ErrorLogger.putError, and an empty string is added under key 2.
    */
   private final Object syncAuditEntries() {
      AuditActivity activity = (AuditActivity) this.target;
      SparseArray array = new SparseArray<>();
      try {
         SiteInfo client = AppGlobals.client;
         if (client != null) {
            // client.street and client.suburb are passed in their stored case. The import tasks
            // upper-case this same pair into company and branch before use.
            ArrayList list = activity.displayPolicy.listUnuploadedAudits(client.street, client.suburb);
            int size = list.size();
            for (int i = 0; i < size; i++) {
               AuditEntry entry = (AuditEntry) list.get(i);
               if (AppUtils.isNetworkAvailable(activity.hostActivity)) {
                  // The upload comes first, and updateAudit runs only if uploadAudit returns
                  // without throwing. A failed upload therefore jumps to the catch, ends the whole
                  // loop and leaves the later entries untouched for a later run.
                  AppGlobals.settings.uploadAudit(entry);
                  activity.displayPolicy.updateAudit(entry);
               }
            }
            array.put(0, "0");
            array.put(1, "Done");
            return array;
         }
         array.put(0, "E-0006");
         array.put(1, "This app is not registered.");
         return array;
      } catch (Exception e) {
         ErrorLogger.putError(e, array, 0, "E-0006", 1);
         array.put(2, "");
         return array;
      }
   }

   /**
    * Fetches the auto report links for the registered client's company and branch and saves each
    * one locally through the activity's display policy. Reports without a code are ignored. Any
    * failed local save turns the result into status "X", with one HTML line per failure. Without a
    * client the result is E-0006. An exception restores countryCode and reports through
    * ErrorLogger with an empty key 2.
    */
   private final Object saveAutoReports() {
      AutoReportsActivity activity = (AutoReportsActivity) this.target;
      SparseArray array = new SparseArray<>();
      String savedMode = AppGlobals.countryCode;
      try {
         if (AppGlobals.client != null) {
            String previousMode = AppGlobals.countryCode;
            // countryCode is a shared global. It is set to "Y" for the fetch and the saves, then
            // put back both after the loop and in the catch block, so an exception in between
            // cannot leave it at "Y".
            AppGlobals.countryCode = "Y";
            String company = AppGlobals.client.street.toUpperCase();
            String branch = AppGlobals.client.suburb.toUpperCase();
            StringBuilder errors = new StringBuilder();
            ArrayList list = CloudApi.fetchAutoReports(company, branch, "", "");
            int size = list.size();
            for (int i = 0; i < size; i++) {
               ReportTemplate report = (ReportTemplate) list.get(i);
               // Reports with an empty code are dropped without an error line. A report with no
               // company takes the client's company and branch together. A report that carries a
               // company but no branch keeps its empty branch.
               if (!report.code.isEmpty()) {
                  if (report.company.isEmpty()) {
                     report.company = company;
                     report.branch = branch;
                  }
                  // Each failed save adds one HTML line and saving goes on with the next report.
                  // For example, code R01 named Sales gives "Failed Local Save
                  // <strong>R01(Sales)</strong>!<br/>".
                  if (!activity.displayPolicy.saveAutoReport(report.company, report.branch, report.code, report.reportType)) {
                     errors.append("Failed Local Save <strong>");
                     errors.append(report.code);
                     errors.append("(");
                     errors.append(report.name);
                     errors.append(")");
                     errors.append("</strong>!<br/>");
                  }
               }
            }
            AppGlobals.countryCode = previousMode;
            // A single failure line turns the whole result into status "X" with every line as the
            // message, even when most reports were saved.
            if (errors.toString().isEmpty()) {
               array.put(0, "0");
               array.put(1, "Done");
               return array;
            }
            array.put(0, "X");
            array.put(1, errors.toString());
            return array;
         }
         array.put(0, "E-0006");
         array.put(1, "This app is not registered.");
         return array;
      } catch (Exception e) {
         AppGlobals.countryCode = savedMode;
         ErrorLogger.putError(e, array, 0, "E-0006", 1);
         array.put(2, "");
         return array;
      }
   }

   /**
    * Reverses every stock voucher returned by the local stock search with arguments 0, 0 and an
    * empty string. Each voucher is removed from the local store once the server no longer needs to
    * cancel it. Vouchers whose cancel fails are kept, so running the task again retries only
    * those. The result is "0"/"Done", or "Ex" with the collected messages.
    */
   private final Object reverseBlueLabelLogs() {
      BlueLabelLogsFragment fragment = (BlueLabelLogsFragment) this.target;
      SparseArray array = new SparseArray<>();
      try {
         StringBuilder errors = new StringBuilder();
         ArrayList list = fragment.database.searchBlueLabelStock(0, 0, "");
         int size = list.size();
         for (int i = 0; i < size; i++) {
            BlueLabelStockItem log = (BlueLabelStockItem) list.get(i);
            // A voucher already marked redeemed ("Y" in any case) is only deleted locally, and no
            // cancel request is sent for it.
            if (log.redeemed.equalsIgnoreCase("Y")) {
               fragment.database.deleteStockVoucher(log.id);
               continue;
            }
            // The transaction id is kept as a string and converted with AppUtils.toInt for this
            // request. The reference is sent as it is.
            SparseArray response = CloudApi.cancelVoucherByRef(AppUtils.toInt(log.transactionId), log.reference);
            // Only status "0" under key 0 of the reply counts as success. Any other status keeps
            // the local record and adds the server's message. When that message is empty, a
            // generated one naming the transaction id is added instead.
            if (!AppUtils.getString(response, 0).equalsIgnoreCase("0")) {
               String message = AppUtils.getString(response, 1);
               if (message.isEmpty()) {
                  message = "Failed to cancel voucher[" + log.transactionId + "]";
               }
               errors.append(message);
               continue;
            }
            fragment.database.deleteStockVoucher(log.id);
         }
         if (!errors.toString().isEmpty()) {
            // Messages from failed vouchers follow a fixed heading with nothing placed between
            // them. The status is "Ex" here, rather than the "X" used by the import tasks.
            array.put(0, "Ex");
            array.put(1, "[BLUE LABEL REVERSAL]<br/>" + errors);
            return array;
         }
         array.put(0, "0");
         array.put(1, "Done");
         return array;
      } catch (Exception e) {
         // Unlike the import tasks, no key 2 entry is added on this exception path.
         ErrorLogger.putError(e, array, 0, "Ex", 1);
         return array;
      }
   }

   /**
    * Same flow as the voucher reversal, applied to meters. Meters already reversed ("Y") are
    * deleted locally. The rest are cancelled by transaction id and deleted only when the server
    * replies with status "0". Failures stay in the local store with their messages collected under
    * status "Ex".
    */
   private final Object reverseBlueLabelMeters() {
      BlueLabelMetersFragment fragment = (BlueLabelMetersFragment) this.target;
      SparseArray array = new SparseArray<>();
      try {
         StringBuilder errors = new StringBuilder();
         ArrayList list = fragment.database.getBlueLabelMeters(0, 0, "");
         int size = list.size();
         for (int i = 0; i < size; i++) {
            BlueLabelMeter meter = (BlueLabelMeter) list.get(i);
            if (meter.reversed.equalsIgnoreCase("Y")) {
               fragment.database.deleteBlueLabelMeter(meter.id);
               continue;
            }
            // cancelVoucher takes the meter's transactionId directly, with no toInt conversion and
            // no reference.
            SparseArray response = CloudApi.cancelVoucher(meter.transactionId);
            if (!AppUtils.getString(response, 0).equalsIgnoreCase("0")) {
               String message = AppUtils.getString(response, 1);
               if (message.isEmpty()) {
                  message = "Failed to cancel voucher[" + meter.transactionId + "]";
               }
               errors.append(message);
               continue;
            }
            fragment.database.deleteBlueLabelMeter(meter.id);
         }
         if (!errors.toString().isEmpty()) {
            array.put(0, "Ex");
            array.put(1, "[BLUE LABEL REVERSAL]<br/>" + errors);
            return array;
         }
         array.put(0, "0");
         array.put(1, "Done");
         return array;
      } catch (Exception e) {
         ErrorLogger.putError(e, array, 0, "Ex", 1);
         return array;
      }
   }

   /**
    * Imports diaries that complete after today from the remote SYSDIARY table, saves each one
    * locally and schedules a reminder for it. It first runs a count query, then fetches pages of
    * 1000 rows ordered by RECID and shows progress per page. Failed pages add their server message
    * and the loop moves on to the next page. The result is "0" with one of two success messages,
    * or "X" with the collected messages. countryCode is held at "Y" throughout and restored on
    * both paths.
    */
   private final Object importDiaries() {
      CalenderActivity activity = (CalenderActivity) this.target;
      SparseArray array = new SparseArray<>();
      String savedMode = AppGlobals.countryCode;
      try {
         if (AppGlobals.client == null) {
            array.put(0, "E-0006");
            array.put(1, "This app is not registered.");
            return array;
         }
         String previousMode = AppGlobals.countryCode;
         AppGlobals.countryCode = "Y";
         String company = AppGlobals.client.street.toUpperCase();
         String branch = AppGlobals.client.suburb.toUpperCase();
         String today = AppGlobals.dateFormat.format(new Date());
         StringBuilder errors = new StringBuilder();
         StringBuilder imported = new StringBuilder();
         // Only diaries whose COMPLETEDATE is later than today, formatted with
         // AppGlobals.dateFormat and quoted, are selected. The company and branch condition is
         // added only when both are non-empty; otherwise diaries of every company and branch
         // match.
         String where = " WHERE [COMPLETEDATE]>" + AppUtils.quote(today) + " ";
         if (!company.isEmpty() && !branch.isEmpty()) {
            where = where + " AND [CO]=" + AppUtils.quote(company) + " AND [BRANCH]=" + AppUtils.quote(branch) + " ";
         }
         // The count query and the page query share the same WHERE text. The page count therefore
         // matches the rows the pages return, as long as the table does not change in between.
         JsonObject countResult = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT'   FROM [SYSDIARY] WITH(NOLOCK)".concat(where), "T", "");
         int total = 0;
         // total stays 0 when the reply is null, carries a CODE other than "0" or has no RESULT
         // array. The page loop then runs zero times and the task ends with "Done, nothing Found
         // To Imported". If several rows come back, the last non-null row sets total.
         if (countResult != null && JsonRecords.getStringOrEmpty(countResult, "CODE").equalsIgnoreCase("0") && countResult.get("RESULT") instanceof JsonArray) {
            JsonArray rows = countResult.getAsJsonArray("RESULT");
            for (int i = 0; i < rows.size(); i++) {
               JsonObject row = rows.get(i).getAsJsonObject();
               if (row != null) {
                  total = JsonRecords.getIntOrZero(row, "TOT");
               }
            }
         }
         // Diaries are fetched in pages of 1000 rows.
         int pages = (int) Math.ceil(total / 1000.0);
         // Example: TOT 2500 gives pages = ceil(2.5) = 3. Page 3 sends OFFSET (3-1)*1000 ROWS
         // FETCH NEXT 1000 and reads rows 2001 to 2500 in RECID order. Ordering by RECID keeps the
         // pages from overlapping or skipping rows.
         for (int page = 1; page <= pages; page++) {
            activity.dialogs.showStatus("Importing <strong>Diaries[" + page + "/" + pages + "]*1000</strong>...", true);
            JsonObject result = AppGlobals.settings.runQuery("SELECT  [CREATEUSER],[CREATETIME],[CREATEDATE],[CREATEMACID],[RECID], [CO], [BRANCH], [MODCODE], [USERCODE], [ACCOUNT], [TITLE], [ENTRYDATE], [DUEDATE], [COMPLETEDATE], [PRIVATE], [NOTEPAD]   FROM [SYSDIARY] WITH(NOLOCK)"
                  + where + " ORDER BY [RECID]  OFFSET (" + page + "-1)*1000 ROWS FETCH NEXT 1000 ROWS ONLY;",
                  "T", "");
            // A null reply skips its page without any message. A CODE other than "0" adds MESSAGE
            // to errors and the loop continues, so one bad page does not stop the later ones.
            if (result == null) {
               continue;
            }
            if (!JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
               errors.append(JsonRecords.getStringOrEmpty(result, "MESSAGE"));
               continue;
            }
            if (!(result.get("RESULT") instanceof JsonArray)) {
               continue;
            }
            JsonArray rows = result.getAsJsonArray("RESULT");
            for (int i = 0; i < rows.size(); i++) {
               JsonObject row = rows.get(i).getAsJsonObject();
               if (row == null) {
                  continue;
               }
               DiaryEntry entry = JsonMapper.toDiaryEntry(row);
               // An entry with no company takes the client's company and branch together.
               if (entry.company.isEmpty()) {
                  entry.company = company;
                  entry.branch = branch;
               }
               // The diary is saved before its reminder is scheduled. A date that fails to parse
               // therefore loses only the reminder, not the entry. The inner catch keeps one bad
               // row from ending the page.
               activity.displayPolicy.saveDiary(entry);
               try {
                  // Both dates are parsed with the yyyy/MM/dd pattern. A value in any other form
                  // throws into the inner catch and no reminder is scheduled.
                  Date completeDate = AppUtils.parseDate("yyyy/MM/dd", entry.completeDate);
                  Date dueDate = AppUtils.parseDate("yyyy/MM/dd", entry.dueDate);
                  AppUtils.scheduleReminder(activity.hostActivity, activity.displayPolicy, completeDate, dueDate, entry.title, entry.notepad, entry.moduleCode);
               } catch (Exception e) {
                  e.fillInStackTrace();
               }
            }
            // One line is added for every page that returned a RESULT array, even an empty one.
            // Below, only whether this text is empty is used, to choose between the two success
            // messages.
            imported.append("Diaries <strong>");
            imported.append(rows.size());
            imported.append("</strong> Imported!<br/>");
         }
         AppGlobals.countryCode = previousMode;
         if (errors.toString().isEmpty()) {
            array.put(0, "0");
            if (imported.toString().isEmpty()) {
               array.put(1, "Done, nothing Found To Imported");
               return array;
            }
            array.put(1, "Done");
            return array;
         }
         array.put(0, "X");
         array.put(1, errors.toString());
         return array;
      } catch (Exception e) {
         AppGlobals.countryCode = savedMode;
         ErrorLogger.putError(e, array, 0, "E-0006", 1);
         array.put(2, "");
         return array;
      }
   }


   /**
    * Imports code masters for the registered client with a single request and saves each one
    * through the fragment's database. The request is capped by max_records at 1000, so only the
    * rows that one reply carries are imported. Success returns the imported count line as the
    * message. Server errors or failed saves give "X". countryCode is held at "Y" and restored on
    * every path after the client check.
    */
   private final Object importCodeMasters() {
      CodeMastersFragment fragment = (CodeMastersFragment) this.target;
      SparseArray array = new SparseArray<>();
      String savedMode = AppGlobals.countryCode;
      try {
         if (AppGlobals.client == null) {
            array.put(0, "E-0006");
            array.put(1, "This app is not registered.");
            return array;
         }

         String previousMode = AppGlobals.countryCode;
         AppGlobals.countryCode = "Y";
         String company = AppGlobals.client.street.toUpperCase();
         AppGlobals.client.suburb.toUpperCase();
         StringBuilder errors = new StringBuilder();
         StringBuilder imported = new StringBuilder();
         // Progress goes through the host activity's dialogs, not the fragment's own.
         fragment.hostActivity.dialogs.publishStatus("Importing <strong>Code Masters</strong>...");
         String url = AppUtils.buildUrl(AppGlobals.settings.baseUrl + "V2", "LOCAL-GET/CODEMASTER");
         RequestParams params = new RequestParams();
         CloudApi.addDefaultParams(params);
         // The request sends client.street and client.suburb in their stored case. The upper-cased
         // company is used only to fill rows that lack one.
         params.put("co", AppGlobals.client.street);
         params.put("branch", AppGlobals.client.suburb);
         params.put("max_records", "1000");
         JsonObject result = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, "");
         if (result != null) {
            if (JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
               if (result.get("RESULT") instanceof JsonArray) {
                  JsonArray rows = result.getAsJsonArray("RESULT");
                  for (int i = 0; i < rows.size(); i++) {
                     JsonObject row = rows.get(i).getAsJsonObject();
                     if (row != null) {
                        CodeMaster codeMaster = JsonMapper.toCodeMaster(row);
                        // Rows with an empty code are skipped without an error line. A missing
                        // company is filled, but the branch is left as parsed.
                        if (!codeMaster.code.isEmpty()) {
                           if (codeMaster.company.isEmpty()) {
                              codeMaster.company = company;
                           }
                           if (!fragment.database.saveCodeMaster(codeMaster)) {
                              errors.append("Failed Local Save <strong>");
                              errors.append(codeMaster.description);
                              errors.append("(");
                              errors.append(codeMaster.code);
                              errors.append(")");
                              errors.append("</strong>!<br/>");
                           }
                        }
                     }
                  }
                  // The count is the size of RESULT, which includes skipped and failed rows. For
                  // example, 250 rows give "Code Masters <strong>250</strong> Imported!<br/>", and
                  // this becomes the success message.
                  imported.append("Code Masters <strong>");
                  imported.append(rows.size());
                  imported.append("</strong> Imported!<br/>");
               }
            } else {
               errors.append(JsonRecords.getStringOrEmpty(result, "MESSAGE"));
            }
         }

         AppGlobals.countryCode = previousMode;
         // A null reply adds nothing to either builder, so it ends as "0" with the nothing-found
         // message.
         if (errors.toString().isEmpty()) {
            array.put(0, "0");
            if (imported.toString().isEmpty()) {
               array.put(1, "Done, nothing Found To Imported");
            } else {
               array.put(1, imported.toString());
            }

            return array;
         }

         array.put(0, "X");
         array.put(1, errors.toString());
         return array;
      } catch (Exception e) {
         AppGlobals.countryCode = savedMode;
         ErrorLogger.putError(e, array, 0, "E-0006", 1);
         array.put(2, "");
         return array;
      }
   }



   /**
    * Returns an Integer network state. It is 0 when the device reports no network, and 1 when
    * there is a network but AppGlobals.settings is null or its server is not reachable. It is 2
    * when the server is reachable, and -1 after an exception, which is logged through ErrorLogger
    * with the class name and the text DESK.
    */
   private final Object checkJobLineNetStatus() {
      JobLineImagesActivity activity = (JobLineImagesActivity) this.target;
      try {
         if (AppUtils.isNetworkAvailable(activity.activity)) {
            CloudApi api = AppGlobals.settings;
            if (api != null && api.isServerReachable()) {
               return 2;
            }
            return 1;
         }
         return 0;
      } catch (Exception e) {
         ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
         return -1;
      }
   }

   /**
    * Loads the registered client's branch record into activity.branch only while that field is
    * still null, so a repeated run keeps the first branch it loaded. With no client the branch
    * stays null, yet the result is still "0"/"Ready.". An exception yields E-0006.
    */
   private final Object loadMyStore() {
      MyStoreActivity activity = (MyStoreActivity) this.target;
      SparseArray array = new SparseArray<>();
      try {
         if (activity.branch == null) {
            SiteInfo client = AppGlobals.client;
            if (client != null) {
               activity.branch = activity.displayPolicy.getBranch(client.street, client.suburb);
            }
         }
         array.put(0, "0");
         array.put(1, "Ready.");
         return array;
      } catch (Exception e) {
         ErrorLogger.putError(e, array, 0, "E-0006", 1);
         return array;
      }
   }

   /**
    * Same 0/1/2/-1 network states as the job line check. Here an exception is not logged; its
    * stack trace is refilled before -1 is returned.
    */
   private final Object checkNfcNetStatus() {
      NFCReaderActivity activity = (NFCReaderActivity) this.target;
      try {
         if (AppUtils.isNetworkAvailable(activity.hostActivity)) {
            CloudApi api = AppGlobals.settings;
            if (api != null && api.isServerReachable()) {
               return 2;
            }
            return 1;
         }
         return 0;
      } catch (Exception e) {
         e.fillInStackTrace();
         return -1;
      }
   }

   /**
    * Returns the news items for the activity's current category, search text and page. For the
    * TIPS category the empty list is returned, unless the session code is one of two fixed values
    * or key 1 of cachedItems is "Y". Any exception also yields the empty list.
    */
   private final Object loadNewsRoomItems() {
      NewsRoomActivity activity = (NewsRoomActivity) this.target;
      ArrayList list = new ArrayList<>();
      try {
         if (activity.categoryFilter.equalsIgnoreCase("TIPS") && !AppGlobals.sessionCode.equalsIgnoreCase("ROOT")
               && !AppGlobals.sessionCode.equalsIgnoreCase("ALEX") && !AppUtils.getString(activity.cachedItems, 1).equalsIgnoreCase("Y")) {
            return list;
         }
         // Other categories, and TIPS requests that pass the check, go to getNewsItems with the
         // category, 0, the search text and the current page.
         return activity.displayPolicy.getNewsItems(activity.categoryFilter, 0, activity.searchText, activity.currentPage);
      } catch (Exception e) {
         e.fillInStackTrace();
         return list;
      }
   }

   /**
    * Only tests whether the activity already holds a profile. It gives "0"/"Ready" if it does and
    * E-0006 with a message if it does not, and it reads nothing from storage.
    */
   private final Object checkPasswordProfile() {
      PasswordActivity activity = (PasswordActivity) this.target;
      SparseArray array = new SparseArray<>();
      try {
         if (activity.profile != null) {
            array.put(0, "0");
            array.put(1, "Ready");
            return array;
         }
         array.put(0, "E-0006");
         array.put(1, "This app profile is not valid.");
         return array;
      } catch (Exception e) {
         ErrorLogger.putError(e, array, 0, "E-0006", 1);
         return array;
      }
   }

   /**
    * Reads the stored count of each of eleven denominations for the pickup document, from 10C up
    * to R200. The counts go into tenderAux1 to tenderAux11 in that order. Every lookup is keyed by
    * the pickup's document number, company, branch and till number. activity.pickupJob must be set
    * before the job runs, because a null pickup throws and is reported as E-0006.
    */
   private final Object loadPostPickupLimits() {
      PostPickupActivity activity = (PostPickupActivity) this.target;
      SparseArray array = new SparseArray<>();
      try {
         activity.hostActivity.dialogs.showStatus("Please wait...", true);
         TillPickup pickup = activity.pickupJob;
         // pickupJob is read again before each lookup, so all eleven calls use whatever pickup the
         // activity holds at that moment.
         activity.tenderAux1 = activity.displayPolicy.getDenominationCount(pickup.documentNo, pickup.company, pickup.branch, pickup.tillNo, "10C");
         pickup = activity.pickupJob;
         activity.tenderAux2 = activity.displayPolicy.getDenominationCount(pickup.documentNo, pickup.company, pickup.branch, pickup.tillNo, "20C");
         pickup = activity.pickupJob;
         activity.tenderAux3 = activity.displayPolicy.getDenominationCount(pickup.documentNo, pickup.company, pickup.branch, pickup.tillNo, "50C");
         pickup = activity.pickupJob;
         activity.tenderAux4 = activity.displayPolicy.getDenominationCount(pickup.documentNo, pickup.company, pickup.branch, pickup.tillNo, "R1");
         pickup = activity.pickupJob;
         activity.tenderAux5 = activity.displayPolicy.getDenominationCount(pickup.documentNo, pickup.company, pickup.branch, pickup.tillNo, "R2");
         pickup = activity.pickupJob;
         activity.tenderAux6 = activity.displayPolicy.getDenominationCount(pickup.documentNo, pickup.company, pickup.branch, pickup.tillNo, "R5");
         pickup = activity.pickupJob;
         activity.tenderAux7 = activity.displayPolicy.getDenominationCount(pickup.documentNo, pickup.company, pickup.branch, pickup.tillNo, "R10");
         pickup = activity.pickupJob;
         activity.tenderAux8 = activity.displayPolicy.getDenominationCount(pickup.documentNo, pickup.company, pickup.branch, pickup.tillNo, "R20");
         pickup = activity.pickupJob;
         activity.tenderAux9 = activity.displayPolicy.getDenominationCount(pickup.documentNo, pickup.company, pickup.branch, pickup.tillNo, "R50");
         pickup = activity.pickupJob;
         activity.tenderAux10 = activity.displayPolicy.getDenominationCount(pickup.documentNo, pickup.company, pickup.branch, pickup.tillNo, "R100");
         pickup = activity.pickupJob;
         activity.tenderAux11 = activity.displayPolicy.getDenominationCount(pickup.documentNo, pickup.company, pickup.branch, pickup.tillNo, "R200");
         array.put(0, "0");
         array.put(1, "Ready");
         return array;
      } catch (Exception e) {
         ErrorLogger.putError(e, array, 0, "E-0006", 1);
         return array;
      }
   }


   /**
    * Refreshes report templates and auto report links for the registered client. It loads report
    * settings first, then saves every fetched template, then every auto report link, through the
    * fragment's database. Reports without a code are ignored, and a report without a company takes
    * the client's company and branch. Failed saves collect HTML lines and give "X"; otherwise the
    * result is "0". countryCode is held at "Y" and restored on both the normal and the exception
    * path.
    */
   private final Object importReportTemplates() {
      ReportTemplatesFragment fragment = (ReportTemplatesFragment) this.target;
      SparseArray array = new SparseArray<>();
      String savedMode = AppGlobals.countryCode;
      try {
         if (AppGlobals.client == null) {
            array.put(0, "E-0006");
            array.put(1, "This app is not registered.");
            return array;
         }

         String previousMode = AppGlobals.countryCode;
         AppGlobals.countryCode = "Y";
         String company = AppGlobals.client.street.toUpperCase();
         String branch = AppGlobals.client.suburb.toUpperCase();
         // Report settings are loaded into the fragment's database before any template is fetched.
         // An exception here ends the task through the catch, with countryCode restored.
         AppGlobals.settings.loadReportSettings(fragment.database);
         StringBuilder errors = new StringBuilder();
         StringBuilder imported = new StringBuilder();
         // Templates are saved first and auto report links second. Both lists use the same skip
         // and fill rules and the same failure line, so a failure message does not say which list
         // its code came from.
         ArrayList templates = CloudApi.getReportTemplates(company, branch, "");
         int size = templates.size();
         for (int i = 0; i < size; i++) {
            ReportTemplate report = (ReportTemplate) templates.get(i);
            if (!report.code.isEmpty()) {
               if (report.company.isEmpty()) {
                  report.company = company;
                  report.branch = branch;
               }

               if (!fragment.database.saveReportTemplate(report)) {
                  errors.append("Failed Local Save <strong>");
                  errors.append(report.code);
                  errors.append("(");
                  errors.append(report.name);
                  errors.append(")");
                  errors.append("</strong>!<br/>");
               }
            }
         }

         // The auto report step repeats the auto report task but saves through the fragment's
         // database instead of an activity's display policy.
         ArrayList autoReports = CloudApi.fetchAutoReports(company, branch, "", "");
         int autoSize = autoReports.size();
         for (int i = 0; i < autoSize; i++) {
            ReportTemplate report = (ReportTemplate) autoReports.get(i);
            if (!report.code.isEmpty()) {
               if (report.company.isEmpty()) {
                  report.company = company;
                  report.branch = branch;
               }

               if (!fragment.database.saveAutoReport(report.company, report.branch, report.code, report.reportType)) {
                  errors.append("Failed Local Save <strong>");
                  errors.append(report.code);
                  errors.append("(");
                  errors.append(report.name);
                  errors.append(")");
                  errors.append("</strong>!<br/>");
               }
            }
         }

         AppGlobals.countryCode = previousMode;
         // Failures take priority: any failure line gives "X", and only a run with none returns
         // "0".
         if (!errors.toString().isEmpty()) {
            array.put(0, "X");
            array.put(1, errors.toString());
            return array;
         }

         array.put(0, "0");
         if (!imported.toString().isEmpty()) {
            array.put(1, imported.toString());
            return array;
         }
         array.put(1, "Done");
         return array;
      } catch (Exception e) {
         AppGlobals.countryCode = savedMode;
         ErrorLogger.putError(e, array, 0, "E-0006", 1);
         array.put(2, "");
         return array;
      }
   }


   /**
    * Runs the SQL built from the activity's report template and copies the cursor into
    * activity.headers and activity.rows for display. It returns TRUE, or FALSE when no cursor was
    * obtained. The method has no catch, so query errors leave call() as exceptions. The finally
    * block only closes the cursor.
    */
   private final Object runReportQuery() {
      ReportViewerActivity activity = (ReportViewerActivity) this.target;
      String sql = SqlReportBuilder.build(activity.template);
      // The generated SQL is written to the debug log under REPORT_SQL before it runs.
      Log.d("REPORT_SQL", sql);
      Cursor cursor = null;
      try {
         // template.database names the store to query. The plain names query one local store. The
         // _CROSS names also pass databaseSecondFile and the context, so the query can reach a
         // second database file. An unknown name leaves the cursor null, and the method then
         // returns FALSE.
         switch (activity.template.database) {
            case "CORE_CROSS":
               cursor = activity.displayPolicy.crossQuery(activity.context, activity.template.databaseSecondFile, sql);
               break;
            case "ACCOUNT":
               cursor = activity.syncManager.rawQuery(sql);
               break;
            case "DOC_CROSS":
               cursor = activity.barcodeScanner.crossQuery(activity.context, activity.template.databaseSecondFile, sql);
               break;
            case "CORE":
               cursor = activity.displayPolicy.query(sql);
               break;
            case "STOCK":
               cursor = activity.receiptPrinter.query(sql);
               break;
            case "STK_CROSS":
               cursor = activity.receiptPrinter.queryCrossDb(activity.context, activity.template.databaseSecondFile, sql);
               break;
            case "ACC_CROSS":
               cursor = activity.syncManager.queryOtherDatabase(activity.context, activity.template.databaseSecondFile, sql);
               break;
            case "DOCUMENT":
               cursor = activity.barcodeScanner.rawQuery(sql);
               break;
            default:
               break;
         }
         if (cursor == null) {
            return Boolean.FALSE;
         }
         activity.headers = cursor.getColumnNames();
         // The grid is sized from getCount() before reading. For example, 12 rows and 4 columns
         // give a 12 by 4 array, filled row by row as the cursor moves.
         activity.rows = (String[][]) Array.newInstance(String.class, new int[]{cursor.getCount(), activity.headers.length});
         int row = 0;
         while (cursor.moveToNext()) {
            for (int column = 0; column < activity.headers.length; column++) {
               String value = cursor.getString(column);
               // Each cell is wrapped in <b> tags, its commas become spaces, and a null value
               // becomes empty. For example, "1,250" is stored as "<b>1 250</b>".
               activity.rows[row][column] = "<b>" + (value != null ? value.replace(",", " ") : "") + "</b>";
            }
            row++;
         }
         return Boolean.TRUE;
      } finally {
         // A failure to close the cursor is logged with a CLOSE_DB prefix and swallowed. It never
         // replaces the method's result or an exception already leaving it.
         if (cursor != null) {
            try {
               cursor.close();
            } catch (Exception e) {
               ErrorLogger.logError(e, new StringBuilder("CLOSE_DB:"), "REPORT");
            }
         }
      }
   }

   /**
    * Returns whatever fetchVoucherList gives for the activity's pager. On an exception it returns
    * a SparseArray with status "Ex" instead, so the caller receives one of two types.
    */
   private final Object loadBlueLabelManufacturers() {
      SelectBlueLabelManuActivity activity = (SelectBlueLabelManuActivity) this.target;
      SparseArray array = new SparseArray<>();
      try {
         return CloudApi.fetchVoucherList(activity.pager);
      } catch (Exception e) {
         ErrorLogger.putError(e, array, 0, "Ex", 1);
         return array;
      }
   }

   /**
    * Same call as the manufacturer loader, but passes the activity's dbHelper. An exception gives
    * an "Ex" array.
    */
   private final Object loadBlueLabelVouchers() {
      SelectBlueLabelVoucherActivity activity = (SelectBlueLabelVoucherActivity) this.target;
      SparseArray array = new SparseArray<>();
      try {
         return CloudApi.fetchVoucherList(activity.dbHelper);
      } catch (Exception e) {
         ErrorLogger.putError(e, array, 0, "Ex", 1);
         return array;
      }
   }

   /**
    * Returns getTransTypes for the activity's dbHelper, or an "Ex" array when that call throws.
    */
   private final Object loadBlueTransTypes() {
      SelectBlueTransTypeActivity activity = (SelectBlueTransTypeActivity) this.target;
      SparseArray array = new SparseArray<>();
      try {
         return CloudApi.getTransTypes(activity.dbHelper);
      } catch (Exception e) {
         ErrorLogger.putError(e, array, 0, "Ex", 1);
         return array;
      }
   }

   /**
    * Imports creditors and then creditor contacts for the registered client, each in pages of
    * 1000. Before that it fills AppGlobals.branchShare when no earlier import has set it. Each
    * phase stops at its first failed reply, but the contact phase still runs after a failed
    * creditor phase. The result is "0"/"Done", or "X" with every message collected from all
    * phases. countryCode is held at "Y" and restored on both paths.
    */
   private final Object importCreditors() {
      SelectCRDContactActivity activity = (SelectCRDContactActivity) this.target;
      SparseArray array = new SparseArray<>();
      String savedMode = AppGlobals.countryCode;
      try {
         if (AppGlobals.client == null) {
            array.put(0, "E-0006");
            array.put(1, "This app is not registered.");
            return array;
         }
         String previousMode = AppGlobals.countryCode;
         AppGlobals.countryCode = "Y";
         String company = AppGlobals.client.street.toUpperCase();
         String branch = AppGlobals.client.suburb.toUpperCase();
         StringBuilder errors = new StringBuilder();
         String baseUrl = AppGlobals.settings.baseUrl + "V2";
         // The device payload is built once and sent only with the shared branch request.
         JSONObject deviceInfo = CloudApi.buildDbPayload();
         // The shared branch is fetched only while AppGlobals.branchShare is null. Once it is
         // set, the other imports reuse it without a request.
         if (AppGlobals.branchShare == null) {
            activity.hostActivity.dialogs.publishStatus("Importing <strong>Share Branch</strong>...");
            String branchUrl = AppUtils.buildUrl(baseUrl, "LOCAL-GET/SHAREDBRANCH");
            RequestParams branchParams = new RequestParams();
            CloudApi.addDefaultParams(branchParams);
            branchParams.put("co", company);
            branchParams.put("branch", branch);
            // Every shared branch row that has a company is stored through updateBranchShare. A
            // CODE other than "0" adds the server message. A null reply adds nothing and the step
            // goes straight to the local lookup.
            JsonObject branchResult = AppGlobals.settings.httpClient.postFormForJsonObject(branchUrl, branchParams, deviceInfo.toString());
            if (branchResult != null) {
               if (JsonRecords.getStringOrEmpty(branchResult, "CODE").equalsIgnoreCase("0")) {
                  if (branchResult.get("RESULT") instanceof JsonArray) {
                     JsonArray rows = branchResult.getAsJsonArray("RESULT");
                     for (int i = 0; i < rows.size(); i++) {
                        JsonObject row = rows.get(i).getAsJsonObject();
                        if (row != null) {
                           BranchShare shared = RecordParsers.toBranchShare(row);
                           if (!shared.company.isEmpty()) {
                              activity.displayPolicy.updateBranchShare(shared);
                           }
                        }
                     }
                  }
               } else {
                  errors.append(JsonRecords.getStringOrEmpty(branchResult, "MESSAGE"));
                  errors.append("<br/>");
               }
            }
            // If no shared branch is stored for this company and branch, every shared company and
            // branch falls back to the client's own. After this block AppGlobals.branchShare is
            // never null.
            if ((AppGlobals.branchShare = activity.displayPolicy.findBranchShare(company, branch)) == null) {
               BranchShare fallback = new BranchShare();
               AppGlobals.branchShare = fallback;
               fallback.company = company;
               fallback.branch = branch;
               fallback.stockBranch = branch;
               fallback.priceBranch = branch;
               fallback.debtorBranch = branch;
               fallback.creditorBranch = branch;
               fallback.orderBranch = branch;
               fallback.ledgerBranch = branch;
               fallback.stockCompany = company;
               fallback.priceCompany = company;
               fallback.debtorCompany = company;
               fallback.creditorCompany = company;
               fallback.orderCompany = company;
               fallback.ledgerCompany = company;
            }
         }
         // The page size of 1000 is sent as pagemax and also shown in the status text.
         String pageSize = String.valueOf(1000);

         int creditorPages = 1;
         int creditorPage = 1;
         boolean creditorsFailed = false;
         // A do-while loop, so page 1 is always requested. Each successful reply's TOTAL_PAGES
         // replaces creditorPages, and the status shows "n/total" once that total is above 1.
         // Example: TOTAL_PAGES 3 with PAGE 1 moves to page 2, then 3, and the step to 4 ends the
         // loop.
         do {
            activity.dialogs.publishStatus("Importing <strong>Creditors [" + creditorPage
                  + (creditorPages > 1 ? "/" + creditorPages : "") + "]*1000</strong>...");
            String url = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/CREDITORS");
            RequestParams params = new RequestParams();
            // Creditor pages are requested with co and branch keys, whereas the debtor pages use
            // stkco and stkbranch.
            params.put("co", company);
            params.put("branch", branch);
            params.put("page", String.valueOf(creditorPage));
            params.put("pagemax", pageSize);
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);
            JsonObject result = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, "");
            if (result != null) {
               if (JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
                  if (result.get("RESULT") instanceof JsonArray) {
                     JsonArray rows = result.getAsJsonArray("RESULT");
                     creditorPages = JsonRecords.getIntOrZero(result, "TOTAL_PAGES");
                     JsonRecords.getIntOrZero(result, "RESULT_TOTAL");
                     int currentPage = JsonRecords.getIntOrZero(result, "PAGE");
                     for (int i = 0; i < rows.size(); i++) {
                        JsonObject row = rows.get(i).getAsJsonObject();
                        if (row != null) {
                           CrdMaster creditor = RecordParsers.toCreditor(row);
                           // Rows without an account are skipped silently. A missing company takes
                           // the client's company and branch, not the shared creditor company.
                           if (!creditor.account.isEmpty()) {
                              if (creditor.company.isEmpty()) {
                                 creditor.company = company;
                                 creditor.branch = branch;
                              }
                              if (!activity.dataStore.saveCreditor(creditor)) {
                                 errors.append("Failed Local Save <strong>");
                                 errors.append(creditor.name);
                                 errors.append("(");
                                 errors.append(creditor.account);
                                 errors.append(")");
                                 errors.append("</strong>!<br/>");
                              }
                           }
                        }
                     }
                     // The next page follows the PAGE value the server sends back, or the local
                     // counter when that is higher.
                     creditorPage = Math.max(currentPage, creditorPage) + 1;
                  } else {
                     // A successful reply without a RESULT array still advances the page counter,
                     // so the loop cannot request the same page forever.
                     creditorPage++;
                  }
               } else {
                  // A CODE other than "0" stops paging with a [CREDITORS] tagged message. A null
                  // reply also stops paging but adds no message, so that case alone can still end
                  // in "0"/"Done".
                  errors.append("[CREDITORS]");
                  errors.append(JsonRecords.getStringOrEmpty(result, "MESSAGE"));
                  errors.append("<br/>");
                  creditorsFailed = true;
               }
            } else {
               creditorsFailed = true;
            }
         } while (creditorPage <= creditorPages && !creditorsFailed);

         // All local creditor contacts are removed before the first contact page, even when the
         // creditor pages failed. If a contact request then fails, the table is left empty or only
         // partly refilled.
         activity.dataStore.clearCreditorContacts();
         int contactPages = 1;
         int contactPage = 1;
         boolean contactsFailed = false;
         do {
            activity.dialogs.publishStatus("Importing <strong>Creditor Contacts [" + contactPage
                  + (contactPages > 1 ? "/" + contactPages : "") + "]*1000</strong>...");
            String url = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/CRDCONTACTS");
            RequestParams params = new RequestParams();
            params.put("co", company);
            params.put("branch", branch);
            params.put("page", String.valueOf(contactPage));
            params.put("pagemax", pageSize);
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);
            JsonObject result = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, "");
            if (result != null) {
               if (JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
                  if (result.get("RESULT") instanceof JsonArray) {
                     JsonArray rows = result.getAsJsonArray("RESULT");
                     contactPages = JsonRecords.getIntOrZero(result, "TOTAL_PAGES");
                     JsonRecords.getIntOrZero(result, "RESULT_TOTAL");
                     int currentPage = JsonRecords.getIntOrZero(result, "PAGE");
                     for (int i = 0; i < rows.size(); i++) {
                        JsonObject row = rows.get(i).getAsJsonObject();
                        if (row != null) {
                           CrdContact contact = RecordParsers.parseCreditorContact(row);
                           if (!contact.contactName.isEmpty()) {
                              if (contact.company.isEmpty()) {
                                 contact.company = company;
                                 contact.branch = branch;
                              }
                              // Contact saves are not checked, so a failed contact save adds no
                              // error line.
                              activity.dataStore.saveCreditorContact(contact);
                           }
                        }
                     }
                     contactPage = Math.max(currentPage, contactPage) + 1;
                  } else {
                     contactPage++;
                  }
               } else {
                  errors.append("[CRDCONTACTS]");
                  errors.append(JsonRecords.getStringOrEmpty(result, "MESSAGE"));
                  errors.append("<br/>");
                  contactsFailed = true;
               }
            } else {
               contactsFailed = true;
            }
         } while (contactPage <= contactPages && !contactsFailed);

         AppGlobals.countryCode = previousMode;
         // Messages from every phase, the shared branch request included, are returned together
         // under "X".
         if (!errors.toString().isEmpty()) {
            array.put(0, "X");
            array.put(1, errors.toString());
            return array;
         }
         array.put(0, "0");
         array.put(1, "Done");
         return array;
      } catch (Exception e) {
         AppGlobals.countryCode = savedMode;
         ErrorLogger.putError(e, array, 0, "E-0006", 1);
         array.put(2, "");
         return array;
      }
   }

   /**
    * Imports debtors and then debtor addresses for the registered client, each in pages of 1000.
    * Before that it fills AppGlobals.branchShare when it is still unset. Debtors without a company
    * take the shared debtor company and branch. Addresses without a company take the client's own.
    * Each phase stops at its first failed reply, and failures collect into an "X" result.
    * countryCode is held at "Y" and restored on both paths.
    */
   private final Object importDebtors() {
      SelectDEBAddressActivity activity = (SelectDEBAddressActivity) this.target;
      SparseArray array = new SparseArray<>();
      String savedMode = AppGlobals.countryCode;
      try {
         if (AppGlobals.client == null) {
            array.put(0, "E-0006");
            array.put(1, "This app is not registered.");
            return array;
         }
         String previousMode = AppGlobals.countryCode;
         AppGlobals.countryCode = "Y";
         String company = AppGlobals.client.street.toUpperCase();
         String branch = AppGlobals.client.suburb.toUpperCase();
         StringBuilder errors = new StringBuilder();
         String baseUrl = AppGlobals.settings.baseUrl + "V2";
         JSONObject deviceInfo = CloudApi.buildDbPayload();
         // Same shared branch step as in the creditor import. It runs only while
         // AppGlobals.branchShare is null, so after any import has set it, the request is skipped.
         if (AppGlobals.branchShare == null) {
            activity.hostActivity.dialogs.publishStatus("Importing <strong>Share Branch</strong>...");
            String branchUrl = AppUtils.buildUrl(baseUrl, "LOCAL-GET/SHAREDBRANCH");
            RequestParams branchParams = new RequestParams();
            CloudApi.addDefaultParams(branchParams);
            branchParams.put("co", company);
            branchParams.put("branch", branch);
            JsonObject branchResult = AppGlobals.settings.httpClient.postFormForJsonObject(branchUrl, branchParams, deviceInfo.toString());
            if (branchResult != null) {
               if (JsonRecords.getStringOrEmpty(branchResult, "CODE").equalsIgnoreCase("0")) {
                  if (branchResult.get("RESULT") instanceof JsonArray) {
                     JsonArray rows = branchResult.getAsJsonArray("RESULT");
                     for (int i = 0; i < rows.size(); i++) {
                        JsonObject row = rows.get(i).getAsJsonObject();
                        if (row != null) {
                           BranchShare shared = RecordParsers.toBranchShare(row);
                           if (!shared.company.isEmpty()) {
                              activity.displayPolicy.updateBranchShare(shared);
                           }
                        }
                     }
                  }
               } else {
                  errors.append(JsonRecords.getStringOrEmpty(branchResult, "MESSAGE"));
                  errors.append("<br/>");
               }
            }
            if ((AppGlobals.branchShare = activity.displayPolicy.findBranchShare(company, branch)) == null) {
               BranchShare fallback = new BranchShare();
               AppGlobals.branchShare = fallback;
               fallback.company = company;
               fallback.branch = branch;
               fallback.stockBranch = branch;
               fallback.priceBranch = branch;
               fallback.debtorBranch = branch;
               fallback.creditorBranch = branch;
               fallback.orderBranch = branch;
               fallback.ledgerBranch = branch;
               fallback.stockCompany = company;
               fallback.priceCompany = company;
               fallback.debtorCompany = company;
               fallback.creditorCompany = company;
               fallback.orderCompany = company;
               fallback.ledgerCompany = company;
            }
         }
         String pageSize = String.valueOf(1000);

         int debtorPages = 1;
         int debtorPage = 1;
         boolean debtorsFailed = false;
         do {
            activity.dialogs.publishStatus("Importing <strong>Debtors [" + debtorPage
                  + (debtorPages > 1 ? "/" + debtorPages : "") + "]*1000</strong>...");
            String url = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBMASTER");
            RequestParams params = new RequestParams();
            // Debtor pages are requested with stkco and stkbranch keys instead of co and branch.
            params.put("stkco", company);
            params.put("stkbranch", branch);
            params.put("page", String.valueOf(debtorPage));
            params.put("pagemax", pageSize);
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);
            JsonObject result = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, "");
            if (result != null) {
               if (JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
                  if (result.get("RESULT") instanceof JsonArray) {
                     JsonArray rows = result.getAsJsonArray("RESULT");
                     debtorPages = JsonRecords.getIntOrZero(result, "TOTAL_PAGES");
                     JsonRecords.getIntOrZero(result, "RESULT_TOTAL");
                     int currentPage = JsonRecords.getIntOrZero(result, "PAGE");
                     for (int i = 0; i < rows.size(); i++) {
                        JsonObject row = rows.get(i).getAsJsonObject();
                        if (row != null) {
                           Debtor debtor = JsonMapper.toDebtor(row);
                           if (!debtor.account.isEmpty()) {
                              // A debtor with no company takes the shared debtor company and
                              // branch rather than the client's own. This relies on
                              // AppGlobals.branchShare, which the step above fills whenever it was
                              // null.
                              if (debtor.company.isEmpty()) {
                                 BranchShare shared = AppGlobals.branchShare;
                                 debtor.company = shared.debtorCompany;
                                 debtor.branch = shared.debtorBranch;
                              }
                              if (!activity.database.saveDebtor(debtor)) {
                                 errors.append("Failed Local Save <strong>");
                                 errors.append(debtor.name);
                                 errors.append("(");
                                 errors.append(debtor.account);
                                 errors.append(")");
                                 errors.append("</strong>!<br/>");
                              }
                           }
                        }
                     }
                     // The page advances from the larger of the reply's PAGE and the local
                     // counter. For example, a reply reporting PAGE 0 on page 2 still moves on to
                     // page 3.
                     debtorPage = Math.max(currentPage, debtorPage) + 1;
                  } else {
                     debtorPage++;
                  }
               } else {
                  errors.append("[DEBMASTER]");
                  errors.append(JsonRecords.getStringOrEmpty(result, "MESSAGE"));
                  errors.append("<br/>");
                  debtorsFailed = true;
               }
            } else {
               debtorsFailed = true;
            }
         } while (debtorPage <= debtorPages && !debtorsFailed);

         // Local addresses are cleared once, after all debtor pages and before the first address
         // page. The clear happens even when the debtor phase failed.
         activity.database.clearDebtorAddresses();
         int addressPages = 1;
         int addressPage = 1;
         boolean addressesFailed = false;
         do {
            activity.dialogs.publishStatus("Importing <strong>Debtor's Address [" + addressPage
                  + (addressPages > 1 ? "/" + addressPages : "") + "]*1000</strong>...");
            String url = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBMSTADDRESS");
            RequestParams params = new RequestParams();
            params.put("co", company);
            params.put("branch", branch);
            params.put("page", String.valueOf(addressPage));
            params.put("pagemax", pageSize);
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);
            JsonObject result = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, "");
            if (result != null) {
               if (JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
                  if (result.get("RESULT") instanceof JsonArray) {
                     JsonArray rows = result.getAsJsonArray("RESULT");
                     addressPages = JsonRecords.getIntOrZero(result, "TOTAL_PAGES");
                     JsonRecords.getIntOrZero(result, "RESULT_TOTAL");
                     int currentPage = JsonRecords.getIntOrZero(result, "PAGE");
                     for (int i = 0; i < rows.size(); i++) {
                        JsonObject row = rows.get(i).getAsJsonObject();
                        if (row != null) {
                           Customer address = RecordParsers.parseDebtorAddress(row);
                           if (!address.account.isEmpty()) {
                              if (address.company.isEmpty()) {
                                 address.company = company;
                                 address.branch = branch;
                              }
                              // Address saves are not checked, so only failed debtor saves add
                              // "Failed Local Save" lines.
                              activity.database.saveDebtorAddress(address);
                           }
                        }
                     }
                     addressPage = Math.max(currentPage, addressPage) + 1;
                  } else {
                     addressPage++;
                  }
               } else {
                  errors.append("[DEBMSTADDRESS]");
                  errors.append(JsonRecords.getStringOrEmpty(result, "MESSAGE"));
                  errors.append("<br/>");
                  addressesFailed = true;
               }
            } else {
               addressesFailed = true;
            }
         } while (addressPage <= addressPages && !addressesFailed);

         AppGlobals.countryCode = previousMode;
         if (!errors.toString().isEmpty()) {
            array.put(0, "X");
            array.put(1, errors.toString());
            return array;
         }
         array.put(0, "0");
         array.put(1, "Done");
         return array;
      } catch (Exception e) {
         AppGlobals.countryCode = savedMode;
         ErrorLogger.putError(e, array, 0, "E-0006", 1);
         array.put(2, "");
         return array;
      }
   }

   /**
    * Imports debtors and then debtor contacts for the registered client, each in pages of 1000,
    * after filling AppGlobals.branchShare when it is unset. The debtor phase matches the debtor
    * import and saves through the activity's database. Contacts are cleared before their first
    * page and saved without a result check. Messages from all phases collect into an "X" result.
    * countryCode is held at "Y" and restored on both paths.
    */
   private final Object importDebtorContacts() {
      SelectDEBContactActivity activity = (SelectDEBContactActivity) this.target;
      SparseArray array = new SparseArray<>();
      String savedMode = AppGlobals.countryCode;
      try {
         if (AppGlobals.client == null) {
            array.put(0, "E-0006");
            array.put(1, "This app is not registered.");
            return array;
         }
         String previousMode = AppGlobals.countryCode;
         AppGlobals.countryCode = "Y";
         String company = AppGlobals.client.street.toUpperCase();
         String branch = AppGlobals.client.suburb.toUpperCase();
         StringBuilder errors = new StringBuilder();
         String baseUrl = AppGlobals.settings.baseUrl + "V2";
         JSONObject deviceInfo = CloudApi.buildDbPayload();
         if (AppGlobals.branchShare == null) {
            activity.hostActivity.dialogs.publishStatus("Importing <strong>Share Branch</strong>...");
            String branchUrl = AppUtils.buildUrl(baseUrl, "LOCAL-GET/SHAREDBRANCH");
            RequestParams branchParams = new RequestParams();
            CloudApi.addDefaultParams(branchParams);
            branchParams.put("co", company);
            branchParams.put("branch", branch);
            JsonObject branchResult = AppGlobals.settings.httpClient.postFormForJsonObject(branchUrl, branchParams, deviceInfo.toString());
            if (branchResult != null) {
               if (JsonRecords.getStringOrEmpty(branchResult, "CODE").equalsIgnoreCase("0")) {
                  if (branchResult.get("RESULT") instanceof JsonArray) {
                     JsonArray rows = branchResult.getAsJsonArray("RESULT");
                     for (int i = 0; i < rows.size(); i++) {
                        JsonObject row = rows.get(i).getAsJsonObject();
                        if (row != null) {
                           BranchShare shared = RecordParsers.toBranchShare(row);
                           if (!shared.company.isEmpty()) {
                              activity.displayPolicy.updateBranchShare(shared);
                           }
                        }
                     }
                  }
               } else {
                  errors.append(JsonRecords.getStringOrEmpty(branchResult, "MESSAGE"));
                  errors.append("<br/>");
               }
            }
            if ((AppGlobals.branchShare = activity.displayPolicy.findBranchShare(company, branch)) == null) {
               BranchShare fallback = new BranchShare();
               AppGlobals.branchShare = fallback;
               fallback.company = company;
               fallback.branch = branch;
               fallback.stockBranch = branch;
               fallback.priceBranch = branch;
               fallback.debtorBranch = branch;
               fallback.creditorBranch = branch;
               fallback.orderBranch = branch;
               fallback.ledgerBranch = branch;
               fallback.stockCompany = company;
               fallback.priceCompany = company;
               fallback.debtorCompany = company;
               fallback.creditorCompany = company;
               fallback.orderCompany = company;
               fallback.ledgerCompany = company;
            }
         }
         String pageSize = String.valueOf(1000);

         int debtorPages = 1;
         int debtorPage = 1;
         boolean debtorsFailed = false;
         do {
            activity.dialogs.publishStatus("Importing <strong>Debtors [" + debtorPage
                  + (debtorPages > 1 ? "/" + debtorPages : "") + "]*1000</strong>...");
            String url = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBMASTER");
            RequestParams params = new RequestParams();
            params.put("stkco", company);
            params.put("stkbranch", branch);
            params.put("page", String.valueOf(debtorPage));
            params.put("pagemax", pageSize);
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);
            JsonObject result = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, "");
            if (result != null) {
               if (JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
                  if (result.get("RESULT") instanceof JsonArray) {
                     JsonArray rows = result.getAsJsonArray("RESULT");
                     debtorPages = JsonRecords.getIntOrZero(result, "TOTAL_PAGES");
                     JsonRecords.getIntOrZero(result, "RESULT_TOTAL");
                     int currentPage = JsonRecords.getIntOrZero(result, "PAGE");
                     for (int i = 0; i < rows.size(); i++) {
                        JsonObject row = rows.get(i).getAsJsonObject();
                        if (row != null) {
                           Debtor debtor = JsonMapper.toDebtor(row);
                           if (!debtor.account.isEmpty()) {
                              if (debtor.company.isEmpty()) {
                                 // branchShare is read at the moment it is needed, so it reflects
                                 // the value set by the shared branch step above or by an earlier
                                 // import.
                                 BranchShare shared = AppGlobals.branchShare;
                                 debtor.company = shared.debtorCompany;
                                 debtor.branch = shared.debtorBranch;
                              }
                              if (!activity.database.saveDebtor(debtor)) {
                                 errors.append("Failed Local Save <strong>");
                                 errors.append(debtor.name);
                                 errors.append("(");
                                 errors.append(debtor.account);
                                 errors.append(")");
                                 errors.append("</strong>!<br/>");
                              }
                           }
                        }
                     }
                     debtorPage = Math.max(currentPage, debtorPage) + 1;
                  } else {
                     debtorPage++;
                  }
               } else {
                  errors.append("[DEBMASTER]");
                  errors.append(JsonRecords.getStringOrEmpty(result, "MESSAGE"));
                  errors.append("<br/>");
                  debtorsFailed = true;
               }
            } else {
               debtorsFailed = true;
            }
         } while (debtorPage <= debtorPages && !debtorsFailed);

         // Contacts are cleared only after the debtor pages finish, whether or not those pages
         // succeeded.
         activity.database.clearDebtorContacts();
         int contactPages = 1;
         int contactPage = 1;
         boolean contactsFailed = false;
         do {
            activity.dialogs.publishStatus("Importing <strong>Debtor's Contacts [" + contactPage
                  + (contactPages > 1 ? "/" + contactPages : "") + "]*1000</strong>...");
            String url = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBCONTACTS");
            RequestParams params = new RequestParams();
            params.put("co", company);
            params.put("branch", branch);
            params.put("page", String.valueOf(contactPage));
            params.put("pagemax", pageSize);
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);
            JsonObject result = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, "");
            if (result != null) {
               if (JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
                  if (result.get("RESULT") instanceof JsonArray) {
                     JsonArray rows = result.getAsJsonArray("RESULT");
                     contactPages = JsonRecords.getIntOrZero(result, "TOTAL_PAGES");
                     JsonRecords.getIntOrZero(result, "RESULT_TOTAL");
                     int currentPage = JsonRecords.getIntOrZero(result, "PAGE");
                     for (int i = 0; i < rows.size(); i++) {
                        JsonObject row = rows.get(i).getAsJsonObject();
                        if (row != null) {
                           DebContact contact = RecordParsers.parseDebtorContact(row);
                           if (!contact.account.isEmpty()) {
                              // Contact records keep their company in co. When it is empty they
                              // take the client's company and branch, not the shared debtor
                              // company.
                              if (contact.co.isEmpty()) {
                                 contact.co = company;
                                 contact.branch = branch;
                              }
                              activity.database.saveDebtorContact(contact);
                           }
                        }
                     }
                     contactPage = Math.max(currentPage, contactPage) + 1;
                  } else {
                     contactPage++;
                  }
               } else {
                  errors.append("[DEBCONTACTS]");
                  errors.append(JsonRecords.getStringOrEmpty(result, "MESSAGE"));
                  errors.append("<br/>");
                  contactsFailed = true;
               }
            } else {
               contactsFailed = true;
            }
         } while (contactPage <= contactPages && !contactsFailed);

         AppGlobals.countryCode = previousMode;
         if (!errors.toString().isEmpty()) {
            array.put(0, "X");
            array.put(1, errors.toString());
            return array;
         }
         array.put(0, "0");
         array.put(1, "Done");
         return array;
      } catch (Exception e) {
         AppGlobals.countryCode = savedMode;
         ErrorLogger.putError(e, array, 0, "E-0006", 1);
         array.put(2, "");
         return array;
      }
   }

   /**
    * Runs the fullest debtor refresh, which is also what every unlisted task code runs. It fills
    * the shared branch when unset, then imports debtors, areas, pre-auths, contacts and addresses,
    * each in pages of 1000. Each phase stops at its own first failed reply while the later phases
    * still run. Debtors, pre-auths, contacts and addresses are saved through activity.pager, and
    * areas through displayPolicy. The result is "0"/"Done", or "X" with every collected message.
    * countryCode is held at "Y" and restored on both paths.
    */
   private final Object importDebtorData() {
      SelectDebtorActivity activity = (SelectDebtorActivity) this.target;
      SparseArray array = new SparseArray<>();
      String savedMode = AppGlobals.countryCode;
      try {
         if (AppGlobals.client == null) {
            array.put(0, "E-0006");
            array.put(1, "This app is not registered.");
            return array;
         }
         String previousMode = AppGlobals.countryCode;
         AppGlobals.countryCode = "Y";
         String company = AppGlobals.client.street.toUpperCase();
         String branch = AppGlobals.client.suburb.toUpperCase();
         StringBuilder errors = new StringBuilder();
         String baseUrl = AppGlobals.settings.baseUrl + "V2";
         JSONObject deviceInfo = CloudApi.buildDbPayload();
         if (AppGlobals.branchShare == null) {
            activity.hostActivity.dialogs.publishStatus("Importing <strong>Share Branch</strong>...");
            String branchUrl = AppUtils.buildUrl(baseUrl, "LOCAL-GET/SHAREDBRANCH");
            RequestParams branchParams = new RequestParams();
            CloudApi.addDefaultParams(branchParams);
            branchParams.put("co", company);
            branchParams.put("branch", branch);
            JsonObject branchResult = AppGlobals.settings.httpClient.postFormForJsonObject(branchUrl, branchParams, deviceInfo.toString());
            if (branchResult != null) {
               if (JsonRecords.getStringOrEmpty(branchResult, "CODE").equalsIgnoreCase("0")) {
                  if (branchResult.get("RESULT") instanceof JsonArray) {
                     JsonArray rows = branchResult.getAsJsonArray("RESULT");
                     for (int i = 0; i < rows.size(); i++) {
                        JsonObject row = rows.get(i).getAsJsonObject();
                        if (row != null) {
                           BranchShare shared = RecordParsers.toBranchShare(row);
                           if (!shared.company.isEmpty()) {
                              activity.displayPolicy.updateBranchShare(shared);
                           }
                        }
                     }
                  }
               } else {
                  errors.append(JsonRecords.getStringOrEmpty(branchResult, "MESSAGE"));
                  errors.append("<br/>");
               }
            }
            if ((AppGlobals.branchShare = activity.displayPolicy.findBranchShare(company, branch)) == null) {
               BranchShare fallback = new BranchShare();
               AppGlobals.branchShare = fallback;
               fallback.company = company;
               fallback.branch = branch;
               fallback.stockBranch = branch;
               fallback.priceBranch = branch;
               fallback.debtorBranch = branch;
               fallback.creditorBranch = branch;
               fallback.orderBranch = branch;
               fallback.ledgerBranch = branch;
               fallback.stockCompany = company;
               fallback.priceCompany = company;
               fallback.debtorCompany = company;
               fallback.creditorCompany = company;
               fallback.orderCompany = company;
               fallback.ledgerCompany = company;
            }
         }
         String pageSize = String.valueOf(1000);

         int debtorPages = 1;
         int debtorPage = 1;
         boolean debtorsFailed = false;
         do {
            activity.dialogs.publishStatus("Importing <strong>Debtors [" + debtorPage
                  + (debtorPages > 1 ? "/" + debtorPages : "") + "]*1000</strong>...");
            String url = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBMASTER");
            RequestParams params = new RequestParams();
            params.put("stkco", company);
            params.put("stkbranch", branch);
            params.put("page", String.valueOf(debtorPage));
            params.put("pagemax", pageSize);
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);
            JsonObject result = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, "");
            if (result != null) {
               if (JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
                  if (result.get("RESULT") instanceof JsonArray) {
                     JsonArray rows = result.getAsJsonArray("RESULT");
                     debtorPages = JsonRecords.getIntOrZero(result, "TOTAL_PAGES");
                     JsonRecords.getIntOrZero(result, "RESULT_TOTAL");
                     int currentPage = JsonRecords.getIntOrZero(result, "PAGE");
                     for (int i = 0; i < rows.size(); i++) {
                        JsonObject row = rows.get(i).getAsJsonObject();
                        if (row != null) {
                           Debtor debtor = JsonMapper.toDebtor(row);
                           if (!debtor.account.isEmpty()) {
                              if (debtor.company.isEmpty()) {
                                 BranchShare shared = AppGlobals.branchShare;
                                 debtor.company = shared.debtorCompany;
                                 debtor.branch = shared.debtorBranch;
                              }
                              // Only debtor and area saves are checked in this task, so only they
                              // can add "Failed Local Save" lines.
                              if (!activity.pager.saveDebtor(debtor)) {
                                 errors.append("Failed Local Save <strong>");
                                 errors.append(debtor.name);
                                 errors.append("(");
                                 errors.append(debtor.account);
                                 errors.append(")");
                                 errors.append("</strong>!<br/>");
                              }
                           }
                        }
                     }
                     debtorPage = Math.max(currentPage, debtorPage) + 1;
                  } else {
                     debtorPage++;
                  }
               } else {
                  errors.append("[DEBMASTER]");
                  errors.append(JsonRecords.getStringOrEmpty(result, "MESSAGE"));
                  errors.append("<br/>");
                  debtorsFailed = true;
               }
            } else {
               debtorsFailed = true;
            }
         } while (debtorPage <= debtorPages && !debtorsFailed);

         // Areas and pre-auths are not cleared before import, unlike contacts and addresses, which
         // are cleared before their first page.
         int areaPages = 1;
         int areaPage = 1;
         boolean areasFailed = false;
         do {
            activity.dialogs.publishStatus("Importing <strong>Debtor's Areas [" + areaPage
                  + (areaPages > 1 ? "/" + areaPages : "") + "]*1000</strong>...");
            String url = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBAREA");
            RequestParams params = new RequestParams();
            params.put("co", company);
            params.put("branch", branch);
            params.put("page", String.valueOf(areaPage));
            params.put("pagemax", pageSize);
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);
            JsonObject result = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, "");
            if (result != null) {
               if (JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
                  if (result.get("RESULT") instanceof JsonArray) {
                     JsonArray rows = result.getAsJsonArray("RESULT");
                     areaPages = JsonRecords.getIntOrZero(result, "TOTAL_PAGES");
                     JsonRecords.getIntOrZero(result, "RESULT_TOTAL");
                     int currentPage = JsonRecords.getIntOrZero(result, "PAGE");
                     for (int i = 0; i < rows.size(); i++) {
                        JsonObject row = rows.get(i).getAsJsonObject();
                        if (row != null) {
                           KeyedRecord area = RecordParsers.parseDeliveryZone(row);
                           // An area needs a code to be kept. An empty name is set to the company
                           // value, and a failed save reports the area's label with its code in
                           // brackets.
                           if (!area.code.isEmpty()) {
                              if (area.name.isEmpty()) {
                                 area.name = company;
                              }
                              if (!activity.displayPolicy.saveDebtorArea(area)) {
                                 errors.append("Failed Local Save <strong>");
                                 errors.append(area.label);
                                 errors.append("(");
                                 errors.append(area.code);
                                 errors.append(")");
                                 errors.append("</strong>!<br/>");
                              }
                           }
                        }
                     }
                     areaPage = Math.max(currentPage, areaPage) + 1;
                  } else {
                     areaPage++;
                  }
               } else {
                  // The [DEBAREA] tag lets a reader of the combined message tell which phase a
                  // server error came from.
                  errors.append("[DEBAREA]");
                  errors.append(JsonRecords.getStringOrEmpty(result, "MESSAGE"));
                  errors.append("<br/>");
                  areasFailed = true;
               }
            } else {
               areasFailed = true;
            }
         } while (areaPage <= areaPages && !areasFailed);

         int preAuthPages = 1;
         int preAuthPage = 1;
         boolean preAuthsFailed = false;
         do {
            activity.dialogs.publishStatus("Importing <strong>Debtor's Pre-Auths [" + preAuthPage
                  + (preAuthPages > 1 ? "/" + preAuthPages : "") + "]*1000</strong>...");
            String url = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBPREAUTH");
            RequestParams params = new RequestParams();
            params.put("co", company);
            params.put("branch", branch);
            params.put("page", String.valueOf(preAuthPage));
            params.put("pagemax", pageSize);
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);
            JsonObject result = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, "");
            if (result != null) {
               if (JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
                  if (result.get("RESULT") instanceof JsonArray) {
                     JsonArray rows = result.getAsJsonArray("RESULT");
                     preAuthPages = JsonRecords.getIntOrZero(result, "TOTAL_PAGES");
                     JsonRecords.getIntOrZero(result, "RESULT_TOTAL");
                     int currentPage = JsonRecords.getIntOrZero(result, "PAGE");
                     for (int i = 0; i < rows.size(); i++) {
                        JsonObject row = rows.get(i).getAsJsonObject();
                        if (row != null) {
                           CreditAccount preAuth = RecordParsers.parseDebtorPreAuth(row);
                           if (!preAuth.account.isEmpty()) {
                              if (preAuth.company.isEmpty()) {
                                 preAuth.company = company;
                                 preAuth.branch = branch;
                              }
                              // Pre-auth saves are not checked. A pre-auth without a company takes
                              // the client's company and branch.
                              activity.pager.saveDebtorPreAuth(preAuth);
                           }
                        }
                     }
                     preAuthPage = Math.max(currentPage, preAuthPage) + 1;
                  } else {
                     preAuthPage++;
                  }
               } else {
                  errors.append("[DEBPREAUTH]");
                  errors.append(JsonRecords.getStringOrEmpty(result, "MESSAGE"));
                  errors.append("<br/>");
                  preAuthsFailed = true;
               }
            } else {
               preAuthsFailed = true;
            }
         } while (preAuthPage <= preAuthPages && !preAuthsFailed);

         // Contacts are cleared before their first page, after the debtor, area and pre-auth
         // phases have run.
         activity.pager.clearDebtorContacts();
         int contactPages = 1;
         int contactPage = 1;
         boolean contactsFailed = false;
         do {
            activity.dialogs.publishStatus("Importing <strong>Debtor's Contacts [" + contactPage
                  + (contactPages > 1 ? "/" + contactPages : "") + "]*1000</strong>...");
            String url = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBCONTACTS");
            RequestParams params = new RequestParams();
            params.put("co", company);
            params.put("branch", branch);
            params.put("page", String.valueOf(contactPage));
            params.put("pagemax", pageSize);
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);
            JsonObject result = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, "");
            if (result != null) {
               if (JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
                  if (result.get("RESULT") instanceof JsonArray) {
                     JsonArray rows = result.getAsJsonArray("RESULT");
                     contactPages = JsonRecords.getIntOrZero(result, "TOTAL_PAGES");
                     JsonRecords.getIntOrZero(result, "RESULT_TOTAL");
                     int currentPage = JsonRecords.getIntOrZero(result, "PAGE");
                     for (int i = 0; i < rows.size(); i++) {
                        JsonObject row = rows.get(i).getAsJsonObject();
                        if (row != null) {
                           DebContact contact = RecordParsers.parseDebtorContact(row);
                           if (!contact.account.isEmpty()) {
                              if (contact.co.isEmpty()) {
                                 contact.co = company;
                                 contact.branch = branch;
                              }
                              activity.pager.saveDebtorContact(contact);
                           }
                        }
                     }
                     contactPage = Math.max(currentPage, contactPage) + 1;
                  } else {
                     contactPage++;
                  }
               } else {
                  errors.append("[DEBCONTACTS]");
                  errors.append(JsonRecords.getStringOrEmpty(result, "MESSAGE"));
                  errors.append("<br/>");
                  contactsFailed = true;
               }
            } else {
               contactsFailed = true;
            }
         } while (contactPage <= contactPages && !contactsFailed);

         // Addresses are cleared last, just before their own pages, so a failure in any earlier
         // phase still leads to the address table being rebuilt.
         activity.pager.clearDebtorAddresses();
         int addressPages = 1;
         int addressPage = 1;
         boolean addressesFailed = false;
         do {
            activity.dialogs.publishStatus("Importing <strong>Debtor's Address [" + addressPage
                  + (addressPages > 1 ? "/" + addressPages : "") + "]*1000</strong>...");
            String url = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBMSTADDRESS");
            RequestParams params = new RequestParams();
            params.put("co", company);
            params.put("branch", branch);
            params.put("page", String.valueOf(addressPage));
            params.put("pagemax", pageSize);
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);
            JsonObject result = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, "");
            if (result != null) {
               if (JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
                  if (result.get("RESULT") instanceof JsonArray) {
                     JsonArray rows = result.getAsJsonArray("RESULT");
                     addressPages = JsonRecords.getIntOrZero(result, "TOTAL_PAGES");
                     JsonRecords.getIntOrZero(result, "RESULT_TOTAL");
                     int currentPage = JsonRecords.getIntOrZero(result, "PAGE");
                     for (int i = 0; i < rows.size(); i++) {
                        JsonObject row = rows.get(i).getAsJsonObject();
                        if (row != null) {
                           Customer address = RecordParsers.parseDebtorAddress(row);
                           if (!address.account.isEmpty()) {
                              if (address.company.isEmpty()) {
                                 address.company = company;
                                 address.branch = branch;
                              }
                              activity.pager.saveDebtorAddress(address);
                           }
                        }
                     }
                     addressPage = Math.max(currentPage, addressPage) + 1;
                  } else {
                     addressPage++;
                  }
               } else {
                  errors.append("[DEBMSTADDRESS]");
                  errors.append(JsonRecords.getStringOrEmpty(result, "MESSAGE"));
                  errors.append("<br/>");
                  addressesFailed = true;
               }
            } else {
               addressesFailed = true;
            }
         } while (addressPage <= addressPages && !addressesFailed);

         // The success test here comes first, the reverse of the other debtor imports, but the
         // outcome is the same: any collected message gives "X".
         AppGlobals.countryCode = previousMode;
         if (errors.toString().isEmpty()) {
            array.put(0, "0");
            array.put(1, "Done");
            return array;
         }
         array.put(0, "X");
         array.put(1, errors.toString());
         return array;
      } catch (Exception e) {
         AppGlobals.countryCode = savedMode;
         ErrorLogger.putError(e, array, 0, "E-0006", 1);
         array.put(2, "");
         return array;
      }
   }

   /**
    * Resets the printer related system parameters from the XML bundled with the app. It walks
    * every TEMP_PARAMS row, and for each of 25 listed parameter numbers it overwrites the local
    * SYS/SYS parameter with the row's attributes and saves it. It then initializes AppGlobals
    * again and persists the printer helper's state. Parse, XPath and I/O failures are not caught
    * and leave call() as checked exceptions.
    */
   private final Object importPrinterSettings() throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
      PrinterSettingsFragment fragment = (PrinterSettingsFragment) this.target;
      // The stream is closed in the finally block even when parsing throws.
      InputStream stream = fragment.activity.getAssets().open("db/coredb.xml");
      Document document;
      try {
         document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
      } finally {
         stream.close();
      }
      // Each RECORDS element under DATABASE holds one child element per table, and each table
      // holds one child element per row.
      NodeList records = (NodeList) XPathFactory.newInstance().newXPath()
            .evaluate("//DATABASE/RECORDS", document, XPathConstants.NODESET);
      for (int i = 0; i < records.getLength(); i++) {
         NodeList tables = records.item(i).getChildNodes();
         for (int j = 0; j < tables.getLength(); j++) {
            Node table = tables.item(j);
            // Node type 1 is Node.ELEMENT_NODE, so text and whitespace nodes between elements are
            // skipped at both levels.
            if (table != null && table.getNodeType() == 1) {
               String tableName = table.getNodeName();
               if (tableName != null) {
                  NodeList rows = table.getChildNodes();
                  for (int k = 0; k < rows.getLength(); k++) {
                     Node row = rows.item(k);
                     if (row != null && row.getNodeType() == 1) {
                        Element element = (Element) row;
                        if (tableName.equals("TEMP_PARAMS")) {
                           // num is read as an attribute and converted with AppUtils.toInt. A row
                           // whose number is not in the list below is ignored and keeps its local
                           // value.
                           int number = AppUtils.toInt(element.getAttribute("num"));
                           // Only the printer related parameters are reset from the bundled defaults.
                           if (AppUtils.contains(new int[]{30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45,
                                 46, 47, 48, 309, 307, 306, 304, 305, 308}, number)) {
                              // The stored SYS/SYS parameter is loaded, and its value,
                              // description, field type, options and system flag are replaced from
                              // the row's attributes before it is saved. Settings not in the list
                              // are left untouched.
                              AppParam parameter = fragment.database.getParameter(number, "SYS", "SYS");
                              parameter.value = element.getAttribute("value");
                              parameter.description = element.getAttribute("name");
                              parameter.fieldType = element.getAttribute("fieldtype");
                              parameter.options = element.getAttribute("fielddetails");
                              parameter.isSystem = element.getAttribute("issystem");
                              fragment.database.saveParameter(parameter);
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // Once the parameters are saved, AppGlobals is initialized again with the current account
      // and store ids, and printerHelper persists its state into the same database.
      AppGlobals.initialize(fragment.activity, AppGlobals.accountId, AppGlobals.storeId);
      fragment.printerHelper.persist(fragment.database);
      return Boolean.TRUE;
   }

   /**
    * Dispatches on taskType. Most cases delegate to a task method, and cases 12 and 18 are handled
    * inline. The checked exceptions in the signature come only from the printer settings reset.
    * The other tasks either catch their own exceptions or let unchecked ones through.
    */
   @Override
   public final Object call() throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
      byte taskType = this.taskType;
      // bitmap is set only by case 18 and is returned by nothing else.
      Bitmap bitmap = null;
      Object target = this.target;
      switch (taskType) {
      case 0:
         return this.syncAuditEntries();
      case 1:
         return this.saveAutoReports();
      case 2:
         return this.reverseBlueLabelLogs();
      case 3:
         return this.reverseBlueLabelMeters();
      case 4:
         return this.importDiaries();
      case 7:
         return this.importCodeMasters();
      case 11:
         return this.checkJobLineNetStatus();
      case 12: {
         // Case 12 obtains the four local database instances with the service's application
         // context. It keeps two of them on the service, discards the other two, and returns TRUE.
         MqttForegroundService service = (MqttForegroundService) target;
         service.settingsStore = HubDatabase.getInstance(MqttForegroundService.appContext);
         AccountQueries.getInstance(MqttForegroundService.appContext);
         StockDatabase.getInstance(MqttForegroundService.appContext);
         service.eventLog = DocumentDb.getInstance(MqttForegroundService.appContext);
         return Boolean.TRUE;
      }
      case 13:
         return this.loadMyStore();
      case 14:
         return this.checkNfcNetStatus();
      case 15:
         return this.loadNewsRoomItems();
      case 16:
         return this.checkPasswordProfile();
      case 17:
         return this.loadPostPickupLimits();
      case 18: {
         PrintJob job = (PrintJob) target;
         try {
            // The print data string is turned back into bytes with the Cp1252 charset and decoded
            // as an image. decodeByteArray returns null for bytes it cannot decode. An exception
            // also leaves bitmap null, so the caller receives null in both cases.
            byte[] bytes = job.data.getBytes("Cp1252");
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
         } catch (Exception e) {
            e.fillInStackTrace();
         }
         return bitmap;
      }
      case 19:
         // The only case whose checked XML and I/O exceptions pass straight out of call().
         return this.importPrinterSettings();
      case 20:
         return this.importReportTemplates();
      case 22:
         return this.runReportQuery();
      case 23:
         return this.loadBlueLabelManufacturers();
      case 24:
         return this.loadBlueLabelVouchers();
      case 25:
         return this.loadBlueTransTypes();
      case 26:
         return this.importCreditors();
      case 27:
         return this.importDebtors();
      case 28:
         return this.importDebtorContacts();
      // Every unlisted code lands here. A wrong code therefore starts a full debtor import, and
      // fails with ClassCastException unless the target is a SelectDebtorActivity.
      default:
         return this.importDebtorData();
      }
   }
}
