/*
 * Runs one background job for a WorkReceiver and reports the outcome in a SparseArray, with a
 * status code at key 0 and a message at key 1. Success gives "0" and an empty message; a missing
 * network, profile or database gives "E-0006"; a sync already in progress gives "SKIP"; an
 * escaping exception is recorded through ErrorLogger. Mode 0 runs the end-of-day sequence, and any
 * other mode runs a sync. Both jobs read and write AppGlobals, and both override countryCode and
 * sessionCode for a while and then restore them.
 */
package unnamed;

import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.services.WorkReceiver;

public final class WorkTask implements Callable {

   /**
    * Selects the job in call(): 0 for end of day, anything else for sync.
    */
   public final byte mode;
   /**
    * Supplies the context, preferences and stores that every step uses.
    */
   public final WorkReceiver receiver;

   public WorkTask(WorkReceiver receiver, byte mode) {
      this.mode = mode;
      this.receiver = receiver;
   }

   /**
    * The checks run in order: network, settings, profile, database, then the time window, and data
    * is changed only after all of them pass. Each reporting and cleanup block below has its own
    * catch, so a failure there is logged and the later blocks still run.
    */
   private final Object runEod() {
      WorkReceiver eodTrigger = this.receiver;
      SparseArray results = new SparseArray<>();
      try {
         // Returns at once when the device is offline, without logging or initializing anything.
         if (!AppUtils.isNetworkAvailable(eodTrigger.context)) {
            results.put(0, "E-0006");
            results.put(1, "No network connection. Please check your connection and try again.");
            return results;
         }
         DateFormat dateTimeFormat = AppGlobals.dateTimeFormat;
         Log.i("GENESIS-SYSTEMS", "START: EOD Trigger[" + dateTimeFormat.format(new Date()) + "]");
         // Reinitializes the shared globals from the receiver's stored app id and module when
         // either condition holds.
         if (AppGlobals.isConfigured() || AppGlobals.settings == null) {
            AppPreferences preferences = eodTrigger.brokerSettings;
            AppGlobals.initialize(eodTrigger.context, preferences.appId, preferences.appModule);
         }
         // If settings is still null, this only logs and then falls through to the success result
         // at the end.
         if (AppGlobals.settings == null) {
            Log.e("GENESIS-SYSTEMS", "NO CONNECTION");
         } else {
            eodTrigger.closeStores();
            // Profile and database are checked before any end-of-day step runs, so these failures
            // return E-0006 without calling those steps.
            if (AppGlobals.client == null) {
               results.put(0, "E-0006");
               results.put(1, "There is no active profile.");
               return results;
            }
            if (eodTrigger.dataStore == null) {
               results.put(0, "E-0006");
               results.put(1, "There is no database connection.");
               return results;
            }
            String hourSetting = AppUtils.getString(AppGlobals.settingsMap, 934);
            // Setting 934 supplies the hour, and an empty value falls back to "21", so the target
            // string becomes today's formatted date followed by " 21:00:00".
            String dayConfig = hourSetting.isEmpty() ? "21" : hourSetting;
            DateFormat dateFormat = AppGlobals.dateFormat;
            // the end of day may only run within 1800 seconds after the configured hour
            long elapsed = AppUtils.secondsSince(dateFormat.format(new Date()) + " " + dayConfig + ":00:00");
            // A negative elapsed value means the hour is still ahead. Example with hour 21: a run
            // at 21:10 gives 600 and goes on; a run at 21:40 gives 2400 and returns the expired
            // message; a run at 20:50 gives −600 and is also rejected.
            if (elapsed < 0L || elapsed > 1800L) {
               Log.e("GENESIS-SYSTEMS", "EOD Expired");
               results.put(0, "E-0006");
               results.put(1, "The end-of-day window has expired.");
               return results;
            }
            // These two calls run before the globals are overridden, so they see the caller's
            // countryCode and sessionCode.
            eodTrigger.dataStore.prepareEndOfDay();
            AppGlobals.settings.releaseLicense(AppGlobals.client, 15);
            // countryCode and sessionCode are overridden for the end-of-day steps and restored
            // below. The finally restores them even when a step in between throws.
            String countryCode = AppGlobals.countryCode;
            AppGlobals.countryCode = "Y";
            String sessionCode = AppGlobals.sessionCode;
            // sessionCode is replaced only when it is empty, but the saved value is restored in
            // either case.
            if (sessionCode.isEmpty()) {
               AppGlobals.sessionCode = "T";
            }
            try {
               // Duplicate removal runs for DEB, CRD and STK before runEndOfDay, all under the
               // overridden codes.
               AppGlobals.settings.fixDatabase();
               AppGlobals.settings.removeDuplicateTransactions("DEB");
               AppGlobals.settings.removeDuplicateTransactions("CRD");
               AppGlobals.settings.removeDuplicateTransactions("STK");
               eodTrigger.refreshState.runEndOfDay();
            } finally {
               AppGlobals.countryCode = countryCode;
               AppGlobals.sessionCode = sessionCode;
            }
            // Writes the current date-time to system parameter 17 and then reloads settingsMap, so
            // every later lookup reads the refreshed values.
            eodTrigger.dataStore.updateSysParamValue(17, dateTimeFormat.format(new Date()));
            AppGlobals.settingsMap = eodTrigger.dataStore.loadSysParams();
            // Entry 2 of the version check result is passed to fetchAppNotes along with the
            // account's last line number.
            String current = AppUtils.getString(AppGlobals.settings.checkAppVersion(eodTrigger.dataStore, AppGlobals.accountId), 2);
            int inId = eodTrigger.dataStore.getLastLineNo(AppGlobals.accountId);
            AppGlobals.settings.fetchAppNotes(eodTrigger.dataStore, AppGlobals.accountId, current, inId);
            AppGlobals.settings.loadShopLinks(eodTrigger.dataStore, AppGlobals.client.countryCode);
            int trackerDays = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 250));
            // Setting 250 gives the day count passed to every cleanup call below, and five or less
            // falls back to 14. Example: 3 becomes 14, 6 stays 6, 30 stays 30.
            int dataArchiveDays = trackerDays <= 5 ? 14 : trackerDays;
            // May be null; both mailing blocks need a non-null branch with a non-empty email.
            Branch document = eodTrigger.dataStore.getBranch(AppGlobals.client.street, AppGlobals.client.suburb);
            Date date = new Date();

            // Mails the end-of-day workbook only when setting 952 is not "Y", POS setting 58 is
            // non-empty and the branch has an email; any exception is logged and the run
            // continues.
            try {
               if (!AppUtils.getString(AppGlobals.settingsMap, 952).equalsIgnoreCase("Y")
                     && !AppUtils.getString(AppGlobals.posSettings, 58).isEmpty()
                     && document != null && !document.email.isEmpty()) {
                  dateFormat.format(date);
                  dateFormat.format(date);
                  dateFormat.format(date);
                  dateFormat.format(date);
                  AppGlobals.timeFormat.format(date);
                  // Built from the device id and the compact date, so a rerun on the same day
                  // targets the same file, and that file is removed first if it exists.
                  String sheetName = "EOD_" + AppGlobals.deviceId + "_" + AppGlobals.compactDateFormat.format(date) + "_SHEET.xlsx";
                  File sheetFile = new File(AppGlobals.excelDir, sheetName);
                  try {
                     if (sheetFile.exists()) {
                        sheetFile.delete();
                     }
                  } catch (Exception ex) {
                     ex.fillInStackTrace();
                  }
                  sheetFile.getPath();
                  // The report is built from all five stores for this branch and date, then mailed
                  // with sheetFile under the EOD_REPORT tag.
                  ReportGenerator.mailSheets(eodTrigger.dataStore, document, "EOD_REPORT", "End Of Day " + document.name + " " + dateFormat.format(date),
                        ReportGenerator.buildDailyReport(eodTrigger.syncHelper, eodTrigger.dataStore, eodTrigger.clientStore,
                        eodTrigger.cacheStore, eodTrigger.userStore, document, date), sheetFile);
               }
            } catch (Exception ex) {
               Log.e("EOD_REPORT", "ERROR:" + ex.getMessage());
            }

            try {
               // Regenerates the system templates only when a search with empty filters finds no
               // template for this client.
               if (eodTrigger.dataStore.searchReportTemplates(AppGlobals.client.street, AppGlobals.client.suburb, "", "", "", 0, 0).isEmpty()) {
                  eodTrigger.dataStore.generateSystemTemplates(true);
               }
            } catch (Exception ex) {
               Log.e("EOD_REPORT", "ERROR:" + ex.getMessage());
            }

            // Sends each EOD auto-report for the branch; the inner catch logs a failing report and
            // the loop moves on to the next.
            try {
               if (document != null && !document.email.isEmpty()) {
                  ArrayList autoReports = eodTrigger.dataStore.getAutoReports(AppGlobals.client.street, AppGlobals.client.suburb, "EOD");
                  int size = autoReports.size();
                  int index = 0;
                  while (index < size) {
                     ReportTemplate report = (ReportTemplate) autoReports.get(index);
                     index++;
                     try {
                        String imageUrl = report.imageUrl;
                        AppGlobals.dateFormat.format(date);
                        AppGlobals.timeFormat.format(date);
                        // Named from the report's url and title; any existing file with that name
                        // is removed before the sheet is mailed.
                        String key = "REPORT_" + report.url + "_" + report.title + "_SHEETS.xlsx";
                        File sheetFile = new File(AppGlobals.excelDir, key);
                        try {
                           if (sheetFile.exists()) {
                              sheetFile.delete();
                           }
                        } catch (Exception ex) {
                           ex.fillInStackTrace();
                        }
                        sheetFile.getPath();
                        ReportGenerator.mailSheets(eodTrigger.dataStore, document, "REPORT", report.name + " " + AppGlobals.dateFormat.format(date),
                              new ReportGenerator().querySheets(eodTrigger.context, report, eodTrigger.dataStore, eodTrigger.clientStore, eodTrigger.cacheStore), sheetFile);
                     } catch (Exception ex) {
                        Log.e("EOD_REPORT", "ERROR:" + ex.getMessage());
                     }
                  }
               }
            } catch (Exception ex) {
               Log.e("EOD_REPORT", "ERROR:" + ex.getMessage());
            }

            // Purges and summarizes data older than dataArchiveDays across the stores in one
            // block, so an exception stops the remaining cleanup calls but not the later steps.
            try {
               eodTrigger.dataStore.deleteAppLogsInDays(dataArchiveDays);
               eodTrigger.dataStore.deleteAppNotificationsInDays(dataArchiveDays);
               eodTrigger.dataStore.deleteApiLogsOlderThan(dataArchiveDays);
               eodTrigger.dataStore.deleteDuplicateSysParams(AppGlobals.client.street);
               eodTrigger.cacheStore.removeDuplicates(AppGlobals.client.street, AppGlobals.client.suburb);
               eodTrigger.cacheStore.sumAllStkTxan(dataArchiveDays, AppGlobals.client.street, AppGlobals.client.suburb);
               eodTrigger.userStore.sumStockTxans(dataArchiveDays, AppGlobals.client.street, AppGlobals.client.suburb);
               eodTrigger.userStore.sumDebtTxans(dataArchiveDays, AppGlobals.client.street, AppGlobals.client.suburb);
               eodTrigger.userStore.summarizeOldTransactions(dataArchiveDays, AppGlobals.client.street, AppGlobals.client.suburb);
               eodTrigger.clientStore.purgeOldDocuments(dataArchiveDays, AppGlobals.client.street, AppGlobals.client.suburb);
               eodTrigger.cacheStore.deleteDailyStatsOlderThan(dataArchiveDays);
               eodTrigger.cacheStore.deleteOldKitSales(dataArchiveDays);
               eodTrigger.clientStore.deleteOldOrdHeaders(AppGlobals.client.street, AppGlobals.client.suburb);
               eodTrigger.clientStore.deleteOldDocHeaders(AppGlobals.client.street, AppGlobals.client.suburb);
               eodTrigger.clientStore.deleteParkDocHeaderDays(AppGlobals.client.street, AppGlobals.client.suburb);
               eodTrigger.clientStore.deleteOldPosVouchers(AppGlobals.client.street);
               eodTrigger.clientStore.deleteOldPosVipDocs(AppGlobals.client.street, AppGlobals.client.suburb);
               eodTrigger.clientStore.deleteOldPosPayouts(AppGlobals.client.street, AppGlobals.client.suburb);
            } catch (Exception ex) {
               Log.e("EOD_REPORT", "ERROR:" + ex.getMessage());
            }

            try {
               // A reversed voucher is deleted locally at once. For any other voucher a remote
               // cancel is tried, and the voucher is deleted only when entry 0 of the response is
               // "0"; otherwise it stays in the store.
               ArrayList meters = eodTrigger.dataStore.getMeterVouchers(dataArchiveDays);
               int meterCount = meters.size();
               int meterIndex = 0;
               while (meterIndex < meterCount) {
                  BlueLabelMeter vch = (BlueLabelMeter) meters.get(meterIndex);
                  meterIndex++;
                  if (vch.reversed.equalsIgnoreCase("Y")) {
                     eodTrigger.dataStore.deleteMeterVoucher(vch.id);
                     continue;
                  }
                  if (AppUtils.getString(CloudApi.cancelVoucher(vch.transactionId), 0).equalsIgnoreCase("0")) {
                     eodTrigger.dataStore.deleteMeterVoucher(vch.id);
                  }
               }
               // Stock vouchers follow the same rule, with processed in place of reversed; the
               // transaction id is converted to an int for the cancel call. An exception in either
               // loop ends both, since they share one catch.
               ArrayList stockItems = eodTrigger.dataStore.getStockVouchers(dataArchiveDays);
               int stockCount = stockItems.size();
               int stockIndex = 0;
               while (stockIndex < stockCount) {
                  BlueLabelStockItem item = (BlueLabelStockItem) stockItems.get(stockIndex);
                  stockIndex++;
                  if (item.processed.equalsIgnoreCase("Y")) {
                     eodTrigger.dataStore.deleteStockVoucher(item.id);
                     continue;
                  }
                  if (AppUtils.getString(CloudApi.cancelVoucherByRef(AppUtils.toInt(item.transactionId), item.reference), 0).equalsIgnoreCase("0")) {
                     eodTrigger.dataStore.deleteStockVoucher(item.id);
                  }
               }
            } catch (Exception ex) {
               Log.e("EOD_REPORT", "ERROR:" + ex.getMessage());
            }

            // These last steps are outside any inner try, so a failure here reaches the outer
            // catch and the run reports the error instead of success.
            eodTrigger.dataStore.runTips(eodTrigger.cacheStore, eodTrigger.userStore, eodTrigger.clientStore, eodTrigger.sessionStore);
            // Saves date, captured before the reports were built, as the end-of-day time rather
            // than the finish time.
            AppGlobals.settings.saveEodTime(AppGlobals.dateTimeFormat.format(date), AppGlobals.client.suburb);
            AppGlobals.settings.httpClient.clearInFlight();
         }
         results.put(0, "0");
         results.put(1, "");
         return results;
      } catch (Exception e) {
         // Any exception outside the inner catches ends the run here, and ErrorLogger records it
         // in results in place of the success code.
         ErrorLogger.putError(results, 0, "X-NULL", e, 1);
         return results;
      }
   }

   @Override
   public final Object call() {
      // Mode 0 runs the end-of-day job. Every other value runs the sync below, which makes the
      // same network, settings, profile and database checks but has no time window.
      switch (this.mode) {
         case 0:
            return this.runEod();
         default: {
            WorkReceiver worker = this.receiver;
            SparseArray results = new SparseArray<>();
            try {
               if (!AppUtils.isNetworkAvailable(worker.context)) {
                  results.put(0, "E-0006");
                  results.put(1, "No network connection. Please check your connection and try again.");
               } else {
                  DateFormat dateTimeFormat = AppGlobals.dateTimeFormat;
                  Log.i("GENESIS-SYSTEMS", "START: WorkReceiver Trigger[" + dateTimeFormat.format(new Date()) + "]");
                  if (AppGlobals.isConfigured() || AppGlobals.settings == null) {
                     AppPreferences preferences = worker.brokerSettings;
                     AppGlobals.initialize(worker.context, preferences.appId, preferences.appModule);
                  }
                  if (AppGlobals.settings != null) {
                     worker.closeStores();
                     if (AppGlobals.client == null) {
                        results.put(0, "E-0006");
                        results.put(1, "There is no active profile.");
                        return results;
                     }
                     if (worker.dataStore == null) {
                        results.put(0, "E-0006");
                        results.put(1, "There is no database connection.");
                        return results;
                     }
                     // The shared codes are overridden before the RefreshState guard is taken, so
                     // every exit path after this must restore them.
                     String countryCode = AppGlobals.countryCode;
                     AppGlobals.countryCode = "Y";
                     String sessionCode = AppGlobals.sessionCode;
                     if (sessionCode.isEmpty()) {
                        AppGlobals.sessionCode = "T";
                     }
                     // If another sync holds the guard, the codes are restored by hand here
                     // because the finally below has not been entered yet, and SKIP is returned
                     // without touching data.
                     if (!RefreshState.tryStart()) {
                        AppGlobals.countryCode = countryCode;
                        AppGlobals.sessionCode = sessionCode;
                        results.put(0, "SKIP");
                        results.put(1, "ServiceTask already running");
                        return results;
                     }
                     // Uploads, then downloads, then pending work. The finally releases the guard
                     // and restores the codes even when a sync step throws, so one failure does
                     // not make later runs skip.
                     try {
                        worker.refreshState.syncUp();
                        worker.refreshState.syncDown();
                        // Clients whose postal code is S2S also call sendParkGrv, with today as
                        // both the start and end date.
                        if (AppGlobals.client.postalCode.equalsIgnoreCase("S2S")) {
                           String today = AppGlobals.dateFormat.format(new Date());
                           CloudApi.sendParkGrv(AppGlobals.client.street, AppGlobals.client.suburb, today, today);
                        }
                        worker.refreshState.syncPending();
                     } finally {
                        RefreshState.finish();
                        AppGlobals.countryCode = countryCode;
                        AppGlobals.sessionCode = sessionCode;
                     }
                     // The same timestamp write and settings reload as the end-of-day job,
                     // followed by the version check and fetching shop tokens.
                     worker.dataStore.updateSysParamValue(17, dateTimeFormat.format(new Date()));
                     AppGlobals.settingsMap = worker.dataStore.loadSysParams();
                     AppGlobals.settings.checkAppVersion(worker.dataStore, AppGlobals.accountId);
                     AppGlobals.settings.fetchShopTokens(worker.dataStore, AppGlobals.client.countryCode);
                     AppGlobals.settings.httpClient.clearInFlight();
                  } else {
                     Log.e("GENESIS-SYSTEMS", "NO CONNECTION");
                  }
                  // Also reached when settings stayed null, so that case reports success after
                  // only logging.
                  results.put(0, "0");
                  results.put(1, "");
               }
            } catch (Exception e) {
               // Exceptions are recorded in results rather than thrown.
               ErrorLogger.putError(results, 0, "X-NULL", e, 1);
            }
            return results;
         }
      }
   }

}
