package za.co.melsania.genesissystems.views;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Date;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.CoreActivity;
import unnamed.DOCSizes;
import unnamed.GoodsReceipt;
import unnamed.GrvDiscount;
import unnamed.GrvHead;
import unnamed.JsonRecords;
import unnamed.MiscUtils;
import unnamed.ParkDocSerial;
import unnamed.ProfileInfo;
import unnamed.RecordData;
import unnamed.RecordData2;
import unnamed.RecordParsers;
import unnamed.OrderDetail;
import unnamed.SalesRecord;
import unnamed.StringBuilderUtils;
import unnamed.TextJoiner;

/**
 * This screen pulls open GRVs, open orders and quotations, and active park sales from the server.
 * It stores them through the local save methods. Each table is counted first and then read in
 * pages of 1000 rows, and the progress and failures are collected as HTML fragments.
 */
public class ServerImportActivity extends CoreActivity {
  public String companyCode;
  public String branchCode;
  public StringBuilder query;
  public JsonObject response;
  /**
   * Holds the last row taken from a page, assigned before the null check. After a run it refers to
   * the final row processed, which may be null.
   */
  public JsonObject currentRow;
  public JsonArray resultRows;
  public JsonObject countResponse;
  /**
   * Set at the start of every section and read by both the count query and every page query of
   * that section. Nothing may reassign it between those queries.
   */
  public String fromClause;
  /**
   * Built up in steps per section: status filter, then date cutoff, then the optional company and
   * branch filter. Each step returns a new string that replaces the previous one.
   */
  public String whereClause;
  /**
   * Number of 1000-row pages for the current section. It is recomputed from totalCount before each
   * paging loop.
   */
  public int pageCount;
  public boolean importEnabled2;
  /**
   * Collects HTML fragments for failed saves and server error messages across all sections. This
   * method only appends to it.
   */
  public StringBuilder errorLog;
  /**
   * Collects one HTML line per page imported, naming the section, the part number and the row
   * count.
   */
  public StringBuilder resultLog;
  /**
   * The row total reported by the latest successful count query. It is shared by all sections and
   * overwritten only when a count succeeds.
   */
  public int totalCount;
  /**
   * Lower bound for GRVDate and TranDate, applied strictly. It does not affect park sales.
   */
  public final Date cutoffDate;

  // Imports open GRVs, open orders/quotations and active park sales from the server in pages of 1000 rows.
  public final void importRecords() {
    // The whole import runs only when importEnabled2 is set and storeId is STK, TIL or POS,
    // compared without regard to case. Any other store id leaves both logs untouched.
    if (importEnabled2 && (AppGlobals.storeId.equalsIgnoreCase("STK") ||
            AppGlobals.storeId.equalsIgnoreCase("TIL") ||
            AppGlobals.storeId.equalsIgnoreCase("POS")
    )) {
      // GRVs are imported only when setting 924 is "Y", in either case. The GRV line, average
      // cost, discount and log tables are imported inside this same block, so they follow the same
      // switch.
      if (AppUtils.getSetting(AppGlobals.settingsMap, 924).equalsIgnoreCase("Y")) {
        hostActivity.statusDisplay.showMessage("Importing <strong>Open GRVs</strong>...");

        // WITH(NOLOCK) reads without taking shared locks. Counts and pages can therefore include
        // changes that are not yet committed, and the count and the pages may disagree.
        fromClause = "  FROM [STKGRVHead] WITH(NOLOCK)";
        // Only headers whose GRVStatus is one of these four values are imported. The same list is
        // repeated in each EXISTS subquery of the GRV detail sections and must be kept identical
        // there.
        whereClause = " WHERE [GRVStatus] IN ('O','X','5','0') ";
        // The cutoff is strict, so a header dated exactly on cutoffDate is excluded. The date is
        // written into the SQL text through AppGlobals.dateFormat. The server has to accept that
        // format as a date literal for the comparison to work.
        whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append("  AND [GRVDate]>"), " ");
        // The company and branch filter is added only when both codes are non-empty. If either is
        // empty, rows for every company and branch that pass the status and date filters are
        // imported.
        if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(whereClause);
          stringBuilder.append(" AND [CO]=");
          // This appends the company code, then " AND [BRANCH]=", into the same builder. The next
          // line appends the branch code and returns the finished clause. The two calls must run
          // in this order to give "... AND [CO]=<co> AND [BRANCH]=<branch> ".
          MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
          whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
        }
        // The count runs over exactly the same FROM and WHERE text as the page queries below. That
        // is what makes pageCount cover every matching row. Any change to the filter must go into
        // whereClause before this line, not into the page query alone.
        countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
        // A count only counts when CODE is "0" and RESULT is an array. If RESULT holds several
        // rows, the TOT of the last non-null row is the one kept. When the check fails, totalCount
        // is not assigned here and keeps whatever value it already had.
        if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
          JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
          // The loop keeps overwriting totalCount, so with more than one result row only the last
          // non-null row counts.
          for (int i1 = 0; i1 < tempRows.size(); i1++) {
            JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
            if (currentIt != null) {
              totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
            }
          }
        }
        // Pages are 1000 rows, rounded up: 2500 rows give 3 pages, exactly 1000 give 1, and 1001
        // give 2. A total of 0 gives 0 pages, so no page query runs and nothing is logged for this
        // section. The 1000 here must match the 1000 in the OFFSET and FETCH text, or pages will
        // overlap or leave gaps.
        pageCount = (int) Math.ceil((double) totalCount / 1000.0);
        for (int i = 1; i <= pageCount; i++) {
          query = new StringBuilder();
          query.append("SELECT  ");
          query.append("  [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVNO], [GRVDATE], [DOCNO], [DOCDATE], [DOCTYPE], [DOCREFERENCE], [DOCTOTALINCL], [DOCTOTALEXCL], [DOCTAX], [GRVTOTALEXCL], [GRVTOTALINCL], [GRVTAX], [GRVDISCOUNT], [CREDITORPOST], [TAXINDICATOR], [CURRENCY], [RATE], [ORDERNO], [WH], [DRIVER], [TRUCKREGNO], [GRVSTATUS], [CREATEDATE], [CREATETIME], [CREATEUSER], [CREATEMACID], [AUTHUSER], [AUTHDATE], [AUTHTIME], [AUTHMACID], [INVTOTAL], [INVTAX], [SAPDOCNO], [POSTDATE], [DUEDATE], [INVDATE], [AP], [DETAILLINES], [VERSION], [INUSE], [FREESTOCKGRV], [GRVTALLYEXCL], [GRVTALLYINCL], [GRVRETURNSEXCL], [GRVRETURNSVAT], [TONNAGE], [TONNAGEREBEXCL], [TONNAGEREBINCL], [INTERCO], [CCYCODE], [CCYRATEDATE], [CCYRATE], [CCYDOCTOTAL], [CCYDOCTAX] ");
          query.append(fromClause).append(whereClause);
          // OFFSET ... FETCH is only valid after an ORDER BY. Ordering on RECID keeps each page
          // query picking its slice from the same sequence. If matching rows are added or removed
          // between page queries, rows can shift across a page boundary, because the count and the
          // pages are separate reads.
          query.append(" ORDER BY [RECID] ");
          // Together with the next line this builds the page window. For page 3 it appends "
          // OFFSET (3-1)*1000 ROWS FETCH NEXT 1000 ROWS ONLY;", which the server evaluates to skip
          // 2000 rows and return rows 2001 to 3000. The multiplication is done by the server, so
          // the loop counter must stay 1-based. Starting it at 0 would send a negative offset for
          // the first page.
          StringBuilderUtils.appendTextNumberTextNumber(query, " OFFSET (", i, "-1)*", 1000);
          TextJoiner.appendTextNumberText(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
          response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
          // A null response, or a non-array RESULT with CODE "0", is passed over without logging
          // anything. The page is then missing from both logs.
          if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
              if (response.get("RESULT") instanceof JsonArray) {
                resultRows = response.getAsJsonArray("RESULT");
                // Each non-null row is parsed and handled on its own. A failure on one row never
                // ends the page.
                for (int is = 0; is < resultRows.size(); is++) {
                  JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                  currentRow = currentIt;
                  if (currentIt != null) {
                    GrvHead record = RecordParsers.parseGrvHeader(currentIt);
                    // Rows with an empty GRV number are skipped without any entry in either log.
                    // They still count toward the page size reported in resultLog.
                    if (!record.grvNumber.isEmpty()) {
                      // Only when the server row has no company are both company and branch filled
                      // from this screen's codes. In that case any branch value the row did carry
                      // is replaced as well. Rows that already have a company keep their own
                      // company and branch.
                      if (record.company.isEmpty()) {
                        record.company = companyCode;
                        record.branch = branchCode;
                      }
                      // A failed local save is only appended to errorLog. The loop goes on with
                      // the next row and later pages, so one bad row does not stop the import.
                      if (!barcodeScanner.saveGrvHead(record)) {
                        TextJoiner.appendThreeTexts(errorLog.append("Failed Local Save GRV <strong>").append(record.grvNumber)
                                .append("("), record.grvDetail, ")", "</strong>!<br/>");
                      }
                    }
                  }
                }
                // The reported figure is the size of the page returned by the server, not the
                // number of rows actually saved. Skipped rows and failed saves are included in it.
                TextJoiner.appendTextNumberText(resultLog, "GRV(s) Part #", i, " <strong>");
                MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
              }
            } else {
              // Only this section prefixes the server message with its part number. The other
              // sections append the raw MESSAGE text.
              TextJoiner.appendTextNumberText(errorLog, " Part #", i, ": ");
              errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
          }
        }

        // Every detail section reassigns both fromClause and whereClause before its count query. A
        // new section has to do the same, or it would count and page with the previous section's
        // filter.
        fromClause = "  FROM [STKGRVDETL]  WITH(NOLOCK)";
        whereClause = " WHERE  ";
        // The EXISTS subquery ties each GRV line to its header on CO, Branch, TxTp and GRVNo. It
        // repeats the header filter on status and GRVDate, so only lines of headers picked by the
        // header import above are fetched. The ") " passed as the suffix closes the EXISTS after
        // the formatted date. The CO/BRANCH filter appended below therefore sits outside it and
        // applies to the outer table's columns.
        whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append(" EXISTS (SELECT 1 FROM [STKGRVHead] S0 WITH (NOLOCK) WHERE S0.[CO]=[STKGRVDETL].[CO] AND S0.[Branch]=[STKGRVDETL].[Branch] AND S0.[TxTp]=[STKGRVDETL].[TxTp] AND S0.[GRVNo]=[STKGRVDETL].[GRVNo] AND S0.[GRVStatus] IN ('O','X','5','0') AND S0.[GRVDate]>"), ") ");
        if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(whereClause);
          stringBuilder.append(" AND [CO]=");
          MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
          whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
        }
        countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
        if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
          JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
          for (int i1 = 0; i1 < tempRows.size(); i1++) {
            JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
            if (currentIt != null) {
              totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
            }
          }
        }
        pageCount = (int) Math.ceil((double) totalCount / 1000.0);
        for (int i = 1; i <= pageCount; i++) {
          query = new StringBuilder();
          query.append("SELECT  ");
          // Column list for GRV lines. Its order and names must match what parseGrvLine reads.
          query.append(" [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVNO], [LINENO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [DESCRIPTION2], [STOCKTYPE], [WH], [RECVQTY], [RECVFREEQTY], [RECVPRICE], [RECVDISCOUNT], [RECVTOTAL], [RECVTAX], [RECVNETUNIT], [RECVNNET], [TAXRATE], [UNITS], [RECVTAXCODE], [RECVTOTALINCL], [RECVDOCCHARGES], [RECVDOCDISC], [PACKSIZE], [SUPPCODE], [BARCODE], [ORDERQTY], [ORDERFREEQTY], [ORDERPRICE], [INVQTY], [INVFREEQTY], [INVPRICE], [INVTOTAL], [INVDISCOUNT], [INVTAX], [SQMBOX], [CASES], [FOREIGNCCY], [RATE], [REBATECOST], [REBATENCOST], [INPUTRTOTAL], [INPUTITOTAL], [LINKQTY], [LINKCODENETCOST], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [BASETYPE], [BASEREF], [BASELINE], [AP], [GRVDATE], [TAXINDICATOR], [RETURNLINE], [INVLINKQTY], [RECVFREELINKQTY], [INVFREELINKQTY], [DOCCHARGES], [DOCDISCOUNTS], [SERIALTRACK], [VIRTUALCARD], [DOCTALLYEXCL], [DOCTALLYINCL], [LINETALLYEXCL], [LINETALLYINCL], [TONNAGEREBCOSTED], [TONNAGEREBNONCOSTED], [INVWEIGHT], [RECVWEIGHT], [SCALEITEM], [SCALETYPE], [INVCASES], [RECVCASES], [STATUS], [RETURNREASON], [QTYDECIMAL], [COSTDECIMAL], [TILEITEM], [TILEBATCHTRACK], [SIZEITEM], [INVCCYPRICE], [INVCCYDISCOUNT], [INVCCYTOTALEXCL], [INVCCYTAX], [INVCCYTOTALINCL], [RECVCCYPRICE], [RECVCCYDISCOUNT], [RECVCCYTOTALEXCL], [RECVCCYTAX], [RECVCCYTOTALINCL], [ORDERNO], [ORDERLINENO], [ORDERLINERECID] ");
          query.append(fromClause).append(whereClause);
          query.append(" ORDER BY [RECID] ");
          StringBuilderUtils.appendTextNumberTextNumber(query, " OFFSET (", i, "-1)*", 1000);
          TextJoiner.appendTextNumberText(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
          response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
          if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
              if (response.get("RESULT") instanceof JsonArray) {
                resultRows = response.getAsJsonArray("RESULT");
                for (int is = 0; is < resultRows.size(); is++) {
                  JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                  currentRow = currentIt;
                  if (currentIt != null) {
                    RecordData record = RecordParsers.parseGrvLine(currentIt);
                    // Rows with an empty phone field are skipped. When name is empty, name and
                    // title receive the company and branch codes.
                    if (!record.phone.isEmpty()) {
                      if (record.name.isEmpty()) {
                        record.name = companyCode;
                        record.title = branchCode;
                      }
                      if (!barcodeScanner.saveGrvLine(record)) {
                        TextJoiner.appendThreeTexts(errorLog.append("Failed Local Save GRV Line <strong>").append(record.phone)
                                .append("("), record.address, ")", "</strong>!<br/>");
                      }
                    }
                  }
                }
                TextJoiner.appendTextNumberText(resultLog, "GRV Line(s) Part #", i, "  <strong>");
                MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
              }
            } else {
              errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
          }
        }

        fromClause = "  FROM [STKGRVDAvgCosts]  WITH(NOLOCK)";
        whereClause = " WHERE  ";
        whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append(" EXISTS (SELECT 1 FROM [STKGRVHead] S0 WITH (NOLOCK) WHERE S0.[CO]=[STKGRVDAvgCosts].[CO] AND S0.[Branch]=[STKGRVDAvgCosts].[Branch] AND S0.[TxTp]=[STKGRVDAvgCosts].[TxTp] AND S0.[GRVNo]=[STKGRVDAvgCosts].[GRVNo] AND S0.[GRVStatus] IN ('O','X','5','0') AND S0.[GRVDate]>"), ") ");
        if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(whereClause);
          stringBuilder.append(" AND [CO]=");
          MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
          whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
        }
        countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
        if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
          JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
          for (int i1 = 0; i1 < tempRows.size(); i1++) {
            JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
            if (currentIt != null) {
              totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
            }
          }
        }
        pageCount = (int) Math.ceil((double) totalCount / 1000.0);
        for (int i = 1; i <= pageCount; i++) {
          query = new StringBuilder();
          query.append("SELECT  ");
          query.append(" [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVNO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [UNITS], [COSTDECIMAL], [ONHAND], [LASTCOSTEXCL], [LASTCOSTINCL], [AVGCOSTEXCL], [AVGCOSTINCL], [BUYCOSTEXCL], [BUYCOSTINCL], [REBATEAVGEXCL], [REBATELASTEXCL], [RECVQTY], [RECVFREEQTY], [RECVUNITQTY], [RECVUNITFREEQTY], [RECVCOSTEXCL], [RECVREBAMNT], [RECVUNITCOSTEX], [RECVUNITREBAMNT], [RECVTOTALEXCL], [CURRSTKVALUE], [CURRREBVALUE], [NEWONHAND], [NEWVALUE], [NEWREBVALUE], [NEWUNITAVGCOST], [NEWUNITREBAMNT], [COSTEDREBATE], [AVGCOSTADJVALUE] ");
          query.append(fromClause).append(whereClause);
          query.append(" ORDER BY [RECID] ");
          StringBuilderUtils.appendTextNumberTextNumber(query, " OFFSET (", i, "-1)*", 1000);
          TextJoiner.appendTextNumberText(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
          response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
          if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
              if (response.get("RESULT") instanceof JsonArray) {
                resultRows = response.getAsJsonArray("RESULT");
                for (int is = 0; is < resultRows.size(); is++) {
                  JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                  currentRow = currentIt;
                  if (currentIt != null) {
                    SalesRecord record = RecordParsers.parseStockItemCost(currentIt);
                    // Rows with an empty customerName are skipped. When productName is empty,
                    // productName and receiptNumber receive the company and branch codes.
                    if (!record.customerName.isEmpty()) {
                      if (record.productName.isEmpty()) {
                        record.productName = companyCode;
                        record.receiptNumber = branchCode;
                      }
                      if (!barcodeScanner.saveGrvAvgCost(record)) {
                        TextJoiner.appendThreeTexts(errorLog.append("Failed Local Save GRV Costs <strong>").append(record.customerName)
                                .append("("), record.customerPhone, ")", "</strong>!<br/>");
                      }
                    }
                  }
                }
                TextJoiner.appendTextNumberText(resultLog, "GRV Avg Costs(s) Part #", i, "  <strong>");
                MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
              }
            } else {
              errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
          }
        }

        fromClause = "  FROM [STKGRVDDisc]  WITH(NOLOCK)";
        whereClause = " WHERE  ";
        whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append(" EXISTS (SELECT 1 FROM [STKGRVHead] S0 WITH (NOLOCK) WHERE S0.[CO]=[STKGRVDDisc].[CO] AND S0.[Branch]=[STKGRVDDisc].[Branch] AND S0.[TxTp]=[STKGRVDDisc].[TxTp] AND S0.[GRVNo]=[STKGRVDDisc].[GRVNo] AND S0.[GRVStatus] IN ('O','X','5','0') AND S0.[GRVDate]>"), ") ");
        if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(whereClause);
          stringBuilder.append(" AND [CO]=");
          MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
          whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
        }
        countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
        if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
          JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
          for (int i1 = 0; i1 < tempRows.size(); i1++) {
            JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
            if (currentIt != null) {
              totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
            }
          }
        }
        pageCount = (int) Math.ceil((double) totalCount / 1000.0);
        for (int i = 1; i <= pageCount; i++) {
          query = new StringBuilder();
          query.append("SELECT  ");
          query.append(" [RECID], [CO], [BRANCH], [ACCOUNT], [TXTP], [GRVNO], [LINENO], [STOCKCODE], [LINKCODE], [SEQNO], [DESCRIPTION], [DISCMETHOD], [DISCTYPE], [DISCVALUE], [DISCOUNT], [RECVPRICE], [COSTED], [GLACNO], [CODE], [DISCOUNTVAT], [DISCOUNTINCL], [GLACCNO], [GLSUBACCNO], [DISCOUNTEXCL], [CCYCODE], [CCYRATEDATE], [CCYRATE], [CCYTOTAL]");
          query.append(fromClause).append(whereClause);
          query.append(" ORDER BY [RECID] ");
          StringBuilderUtils.appendTextNumberTextNumber(query, " OFFSET (", i, "-1)*", 1000);
          TextJoiner.appendTextNumberText(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
          response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
          if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
              if (response.get("RESULT") instanceof JsonArray) {
                resultRows = response.getAsJsonArray("RESULT");
                for (int is = 0; is < resultRows.size(); is++) {
                  JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                  currentRow = currentIt;
                  if (currentIt != null) {
                    GrvDiscount record = RecordParsers.parseGrvDiscount(currentIt);
                    // Discount rows with an empty GRV number are skipped without any log entry.
                    if (!record.grvNumber.isEmpty()) {
                      if (record.company.isEmpty()) {
                        record.company = companyCode;
                        record.branch = branchCode;
                      }
                      if (!barcodeScanner.saveGrvDiscount(record)) {
                        TextJoiner.appendThreeTexts(errorLog.append("Failed Local Save GRV Disc <strong>").append(record.grvNumber)
                                .append("("), record.grvDetail, ")", "</strong>!<br/>");
                      }
                    }
                  }
                }
                TextJoiner.appendTextNumberText(resultLog, "GRV Disc Part #", i, " <strong>");
                MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
              }
            } else {
              errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
          }
        }

        fromClause = "  FROM [STKGLog]  WITH(NOLOCK)";
        whereClause = " WHERE  ";
        whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append(" EXISTS (SELECT 1 FROM [STKGRVHead] S0 WITH (NOLOCK) WHERE S0.[CO]=[STKGLog].[CO] AND S0.[Branch]=[STKGLog].[Branch] AND S0.[TxTp]=[STKGLog].[TxTp] AND S0.[GRVNo]=[STKGLog].[GRVNo] AND S0.[GRVStatus] IN ('O','X','5','0') AND S0.[GRVDate]>"), ") ");
        if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(whereClause);
          stringBuilder.append(" AND [CO]=");
          MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
          whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
        }
        countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
        if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
          JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
          for (int i1 = 0; i1 < tempRows.size(); i1++) {
            JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
            if (currentIt != null) {
              totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
            }
          }
        }
        pageCount = (int) Math.ceil((double) totalCount / 1000.0);
        for (int i = 1; i <= pageCount; i++) {
          query = new StringBuilder();
          query.append("SELECT  ");
          query.append(" [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVTYPE], [GRVNO], [GRVDATE], [DOCTYPE], [RECVDATE], [RECVTIME], [RECVUSER], [RECVMACID], [PRINTDATE], [PRINTTIME], [PRINTUSER], [PRINTMACID], [RECONDATE], [RECONTIME], [RECONUSER], [RECONMACID], [AUTHDATE], [AUTHTIME], [AUTHUSER], [AUTHMACID], [POSTDATE], [POSTTIME], [POSTUSER], [POSTMACID], [SCANDATE], [SCANTIME], [SCANUSER], [SCANMACID], [TRANSPORTER] ");
          query.append(fromClause).append(whereClause);
          query.append(" ORDER BY [RECID] ");
          StringBuilderUtils.appendTextNumberTextNumber(query, " OFFSET (", i, "-1)*", 1000);
          TextJoiner.appendTextNumberText(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
          response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
          if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
              if (response.get("RESULT") instanceof JsonArray) {
                resultRows = response.getAsJsonArray("RESULT");
                for (int is = 0; is < resultRows.size(); is++) {
                  JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                  currentRow = currentIt;
                  if (currentIt != null) {
                    GoodsReceipt record = RecordParsers.parseGoodsReceipt(currentIt);
                    // GRV log rows with an empty GRV number are skipped without any log entry.
                    if (!record.grvNumber.isEmpty()) {
                      if (record.company.isEmpty()) {
                        record.company = companyCode;
                        record.branch = branchCode;
                      }
                      if (!barcodeScanner.saveGrvLog(record)) {
                        TextJoiner.appendThreeTexts(errorLog.append("Failed Local Save GRV Log <strong>").append(record.grvNumber)
                                .append("("), record.grvDetail, ")", "</strong>!<br/>");
                      }
                    }
                  }
                }
                TextJoiner.appendTextNumberText(resultLog, "GRV Log Part #", i, "  <strong>");
                MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
              }
            } else {
              errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
          }
        }
      }
      // Order and quotation headers are imported only when setting 935 is "Y", in either case.
      if (AppUtils.getSetting(AppGlobals.settingsMap, 935).equalsIgnoreCase("Y")) {
        hostActivity.statusDisplay.showMessage("Importing <strong>Open Orders and Quotations</strong>...");

        fromClause = "  FROM [ORDHeader]  WITH(NOLOCK)";
        whereClause = " WHERE  ";
        // Only headers with Status 3 or 5 are selected. The line, serial, import and size sections
        // below use the same status and TranDate filter in their EXISTS subqueries to stay aligned
        // with this selection.
        whereClause = TextJoiner.concat(whereClause, " [Status] IN ('3','5')  ", new StringBuilder());
        // As with GRVs, the cutoff is strict, so documents dated exactly on cutoffDate are left
        // out.
        whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append("  AND [TranDate]>"), " ");
        if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(whereClause);
          stringBuilder.append(" AND [CO]=");
          MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
          whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
        }
        countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
        if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
          JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
          for (int i1 = 0; i1 < tempRows.size(); i1++) {
            JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
            if (currentIt != null) {
              totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
            }
          }
        }
        pageCount = (int) Math.ceil((double) totalCount / 1000.0);
        for (int i = 1; i <= pageCount; i++) {
          query = new StringBuilder();
          query.append("SELECT  ");
          query.append("  [RECID],[CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [TRANTIME], [NAME], [ADDRESS1], [ADDRESS2], [ADDRESS3], [ADDRESS4], [CONTACT], [TELEPHONE], [FAX], [VATNUMBER], [SALESREP], [REFERENCE], [BASETYPE], [BASEREF], [VATINDICATOR], [DOCDISCOUNT], [TOTALVAT], [TOTALEXCL], [TOTALINCL], [TOTALTAXABLE], [TOTALEXEMPT], [TOTALCOSTEXCL], [TOTALCOSTINCL], [PROFIT], [AP], [WH], [PAYMENTDATE], [DETAILS], [NOTES], [DELIVERYMETHOD], [DELIVERYDATE], [DISPATCH], [CASH], [CHEQUES], [CREDITCARDS], [VOUCHERS], [TRANSFERS], [TENDERAMOUNT1], [TENDERAMOUNT2], [TENDERAMOUNT3], [TENDERAMOUNT4], [TENDERED], [TENDERCHANGE], [ROUNDINGDOWN], [ROUNDINGUP], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [CASHUPNUMBER], [CASHUPDATE], [CASHUPTIME], [UFIELD1], [UFIELD2], [UFIELD3], [UFIELD4], [UNALLOCATED], [RETURNINVOICE], [DEPOSIT], [PAID], [BALANCE], [REFINV], [ORDERBY], [PURCHASEORDER], [TERMDAYS], [STATUS], [PRINTCOUNT], [SBO_TIMESTAMP], [DELIVERYADDRESS1], [DELIVERYADDRESS2], [DELIVERYADDRESS3], [DELIVERYADDRESS4], [EODDATE], [SUPERVISOR], [SAPDOCNO], [SERVERSTATUS], [SERVERDATE], [SERVERTIME], [DCURR], [D030], [D060], [D090], [D120], [D150], [D180], [DOVER], [TOTALLINEDISC], [TOTALREBAMNT], [WEIGHT], [CASES], [PALLETS], [DIMENSIONS], [DRCR], [DETAILLINES], [TOTALDISCOUNT], [FINALTOTAL], [MANPROFIT], [MANDISCOUNT], [MANVAT], [MANTOTAL], [VERSION], [SCANUSER], [SCANDATE], [SCANTIME], [SOURCEBRANCH], [INUSE], [CELLPHONE], [DOCDISCVAT], [DROPSAFE], [DISPATCHBRANCH], [ONLINEACCOUNT], [WALLETS], [LOYALTYPNTS], [LICENSENO], [LICENSEEXPDATE], [CASHIERID], [EXPORTDOC], [TRANSPORT], [CCYSALE], [REGNO], [SALLYDISCEXCL], [SALLYDISCINCL], [SALLYDISCVAT], [INUSEPICK], [DOCORIGIN], [DOCORIGINREF] ");
          query.append(fromClause).append(whereClause);
          query.append(" ORDER BY [RECID] ");
          StringBuilderUtils.appendTextNumberTextNumber(query, " OFFSET (", i, "-1)*", 1000);
          TextJoiner.appendTextNumberText(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
          response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
          if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
              if (response.get("RESULT") instanceof JsonArray) {
                resultRows = response.getAsJsonArray("RESULT");
                for (int is = 0; is < resultRows.size(); is++) {
                  JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                  currentRow = currentIt;
                  if (currentIt != null) {
                    RecordData2 record = RecordParsers.toSalesDocument(currentIt);
                    // Unlike the GRV sections, order headers are saved without first checking for
                    // an empty key field. Every non-null row reaches saveOrder.
                    if (record.name.isEmpty()) {
                      record.name = companyCode;
                      record.branch = branchCode;
                    }
                    // A failed save logs the document's description and continues with the next
                    // row.
                    if (!barcodeScanner.saveOrder(record, true)) {
                      errorLog.append("Failed Local Save Order/Quotation <strong>").append(record.description).append("</strong>!<br/>");
                    }
                  }
                }
                TextJoiner.appendTextNumberText(resultLog, "Order/Quotation(s) Part #", i, " <strong>");
                MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
              }
            } else {
              errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
          }
        }
      }

      // This section and the next three sit outside the setting 935 block. They run whenever the
      // outer store and import check passes.
      fromClause = "  FROM [ORDDetails]  WITH(NOLOCK)";
      whereClause = " WHERE  ";
      // Order lines are limited to lines whose header in ORDHeader matches on CO, Branch, TxTp and
      // DocNo and passes the same status and TranDate filter as the header section.
      whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append(" EXISTS (SELECT 1 FROM [ORDHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[ORDDetails].[CO] AND S0.[Branch]=[ORDDetails].[Branch] AND S0.[TxTp]=[ORDDetails].[TxTp] AND S0.[DocNo]=[ORDDetails].[DocNo] AND S0.[Status] IN ('3','5')  AND S0.[TranDate]>"), ") ");
      if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(whereClause);
        stringBuilder.append(" AND [CO]=");
        MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
        whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
      }
      countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
      if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
        JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
        for (int i1 = 0; i1 < tempRows.size(); i1++) {
          JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
          if (currentIt != null) {
            totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
          }
        }
      }
      pageCount = (int) Math.ceil((double) totalCount / 1000.0);
      for (int i = 1; i <= pageCount; i++) {
        query = new StringBuilder();
        query.append("SELECT  ");
        query.append(" [RECID],[CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [DESCRIPTION2], [QUANTITY], [PRICE], [PRICEEXCL], [PRICEINCL], [DISCOUNTTYPE], [DISCOUNTVALUE], [LINEDISCOUNT], [LINEVAT], [LINETOTAL], [LINETOTALEXCL], [LINETOTALINCL], [LINKQTY], [VATCODE], [VATRATE], [VATINDICATOR], [COSTEXCL], [COSTINCL], [TOTALCOSTEXCL], [TOTALCOSTINCL], [PROFIT], [WH], [SALESREP], [DEPT], [SUBDEPT], [UNITS], [WEIGHT], [STOCKTYPE], [AP], [TEXT1], [TEXT2], [PRICECODE], [PROMOTION], [PROMOTIONTYPE], [PROMOTIONCODE], [AUTHORISECODE], [PACKSIZE], [SERIALTRACK], [SERIALCOUNT], [OLDPRICE], [SQMBOX], [TILESIZE], [TILEGRADE], [NOOFBOX], [CASES], [PALETTES], [DISPATCHQTY], [DISPATCHRETURNS], [DISPATCHBALANCE], [STATUS], [BASETYPE], [BASEREF], [BASELINE], [REBAMNT], [FREELINEIND], [CREDITNOTEREASON], [BARCODE], [EODDATE], [SUPERVISOR], [SAPDOCNO], [QTYINVOICE], [QTYRETURNED], [QTYBALANCE], [BASEDOCAMNT], [BASEDOCBAL], [BASEPAYAMNT], [BASEPAYDISC], [DIMENSIONS], [DRCR], [TOTALDISCOUNT], [FINALTOTAL], [MANPROFIT], [MANDISCOUNT], [MANVAT], [MANTOTAL], [ONHAND], [AVGWEEKSALE], [AVGCOSTEXCL], [AVGCOSTINCL], [SUPERVISOR2], [REBAVGAMNT], [VARIANT], [SOURCEBRANCH], [BASEPRICE], [BASEPRICECODE], [PRICECHANGE], [SALEGROUP], [MANQTY], [MANPRICE], [DISPATCHBRANCH], [DISPATCHBOX], [SPLITCODE], [SPLITQTY], [SPLITUNITS], [SPLITPRICEEXCL], [SPLITPRICEINCL], [LOYALTYPNTS], [PICKQTY], [PICKBOX], [SIZEITEM], [SIZECODE], [FABRICITEM], [DELMTHD], [CCYCODE], [CCYRATEDATE], [CCYRATE], [CCYPRICEEXCL], [CCYPRICEINCL], [CCYTOTALEXCL], [CCYTOTALINCL], [CCYTAX], [TEXT3], [TEXT4], [IMPORTTXTP], [IMPORTDOCNO], [IMPORTRECID], [DISPATCHID], [SALLYDISCEXCL], [SALLYDISCINCL], [LINENOTES], [DISPATCHITEM], [POREQUEST], [POREQNO], [POREQQTY]");
        query.append(fromClause).append(whereClause);
        query.append(" ORDER BY [RECID] ");
        StringBuilderUtils.appendTextNumberTextNumber(query, " OFFSET (", i, "-1)*", 1000);
        TextJoiner.appendTextNumberText(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
        response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
        if (response != null) {
          if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
            if (response.get("RESULT") instanceof JsonArray) {
              resultRows = response.getAsJsonArray("RESULT");
              for (int is = 0; is < resultRows.size(); is++) {
                JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                currentRow = currentIt;
                if (currentIt != null) {
                  OrderDetail record = RecordParsers.parseSalesLine(currentIt);
                  // Order lines have no empty-key check. Every non-null row is saved, and company
                  // and branch are filled only when company is empty.
                  if (record.company.isEmpty()) {
                    record.company = companyCode;
                    record.branch = branchCode;
                  }
                  if (!barcodeScanner.saveOrderLine(record)) {
                    errorLog.append("Failed Local Save  Line <strong>").append(record.documentNumber).append("</strong>!<br/>");
                  }
                }
              }
              TextJoiner.appendTextNumberText(resultLog, "Order Line(s) Part #", i, " <strong>");
              MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
            }
          } else {
            errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
          }
        }
      }

      fromClause = "  FROM [ORDSerials]  WITH(NOLOCK)";
      whereClause = " WHERE  ";
      // Serial rows are tied to their order header in the same way as order lines. They carry the
      // same status and date condition.
      whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append(" EXISTS (SELECT 1 FROM [ORDHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[ORDSerials].[CO] AND S0.[Branch]=[ORDSerials].[Branch] AND S0.[TxTp]=[ORDSerials].[TxTp] AND S0.[DocNo]=[ORDSerials].[DocNo] AND S0.[Status] IN ('3','5')  AND S0.[TranDate]>"), ") ");
      if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(whereClause);
        stringBuilder.append(" AND [CO]=");
        MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
        whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
      }
      countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
      if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
        JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
        for (int i1 = 0; i1 < tempRows.size(); i1++) {
          JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
          if (currentIt != null) {
            totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
          }
        }
      }
      pageCount = (int) Math.ceil((double) totalCount / 1000.0);
      for (int i = 1; i <= pageCount; i++) {
        query = new StringBuilder();
        query.append("SELECT  ");
        query.append(" [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [LINKCODE], [SERIALNO], [LINKEDSERIALNO], [NOOFBOX], [DISPATCHNO]");
        query.append(fromClause).append(whereClause);
        query.append(" ORDER BY [RECID] ");
        StringBuilderUtils.appendTextNumberTextNumber(query, " OFFSET (", i, "-1)*", 1000);
        TextJoiner.appendTextNumberText(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
        response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
        if (response != null) {
          if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
            if (response.get("RESULT") instanceof JsonArray) {
              resultRows = response.getAsJsonArray("RESULT");
              for (int is = 0; is < resultRows.size(); is++) {
                JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                currentRow = currentIt;
                if (currentIt != null) {
                  ParkDocSerial record = RecordParsers.toSerialLine(currentIt);
                  if (record.company.isEmpty()) {
                    record.company = companyCode;
                    record.branch = branchCode;
                  }
                  if (!barcodeScanner.saveOrderSerial(record)) {
                    errorLog.append("Failed Local Save Line <strong>").append(record.documentNumber).append("</strong>!<br/>");
                  }
                }
              }
              TextJoiner.appendTextNumberText(resultLog, "Order Serials(s) Part #", i, " <strong>");
              MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
            }
          } else {
            errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
          }
        }
      }

      fromClause = "  FROM [ORDDOCImports]  WITH(NOLOCK)";
      whereClause = " WHERE  ";
      // Document import rows are tied to their order header on CO, Branch, TxTp and DocNo. They
      // carry the same status and date condition.
      whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append(" EXISTS (SELECT 1 FROM [ORDHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[ORDDOCImports].[CO] AND S0.[Branch]=[ORDDOCImports].[Branch] AND S0.[TxTp]=[ORDDOCImports].[TxTp] AND S0.[DocNo]=[ORDDOCImports].[DocNo] AND S0.[Status] IN ('3','5')  AND S0.[TranDate]>"), ") ");
      if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(whereClause);
        stringBuilder.append(" AND [CO]=");
        MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
        whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
      }
      countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
      if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
        JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
        for (int i1 = 0; i1 < tempRows.size(); i1++) {
          JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
          if (currentIt != null) {
            totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
          }
        }
      }
      pageCount = (int) Math.ceil((double) totalCount / 1000.0);
      for (int i = 1; i <= pageCount; i++) {
        query = new StringBuilder();
        query.append("SELECT  ");
        query.append(" [RECID], [CO], [BRANCH], [TXTP], [DOCNO], [ACCOUNT], [SOURCEBRANCH], [IMPTXTP], [IMPDOCNO], [IMPACCOUNT], [IMPTILLNO], [IMPDOCDATE], [IMPDOCTYPE] ");
        query.append(fromClause).append(whereClause);
        query.append(" ORDER BY [RECID] ");
        StringBuilderUtils.appendTextNumberTextNumber(query, " OFFSET (", i, "-1)*", 1000);
        TextJoiner.appendTextNumberText(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
        response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
        if (response != null) {
          if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
            if (response.get("RESULT") instanceof JsonArray) {
              resultRows = response.getAsJsonArray("RESULT");
              for (int is = 0; is < resultRows.size(); is++) {
                JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                currentRow = currentIt;
                if (currentIt != null) {
                  ProfileInfo record = RecordParsers.toImportedDocument(currentIt);
                  // For these rows the fields name and type receive the company and branch codes
                  // when name is empty.
                  if (record.name.isEmpty()) {
                    record.name = companyCode;
                    record.type = branchCode;
                  }
                  if (!barcodeScanner.saveOrderImport(record)) {
                    errorLog.append("Failed Local Save Line <strong>").append(record.label).append("</strong>!<br/>");
                  }
                }
              }
              TextJoiner.appendTextNumberText(resultLog, "Order Import(s) Part #", i, " <strong>");
              MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
            }
          } else {
            errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
          }
        }
      }

      fromClause = "  FROM [ORDSizes]  WITH(NOLOCK)";
      whereClause = " WHERE  ";
      // Size rows are tied to their order header on CO, Branch, TxTp and DocNo. They carry the
      // same status and date condition.
      whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append(" EXISTS (SELECT 1 FROM [ORDHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[ORDSizes].[CO] AND S0.[Branch]=[ORDSizes].[Branch] AND S0.[TxTp]=[ORDSizes].[TxTp] AND S0.[DocNo]=[ORDSizes].[DocNo] AND S0.[Status] IN ('3','5')  AND S0.[TranDate]>"), ") ");
      if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(whereClause);
        stringBuilder.append(" AND [CO]=");
        MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
        whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
      }
      countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
      if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
        JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
        for (int i1 = 0; i1 < tempRows.size(); i1++) {
          JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
          if (currentIt != null) {
            totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
          }
        }
      }
      pageCount = (int) Math.ceil((double) totalCount / 1000.0);
      for (int i = 1; i <= pageCount; i++) {
        query = new StringBuilder();
        query.append("SELECT  ");
        query.append(" [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [SIZECODE], [QUANTITY], [COSTEXCL], [COSTINCL], [SELLEXCL], [SELLINCL], [SEQ] ");
        query.append(fromClause).append(whereClause);
        query.append(" ORDER BY [RECID] ");
        StringBuilderUtils.appendTextNumberTextNumber(query, " OFFSET (", i, "-1)*", 1000);
        TextJoiner.appendTextNumberText(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
        response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
        if (response != null) {
          if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
            if (response.get("RESULT") instanceof JsonArray) {
              resultRows = response.getAsJsonArray("RESULT");
              for (int is = 0; is < resultRows.size(); is++) {
                JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                currentRow = currentIt;
                if (currentIt != null) {
                  DOCSizes record = RecordParsers.toSizeLine(currentIt);
                  if (record.company.isEmpty()) {
                    record.company = companyCode;
                    record.branch = branchCode;
                  }
                  if (!barcodeScanner.saveOrderSize(record)) {
                    errorLog.append("Failed Local Save Line <strong>").append(record.documentNumber).append("</strong>!<br/>");
                  }
                }
              }
              TextJoiner.appendTextNumberText(resultLog, "Order Size(s) Part #", i, " <strong>");
              MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
            }
          } else {
            errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
          }
        }
      }
      // Park sales are not guarded by any setting, and they are selected with no date cutoff.
      // Every header with Status 'A' is imported, however old it is.
      hostActivity.statusDisplay.showMessage("Importing <strong>Active Park Sales</strong>...");

      fromClause = "  FROM [POSParkHeader]  WITH(NOLOCK)";
      whereClause = " WHERE ";
      // There is no date condition here. The company and branch filter below is therefore the only
      // thing that narrows the result beyond the status.
      whereClause = TextJoiner.concat(whereClause, "  [Status]='A' ", new StringBuilder());
      if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(whereClause);
        stringBuilder.append(" AND [CO]=");
        MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
        whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
      }
      countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
      if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
        JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
        for (int i1 = 0; i1 < tempRows.size(); i1++) {
          JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
          if (currentIt != null) {
            totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
          }
        }
      }
      pageCount = (int) Math.ceil((double) totalCount / 1000.0);
      for (int i = 1; i <= pageCount; i++) {
        query = new StringBuilder();
        query.append("SELECT  ");
        query.append("  [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [TRANTIME], [NAME], [ADDRESS1], [ADDRESS2], [ADDRESS3], [ADDRESS4], [CONTACT], [TELEPHONE], [FAX], [VATNUMBER], [SALESREP], [REFERENCE], [BASETYPE], [BASEREF], [VATINDICATOR], [DOCDISCOUNT], [TOTALVAT], [TOTALEXCL], [TOTALINCL], [TOTALTAXABLE], [TOTALEXEMPT], [TOTALCOSTEXCL], [TOTALCOSTINCL], [PROFIT], [AP], [WH], [PAYMENTDATE], [DETAILS], [NOTES], [DELIVERYMETHOD], [DELIVERYDATE], [DISPATCH], [CASH], [CHEQUES], [CREDITCARDS], [VOUCHERS], [TRANSFERS], [TENDERAMOUNT1], [TENDERAMOUNT2], [TENDERAMOUNT3], [TENDERAMOUNT4], [TENDERED], [TENDERCHANGE], [ROUNDINGDOWN], [ROUNDINGUP], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [CASHUPNUMBER], [CASHUPDATE], [CASHUPTIME], [UFIELD1], [UFIELD2], [UFIELD3], [UFIELD4], [UNALLOCATED], [RETURNINVOICE], [DEPOSIT], [PAID], [BALANCE], [REFINV], [ORDERBY], [PURCHASEORDER], [TERMDAYS], [STATUS], [PRINTCOUNT], [SBO_TIMESTAMP], [DELIVERYADDRESS1], [DELIVERYADDRESS2], [DELIVERYADDRESS3], [DELIVERYADDRESS4], [EODDATE], [SUPERVISOR], [SAPDOCNO], [SERVERSTATUS], [SERVERDATE], [SERVERTIME], [DCURR], [D030], [D060], [D090], [D120], [D150], [D180], [DOVER], [TOTALLINEDISC], [TOTALREBAMNT], [WEIGHT], [CASES], [PALLETS], [DIMENSIONS], [DRCR], [DETAILLINES], [TOTALDISCOUNT], [FINALTOTAL], [MANPROFIT], [MANDISCOUNT], [MANVAT], [MANTOTAL], [VERSION], [SCANUSER], [SCANDATE], [SCANTIME], [SOURCEBRANCH], [INUSE], [CELLPHONE], [DOCDISCVAT], [DROPSAFE], [DISPATCHBRANCH], [ONLINEACCOUNT], [WALLETS], [LOYALTYPNTS], [LICENSENO], [LICENSEEXPDATE], [CASHIERID], [EXPORTDOC], [TRANSPORT], [CCYSALE], [REGNO], [SALLYDISCEXCL], [SALLYDISCINCL], [SALLYDISCVAT], [INUSEPICK], [DOCORIGIN], [DOCORIGINREF] ");
        query.append(fromClause).append(whereClause);
        query.append(" ORDER BY [RECID] ");
        StringBuilderUtils.appendTextNumberTextNumber(query, " OFFSET (", i, "-1)*", 1000);
        TextJoiner.appendTextNumberText(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
        response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
        if (response != null) {
          if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
            if (response.get("RESULT") instanceof JsonArray) {
              resultRows = response.getAsJsonArray("RESULT");
              for (int is = 0; is < resultRows.size(); is++) {
                JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                currentRow = currentIt;
                if (currentIt != null) {
                  RecordData2 record = RecordParsers.toSalesDocument(currentIt);
                  // Park sale headers with an empty description are skipped silently. The order
                  // headers above, parsed by the same toSalesDocument, are saved without this
                  // check.
                  if (!record.description.isEmpty()) {
                    if (record.name.isEmpty()) {
                      record.name = companyCode;
                      record.branch = branchCode;
                    }
                    // A failed save logs the description and code of the park sale and continues
                    // with the next row.
                    if (!barcodeScanner.saveParkSale(record, true)) {
                      TextJoiner.appendThreeTexts(errorLog.append("Failed Local Save Park Sale <strong>").append(record.description)
                              .append("("), record.code, ")", "</strong>!<br/>");
                    }
                  }
                }
              }
              TextJoiner.appendTextNumberText(resultLog, "Park Sale(s) Part #", i, " <strong>");
              MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
            }
          } else {
            errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
          }
        }
      }

      fromClause = "  FROM [POSParkSerials] WITH(NOLOCK)";
      whereClause = " WHERE  ";
      // Park serials are limited to those whose header in POSParkHeader matches on CO, Branch,
      // TxTp and DocNo and still has Status 'A'. That matches the header selection above.
      whereClause = TextJoiner.concat(whereClause,
              " EXISTS (SELECT 1 FROM [POSParkHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[POSParkSerials].[CO] AND S0.[Branch]=[POSParkSerials].[Branch] AND S0.[TxTp]=[POSParkSerials].[TxTp] AND S0.[DocNo]=[POSParkSerials].[DocNo] AND S0.[Status]='A') ",
              new StringBuilder());
      if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(whereClause);
        stringBuilder.append(" AND [CO]=");
        MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
        whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
      }
      countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
      if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
        JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
        for (int i1 = 0; i1 < tempRows.size(); i1++) {
          JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
          if (currentIt != null) {
            totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
          }
        }
      }
      pageCount = (int) Math.ceil((double) totalCount / 1000.0);
      for (int i = 1; i <= pageCount; i++) {
        query = new StringBuilder();
        query.append("SELECT  ");
        query.append(" [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [LINKCODE], [SERIALNO], [LINKEDSERIALNO], [NOOFBOX], [DISPATCHNO] ");
        query.append(fromClause).append(whereClause);
        query.append(" ORDER BY [RECID] ");
        StringBuilderUtils.appendTextNumberTextNumber(query, " OFFSET (", i, "-1)*", 1000);
        TextJoiner.appendTextNumberText(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
        response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
        if (response != null) {
          if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
            if (response.get("RESULT") instanceof JsonArray) {
              resultRows = response.getAsJsonArray("RESULT");
              for (int is = 0; is < resultRows.size(); is++) {
                JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                currentRow = currentIt;
                if (currentIt != null) {
                  ParkDocSerial record = RecordParsers.toSerialLine(currentIt);
                  // Serial rows with an empty document number are skipped without logging.
                  if (!record.documentNumber.isEmpty()) {
                    if (record.company.isEmpty()) {
                      record.company = companyCode;
                      record.branch = branchCode;
                    }
                    if (!barcodeScanner.saveParkSerial(record)) {
                      TextJoiner.appendThreeTexts(errorLog.append("Failed Local Save <strong>").append(record.lineText).append("("),
                              record.lineDetail, ")", "</strong>!<br/>");
                    }
                  }
                }
              }
              TextJoiner.appendTextNumberText(resultLog, "Park Sale Serials Part #", i, " <strong>");
              MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
            }
          } else {
            errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
          }
        }
      }

      fromClause = "  FROM [POSParkDetails]  WITH(NOLOCK)";
      whereClause = " WHERE  ";
      // Park lines use the same header match and Status 'A' condition as the park serials. Only
      // lines of the imported park sales are fetched.
      whereClause = TextJoiner.concat(whereClause,
              " EXISTS (SELECT 1 FROM [POSParkHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[POSParkDetails].[CO] AND S0.[Branch]=[POSParkDetails].[Branch] AND S0.[TxTp]=[POSParkDetails].[TxTp] AND S0.[DocNo]=[POSParkDetails].[DocNo] AND S0.[Status]='A') ",
              new StringBuilder());
      if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(whereClause);
        stringBuilder.append(" AND [CO]=");
        MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
        whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
      }
      countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
      if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
        JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
        for (int i1 = 0; i1 < tempRows.size(); i1++) {
          JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
          if (currentIt != null) {
            totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
          }
        }
      }
      pageCount = (int) Math.ceil((double) totalCount / 1000.0);
      for (int i = 1; i <= pageCount; i++) {
        query = new StringBuilder();
        query.append("SELECT  ");
        query.append("  [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [DESCRIPTION2], [QUANTITY], [PRICE], [PRICEEXCL], [PRICEINCL], [DISCOUNTTYPE], [DISCOUNTVALUE], [LINEDISCOUNT], [LINEVAT], [LINETOTAL], [LINETOTALEXCL], [LINETOTALINCL], [LINKQTY], [VATCODE], [VATRATE], [VATINDICATOR], [COSTEXCL], [COSTINCL], [TOTALCOSTEXCL], [TOTALCOSTINCL], [PROFIT], [WH], [SALESREP], [DEPT], [SUBDEPT], [UNITS], [WEIGHT], [STOCKTYPE], [AP], [TEXT1], [TEXT2], [PRICECODE], [PROMOTION], [PROMOTIONTYPE], [PROMOTIONCODE], [AUTHORISECODE], [PACKSIZE], [SERIALTRACK], [SERIALCOUNT], [OLDPRICE], [SQMBOX], [TILESIZE], [TILEGRADE], [NOOFBOX], [CASES], [PALETTES], [DISPATCHQTY], [DISPATCHRETURNS], [DISPATCHBALANCE], [STATUS], [BASETYPE], [BASEREF], [BASELINE], [REBAMNT], [FREELINEIND], [CREDITNOTEREASON], [BARCODE], [EODDATE], [SUPERVISOR], [SAPDOCNO], [QTYINVOICE], [QTYRETURNED], [QTYBALANCE], [BASEDOCAMNT], [BASEDOCBAL], [BASEPAYAMNT], [BASEPAYDISC], [DIMENSIONS], [DRCR], [TOTALDISCOUNT], [FINALTOTAL], [MANPROFIT], [MANDISCOUNT], [MANVAT], [MANTOTAL], [ONHAND], [AVGWEEKSALE], [AVGCOSTEXCL], [AVGCOSTINCL], [SUPERVISOR2], [REBAVGAMNT], [VARIANT], [SOURCEBRANCH], [BASEPRICE], [BASEPRICECODE], [PRICECHANGE], [SALEGROUP], [MANQTY], [MANPRICE], [DISPATCHBRANCH], [DISPATCHBOX], [SPLITCODE], [SPLITQTY], [SPLITUNITS], [SPLITPRICEEXCL], [SPLITPRICEINCL], [LOYALTYPNTS], [PICKQTY], [PICKBOX], [FABRICITEM], [SIZEITEM], [SIZECODE], [DELMTHD], [CCYCODE], [CCYRATEDATE], [CCYRATE], [CCYPRICEEXCL], [CCYPRICEINCL], [CCYTOTALEXCL], [CCYTOTALINCL], [CCYTAX], [TEXT3], [TEXT4], [IMPORTTXTP], [IMPORTDOCNO], [IMPORTRECID], [DISPATCHID], [SALLYDISCEXCL], [SALLYDISCINCL], [LINENOTES], [DISPATCHITEM], [POREQUEST], [POREQNO], [POREQQTY] ");
        query.append(fromClause).append(whereClause);
        query.append(" ORDER BY [RECID] ");
        StringBuilderUtils.appendTextNumberTextNumber(query, " OFFSET (", i, "-1)*", 1000);
        TextJoiner.appendTextNumberText(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
        response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
        if (response != null) {
          if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
            if (response.get("RESULT") instanceof JsonArray) {
              resultRows = response.getAsJsonArray("RESULT");
              for (int is = 0; is < resultRows.size(); is++) {
                JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                currentRow = currentIt;
                if (currentIt != null) {
                  OrderDetail record = RecordParsers.parseSalesLine(currentIt);
                  // Park lines with an empty document number are skipped without logging.
                  if (!record.documentNumber.isEmpty()) {
                    if (record.company.isEmpty()) {
                      record.company = companyCode;
                      record.branch = branchCode;
                    }
                    if (!barcodeScanner.saveParkLine(record)) {
                      TextJoiner.appendThreeTexts(errorLog.append("Failed Local Save <strong>").append(record.lineText).append("("),
                              record.lineDetail, ")", "</strong>!<br/>");
                    }
                  }
                }
              }
              TextJoiner.appendTextNumberText(resultLog, "Park Sale Lines Part #", i, " <strong>");
              MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
            }
          } else {
            errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
          }
        }
      }
    }
  }
}
