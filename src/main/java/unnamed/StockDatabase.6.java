package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * SQLite access for the local stock catalog: kits, prices, quick-scan menus,
 * promotions, stock transactions and sub-departments.
 */
public final class StockDatabase {
    
    public final SQLiteDatabase database;
    public static StockDatabase instance;
    
    /**
     * Set by searchSTKMasters to the total match count. The other searches reset these three
     * fields to 0 because they return every row unpaged.
     */
    public int pendingCount = 0;
    public int pageCount = 0;
    public int currentPage = 0;
    
    /**
     * An empty STOCKCODE returns every kit for the company and branch. A null one throws inside
     * the try, so an empty list is returned.
     */
    public ArrayList<StockKitMaster> searchSTKKitMaster(String CO, String BRANCH,String STOCKCODE){

        ArrayList<StockKitMaster> details = new ArrayList<>();

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            this.pageCount = 0;
            this.currentPage = 0;
            this.pendingCount = 0;

            String searchWholeQuery = "";

            searchWholeQuery =  " FROM STKKitMaster T0  ";

            // The LEFT JOIN keeps kits whose component has no STKMaster row; their DESCRIPTION1 is
            // then NULL.
            searchWholeQuery +=" LEFT JOIN STKMaster TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[KITSTOCKCODE]=TP.[STOCKCODE] AND T0.[KITLINKCODE]=TP.[LINKCODE]  ";

            searchWholeQuery +=" WHERE  T0.CO="+SqlUtils.quote(CO)+" AND T0.BRANCH="+SqlUtils.quote(BRANCH)+"  ";
            if (!STOCKCODE.isEmpty()){
                searchWholeQuery +=" AND  T0.STOCKCODE="+SqlUtils.quote(STOCKCODE)+"  ";
            }

            searchWholeQuery+=" ORDER BY T0.KITSTOCKCODE ASC,T0.KITLINKCODE ASC,TP.DESCRIPTION1 DESC  ";
            String pagingQuery  = " SELECT T0.*,   TP.DESCRIPTION1 " + searchWholeQuery;

            Cursor cursor = database.rawQuery(pagingQuery,null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                StockKitMaster kit = cursorToSTKKitMaster(cursor);

                details.add(kit);

                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "searchSTKKitMaster failed", e);
        }

        return details;
    }
    
    public void clearSysComboPrices(){

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            // A null where clause deletes every row in the table.
            database.delete("SysComboPrices", null, null);

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_COMBO_PRICE failed", e);
        }

    }
    
    public boolean createSTKQuickScanSubMenu(QuickScanRecord stkQuickScan) {

        long row = 0;
        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            ContentValues values = new ContentValues();

            values.put("CO", stkQuickScan.company);
            values.put("BRANCH", stkQuickScan.branch);
            values.put("MENUCODE", stkQuickScan.menuCode);
            values.put("ITEMTYPE", stkQuickScan.itemType);
            values.put("SPLITCODE", stkQuickScan.splitCode);
            values.put("STOCKCODE", stkQuickScan.stockCode);
            values.put("LINKCODE", stkQuickScan.linkCode);
            values.put("Description1", stkQuickScan.description1);
            values.put("BUTTONSEQ", stkQuickScan.buttonSeq);
            values.put("QUANTITY", stkQuickScan.quantity);
            values.put("ShortName", stkQuickScan.shortName);
            values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));

            // insert returns -1 on failure, and row stays 0 if an exception is thrown, so either
            // case yields false.
            row = database.insert("STKQuickScanSubMenu", null, values);

        } catch (Exception e) {
            ErrorLogger.logWithMessage("[createSTKQuickScanSubMenu]::", "SQL LITE ER", e);
        }

        return row > 0;
    }
    
    public boolean deleteSTKPrice(String TCO, String TBRANCH,String TSTOCKCODE, String TLINKCODE, String TPRICECODE){
        boolean isSuccessful = false;

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

           // TRIM on the stored columns lets values saved with padding still match the arguments.
           String where="CO=? AND BRANCH="+SqlUtils.quote(TBRANCH)+" AND TRIM(STOCKCODE)=? " +
                   "AND TRIM(LINKCODE)=? AND TRIM(PRICECODE)=? ";

            database.delete("STKPrice",where,new String[]{String.valueOf(TCO), String.valueOf(TSTOCKCODE),
                    String.valueOf(TLINKCODE), String.valueOf(TPRICECODE)});

            // True means the delete ran, even when no row matched.
            isSuccessful=true;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKPrice failed", e);
            isSuccessful=false;
        }

        return isSuccessful;
    }
    
    public ArrayList<StockKitSales> searchSTKKitSales(int TPeriod, int TDayNo, String CO, String BRANCH, String TOfflineId){

        ArrayList<StockKitSales> details = new ArrayList<>();

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            this.pageCount = 0;
            this.currentPage = 0;
            this.pendingCount = 0;

            String searchQuery    = "";
            String searchWholeQuery = "";

            searchQuery = " SELECT T0.* ";

            searchWholeQuery =  " FROM STKKitSales T0  ";

            searchWholeQuery +=" WHERE  T0.CO="+SqlUtils.quote(CO)+" AND T0.BRANCH="+SqlUtils.quote(BRANCH)+"   AND  T0.Period="+SqlUtils.quote(Integer.valueOf(TPeriod))+"   AND  T0.DayNo="+SqlUtils.quote(Integer.valueOf(TDayNo))+"  ";
            // An empty id returns every kit sale for that period and day. A non-empty one narrows
            // the result to that StockCode.
            if (!TOfflineId.isEmpty()){
                searchWholeQuery +=" AND  T0.StockCode="+SqlUtils.quote(TOfflineId)+"  ";
            }

            searchWholeQuery+=" ORDER BY T0.CO ASC,T0.BRANCH ASC  ";


            String pagingQuery  = searchQuery + searchWholeQuery;

            Cursor cursor = database.rawQuery(pagingQuery,null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                StockKitSales kit = cursorToSTKKitSales(cursor);

                details.add(kit);

                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
            ErrorLogger.logWithMessage("[searchSTKKitSales]::", "SQL LITE ER", e);
        }

        return details;
    }
    
    public void clearSysContactDet(){

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            database.delete("SysContactDet", null, null);

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_CONTRACT_PRICE failed", e);
        }

    }
    
    public boolean createSTKSubDept(SubDeptRecord stkSuDept){

        boolean isSuccessful = false;

        long row = 0;

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            ContentValues values = new ContentValues();

            values.put("CO", stkSuDept.company);
            values.put("DEPTCODE", stkSuDept.deptCode);
            values.put("SUBDEPT", stkSuDept.subDeptCode);
            values.put("Description", stkSuDept.description);
            values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));

            row = database.insert("STKSUBDEPT", null, values);
            isSuccessful  = (row>0);

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKSUBDEPT failed", e);
        }

        return isSuccessful;
    }
    
    public void clearSTKQuickScan(){

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            database.delete("STKQuickScan", null, null);

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKQuickScan failed", e);
        }

    }
    
    /**
     * Page size used both for the LIMIT row count and for the pageCount division.
     */
    private static final int MAX_PER_PAGE = 10;

    /**
     * Wraps a name as an SQLite identifier, so a map key is read as a column name rather than a
     * string literal.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Returns one page of up to MAX_PER_PAGE stock items for the company and branch. As a side
     * effect it sets pendingCount, pageCount and currentPage for the caller.
     */
    public ArrayList<StockMaster> searchSTKMasters(String[] skipStockTypes,
                                                    String CO, String BRANCH, String TPriceCode,String TAvailableOnly, String ONHAND,
                                                    HashMap<String,String> stockQuery, String wholeQuery,
                                                    String[] skipStockCode, int pageNo){

        ArrayList<StockMaster> details = new ArrayList<>();
        boolean err = false;
        int err_cnt = 0;
        // retries the search up to three times before logging the failure
        do {
            err_cnt++;
            try {
                if (database!=null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }

                pageCount = 0;

                this.currentPage = pageNo;
                pendingCount = 0;


                String utcDate = AppGlobals.dateFormat.format(new Date());
                String checkFuture = SqlUtils.getSetting(AppGlobals.settingsMap, 902);
                String checkTemp = SqlUtils.getSetting(AppGlobals.settingsMap, 948);
                boolean checkCost = checkTemp.equalsIgnoreCase("Y") ;

                boolean checkFutureItem=checkFuture.equalsIgnoreCase("Y");

                String skipStockCodes = "";

                // Empty codes are skipped. The same list is matched against both STOCKCODE and
                // LINKCODE, so a code excludes a row if it appears in either column.
                for(String str:skipStockCode){
                    if (!str.isEmpty()) {
                        if (skipStockCodes.length() > 0)
                            skipStockCodes += ",";
                        skipStockCodes += SqlUtils.quote(str);
                    }

                }


                String skipStockTypesS = "";
                for(String str:skipStockTypes){
                    if (!str.isEmpty()) {
                        if (skipStockTypesS.length() > 0)
                            skipStockTypesS += ",";
                        skipStockTypesS += SqlUtils.quote(str);
                    }
                }

                String searchQuery    = "";
                String searchWholeQuery = "";

                searchQuery = " SELECT T0.* "+
                        ",TP.[PRICECODE],TP.[EXCL],TP.[INCL]"+
                        ",TB.[WH],TB.[Onhand],TB.[SalesOrder]";

                searchWholeQuery = " FROM STKMaster T0  "+
                        " LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=" + SqlUtils.quote(TPriceCode) + "  "+
                        "AND (TP.[FROMDATE] <=" + SqlUtils.quote(utcDate) + " OR TP.[FROMDATE]='') AND (TP.[TODATE] >= "+ SqlUtils.quote(utcDate) + " OR TP.[TODATE]='') "+
                        " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=" + SqlUtils.quote(ONHAND) + "   ";

                searchWholeQuery += " WHERE  T0.CO="+SqlUtils.quote(CO)+" AND T0.BRANCH="+ SqlUtils.quote(BRANCH)+"  ";

                // The warehouse existence check applies only when setting 948 is "Y" and a
                // warehouse code is given. Otherwise items with no balance anywhere are still
                // listed.
                if (checkCost&&!TAvailableOnly.isEmpty()){
                    searchWholeQuery+=" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] ="+ SqlUtils.quote(TAvailableOnly)+" ) ";
                }


                // Unless setting 902 is "Y", items of stock type 'P' are left out.
                if (!checkFutureItem){
                    searchWholeQuery+=" AND T0.STOCKTYPE<>'P' ";
                }

                // Rows whose STOCKTYPE is not S, M, X or E are kept only if a price row was joined
                // with INCL above zero. An unmatched LEFT JOIN leaves INCL NULL, and NULL > 0 is
                // not true, so unpriced items of other types drop out. Items of the four listed
                // types are listed even with no price.
                searchWholeQuery+=" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ";

                for (Map.Entry<String, String> filter : stockQuery.entrySet()) {
                    // Each map key becomes a column of T0 in double quotes, with inner quotes
                    // doubled: a"b becomes "a""b". Values go through SqlUtils.quote. An empty map
                    // adds no condition.
                    searchWholeQuery += " AND "+"T0"+"."+quoteIdentifier(filter.getKey())+"="+SqlUtils.quote(filter.getValue());
                }
                if (skipStockCodes.length()!=0)
                    searchWholeQuery += " AND T0.[STOCKCODE] NOT IN ("+skipStockCodes+") AND T0.[LINKCODE] NOT IN ("+skipStockCodes+") ";

                // When the list is not empty, only rows whose STOCKTYPE is in it are kept.
                if (!skipStockTypesS.toString().isEmpty()){
                    searchWholeQuery += " AND T0.[STOCKTYPE] IN ("+skipStockTypesS+") ";
                }

                // A non-empty search term matches several fields. VARIANT, STOCKCODE and LINKCODE
                // must be equal to it. The barcode, alternate barcodes and alternate stock codes
                // may contain it anywhere. Whatever buildDescriptionFilter returns is joined into
                // the same OR group.
                if (!wholeQuery.isEmpty()){

                    searchWholeQuery +=" AND (";
                    searchWholeQuery+= " T0.VARIANT="+SqlUtils.quote(wholeQuery) ;
                    searchWholeQuery+= " OR T0.STOCKCODE='"+ SqlUtils.escapeLike(wholeQuery)+"'  OR T0.LINKCODE ='"+SqlUtils.escapeLike(wholeQuery)+"'"+buildDescriptionFilter(wholeQuery) ;
                    searchWholeQuery+= " OR T0.BARCODE LIKE '%"+ SqlUtils.escapeLike(wholeQuery) +"%' ";
                    searchWholeQuery+=" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE LIKE '%" + SqlUtils.escapeLike(wholeQuery) + "%' ) ";
                    searchWholeQuery+=" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE LIKE '%" + SqlUtils.escapeLike(wholeQuery) + "%' ) ";

                    searchWholeQuery +=" ) ";
                }



                String pagingQuery = searchQuery + searchWholeQuery + " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.STOCKCODE ASC ,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC ";


                // The count reuses the same FROM/WHERE text as the page query, but without ORDER
                // BY, so pendingCount and the rows returned always apply identical filters. Any
                // new filter must go into searchWholeQuery to keep both in step.
                String sqlC = " SELECT COUNT(T0.RECID) AS 'TOT'  "+searchWholeQuery;

                Cursor cursorC = database.rawQuery(sqlC,null);

                cursorC.moveToFirst();

                if (!cursorC.isAfterLast()){
                    pendingCount = SqlUtils.readInt(cursorC, "TOT") ;
                }

                cursorC.close();

                // Example: 23 matching rows give ceil(23 / 10.0) = 3 pages; 0 rows give 0 pages.
                pageCount = (int) Math.ceil(pendingCount / (double) MAX_PER_PAGE);

                // A pageNo of 0 or below gives a negative offset, and the page is then forced to
                // 1.
                int offset  = (currentPage-1)*MAX_PER_PAGE;

                if (offset < 0){
                    currentPage = 1;
                }

                StringBuilder pagingBuilder = new StringBuilder(pagingQuery).append(" LIMIT ");
                SqlPaging.applyPaging(currentPage,1, MAX_PER_PAGE,pagingBuilder);
                // This yields "LIMIT <first>,10". SQLite reads the form "LIMIT a,b" as offset a
                // and row count b.
                pagingQuery = pagingBuilder.append(",").append(MAX_PER_PAGE).toString();

                Cursor cursor = database.rawQuery(pagingQuery,null);

                try {
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {

                        StockMaster stockMaster = cursorToSTKMaster(cursor,false);

                        details.add(stockMaster);

                        cursor.moveToNext();
                    }
                } finally {
                    cursor.close();
                }

                // Resetting both fields ends the do-while after a successful pass.
                err      = false;
                err_cnt  = 0;

            } catch (Exception e) {
                // err_cnt is 1 on the first attempt, so the failure is logged only after the
                // fourth attempt fails. The loop then ends with whatever rows were gathered,
                // possibly none.
                if (err_cnt>3){
                    String message = e.getMessage();
                    Objects.requireNonNull(message);
                    Log.e("SQL LITE ER", "[searchSTKMasters]::" + message);

                    err      = false;
                    err_cnt  = 0;
                }else{
                    ErrorHandler.logRetry(err_cnt,"[searchSTKMasters]::TRY:","SQL LITE");
                    err      = true;
                }

                e.fillInStackTrace();
            }

        } while (err);

        return details;
    }
    
    public void clearSysContactSuppliers(){

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            database.delete("SysContactSuppliers", null, null);

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_CONTRACT_SUPPLIER failed", e);
        }

    }
    
    public void createSTKSubDepts(ArrayList<SubDeptRecord> stkSubDepts) {

        if (database!=null && database.isOpen()) {
            database.isDbLockedByCurrentThread();
        }
        String utcDate = AppGlobals.dateTimeFormat.format(new Date());

        // All inserts share one transaction and one DTO timestamp. Each row's exception is caught
        // inside the loop, so one bad row does not stop the rest and the transaction still
        // commits. An empty list commits an empty transaction.
        database.beginTransaction();

        try {
            for (SubDeptRecord stkSubDept:stkSubDepts) {
                try{
                    ContentValues values = new ContentValues();

                    values.put("CO", stkSubDept.company);
                    values.put("DEPTCODE", stkSubDept.deptCode);
                    values.put("SUBDEPT", stkSubDept.subDeptCode);
                    values.put("Description", stkSubDept.description);
                    values.put("DTO", utcDate);

                    database.insert("STKSUBDEPT", null, values);

                }catch (Exception e){
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKSUBDEPTs failed", e);
                }
            }

            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }
    
    public boolean deleteSTKQuickScanItem(String TCO, String TBRANCH, String TItemCode,String TVARIANT, String TMenuCode){

        boolean isSuccessful = false;

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            String where= "CO=? AND " +
                    "BRANCH="+ SqlUtils.quote(TBRANCH)+" AND STOCKCODE=? AND LINKCODE=?" +
                    " AND MENUCODE=?  ";

            database.delete("STKQuickScan",where,new String[]{String.valueOf(TCO), String.valueOf(TItemCode),
                    String.valueOf(TVARIANT), String.valueOf(TMenuCode)});

            // True means the delete ran, even when no quick-scan row matched.
            isSuccessful=true;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKQuickScan failed", e);
            isSuccessful=false;
        }

        return isSuccessful;
    }
    
    public ArrayList<StockTxan> searchSTKTxan(String CO, String BRANCH, String TStockCode, String TVariant){

        ArrayList<StockTxan> details = new ArrayList<>();

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            this.pageCount = 0;
            this.currentPage = 0;
            this.pendingCount = 0;

            String searchQuery    = "";
            String searchWholeQuery = "";

            searchQuery = " SELECT T0.* ";

            searchWholeQuery =  " FROM STKTxan T0  ";

            // OldTxan<>'Y' also drops rows where OldTxan is NULL, since a comparison with NULL is
            // never true.
            searchWholeQuery +=" WHERE  T0.CO="+SqlUtils.quote(CO)+" AND T0.BRANCH="+SqlUtils.quote(BRANCH)+"   AND  T0.OldTxan<>'Y'  AND  T0.STOCKCODE="+SqlUtils.quote(TStockCode)+"  ";
            if (!TVariant.isEmpty()){
                searchWholeQuery +=" AND  T0.LINKCODE="+SqlUtils.quote(TVariant)+"  ";
            }

            // Newest first; RECID orders transactions that share the same date and time.
            searchWholeQuery+=" ORDER BY T0.TRANDATE DESC,T0.TRANTIME DESC,T0.RECID DESC  ";


            String pagingQuery  = searchQuery + searchWholeQuery;

            Cursor cursor = database.rawQuery(pagingQuery,null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                StockTxan kit = cursorToStockTxan(cursor);

                details.add(kit);

                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
            ErrorLogger.logWithMessage("[searchSTKTxan]::", "SQL LITE ER", e);
        }

        return details;
    }
    
    public void clearSysVariantHdr() {

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            database.delete("SysVariantHdr", null, null);

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_VARIANT_HDR failed", e);
        }

    }
}
