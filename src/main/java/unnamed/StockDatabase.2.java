package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * SQLite access for stock tables. Read failures are logged and turned into null, empty or false
 * results. Write failures give false or are only logged, except in the bulk inserts.
 */
public final class StockDatabase
{
    public static StockDatabase instance;
    public final SQLiteDatabase database;

    /**
     * Build a StockTxan from the current cursor row
     */
    public static StockTxan cursorToStockTxan(Cursor cursor)
    {
    	StockTxan STKTxan;
    	STKTxan=new StockTxan();
    	
    	// On any failure the partly filled object is still returned. Fields read before the
    	// failing column keep their values and the rest keep their defaults, so this method never
    	// returns null.
    	try {
    		SqlUtils.getInt(cursor, "RECID");
    		STKTxan.co = SqlUtils.getString(cursor, "CO");
    		STKTxan.branch = SqlUtils.getString(cursor, "BRANCH");
    		STKTxan.stockCode = SqlUtils.getString(cursor, "STOCKCODE");
    		STKTxan.linkCode = SqlUtils.getString(cursor, "LINKCODE");
    		STKTxan.wh = SqlUtils.getString(cursor, "WH");
    		STKTxan.drCr = SqlUtils.getString(cursor, "DRCR");
    		STKTxan.ap = SqlUtils.getInt(cursor, "AP");
    		STKTxan.onHand = SqlUtils.getDouble(cursor, "Onhand");
    		STKTxan.qty = SqlUtils.getDouble(cursor, "QTY");
    		STKTxan.linkQty = SqlUtils.getDouble(cursor, "LINKQTY");
    		STKTxan.kitQty = SqlUtils.getDouble(cursor, "KITQTY");
    		STKTxan.price = SqlUtils.getDouble(cursor, "PRICE");
    		STKTxan.amount = SqlUtils.getDouble(cursor, "AMOUNT");
    		STKTxan.taxAmount = SqlUtils.getDouble(cursor, "TAXAMOUNT");
    		STKTxan.taxRate = SqlUtils.getDouble(cursor, "TAXRATE");
    		STKTxan.lastCostExcl = SqlUtils.getDouble(cursor, "LastCostExcl");
    		STKTxan.lastCostIncl = SqlUtils.getDouble(cursor, "LastCostIncl");
    		STKTxan.avgCostExcl = SqlUtils.getDouble(cursor, "AVGCostExcl");
    		STKTxan.avgCostIncl = SqlUtils.getDouble(cursor, "AVGCostIncl");
    		STKTxan.details = SqlUtils.getString(cursor, "DETAILS");
    		STKTxan.adjustment = SqlUtils.getString(cursor, "ADJUSTMENT");
    		STKTxan.supervisor = SqlUtils.getString(cursor, "SUPERVISOR");
    		STKTxan.taxIndicator = SqlUtils.getString(cursor, "TAXINDICATOR");
    		STKTxan.batchNo = SqlUtils.getString(cursor, "BATCHNO");
    		STKTxan.txTp = SqlUtils.getString(cursor, "TXTP");
    		STKTxan.docNo = SqlUtils.getString(cursor, "DOCNO");
    		STKTxan.tranDate = SqlUtils.getString(cursor, "TRANDATE");
    		STKTxan.tranTime = SqlUtils.getString(cursor, "TRANTIME");
    		STKTxan.refNo = SqlUtils.getString(cursor, "REFNO");
    		STKTxan.units = SqlUtils.getInt(cursor, "UNITS");
    		STKTxan.cases = SqlUtils.getInt(cursor, "CASES");
    		STKTxan.lineNo = SqlUtils.getInt(cursor, "LINENO");
    		STKTxan.rebateAvgExcl = SqlUtils.getDouble(cursor, "REBATEAVGEXL");
    		STKTxan.rebateAmount = SqlUtils.getDouble(cursor, "REBATEAMNT");
    		STKTxan.versionNo = SqlUtils.getString(cursor, "VersionNo");
    		STKTxan.dtoDate = SqlUtils.getString(cursor, "DTODate");
    		STKTxan.dtoTime = SqlUtils.getString(cursor, "DTOTime");
    		STKTxan.dtoUser = SqlUtils.getString(cursor, "DTOUser");
    		STKTxan.dtoMacId = SqlUtils.getString(cursor, "DTOMacID");
    		STKTxan.oldTxan = SqlUtils.getString(cursor, "OldTxan");
        } 
        catch(Exception ex){
        	ex.fillInStackTrace();
        	Log.e("stockDB", "cursorToSTKTxan failed", ex);
        }
    	
    	return STKTxan;
    }
    
	/**
     * Check if STKCategory1 exists by CO , Category0 , Category1
     */   
    public final boolean checkStockCategory1(Category1 cat)
    {
		boolean dbTxn=false;
		SQLiteDatabase db=database;
		
        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();
            
			// String.valueOf turns a null field into the text "null", which is then matched
			// literally instead of as SQL NULL.
			Cursor c = database.query("STKCategory1",
									 new String[] { "RECID" },
									 "CO=? AND Category0=? AND Category1=?",
									 new String[] { String.valueOf(cat.co), String.valueOf(cat.category0), String.valueOf(cat.category1) }, null, null,
									 null);
			// True when at least one row matches. False covers both "no row" and "query failed".
			dbTxn=(c.moveToFirst());
	        c.close();
        } 
        catch(Exception ex){
        	ex.fillInStackTrace();
        	Log.e("stockDB", "checkSTKCategory1 failed", ex);
        }	
    	
    	return dbTxn;
    }

    /**
     * Add new STKCategory1 record to the table
     * CO , Category0 , Category1
     */    
	
    public final boolean createStockCategory1(Category1 cat)
    {
		long dbTxn=0l;
		SQLiteDatabase db=database;

        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();
            
	        ContentValues values = new ContentValues();
	        
			values.put("CO", cat.co);
			values.put("DEPTCODE", cat.deptCode);
			values.put("Category0", cat.category0);
			values.put("Category1", cat.category1);
			values.put("Description", cat.description);
			values.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
            dbTxn=db.insert("STKCategory1", null, values);
                
		}
        catch(Exception ex){
        	ex.fillInStackTrace();
       	 	Log.e("stockDB", "createSTKCategory1 failed", ex);
        	return false;
        }	
    	
    	// insert returns -1 on failure without throwing, so only a positive row id counts as
    	// success.
    	return (dbTxn >0)?true:false;
    }

    /**
     * Delete STKCategory1 by CO , Category0 , Category1
     */    
    public final boolean deleteStockCategory1(String cO , String category0 , String category1)
    {
		SQLiteDatabase db=database;
        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();
            
            db.delete("STKCategory1", "CO=? AND Category0=? AND Category1=?",
                    new String[] { String.valueOf(cO), String.valueOf(category0), String.valueOf(category1) });
        }
        catch(Exception ex){
        	ex.fillInStackTrace();
        	Log.e("stockDB", "deleteSTKCategory1 failed", ex);
        	return false;
        }	

        // True only means no exception was thrown. It is also returned when no row matched.
        return true;
    }
    
    /**
     * Read STKMaster by CO , BRANCH, STOCKCODE  , Multiple Rows
     */   
    public final ArrayList getStockMastersFamily(String cO  , String branch , String stockCode )
    {
		ArrayList masterAL = new ArrayList();
		SQLiteDatabase db=database;

		try{
			if(db != null && db.isOpen())
				db.isDbLockedByCurrentThread();
			
		 	// UNITS ASC puts the smallest pack size first, so index 0 is the smallest unit of the
		 	// family.
		 	String sql="SELECT * FROM STKMaster WHERE CO=? AND BRANCH=? AND STOCKCODE=? ORDER BY UNITS ASC";
            // try-with-resources closes the cursor even if building a row throws. A null argument
            // fails binding, ends in the catch and yields an empty list.
            try (Cursor cursor = db.rawQuery(sql, new String[]{cO, branch, stockCode})) {
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    StockMaster stockMaster = cursorToSTKMaster(cursor,true);
                    masterAL.add(stockMaster);
                    cursor.moveToNext();
                }
            }
        }
		catch(Exception ex){
			ErrorLogger.logWithMessage("[getSTKMasters_Family]::","SQL LITE ER",ex);
		}
		// An empty list means either no rows or an error, and callers cannot tell which.
		return masterAL;    	
    }
    

    /**
     * Update STKTxan record, or add it when it does not exist yet
     */    
    public final void updateStockTxan(StockTxan STKTxan)
    {
		SQLiteDatabase db=database;

        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();
            
            // The audit stamps are filled only while dtoDate is empty, so the first save stamps
            // the row and later saves keep that stamp. This also writes into the caller's object.
            // A null dtoDate throws here; the catch below logs it and nothing is written.
            if(STKTxan.dtoDate.isEmpty()){
            	STKTxan.dtoDate=DateFormats.dateFormat.format(new Date());
            	STKTxan.dtoTime=DateFormats.timeFormat.format(new Date());
            	STKTxan.dtoUser=DateFormats.sessionCode;
            	STKTxan.dtoMacId=DateFormats.deviceId;
            }
            
            // This is an upsert: an existing row is overwritten with every field of STKTxan,
            // otherwise createSTKTxan adds a new one.
            if(hasTransaction(STKTxan)){
    	        ContentValues values = new ContentValues();
    	        
    			values.put("CO", STKTxan.co);
    			values.put("BRANCH", STKTxan.branch);
    			values.put("STOCKCODE", STKTxan.stockCode);
    			values.put("LINKCODE", STKTxan.linkCode);
    			values.put("WH", STKTxan.wh);
    			values.put("AP", STKTxan.ap);
    			values.put("DRCR", STKTxan.drCr);
    			values.put("Onhand", STKTxan.onHand);
    			values.put("QTY", STKTxan.qty);
    			values.put("LINKQTY", STKTxan.linkQty);
    			values.put("KITQTY", STKTxan.kitQty);
    			values.put("PRICE", STKTxan.price);
    			values.put("AMOUNT", STKTxan.amount);
    			values.put("TAXAMOUNT", STKTxan.taxAmount);
    			values.put("TAXRATE", STKTxan.taxRate);
    			values.put("LastCostExcl", STKTxan.lastCostExcl);
    			values.put("LastCostIncl", STKTxan.lastCostIncl);
    			values.put("AVGCostExcl", STKTxan.avgCostExcl);
    			values.put("AVGCostIncl", STKTxan.avgCostIncl);
    			values.put("DETAILS", STKTxan.details);
    			values.put("ADJUSTMENT", STKTxan.adjustment);
    			values.put("SUPERVISOR", STKTxan.supervisor);
    			values.put("TAXINDICATOR", STKTxan.taxIndicator);
    			values.put("BATCHNO", STKTxan.batchNo);
    			values.put("TXTP", STKTxan.txTp);
    			values.put("DOCNO", STKTxan.docNo);
    			values.put("TRANDATE", STKTxan.tranDate);
    			values.put("TRANTIME", STKTxan.tranTime);
    			values.put("REFNO", STKTxan.refNo);
    			values.put("UNITS", STKTxan.units);
    			values.put("CASES", STKTxan.cases);
    			values.put("LINENO", STKTxan.lineNo);
    			values.put("REBATEAVGEXL", STKTxan.rebateAvgExcl);
    			values.put("REBATEAMNT", STKTxan.rebateAmount);
    			values.put("VersionNo", STKTxan.versionNo);
    			values.put("DTODate", STKTxan.dtoDate);
    			values.put("DTOTime", STKTxan.dtoTime);
    			values.put("DTOUser", STKTxan.dtoUser);
    			values.put("DTOMacID", STKTxan.dtoMacId);
    			values.put("OldTxan", STKTxan.oldTxan);
    			values.put("DTO", DateFormats.dateTimeFormat.format(new Date()));

                // The update is keyed on twelve columns. Any change to one of those fields makes
                // this update match no row; the insert branch is not retried.
                db.update("STKTxan", values, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND TXTP=? AND DOCNO=? AND REFNO=? AND BATCHNO=? AND LINENO=?  AND WH=?  AND TRANDATE=? AND DRCR=? ",
                        new String[] { String.valueOf(STKTxan.co), String.valueOf(STKTxan.branch), String.valueOf(STKTxan.stockCode), String.valueOf(STKTxan.linkCode),
                                String.valueOf(STKTxan.txTp), String.valueOf(STKTxan.docNo), String.valueOf(STKTxan.refNo), String.valueOf(STKTxan.batchNo),
                                String.valueOf(STKTxan.lineNo), String.valueOf(STKTxan.wh), String.valueOf(STKTxan.tranDate), String.valueOf(STKTxan.drCr) });
            }
            else{
            	createSTKTxan(STKTxan);
            } 
		}
        catch(Exception ex){
        	ex.fillInStackTrace();
       	 	Log.e("stockDB", "updateSTKTxan failed", ex);
        }	
    }

   
	/**
     * Check if STKCategory2 exists by CO , Category2 , Category1
     */   
    public final boolean checkStockCategory2(Category2 cat)
    {
		boolean dbTxn=false;
		SQLiteDatabase db=database;
		
        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();
            
			Cursor c = database.query("STKCategory2",
									 new String[] { "RECID" },
									 "CO=? AND Category2=? AND Category1=?",
									 new String[] { String.valueOf(cat.co), String.valueOf(cat.category2), String.valueOf(cat.category1) }, null, null,
									 null);
			dbTxn=(c.moveToFirst());
	        c.close();
        } 
        catch(Exception ex){
        	ex.fillInStackTrace();
        	Log.e("stockDB", "checkSTKCategory2 failed", ex);
        }	
    	
    	return dbTxn;
    }

    /**
     * Add bulk of STKCategory1 record to the table.
     * CO , Category0 , Category1
     */    
	public final void createStockCategory1s(ArrayList catAL)
	  {		
			SQLiteDatabase db=database;

	        // There is no catch around this method, so a null database fails at beginTransaction
	        // and the exception reaches the caller.
	        if(db != null && db.isOpen())
	        	db.isDbLockedByCurrentThread();
	        
		    // All rows in one batch share a single DTO timestamp, taken once before the loop.
		    String dateTime=DateFormats.dateTimeFormat.format(new Date());

	        db.beginTransaction();
	        try
	        {
	        for(Iterator localIterator = catAL.iterator(); localIterator.hasNext();)
	          {
        	 	Category1 cat = (Category1)localIterator.next();
        	 	
        		// The try is per row, so a row that throws (for example an element that is not a
        		// Category1) is logged and skipped while the rest of the batch still commits.
        		try{
            		ContentValues values = new ContentValues();
            		
                    values.put("CO", cat.co);
                    values.put("DEPTCODE", cat.deptCode);
                    values.put("Category0", cat.category0);
                    values.put("Category1", cat.category1);
                    values.put("Description", cat.description);
                    values.put("DTO",dateTime);
                   
                    db.insert("STKCategory1", null, values);
        		}
                catch(Exception ex){
                	ex.fillInStackTrace();
               	 	Log.e("stockDB", "createSTKCategory1s failed", ex);
                }         		
	          } 
	        
	        // The transaction is marked successful even if some rows were skipped. The try/finally
	        // only rolls back when the loop itself throws, such as for a null list. That exception
	        // then reaches the caller, because this method has no outer catch.
	        db.setTransactionSuccessful();
	        }
	        finally
	        {
	        db.endTransaction();
	        }
	  }
	
    /**
     * Delete all STKCategory1 record from the table
     */
	public final void deleteStockCategory1s()
	  {
			SQLiteDatabase db=database;

	        try
	        {
	            if(db != null && db.isOpen())
	            	db.isDbLockedByCurrentThread();
	            
	            // A null WHERE clause removes every row for every company, not only the current
	            // one.
	            db.delete("STKCategory1", null, null);
	        } 
	        catch(Exception ex){
	        	ex.fillInStackTrace();
	        	Log.e("stockDB", "deleteSTKCategory1s failed", ex);
	        }

	  }    
	

	/**
	 * Read MstSplitCode by CO , BRANCH, StockCode , LinkCode, Splitcode  , Single Row
	 */
	public final MstSplitCode getStockMaster(String cO  , String branch , int splitCode , String stockCode , String linkCode)
	{
		MstSplitCode MSPC = null;
		SQLiteDatabase db=database;
		
		try{
			if(db != null && db.isOpen())
				db.isDbLockedByCurrentThread();

			// splitCode is bound as its decimal text, for example 3 becomes "3".
			Cursor cursor = database.query("STKMstSplitCodes", null, "CO=? AND BRANCH=? AND StockCode=? AND LinkCode=?  AND SplitCode=? ",
					new String[] { String.valueOf(cO), String.valueOf(branch), String.valueOf(stockCode), String.valueOf(linkCode), String.valueOf(splitCode) },
					null, null, " RECID ASC");
			cursor.moveToFirst();
			
			// Only the first row by RECID is returned. The result is null when no row matches or
			// the query fails.
			if(!cursor.isAfterLast()){
				MSPC = cursorToSTKMstSplitCodes(cursor);
				cursor.moveToNext();
			}
			// make sure to close the cursor
			cursor.close();
		}
		catch(Exception ex){
			ErrorLogger.logWithMessage("[getSTKMaster]::","SQL LITE ER",ex);
		}
		return MSPC;
	}
    
	/**
	 * update STKVariant by CO , VARIANTCODE
	 */   
	public final void updateStockVariant(StockVariant varinat)
	{
		SQLiteDatabase db=database;

		try
		{
			if(db != null && db.isOpen())
	            	db.isDbLockedByCurrentThread();

	        // Upsert keyed on CO and VARIANTCODE: update when the row exists, otherwise
	        // createStkVariant inserts it.
	        if(hasVariant(varinat)){
	        	ContentValues values = new ContentValues();
	            
	            values.put("CO", varinat.co);
	            values.put("VARIANTCODE", varinat.variantCode);
	            values.put("DESCRIPTION", varinat.description);
	            values.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
	            
	            db.update("STKVARIANT", values, "CO=? AND VARIANTCODE=?  ",
	                    new String[] { String.valueOf(varinat.co), String.valueOf(varinat.variantCode) });
	        }
	        else{
	        	createStkVariant(varinat);
	        } 
		} 
		catch(Exception ex){
			ex.fillInStackTrace();
			Log.e("stockDB", "updateSTKVARIANT failed", ex);
		}
	}
	
 
	/**
     * Check if STKDept exists by CO , DeptCode
     */   
    public final boolean checkStockDept(Department dept)
    {
		boolean dbTxn=false;
		SQLiteDatabase db=database;
		
        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();

			Cursor c = database.query("STKDEPT",
									 new String[] { "RECID" },
									 "CO=? AND DEPTCODE=?",
									 new String[] { String.valueOf(dept.co), String.valueOf(dept.deptCode) }, null, null,
									 null);
			dbTxn=(c.moveToFirst());
	        c.close();
        } 
        catch(Exception ex){
        	ex.fillInStackTrace();
        	Log.e("stockDB", "checkSTKDEPT failed", ex);
        }	
    	
    	return dbTxn;
    }
    
    /**
     * Add new STKCategory2 record to the table
     * CO , Category2 , Category1
     */    
    
  public final boolean createStockCategory2(Category2 cat)
  {
		long dbTxn=0l;
		SQLiteDatabase db=database;

        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();
            
	        ContentValues values = new ContentValues();
	        
			values.put("CO", cat.co);
			values.put("Category2", cat.category2);
			values.put("Category1", cat.category1);
			values.put("Description", cat.description);
			values.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
            dbTxn=db.insert("STKCategory2", null, values);
                
		}
        catch(Exception ex){
        	ex.fillInStackTrace();
       	 	Log.e("stockDB", "createSTKCategory2 failed", ex);
        	return false;
        }	
    	
    	// A positive row id means the insert succeeded; -1 means it failed.
    	return (dbTxn >0)?true:false;
  }
  
    /**
     * Delete STKCategory2 by CO , Category2 , Category1
     */    
    public final boolean deleteStockCategory2(String cO , String category1 , String category2)
    {
		SQLiteDatabase db=database;
        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();
            
            // The signature takes category1 before category2, but the arguments are bound in
            // WHERE-clause order: category2 first, then category1.
            db.delete("STKCategory2", "CO=? AND Category2=? AND Category1=?",
                    new String[] { String.valueOf(cO), String.valueOf(category2), String.valueOf(category1) });
        }
        catch(Exception ex){
        	ex.fillInStackTrace();
        	Log.e("stockDB", "deleteSTKCategory2 failed", ex);
        	return false;
        }	

        // True means no exception, not that a row was deleted.
        return true;
    }

 
	/**
	 * Read STKPrice by CO , BRANCH, STOCKCODE , LINKCODE , PRICECODE , Single Row
	 */   
	public final StockPrice getStockPrice(String cO  , String bRANCH , String sTOCKCODE , String lINKCODE, String pRICECODE)
	{		
		StockPrice STKPrice=null;
		SQLiteDatabase db=database;

		try{
			if(db != null && db.isOpen())
		 		db.isDbLockedByCurrentThread();

			// TRIM is applied to the stored codes only, so padded values in the table still match,
			// but the arguments are compared as given and must already be trimmed. CO and BRANCH
			// are compared exactly.
			Cursor c = database.query("STKPrice", null, "CO=? AND BRANCH=? AND TRIM(STOCKCODE)=? AND TRIM(LINKCODE)=? AND TRIM(PRICECODE)=? ",
					new String[] { String.valueOf(cO), String.valueOf(bRANCH), String.valueOf(sTOCKCODE), String.valueOf(lINKCODE), String.valueOf(pRICECODE) },
					null, null, " RECID ASC");
			c.moveToFirst();
			// Only the first match is used. With duplicate keys, the row with the lowest RECID
			// wins. Returns null when nothing matches or the query fails.
			if(!c.isAfterLast()){
				STKPrice=cursorToSTKPrice(c);
				c.moveToNext();
			}
			 // make sure to close the cursor
	        c.close();
			
		}
        catch(Exception ex){
        	ex.fillInStackTrace();
       	 	Log.e("stockDB", "getSTKPrice failed", ex);
        }	
		
        return STKPrice;	
	}

	/**
     * Check if STKDailyStats exists by CO , BRANCH, StockCode , LinkCode , Period , DayNo
     */   
    public final boolean checkStockDailyStats(DailyStats ds)
    {
		boolean dbTxn=false;
		SQLiteDatabase db=database;
		
        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();

			// Period and DayNo are bound as text through String.valueOf, for example day 7 becomes
			// "7".
			Cursor c = database.query("STKDailyStats",
									 new String[] { "RECID" },
									 "CO=? AND BRANCH=? AND StockCode=? AND LinkCode=? AND Period=? AND DayNo=? ",
									 new String[] { String.valueOf(ds.co), String.valueOf(ds.branch), String.valueOf(ds.stockCode), String.valueOf(ds.linkCode),
											 String.valueOf(ds.period), String.valueOf(ds.dayNo) }, null, null,
									 null);
			// False means no row matched or the query failed.
			dbTxn=(c.moveToFirst());
	        c.close();
        } 
        catch(Exception ex){
        	ex.fillInStackTrace();
        	Log.e("stockDB", "checkSTKDailyStats failed", ex);
        }
    	
    	return dbTxn;
    }

    
    /**
     * Add bulk of STKCategory2 record to the table.
     * CO , Category2 , Category1
     */    
	public final void createStockCategory2s(ArrayList catAL)
	  {		
			SQLiteDatabase db=database;

	        if(db != null && db.isOpen())
	        	db.isDbLockedByCurrentThread();
	        
		    // One DTO timestamp for the whole batch.
		    String dateTime=DateFormats.dateTimeFormat.format(new Date());

	        db.beginTransaction();
	        try
	        {
	        for(Iterator localIterator = catAL.iterator(); localIterator.hasNext();)
	          {
        	 	Category2 cat = (Category2)localIterator.next();
        	 	
        		// Same per-row handling as createStockCategory1s: a failing row is logged and
        		// skipped, the others commit together.
        		try{
            		ContentValues values = new ContentValues();
            		
                    values.put("CO", cat.co);
                    values.put("Category2", cat.category2);
                    values.put("Category1", cat.category1);
                    values.put("Description", cat.description);
                    values.put("DTO",dateTime);
                   
                    db.insert("STKCategory2", null, values);
        		}
                catch(Exception ex){
                	ex.fillInStackTrace();
               	 	Log.e("stockDB", "createSTKCategory2s failed", ex);
                }         		
	          } 
	        
	        // Committed even when some rows were skipped; only an exception from the loop itself
	        // rolls back.
	        db.setTransactionSuccessful();
	        }
	        finally
	        {
	        db.endTransaction();
	        }
	  }
	
    /**
     * Delete all STKCategory2 record from the table
     */
	public final void deleteStockCategory2s()
	  {
			SQLiteDatabase db=database;

	        try
	        {
	            if(db != null && db.isOpen())
	            	db.isDbLockedByCurrentThread();
	            
	            // Removes all STKCategory2 rows across all companies.
	            db.delete("STKCategory2", null, null);
	        } 
	        catch(Exception ex){
	        	ex.fillInStackTrace();
	        	Log.e("stockDB", "deleteSTKCategory2s failed", ex);
	        }

	  }

	/**
	 * Read STKPrices by CO , BRANCH, STOCKCODE , LINKCODE
	 */   
	public final ArrayList getStockPrices(String cO  , String bRANCH , String sTOCKCODE , String lINKCODE)
	{
		
		ArrayList PricesAL = new ArrayList();
		SQLiteDatabase db=database;

		try{
			if(db != null && db.isOpen())
		 		db.isDbLockedByCurrentThread();

			// Returns every price code for the item, in RECID order. The list is empty, not null,
			// on no match or failure.
			Cursor c = database.query("STKPrice", null, "CO=? AND BRANCH=? AND TRIM(STOCKCODE)=? AND TRIM(LINKCODE)=? ",
					new String[] { String.valueOf(cO), String.valueOf(bRANCH), String.valueOf(sTOCKCODE), String.valueOf(lINKCODE) },
					null, null, " RECID ASC");
			c.moveToFirst();
			
			while(!c.isAfterLast()){
				StockPrice sTKPrice = cursorToSTKPrice(c);
				PricesAL.add(sTKPrice);
				c.moveToNext();
			}
			// make sure to close the cursor
			c.close();			
		}
        catch(Exception ex){
        	ex.fillInStackTrace();
       	 	Log.e("stockDB", "getSTKPrices failed", ex);
        }	
		
        return PricesAL;
	}
	

	/**
	 * Check if STKKitMaster exists by CO , BRANCH, STOCKCODE , KITSTOCKCODE, KITLINKCODE
	 */   
	public final boolean checkStockKitMaster(KitMaster km)
	{
		boolean dbTxn=false;
		SQLiteDatabase db=database;
		
		try
		{
			if(db != null && db.isOpen())
				db.isDbLockedByCurrentThread();
			
			Cursor c = database.query("STKKitMaster",
				new String[] { "RECID" },
										 "CO=? AND BRANCH=? AND STOCKCODE=? AND KITSTOCKCODE=? AND KITLINKCODE=? ",
										 new String[] { String.valueOf(km.co), String.valueOf(km.branch), String.valueOf(km.stockCode),
												 String.valueOf(km.kitStockCode), String.valueOf(km.kitLinkCode) }, null, null,
										 null);
			dbTxn=(c.moveToFirst());
			c.close();
		} 
		catch(Exception ex){
			ex.fillInStackTrace();
			Log.e("stockDB", "checkSTKKitMaster failed", ex);
			ErrorLogger.logErrorMessage(ex, new StringBuilder("[checkSTKKitMaster]"), "SAMPLE-SOFTWARE");
		}

		return dbTxn;
	}

	/**
	 * Add new STKDept record to the table
	 * CO , DEPTCODE
	 */

	public final boolean createStockDept(Department dept)
	{
		long dbTxn=0l;
		SQLiteDatabase db=database;

		try
		{
			if(db != null && db.isOpen())
				db.isDbLockedByCurrentThread();
			
	        ContentValues values = new ContentValues();
	        
	        values.put("CO", dept.co);
	        values.put("DEPTCODE", dept.deptCode);
			values.put("GLSubAccNo", dept.glSubAccNo);
			values.put("DEFGP", dept.defGp);
			values.put("PRICEROUNDING", dept.priceRounding);
			values.put("Description", dept.description);
			values.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
			
	        dbTxn=db.insert("STKDEPT", null, values);                
		}
		catch(Exception ex){
			ex.fillInStackTrace();
			Log.e("stockDB", "createSTKDEPT failed", ex);
			return false;
		}	
		
		// A positive row id means success; insert reports failure as -1.
		return (dbTxn >0)?true:false;
	}


    /**
     * Delete STKDEPT by CO , DeptCode
     */    
    public final boolean deleteStockDept(String cO , String deptCode)
    {
		SQLiteDatabase db=database;
        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();
            
            db.delete("STKDEPT", "CO=? AND DEPTCODE=?", new String[] { String.valueOf(cO), String.valueOf(deptCode) });
        }
        catch(Exception ex){
        	ex.fillInStackTrace();
        	Log.e("stockDB", "deleteSTKDEPT failed", ex);
        	return false;
        }	

        // True even when no STKDEPT row matched.
        return true;
    }
    

	/**
	 * Read STKPrices by CO , BRANCH, STOCKCODE , LINKCODE , PRICECODE
	 */   
	public final ArrayList getStockPricesByPriceCode(String cO  , String bRANCH , String sTOCKCODE , String lINKCODE , String price)
	{
		
		ArrayList PricesAL = new ArrayList();
		SQLiteDatabase db=database;

		try{
			if(db != null && db.isOpen())
		 		db.isDbLockedByCurrentThread();

			// Same trimming rule as getStockPrice. This returns every matching row rather than
			// only the first.
			Cursor c = database.query("STKPrice", null, "CO=? AND BRANCH=? AND TRIM(STOCKCODE)=? AND TRIM(LINKCODE)=? AND TRIM(PRICECODE)=? ",
					new String[] { String.valueOf(cO), String.valueOf(bRANCH), String.valueOf(sTOCKCODE), String.valueOf(lINKCODE), String.valueOf(price) },
					null, null, " RECID ASC");
			c.moveToFirst();
			
			while(!c.isAfterLast()){
				StockPrice sTKPrice = cursorToSTKPrice(c);
				PricesAL.add(sTKPrice);
				c.moveToNext();
			}
			// make sure to close the cursor
			c.close();			
		}
        catch(Exception ex){
        	ex.fillInStackTrace();
       	 	Log.e("stockDB", "getSTKPrices failed", ex);
        }	
		
        return PricesAL;
	}    
  
	/**
	 * Check if STKMaster exists by CO , BRANCH, STOCKCODE , LINKCODE
	 */
	public final boolean checkStockMaster(StockMaster master)
	{
		// A null master is reported as "not found" rather than throwing.
		if (master == null) return false;

		try {
			SQLiteDatabase db = getDatabase();

			try (Cursor cursor = db.rawQuery(
					"SELECT RECID FROM STKMaster WHERE CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ?",
					new String[]{master.co, master.branch, master.stockCode, master.linkCode})) {
				// try-with-resources closes the cursor before the method returns.
				return cursor.moveToFirst();
			}
		} catch (Exception e) {
			ErrorLogger.logErrorMessage(e, new StringBuilder("checkSTKMaster Error: "), "SAMPLE-SOFTWARE");
		}
		// Reached only after an exception, so false here means the query failed.
		return false;
	}
    
	
}
