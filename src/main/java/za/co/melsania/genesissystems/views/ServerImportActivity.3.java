package za.co.melsania.genesissystems.views;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import unnamed.AppUtils;
import unnamed.GroupingMultimap;
import unnamed.AppGlobals;
import unnamed.MiscUtils;
import unnamed.CoreActivity;
import unnamed.JsonRecords;
import unnamed.SalesRep;
import unnamed.CloudApi;
import unnamed.CodeRate;
import unnamed.CompositeKey;
import unnamed.TenderRecord;
import unnamed.ItemKey;
import unnamed.RequestParams;
import unnamed.TransactionType;
import unnamed.GLGAccSubMaster;
import unnamed.PrinterUtils;
import unnamed.GlAccTxan;
import unnamed.BankAccount;
import unnamed.ContactRecord;
import unnamed.CardPaymentMethod;
import unnamed.DiaryEntry;
import unnamed.StringUtils2;
import unnamed.MessageBuilder2;
import unnamed.CodeMaster;
import unnamed.RecordParsers;
import unnamed.AdjReason;
import unnamed.ModuleRecord;
import unnamed.NumberSequence;
import unnamed.Vehicle;

/**
 * Pulls GL data and reference tables from the server into the local databases. The flags, codes,
 * baseUrl and cutoffDate are read by importData, which never sets them itself.
 */
public class ServerImportActivity extends CoreActivity {

    public final String baseUrl;
    public String authToken;
    public GroupingMultimap requestParams;

    public boolean importCodeMasters;
    public boolean importTransactionTypes;
    public boolean importSystemTenders;
    public boolean importShopParameters;
    public boolean importSalesReps;
    public boolean importFleetMasters;
    public boolean clearBeforeImport;
    public String companyCode;
    public String branchCode;
    /**
     * Becomes the TRANDATE of every summary row built for older creditor transactions.
     */
    public final Date cutoffDate;
    public String[] tableNames;
    public StringBuilder query;
    public String whereClause;
    public String fromClause;
    public String endpoint;
    public JsonObject response;
    public JsonArray resultRows;
    public JsonObject currentRow;
    public JsonObject countResponse;
    /**
     * Shared by every paged section. Each count query overwrites totalCount, and pageCount is
     * recomputed from it straight after.
     */
    public int totalCount;
    public int pageCount;
    public boolean importGlData;
    public boolean importCreditorTransactions;
    /**
     * Both logs hold HTML fragments built with <strong> and <br/>. A failed local save or a server
     * MESSAGE is appended here, and processing moves on to the next row or section.
     */
    public StringBuilder errorLog;
    public StringBuilder resultLog;

    /**
     * Runs the import sections in a fixed order. The GL tables and creditor transactions are read
     * page by page with SQL through settings. Every other table comes from a LOCAL-GET or
     * LOCAL-STOCK endpoint in one request. Support users are always loaded at the end.
     */
    public final void importData() {
        if (importGlData) {
            // All five GL master tables are emptied for the company before any server call. A
            // failed or empty server response therefore leaves them empty.
            if (clearBeforeImport) {
                glDatabase.deleteGlBanks(companyCode);
                glDatabase.deleteGlCategories(companyCode);
                glDatabase.deleteGlAccounts(companyCode);
                glDatabase.deleteGlSubAccounts(companyCode);
                glDatabase.deleteGlLinks(companyCode);
            }
            // NOLOCK is the SQL Server hint to read without waiting on locks, so rows still being
            // written may be seen.
            fromClause = "  FROM [" + "GLGBankMaster" + "]  WITH(NOLOCK)";
            // 1=1 lets every optional filter that follows start with AND.
            whereClause = " WHERE 1=1";
            // An empty companyCode drops the company filter, so rows of every company are counted
            // and fetched.
            if (!companyCode.isEmpty()) {
                whereClause = MiscUtils.appendAndGet(companyCode, " ", new StringBuilder().append(whereClause).append(" AND [CO]="));
            }
            // Uses the same FROM and WHERE as the page query, so the page count matches the rows
            // the pages can return.
            countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
            if (countResponse!=null && JsonRecords.getStringOrEmpty(countResponse,"CODE").equalsIgnoreCase("0") && (countResponse.get("RESULT") instanceof JsonArray)){
                JsonArray jsonArray = countResponse.getAsJsonArray("RESULT");
                // If several rows come back, the TOT of the last one is kept.
                for (int i=0; i< jsonArray.size();i++) {
                    JsonObject row = jsonArray.get(i).getAsJsonObject();
                    if (row !=null) {
                        totalCount = JsonRecords.getIntOrZero(row,"TOT");
                    }
                }
            }
            // Pages hold 1000 rows. For example, 2500 rows give ceil(2.5) = 3 pages, and 0 rows
            // give 0 pages, so the loop is skipped.
            pageCount = (int) Math.ceil((double) totalCount / (double) 1000);
            // l starts at 1 because the OFFSET below is written as (l-1)*1000.
            for (int l = 1; l <= pageCount; l++) {
                // Shows the current page against pageCount, for example 2/3.
                progress.setMessage(StringUtils2.builderWithNumber(l, "Importing <strong>GL Banks [", "/").append(pageCount).append("]</strong>...").toString());
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append(" [RECID], [CO], [BANKCODE], [BANKNAME], [BANKACCNO], [BRANCHCODE], [GLACCNO], [GLSUBACCNO], [LASTCHEQNO], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [PAYFILEFORMAT] ");
                query.append(fromClause).append(whereClause);
                // SQL Server only accepts OFFSET/FETCH after an ORDER BY. Ordering by RECID keeps
                // page boundaries the same from one request to the next.
                query.append(" ORDER BY [RECID] ");
                // The server evaluates the offset. Page 1 starts at row 0, and page 3 starts at
                // (3-1)*1000 = 2000.
                MessageBuilder2.appendTwoNumbers(query, " OFFSET (", l, "-1)*", 1000);
                StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");

                response = AppGlobals.settings.runQuery(query.toString(),"SYS","");
                // A null response adds nothing to either log. A non-zero CODE adds only the server
                // MESSAGE.
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        // When RESULT is missing or is not an array, the page is dropped and no
                        // log entry is written.
                        if ((response.get("RESULT") instanceof JsonArray)) {
                            resultRows = response.getAsJsonArray("RESULT");
                            for (int i = 0; i < resultRows.size(); i++) {
                                currentRow = resultRows.get(i).getAsJsonObject();
                                if (currentRow != null) {
                                    BankAccount value = RecordParsers.parseBank(currentRow);
                                    // Rows without a bank code are skipped and not reported.
                                    if (!value.bankCode.isEmpty()) {
                                        // Rows that carry no company take the selected one.
                                        if (value.company.isEmpty()) {
                                            value.company = companyCode;
                                        }
                                        if(glDatabase.saveGlBank(value)!=true){
                                            StringUtils2.appendStrings(errorLog.append("Failed Local Save <strong>").append(value.bankName).append("("), value.bankCode, ")", "</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            // The number logged is the count of rows received on this page,
                            // including rows skipped or failed above.
                            MiscUtils.appendSize(resultRows, resultLog.append("GL Bank <strong>"), "</strong> Imported!<br/>");
                        }
                    } else {
                        errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }
            // GL accounts follow the same count-then-page steps as the banks above.
            fromClause = "  FROM [" + "GLGAccMaster"+ "]  WITH(NOLOCK)";
            whereClause = " WHERE 1=1";
            if (!companyCode.isEmpty()) {
                whereClause = MiscUtils.appendAndGet(companyCode, " ", new StringBuilder().append(whereClause).append(" AND [CO]="));
            }
            countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
            if (countResponse!=null && JsonRecords.getStringOrEmpty(countResponse,"CODE").equalsIgnoreCase("0") && (countResponse.get("RESULT") instanceof JsonArray)){
                JsonArray jsonArray = countResponse.getAsJsonArray("RESULT");
                for (int i=0; i< jsonArray.size();i++) {
                    JsonObject row = jsonArray.get(i).getAsJsonObject();
                    if (row !=null) {
                        totalCount = JsonRecords.getIntOrZero(row,"TOT");
                    }
                }
            }
            pageCount = (int) Math.ceil((double) totalCount / (double) 1000);
            for (int l = 1; l <= pageCount; l++) {
                progress.setMessage(StringUtils2.builderWithNumber(l, "Importing <strong>GL Accounts [", "/").append(pageCount).append("]</strong>...").toString());
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append("  [RECID], [CO], [GLACCNO], [ACCTYPE], [GLCATEGORY], [DESCRIPTION], [ALLOWJNLS], [ALLOWVAT], [VATCODE], [CONTROLACC], [GROUPDESCRIPTION] ");
                query.append(fromClause).append(whereClause);
                query.append(" ORDER BY [RECID] ");
                MessageBuilder2.appendTwoNumbers(query, " OFFSET (", l, "-1)*", 1000);
                StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");

                response = AppGlobals.settings.runQuery(query.toString(),"SYS","");
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if ((response.get("RESULT") instanceof JsonArray)) {
                            resultRows = response.getAsJsonArray("RESULT");
                            for (int i = 0; i < resultRows.size(); i++) {
                                currentRow = resultRows.get(i).getAsJsonObject();
                                if (currentRow != null) {
                                    ItemKey value = RecordParsers.parseGlAccount(currentRow);
                                    // Account number 0 marks a row without a key, and that row is
                                    // skipped.
                                    if (value.accountNo != 0) {
                                        // Rows that carry no company take the selected one.
                                        if (value.company.isEmpty()) {
                                            value.company = companyCode;
                                        }
                                        if(glDatabase.saveGlAccount(value, true) !=true){
                                                errorLog.append("Failed Local Save <strong>").append(value.description).append("(").append(value.accountNo).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            MiscUtils.appendSize(resultRows, resultLog.append("GL Accounts <strong>"), "</strong> Imported!<br/>");
                        }
                    } else {
                        errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }
            // GL sub accounts use the same count-then-page steps.
            fromClause = "  FROM [" + "GLGAccSubMaster"+ "]  WITH(NOLOCK)";
            whereClause = " WHERE 1=1";
            if (!companyCode.isEmpty()) {
                whereClause = MiscUtils.appendAndGet(companyCode, " ", new StringBuilder().append(whereClause).append(" AND [CO]="));
            }
            countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
            if (countResponse!=null && JsonRecords.getStringOrEmpty(countResponse,"CODE").equalsIgnoreCase("0") && (countResponse.get("RESULT") instanceof JsonArray)){
                JsonArray jsonArray = countResponse.getAsJsonArray("RESULT");
                for (int i=0; i< jsonArray.size();i++) {
                    JsonObject row = jsonArray.get(i).getAsJsonObject();
                    if (row !=null) {
                        totalCount = JsonRecords.getIntOrZero(row, "TOT");
                    }
                }
            }
            pageCount = (int) Math.ceil((double) totalCount / (double) 1000);
            for (int l = 1; l <= pageCount; l++) {
                progress.setMessage(StringUtils2.builderWithNumber(l, "Importing <strong>GL Sub Accounts [", "/").append(pageCount).append("]</strong>...").toString());
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append("  [RECID], [CO], [GLACCNO], [GLSUBACCNO], [DESCRIPTION]");
                query.append(fromClause).append(whereClause);
                query.append(" ORDER BY [RECID] ");
                MessageBuilder2.appendTwoNumbers(query, " OFFSET (", l, "-1)*", 1000);
                StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");

                response = AppGlobals.settings.runQuery(query.toString(),"SYS","");
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if ((response.get("RESULT") instanceof JsonArray)) {
                            resultRows = response.getAsJsonArray("RESULT");
                            for (int i = 0; i < resultRows.size(); i++) {
                                currentRow = resultRows.get(i).getAsJsonObject();
                                if (currentRow != null) {
                                    GLGAccSubMaster value = RecordParsers.parseGlSubAccount(currentRow);
                                    // A sub account number of 0 marks a row without a key, and
                                    // that row is skipped.
                                    if (value.subAccountNo != 0) {
                                        if (value.company.isEmpty()) {
                                            value.company = companyCode;
                                        }
                                        if(glDatabase.saveGlSubAccount(value)!=true) {
                                            errorLog.append("Failed Local Save <strong>").append(value.description).append("(").append(value.subAccountNo).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            MiscUtils.appendSize(resultRows, resultLog.append("GL Sub Accounts <strong>"), "</strong> Imported!<br/>");
                        }
                    } else {
                        errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }
            // GL categories use the same count-then-page steps.
            fromClause = "  FROM [" + "GLGAccCategory"+ "]  WITH(NOLOCK)";
            whereClause = " WHERE 1=1";
            if (!companyCode.isEmpty()) {
                whereClause = MiscUtils.appendAndGet(companyCode, " ", new StringBuilder().append(whereClause).append(" AND [CO]="));
            }
            countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
            if (countResponse!=null && JsonRecords.getStringOrEmpty(countResponse,"CODE").equalsIgnoreCase("0") && (countResponse.get("RESULT") instanceof JsonArray)){
                JsonArray jsonArray = countResponse.getAsJsonArray("RESULT");
                for (int i=0; i< jsonArray.size();i++) {
                    JsonObject row = jsonArray.get(i).getAsJsonObject();
                    if (row !=null) {
                        totalCount = JsonRecords.getIntOrZero(row,"TOT");
                    }
                }
            }
            pageCount = (int) Math.ceil((double) totalCount / (double) 1000);
            for (int l = 1; l <= pageCount; l++) {
                progress.setMessage(StringUtils2.builderWithNumber(l, "Importing <strong>GL Category [", "/").append(pageCount).append("]</strong>...").toString());
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append("  [RECID], [CO], [ACCTYPE], [GLCATEGORY], [DESCRIPTION], [DISPLAYSEQ], [FROMACCOUNT], [TOACCOUNT] ");
                query.append(fromClause).append(whereClause);
                query.append(" ORDER BY [RECID] ");
                MessageBuilder2.appendTwoNumbers(query, " OFFSET (", l, "-1)*", 1000);
                StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");

                response = AppGlobals.settings.runQuery(query.toString(),"SYS","");
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if ((response.get("RESULT") instanceof JsonArray)) {
                            resultRows = response.getAsJsonArray("RESULT");
                            for (int i = 0; i < resultRows.size(); i++) {
                                currentRow = resultRows.get(i).getAsJsonObject();
                                if (currentRow != null) {
                                    CompositeKey value = RecordParsers.parseGlCategory(currentRow);
                                    // Rows without a category are skipped.
                                    if (!value.category.isEmpty()) {
                                        if (value.company.isEmpty()) {
                                            value.company = companyCode;
                                        }
                                        if(glDatabase.saveGlCategory(value)!=true) {
                                            StringUtils2.appendStrings(errorLog.append("Failed Local Save <strong>").append(value.description).append("("), value.category, ")", "</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            MiscUtils.appendSize(resultRows, resultLog.append("GL Category <strong>"), "</strong> Imported!<br/>");
                        }
                    } else {
                        errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }
            // GL transaction-type links use the same count-then-page steps.
            fromClause = "  FROM [" + "GLGTxTpLinks"+ "]  WITH(NOLOCK)";
            whereClause = " WHERE 1=1";
            if (!companyCode.isEmpty()) {
                whereClause = MiscUtils.appendAndGet(companyCode, " ", new StringBuilder().append(whereClause).append(" AND [CO]="));
            }
            countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
            if (countResponse!=null && JsonRecords.getStringOrEmpty(countResponse,"CODE").equalsIgnoreCase("0") && (countResponse.get("RESULT") instanceof JsonArray)){
                JsonArray jsonArray = countResponse.getAsJsonArray("RESULT");
                for (int i=0; i< jsonArray.size();i++) {
                    JsonObject row = jsonArray.get(i).getAsJsonObject();
                    if (row !=null) {
                        totalCount = JsonRecords.getIntOrZero(row,"TOT");
                    }
                }
            }
            pageCount = (int) Math.ceil((double) totalCount / (double) 1000);
            for (int l = 1; l <= pageCount; l++) {
                progress.setMessage(StringUtils2.builderWithNumber(l, "Importing <strong>GL Links [", "/").append(pageCount).append("]</strong>...").toString());
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append("  [RECID], [CO], [MODCODE], [TXTP], [GLACCNO], [DRCR], [AMOUNTTYPE], [GLSUBACCNO], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [VATCODE] ");
                query.append(fromClause).append(whereClause);
                query.append(" ORDER BY [RECID] ");
                MessageBuilder2.appendTwoNumbers(query, " OFFSET (", l, "-1)*", 1000);
                StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");

                response = AppGlobals.settings.runQuery(query.toString(),"SYS","");
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if ((response.get("RESULT") instanceof JsonArray)) {
                            resultRows = response.getAsJsonArray("RESULT");
                            for (int i = 0; i < resultRows.size(); i++) {
                                currentRow = resultRows.get(i).getAsJsonObject();
                                if (currentRow != null) {
                                    ContactRecord value = RecordParsers.parseGlLink(currentRow);
                                    // Links with account number 0 are skipped.
                                    if (value.accountNo != 0) {
                                        if (value.company.isEmpty()) {
                                            value.company = companyCode;
                                        }
                                        // Links have no description, so the error entry shows the
                                        // account number followed by the transaction type.
                                        if(glDatabase.saveGlLink(value)!=true)
                                            StringUtils2.appendStrings(errorLog.append("Failed Local Save <strong>").append(value.accountNo).append("("), value.transactionType, ")", "</strong>!<br/>");
                                    }
                                }
                            }
                            MiscUtils.appendSize(resultRows, resultLog.append("GL Links <strong>"), "</strong> Imported!<br/>");
                        }
                    } else {
                        errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }
        }else {resultLog.append("Skip Imported!<br/>");}
        if (importCreditorTransactions) {
            // Only transactions of this company and branch are cleared. The GL masters above are
            // cleared per company only.
            if (clearBeforeImport) {
                glDatabase.deleteGlTransactions(companyCode, branchCode);
            }

            // Year-month key from today shifted by -3 through shiftDate. Transactions with AP at
            // or above it are taken one by one. Those below it are summed into one credit and one
            // debit row per account.
            int previousMonth = AppUtils.toInt(AppGlobals.yearMonthFormat.format(AppUtils.shiftDate(new Date(), -3)));

            // Recent transactions, taken as they are
            StringBuilder builder = PrinterUtils.builderOf(PrinterUtils.builderOf(" WITH ACC_TXAN AS ( ( SELECT '' AS [LINE],T0.[CO],T0.[GLACCNO],T0.[GLSUBACCNO],T0.[GLTRACE],T0.[AP],T0.[TRANDATE],T0.[TXTP],T0.[DETAILS],T0.[DEBIT],T0.[CREDIT],T0.[AMOUNT],T0.[DRCR],T0.[SOURCEBRANCH],T0.[REMARKS],T0.[ACCOUNT],T0.[DOCNO],T0.[REF1],T0.[REF2],T0.[REF3],T0.[DTODATE],T0.[DTOTIME],T0.[DTOUSER],T0.[DTOMACID],T0.[DOCTXTP],T0.[COSTCENTER],T0.[REVERSAL],T0.[RECON],T0.[RECONDATE],T0.[POSTINGDATE],T0.[VATCODE],T0.[VATAMOUNT],T0.[RECONNO]  FROM [GLGAccTxans] T0 WITH(NOLOCK) "
                    .concat(" WHERE EXISTS (SELECT 1 FROM [GLGAccMaster] S0 WITH (NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[GLACCNO]=T0.[GLACCNO])  "),
                    " AND T0.[AP]>=").append(AppUtils.sqlValue(Integer.valueOf(previousMonth))).append(" ").toString(), " AND T0.[CO]=");
            // The CO condition left open above is completed here, and the SOURCEBRANCH prefix is
            // added. The branch value is appended at the start of the next statement, so the two
            // steps must stay in this order.
            MiscUtils.appendBoth(companyCode, " AND T0.[SOURCEBRANCH]=", builder);

            // Older credits, summed per account
            StringBuilder creditBuilder = PrinterUtils.builderOf(builder.append(AppUtils.sqlValue(branchCode)).append(" ").toString().concat(") ")
                    .concat("UNION ALL"),
                    "(SELECT 'CREDIT' AS [LINE],T0.[CO],T0.[GLACCNO],T0.[GLSUBACCNO],'0' AS [GLTRACE],MAX(T0.[AP]) AS [AP],");
            // Summary rows carry cutoffDate, in the app's date format, as TRANDATE, with GLTRACE
            // '0' and LINE set to CREDIT or DEBIT.
            DateFormat dateFormat = AppGlobals.dateFormat;
            // Older credit rows are grouped per company, branch, account and sub account. For
            // example, old credits of 100, 50 and 25 on one account become one row with CREDIT 175
            // and DRCR 'C'.
            StringBuilder creditFilterBuilder = PrinterUtils.builderOf(PrinterUtils.builderOf(creditBuilder.append(AppUtils.sqlValue(dateFormat.format(cutoffDate)))
                    .append(" AS [TRANDATE],'' AS [TXTP],CONCAT ('OLD CREDIT FOR #',T0.[GLACCNO]) AS [DETAILS],SUM(T0.[DEBIT]) AS [DEBIT],SUM(T0.[CREDIT]) AS [CREDIT],SUM(T0.[AMOUNT]) AS [AMOUNT],'C' AS [DRCR],T0.[SOURCEBRANCH],'' AS [REMARKS],'' AS [ACCOUNT],'' AS [DOCNO],'' AS [REF1],'' AS [REF2],'' AS [REF3],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [DOCTXTP],'' AS [COSTCENTER],'' AS [REVERSAL],'' AS [RECON],'' AS [RECONDATE],MAX(T0.[POSTINGDATE]) AS [POSTINGDATE],'' AS [VATCODE],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [RECONNO] ")
                    .toString().concat(" FROM [GLGAccTxans] T0 WITH(NOLOCK) ")
                    .concat(" WHERE EXISTS (SELECT 1 FROM [GLGAccMaster] S0 WITH (NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[GLACCNO]=T0.[GLACCNO]) "),
                    " AND T0.[DRCR]='C'  AND T0.[AP]<").append(AppUtils.sqlValue(Integer.valueOf(previousMonth))).append(" ").toString(),
                    " AND T0.[CO]=");
            // The branch condition here is completed the same way as in the recent part.
            MiscUtils.appendBoth(companyCode, " AND T0.[SOURCEBRANCH]=", creditFilterBuilder);

            // Older debits, summed per account
            StringBuilder debitBuilder = PrinterUtils.builderOf(PrinterUtils.builderOf(PrinterUtils.builderOf(creditFilterBuilder.append(AppUtils.sqlValue(branchCode)).append(" ").toString()
                    .concat("  GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[GLACCNO] , T0.[GLSUBACCNO]").concat(") ")
                    .concat("UNION ALL"),
                    "(SELECT 'DEBIT' AS [LINE],T0.[CO],T0.[GLACCNO],T0.[GLSUBACCNO],'0' AS [GLTRACE],MAX(T0.[AP]) AS [AP],")
                    .append(AppUtils.sqlValue(dateFormat.format(cutoffDate)))
                    .append(" AS [TRANDATE],'' AS [TXTP],CONCAT ('OLD DEBIT FOR #',T0.[GLACCNO]) AS [DETAILS],SUM(T0.[DEBIT]) AS [DEBIT],SUM(T0.[CREDIT]) AS [CREDIT],SUM(T0.[AMOUNT]) AS [AMOUNT],'D' AS [DRCR],T0.[SOURCEBRANCH],'' AS [REMARKS],'' AS [ACCOUNT],'' AS [DOCNO],'' AS [REF1],'' AS [REF2],'' AS [REF3],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [DOCTXTP],'' AS [COSTCENTER],'' AS [REVERSAL],'' AS [RECON],'' AS [RECONDATE],MAX(T0.[POSTINGDATE]) AS [POSTINGDATE],'' AS [VATCODE],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [RECONNO] ")
                    .toString().concat(" FROM [GLGAccTxans] T0 WITH(NOLOCK) ")
                    .concat(" WHERE EXISTS (SELECT 1 FROM [GLGAccMaster] S0 WITH (NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[GLACCNO]=T0.[GLACCNO]) "),
                    " AND T0.[DRCR]='D' AND  T0.[AP]<").append(AppUtils.sqlValue(Integer.valueOf(previousMonth))).append(" ").toString(),
                    " AND T0.[CO]=");
            // The branch condition here is completed the same way as in the parts above.
            MiscUtils.appendBoth(companyCode, " AND T0.[SOURCEBRANCH]=", debitBuilder);
            // This is the whole WITH clause. A WITH clause only lasts for the one statement after
            // it, so it is put in front of both the count query and every page query.
            String sqlWith = debitBuilder.append(AppUtils.sqlValue(branchCode)).append(" ").toString()
                    .concat("  GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[GLACCNO] , T0.[GLSUBACCNO] ").concat(") ")
                    .concat(")");

            fromClause = "  FROM [" + "ACC_TXAN" + "] Z0 WITH(NOLOCK)";

            // No outer filter is needed, because company, branch, AP and the GLGAccMaster check
            // are all applied inside the WITH clause.
            whereClause ="";

            // The count covers recent rows plus summary rows, so 40 recent rows and 3 accounts
            // with both old credits and debits give 46.
            countResponse = AppGlobals.settings.getQueryResult(PrinterUtils.builderOf(sqlWith, " SELECT COUNT(1) AS 'TOT' ").append(fromClause).append(whereClause).toString(), "SYS");
            if (countResponse!=null && JsonRecords.getStringOrEmpty(countResponse,"CODE").equalsIgnoreCase("0") && (countResponse.get("RESULT") instanceof JsonArray)){
                JsonArray jsonArray = countResponse.getAsJsonArray("RESULT");
                for (int i=0; i< jsonArray.size();i++) {
                    JsonObject row = jsonArray.get(i).getAsJsonObject();
                    if (row !=null) {
                        totalCount = JsonRecords.getIntOrZero(row,"TOT");
                    }
                }
            }
            pageCount = (int) Math.ceil((double) totalCount / (double) 1000);
            for (int l = 1; l <= pageCount; l++) {
                progress.setMessage(StringUtils2.builderWithNumber(l, "Importing <strong>Creditor Transactions [", "/").append(pageCount).append("]</strong>...")
                        .toString());
                query = new StringBuilder();
                query.append(sqlWith).append(" SELECT  ");
                query.append("   Z0.[LINE],Z0.[CO],Z0.[GLACCNO],Z0.[GLSUBACCNO],Z0.[GLTRACE],Z0.[AP],Z0.[TRANDATE],Z0.[TXTP],Z0.[DETAILS],Z0.[DEBIT],Z0.[CREDIT],Z0.[AMOUNT],Z0.[DRCR],Z0.[SOURCEBRANCH],Z0.[REMARKS],Z0.[ACCOUNT],Z0.[DOCNO],Z0.[REF1],Z0.[REF2],Z0.[REF3],Z0.[DTODATE],Z0.[DTOTIME],Z0.[DTOUSER],Z0.[DTOMACID],Z0.[DOCTXTP],Z0.[COSTCENTER],Z0.[REVERSAL],Z0.[RECON],Z0.[RECONDATE],Z0.[POSTINGDATE],Z0.[VATCODE],Z0.[VATAMOUNT],Z0.[RECONNO]");
                query.append(fromClause).append(whereClause);
                // Newest first. Summary rows sort under cutoffDate, since that is their TRANDATE.
                query.append(" ORDER BY Z0.[TRANDATE] DESC,Z0.[DTODATE] DESC, Z0.[DTOTIME] DESC ");
                MessageBuilder2.appendTwoNumbers(query, " OFFSET (", l, "-1)*", 1000);
                StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");

                response = AppGlobals.settings.getQueryResult(query.toString(),"SYS");

                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if ((response.get("RESULT") instanceof JsonArray)) {
                            resultRows = response.getAsJsonArray("RESULT");
                            for (int i = 0; i < resultRows.size(); i++) {
                                currentRow = resultRows.get(i).getAsJsonObject();
                                if (currentRow != null) {
                                    // DRCR holds the LINE column. It is empty for recent rows and
                                    // CREDIT or DEBIT for summary rows.
                                    String DRCR =JsonRecords.getStringOrEmpty(currentRow,"LINE");
                                    GlAccTxan value = RecordParsers.parseGlTransaction(currentRow);

                                    // Rows without a trace number are skipped.
                                    if (!value.traceNo.isEmpty()) {
                                        // Branch is only filled together with company, and only
                                        // when the row had no company.
                                        if (value.company.isEmpty()) {
                                            value.company = companyCode;
                                            value.branch = branchCode;
                                        }
                                        // Summary lines of older transactions are flagged
                                        value.summaryFlag = DRCR.isEmpty()?"N":"Y";
                                        // A failed save is logged with the details text and the
                                        // trace number, and the loop continues.
                                        if (!glDatabase.saveGlTransaction(value, true)) {
                                            StringUtils2.appendStrings(errorLog.append("Failed Local Save <strong>").append(value.details).append("("),
                                                    value.traceNo, ")", "</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            MiscUtils.appendSize(resultRows, resultLog.append("GL Transactions <strong>"), "</strong> Imported!<br/>");
                        }
                    } else {
                        errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }
        }else {resultLog.append("Skip Imported!<br/>");}



        // Tax codes are imported under the shop-parameter flag.
        if (importShopParameters) {
            if (clearBeforeImport){
                // Tax codes are cleared before the request, so a failed call leaves none locally.
                systemDatabase.deleteTaxCodes();
            }
            progress.setMessage("Importing <strong>TAX Codes</strong>...");
            endpoint= AppUtils.joinUrl(baseUrl, "LOCAL-GET/" + "TAX");
            requestParams = RequestParams.create();
            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co", companyCode);
            requestParams.put("source_branch", branchCode);


            response = AppGlobals.settings.httpClient.request(endpoint, requestParams, authToken);
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)) {
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i = 0; i < resultRows.size(); i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow != null) {
                                CodeRate value = RecordParsers.parseTaxCode(currentRow);
                                // Rows without a code are skipped.
                                if (!value.code.isEmpty()) {
                                    if(systemDatabase.saveTaxCode(value)!=true)
                                        StringUtils2.appendStrings(errorLog.append("Failed Local Save <strong>").append(value.description).append("("), value.code, ")", "</strong>!<br/>");

                                }
                            }
                        }
                        MiscUtils.appendSize(resultRows, resultLog.append("TAX Codes"+ " <strong>"), "</strong> Imported!<br/>");
                    }
                } else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                }
            }
        }else {resultLog.append("Skip Imported!<br/>");}
        // Payment methods are only imported for the STK, TIL and POS system types. Other types
        // write neither a result entry nor a skip entry.
        if (AppGlobals.systemType.equalsIgnoreCase("STK") || AppGlobals.systemType.equalsIgnoreCase("TIL") || AppGlobals.systemType.equalsIgnoreCase("POS")) {
            if (clearBeforeImport) {systemDatabase.deletePaymentMethods();
            }
            progress.setMessage("Importing <strong>Payment Methods</strong>...");
            endpoint = AppUtils.joinUrl(baseUrl, "LOCAL-GET/" + "SYSCRDPAYMTHD");
            requestParams = RequestParams.create();
            // No company or branch is sent for this endpoint. The selected ones are stamped on
            // each row below.
            CloudApi.addDefaultParams(requestParams);

            response = AppGlobals.settings.httpClient.request(endpoint, requestParams, authToken);
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)) {
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i = 0; i < resultRows.size(); i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow != null) {
                                CardPaymentMethod value = RecordParsers.parsePaymentMethod(currentRow);
                                if (!value.code.isEmpty()) {
                                    // Company and branch are always overwritten with the selected
                                    // ones, not only when they are empty.
                                    value.company = companyCode;
                                    value.branch = branchCode;
                                    if(systemDatabase.savePaymentMethod(value)!=true)
                                        errorLog.append("Failed Local Save <strong>").append(value.code).append("</strong>!<br/>");

                                }
                            }
                        }
                        MiscUtils.appendSize(resultRows, resultLog.append("Payment Methods" + " <strong>"), "</strong> Imported!<br/>");
                    }
                } else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                }
            }
        }
        //Import system numbers
        progress.setMessage("Importing <strong>System Numbers</strong>...");
        // System numbers are always imported, with no flag and no clearing step. The company and
        // branch go out as stkco and stkbranch.
        endpoint= AppUtils.joinUrl(baseUrl, "LOCAL-GET/" + "SYSTEM_NUMBERS");
        requestParams = RequestParams.create();

        requestParams.put("stkco", companyCode);
        requestParams.put("stkbranch", branchCode);

        CloudApi.addDefaultParams(requestParams);
        response = AppGlobals.settings.httpClient.request(endpoint, requestParams, authToken);
        if (response!=null) {
            if (JsonRecords.getStringOrEmpty(response,"CODE").equalsIgnoreCase("0")) {
                if ((response.get("RESULT") instanceof JsonArray)){
                    resultRows = response.getAsJsonArray("RESULT");
                    for (int i=0; i< resultRows.size();i++) {
                        currentRow = resultRows.get(i).getAsJsonObject();
                        if (currentRow !=null) {
                            NumberSequence value = RecordParsers.parseSystemNumber(currentRow);
                            // Rows without a key are skipped.
                            if (!value.key.isEmpty()) {
                                if(systemDatabase.saveSystemNumber(value)!=true){
                                    StringUtils2.appendStrings(errorLog.append("Failed Local Save <strong>").append(value.description).append("("), value.key, ")", "</strong>!<br/>");
                                }
                            }
                        }
                    }
                    MiscUtils.appendSize(resultRows, resultLog.append("System Numbers").append("<strong>"), "</strong> Imported!<br/>");
                }
            }else {
                errorLog.append(JsonRecords.getStringOrEmpty(response,"MESSAGE"));
            }
        }
        // Transaction types are sent no company or branch parameters.
        if (importTransactionTypes) {
            if (clearBeforeImport){
                systemDatabase.deleteTransactionTypes();
            }
            progress.setMessage("Importing <strong>Transaction Types</strong>...");
            endpoint= AppUtils.joinUrl(baseUrl, "LOCAL-GET/" + "SYSTXTP");
            requestParams = RequestParams.create();

            CloudApi.addDefaultParams(requestParams);

            response = AppGlobals.settings.httpClient.request(endpoint, requestParams, authToken);
            if (response!=null) {
                if (JsonRecords.getStringOrEmpty(response,"CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)){
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i=0; i< resultRows.size();i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow !=null) {
                                TransactionType value = RecordParsers.parseTransactionType(currentRow);
                                if (!value.code.isEmpty()) {
                                    if(systemDatabase.saveTransactionType(value)!=true)
                                        StringUtils2.appendStrings(errorLog.append("Failed Local Save <strong>").append(value.description).append("("), value.code, ")", "</strong>!<br/>");

                                }
                            }
                        }
                        MiscUtils.appendSize(resultRows, resultLog.append("Transaction Types").append(" <strong>"), "</strong> Imported!<br/>");
                    }
                }else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response,"MESSAGE"));
                }
            }
        }else {resultLog.append("Skip Imported!<br/>");}

        if (this.importSalesReps) {
            // Sales reps are only cleared when the flag is set, and the clearing happens before
            // the request.
            if (clearBeforeImport)
                systemDatabase.deleteSalesReps();
            progress.setMessage("Importing <strong>Sales Rep</strong>...");
            endpoint = AppUtils.joinUrl(baseUrl, "LOCAL-GET/" + "SALEREP");
            requestParams = RequestParams.create();

            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co", companyCode);
            requestParams.put("source_branch", branchCode);

            response = AppGlobals.settings.httpClient.request(endpoint, requestParams, authToken);
            if (response!=null) {
                if (JsonRecords.getStringOrEmpty(response,"CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)){
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i=0; i< resultRows.size();i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow !=null) {
                                SalesRep value = RecordParsers.parseSalesRep(currentRow);
                                if (!value.code.isEmpty()){
                                    // Branch is only filled together with company, and only when
                                    // the row had no company.
                                    if (value.company.isEmpty()){
                                        value.company = companyCode;
                                        value.branch = branchCode;
                                    }
                                    if(systemDatabase.saveSalesRep(value)!=true){
                                        StringUtils2.appendStrings(errorLog.append("Failed Local Save <strong>").append(value.name).append("("), value.code, ")", "</strong>!<br/>");
                                    }
                                }
                            }
                        }
                        MiscUtils.appendSize(resultRows, resultLog.append("Sales Reps").append(" <strong>"), "</strong> Imported!<br/>");
                    }
                }else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response,"MESSAGE"));
                }
            }
        }else {resultLog.append("Skip Imported!<br/>");}

        if (this.importFleetMasters) {
            if (clearBeforeImport)
                systemDatabase.deleteVehicles();
            progress.setMessage("Importing <strong>Fleet Masters</strong>...");
            endpoint = AppUtils.joinUrl(baseUrl, "LOCAL-GET/" + "FLTVEHICLES");
            requestParams = RequestParams.create();

            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co", companyCode);
            // An empty keyword is sent along with the company.
            requestParams.put("keyword", "");

            response = AppGlobals.settings.httpClient.request(endpoint, requestParams, authToken);
            if (response!=null) {
                if (JsonRecords.getStringOrEmpty(response,"CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)){
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i=0; i< resultRows.size();i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow !=null) {
                                Vehicle value = RecordParsers.parseVehicle(currentRow);
                                // Vehicles are keyed by registration. Rows without one are
                                // skipped.
                                if (!value.registration.isEmpty()) {
                                    if (value.company.isEmpty()) value.company = companyCode;
                                    if(systemDatabase.saveVehicle(value)!=true)
                                        StringUtils2.appendStrings(errorLog.append("Failed Local Save <strong>").append(value.description).append("("), value.registration, ")", "</strong>!<br/>");
                                }
                            }
                        }
                        MiscUtils.appendSize(resultRows, resultLog.append("Fleet Vehicles").append(" <strong>"), "</strong> Imported!<br/>");
                    }
                }else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response,"MESSAGE"));
                }
            }
        }else {resultLog.append("Skip Imported!<br/>");}

        if (this.importCodeMasters) {
            if (clearBeforeImport)
                systemDatabase.deleteCodeMasters();
            progress.setMessage("Importing <strong>Code Masters</strong>...");
            endpoint = AppUtils.joinUrl(baseUrl, "LOCAL-GET/" + "CODEMASTER");
            requestParams = RequestParams.create();

            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co", companyCode);
            requestParams.put("branch", branchCode);
            // This section sends one request with max_records 1000 and does no paging.
            requestParams.put("max_records", "1000");

            response = AppGlobals.settings.httpClient.request(endpoint, requestParams, authToken);
            if (response!=null) {
                if (JsonRecords.getStringOrEmpty(response,"CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)){
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i=0; i< resultRows.size();i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow !=null) {
                                CodeMaster value = RecordParsers.parseCodeMaster(currentRow);
                                if (!value.code.isEmpty()) {
                                    if (value.company.isEmpty()) value.company = companyCode;
                                    if(systemDatabase.saveCodeMaster(value)!=true)
                                        StringUtils2.appendStrings(errorLog.append("Failed Local Save <strong>").append(value.description).append("("), value.code, ")", "</strong>!<br/>");
                                }
                            }
                        }
                        MiscUtils.appendSize(resultRows, resultLog.append("Code Masters").append(" <strong>"), "</strong> Imported!<br/>");
                    }
                }else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response,"MESSAGE"));
                }
            }
        }else {resultLog.append("Skip Imported!<br/>");}

        // Tenders are cleared before the request when the flag is set.
        if (importSystemTenders) {
            if (clearBeforeImport)
                systemDatabase.deleteTenders();
            progress.setMessage("Importing <strong>System Tenders</strong>...");
            endpoint = AppUtils.joinUrl(baseUrl, "LOCAL-GET/" + "SYSTENDERS");
            requestParams = RequestParams.create();

            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co", companyCode);
            requestParams.put("branch", branchCode);

            response = AppGlobals.settings.httpClient.request(endpoint, requestParams, authToken);
            if (response!=null) {
                if (JsonRecords.getStringOrEmpty(response,"CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)){
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i=0; i< resultRows.size();i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow !=null) {
                                TenderRecord value = RecordParsers.parseTender(currentRow);
                                if (!value.code.isEmpty()) {
                                    if (value.company.isEmpty()) value.company = companyCode;
                                    if(systemDatabase.saveTender(value)!=true)
                                        StringUtils2.appendStrings(errorLog.append("Failed Local Save <strong>").append(value.description).append("("), value.code, ")", "</strong>!<br/>");
                                }
                            }
                        }
                        MiscUtils.appendSize(resultRows, resultLog.append("System Tenders").append(" <strong>"), "</strong> Imported!<br/>");
                    }
                }else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response,"MESSAGE"));
                }
            }
        }else {resultLog.append("Skip Imported!<br/>");}
        // Stock adjustment reasons are only imported for the STK, TIL and POS system types. They
        // have no clearing step and are saved to stockDatabase.
        if (AppGlobals.systemType.equalsIgnoreCase("STK") || AppGlobals.systemType.equalsIgnoreCase("TIL") || AppGlobals.systemType.equalsIgnoreCase("POS")) {
            progress.setMessage("Importing <strong>Stock Adjustment</strong>...");
            endpoint = AppUtils.joinUrl(baseUrl, "LOCAL-STOCK/STKADJREASONS");
            requestParams = RequestParams.create();

            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co", companyCode);

            response = AppGlobals.settings.httpClient.request(endpoint, requestParams, authToken);
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)) {
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i = 0; i < resultRows.size(); i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow != null) {
                                AdjReason value = RecordParsers.parseAdjReason(currentRow);
                                // Rows without a code are skipped. A row without a company takes
                                // the selected one.
                                if (!((String) value.code).isEmpty()) {
                                    if (((String) value.company).isEmpty()) value.company = companyCode;
                                    if(stockDatabase.saveAdjReason(value) != true){
                                        StringUtils2.appendStrings(errorLog.append("Failed Local Save <strong>").append((String) value.description).append("("),
                                                (String) value.code, ")", "</strong>!<br/>");
                                    }
                                }
                            }
                        }
                        MiscUtils.appendSize(resultRows, resultLog.append("Stock Adjustment").append(" <strong>"), "</strong> Imported!<br/>");
                    }
                } else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                }
            }
        }

        // Modules are always imported, with no flag and no clearing step.
        progress.setMessage("Importing <strong>Modules</strong>...");
        endpoint= AppUtils.joinUrl(baseUrl, "LOCAL-GET/" + "MODULES");
        requestParams = RequestParams.create();
        CloudApi.addDefaultParams(requestParams);
        requestParams.put("co", companyCode);
        requestParams.put("branch", branchCode);
        response = AppGlobals.settings.httpClient.request(endpoint, requestParams, authToken);
        if (response!=null) {
            if (JsonRecords.getStringOrEmpty(response,"CODE").equalsIgnoreCase("0")) {
                if ((response.get("RESULT") instanceof JsonArray)){
                    resultRows = response.getAsJsonArray("RESULT");
                    for (int i=0; i< resultRows.size();i++) {
                        currentRow = resultRows.get(i).getAsJsonObject();
                        if (currentRow !=null) {
                            ModuleRecord value = RecordParsers.parseModule(currentRow);
                            if (!value.code.isEmpty()){
                                if(systemDatabase.saveModule(value)!=true){
                                    StringUtils2.appendStrings(errorLog.append("Failed Local Save <strong>").append(value.description).append("("), value.code, ")", "</strong>!<br/>");
                                }
                            }
                        }
                    }
                    MiscUtils.appendSize(resultRows, resultLog.append("Modules").append(" <strong>"), "</strong> Imported!<br/>");
                }
            }else {
                errorLog.append(JsonRecords.getStringOrEmpty(response,"MESSAGE"));
            }
        }
        // Diaries are only imported for the STK, TIL and POS system types, and no progress message
        // is shown for them. Rows are not checked for an empty key, so every non-null row is kept.
        if (AppGlobals.systemType.equalsIgnoreCase("STK") || AppGlobals.systemType.equalsIgnoreCase("TIL") || AppGlobals.systemType.equalsIgnoreCase("POS")) {
            endpoint = AppUtils.joinUrl(baseUrl, "LOCAL-GET/" + "SYSDIARY");
            requestParams = RequestParams.create();

            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co", companyCode);
            requestParams.put("branch", branchCode);

            response = AppGlobals.settings.httpClient.request(endpoint, requestParams, authToken);
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)) {
                        resultRows = response.getAsJsonArray("RESULT");
                        ArrayList<DiaryEntry> diaryList = new ArrayList<DiaryEntry>();
                        for (int i = 0; i < resultRows.size(); i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow != null) {
                                DiaryEntry value = RecordParsers.parseDiary(currentRow);
                                // Branch is only filled together with company, and only when the
                                // row had no company.
                                if (value.company.isEmpty()) {
                                    value.company = companyCode;
                                    value.branch = branchCode;
                                }
                                // When clearing first, diaries are saved together after the loop
                                if (clearBeforeImport) {
                                    diaryList.add(value);
                                } else
                                    systemDatabase.saveDiary(value);

                                // Start and end dates are parsed as yyyy/MM/dd. Any exception here
                                // is logged under {EVENTS}, and the loop goes on with the next
                                // row.
                                try {
                                    Date startDate = AppUtils.parseDate("yyyy/MM/dd", value.startDate);
                                    Date endDate = AppUtils.parseDate("yyyy/MM/dd", value.endDate);
                                    // A calendar event is added for every diary row, whether the
                                    // diary itself is saved now or in the batch below.
                                    AppUtils.saveDiaryEvent(activityContext, systemDatabase, startDate, endDate, value.title, value.notes, value.reference);

                                } catch (Exception e) {
                                    MiscUtils.logError(e, new StringBuilder("{EVENTS}"), "IMPORT");
                                }
                            }
                        }

                        // Diaries are only saved as a batch when clearing. Neither this call nor
                        // the per-row save is checked, so a failed diary save never reaches
                        // errorLog.
                        if (clearBeforeImport) systemDatabase.saveDiaries(diaryList);
                        MiscUtils.appendSize(resultRows, resultLog.append("Diaries").append(" <strong>"), "</strong> Imported!<br/>");
                    }
                } else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                }
            }
        }

        //Importing support users
        progress.setMessage("Importing <strong>Support Users</strong>...");
        // Support users are loaded last, whatever the import flags or any earlier failure.
        AppGlobals.settings.loadSigninSupport(systemDatabase, AppGlobals.Client);
    }
}
