package za.co.melsania.genesissystems.views;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import org.json.JSONObject;
import unnamed.AppUtils;
import unnamed.DocumentDb;
import unnamed.GroupingMultimap;
import unnamed.AppGlobals;
import unnamed.MiscUtils;
import unnamed.VipCategory;
import unnamed.CoreActivity;
import unnamed.JsonRecords;
import unnamed.CloudApi;
import unnamed.VipMember;
import unnamed.HubDatabase;
import unnamed.VipTransaction;
import unnamed.StockDatabase;
import unnamed.RequestParams;
import unnamed.LineActions;
import unnamed.IntEqualsPredicate;
import unnamed.ImportTask2;
import unnamed.ServerImportSetup;
import unnamed.ServerImportCallback;
import unnamed.TaskKey;
import unnamed.StockKitMaster;
import unnamed.SubCategory;
import unnamed.SettingsRecord;
import unnamed.SettingsSummary;
import unnamed.BranchShare;
import unnamed.IoScheduler;
import unnamed.AccountKey;
import unnamed.AccountRecord;
import unnamed.StockMaster;
import unnamed.AndroidSchedulers;
import unnamed.TicketDraft;
import unnamed.ComboHeader;
import unnamed.SiteRecord;
import unnamed.SelectableItem;
import unnamed.StringUtils2;
import unnamed.KeyedRecord;
import unnamed.ServiceDetails;
import unnamed.KeyPair;
import unnamed.MerchantInfo;
import unnamed.SettingsRecord2;
import unnamed.ReceiptData;
import unnamed.DebContact;
import unnamed.RecordKey;
import unnamed.QuickScanRecord;
import unnamed.Debtor;
import unnamed.PromotionVariant;
import unnamed.DisposableBag;
import unnamed.GlAccountRecord;
import unnamed.CrdContact;
import unnamed.Customer;
import unnamed.ApnKey;
import unnamed.CrdMaster;
import unnamed.CreditAccount;
import unnamed.CategoryLink;
import unnamed.CompositeKey2;
import unnamed.DebtorTransaction;
import unnamed.ContractPrice;
import unnamed.RecordData3;
import unnamed.CreditorTransaction;
import unnamed.RecordParsers;
import unnamed.PairKey;
import unnamed.ItemKey2;
import unnamed.Observable3;
import unnamed.AccountDao;
import unnamed.GroupParam;

/**
 * Screen that pulls company data from the server, page by page, into the local databases. The
 * per-set flags, clearBeforeImport and cutoffDate decide what is fetched and whether local tables
 * are emptied first. companyCode and branchCode select the data, and the paging fields are shared
 * by every section of importAll.
 */
public class ServerImportActivity extends CoreActivity {
    public String companyCode;
    public String branchCode;
    public JsonObject response;
    public JsonObject arrayMember;
    public JsonArray resultArray;
    public GroupingMultimap requestParams;
    public String endpoint;
    public Drawable errorIcon;
    public JSONObject legacyJson;
    public boolean importRegistrations;
    public boolean importVipMembers;
    public boolean importVipTransactions;
    public boolean importShopParameters;
    public boolean importDebtors;
    public boolean importDebtorTransactions;
    public boolean importCreditors;
    public boolean importCreditorTransactions;
    public boolean importStock;
    public boolean importStockTransactions;
    public boolean importWarehouses;
    public boolean importStockQuickScans;
    public boolean importUserGroups;
    public final String countryCode;
    public StringBuilder errorLog;
    public StringBuilder resultLog;
    public final String baseUrl;
    public String authToken;
    /**
     * maxRowsText is sent unchanged as pagemax for every section, so all sets use the same page
     * size.
     */
    public final String maxRowsText;
    /**
     * currentPage, totalPages, totalResults and hasError are fields, not locals, and every section
     * of importAll reuses them. Each section must reset all four before its loop, or values left
     * by the previous section would end it early or skip pages.
     */
    public int currentPage;
    public int totalPages;
    public int totalResults;
    public boolean hasError;
    public int progressLevel;
    /**
     * cutoffDate bounds every date-filtered request and every "since" delete. Transactions before
     * it are neither fetched nor removed.
     */
    public final Date cutoffDate;
    /**
     * clearBeforeImport both empties tables before their sections run and switches the stock
     * sections from row-by-row updates to one batch insert per page.
     */
    public boolean clearBeforeImport;
    public boolean importBusy;
    public final DisposableBag importTask;
    public final Handler mainHandler;
    public Drawable pendingIcon;

    /**
     * Imports all selected data sets from the server page by page and reloads the parameters.
     * Returns the result code at 0, the message at 1 and, when done, the elapsed time at 2.
     */
    public final SparseArray importAll() {
        // Result codes used: "E-0006" for a failed precondition, "X" for missing parameters or
        // tills, and "0" for success.
        SparseArray result = new SparseArray<>();
        dialogs.publishStatus("Starting...");
        // importBusy is set before any check, and no path in this method clears it, including the
        // early returns.
        importBusy = true;
        // All four precondition failures return the same code, E-0006; only the message at index 1
        // tells them apart.
        if (AppGlobals.client == null) {
            result.put(0, "E-0006");
            result.put(1, "This app is not registered.");
            return result;
        }
        // The timer starts after the registration check but before the settings load and the
        // network check. Those steps are included in the reported time.
        long startTime = System.nanoTime();
        AppGlobals.settings.loadSettings(displayPolicy);
        if (!AppUtils.isNetworkOnline(hostActivity)) {
            result.put(0, "E-0006");
            result.put(1, "No network connection. Please check your connection and try again.");
            return result;
        }
        // The company and branch checks below test whatever these loads leave in companyCode and
        // branchCode. onCreate's values count only if the loads keep them.
        loadServerDetails();
        loadImportOptions();
        loadCompanyCodes();
        if (companyCode.isEmpty()) {
            result.put(0, "E-0006");
            result.put(1, "Please enter a company code.");
            return result;
        }
        if (branchCode.isEmpty()) {
            result.put(0, "E-0006");
            result.put(1, "Please enter a branch code.");
            return result;
        }
        BranchShare branch = displayPolicy.findBranchShare(companyCode, branchCode);
        // AppGlobals.branch takes the lookup result even when it is null. A new share replaces it
        // at once, so the global is never left null after this block.
        AppGlobals.branch = branch;
        if (branch == null) {
            // A new share copies the same company code into every company field and the same
            // branch code into every branch field. Debtors, creditors, stock, POS, ledger and VIP
            // therefore all start out under one company and one branch.
            branch = new BranchShare();
            AppGlobals.branch = branch;
            branch.companyCode = companyCode;
            branch.branchCode = branchCode;
            branch.stockBranch = branchCode;
            branch.posBranch = branchCode;
            branch.debtorBranch = branchCode;
            branch.creditorBranch = branchCode;
            branch.glBranch = branchCode;
            branch.vipBranch = branchCode;
            branch.stockCompany = companyCode;
            branch.posCompany = companyCode;
            branch.debtorCompany = companyCode;
            branch.creditorCompany = companyCode;
            branch.glCompany = companyCode;
            branch.vipCompany = companyCode;
        }
        // From here on, branch and AppGlobals.branch refer to the same object on both paths, so
        // the mix of names below edits one record. Each empty company or branch field of a stored
        // share falls back to the import's codes. A share created just above has every field set
        // already, so none of these assignments change it.
        if (branch.stockBranch.isEmpty()) {
            AppGlobals.branch.stockBranch = branchCode;
        }
        if (AppGlobals.branch.posBranch.isEmpty()) {
            AppGlobals.branch.posBranch = branchCode;
        }
        if (AppGlobals.branch.debtorBranch.isEmpty()) {
            AppGlobals.branch.debtorBranch = branchCode;
        }
        if (AppGlobals.branch.creditorBranch.isEmpty()) {
            AppGlobals.branch.creditorBranch = branchCode;
        }
        if (AppGlobals.branch.glBranch.isEmpty()) {
            AppGlobals.branch.glBranch = branchCode;
        }
        if (AppGlobals.branch.vipBranch.isEmpty()) {
            AppGlobals.branch.vipBranch = branchCode;
        }
        if (AppGlobals.branch.stockCompany.isEmpty()) {
            AppGlobals.branch.stockCompany = companyCode;
        }
        if (AppGlobals.branch.posCompany.isEmpty()) {
            AppGlobals.branch.posCompany = companyCode;
        }
        if (AppGlobals.branch.debtorCompany.isEmpty()) {
            AppGlobals.branch.debtorCompany = companyCode;
        }
        if (AppGlobals.branch.creditorCompany.isEmpty()) {
            AppGlobals.branch.creditorCompany = companyCode;
        }
        if (AppGlobals.branch.glCompany.isEmpty()) {
            AppGlobals.branch.glCompany = companyCode;
        }
        if (AppGlobals.branch.vipCompany.isEmpty()) {
            AppGlobals.branch.vipCompany = companyCode;
        }
        // The share is saved on every run, including the defaults filled in above. The next import
        // then finds it through findBranchShare.
        displayPolicy.saveBranchShare(AppGlobals.branch);
        errorLog = new StringBuilder();
        resultLog = new StringBuilder();
        // STK stores skip debtors, debtor sub-sets and VIP members here, and debtor and VIP
        // transactions further down. Creditors, warehouses and stock are imported for every store
        // type.
        if (!AppGlobals.storeId.equalsIgnoreCase("STK")) {
            if (importDebtors) {
                // With clearBeforeImport, debtors and their areas are emptied first. Without it,
                // existing rows stay and each imported debtor is passed to saveDebtor.
                if (clearBeforeImport) {
                    syncManager.clearDebtors();
                    displayPolicy.clearDebtorAreas();
                }
                // totalPages starts at 1 so the do-while sends at least one request. hasError
                // starts false so that a failure in an earlier section does not cut this one
                // short.
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    // The progress text is built from three parts: the label with the current
                    // page, a "/total" part only when totalPages is above 1, and the closing text.
                    // Before the first response totalPages is still 1, so the first request shows
                    // "[1]" and later ones read like "[2/5]".
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>Debtors [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBMASTER");
                    requestParams = RequestParams.create();
                    // Debtor masters are requested with stkco and stkbranch. The other debtor sets
                    // below send co and branch.
                    requestParams.put("stkco", companyCode);
                    requestParams.put("stkbranch", branchCode);
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        // Only CODE "0" counts as success, compared as a string without case. Any
                        // other code sets hasError and copies the server's MESSAGE into the error
                        // log, tagged with the endpoint name.
                        if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                                // RESULT_TOTAL overwrites the count on every page, so the summary
                                // line after the loop reports the server's total for the whole
                                // set, not the number of rows saved on the device. Rows dropped
                                // for an empty key or for a failed local save are still part of
                                // this number. With 2,350 rows spread over three pages, the line
                                // reads 2350 whether or not every save succeeded.
                                totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                                // The page number is taken back from the server's PAGE before the
                                // counter is advanced at the end of this block, so the next
                                // request follows the server's numbering rather than a purely
                                // local count. With PAGE 3 and TOTAL_PAGES 5 the next request asks
                                // for page 4. After page 5 the counter reaches 6, the loop test 6
                                // <= 5 fails and the section ends. Every paged section below
                                // repeats this rule.
                                currentPage = JsonRecords.getInt(response, "PAGE");
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        Debtor debtor = RecordParsers.parseDebtor(arrayMember);
                                        // Rows without an account code are dropped silently and
                                        // never reach the error log.
                                        if (!debtor.accountCode.isEmpty()) {
                                            // A debtor with no company takes both codes from the
                                            // debtor fields of the active branch share. Those
                                            // fields can differ from companyCode and branchCode
                                            // when a stored share maps debtors to another company
                                            // or branch. Every other set in this method falls back
                                            // to companyCode and branchCode directly.
                                            if (debtor.companyCode.isEmpty()) {
                                                BranchShare current = AppGlobals.branch;
                                                debtor.companyCode = current.debtorCompany;
                                                debtor.branchCode = current.debtorBranch;
                                            }
                                            // A failed save is logged with the debtor's name and
                                            // account code, and the loop carries on with the next
                                            // row.
                                            if (!syncManager.saveDebtor(debtor)) {
                                                StringUtils2.appendAll(errorLog.append("Failed Local Save <strong>")
                                                        .append(debtor.name).append("("), debtor.accountCode, ")",
                                                        "</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            }
                        } else {
                            hasError = true;
                            MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[DEBMASTER]"), "<br/>");
                        }
                    } else {
                        hasError = true;
                    }
                } while (currentPage <= totalPages && !hasError);
                // Nothing is logged for a section whose server total is 0, and that includes a
                // section that failed on its first page.
                if (totalResults > 0) {
                    resultLog.append("Debtors<strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>Debtor's Areas [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBAREA");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                                currentPage = JsonRecords.getInt(response, "PAGE");
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        KeyedRecord area = RecordParsers.parseDebtorArea(arrayMember);
                                        if (!area.code.isEmpty()) {
                                            if (area.companyCode.isEmpty()) {
                                                // Debtor areas carry only a company code; no branch
                                                // is filled in for them.
                                                area.companyCode = companyCode;
                                            }
                                            if (!displayPolicy.saveDebtorArea(area)) {
                                                StringUtils2.appendAll(errorLog.append("Failed Local Save <strong>")
                                                        .append(area.description).append("("), area.code, ")",
                                                        "</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            }
                        } else {
                            hasError = true;
                            MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[DEBAREA]"), "<br/>");
                        }
                    } else {
                        hasError = true;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("Debtor's Area <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>Debtor's Pre-Auths [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBPREAUTH");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                                currentPage = JsonRecords.getInt(response, "PAGE");
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        CreditAccount preAuth = RecordParsers.parseDebtorPreAuth(arrayMember);
                                        if (!preAuth.accountCode.isEmpty()) {
                                            if (preAuth.companyCode.isEmpty()) {
                                                preAuth.companyCode = companyCode;
                                                preAuth.branchCode = branchCode;
                                            }
                                            // The result of saveDebtorPreAuth is not checked, so a
                                            // failed pre-auth save leaves nothing in the error
                                            // log.
                                            syncManager.saveDebtorPreAuth(preAuth);
                                        }
                                    }
                                }
                                currentPage++;
                            }
                        } else {
                            hasError = true;
                            MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[DEBPREAUTH]"), "<br/>");
                        }
                    } else {
                        hasError = true;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("Debtor's PreAuth <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                // Debtor contacts are cleared on every run, not only with clearBeforeImport, so
                // the server's list fully replaces the local one. If the first contact request
                // fails, the table is left empty until the next import.
                syncManager.clearDebtorContacts();
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>Debtor's Contacts [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBCONTACTS");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                                currentPage = JsonRecords.getInt(response, "PAGE");
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        DebContact contact = RecordParsers.parseDebtorContact(arrayMember);
                                        if (!contact.accountCode.isEmpty()) {
                                            if (contact.companyCode.isEmpty()) {
                                                contact.companyCode = companyCode;
                                                contact.branchCode = branchCode;
                                            }
                                            syncManager.saveDebtorContact(contact);
                                        }
                                    }
                                }
                                currentPage++;
                            }
                        } else {
                            hasError = true;
                            MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[DEBCONTACTS]"), "<br/>");
                        }
                    } else {
                        hasError = true;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("Debtor's Contacts <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                // Debtor addresses are cleared on every run, not only with clearBeforeImport. The
                // server's addresses replace the local table; a failed first request leaves it
                // empty.
                syncManager.clearDebtorAddresses();
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>Debtor's Address [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBMSTADDRESS");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                                currentPage = JsonRecords.getInt(response, "PAGE");
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        Customer address = RecordParsers.parseDebtorAddress(arrayMember);
                                        if (!address.accountCode.isEmpty()) {
                                            if (address.companyCode.isEmpty()) {
                                                address.companyCode = companyCode;
                                                address.branchCode = branchCode;
                                            }
                                            syncManager.saveDebtorAddress(address);
                                        }
                                    }
                                }
                                currentPage++;
                            }
                        } else {
                            hasError = true;
                            MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[DEBMSTADDRESS]"), "<br/>");
                        }
                    } else {
                        hasError = true;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("Debtor's Address <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
            }
            if (importVipMembers) {
                // Clearing VIP members also clears VIP categories. Categories are imported again
                // in the second VIP loop below.
                if (clearBeforeImport) {
                    syncManager.clearVipMembers();
                    syncManager.clearVipCategories();
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>VIP's Members [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/VIPMEMBER");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    // VIP data is requested with the cutoff date as valid_history; debtor masters
                    // and their sub-sets are fetched without a date.
                    requestParams.put("valid_history", AppGlobals.dateFormat.format(cutoffDate));
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                                currentPage = JsonRecords.getInt(response, "PAGE");
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        VipMember member = RecordParsers.parseVipMember(arrayMember);
                                        // memberNo must be positive; a row with a member number of
                                        // zero or less is dropped without logging.
                                        if (member.memberNo > 0) {
                                            if (member.companyCode.isEmpty()) {
                                                member.companyCode = companyCode;
                                                member.branchCode = branchCode;
                                            }
                                            if (!syncManager.saveVipMember(member)) {
                                                errorLog.append("Failed Local Save <strong>").append(member.name).append("(")
                                                        .append(member.memberNo).append(")").append("</strong>!<br/>");
                                            } else {
                                                // Each saved member adds its own line to the result
                                                // log, so a large import writes one line per member
                                                // plus the total after the loop.
                                                resultLog.append("VIP Member <b>").append(member.memberNo)
                                                        .append("</b> updated.<br/>");
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            }
                        } else {
                            // VIP imports stop quietly on a server error
                            currentPage = 2;
                            totalPages = 0;
                        }
                    } else {
                        // A null response ends the VIP loop the same quiet way. Setting the page
                        // to 2 against a total of 0 makes the loop test 2 <= 0 false. hasError
                        // stays false and nothing reaches the error log, so a VIP section that
                        // never got an answer looks like an empty one. Any page value above 0
                        // would also end the loop; 2 is the value every VIP branch uses.
                        currentPage = 2;
                        totalPages = 0;
                    }
                } while (currentPage <= totalPages && !hasError);
                // When the first VIP request fails, totalResults is still the 0 set before the
                // loop, so no summary line is written. The screen then shows neither an error nor
                // a count for that section.
                if (totalResults > 0) {
                    resultLog.append("VIP's Member <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>VIP's Categories [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/VIPCATEGORY");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("valid_history", AppGlobals.dateFormat.format(cutoffDate));
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                                currentPage = JsonRecords.getInt(response, "PAGE");
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        VipCategory category = RecordParsers.parseVipCategory(arrayMember);
                                        if (!category.categoryCode.isEmpty()) {
                                            if (category.companyCode.isEmpty()) {
                                                category.companyCode = companyCode;
                                            }
                                            if (!syncManager.saveVipCategory(category)) {
                                                StringUtils2.appendAll(errorLog.append("Failed Local Save <strong>")
                                                        .append(category.description).append("("), category.categoryCode,
                                                        ")", "</strong>!<br/>");
                                            } else {
                                                resultLog.append("VIP Category <b>").append(category.categoryCode)
                                                        .append("</b> updated.<br/>");
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            }
                        } else {
                            currentPage = 2;
                            totalPages = 0;
                        }
                    } else {
                        currentPage = 2;
                        totalPages = 0;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("VIP's Category <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>VIP's Progress [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/VIPPROGRESS");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("valid_history", AppGlobals.dateFormat.format(cutoffDate));
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                                currentPage = JsonRecords.getInt(response, "PAGE");
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        TaskKey progress = RecordParsers.parseVipProgress(arrayMember);
                                        if (!progress.levelCode.isEmpty()) {
                                            if (progress.companyCode.isEmpty()) {
                                                progress.companyCode = companyCode;
                                            }
                                            if (!syncManager.saveVipProgress(progress)) {
                                                StringUtils2.appendAll(errorLog.append("Failed Local Save <strong>")
                                                        .append(progress.description).append("("), progress.levelCode,
                                                        ")", "</strong>!<br/>");
                                            } else {
                                                resultLog.append("VIP Progress Level <b>").append(progress.levelCode)
                                                        .append("</b> updated.<br/>");
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            }
                        } else {
                            currentPage = 2;
                            totalPages = 0;
                        }
                    } else {
                        currentPage = 2;
                        totalPages = 0;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("VIP's Progress <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>VIP's Progress Subs [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/VIPPROGRESSSUB");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("valid_history", AppGlobals.dateFormat.format(cutoffDate));
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                                currentPage = JsonRecords.getInt(response, "PAGE");
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        SubCategory progressSub = RecordParsers.parseVipProgressSub(arrayMember);
                                        if (!progressSub.levelCode.isEmpty()) {
                                            if (progressSub.companyCode.isEmpty()) {
                                                progressSub.companyCode = companyCode;
                                            }
                                            if (!syncManager.saveVipProgressSub(progressSub)) {
                                                StringUtils2.appendAll(errorLog.append("Failed Local Save <strong>")
                                                        .append(progressSub.description).append("("),
                                                        progressSub.levelCode, ")", "</strong>!<br/>");
                                            } else {
                                                resultLog.append("VIP Progress Sub Level <b>").append(progressSub.levelCode)
                                                        .append("</b> updated.<br/>");
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            }
                        } else {
                            currentPage = 2;
                            totalPages = 0;
                        }
                    } else {
                        currentPage = 2;
                        totalPages = 0;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("VIP's Progress Sub <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
            } else {
                // This skip line belongs to the VIP member flag. The debtor flag writes no skip
                // line when it is off.
                resultLog.append("Skip Imported!<br/>");
            }
        }
        // Creditors are imported for every store type, including STK, and their errors set
        // hasError like the debtor sections.
        if (importCreditors) {
            if (clearBeforeImport) {
                syncManager.clearCreditors();
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Creditors [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/CREDITORS");
                requestParams = RequestParams.create();
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    CrdMaster creditor = RecordParsers.parseCreditor(arrayMember);
                                    if (!creditor.accountCode.isEmpty()) {
                                        if (creditor.companyCode.isEmpty()) {
                                            creditor.companyCode = companyCode;
                                            creditor.branchCode = branchCode;
                                        }
                                        if (!syncManager.saveCreditor(creditor)) {
                                            StringUtils2.appendAll(errorLog.append("Failed Local Save <strong>")
                                                    .append(creditor.name).append("("), creditor.accountCode, ")",
                                                    "</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[CREDITORS]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Creditor <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            // Creditor contacts are cleared whenever creditors are imported, whatever
            // clearBeforeImport says. As with debtor contacts, a failed first request leaves the
            // table empty.
            syncManager.clearCreditorContacts();
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Creditor Contacts [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/CRDCONTACTS");
                requestParams = RequestParams.create();
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    CrdContact contact = RecordParsers.parseCreditorContact(arrayMember);
                                    if (!contact.accountCode.isEmpty()) {
                                        if (contact.companyCode.isEmpty()) {
                                            contact.companyCode = companyCode;
                                            contact.branchCode = branchCode;
                                        }
                                        syncManager.saveCreditorContact(contact);
                                    }
                                }
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[CRDCONTACTS]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Creditor Contacts <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
        } else {
            resultLog.append("Skip Imported!<br/>");
        }
        if (!AppGlobals.storeId.equalsIgnoreCase("STK")) {
            if (importDebtorTransactions) {
                if (clearBeforeImport) {
                    syncManager.clearDebtorTransactions();
                    syncManager.clearDebtorTransactionLines();
                } else {
                    // Without a full clear, only debtor transactions from cutoffDate onward are
                    // removed. The request below asks for the same window through valid_history.
                    // Transactions older than the cutoff stay as they are, and those inside the
                    // window are fetched again instead of being added next to the old copies.
                    syncManager.deleteDebtorTransactionsSince(companyCode, branchCode, cutoffDate);
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>Debtor's Transactions [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBTXAN_SUMMARY");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("valid_history", AppGlobals.dateFormat.format(cutoffDate));
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                                currentPage = JsonRecords.getInt(response, "PAGE");
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        String lines = JsonRecords.getString(arrayMember, "LINE");
                                        DebtorTransaction transaction = RecordParsers.parseDebtorTransaction(arrayMember);
                                        if (!transaction.accountCode.isEmpty()) {
                                            if (transaction.companyCode.isEmpty()) {
                                                transaction.companyCode = companyCode;
                                                transaction.branchCode = branchCode;
                                            }
                                            // LINE is read only to set hasLines: "Y" when the row
                                            // carries any line text, "N" when the value is empty.
                                            // The line data itself is not stored here.
                                            transaction.hasLines = lines.isEmpty() ? "N" : "Y";
                                            if (!syncManager.saveDebtorTransaction(transaction)) {
                                                StringUtils2.appendAll(errorLog.append("Failed Local Save <strong>")
                                                        .append(transaction.documentNo).append("("),
                                                        transaction.accountCode, ")", "</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            }
                        } else {
                            hasError = true;
                            MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[DEBTXAN_SUMMARY]"), "<br/>");
                        }
                    } else {
                        hasError = true;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("Debtor's Transactions <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
            } else {
                resultLog.append("Skip Imported!<br/>");
            }
            if (importVipTransactions) {
                if (clearBeforeImport) {
                    syncManager.clearVipTransactions();
                } else {
                    // VIP transactions in the cutoff window are removed before being fetched
                    // again. There is no separate VIP line table to clear, unlike the debtor and
                    // creditor transactions.
                    syncManager.deleteVipTransactionsSince(companyCode, branchCode, cutoffDate);
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>VIP's Transactions [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/VIPTXAN_SUMMARY");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("valid_history", AppGlobals.dateFormat.format(cutoffDate));
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                                currentPage = JsonRecords.getInt(response, "PAGE");
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        String lines = JsonRecords.getString(arrayMember, "LINE");
                                        VipTransaction transaction = RecordParsers.parseVipTransaction(arrayMember);
                                        // A VIP transaction is kept only when its member number is
                                        // positive, the same rule as VIP members.
                                        if (transaction.memberNo > 0) {
                                            if (transaction.companyCode.isEmpty()) {
                                                transaction.companyCode = companyCode;
                                                transaction.branchCode = branchCode;
                                            }
                                            transaction.hasLines = lines.isEmpty() ? "N" : "Y";
                                            if (!syncManager.saveVipTransaction(transaction)) {
                                                errorLog.append("Failed Local Save <strong>").append(transaction.documentNo)
                                                        .append("(").append(transaction.memberNo).append(")")
                                                        .append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            }
                        } else {
                            // VIP transactions stop quietly like the other VIP sections: page 2
                            // against a total of 0 ends the loop without setting hasError or
                            // logging.
                            currentPage = 2;
                            totalPages = 0;
                        }
                    } else {
                        currentPage = 2;
                        totalPages = 0;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("VIP's Transactions <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
            } else {
                resultLog.append("Skip Imported!<br/>");
            }
        }
        if (importCreditorTransactions) {
            if (clearBeforeImport) {
                syncManager.clearCreditorTransactions();
                syncManager.clearCreditorTransactionLines();
            } else {
                // Creditor transactions follow the same window rule as debtor transactions. A full
                // clear removes headers and lines; otherwise only rows from cutoffDate onward go
                // before the same window is requested again.
                syncManager.deleteCreditorTransactionsSince(companyCode, branchCode, cutoffDate);
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Creditor's Transactions [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/CRDTXAN_SUMMARY");
                requestParams = RequestParams.create();
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
                requestParams.put("valid_history", AppGlobals.dateFormat.format(cutoffDate));
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    String lines = JsonRecords.getString(arrayMember, "LINE");
                                    CreditorTransaction transaction = RecordParsers.parseCreditorTransaction(arrayMember);
                                    if (!transaction.accountCode.isEmpty()) {
                                        if (transaction.companyCode.isEmpty()) {
                                            transaction.companyCode = companyCode;
                                            transaction.branchCode = branchCode;
                                        }
                                        transaction.hasLines = lines.isEmpty() ? "N" : "Y";
                                        if (!syncManager.saveCreditorTransaction(transaction)) {
                                            StringUtils2.appendAll(errorLog.append("Failed Local Save <strong>")
                                                    .append(transaction.documentNo).append("("), transaction.accountCode,
                                                    ")", "</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[CRDTXAN_SUMMARY]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Creditor's Transactions <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
        } else {
            resultLog.append("Skip Imported!<br/>");
        }
        // The first stage's logs are handed to postUpdate as stage 3 and both builders are
        // replaced. Stage 4 therefore reports only warehouse and stock messages, and nothing from
        // the account sections appears twice.
        postUpdate(3, errorLog.toString(), resultLog.toString());
        errorLog = new StringBuilder();
        resultLog = new StringBuilder();
        if (importWarehouses) {
            if (clearBeforeImport) {
                // Warehouses are cleared and saved through displayPolicy, not through the stock
                // database used by the stock sections.
                displayPolicy.clearWarehouses();
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Warehouse [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/WH");
                requestParams = RequestParams.create();
                // Warehouses use the stock parameter names stkco and stkbranch, like the stock
                // sections that follow.
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    SelectableItem warehouse = RecordParsers.parseWarehouse(arrayMember);
                                    if (!warehouse.code.isEmpty()) {
                                        if (warehouse.companyCode.isEmpty()) {
                                            warehouse.companyCode = companyCode;
                                            warehouse.branchCode = branchCode;
                                        }
                                        if (!displayPolicy.saveWarehouse(warehouse)) {
                                            StringUtils2.appendAll(errorLog.append("Failed Local Save <strong>")
                                                    .append(warehouse.name).append("("), warehouse.code, ")",
                                                    "</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        // Warehouse errors are logged without a bracketed endpoint tag, so the
                        // message alone has to identify the source. Several stock sections below
                        // log the same way.
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Warehouse <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
        } else {
            resultLog.append("Skip Imported!<br/>");
        }
        if (importStock) {
            if (clearBeforeImport) {
                // A stock clear empties every stock-related table up front, including the
                // promotion tables that the later loops in this block fill again. Splits and kit
                // masters are not among them and always stay in place.
                receiptPrinter.clearStockMasters();
                receiptPrinter.clearStockPrices();
                receiptPrinter.clearStockSizes();
                receiptPrinter.clearCategories0();
                receiptPrinter.clearCategories1();
                receiptPrinter.clearCategories2();
                receiptPrinter.clearDepartments();
                receiptPrinter.clearSubDepartments();
                receiptPrinter.clearBrands();
                receiptPrinter.clearVariants();
                receiptPrinter.clearAltBarcodes();
                receiptPrinter.clearAltStockCodes();
                receiptPrinter.clearAltSuppliers();
                receiptPrinter.clearContractPromotions();
                receiptPrinter.clearVariantPromotions();
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stocks[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/FULL-STKMASTERS");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            // The list is created inside the page block, so it never holds more
                            // than one page of rows, bounded by pagemax.
                            ArrayList<StockMaster> stockMasters = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    StockMaster stockMaster = RecordParsers.parseStockItem(arrayMember);
                                    if (!stockMaster.itemCode.isEmpty()) {
                                        if (stockMaster.companyCode.isEmpty()) {
                                            stockMaster.companyCode = companyCode;
                                            stockMaster.branchCode = branchCode;
                                        }
                                        // With clearBeforeImport, rows are collected and written
                                        // once per page in a single insert. Otherwise each row
                                        // goes through updateStockMaster one at a time. Every
                                        // stock section with a list below splits the same way.
                                        if (clearBeforeImport) {
                                            stockMasters.add(stockMaster);
                                        } else {
                                            receiptPrinter.updateStockMaster(stockMaster);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.insertStockMasters(stockMasters);
                                // removeDuplicates runs after every page insert, not once at the
                                // end, and uses the import's company and branch codes. The later
                                // call near the end of this method passes client.street and
                                // client.suburb instead.
                                receiptPrinter.removeDuplicates(companyCode, branchCode);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Master <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Price[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKPRICE");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<ReceiptData> stockPrices = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    ReceiptData stockPrice = RecordParsers.parsePriceRecord(arrayMember);
                                    if (!stockPrice.itemCode.isEmpty()) {
                                        if (stockPrice.companyCode.isEmpty()) {
                                            stockPrice.companyCode = companyCode;
                                            stockPrice.branchCode = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            stockPrices.add(stockPrice);
                                        } else {
                                            receiptPrinter.updatePrice(stockPrice);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.insertPrices(stockPrices);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Price <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Master Sizes[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKMSTSIZES");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    SiteRecord stockSize = RecordParsers.parseStockSize(arrayMember);
                                    if (!stockSize.itemCode.isEmpty()) {
                                        if (stockSize.companyCode.isEmpty()) {
                                            stockSize.companyCode = companyCode;
                                            stockSize.branchCode = branchCode;
                                        }
                                        // Sizes are written row by row through updateStockSizes on
                                        // both paths, even right after clearStockSizes, so there
                                        // is no batch insert for this set.
                                        receiptPrinter.updateStockSizes(stockSize);
                                    }
                                }
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKMSTSIZES]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Sizes <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Splits[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKSPLITS");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    MerchantInfo split = RecordParsers.parseStockSplit(arrayMember);
                                    // A split is kept only when splitNo is positive.
                                    if (split.splitNo > 0) {
                                        if (split.companyCode.isEmpty()) {
                                            split.companyCode = companyCode;
                                            split.branchCode = branchCode;
                                        }
                                        // Splits are always merged through updateSplitCodes. Their
                                        // table is not part of the stock clear above.
                                        receiptPrinter.updateSplitCodes(split);
                                    }
                                }
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKSPLITS]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Splits <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Kit Master[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKKITMASTER");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    StockKitMaster kitMaster = RecordParsers.parseStockKit(arrayMember);
                                    if (!kitMaster.kitCode.isEmpty()) {
                                        if (kitMaster.companyCode.isEmpty()) {
                                            kitMaster.companyCode = companyCode;
                                            kitMaster.branchCode = branchCode;
                                        }
                                        // Kit masters are always merged through updateKitMaster.
                                        // Their table is not part of the stock clear above.
                                        receiptPrinter.updateKitMaster(kitMaster);
                                    }
                                }
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKKITMASTER]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Kit Master <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Alt. Barcodes[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKALTBARCODES");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<SettingsSummary> altBarcodes = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    SettingsSummary altBarcode = RecordParsers.parseStockBarcode(arrayMember);
                                    if (!altBarcode.barcode.isEmpty()) {
                                        if (altBarcode.companyCode.isEmpty()) {
                                            altBarcode.companyCode = companyCode;
                                            altBarcode.branchCode = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            altBarcodes.add(altBarcode);
                                        } else {
                                            receiptPrinter.updateAltBarcode(altBarcode);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createAltBarcodes(altBarcodes);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Alt. Barcode <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Alt. Stock Codes[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKALTSTOCKCODES");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<AccountRecord> altStockCodes = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    AccountRecord altStockCode = RecordParsers.parseStockAltLink(arrayMember);
                                    if (!altStockCode.altCode.isEmpty()) {
                                        if (altStockCode.companyCode.isEmpty()) {
                                            altStockCode.companyCode = companyCode;
                                            altStockCode.branchCode = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            altStockCodes.add(altStockCode);
                                        } else {
                                            receiptPrinter.updateAltStockCode(altStockCode);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createAltStockCodes(altStockCodes);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKALTSTOCKCODES]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Alt. Stock code <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Alt. Suppliers[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKALTSUPPLIERS");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<TicketDraft> altSuppliers = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    TicketDraft altSupplier = RecordParsers.parseSupplierStock(arrayMember);
                                    if (!altSupplier.supplierCode.isEmpty()) {
                                        if (altSupplier.companyCode.isEmpty()) {
                                            altSupplier.companyCode = companyCode;
                                            altSupplier.branchCode = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            altSuppliers.add(altSupplier);
                                        } else {
                                            receiptPrinter.updateAltSupplier(altSupplier);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createAltSuppliers(altSuppliers);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKALTSUPPLIERS]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Alt. Suppliers <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Category #0 [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKCATEGORY");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                // The same STKCATEGORY endpoint serves all three category levels. The no parameter
                // picks the level: 0 here, 1 and 2 in the next two loops. Each level parses into
                // its own type and is stored in its own table.
                requestParams.put("no", "0");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<GlAccountRecord> categories0 = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    GlAccountRecord category0 = RecordParsers.parseCategory0(arrayMember);
                                    if (!category0.code.isEmpty()) {
                                        if (category0.companyCode.isEmpty()) {
                                            category0.companyCode = companyCode;
                                        }
                                        if (clearBeforeImport) {
                                            // contains relies on the equals method of the category
                                            // type. The list is rebuilt for every page, so
                                            // duplicates are dropped within one page only. A code
                                            // repeated across two pages reaches
                                            // createCategory0List twice. The category #1, #2,
                                            // department, sub-department, brand and variant lists
                                            // below follow the same per-page rule.
                                            if (!categories0.contains(category0)) {
                                                categories0.add(category0);
                                            }
                                        } else {
                                            receiptPrinter.updateCategory0(category0);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createCategory0List(categories0);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Category #0 <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Category #1 [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKCATEGORY");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("no", "1");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<ApnKey> categories1 = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    ApnKey category1 = RecordParsers.parseCategory1(arrayMember);
                                    if (!category1.code.isEmpty()) {
                                        if (category1.companyCode.isEmpty()) {
                                            category1.companyCode = companyCode;
                                        }
                                        if (clearBeforeImport) {
                                            if (!categories1.contains(category1)) {
                                                categories1.add(category1);
                                            }
                                        } else {
                                            receiptPrinter.updateCategory1(category1);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createStockCategory1s(categories1);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Category #1 <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Category #2 [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKCATEGORY");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("no", "2");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<CategoryLink> categories2 = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    CategoryLink category2 = RecordParsers.parseCategory2(arrayMember);
                                    if (!category2.code.isEmpty()) {
                                        if (category2.companyCode.isEmpty()) {
                                            category2.companyCode = companyCode;
                                        }
                                        if (clearBeforeImport) {
                                            if (!categories2.contains(category2)) {
                                                categories2.add(category2);
                                            }
                                        } else {
                                            receiptPrinter.updateCategory2(category2);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createStockCategory2s(categories2);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Category #2 <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Departments [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKDEPT");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<PairKey> departments = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    PairKey department = RecordParsers.parseDepartment(arrayMember);
                                    if (!department.code.isEmpty()) {
                                        if (department.companyCode.isEmpty()) {
                                            department.companyCode = companyCode;
                                        }
                                        if (clearBeforeImport) {
                                            if (!departments.contains(department)) {
                                                departments.add(department);
                                            }
                                        } else {
                                            receiptPrinter.updateDepartment(department);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.insertDepartments(departments);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Department <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Sub Departments [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKSUBDEPT");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<CompositeKey2> subDepartments = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    CompositeKey2 subDepartment = RecordParsers.parseSubDepartment(arrayMember);
                                    if (!subDepartment.code.isEmpty()) {
                                        if (subDepartment.companyCode.isEmpty()) {
                                            subDepartment.companyCode = companyCode;
                                        }
                                        if (clearBeforeImport) {
                                            if (!subDepartments.contains(subDepartment)) {
                                                subDepartments.add(subDepartment);
                                            }
                                        } else {
                                            receiptPrinter.updateSubDept(subDepartment);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createSTKSubDepts(subDepartments);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Sub Department <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Brands[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKBRAND");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<KeyPair> brands = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    KeyPair brand = RecordParsers.parseBrand(arrayMember);
                                    if (!brand.code.isEmpty()) {
                                        if (brand.companyCode.isEmpty()) {
                                            brand.companyCode = companyCode;
                                        }
                                        if (clearBeforeImport) {
                                            if (!brands.contains(brand)) {
                                                brands.add(brand);
                                            }
                                        } else {
                                            receiptPrinter.updateBrand(brand);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createBrands(brands);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Brands <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Variants[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKVARIANT");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<ItemKey2> variants = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    ItemKey2 variant = RecordParsers.parseProductVariant(arrayMember);
                                    if (!variant.code.isEmpty()) {
                                        if (variant.companyCode.isEmpty()) {
                                            variant.companyCode = companyCode;
                                        }
                                        if (clearBeforeImport) {
                                            if (!variants.contains(variant)) {
                                                variants.add(variant);
                                            }
                                        } else {
                                            receiptPrinter.updateStockVariant(variant);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createSTKVariants(variants);
                                // Duplicate variants are removed after each page insert, by
                                // company code only, since variants carry no branch.
                                receiptPrinter.deleteDuplicateVariants(companyCode);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Variants <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Contract Promotion Headers [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKCPRHDR");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                // Contract, variant, reward and combo promotions are requested with only_active
                // "Y", so inactive promotions never reach the device.
                requestParams.put("only_active", "Y");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<SettingsRecord2> cprHeaders = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    SettingsRecord2 cprHeader = RecordParsers.parseCprHeader(arrayMember);
                                    if (!cprHeader.cprCode.isEmpty()) {
                                        if (cprHeader.companyCode.isEmpty()) {
                                            cprHeader.companyCode = companyCode;
                                            cprHeader.branchCode = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            cprHeaders.add(cprHeader);
                                        } else {
                                            receiptPrinter.updateContractHeader(cprHeader);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createCprHeaders(cprHeaders);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKCPRHDR]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Contract Promotion Headers <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Contract Promotion Details [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKCPRDET");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("only_active", "Y");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<ContractPrice> contractPrices = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    ContractPrice contractPrice = RecordParsers.parseContractPrice(arrayMember);
                                    if (!contractPrice.cprCode.isEmpty()) {
                                        if (contractPrice.companyCode.isEmpty()) {
                                            contractPrice.companyCode = companyCode;
                                            contractPrice.branchCode = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            contractPrices.add(contractPrice);
                                        } else {
                                            receiptPrinter.updateContractPrice(contractPrice);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createContractPrices(contractPrices);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKCPRDET]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Contract Promotion Details <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Variant Promotion Headers [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKVARPROMHDR");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("only_active", "Y");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<RecordKey> variantHeaders = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    RecordKey variantHeader = RecordParsers.parsePromotionHeader(arrayMember);
                                    // Promotion headers and details are keyed by promotionNo and
                                    // are dropped when it is zero or less.
                                    if (variantHeader.promotionNo > 0) {
                                        if (variantHeader.companyCode.isEmpty()) {
                                            variantHeader.companyCode = companyCode;
                                            variantHeader.branchCode = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            variantHeaders.add(variantHeader);
                                        } else {
                                            receiptPrinter.updateVariantHeader(variantHeader);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createVariantHeaders(variantHeaders);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKVARPROMHDR]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Variant Promotion Headers <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Variant Promotion Details [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKVARPROMDET");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("only_active", "Y");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<PromotionVariant> variantPrices = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    PromotionVariant variantPrice = RecordParsers.parsePromotionVariant(arrayMember);
                                    if (variantPrice.promotionNo > 0) {
                                        if (variantPrice.companyCode.isEmpty()) {
                                            variantPrice.companyCode = companyCode;
                                            variantPrice.branchCode = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            variantPrices.add(variantPrice);
                                        } else {
                                            receiptPrinter.updateVariantPrice(variantPrice);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createVariantPrices(variantPrices);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKVARPROMDET]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Variant Promotion Details <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>VIP Rewards Headers [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/POSVIPREWARDHDR");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("only_active", "Y");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<AccountKey> vipRewardHdrs = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    AccountKey vipRewardHdr = RecordParsers.parseVipRewardHeader(arrayMember);
                                    // Reward headers are stored without any key check, so every
                                    // object in RESULT reaches the table, including ones with
                                    // blank codes.
                                    if (vipRewardHdr.companyCode.isEmpty()) {
                                        vipRewardHdr.companyCode = companyCode;
                                        vipRewardHdr.branchCode = branchCode;
                                    }
                                    if (clearBeforeImport) {
                                        vipRewardHdrs.add(vipRewardHdr);
                                    } else {
                                        receiptPrinter.updatePosVipRewardHdr(vipRewardHdr);
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createPosVipRewardHdrs(vipRewardHdrs);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[POSVIPREWARDHDR]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("VIP Rewards Headers <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>VIP Rewards Details [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/POSVIPREWARDDET");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("only_active", "Y");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<SettingsRecord> vipRewardDets = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    SettingsRecord vipRewardDet = RecordParsers.parseVipRewardDetail(arrayMember);
                                    // Reward details are stored without any key check, the same as
                                    // the headers above.
                                    if (vipRewardDet.companyCode.isEmpty()) {
                                        vipRewardDet.companyCode = companyCode;
                                        vipRewardDet.branchCode = branchCode;
                                    }
                                    if (clearBeforeImport) {
                                        vipRewardDets.add(vipRewardDet);
                                    } else {
                                        receiptPrinter.updatePosVipRewardDet(vipRewardDet);
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createPosVipRewardDets(vipRewardDets);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[POSVIPREWARDDET]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("VIP Rewards Details <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Combo Promotion Headers [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKCOMBOHDR");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("only_active", "Y");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<ComboHeader> comboHeaders = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    ComboHeader comboHeader = RecordParsers.parseComboHeader(arrayMember);
                                    if (!comboHeader.comboCode.isEmpty()) {
                                        if (comboHeader.companyCode.isEmpty()) {
                                            comboHeader.companyCode = companyCode;
                                            comboHeader.branchCode = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            comboHeaders.add(comboHeader);
                                        } else {
                                            receiptPrinter.updatePromoComboHdr(comboHeader);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.insertComboHeaders(comboHeaders);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKCOMBOHDR]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Combo Promotion Headers <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Combo Promotion Details [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKCOMBODET");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("only_active", "Y");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<ServiceDetails> comboPrices = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    ServiceDetails comboPrice = RecordParsers.parseComboDetail(arrayMember);
                                    if (!comboPrice.comboCode.isEmpty()) {
                                        if (comboPrice.companyCode.isEmpty()) {
                                            comboPrice.companyCode = companyCode;
                                            comboPrice.branchCode = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            comboPrices.add(comboPrice);
                                        } else {
                                            receiptPrinter.updateComboPrice(comboPrice);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createComboPrices(comboPrices);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKCOMBODET]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Combo Promotion Details <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
        } else {
            resultLog.append("Skip Imported!<br/>");
        }
        if (importStockTransactions) {
            if (clearBeforeImport) {
                receiptPrinter.clearStockTransactions();
            } else {
                // Stock transactions from cutoffDate onward are removed before the window is
                // fetched again with the same date sent as fromdate.
                receiptPrinter.deleteStockTransactionsSince(companyCode, branchCode, cutoffDate);
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Transactions[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKTXAN-SUMMARY");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                // Stock transactions send the cutoff as fromdate, where the account transaction
                // sections send it as valid_history.
                requestParams.put("fromdate", AppGlobals.dateFormat.format(cutoffDate));
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            ArrayList<RecordData3> stockTransactions = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    String lines = JsonRecords.getString(arrayMember, "LINE");
                                    RecordData3 stockTxan = RecordParsers.parseStockLine(arrayMember);
                                    // A stock transaction needs both an item code and a warehouse
                                    // code. A row missing either is dropped before any sign,
                                    // balance or save step.
                                    if (!stockTxan.itemCode.isEmpty() && !stockTxan.warehouseCode.isEmpty()) {
                                        if (stockTxan.companyCode.isEmpty()) {
                                            stockTxan.companyCode = companyCode;
                                            stockTxan.branchCode = branchCode;
                                        }
                                        stockTxan.hasLines = lines.isEmpty() ? "N" : "Y";
                                        // derive the sign from the transaction type when the server sent none
                                        if (stockTxan.balanceSign.isEmpty()) {
                                            // With no sign from the server, POSCSH, POSASL and
                                            // STKRTD are marked "C", and STKGRV, POSCSR and POSART
                                            // are marked "D". The type match ignores case. Any
                                            // other type keeps its empty sign, so code that reads
                                            // balanceSign later must allow an empty value.
                                            if (stockTxan.transactionType.equalsIgnoreCase("POSCSH")
                                                    || stockTxan.transactionType.equalsIgnoreCase("POSASL")
                                                    || stockTxan.transactionType.equalsIgnoreCase("STKRTD")) {
                                                stockTxan.balanceSign = "C";
                                            } else if (stockTxan.transactionType.equalsIgnoreCase("STKGRV")
                                                    || stockTxan.transactionType.equalsIgnoreCase("POSCSR")
                                                    || stockTxan.transactionType.equalsIgnoreCase("POSART")) {
                                                stockTxan.balanceSign = "D";
                                            }
                                        }
                                        if (clearBeforeImport) {
                                            stockTransactions.add(stockTxan);
                                        } else {
                                            receiptPrinter.updateStockTxan(stockTxan);
                                        }
                                        // The balance lookup runs once per imported transaction,
                                        // and only while setting 948 reads "Y". With
                                        // clearBeforeImport the page's rows are inserted only
                                        // after this loop, so the lookup for a row runs before
                                        // that row is stored. Without clearBeforeImport the row
                                        // has already gone through updateStockTxan. Any exception
                                        // is logged under {STKBALANCE} and then dropped, so one
                                        // failed lookup does not stop the page or the section.
                                        try {
                                            if (AppUtils.findSetting(AppGlobals.settingsMap, 948).equalsIgnoreCase("Y")) {
                                                receiptPrinter.getStkBalance(stockTxan.companyCode, stockTxan.branchCode,
                                                        stockTxan.itemCode, stockTxan.warehouseCode);
                                            }
                                        } catch (Exception e) {
                                            MiscUtils.logErrorMessage(e, new StringBuilder("{STKBALANCE}"), "IMPORT");
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createSTKTxans(stockTransactions);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKTXAN-SUMMARY]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Transactions <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
        } else {
            resultLog.append("Skip Imported!<br/>");
        }
        if (importStockQuickScans) {
            if (clearBeforeImport) {
                receiptPrinter.clearQuickScans();
                receiptPrinter.clearQuickScanSubMenus();
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Quick Scans [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKQUICKSCAN");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    QuickScanRecord quickscan = RecordParsers.parseMenuItem(arrayMember);
                                    // Quick scans are stored without any key check. A blank
                                    // company code falls back to the import's codes, and every
                                    // object is then written.
                                    if (quickscan.companyCode.isEmpty()) {
                                        quickscan.companyCode = companyCode;
                                        quickscan.branchCode = branchCode;
                                    }
                                    receiptPrinter.updateQuickScan(quickscan);
                                }
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKQUICKSCAN]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Quick Scans <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Quick Scan Sub Menu  [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKQUICKSCANSUBMENU");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getInt(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getInt(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getInt(response, "PAGE");
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    // Sub-menu rows go through the same parseMenuItem as the quick
                                    // scans above, but are written to the sub-menu table through
                                    // updateQuickScanSubMenu.
                                    QuickScanRecord quickscan = RecordParsers.parseMenuItem(arrayMember);
                                    if (quickscan.companyCode.isEmpty()) {
                                        quickscan.companyCode = companyCode;
                                        quickscan.branchCode = branchCode;
                                    }
                                    receiptPrinter.updateQuickScanSubMenu(quickscan);
                                }
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKQUICKSCANSUBMENU]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Quick Scan Sub Menu <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
        } else {
            resultLog.append("Skip Imported!<br/>");
        }
        // Warehouse and stock logs go out as stage 4 and both builders are replaced, so stage 5
        // starts with empty logs.
        postUpdate(4, errorLog.toString(), resultLog.toString());
        errorLog = new StringBuilder();
        resultLog = new StringBuilder();
        // These four imports share errorLog and resultLog. Their messages are reported together as
        // stage 5 right after they finish.
        importPosData();
        importSvmData();
        importStockLinks();
        importRecords();
        postUpdate(5, errorLog.toString(), resultLog.toString());
        // Shop links are loaded with the client's country code, not with the countryCode field
        // published two lines below.
        AppGlobals.settings.loadShopLinks(displayPolicy, AppGlobals.client.countryCode);
        AppGlobals.settings.loadQueueMaster(displayPolicy);
        // The final countryCode field is published to AppGlobals only after all imports have run.
        // Code reading AppGlobals.countryCode during the import still sees the previous value.
        AppGlobals.countryCode = countryCode;
        displayPolicy.deletePosTillMasterDuplicates();
        displayPolicy.deleteDuplicateTillHistory();
        // System parameter 9 receives the current date and time, formatted with
        // AppGlobals.dateTimeFormat, on every import that gets this far.
        displayPolicy.updateSysParamValue(9, AppGlobals.dateTimeFormat.format(new Date()));
        // The parameter map is loaded before the duplicate clean-up below and loaded again after
        // the other sets. The values used from here on therefore come from the cleaned table.
        AppGlobals.settingsMap = displayPolicy.loadSysParams();
        // client.street and client.suburb are the raw values that onCreate uppercases and trims
        // into companyCode and branchCode. Here they are passed as stored, so they can differ in
        // case or spacing from the codes used for the import.
        displayPolicy.deleteDuplicateSysParams(AppGlobals.client.street);
        receiptPrinter.removeDuplicates(AppGlobals.client.street, AppGlobals.client.suburb);
        receiptPrinter.removeDuplicateKitLinks(AppGlobals.client.street, AppGlobals.client.suburb);
        // Tills are counted before the parameter sets are reloaded. The count is used only on the
        // path where all three sets are present.
        int tillCount = displayPolicy.countPosTillMasters(new String[0], AppGlobals.client.street,
                AppGlobals.client.suburb);
        AppGlobals.generalSettings = displayPolicy.getParamValues(companyCode, branchCode, "SYS");
        // Company-level parameters are read with an empty branch and an empty third argument.
        // lastItemSettings keeps the branch but leaves the third argument empty.
        AppGlobals.posSettings = displayPolicy.getParamValues(companyCode, "", "");
        AppGlobals.lastItemSettings = displayPolicy.getParamValues(companyCode, branchCode, "");
        AppGlobals.tillSettings = displayPolicy.getParamValues(companyCode, branchCode, "DEB");
        AppGlobals.reportSettings = displayPolicy.getParamValues(companyCode, branchCode, "STK");
        AppGlobals.printSettings = displayPolicy.getParamValues(companyCode, branchCode, "POS");
        AppGlobals.taxSettings = displayPolicy.getParamValues(companyCode, branchCode, "APP");
        AppGlobals.priceSettings = displayPolicy.getParamValues(companyCode, branchCode, "GLG");
        AppGlobals.settingsMap = displayPolicy.loadSysParams();
        // The three parameter sets decide which path follows. If all three are present, only the
        // till check remains. If any one is empty, the parameters are restored from the server and
        // the three sets are checked again.
        if (AppGlobals.lastItemSettings.size() != 0 && AppGlobals.settingsMap.size() != 0
                && AppGlobals.posSettings.size() != 0) {
            // A till is required only when the store id is POS or TIL, compared without case. Any
            // other store id passes with no tills. A POS or TIL store with a tillCount of 0 or
            // less ends the import with code "X".
            if (tillCount <= 0 && (AppGlobals.storeId.equalsIgnoreCase("POS")
                    || AppGlobals.storeId.equalsIgnoreCase("TIL"))) {
                result.put(0, "X");
                result.put(1, "No Till(s) Found");
                return result;
            }
        } else {
            hostActivity.dialogs.publishStatus("Restoring <strong>Shop Parameters</strong>...");
            endpoint = AppUtils.buildUrl(baseUrl, "GET-APPSTORE/SHOP-PARAMETERS");
            requestParams = RequestParams.create();
            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co_code", companyCode);
            requestParams.put("branch_code", branchCode);
            // This request passes legacyJson, built in startImport, as the third argument, not
            // authToken. legacyJson is turned into a string here, so it must be non-null by the
            // time this path runs. It is a single request with no paging; every row must arrive in
            // one RESULT array.
            response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams,
                    legacyJson.toString());
            if (response != null) {
                if (JsonRecords.getString(response, "CODE").equalsIgnoreCase("0")) {
                    if (response.get("RESULT") instanceof JsonArray) {
                        resultArray = response.getAsJsonArray("RESULT");
                        // An empty RESULT array is reported as "No Shop Parameters Found". The
                        // cached sets stay empty, so the check below then fails the import.
                        if (!resultArray.isEmpty()) {
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    String modCode = JsonRecords.getString(arrayMember, "MODCODE");
                                    int paramNo = JsonRecords.getInt(arrayMember, "PARAMNO");
                                    String paramValue = JsonRecords.getString(arrayMember, "PARAMVALUE");
                                    String paramName = JsonRecords.getString(arrayMember, "PARAMNAME");
                                    if (!modCode.equalsIgnoreCase("APP")) {
                                        GroupParam param = new GroupParam();
                                        param.companyCode = JsonRecords.getString(arrayMember, "CO");
                                        param.branchCode = JsonRecords.getString(arrayMember, "BRANCH");
                                        param.appId = modCode;
                                        param.paramNo = paramNo;
                                        param.paramValue = paramValue;
                                        param.paramName = paramName;
                                        // Rows whose PARAMNO is 0 or less are not saved, but they
                                        // are still counted in the summary line below.
                                        if (paramNo > 0) {
                                            displayPolicy.saveSysParam(param);
                                        }
                                        // Non-APP rows are handled completely in the block above.
                                        // The continue keeps them away from the APP update below.
                                        continue;
                                    }
                                    // An APP row is applied only when no entry of
                                    // AppGlobals.featureIds matches the predicate built from its
                                    // paramNo, and only when a SYS/SYS parameter with that number
                                    // already exists. A row that fails either test changes
                                    // nothing, and APP rows never create new parameters.
                                    if (Arrays.stream(AppGlobals.featureIds).noneMatch(new IntEqualsPredicate(paramNo, (byte) 1))
                                            && displayPolicy.findAppParam(paramNo, "SYS", "SYS") != null) {
                                        displayPolicy.updateSysParamValue(paramNo, paramValue);
                                    }
                                }
                            }
                            // appendCount receives the whole RESULT array, not a count of saved
                            // rows. Rows skipped above, such as non-positive numbers or APP rows
                            // that failed the feature test, are part of the reported figure.
                            MiscUtils.appendCount(resultArray, resultLog.append("System Parameters <strong>"),
                                    "</strong> Imported!<br/>");
                            // Every cached parameter set is reloaded right after the restore.
                            // Without this reload, the emptiness check that follows would still
                            // see the sets from before the restore and would fail again.
                            AppGlobals.settingsMap = displayPolicy.loadSysParams();
                            AppGlobals.generalSettings = displayPolicy.getParamValues(companyCode, branchCode, "SYS");
                            AppGlobals.posSettings = displayPolicy.getParamValues(companyCode, "", "");
                            AppGlobals.lastItemSettings = displayPolicy.getParamValues(companyCode, branchCode, "");
                            AppGlobals.tillSettings = displayPolicy.getParamValues(companyCode, branchCode, "DEB");
                            AppGlobals.reportSettings = displayPolicy.getParamValues(companyCode, branchCode, "STK");
                            AppGlobals.printSettings = displayPolicy.getParamValues(companyCode, branchCode, "POS");
                            AppGlobals.taxSettings = displayPolicy.getParamValues(companyCode, branchCode, "APP");
                            AppGlobals.priceSettings = displayPolicy.getParamValues(companyCode, branchCode, "GLG");
                        } else {
                            errorLog.append("No Shop Parameters Found<br/>");
                        }
                    }
                } else {
                    MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                }
            } else {
                // A null response is logged with a network tag. The method does not return here;
                // the emptiness check below decides the result.
                errorLog.append("[NETWORK-CONNECTION-ERROR] No Shop Parameters Found<br/>");
            }
            // This second check runs only on the restore path. If the sets are still empty after
            // the restore, the import fails with "X" and a message naming each empty set. If they
            // are now filled, the method goes on to report success without the till check that the
            // other path applies.
            if (AppGlobals.lastItemSettings.size() == 0 || AppGlobals.settingsMap.size() == 0
                    || AppGlobals.posSettings.size() == 0) {
                String noParamsError;
                if (AppGlobals.lastItemSettings.size() == 0) {
                    // The message is built up line by line. With branch and app parameters empty
                    // but company parameters present, it reads the bold heading, then "Branch
                    // Parameters Cannot Be Empty", then "App Parameters Cannot Be Empty", each
                    // followed by a line break. The branch line only appears when lastItemSettings
                    // is empty.
                    noParamsError = "<b>No Working Parameters Imported</b>:<br><br>Branch Parameters Cannot Be Empty<br/>";
                } else {
                    noParamsError = "<b>No Working Parameters Imported</b>:<br><br>";
                }
                if (AppGlobals.posSettings.size() == 0) {
                    noParamsError = noParamsError.concat("Company Parameters Cannot Be Empty<br/>");
                }
                if (AppGlobals.settingsMap.size() == 0) {
                    noParamsError = noParamsError.concat("App Parameters Cannot Be Empty<br/>");
                }
                result.put(0, "X");
                result.put(1, noParamsError);
                return result;
            }
        }
        // The elapsed time is a raw System.nanoTime difference. It is formatted by
        // formatToDecimalString and placed only on the success result.
        long elapsed = System.nanoTime() - startTime;
        result.put(0, "0");
        result.put(1, "Done");
        result.put(2, AppUtils.formatToDecimalString(elapsed));
        return result;
    }

    /**
     * Starts the import off the main thread. It marks the screen busy, raises progressLevel to at
     * least 3, and builds the payload the shop-parameter request sends. It then runs the import
     * task on the IO scheduler, with the callback delivered on the main thread.
     */
    public final void startImport() {
        importBusy = true;
        // progressLevel is only ever raised here, never lowered; a level above 2 is kept as it is.
        if (progressLevel <= 2) {
            progressLevel = 3;
        }
        try {
            // The payload is built before the task starts because importAll reads legacyJson on
            // the shop-parameter path. If building fails, the previous value stays.
            legacyJson = CloudApi.buildDbPayload();
        } catch (Exception exception) {
            exception.fillInStackTrace();
        }
        dialogs.showStatusFull("Please wait...", true);
        ImportTask2 task = new ImportTask2(this, (byte) 5);
        // The task runs on the IO scheduler and its result is observed on the main thread, so
        // ServerImportCallback can touch views.
        new Observable3(task)
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServerImportCallback(this, (byte) 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_import);
        // hostActivity must be set before the DAO lookups below, since they are passed
        // hostActivity. displayPolicy receives this, which is the same object.
        hostActivity = this;
        // Each database helper is created only when the field is still null, so existing instances
        // are kept.
        if (displayPolicy == null) {
            displayPolicy = HubDatabase.getInstance(this);
        }
        if (syncManager == null) {
            syncManager = AccountDao.getInstance(hostActivity);
        }
        if (receiptPrinter == null) {
            receiptPrinter = StockDatabase.getInstance(hostActivity);
        }
        if (barcodeScanner == null) {
            barcodeScanner = DocumentDb.getInstance(hostActivity);
        }
        if (productCatalog == null) {
            productCatalog = LineActions.getInstance(hostActivity);
        }
        // Without a registered client the codes stay unset. importAll returns E-0006 before
        // reading them in that case.
        if (AppGlobals.client != null) {
            companyCode = AppGlobals.client.street.toUpperCase().trim();
            branchCode = AppGlobals.client.suburb.toUpperCase().trim();
        }
        errorIcon = AppUtils.loadDrawable(hostActivity, R.drawable.system_information);
        pendingIcon = AppUtils.loadDrawable(hostActivity, R.drawable.system_report);
        initViews();
        // Setup runs on the background executor only after initViews, so the views already exist
        // when its results arrive.
        backgroundExecutor.execute(new ServerImportSetup(this, (byte) 0));
    }

    @Override
    public final void onDestroy() {
        // Pending subscriptions and handler messages are cancelled before super.onDestroy, so no
        // import callback or queued message runs against a destroyed screen.
        importTask.clear();
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        registerNetworkCheck();
        updateDisplays();
        try {
            // Coming back to the screen while an import is still running shows the status again,
            // so the running import stays visible.
            if (importBusy) {
                dialogs.showStatus("...", true);
            }
        } catch (Exception exception) {
            exception.fillInStackTrace();
        }
    }
}
